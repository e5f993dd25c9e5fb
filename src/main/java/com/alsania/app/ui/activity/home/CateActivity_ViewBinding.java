/*
 * Binds CateActivity's recyclerView to the view with id rv under the given root, after the base
 * class binds its own views. unbind later clears that field again.
 */
package com.alsania.app.ui.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class CateActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CateActivity target;

  public CateActivity_ViewBinding(CateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CateActivity_ViewBinding(CateActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CateActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call throws instead of
    // clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
