/*
 * Links the rank, coin and user-name text views of a queue row to
 * CreateOrderQueueAdapter.ViewHolder, and clears them again. The constructor throws if any ID is
 * missing or is not a TextView, and a second unbind throws because target is already null.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class CreateOrderQueueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreateOrderQueueAdapter.ViewHolder target;

  public CreateOrderQueueAdapter$ViewHolder_ViewBinding(CreateOrderQueueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_alsania = Utils.findRequiredViewAsType(source, R.id.tv_alsania, "field 'tv_alsania'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateOrderQueueAdapter.ViewHolder target = this.target;
    // target is cleared on the first unbind, so this check is what turns a repeated call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_position = null;
    target.tv_alsania = null;
    target.tv_username = null;
  }
}
