/*
 * Looks up the search screen's views by resource id and stores each one into a field of the given
 * SearchActivity, then clears those same fields on unbind. The two constructors differ only in the
 * root view they search under. unbind may run once; after it the stored target is null and further
 * calls throw.
 */
package com.alsania.app.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.weight.FlowLayout;

/**
 * 搜索界面的视图绑定
 */
public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or its view is of another class, naming the field
        // in the message.
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
        target.layout_result = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layout_result'", LinearLayout.class);
        // The field name and the id differ here: recyclerView is bound from R.id.rv, and the error
        // text names the field, not the id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        // RefreshLayout is an interface, so the view at R.id.refresh must be a class that
        // implements it for the type check to pass.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);

        target.tv_zonghe = Utils.findRequiredViewAsType(source, R.id.tv_zonghe, "field 'tv_zonghe'", TextView.class);
        target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
        target.tv_sales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tv_sales'", TextView.class);
        target.layout_price = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layout_price'", LinearLayout.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);

        target.tv_cat_count = Utils.findRequiredViewAsType(source, R.id.tv_cat_count, "field 'tv_cat_count'", TextView.class);
        target.layout_car = Utils.findRequiredViewAsType(source, R.id.layout_car, "field 'layout_car'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Reached on a second unbind, because the first one nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls all 16 fields set in the constructor. Keep this list in step with the constructor
        // when adding a binding.
        target.flowlayout = null;
        target.et_search = null;
        target.layout_search = null;
        target.layout_result = null;
        target.recyclerView = null;
        target.tv_search = null;
        target.refresh = null;
        target.iv_back = null;
        target.iv_del = null;

        target.tv_zonghe = null;
        target.tv_new = null;
        target.tv_sales = null;
        target.layout_price = null;
        target.tv_price = null;
        target.tv_cat_count = null;
        target.layout_car = null;
    }
}
