/*
 * Links each view of a cart list row to the matching field of CarAdapter.ViewHolder, and clears
 * those links again. The constructor looks up all twelve view IDs under the row root and stores
 * each, already typed, in the holder. unbind may then be called once, and it nulls the same twelve
 * fields.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class CarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType fails with an exception if an ID is absent from the row or its
   * view has a different widget class. The rv_item_car layout that CarAdapter inflates must
   * therefore hold all twelve IDs with these types.
   */
  public CarAdapter$ViewHolder_ViewBinding(CarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.tv_goodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tv_goodsname'", TextView.class);
    target.layout_editer_number = Utils.findRequiredViewAsType(source, R.id.layout_editer_number, "field 'layout_editer_number'", LinearLayout.class);
    target.iv_sub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
    target.tv_edit_number = Utils.findRequiredViewAsType(source, R.id.tv_edit_number, "field 'tv_edit_number'", TextView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local first, so the holder can still be cleared after this binder
    // drops its own reference.
    CarAdapter.ViewHolder target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above detect a repeated unbind.
    this.target = null;

    target.iv_choose = null;
    target.iv_img = null;
    target.iv_del = null;
    target.tv_goodsname = null;
    target.layout_editer_number = null;
    target.iv_sub = null;
    target.tv_edit_number = null;
    target.iv_add = null;
    target.tv_number = null;
    target.tv_spec = null;
    target.tv_price = null;
    target.tv_status = null;
  }
}
