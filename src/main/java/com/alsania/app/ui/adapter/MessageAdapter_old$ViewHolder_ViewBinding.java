/*
 * Gives a MessageAdapter_old.ViewHolder its title and time text views: the constructor finds each
 * one by id in source and stores it in the holder, throwing if one is missing or is not a
 * TextView. unbind nulls those fields and the held target, so a second unbind throws.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class MessageAdapter_old$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter_old.ViewHolder target;

  @UiThread
  public MessageAdapter_old$ViewHolder_ViewBinding(MessageAdapter_old.ViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter_old.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
  }
}
