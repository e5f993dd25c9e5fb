/*
 * Shows a horizontal strip of goods and a vertical, paged list of news articles, both loaded by
 * POST requests and reloaded by pull-to-refresh. onCreateView binds the views, styles the status
 * bar, pads the top layout, then calls initView, which wires adapters over the shared lists goods
 * and newsBeans and starts the first loads. getYs replaces the goods list on each success, while
 * getNews appends pages and clears only for page 1. The page field is shared by the refresh and
 * load-more handlers and the news response handlers, and a failed page load rolls it back. Tapping
 * an item opens a detail or web-view screen for it.
 */
package com.alsania.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseFragment;
import com.alsania.app.bean.NewsBean;
import com.alsania.app.bean.SearchGoodsBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.ui.activity.WebviewActivity;
import com.alsania.app.ui.activity.home.GoodsDetailsActivity;
import com.alsania.app.ui.adapter.AlsaniaArtAdapter;
import com.alsania.app.ui.adapter.AlsaniaYSGoodsAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlsaniaFragment extends BaseFragment {
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.rv_ys)
    RecyclerView rv_ys;
    @BindView(R.id.rv_art)
    RecyclerView rv_art;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    private ImmersionBar immersionBar;
    private Activity activity;
    /**
     * Both lists are passed to the adapters in initView and are only changed in place here, never
     * reassigned, before notifyDataSetChanged is called.
     */
    private List<NewsBean> newsBeans = new ArrayList<>();
    private List<SearchGoodsBean> goods = new ArrayList<>();
    private AlsaniaArtAdapter artAdapter;
    private AlsaniaYSGoodsAdapter goodsAdapter;
    /**
     * 1-based number of the news page most recently requested; load-more raises it before the
     * request, and a failed load lowers it again.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alsania, null);
        activity = getActivity();
        // Binding must come before the ImmersionBar setup and initView, because layout_top, the
        // RecyclerViews and refresh are null until it runs.
        ButterKnife.bind(this, view);
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(android.R.color.black)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        // With fitsSystemWindows(false), content can sit under the status bar, so the top layout
        // is padded by that bar's height.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        initView();
        return view;
    }

    private void initView() {
        rv_ys.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The click handler reads goods at the tapped position when the tap happens, so it uses
        // the list as it stands after any reload.
        goodsAdapter = new AlsaniaYSGoodsAdapter(activity, goods, (view, position) ->
                AppUtils.startActivity(activity, new Intent(activity, GoodsDetailsActivity.class)
                                .putExtra("id", goods.get(position).getGoods_id())
                                .putExtra("imgs", goods.get(position).getImages())
                                .putExtra("video", goods.get(position).getVediofile())
                        , false));
        rv_ys.setAdapter(goodsAdapter);

        rv_art.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        artAdapter = new AlsaniaArtAdapter(activity, newsBeans, (view, position) ->
                AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class)
                                .putExtra("title", newsBeans.get(position).getTitle())
                                .putExtra("content", newsBeans.get(position).getContent())
                        , false));
        rv_art.setAdapter(artAdapter);

        // Resetting page to 1 makes the next news response replace the list. finishRefresh(500) is
        // called at once, so the indicator does not wait for the responses.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getNews();
            getYs();
            refreshLayout.finishRefresh(500);
        });

        // For example, page 2 becomes 3 and page 3 is requested. Goods are not reloaded on
        // load-more.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            getNews();
            refreshLayout.finishLoadMore(500);
        });

        // The first load uses page 1 so that the news list starts empty.
        page = 1;
        getNews();
        getYs();
    }

    private void getYs() {
        // Sends no parameters. Each success replaces the whole goods strip, and null data leaves
        // it empty. Errors and failures are ignored, so the current items stay.
        RestClient.builder().url("api/goods/salelist")
                .success(response -> {
                    BaseListResponse listResponse = JSON.parseObject(response, new TypeReference<BaseListResponse<SearchGoodsBean>>() {
                    });
                    goods.clear();
                    if (listResponse.getData() != null)
                        goods.addAll(listResponse.getData());
                    goodsAdapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build().post();
    }

    private void getNews() {
        Map<String, Object> params = new HashMap<>();
        // The page is captured when the request is built; the response handlers use that value.
        final int requestPage = page;
        params.put("page", requestPage);

        RestClient.builder().url("api/News/data")
                .params(params)
                .success(response -> {
                    BaseListResponse listResponse = JSON.parseObject(response, new TypeReference<BaseListResponse<NewsBean>>() {
                    });
                    // Only page 1 clears the list, so later pages append: a refresh replaces the
                    // list, then page 2 adds to it.
                    if (requestPage == 1) newsBeans.clear();
                    if (listResponse.getData() != null)
                        newsBeans.addAll(listResponse.getData());
                    artAdapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {
                    // The rollback only happens if no newer request has moved page since this one.
                    // If page 3 fails while page is still 3, page goes back to 2 and the next
                    // load-more retries page 3. If a refresh set page to 1 in the meantime, it
                    // stays 1. Page 1 never decrements, so page never drops below 1.
                    if (requestPage > 1 && page == requestPage) page -= 1;
                })
                .failure(() -> {
                    // Same rollback rule as the error handler, for requests that get no response.
                    if (requestPage > 1 && page == requestPage) page -= 1;
                })
                .build().post();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Applies the same bar settings as onCreateView again each time the fragment is shown.
        if (!hidden) {
            immersionBar
                    .fullScreen(false)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true)
                    .flymeOSStatusBarFontColor(android.R.color.black)
                    .keyboardEnable(true)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        }
    }
}
