/*
 * Fills AddressActivity's refresh and recyclerView fields from its layout, and clears them again
 * on unbind. The one-argument constructor searches from the window's decor view.
 * findRequiredViewAsType throws if an id is missing or has the wrong view type, so a layout
 * mismatch shows up as soon as the activity binds.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class AddressActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AddressActivity target;

  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recyclerView = null;

    super.unbind();
  }
}
