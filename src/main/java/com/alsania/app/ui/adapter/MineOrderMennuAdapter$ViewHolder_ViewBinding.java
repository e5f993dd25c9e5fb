/*
 * Links a menu row holder to its icon and title views when the holder is bound, and clears those
 * links on unbind; a second unbind throws IllegalStateException because target is already null by
 * then.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class MineOrderMennuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineOrderMennuAdapter.ViewHolder target;

  public MineOrderMennuAdapter$ViewHolder_ViewBinding(MineOrderMennuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view found there is of another
    // type.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MineOrderMennuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_title = null;
  }
}
