/*
 * Links the six views of an order-confirmation goods row to CreateOrderGoodsAdapter.ViewHolder and
 * clears them again. Each lookup fails with an exception if the ID is missing or the view has
 * another type. A second unbind throws because target is already null.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class CreateOrderGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreateOrderGoodsAdapter.ViewHolder target;

  /**
   * Fields are filled in declaration order, and the holder's constructor relies on tv_money_old
   * being set here before it changes its paint flags.
   */
  public CreateOrderGoodsAdapter$ViewHolder_ViewBinding(CreateOrderGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_old = Utils.findRequiredViewAsType(source, R.id.tv_money_old, "field 'tv_money_old'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateOrderGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, which is what makes a repeated call
    // fail at the check above.
    this.target = null;

    target.iv_img = null;
    target.tv_name = null;
    target.tv_number = null;
    target.tv_spec = null;
    target.tv_money = null;
    target.tv_money_old = null;
  }
}
