/*
 * ButterKnife binding for one recharge row. The constructor looks up the three required TextViews
 * under the row root and stores them in the holder, throwing if any id is missing or has another
 * type. unbind nulls them and throws if called a second time.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class AccountDetails2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountDetails2Adapter.ViewHolder target;

  @UiThread
  public AccountDetails2Adapter$ViewHolder_ViewBinding(AccountDetails2Adapter.ViewHolder target,
      View source) {
    // Kept so unbind can reach the holder and tell whether it has already run.
    this.target = target;

    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetails2Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_title = null;
    target.tv_time = null;
  }
}
