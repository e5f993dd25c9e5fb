/*
 * Connects ForgetActivity's annotated fields to views found under a root view, and routes taps on
 * the submit and get-code views to its onClick. The constructor must run before the activity reads
 * those fields. unbind undoes every assignment and detaches both listeners, and it may run only
 * once.
 */
package com.alsania.app.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class ForgetActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ForgetActivity target;

  /**
   * Kept here so unbind can detach the listener even after the target's own field has been
   * cleared.
   */
  private View btnSubmitView;

  private View tvGetCodeView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the search root, so the views must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with a message that names the field if the layout lacks the id,
    // rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_mobile_invite = Utils.findRequiredViewAsType(source, R.id.et_mobile_invite, "field 'et_mobile_invite'", EditText.class);
    target.layout_mobile_invite = Utils.findRequiredViewAsType(source, R.id.layout_mobile_invite, "field 'layout_mobile_invite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_submit = null;
    target.tv_get_code = null;
    target.et_mobile = null;
    target.et_code = null;
    target.et_pwd = null;
    target.et_mobile_invite = null;
    target.layout_mobile_invite = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;

    // The superclass releases its own bindings last, after this class has cleared the fields it
    // owns.
    super.unbind();
  }
}
