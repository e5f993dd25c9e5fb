/*
 * Wires SearchActivity's views and click handlers. The constructor finds each required view under
 * the source root, stores it in the activity's field, and gives nine views a debounced listener
 * that forwards to target.onClick. References to those clickable views are also kept here, so
 * unbind can clear both the activity's fields and every listener. Binding and unbinding run on the
 * UI thread, and unbind may run only once.
 */
package com.alsania.app.ui.activity.home;

import android.view.View;
import android.widget.EditText;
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
import com.alsania.app.weight.FlowLayout;

/**
 * Binds the views and click handlers of SearchActivity. All nine clickable views call the same
 * target.onClick, which tells them apart by id.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can detach the listener. iv_back, layout_price, layout_car and iv_del have
   * no field in the activity, so these references are the only handle on them.
   */
  private View ivBackView;

  private View layoutPriceView;

  private View tvHotView;

  private View tvNewView;

  private View tvZongheView;

  private View tvSalesView;

  private View tvSearchView;

  private View layoutCarView;

  private View ivDelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise required views are missing and binding throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    // Set first so unbind can tell a live binding from one that is already cleared.
    this.target = target;

    // Reused for each clickable view in turn, then copied into that view's own field before the
    // next lookup replaces it.
    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // findRequiredView throws when the id is absent; the description string only names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    // castView throws if the found view is not a TextView, naming the field in its message.
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has finished handling the current one, so a double tap runs onClick once. The tapped view is
    // passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups: these views get no listener and need no extra reference.
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    target.layout_result = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layout_result'", LinearLayout.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
    target.flowlayout_hot = Utils.findRequiredViewAsType(source, R.id.flowlayout_hot, "field 'flowlayout_hot'", FlowLayout.class);
    target.tv_cat_count = Utils.findRequiredViewAsType(source, R.id.tv_cat_count, "field 'tv_cat_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zonghe, "field 'tv_zonghe' and method 'onClick'");
    target.tv_zonghe = Utils.castView(view, R.id.tv_zonghe, "field 'tv_zonghe'", TextView.class);
    tvZongheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tv_new' and method 'onClick'");
    target.tv_new = Utils.castView(view, R.id.tv_new, "field 'tv_new'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tv_hot' and method 'onClick'");
    target.tv_hot = Utils.castView(view, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    tvHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sales, "field 'tv_sales' and method 'onClick'");
    target.tv_sales = Utils.castView(view, R.id.tv_sales, "field 'tv_sales'", TextView.class);
    tvSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // The field is recyclerView but the layout id is rv; renaming either side breaks the lookup.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // Bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_price, "method 'onClick'");
    layoutPriceView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onClick'");
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears this binding's target first, so a second call throws. It then nulls every bound field
   * and detaches each listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.layout_top = null;
    target.et_search = null;
    target.tv_search = null;
    target.layout_search = null;
    target.layout_result = null;
    target.flowlayout = null;
    target.flowlayout_hot = null;
    target.tv_cat_count = null;
    target.tv_zonghe = null;
    target.tv_new = null;
    target.tv_hot = null;
    target.tv_sales = null;
    target.tv_price = null;
    target.recyclerView = null;

    // Listeners are removed before the references are dropped. The anonymous listeners capture
    // target, so leaving them set would keep the activity reachable through its views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutPriceView.setOnClickListener(null);
    layoutPriceView = null;
    tvHotView.setOnClickListener(null);
    tvHotView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    tvZongheView.setOnClickListener(null);
    tvZongheView = null;
    tvSalesView.setOnClickListener(null);
    tvSalesView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    layoutCarView.setOnClickListener(null);
    layoutCarView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
  }
}
