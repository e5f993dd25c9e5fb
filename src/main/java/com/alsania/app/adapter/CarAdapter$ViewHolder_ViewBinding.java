/*
 * Connects a CarAdapter.ViewHolder to the views of one cart row. The constructor looks up eleven
 * ids in the inflated source view and stores each one, cast to its widget type, in the holder's
 * matching field. unbind later clears those same fields. The constructor must run before the
 * holder uses any field, and unbind may run only once per binding.
 */
package com.alsania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class CarAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private CarAdapter.ViewHolder target;

  @UiThread
  public CarAdapter$ViewHolder_ViewBinding(CarAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the row lacks the id or the view
    // is not of the given type, so the row layout must hold all eleven views.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target before nulling the fields makes a repeated call throw instead of
    // silently doing nothing.
    CarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
