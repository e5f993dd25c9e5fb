/*
 * Finds the eleven views MineFragment uses in the given root view, stores each in the fragment's
 * field of the same name, and nulls them all on unbind. MineFragment.onDestroy calls unbind, after
 * which the profile callback sees tv_nickname as null and skips its view updates.
 */
package com.alsania.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set when the binding is built and cleared by the first unbind; a null value means the views
   * were already released.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw with the field name in the
    // message, so layout mismatches show up when the fragment binds.
    target.rv_order = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
    target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
    target.layout_my_info = Utils.findRequiredViewAsType(source, R.id.layout_my_info, "field 'layout_my_info'", LinearLayout.class);
    target.layout_account = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'layout_account'", LinearLayout.class);
    target.layout_order = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'layout_order'", RelativeLayout.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_alsania = Utils.findRequiredViewAsType(source, R.id.tv_alsania, "field 'tv_alsania'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind twice throws, so MineFragment must release its binding only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment holding no views from the destroyed layout.
    target.rv_order = null;
    target.rv_menu = null;
    target.layout_my_info = null;
    target.layout_account = null;
    target.layout_order = null;
    target.layout_top = null;
    target.iv_head = null;
    target.tv_nickname = null;
    target.tv_mobile = null;
    target.tv_balance = null;
    target.tv_alsania = null;
  }
}
