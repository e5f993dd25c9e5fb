/*
 * Shows an order-tracking screen: a vertical list backed by OrderTrackAdapter inside a
 * pull-to-refresh layout. The refresh and load-more gestures fetch nothing and only end their
 * animations, so nothing here fills the list. initView dereferences refresh and recyclerView, so
 * the binding class must have assigned them before it runs.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.ui.adapter.OrderTrackAdapter;

/**
 * 订单跟踪
 */
public class OrderTrackActivty extends BaseTitleActivity {
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    private Activity activity;
    private OrderTrackAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_track;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = OrderTrackActivty.this;
        setOnTitle("订单跟踪");
        setIBtnLeft(R.mipmap.icon_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new OrderTrackAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Both gestures just close their spinner after 500 ms; no request is made and the adapter
        // is not touched.
        refresh.setOnRefreshListener(refreshLayout -> refreshLayout.finishRefresh(500));
        refresh.setOnLoadMoreListener(refreshLayout -> refreshLayout.finishLoadMore(500));
    }
}
