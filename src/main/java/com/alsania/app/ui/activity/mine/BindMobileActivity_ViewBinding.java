/*
 * Connects BindMobileActivity's four view fields to the views in its layout, and routes clicks on
 * the code and finish views to the activity's onClick. The one-argument constructor uses the
 * window's decor view as the search root. unbind reverses this: it clears the fields, detaches
 * both listeners, then lets the parent class unbind. A second call to unbind throws.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class BindMobileActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BindMobileActivity target;

  /**
   * Kept only so unbind can remove the click listener from the tv_get_code view.
   */
  private View view7f08024b;

  /**
   * Kept only so unbind can remove the click listener from the btn_finish view.
   */
  private View view7f080060;

  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    view7f08024b = view;
    // The debouncing listener suppresses rapid repeat clicks and passes the clicked view on, so
    // onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'onClick'");
    target.btn_finish = Utils.castView(view, R.id.btn_finish, "field 'btn_finish'", Button.class);
    view7f080060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // Setting target to null before clearing anything makes a second unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mobile = null;
    target.et_code = null;
    target.tv_get_code = null;
    target.btn_finish = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    view7f08024b.setOnClickListener(null);
    view7f08024b = null;
    view7f080060.setOnClickListener(null);
    view7f080060 = null;

    super.unbind();
  }
}
