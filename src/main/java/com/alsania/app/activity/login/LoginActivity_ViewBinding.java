/*
 * Binds the views of LoginActivity's layout into its fields and later clears them. The
 * one-argument constructor searches the activity window's decor view, while the two-argument form
 * searches whatever root view it is given. Each lookup uses findRequiredViewAsType, which fails
 * when an id is absent or has another type, and the description string names the field in that
 * error. unbind nulls all sixteen fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.alsania.app.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the window's root, so ids anywhere in the layout set with
        // setContentView are found; binding must happen after that call.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.layout_login_mobile = Utils.findRequiredViewAsType(source, R.id.layout_login_mobile, "field 'layout_login_mobile'", LinearLayout.class);
        target.tv_login_mobile = Utils.findRequiredViewAsType(source, R.id.tv_login_mobile, "field 'tv_login_mobile'", TextView.class);
        target.iv_login_mobile = Utils.findRequiredViewAsType(source, R.id.iv_login_mobile, "field 'iv_login_mobile'", ImageView.class);
        target.layout_login_pwd = Utils.findRequiredViewAsType(source, R.id.layout_login_pwd, "field 'layout_login_pwd'", LinearLayout.class);
        target.tv_login_pwd = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd, "field 'tv_login_pwd'", TextView.class);
        target.iv_login_pwd = Utils.findRequiredViewAsType(source, R.id.iv_login_pwd, "field 'iv_login_pwd'", ImageView.class);
        target.tv_code_pwd = Utils.findRequiredViewAsType(source, R.id.tv_code_pwd, "field 'tv_code_pwd'", TextView.class);
        target.et_code_pwd = Utils.findRequiredViewAsType(source, R.id.et_code_pwd, "field 'et_code_pwd'", EditText.class);
        target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
        target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
        target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
        target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Guards against unbinding twice, since target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_login_mobile = null;
        target.tv_login_mobile = null;
        target.iv_login_mobile = null;
        target.layout_login_pwd = null;
        target.tv_login_pwd = null;
        target.iv_login_pwd = null;
        target.tv_code_pwd = null;
        target.et_code_pwd = null;
        target.tv_get_code = null;
        target.tv_forget = null;
        target.tv_register = null;
        target.et_mobile = null;
        target.btn_submit = null;
        target.iv_choose = null;
        target.tv_wechat = null;
        target.tv_agreement = null;
    }
}
