/*
 * Binds ten views of RechageActivity's layout to that activity's fields and later releases them.
 * Either constructor finds each view by id under a root view and writes it, cast to the field's
 * type, straight into the activity's fields. unbind sets every one of those fields back to null.
 * The binding has to be made after the activity's content view exists, and unbind works only once
 * per binding.
 */
package com.alsania.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class RechageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null afterwards marks the binding as already
   * cleared.
   */
  private RechageActivity target;

  @UiThread
  public RechageActivity_ViewBinding(RechageActivity target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechageActivity_ViewBinding(RechageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.layout_wechat = Utils.findRequiredViewAsType(source, R.id.layout_wechat, "field 'layout_wechat'", RelativeLayout.class);
    target.iv_wechat_choose = Utils.findRequiredViewAsType(source, R.id.iv_wechat_choose, "field 'iv_wechat_choose'", ImageView.class);
    target.layout_alipay = Utils.findRequiredViewAsType(source, R.id.layout_alipay, "field 'layout_alipay'", RelativeLayout.class);
    target.iv_alipay_choose = Utils.findRequiredViewAsType(source, R.id.iv_alipay_choose, "field 'iv_alipay_choose'", ImageView.class);
    // The field recyclerView is filled from id rv, so a rename on either side has to be made on
    // both.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechageActivity target = this.target;
    // A second unbind call fails here. The target reference is dropped before the fields are
    // nulled, so the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_top = null;
    target.iv_back = null;
    target.btn_pay = null;
    target.layout_wechat = null;
    target.iv_wechat_choose = null;
    target.layout_alipay = null;
    target.iv_alipay_choose = null;
    target.recyclerView = null;
    target.et_money = null;
    target.tv_balance = null;
  }
}
