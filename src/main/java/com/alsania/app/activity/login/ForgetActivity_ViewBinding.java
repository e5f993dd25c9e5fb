/*
 * Binds ForgetActivity's seven view fields to views found by id, and clears them again as a
 * butterknife Unbinder. The one-argument constructor searches the window's decor view, and the
 * two-argument form searches the view it is given. Each lookup uses Utils.findRequiredViewAsType,
 * which fails if the id is absent or the view has another type, and passes the field name for the
 * error message.
 */
package com.alsania.app.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    this.target = target;

    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_mobile_invite = Utils.findRequiredViewAsType(source, R.id.et_mobile_invite, "field 'et_mobile_invite'", EditText.class);
    target.layout_mobile_invite = Utils.findRequiredViewAsType(source, R.id.layout_mobile_invite, "field 'layout_mobile_invite'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    // unbind may run only once. It clears target before nulling the fields, so a second call
    // throws here instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_submit = null;
    target.tv_get_code = null;
    target.et_mobile = null;
    target.et_code = null;
    target.et_pwd = null;
    target.et_mobile_invite = null;
    target.layout_mobile_invite = null;
  }
}
