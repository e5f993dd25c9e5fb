/*
 * Binds the image view of an after-sale picture row to the holder by id, and nulls it once on
 * unbind; a second unbind throws.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class SaleAfterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SaleAfterAdapter.ViewHolder target;

  public SaleAfterAdapter$ViewHolder_ViewBinding(SaleAfterAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the row lacks this id or holds a view that is not an ImageView.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    SaleAfterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
  }
}
