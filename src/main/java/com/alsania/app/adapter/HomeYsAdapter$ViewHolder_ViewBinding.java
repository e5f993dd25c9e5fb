/*
 * Binds the three views of a HomeYsAdapter.ViewHolder row (image, goods name and price) to the
 * holder's fields and clears them on unbind. A missing view id, or a view of the wrong type, makes
 * the constructor throw, and a second unbind throws IllegalStateException.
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

public class HomeYsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeYsAdapter.ViewHolder target;

  @UiThread
  public HomeYsAdapter$ViewHolder_ViewBinding(HomeYsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_goodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tv_goodsname'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeYsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated unbind fails fast.
    this.target = null;

    target.iv_img = null;
    target.tv_goodsname = null;
    target.tv_price = null;
  }
}
