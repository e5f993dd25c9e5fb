/*
 * Binds each field of a GoodsCommentAdapter.ViewHolder to its view in an inflated comment row, and
 * clears those fields again later. The constructor looks up thirteen views by resource id and
 * writes them straight into the holder's package-visible fields. unbind reverses this only once,
 * setting every field to null so the holder stops referencing the row's views.
 */
package com.alsania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class GoodsCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here is how unbind detects a
   * repeated call.
   */
  private GoodsCommentAdapter.ViewHolder target;

  /**
   * Runs on the UI thread. Every lookup is required: if source has no view with one of these ids,
   * or the view has a different type, Utils.findRequiredViewAsType throws an exception naming the
   * quoted field. Construction then stops partway.
   */
  @UiThread
  public GoodsCommentAdapter$ViewHolder_ViewBinding(GoodsCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_star1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'iv_star1'", ImageView.class);
    target.iv_star2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'iv_star2'", ImageView.class);
    target.iv_star3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'iv_star3'", ImageView.class);
    target.iv_star4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'iv_star4'", ImageView.class);
    target.iv_star5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'iv_star5'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tv_comment_content'", TextView.class);
    // The holder field is called recyclerView but the layout id is rv. Renaming either one means
    // changing this line too.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.layout_reply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layout_reply'", RelativeLayout.class);
    target.iv_tel = Utils.findRequiredViewAsType(source, R.id.iv_tel, "field 'iv_tel'", ImageView.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the fields, so a later unbind fails fast. The fields below are
    // then cleared through the local copy.
    this.target = null;

    target.iv_head = null;
    target.iv_star1 = null;
    target.iv_star2 = null;
    target.iv_star3 = null;
    target.iv_star4 = null;
    target.iv_star5 = null;
    target.tv_nickname = null;
    target.tv_time = null;
    target.tv_comment_content = null;
    target.recyclerView = null;
    target.layout_reply = null;
    target.iv_tel = null;
    target.tv_reply_content = null;
  }
}
