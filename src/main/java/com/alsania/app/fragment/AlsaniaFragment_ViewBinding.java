/*
 * Looks up each view in the inflated layout and stores it in the fragment, then clears those same
 * fields on unbind.
 */
package com.alsania.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;

/**
 * Sets the four view fields of AlsaniaFragment by id. ButterKnife.bind creates it and returns it as
 * the Unbinder.
 */
public class AlsaniaFragment_ViewBinding implements Unbinder {
  private AlsaniaFragment target;

  @UiThread
  public AlsaniaFragment_ViewBinding(AlsaniaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has a
    // different type.
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.rv_ys = Utils.findRequiredViewAsType(source, R.id.rv_ys, "field 'rv_ys'", RecyclerView.class);
    target.rv_art = Utils.findRequiredViewAsType(source, R.id.rv_art, "field 'rv_art'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlsaniaFragment target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_top = null;
    target.rv_ys = null;
    target.rv_art = null;
    target.refresh = null;
  }
}
