/*
 * Connects DeliveryAdapter.ViewHolder fields to the views inside an item layout, and later
 * detaches them. The constructor looks up each id in the source view and assigns it to the holder.
 * unbind drops those references and can run only once per binding.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class DeliveryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeliveryAdapter.ViewHolder target;

  public DeliveryAdapter$ViewHolder_ViewBinding(DeliveryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view found is of another type;
    // the quoted field name is used in that error message.
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_spec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tv_goods_spec'", TextView.class);
    target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeliveryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_goods_name = null;
    target.tv_goods_spec = null;
    target.tv_goods_num = null;
    target.iv_img = null;
  }
}
