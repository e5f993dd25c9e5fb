/*
 * Wires MineFragment's annotated fields and click handler to views in the inflated layout. The
 * constructor looks up each required view by id, stores it in the fragment, then attaches click
 * listeners that forward to MineFragment.onClick. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.alsania.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View viewLayoutMyInfo;

  private View viewLayoutOrder;

  private View viewLayoutAccount;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout and the field declarations must agree.
    target.rv_order = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
    target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_alsania = Utils.findRequiredViewAsType(source, R.id.tv_alsania, "field 'tv_alsania'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_info, "method 'onClick'");
    // The clickable views are kept so unbind can remove their listeners later.
    viewLayoutMyInfo = view;
    // The debouncing listener drops extra clicks that arrive before the previous one has finished
    // posting, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order, "method 'onClick'");
    viewLayoutOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_account, "method 'onClick'");
    viewLayoutAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_order = null;
    target.rv_menu = null;
    target.layout_top = null;
    target.iv_head = null;
    target.tv_nickname = null;
    target.tv_mobile = null;
    target.tv_balance = null;
    target.tv_alsania = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    viewLayoutMyInfo.setOnClickListener(null);
    viewLayoutMyInfo = null;
    viewLayoutOrder.setOnClickListener(null);
    viewLayoutOrder = null;
    viewLayoutAccount.setOnClickListener(null);
    viewLayoutAccount = null;
  }
}
