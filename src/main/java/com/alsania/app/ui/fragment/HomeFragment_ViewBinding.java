/*
 * Connects HomeFragment's annotated fields and its onClick method to views in the inflated layout,
 * and undoes this on unbind. The constructor looks up each required view and assigns it to the
 * matching target field. It attaches debouncing click listeners to five views, and each listener
 * forwards to target.onClick. The five clicked views are kept so unbind can detach their
 * listeners. unbind works once; calling it again throws IllegalStateException.
 */
package com.alsania.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Holds only the click targets, so their listeners can be removed in unbind.
   */
  private View tvCityView;

  private View tvSearchView;

  private View tvMoreYsView;

  private View tvMoreYzView;

  private View ivMessageView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // description names the field in that error.
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
    target.rv_ys = Utils.findRequiredViewAsType(source, R.id.rv_ys, "field 'rv_ys'", RecyclerView.class);
    target.rv_yz = Utils.findRequiredViewAsType(source, R.id.rv_yz, "field 'rv_yz'", RecyclerView.class);
    View view;
    // tv_city is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    tvCityView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_ys, "method 'onClick'");
    tvMoreYsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_yz, "method 'onClick'");
    tvMoreYzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, since the fields and views below are already nulled after
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_top = null;
    target.banner = null;
    target.rv_menu = null;
    target.rv_ys = null;
    target.rv_yz = null;
    target.tv_city = null;
    target.refresh = null;

    // Detaching the listeners drops their references to the fragment held by these views.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvMoreYsView.setOnClickListener(null);
    tvMoreYsView = null;
    tvMoreYzView.setOnClickListener(null);
    tvMoreYzView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
  }
}
