/*
 * Binds the views of a comment row to the holder by id: the item image, five star buttons, the
 * length counter, the text box and a nested picture list. unbind nulls each of them once; a second
 * call throws because the target is already cleared.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class PublicCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublicCommentAdapter.ViewHolder target;

  public PublicCommentAdapter$ViewHolder_ViewBinding(PublicCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    // The five stars are separate ImageButtons with their own ids, so the layout must define all
    // five or binding throws.
    target.btn_star1 = Utils.findRequiredViewAsType(source, R.id.btn_star1, "field 'btn_star1'", ImageButton.class);
    target.btn_star2 = Utils.findRequiredViewAsType(source, R.id.btn_star2, "field 'btn_star2'", ImageButton.class);
    target.btn_star3 = Utils.findRequiredViewAsType(source, R.id.btn_star3, "field 'btn_star3'", ImageButton.class);
    target.btn_star4 = Utils.findRequiredViewAsType(source, R.id.btn_star4, "field 'btn_star4'", ImageButton.class);
    target.btn_star5 = Utils.findRequiredViewAsType(source, R.id.btn_star5, "field 'btn_star5'", ImageButton.class);
    target.tv_content_length = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'tv_content_length'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // The nested list is looked up under the id rv but stored in the field recyclerView, so
    // renaming either side means changing this line as well.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublicCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw instead of silently passing.
    this.target = null;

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
