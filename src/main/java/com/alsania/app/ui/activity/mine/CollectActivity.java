/*
 * Shows the user's saved goods as a paged list, opens a tapped item in GoodsDetailsActivity, and
 * deletes an item through the second row action. getCollect fetches the page held in the page
 * field. Pull-to-refresh resets page to 1, load-more increments it, and only a page-1 reply clears
 * goodsBeans before appending. delCollect posts the item's goods id. On success it shows the
 * server message and drops the entry from the shared list the adapter draws from.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.CollectGoodsBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.net.result.BaseResponse;
import com.alsania.app.ui.activity.home.GoodsDetailsActivity;
import com.alsania.app.ui.adapter.CollectAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectActivity extends BaseTitleActivity {
    private Activity activity;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    private List<CollectGoodsBean> goodsBeans = new ArrayList<>();
    private CollectAdapter adapter;
    /**
     * The page to fetch next, starting at 1. It moves forward before a load-more request and moves
     * back only if that request fails.
     */
    private int page;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("我的收藏");
        setIBtnLeft(R.mipmap.icon_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        adapter = new CollectAdapter(activity,goodsBeans,(view, position) -> {
            // Passes the tapped entry's goods id, images and video file as extras.
            AppUtils.startActivity(activity, new Intent(activity, GoodsDetailsActivity.class).putExtra("id",goodsBeans.get(position).getGoods_id()).putExtra("imgs",goodsBeans.get(position).getImages())
                    .putExtra("video", goodsBeans.get(position).getVediofile()), false);
        }, ((view, position) -> {
            delCollect(position);
        }));
        recyclerView.setAdapter(adapter);

        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getCollect();
            // The indicators close after 500 ms whether or not the request has finished; a reply
            // that arrives later still updates the list.
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getCollect();
            refreshLayout.finishLoadMore(500);
        });

        page = 1;
        getCollect();
    }

    private void delCollect(int position) {
        Map<String, Object> params = new HashMap<>();
        final CollectGoodsBean bean = goodsBeans.get(position);
        params.put("goodsid", bean.getGoods_id());

        RestClient.builder()
                .url("api/user/goodsdel")
                .params(params)
                .success(result -> {
                    BaseResponse response = JSON.parseObject(result, new TypeReference<BaseResponse>() {});
                    MyToast.showCenterShort(activity,""+response.getMsg());
                    // Removes the entry that was tapped, wherever it now sits, then redraws the
                    // whole list.
                    goodsBeans.remove(bean);
                    adapter.notifyDataSetChanged();

                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build()
                .post();
    }

    private void getCollect() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Copied so the handlers know which page this reply belongs to, even if page has moved on
        // by the time it arrives.
        final int requestPage = page;
        RestClient.builder()
                .url("api/user/goodslist")
                .params(params)
                .success(result -> {
                    BaseListResponse<CollectGoodsBean> response = JSON.parseObject(result, new TypeReference<BaseListResponse<CollectGoodsBean>>() {});
                    // Page 1 replaces the list and later pages append. If page 1 comes back with
                    // null data, the list ends up empty.
                    if (requestPage == 1) {
                        goodsBeans.clear();
                    }
                    if (response.getData() != null) {
                        goodsBeans.addAll(response.getData());
                    }
                    adapter.notifyDataSetChanged();

                })
                .error((code, msg) -> {
                    // Rolls back a failed load-more so the next one asks for the same page. For
                    // example, if page 3 fails, page returns to 2 and the next load-more retries
                    // 3. Page is left alone if it has changed since, for example when a refresh
                    // reset it to 1.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                })
                .failure(() -> {
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                })
               .build()
                .post();
    }
}
