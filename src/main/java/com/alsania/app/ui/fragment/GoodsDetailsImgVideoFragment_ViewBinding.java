/*
 * Binds GoodsDetailsImgVideoFragment's videoPlayer and iv_img fields to views found by id in
 * source. unbind sets both back to null, so the fragment stops holding those views.
 */
package com.alsania.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.weight.MyJZVideoPlayerStandard;

public class GoodsDetailsImgVideoFragment_ViewBinding implements Unbinder {
  private GoodsDetailsImgVideoFragment target;

  public GoodsDetailsImgVideoFragment_ViewBinding(GoodsDetailsImgVideoFragment target,
      View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", MyJZVideoPlayerStandard.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoodsDetailsImgVideoFragment target = this.target;
    // Throws on a second call, since the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.iv_img = null;
  }
}
