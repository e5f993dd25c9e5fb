/*
 * Connects RegisterActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor uses the activity's decor view as the search root. The two-argument
 * constructor lets the parent binding handle its own views first, then looks up each id with
 * Utils.findRequiredViewAsType, which fails when a view is missing or of the wrong type. unbind
 * may be called only once.
 */
package com.alsania.app.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    // The parent binding runs first, so BaseTitleActivity's fields are set before this screen's.
    super(target, source);

    this.target = target;

    target.layout_choose = Utils.findRequiredViewAsType(source, R.id.layout_choose, "field 'layout_choose'", LinearLayout.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_mobile_invite = Utils.findRequiredViewAsType(source, R.id.et_mobile_invite, "field 'et_mobile_invite'", EditText.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_choose = null;
    target.iv_choose = null;
    target.tv_agreement = null;
    target.btn_submit = null;
    target.tv_get_code = null;
    target.et_mobile = null;
    target.et_code = null;
    target.et_pwd = null;
    target.et_mobile_invite = null;

    // The parent clears its fields after this class's, the reverse of the constructor order.
    super.unbind();
  }
}
