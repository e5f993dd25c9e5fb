/*
 * Connects EditNicknameActivity's nickname field and save button to views by id, and unbind()
 * clears both. No click listener is attached here, because the activity sets the save handler
 * itself in initView.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class EditNicknameActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private EditNicknameActivity target;

  public EditNicknameActivity_ViewBinding(EditNicknameActivity target) {
    // Searches the whole window, starting from the decor view, for the two ids.
    this(target, target.getWindow().getDecorView());
  }

  public EditNicknameActivity_ViewBinding(EditNicknameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  public void unbind() {
    EditNicknameActivity target = this.target;
    // Throws if the bindings were already cleared, so unbind() works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_nickname = null;
    target.btn_save = null;

    super.unbind();
  }
}
