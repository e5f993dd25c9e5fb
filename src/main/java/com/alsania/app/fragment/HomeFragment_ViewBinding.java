/*
 * Looks up each view HomeFragment needs in the given root view and stores it in the fragment's
 * field of the same name, then clears those fields on unbind. The constructor does every lookup at
 * once, and unbind may run only once after it.
 */
package com.alsania.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, if the layout lacks this id or the
    // view has another type, so a dropped view fails at bind time instead of at first use.
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
    target.rv_ys = Utils.findRequiredViewAsType(source, R.id.rv_ys, "field 'rv_ys'", RecyclerView.class);
    target.rv_yz = Utils.findRequiredViewAsType(source, R.id.rv_yz, "field 'rv_yz'", RecyclerView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_more_ys = Utils.findRequiredViewAsType(source, R.id.tv_more_ys, "field 'tv_more_ys'", TextView.class);
    target.tv_more_yz = Utils.findRequiredViewAsType(source, R.id.tv_more_yz, "field 'tv_more_yz'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first one nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a destroyed layout, so later
    // code must check them for null.
    target.layout_top = null;
    target.banner = null;
    target.rv_menu = null;
    target.rv_ys = null;
    target.rv_yz = null;
    target.tv_search = null;
    target.iv_message = null;
    target.tv_city = null;
    target.tv_more_ys = null;
    target.tv_more_yz = null;
    target.refresh = null;
  }
}
