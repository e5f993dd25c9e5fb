/*
 * Butter Knife binding for PwdActivity: it assigns five views by id and routes clicks on the
 * confirm button and the get-code label to the activity's single onClick, which switches on view
 * id. Both clickable views use DebouncingOnClickListener, and they are kept in fields so unbind
 * can detach their listeners. The one-argument constructor searches the window's decor view.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class PwdActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PwdActivity target;

  /**
   * Kept only so unbind can remove the click listener from the confirm button.
   */
  private View btnConfrimView;

  /**
   * Kept only so unbind can remove the click listener from the get-code label.
   */
  private View tvGetCodeView;

  @UiThread
  public PwdActivity_ViewBinding(PwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdActivity_ViewBinding(final PwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // findRequiredView followed by castView lets the same View be assigned to the typed field and
    // also receive a listener.
    view = Utils.findRequiredView(source, R.id.btn_confrim, "field 'btn_confrim' and method 'onClick'");
    target.btn_confrim = Utils.castView(view, R.id.btn_confrim, "field 'btn_confrim'", Button.class);
    btnConfrimView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    tvGetCodeView = view;
    // Forwards to the same onClick as the confirm button; the activity tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
  }

  @Override
  public void unbind() {
    PwdActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pwd = null;
    target.btn_confrim = null;
    target.tv_get_code = null;
    target.et_code = null;
    target.et_mobile = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that point at the activity.
    btnConfrimView.setOnClickListener(null);
    btnConfrimView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;

    super.unbind();
  }
}
