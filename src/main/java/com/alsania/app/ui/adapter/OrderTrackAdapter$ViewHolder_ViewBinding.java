/*
 * Binds the title and time text views of an order track row to the holder by id, and clears them
 * once on unbind; a second unbind throws.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class OrderTrackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderTrackAdapter.ViewHolder target;

  public OrderTrackAdapter$ViewHolder_ViewBinding(OrderTrackAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks that id or holds a view that is not a
    // TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderTrackAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
  }
}
