/*
 * Assigns the six views of an ExchangeAdapter.ViewHolder2 row to the holder's fields, and releases
 * them on unbind. That row shows the goods together with the receiver's details. Every lookup is
 * limited to the source view passed in.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class ExchangeAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private ExchangeAdapter.ViewHolder2 target;

  public ExchangeAdapter$ViewHolder2_ViewBinding(ExchangeAdapter.ViewHolder2 target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // iv_img uses the same id as ViewHolder1's image, but each lookup searches only this row's own
    // layout.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExchangeAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw instead of clearing the fields twice.
    this.target = null;

    target.tv_title = null;
    target.tv_score = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_address = null;
    target.iv_img = null;
  }
}
