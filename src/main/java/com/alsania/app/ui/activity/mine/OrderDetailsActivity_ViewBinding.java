/*
 * Connects OrderDetailsActivity to its layout. Status, address, money, queue, after-sale and reply
 * views are assigned to fields, and eleven clickable views are wired to the activity's single
 * onClick(View). Some buttons are both stored in fields and given listeners; others get only a
 * listener. unbind nulls every field, removes every listener, and then lets the base class unbind.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class OrderDetailsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set in the constructor and nulled in unbind; null means the bindings were already cleared.
   */
  private OrderDetailsActivity target;

  /**
   * These eleven views are held only so unbind can remove their click listeners, whether or not
   * the activity also keeps them in a field.
   */
  private View viewBtnReminder;

  private View viewBtnComment;

  private View viewBtnDetails;

  private View viewBtnDel;

  private View viewLayoutOrderTrack;

  private View viewBtnCancel;

  private View viewBtnPay;

  private View viewBtnAfterSale;

  private View viewBtnComfirm;

  private View viewTvQueueJumpConfirm;

  private View viewTvCopy;

  /**
   * With no root view given, ids are looked up from the activity window's decor view.
   */
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    // The base class binds first, so its views are in place before the order detail views are
    // bound.
    super(target, source);

    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent from the
    // layout or has the wrong type.
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
    target.layout_bottom_pay = Utils.findRequiredViewAsType(source, R.id.layout_bottom_pay, "field 'layout_bottom_pay'", LinearLayout.class);
    View view;
    // For views that are both fields and click targets, the view is looked up once, cast into the
    // field with the same type check, and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_reminder, "field 'btn_reminder' and method 'onClick'");
    target.btn_reminder = Utils.castView(view, R.id.btn_reminder, "field 'btn_reminder'", Button.class);
    viewBtnReminder = view;
    // Each debouncing listener drops repeated taps arriving during a click and passes the tapped
    // view to the shared onClick, which must tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_bottom_comfirm = Utils.findRequiredViewAsType(source, R.id.layout_bottom_comfirm, "field 'layout_bottom_comfirm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment' and method 'onClick'");
    target.btn_comment = Utils.castView(view, R.id.btn_comment, "field 'btn_comment'", Button.class);
    viewBtnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_details, "field 'btn_details' and method 'onClick'");
    target.btn_details = Utils.castView(view, R.id.btn_details, "field 'btn_details'", Button.class);
    viewBtnDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'onClick'");
    target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", Button.class);
    viewBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are display-only and get no listeners from this class.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_downtime = Utils.findRequiredViewAsType(source, R.id.tv_downtime, "field 'tv_downtime'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_default = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tv_default'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_number_total = Utils.findRequiredViewAsType(source, R.id.tv_number_total, "field 'tv_number_total'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_order_create_time = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tv_order_create_time'", TextView.class);
    // The order-track row is a LinearLayout field that also takes clicks, so the same
    // lookup-cast-listen sequence as the buttons applies.
    view = Utils.findRequiredView(source, R.id.layout_order_track, "field 'layout_order_track' and method 'onClick'");
    target.layout_order_track = Utils.castView(view, R.id.layout_order_track, "field 'layout_order_track'", LinearLayout.class);
    viewLayoutOrderTrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_queue = Utils.findRequiredViewAsType(source, R.id.layout_queue, "field 'layout_queue'", LinearLayout.class);
    target.et_queue_jump = Utils.findRequiredViewAsType(source, R.id.et_queue_jump, "field 'et_queue_jump'", EditText.class);
    target.rv_queue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'rv_queue'", RecyclerView.class);
    // The field tv_sort is bound to the id tv_sort_; the field name and the id differ, and the
    // error text uses the field name.
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort_, "field 'tv_sort'", TextView.class);
    // The refresh layout is looked up as the RefreshLayout interface type rather than as a
    // concrete view class.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.layout_sale_after = Utils.findRequiredViewAsType(source, R.id.layout_sale_after, "field 'layout_sale_after'", LinearLayout.class);
    target.tv_sale_after_type = Utils.findRequiredViewAsType(source, R.id.tv_sale_after_type, "field 'tv_sale_after_type'", TextView.class);
    target.tv_sale_after_content = Utils.findRequiredViewAsType(source, R.id.tv_sale_after_content, "field 'tv_sale_after_content'", TextView.class);
    target.rv_sale_after = Utils.findRequiredViewAsType(source, R.id.rv_sale_after, "field 'rv_sale_after'", RecyclerView.class);
    target.layout_reply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layout_reply'", LinearLayout.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    // From btn_cancel onward the views get listeners but no field, so the activity can reach them
    // only through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_after_sale, "method 'onClick'");
    viewBtnAfterSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "method 'onClick'");
    viewBtnComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The queue-jump confirm text view and the copy text view below are wired exactly like the
    // buttons: listener only, no field.
    view = Utils.findRequiredView(source, R.id.tv_queue_jump_confirm, "method 'onClick'");
    viewTvQueueJumpConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including the buttons that also have
    // listeners.
    target.layout_bottom = null;
    target.layout_bottom_pay = null;
    target.btn_reminder = null;
    target.layout_bottom_comfirm = null;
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
    target.tv_number_total = null;
    target.tv_money = null;
    target.tv_order_number = null;
    target.tv_order_create_time = null;
    target.layout_order_track = null;
    target.layout_queue = null;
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

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // activity through the click handlers.
    viewBtnReminder.setOnClickListener(null);
    viewBtnReminder = null;
    viewBtnComment.setOnClickListener(null);
    viewBtnComment = null;
    viewBtnDetails.setOnClickListener(null);
    viewBtnDetails = null;
    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;
    viewLayoutOrderTrack.setOnClickListener(null);
    viewLayoutOrderTrack = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewBtnAfterSale.setOnClickListener(null);
    viewBtnAfterSale = null;
    viewBtnComfirm.setOnClickListener(null);
    viewBtnComfirm = null;
    viewTvQueueJumpConfirm.setOnClickListener(null);
    viewTvQueueJumpConfirm = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;

    // The base class unbinds last, reversing the order used in the constructor.
    super.unbind();
  }
}
