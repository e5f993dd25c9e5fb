/*
 * Looks up the image and three text views of one news row by resource id and stores them in the
 * holder's fields, then sets those fields back to null on unbind. The constructor does every
 * lookup at once, and unbind may run only once.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

/**
 * Binds the four view fields of AlsaniaArtAdapter.ViewHolder and clears them again on unbind.
 */
public class AlsaniaArtAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlsaniaArtAdapter.ViewHolder target;

  public AlsaniaArtAdapter$ViewHolder_ViewBinding(AlsaniaArtAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view has another
    // type; the quoted field name goes into that error.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    AlsaniaArtAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind reach the exception above.
    this.target = null;

    target.iv_img = null;
    target.tv_title = null;
    target.tv_author = null;
    target.tv_time = null;
  }
}
