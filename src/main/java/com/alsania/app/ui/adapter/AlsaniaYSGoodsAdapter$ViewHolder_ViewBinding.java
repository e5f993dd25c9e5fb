/*
 * Finds the three image views, two text views and the relative layout of one goods row by resource
 * id and writes them into the holder's fields. unbind sets the same six fields back to null.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

/**
 * Binds the six view fields of AlsaniaYSGoodsAdapter.ViewHolder and clears them again on unbind.
 */
public class AlsaniaYSGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlsaniaYSGoodsAdapter.ViewHolder target;

  public AlsaniaYSGoodsAdapter$ViewHolder_ViewBinding(AlsaniaYSGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the view is not of the given class,
    // naming the field in the error.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_goodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tv_goodsname'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlsaniaYSGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind call throws instead of clearing again.
    this.target = null;

    target.iv_img = null;
    target.iv_left = null;
    target.iv_right = null;
    target.tv_goodsname = null;
    target.tv_price = null;
    target.layout_content = null;
  }
}
