/*
 * Looks up the icon, title and content views of a menu row holder by id in the inflated row, and
 * clears them again on unbind. The constructor binds once, and unbind may then run only once.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class MineMennuAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null.
   */
  private MineMennuAdapter.ViewHolder target;

  @UiThread
  public MineMennuAdapter$ViewHolder_ViewBinding(MineMennuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if an id is missing from the layout or has the wrong view class.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMennuAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's view references so they no longer point at the row.
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
