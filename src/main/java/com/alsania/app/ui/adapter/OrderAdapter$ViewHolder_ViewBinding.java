/*
 * Connects an order row holder to its thirteen views: three price labels, two status labels, the
 * action bar, six action buttons and the nested goods list. The constructor looks each one up by
 * id and casts it to the declared type, and it throws if the layout lacks the id or the type
 * differs. unbind sets every field back to null and refuses a second call.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_status1 = Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'tv_status1'", TextView.class);
    // layout_bottom is the container of the action buttons; OrderAdapter hides it as a whole for
    // cancelled, completed-and-reviewed and fully received orders.
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.tv_status2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'tv_status2'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_reminder = Utils.findRequiredViewAsType(source, R.id.btn_reminder, "field 'btn_reminder'", Button.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", Button.class);
    target.btn_details = Utils.findRequiredViewAsType(source, R.id.btn_details, "field 'btn_details'", Button.class);
    // rv_goods must be found here because the holder constructor gives it a layout manager right
    // after binding runs.
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind hit this check instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_freight = null;
    target.tv_total_money = null;
    target.tv_status1 = null;
    target.layout_bottom = null;
    target.tv_status2 = null;
    target.btn_pay = null;
    target.btn_cancel = null;
    target.btn_reminder = null;
    target.btn_confirm = null;
    target.btn_comment = null;
    target.btn_details = null;
    target.rv_goods = null;
    target.tv_discount = null;
  }
}
