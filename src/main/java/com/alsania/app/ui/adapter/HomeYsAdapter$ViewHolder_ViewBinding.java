/*
 * Binds the image, name, price, countdown, limit and status views of a HomeYsAdapter card to its
 * holder. Each view is looked up by id and cast to its field type, and a missing or mistyped view
 * makes ButterKnife raise an error that names the field. unbind nulls all six fields once; a later
 * call throws IllegalStateException.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class HomeYsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder; null after unbind.
   */
  private HomeYsAdapter.ViewHolder target;

  public HomeYsAdapter$ViewHolder_ViewBinding(HomeYsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_goodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tv_goodsname'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_down_timer = Utils.findRequiredViewAsType(source, R.id.tv_down_timer, "field 'tv_down_timer'", TextView.class);
    target.tv_limit_num = Utils.findRequiredViewAsType(source, R.id.tv_limit_num, "field 'tv_limit_num'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeYsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so a repeated call hits the guard.
    this.target = null;

    target.iv_img = null;
    target.tv_goodsname = null;
    target.tv_price = null;
    target.tv_down_timer = null;
    target.tv_limit_num = null;
    target.tv_status = null;
  }
}
