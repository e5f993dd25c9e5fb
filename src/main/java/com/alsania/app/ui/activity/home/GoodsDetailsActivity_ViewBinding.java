/*
 * Connects GoodsDetailsActivity's fields to views in its layout and routes eight clickable views
 * to the activity's single onClick method. The constructor looks up each view, stores it on the
 * activity where a field exists, and attaches a debouncing click listener. The binding keeps its
 * own reference to every clicked view so that unbind can later detach the listener. unbind nulls
 * the activity's fields and removes those listeners, and it may run only once per binding. Unlike
 * the other bindings here, it implements Unbinder directly, so no parent binding is involved.
 */
package com.alsania.app.ui.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.weight.FlowLayout;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private GoodsDetailsActivity target;

  /**
   * Each field of this form holds one view that got a click listener, so unbind can remove it even
   * for views the activity keeps no field for.
   */
  private View view7f08021a;

  private View view7f080227;

  private View view7f080228;

  private View view7f0800f0;

  private View view7f08028b;

  private View view7f0800eb;

  private View view7f08013a;

  private View view7f080139;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // Uses the activity window's decor view as the search root, so the layout must be inflated
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string is what its error
    // message names, here both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_add_car, "field 'tv_add_car' and method 'onClick'");
    target.tv_add_car = Utils.castView(view, R.id.tv_add_car, "field 'tv_add_car'", TextView.class);
    view7f08021a = view;
    // Every listener forwards the clicked view to the same target.onClick, so that method must
    // tell the views apart, for example by id. DebouncingOnClickListener drops further clicks
    // until the main thread has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onClick'");
    target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    view7f080227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy1, "field 'tv_buy1' and method 'onClick'");
    target.tv_buy1 = Utils.castView(view, R.id.tv_buy1, "field 'tv_buy1'", TextView.class);
    view7f080228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_top gets no listener; it is only stored on the activity.
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    view7f0800f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These display views are looked up and cast to the given class; a view of another class at
    // one of these ids makes the lookup throw.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_goodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tv_goodsname'", TextView.class);
    target.tv_stock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tv_stock'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price_old = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tv_price_old'", TextView.class);
    target.tv_pick_time = Utils.findRequiredViewAsType(source, R.id.tv_pick_time, "field 'tv_pick_time'", TextView.class);
    target.tv_arrival_time = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time, "field 'tv_arrival_time'", TextView.class);
    target.tv_goods_details = Utils.findRequiredViewAsType(source, R.id.tv_goods_details, "field 'tv_goods_details'", TextView.class);
    target.iv_goods_details = Utils.findRequiredViewAsType(source, R.id.iv_goods_details, "field 'iv_goods_details'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tv_godos_comment = Utils.findRequiredViewAsType(source, R.id.tv_godos_comment, "field 'tv_godos_comment'", TextView.class);
    target.iv_goods_comment = Utils.findRequiredViewAsType(source, R.id.iv_goods_comment, "field 'iv_goods_comment'", ImageView.class);
    target.layout_comment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layout_comment'", RelativeLayout.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tv_down_timer = Utils.findRequiredViewAsType(source, R.id.tv_down_timer, "field 'tv_down_timer'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // From here on the views are click targets only: the activity gets no field for them, and the
    // binding's own field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    view7f08028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_goods_details, "method 'onClick'");
    view7f08013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_goods_comment, "method 'onClick'");
    view7f080139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views after unbinding.
    target.tv_add_car = null;
    target.tv_buy = null;
    target.tv_buy1 = null;
    target.layout_top = null;
    target.iv_collect = null;
    target.viewPager = null;
    target.tv_goodsname = null;
    target.tv_stock = null;
    target.tv_price = null;
    target.tv_price_old = null;
    target.tv_pick_time = null;
    target.tv_arrival_time = null;
    target.tv_goods_details = null;
    target.iv_goods_details = null;
    target.webView = null;
    target.tv_godos_comment = null;
    target.iv_goods_comment = null;
    target.layout_comment = null;
    target.rv_comment = null;
    target.flowlayout = null;
    target.scrollView = null;
    target.tv_down_timer = null;
    target.tv_status = null;

    // Removing each listener breaks the link from the view back to the activity, which every
    // anonymous listener holds through the captured target.
    view7f08021a.setOnClickListener(null);
    view7f08021a = null;
    view7f080227.setOnClickListener(null);
    view7f080227 = null;
    view7f080228.setOnClickListener(null);
    view7f080228 = null;
    view7f0800f0.setOnClickListener(null);
    view7f0800f0 = null;
    view7f08028b.setOnClickListener(null);
    view7f08028b = null;
    view7f0800eb.setOnClickListener(null);
    view7f0800eb = null;
    view7f08013a.setOnClickListener(null);
    view7f08013a = null;
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
  }
}
