/*
 * Connects a CreateOrderQueueAdapter.ViewHolder to its three text views. The constructor finds
 * them by resource ID in the row and stores them in the holder. unbind clears the target and then
 * the fields, so a second call throws.
 */
package com.alsania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class CreateOrderQueueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreateOrderQueueAdapter.ViewHolder target;

  @UiThread
  public CreateOrderQueueAdapter$ViewHolder_ViewBinding(CreateOrderQueueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the ID is not in the source view.
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_alsania = Utils.findRequiredViewAsType(source, R.id.tv_alsania, "field 'tv_alsania'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderQueueAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tv_position = null;
    target.tv_alsania = null;
    target.tv_username = null;
  }
}
