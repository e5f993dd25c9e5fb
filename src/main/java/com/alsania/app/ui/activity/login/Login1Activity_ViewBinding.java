/*
 * Wires Login1Activity's view fields and click handling to its inflated layout. The constructor
 * looks up each view by id and casts it into the activity's field. It routes clicks from ten views
 * into the activity's single onClick(View), which must tell them apart by the view it receives.
 * Views that only need a click handler are kept in private fields so unbind can detach their
 * listeners later. unbind undoes both steps and may be called only once per binding.
 */
package com.alsania.app.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class Login1Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks this binding as already
   * released.
   */
  private Login1Activity target;

  private View getCodeView;
  private View forgetView;
  private View registerView;
  private View submitView;
  private View chooseView;
  private View loginMobileLayoutView;
  private View loginPwdLayoutView;
  private View wechatView;
  private View agreementView;
  private View backView;

  /**
   * Binds against the window's decor view, so the content view must already be set; otherwise the
   * required lookups below throw.
   */
  public Login1Activity_ViewBinding(Login1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Login1Activity_ViewBinding(final Login1Activity target, View source) {
    this.target = target;

    // Each findRequired call throws IllegalStateException when the id is absent, or for the typed
    // calls when the view has another class; the quoted description only feeds that message.
    target.tv_login_mobile = Utils.findRequiredViewAsType(source, R.id.tv_login_mobile, "field 'tv_login_mobile'", TextView.class);
    target.iv_login_mobile = Utils.findRequiredViewAsType(source, R.id.iv_login_mobile, "field 'iv_login_mobile'", ImageView.class);
    target.tv_login_pwd = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd, "field 'tv_login_pwd'", TextView.class);
    target.iv_login_pwd = Utils.findRequiredViewAsType(source, R.id.iv_login_pwd, "field 'iv_login_pwd'", ImageView.class);
    target.tv_code_pwd = Utils.findRequiredViewAsType(source, R.id.tv_code_pwd, "field 'tv_code_pwd'", TextView.class);
    target.et_code_pwd = Utils.findRequiredViewAsType(source, R.id.et_code_pwd, "field 'et_code_pwd'", EditText.class);
    // Reused for each clickable view: it is looked up once, cast into its field where one exists,
    // kept for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any
    // debouncing listener is still pending, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tv_forget' and method 'onClick'");
    target.tv_forget = Utils.castView(view, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose, "field 'iv_choose' and method 'onClick'");
    target.iv_choose = Utils.castView(view, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    // From here on the views have no activity field; the binding holds them only so their clicks
    // reach onClick and can be detached later.
    view = Utils.findRequiredView(source, R.id.layout_login_mobile, "method 'onClick'");
    loginMobileLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_pwd, "method 'onClick'");
    loginPwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Login1Activity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the old view tree.
    target.tv_login_mobile = null;
    target.iv_login_mobile = null;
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
    target.layout_top = null;

    // Removing each listener breaks the view's link to the anonymous listener, which holds the
    // activity; all ten views were assigned in the constructor, so none is null on the first call.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
    loginMobileLayoutView.setOnClickListener(null);
    loginMobileLayoutView = null;
    loginPwdLayoutView.setOnClickListener(null);
    loginPwdLayoutView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
