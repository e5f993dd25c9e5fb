/*
 * Wires a CarFragment to its inflated layout. The constructor looks up seventeen views by id in
 * source and stores them in the fragment's fields. It also attaches click listeners to four of
 * them, and all four forward to the fragment's single onClick, which must tell them apart by the
 * view passed in. Those four views are kept here as well, so that unbind can detach their
 * listeners. The fragment's fields hold views only between construction and unbind, which sets
 * them all back to null.
 */
package com.alsania.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;

public class CarFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets this to null, and that is how a second unbind is detected.
   */
  private CarFragment target;

  /**
   * Holds the btn_go view so unbind can remove its click listener. The other three view fields
   * below do the same for tv_edit, tv_btn and layout_choose_all.
   */
  private View view2131230868;

  private View view2131231239;

  private View view2131231242;

  private View view2131231033;

  public CarFragment_ViewBinding(final CarFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched untyped first, so the same instance can be
    // cast into the field, kept for unbind and given a listener.
    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted text only names the field in that error.
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btn_go' and method 'onClick'");
    target.btn_go = Utils.castView(view, R.id.btn_go, "field 'btn_go'", Button.class);
    view2131230868 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass only the clicked view, so CarFragment.onClick has to branch on
        // its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    view2131231239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    view2131231242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_all, "field 'layout_choose_all' and method 'onClick'");
    target.layout_choose_all = Utils.castView(view, R.id.layout_choose_all, "field 'layout_choose_all'", LinearLayout.class);
    view2131231033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_choose_all = Utils.findRequiredViewAsType(source, R.id.iv_choose_all, "field 'iv_choose_all'", ImageView.class);
    target.layout_freight = Utils.findRequiredViewAsType(source, R.id.layout_freight, "field 'layout_freight'", LinearLayout.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.layout_money_total = Utils.findRequiredViewAsType(source, R.id.layout_money_total, "field 'layout_money_total'", LinearLayout.class);
    target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
    // The field name and the id differ here: the fragment's recyclerView is the view with id rv.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
    target.layout_coupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layout_coupon'", LinearLayout.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
  }

  @Override
  public void unbind() {
    CarFragment target = this.target;
    // A second call fails here because the first one already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree, so the views can be
    // released while the fragment lives on.
    target.layout_top = null;
    target.layout_empty = null;
    target.layout_bottom = null;
    target.btn_go = null;
    target.tv_edit = null;
    target.tv_btn = null;
    target.layout_choose_all = null;
    target.iv_choose_all = null;
    target.layout_freight = null;
    target.tv_freight = null;
    target.layout_money_total = null;
    target.tv_money_total = null;
    target.recyclerView = null;
    target.refresh = null;
    target.rv_recommend = null;
    target.layout_coupon = null;
    target.tv_coupon = null;

    // Listeners are removed too, because each anonymous listener captures target and would
    // otherwise keep the fragment reachable from these views.
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131231239.setOnClickListener(null);
    view2131231239 = null;
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
  }
}
