/*
 * Connects an AccountDetails3Adapter.ViewHolder to its three text views. The constructor stores
 * each view found in the source row in the holder. unbind, allowed once, clears the target and
 * then those fields.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class AccountDetails3Adapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountDetails3Adapter.ViewHolder target;

  @UiThread
  public AccountDetails3Adapter$ViewHolder_ViewBinding(AccountDetails3Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the quoted field when the id is absent or the view is not a
    // TextView.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetails3Adapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_title = null;
    target.tv_time = null;
  }
}
