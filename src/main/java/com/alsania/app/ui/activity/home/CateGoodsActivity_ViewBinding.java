/*
 * Binds the views and click handlers of CateGoodsActivity from its layout and releases them again
 * on unbind. The constructor looks up five required views by id and stores them in the activity's
 * fields. It then finds two clickable views, layout_car and iv_back, and gives each a debouncing
 * listener that forwards to the activity's onClick. Those two views are kept here so that unbind
 * can detach their listeners. Unbind clears everything once; a second call throws.
 */
package com.alsania.app.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;

public class CateGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. Unbind sets it to null, and that null is the check against unbinding
   * twice.
   */
  private CateGoodsActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View layoutCarView;

  private View ivBackView;

  @UiThread
  public CateGoodsActivity_ViewBinding(CateGoodsActivity target) {
    // Searches from the window's decor view, so the ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CateGoodsActivity_ViewBinding(final CateGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error message.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tv_cat_count = Utils.findRequiredViewAsType(source, R.id.tv_cat_count, "field 'tv_cat_count'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_car, "method 'onClick'");
    layoutCarView = view;
    // Both views forward to the same target.onClick, so the View passed in is what tells
    // layout_car from iv_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CateGoodsActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recyclerView = null;
    target.tv_cat_count = null;
    target.tv_title = null;
    target.layout_top = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    layoutCarView.setOnClickListener(null);
    layoutCarView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
