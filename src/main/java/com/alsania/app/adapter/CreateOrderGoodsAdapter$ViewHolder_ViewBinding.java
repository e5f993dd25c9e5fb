/*
 * Connects a CreateOrderGoodsAdapter.ViewHolder to the views of its row. The constructor finds the
 * image, the name, the quantity, the spec and both price views by resource ID and stores each in
 * the holder. unbind sets every one of them back to null. The target is cleared first, so each
 * binding can be released only once.
 */
package com.alsania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class CreateOrderGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreateOrderGoodsAdapter.ViewHolder target;

  @UiThread
  public CreateOrderGoodsAdapter$ViewHolder_ViewBinding(CreateOrderGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws with a message naming the field when the ID is missing from the
    // source view.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_old = Utils.findRequiredViewAsType(source, R.id.tv_money_old, "field 'tv_money_old'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderGoodsAdapter.ViewHolder target = this.target;
    // A repeated unbind call stops here, since the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_name = null;
    target.tv_number = null;
    target.tv_spec = null;
    target.tv_money = null;
    target.tv_money_old = null;
  }
}
