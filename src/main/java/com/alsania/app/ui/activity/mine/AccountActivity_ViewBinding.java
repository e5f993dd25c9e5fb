/*
 * Assigns AccountActivity's bound view fields from its layout and nulls them on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * given root. Utils.findRequiredViewAsType fails when an id is missing or the view has another
 * type. It implements Unbinder directly, so no parent binding takes part.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are cleared.
   */
  private AccountActivity target;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    target.tv_rechage = Utils.findRequiredViewAsType(source, R.id.tv_rechage, "field 'tv_rechage'", TextView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_alsania_balance = Utils.findRequiredViewAsType(source, R.id.tv_alsania_balance, "field 'tv_alsania_balance'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.layout_add = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'layout_add'", RelativeLayout.class);
    target.layout_less = Utils.findRequiredViewAsType(source, R.id.layout_less, "field 'layout_less'", RelativeLayout.class);
    target.layout_rechage_details = Utils.findRequiredViewAsType(source, R.id.layout_rechage_details, "field 'layout_rechage_details'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.tv_rechage = null;
    target.layout_top = null;
    target.iv_back = null;
    target.tv_alsania_balance = null;
    target.tv_balance = null;
    target.layout_add = null;
    target.layout_less = null;
    target.layout_rechage_details = null;
  }
}
