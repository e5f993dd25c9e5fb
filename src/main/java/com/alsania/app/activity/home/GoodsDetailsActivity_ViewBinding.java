/*
 * Looks up the goods-detail screen's views by resource id and stores each one into a field of the
 * given GoodsDetailsActivity, then clears those same fields on unbind. Construct it only after the
 * activity's layout is in place, because every lookup searches under the source view. The only
 * state it keeps is the target reference. unbind drops that reference first and then nulls the
 * activity's view fields, so a second unbind fails loudly instead of doing nothing.
 */
package com.alsania.app.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.weight.FlowLayout;

/**
 * 商品详情界面的视图绑定
 */

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are written. It becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private GoodsDetailsActivity target;

    /**
     * Uses the window's decor view as the root, so ids are looked up across the whole window
     * rather than under one sub-view.
     */
    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws as soon as an id is missing or its view is not of the
     * requested class. The quoted field name in the message identifies which lookup failed, and
     * any fields assigned before that lookup stay set.
     */
    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target, View source) {
        this.target = target;

        // Each of these ids must resolve to a TextView or a subclass, or the type check throws
        // during construction.
        target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
        target.tv_add_car = Utils.findRequiredViewAsType(source, R.id.tv_add_car, "field 'tv_add_car'", TextView.class);
        target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        target.tv_buy1 = Utils.findRequiredViewAsType(source, R.id.tv_buy1, "field 'tv_buy1'", TextView.class);

        target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        // ViewPager and RecyclerView here come from the support library packages imported above,
        // so the layout must use those classes, not AndroidX ones.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tv_goodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tv_goodsname'", TextView.class);
        target.tv_stock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tv_stock'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_price_old = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tv_price_old'", TextView.class);
        target.tv_pick_time = Utils.findRequiredViewAsType(source, R.id.tv_pick_time, "field 'tv_pick_time'", TextView.class);
        target.tv_arrival_time = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time, "field 'tv_arrival_time'", TextView.class);
        target.layout_goods_details = Utils.findRequiredViewAsType(source, R.id.layout_goods_details, "field 'layout_goods_details'", RelativeLayout.class);
        target.tv_goods_details = Utils.findRequiredViewAsType(source, R.id.tv_goods_details, "field 'tv_goods_details'", TextView.class);
        target.iv_goods_details = Utils.findRequiredViewAsType(source, R.id.iv_goods_details, "field 'iv_goods_details'", ImageView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.layout_goods_comment = Utils.findRequiredViewAsType(source, R.id.layout_goods_comment, "field 'layout_goods_comment'", RelativeLayout.class);
        target.tv_godos_comment = Utils.findRequiredViewAsType(source, R.id.tv_godos_comment, "field 'tv_godos_comment'", TextView.class);
        target.iv_goods_comment = Utils.findRequiredViewAsType(source, R.id.iv_goods_comment, "field 'iv_goods_comment'", ImageView.class);
        target.layout_comment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layout_comment'", RelativeLayout.class);
        target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);

        // FlowLayout comes from the app's own weight package, so this id must map to that class or
        // a subclass of it.
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
    }

    /**
     * Meant to be called once. Subclasses that override it must call super, which the CallSuper
     * annotation flags during lint.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsActivity target = this.target;
        // A second call lands here because the first call has already nulled the stored target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the view fields, so the guard above trips on any later call.
        this.target = null;

        // Every one of the 24 fields set in the constructor is nulled below, so the activity stops
        // referencing the views after unbind. A binding added to the constructor needs a matching
        // line here.
        target.tv_service = null;
        target.tv_add_car = null;
        target.tv_buy = null;
        target.tv_buy1 = null;
        target.layout_top = null;
        target.iv_back = null;
        target.iv_collect = null;

        target.viewPager = null;
        target.tv_goodsname = null;
        target.tv_stock = null;
        target.tv_price = null;
        target.tv_price_old = null;
        target.tv_pick_time = null;
        target.tv_arrival_time = null;
        target.layout_goods_details = null;
        target.tv_goods_details = null;
        target.iv_goods_details = null;
        target.webView = null;
        target.layout_goods_comment = null;
        target.tv_godos_comment = null;
        target.iv_goods_comment = null;
        target.layout_comment = null;
        target.rv_comment = null;

        target.flowlayout = null;
    }
}
