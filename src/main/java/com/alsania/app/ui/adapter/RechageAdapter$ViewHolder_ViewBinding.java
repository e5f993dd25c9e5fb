/*
 * Binds the amount text view of a recharge row to the holder by id, and nulls it once on unbind; a
 * second unbind throws.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class RechageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechageAdapter.ViewHolder target;

  public RechageAdapter$ViewHolder_ViewBinding(RechageAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the row lacks this id or holds a view that is not a TextView.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  public void unbind() {
    RechageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
  }
}
