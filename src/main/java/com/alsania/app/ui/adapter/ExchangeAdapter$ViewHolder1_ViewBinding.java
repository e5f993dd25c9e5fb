/*
 * Assigns the seven views of an ExchangeAdapter.ViewHolder1 row to the holder's fields, and clears
 * them again. The constructor resolves each id within source. unbind nulls the fields and the
 * saved target, so a second unbind throws IllegalStateException.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class ExchangeAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private ExchangeAdapter.ViewHolder1 target;

  public ExchangeAdapter$ViewHolder1_ViewBinding(ExchangeAdapter.ViewHolder1 target, View source) {
    this.target = target;

    // Each call throws if the id is absent under source or the view found is not the requested
    // class, and it names the field in the message.
    target.tv_count1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'tv_count1'", TextView.class);
    target.tv_count2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tv_count2'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_used = Utils.findRequiredViewAsType(source, R.id.iv_used, "field 'iv_used'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExchangeAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.tv_count1 = null;
    target.tv_count2 = null;
    target.tv_btn = null;
    target.tv_title = null;
    target.tv_money = null;
    target.iv_img = null;
    target.iv_used = null;
  }
}
