package com.alsania.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Binds the list and the refresh layout of GoodsCommentFragment. Each lookup throws if source lacks
 * the id or the type differs.
 */
public class GoodsCommentFragment_ViewBinding implements Unbinder {
  private GoodsCommentFragment target;

  public GoodsCommentFragment_ViewBinding(GoodsCommentFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodsCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
