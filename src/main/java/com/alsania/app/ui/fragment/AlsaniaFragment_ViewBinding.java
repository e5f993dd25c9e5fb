/*
 * Sets AlsaniaFragment's four view fields from an inflated layout and clears them later. The
 * constructor looks up each id under source and fails if a view is missing or has the wrong type.
 */
package com.alsania.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;

public class AlsaniaFragment_ViewBinding implements Unbinder {
  private AlsaniaFragment target;

  public AlsaniaFragment_ViewBinding(AlsaniaFragment target, View source) {
    this.target = target;

    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.rv_ys = Utils.findRequiredViewAsType(source, R.id.rv_ys, "field 'rv_ys'", RecyclerView.class);
    target.rv_art = Utils.findRequiredViewAsType(source, R.id.rv_art, "field 'rv_art'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlsaniaFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_top = null;
    target.rv_ys = null;
    target.rv_art = null;
    target.refresh = null;
  }
}
