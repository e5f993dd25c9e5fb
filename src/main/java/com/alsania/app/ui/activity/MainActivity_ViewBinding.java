/*
 * Connects MainActivity's annotated fields and its onClick method to the views of a layout. The
 * one-argument constructor uses the window's decor view as the source. The two-argument
 * constructor looks up each id, stores the eight tab views in the activity's fields, and gives the
 * four tab containers click listeners that forward to onClick. unbind undoes both and may run only
 * once.
 */
package com.alsania.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View layoutHomeView;
  private View layoutAlsaniaView;
  private View layoutCarView;
  private View layoutMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or
    // holds another view type, so the layout must contain all of these ids.
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.iv_alsania = Utils.findRequiredViewAsType(source, R.id.iv_alsania, "field 'iv_alsania'", ImageView.class);
    target.tv_alsania = Utils.findRequiredViewAsType(source, R.id.tv_alsania, "field 'tv_alsania'", TextView.class);
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_home, "method 'onClick'");
    layoutHomeView = view;
    // DebouncingOnClickListener ignores taps that arrive before its posted reset runs, so a fast
    // double tap on a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_alsania, "method 'onClick'");
    layoutAlsaniaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_car, "method 'onClick'");
    layoutCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mine, "method 'onClick'");
    layoutMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws instead of running again on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_home = null;
    target.tv_home = null;
    target.iv_alsania = null;
    target.tv_alsania = null;
    target.iv_car = null;
    target.tv_car = null;
    target.iv_mine = null;
    target.tv_mine = null;

    // Listeners are removed as well as the references dropped, because each anonymous listener
    // holds the target activity.
    layoutHomeView.setOnClickListener(null);
    layoutHomeView = null;
    layoutAlsaniaView.setOnClickListener(null);
    layoutAlsaniaView = null;
    layoutCarView.setOnClickListener(null);
    layoutCarView = null;
    layoutMineView.setOnClickListener(null);
    layoutMineView = null;
  }
}
