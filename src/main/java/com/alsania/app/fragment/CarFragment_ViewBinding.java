/*
 * Looks up each bound view of CarFragment in the inflated layout and assigns it to the matching
 * field, and unbind sets every one of those fields back to null. Utils.findRequiredViewAsType
 * fails when an id is missing or the view has another type, naming the field in its message.
 * unbind can succeed only once, since target is cleared on the first call.
 */
package com.alsania.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;

public class CarFragment_ViewBinding implements Unbinder {
  private CarFragment target;

  @UiThread
  public CarFragment_ViewBinding(CarFragment target, View source) {
    // The fragment is kept only so unbind can clear the same fields later.
    this.target = target;

    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
    target.btn_go = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btn_go'", Button.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.layout_data = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layout_data'", RelativeLayout.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.layout_choose_all = Utils.findRequiredViewAsType(source, R.id.layout_choose_all, "field 'layout_choose_all'", LinearLayout.class);
    target.iv_choose_all = Utils.findRequiredViewAsType(source, R.id.iv_choose_all, "field 'iv_choose_all'", ImageView.class);
    target.layout_freight = Utils.findRequiredViewAsType(source, R.id.layout_freight, "field 'layout_freight'", LinearLayout.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.layout_money_total = Utils.findRequiredViewAsType(source, R.id.layout_money_total, "field 'layout_money_total'", LinearLayout.class);
    target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used, so any later unbind fails at
    // the check above.
    this.target = null;

    target.layout_top = null;
    target.layout_empty = null;
    target.btn_go = null;
    target.tv_edit = null;
    target.layout_data = null;
    target.tv_btn = null;
    target.layout_choose_all = null;
    target.iv_choose_all = null;
    target.layout_freight = null;
    target.tv_freight = null;
    target.layout_money_total = null;
    target.tv_money_total = null;
    target.recyclerView = null;
    target.refresh = null;
  }
}
