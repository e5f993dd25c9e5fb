/*
 * Binds UseScoreActivity's bid input and prompt text from a view tree after the base title
 * binding, and clears them on unbind. The one-argument constructor uses the window's decor view,
 * and calling unbind a second time throws because the first call nulls the target.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class UseScoreActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private UseScoreActivity target;

  public UseScoreActivity_ViewBinding(UseScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UseScoreActivity_ViewBinding(UseScoreActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the id is missing or the view has another type.
    target.et_score = Utils.findRequiredViewAsType(source, R.id.et_score, "field 'et_score'", EditText.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    UseScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_score = null;
    target.tv_content = null;

    super.unbind();
  }
}
