/*
 * Wires AccountSecurityActivity to its layout. tv_wechat is stored as a field, while the two
 * password rows and the WeChat row are found only to attach debounced click listeners that forward
 * to target.onClick. unbind nulls the field, detaches the three listeners and then runs the
 * parent's unbind; calling it a second time throws.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class AccountSecurityActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set in the constructor; unbind clears it, and a null value marks the bindings as released.
   */
  private AccountSecurityActivity target;

  /**
   * Each clickable view is kept only so its listener can be removed in unbind.
   */
  private View viewLoginPwd;

  private View viewPayPwd;

  private View viewLayoutWechat;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    // These rows are not stored on the target. The quoted text only names the click method in the
    // not-found error.
    View view = Utils.findRequiredView(source, R.id.tv_login_pwd, "method 'onClick'");
    viewLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_pwd, "method 'onClick'");
    viewPayPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
    viewLayoutWechat = view;
    // Rapid repeat taps on the WeChat row are dropped, so one tap sends one authorization request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wechat = null;

    viewLoginPwd.setOnClickListener(null);
    viewLoginPwd = null;
    viewPayPwd.setOnClickListener(null);
    viewPayPwd = null;
    viewLayoutWechat.setOnClickListener(null);
    viewLayoutWechat = null;

    super.unbind();
  }
}
