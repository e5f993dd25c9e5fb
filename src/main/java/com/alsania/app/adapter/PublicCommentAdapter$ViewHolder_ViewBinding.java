/*
 * Looks up the nine views of a comment row and assigns them to the fields of
 * PublicCommentAdapter.ViewHolder: an image, five star buttons, a length counter, a text field and
 * a nested list. unbind sets them all to null. The lookups run in the constructor, so an id
 * missing from the inflated layout, or a view of the wrong type, fails at bind time. Each instance
 * can be unbound only once.
 */
package com.alsania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class PublicCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublicCommentAdapter.ViewHolder target;

  @UiThread
  public PublicCommentAdapter$ViewHolder_ViewBinding(PublicCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.btn_star1 = Utils.findRequiredViewAsType(source, R.id.btn_star1, "field 'btn_star1'", ImageButton.class);
    target.btn_star2 = Utils.findRequiredViewAsType(source, R.id.btn_star2, "field 'btn_star2'", ImageButton.class);
    target.btn_star3 = Utils.findRequiredViewAsType(source, R.id.btn_star3, "field 'btn_star3'", ImageButton.class);
    target.btn_star4 = Utils.findRequiredViewAsType(source, R.id.btn_star4, "field 'btn_star4'", ImageButton.class);
    target.btn_star5 = Utils.findRequiredViewAsType(source, R.id.btn_star5, "field 'btn_star5'", ImageButton.class);
    target.tv_content_length = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'tv_content_length'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // The field is named recyclerView but the view id is rv. The quoted name in any failure
    // message follows the field, not the id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicCommentAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared here; the holder's contentWatcher field is not touched.
    target.iv_img = null;
    target.btn_star1 = null;
    target.btn_star2 = null;
    target.btn_star3 = null;
    target.btn_star4 = null;
    target.btn_star5 = null;
    target.tv_content_length = null;
    target.et_content = null;
    target.recyclerView = null;
  }
}
