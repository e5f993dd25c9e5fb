/*
 * Binds CreateOrder1Activity's order form views on top of the title views bound by
 * BaseTitleActivity_ViewBinding. The constructor fills 19 view fields, covering the address,
 * goods, money, payment, message, queue, refresh and coupon areas. It then wires three clickable
 * views, layout_address, tv_submit and layout_pay_way, to the activity's single onClick through
 * debouncing listeners. Unbind nulls the 19 fields and removes the three listeners before calling
 * the base unbind. A second unbind throws.
 */
package com.alsania.app.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class CreateOrder1Activity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Separate from the base class's target so that this subclass's fields can be reached; null
   * after unbind.
   */
  private CreateOrder1Activity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View layoutAddressView;

  private View tvSubmitView;

  private View layoutPayWayView;

  @UiThread
  public CreateOrder1Activity_ViewBinding(CreateOrder1Activity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrder1Activity_ViewBinding(final CreateOrder1Activity target, View source) {
    // The base class binds the title views before the order views below.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the type differs; the quoted text names the field
    // in that error message.
    target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
    target.layout_address_data = Utils.findRequiredViewAsType(source, R.id.layout_address_data, "field 'layout_address_data'", RelativeLayout.class);
    target.tv_address_empty = Utils.findRequiredViewAsType(source, R.id.tv_address_empty, "field 'tv_address_empty'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_money1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tv_money1'", TextView.class);
    target.tv_pay_way = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tv_pay_way'", TextView.class);
    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
    target.tv_money2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tv_money2'", TextView.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    // Queue section: a container, an input field and a list, plus tv_sort.
    target.layout_queue = Utils.findRequiredViewAsType(source, R.id.layout_queue, "field 'layout_queue'", LinearLayout.class);
    target.et_queue_jump = Utils.findRequiredViewAsType(source, R.id.et_queue_jump, "field 'et_queue_jump'", EditText.class);
    target.rv_queue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'rv_queue'", RecyclerView.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.layout_coupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layout_coupon'", LinearLayout.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    // Bound for clicks only, so the view is held here and not in an activity field.
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClick'");
    layoutAddressView = view;
    // All three clickable views share target.onClick, so the View argument tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pay_way, "method 'onClick'");
    layoutPayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateOrder1Activity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money_total = null;
    target.layout_address_data = null;
    target.tv_address_empty = null;
    target.tv_name = null;
    target.tv_address = null;
    target.rv_goods = null;
    target.tv_number = null;
    target.tv_money1 = null;
    target.tv_pay_way = null;
    target.et_message = null;
    target.tv_money2 = null;
    target.tv_freight = null;
    target.layout_queue = null;
    target.et_queue_jump = null;
    target.rv_queue = null;
    target.tv_sort = null;
    target.refresh = null;
    target.layout_coupon = null;
    target.tv_coupon = null;

    // Removing each listener drops its reference to the activity before the view reference is
    // released.
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    layoutPayWayView.setOnClickListener(null);
    layoutPayWayView = null;

    // Base views are released last.
    super.unbind();
  }
}
