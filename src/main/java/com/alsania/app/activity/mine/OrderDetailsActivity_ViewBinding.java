/*
 * Looks up each order-details view in a root view by resource id and stores it in the matching
 * field of an OrderDetailsActivity, then sets those same fields back to null in unbind. The
 * one-argument constructor passes the activity's window decor view as the root to the two-argument
 * constructor, which does all the lookups. The holder keeps the activity reference between binding
 * and unbind. unbind may run only once, and the field list it clears mirrors the constructor's
 * list.
 */
package com.alsania.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;

/**
 * Implements ButterKnife's Unbinder, so the caller keeps this object and calls unbind when the
 * activity's views should be released.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose view fields are filled. It is non-null from construction until unbind, and
   * unbind uses its null state to detect a second call.
   */
  private OrderDetailsActivity target;

  /**
   * Searches the whole window, so the activity must already have set its content view, or the
   * required lookups below fail.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call needs the id to be present and of the given class, or it
    // throws. The quoted description names the field in that error, so binding stops at the first
    // view that is missing or of the wrong type.
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
    target.layout_bottom_pay = Utils.findRequiredViewAsType(source, R.id.layout_bottom_pay, "field 'layout_bottom_pay'", LinearLayout.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.btn_reminder = Utils.findRequiredViewAsType(source, R.id.btn_reminder, "field 'btn_reminder'", Button.class);
    target.layout_bottom_comfirm = Utils.findRequiredViewAsType(source, R.id.layout_bottom_comfirm, "field 'layout_bottom_comfirm'", LinearLayout.class);
    target.btn_after_sale = Utils.findRequiredViewAsType(source, R.id.btn_after_sale, "field 'btn_after_sale'", Button.class);
    target.btn_comfirm = Utils.findRequiredViewAsType(source, R.id.btn_comfirm, "field 'btn_comfirm'", Button.class);
    target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", Button.class);
    target.btn_details = Utils.findRequiredViewAsType(source, R.id.btn_details, "field 'btn_details'", Button.class);
    target.btn_del = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btn_del'", Button.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_downtime = Utils.findRequiredViewAsType(source, R.id.tv_downtime, "field 'tv_downtime'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_default = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tv_default'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // A RecyclerView lookup only stores the reference; no layout manager or adapter is attached
    // here.
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_discount_alsania = Utils.findRequiredViewAsType(source, R.id.tv_discount_alsania, "field 'tv_discount_alsania'", TextView.class);
    target.tv_number_total = Utils.findRequiredViewAsType(source, R.id.tv_number_total, "field 'tv_number_total'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_order_create_time = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tv_order_create_time'", TextView.class);
    target.layout_order_track = Utils.findRequiredViewAsType(source, R.id.layout_order_track, "field 'layout_order_track'", LinearLayout.class);
    target.tv_order_track = Utils.findRequiredViewAsType(source, R.id.tv_order_track, "field 'tv_order_track'", TextView.class);
    target.layout_queue = Utils.findRequiredViewAsType(source, R.id.layout_queue, "field 'layout_queue'", LinearLayout.class);
    target.tv_queue_jump_confirm = Utils.findRequiredViewAsType(source, R.id.tv_queue_jump_confirm, "field 'tv_queue_jump_confirm'", TextView.class);
    target.et_queue_jump = Utils.findRequiredViewAsType(source, R.id.et_queue_jump, "field 'et_queue_jump'", EditText.class);
    target.rv_queue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'rv_queue'", RecyclerView.class);
    // The tv_sort field is the one whose id is not spelled like the field, tv_sort_, so a rename
    // on either side must keep this pair matched.
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort_, "field 'tv_sort'", TextView.class);
    // Typed as the SmartRefreshLayout RefreshLayout interface, so the view found for R.id.refresh
    // must implement that interface, or the cast check throws.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.layout_sale_after = Utils.findRequiredViewAsType(source, R.id.layout_sale_after, "field 'layout_sale_after'", LinearLayout.class);
    target.tv_sale_after_type = Utils.findRequiredViewAsType(source, R.id.tv_sale_after_type, "field 'tv_sale_after_type'", TextView.class);
    target.tv_sale_after_content = Utils.findRequiredViewAsType(source, R.id.tv_sale_after_content, "field 'tv_sale_after_content'", TextView.class);
    target.rv_sale_after = Utils.findRequiredViewAsType(source, R.id.rv_sale_after, "field 'rv_sale_after'", RecyclerView.class);
    target.layout_reply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layout_reply'", LinearLayout.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    target.layout_discount = Utils.findRequiredViewAsType(source, R.id.layout_discount, "field 'layout_discount'", LinearLayout.class);
    target.layout_discount_alsania = Utils.findRequiredViewAsType(source, R.id.layout_discount_alsania, "field 'layout_discount_alsania'", LinearLayout.class);
  }

  /**
   * Annotated CallSuper, so any subclass that overrides it must still call this version to release
   * the bindings.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the holder's reference first means a failure partway through still counts the
    // binding as released.
    this.target = null;

    // Nulling each field lets the views be collected while the activity object itself is still
    // referenced. A field added to the constructor needs a matching line here.
    target.layout_bottom = null;
    target.layout_bottom_pay = null;
    target.btn_cancel = null;
    target.btn_pay = null;
    target.btn_reminder = null;
    target.layout_bottom_comfirm = null;
    target.btn_after_sale = null;
    target.btn_comfirm = null;
    target.btn_comment = null;
    target.btn_details = null;
    target.btn_del = null;
    target.tv_status = null;
    target.tv_downtime = null;
    target.tv_name = null;
    target.tv_default = null;
    target.tv_address = null;
    target.rv_goods = null;
    target.tv_freight = null;
    target.tv_discount = null;
    target.tv_discount_alsania = null;
    target.tv_number_total = null;
    target.tv_money = null;
    target.tv_copy = null;
    target.tv_order_number = null;
    target.tv_order_create_time = null;
    target.layout_order_track = null;
    target.tv_order_track = null;
    target.layout_queue = null;
    target.tv_queue_jump_confirm = null;
    target.et_queue_jump = null;
    target.rv_queue = null;
    target.tv_sort = null;
    target.refresh = null;
    target.layout_sale_after = null;
    target.tv_sale_after_type = null;
    target.tv_sale_after_content = null;
    target.rv_sale_after = null;
    target.layout_reply = null;
    target.tv_reply_content = null;
    target.layout_discount = null;
    target.layout_discount_alsania = null;
  }
}
