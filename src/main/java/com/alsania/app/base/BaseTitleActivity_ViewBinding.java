/*
 * Connects BaseTitleActivity to its title-bar views: the constructor finds each view in source,
 * stores it in the activity's fields and routes taps on the left button and right text to onClick.
 * unbind undoes all of it. The two clickable views are also kept here, so their listeners can
 * still be removed after the activity's fields are cleared.
 */
package com.alsania.app.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class BaseTitleActivity_ViewBinding implements Unbinder {
  private BaseTitleActivity target;

  private View viewBaseLeft;

  private View viewBaseRight;

  @UiThread
  public BaseTitleActivity_ViewBinding(BaseTitleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this description, when the id is missing, so a layout
    // without it fails at bind time.
    view = Utils.findRequiredView(source, R.id.base_ibtn_left, "field 'base_ibtn_left' and method 'onClick'");
    target.base_ibtn_left = Utils.castView(view, R.id.base_ibtn_left, "field 'base_ibtn_left'", ImageButton.class);
    viewBaseLeft = view;
    // Taps that come before the main thread runs the listener's re-enable step are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.base_tv_title = Utils.findRequiredViewAsType(source, R.id.base_tv_title, "field 'base_tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.base_tv_right, "field 'base_tv_right' and method 'onClick'");
    target.base_tv_right = Utils.castView(view, R.id.base_tv_right, "field 'base_tv_right'", TextView.class);
    viewBaseRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base_ibtn_left = null;
    target.base_tv_title = null;
    target.base_tv_right = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    viewBaseLeft.setOnClickListener(null);
    viewBaseLeft = null;
    viewBaseRight.setOnClickListener(null);
    viewBaseRight = null;
  }
}
