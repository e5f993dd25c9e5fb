/*
 * Connects a ScoreStoreAdapter.ViewHolder to the views of its item layout and releases them again.
 * The constructor finds each view by id under the given root and stores it in the holder field of
 * the same name; unbind clears those fields and may run only once per binding.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class ScoreStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScoreStoreAdapter.ViewHolder target;

  public ScoreStoreAdapter$ViewHolder_ViewBinding(ScoreStoreAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, naming the field in the message.
    target.tv_count1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'tv_count1'", TextView.class);
    target.tv_count2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tv_count2'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScoreStoreAdapter.ViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_count1 = null;
    target.tv_count2 = null;
    target.tv_btn = null;
    target.tv_title = null;
    target.tv_money = null;
    target.iv_img = null;
  }
}
