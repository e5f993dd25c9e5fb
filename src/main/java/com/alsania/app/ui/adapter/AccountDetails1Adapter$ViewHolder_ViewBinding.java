/*
 * Connects an AccountDetails1Adapter.ViewHolder to its four text views. The constructor finds each
 * id in the source row and stores it in the holder's field. unbind, allowed once, clears the
 * target and then those fields.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class AccountDetails1Adapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountDetails1Adapter.ViewHolder target;

  @UiThread
  public AccountDetails1Adapter$ViewHolder_ViewBinding(AccountDetails1Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the row lacks this id or the view is not a
    // TextView.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_way = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tv_way'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetails1Adapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_way = null;
  }
}
