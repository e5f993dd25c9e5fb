/*
 * Binds PwdActivity's five @BindView fields to views found by id inside a source view, which
 * defaults to the activity's window decor view, and clears them again on unbind. Each lookup goes
 * through Utils.findRequiredViewAsType, which fails when the id is missing or has another type and
 * names the field in its message. unbind works once; a second call finds target already null and
 * throws IllegalStateException.
 */
package com.alsania.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class PwdActivity_ViewBinding implements Unbinder {
  private PwdActivity target;

  @UiThread
  public PwdActivity_ViewBinding(PwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdActivity_ViewBinding(PwdActivity target, View source) {
    this.target = target;

    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.btn_confrim = Utils.findRequiredViewAsType(source, R.id.btn_confrim, "field 'btn_confrim'", Button.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pwd = null;
    target.btn_confrim = null;
    target.tv_get_code = null;
    target.et_code = null;
    target.et_mobile = null;
  }
}
