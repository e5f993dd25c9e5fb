/*
 * Lists the user's saved goods from "api/user/goodslist" in a paged list with pull-to-refresh and
 * load-more. Tapping a row opens a goods detail screen, and a saved item can be removed through
 * "api/user/goodsdel". A generation counter, raised on each refresh and captured by each request,
 * lets late responses from before a refresh be dropped so they are not appended to the new list.
 * Refresh and load-more both run after a 2000 ms delay and stop their indicators right after
 * sending, without waiting for the response. The first page is loaded directly in onCreate.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alsania.app.R;
import com.alsania.app.activity.home.GoodsDetailsActivity;
import com.alsania.app.adapter.CollectAdapter;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.CollectGoodsBean;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.BaseRequestListInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    RefreshLayout refresh;

    private Activity activity;

    private ProgressDialog progressDialog;

    private CollectAdapter adapter;

    private List<CollectGoodsBean> goodsBeans = new ArrayList<>();

    /**
     * Current 1-based page; set to 1 before the first load and on each refresh.
     */
    private int page;

    /**
     * Counts refreshes; a response is applied only if this value has not changed since its request
     * was made.
     */
    private int generation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        activity = this;
        setOnTitle("我的收藏");
        setIBtnLeft(R.drawable.icon_back);
        progressDialog = new ProgressDialog(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new CollectAdapter(activity, goodsBeans,new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int pos) {
                // Passes the goods id, images and video of the tapped row to the detail screen.
                AppUtils.startActivity(activity,new Intent(activity, GoodsDetailsActivity.class).putExtra("id", goodsBeans.get(pos).getGoods_id())
                        .putExtra("imgs", goodsBeans.get(pos).getImages())
                        .putExtra("video", goodsBeans.get(pos).getVediofile()), false);
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int pos) {
                delCollect(pos);
            }
        });
        recyclerView.setAdapter(adapter);


        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      page = 1;
                      // Raising the generation before clearing marks every request still in flight
                      // as stale.
                      generation++;
                      goodsBeans.clear();
                      adapter.notifyDataSetChanged();
                      getCollect();
                        // The indicator ends as soon as the request is sent, not when the data
                        // arrives.
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getCollect();
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
        // The first load does not go through the refresh listener, so the generation stays 0 for
        // it.
        page = 1;
        goodsBeans.clear();
        adapter.notifyDataSetChanged();
        getCollect();

    }


    /**
     * pos is captured when the delete is tapped and used again when the response arrives to remove
     * that row.
     */
    private void delCollect(final int pos) {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsid", goodsBeans.get(pos).getGoods_id());
        RequestManager.getInstance(activity).requestAsyn("api/user/goodsdel", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, requestInfo.getMsg() + "");
                if(requestInfo.getCode().equals("1")){
                    // The row is removed locally only on code "1"; the server message is shown
                    // either way.
                    goodsBeans.remove(pos);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
               progressDialog.dismiss();
            }
        });
    }

    private void getCollect() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Page and generation are copied at send time so the callback can compare them with the
        // fields when it runs.
        final int requestPage = page;
        final int requestGeneration = generation;
        RequestManager.getInstance(activity).requestAsyn("api/user/goodslist", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {

                BaseRequestListInfo<CollectGoodsBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<CollectGoodsBean>>() {
                });
                // Example: a load-more for page 3 is sent at generation 0, then a refresh raises
                // the generation to 1; the page-3 reply returns here without touching the new
                // list.
                if (requestGeneration != generation) {
                    return;
                }
                if (requestInfo.getCode().equals("1")) {
                    if (requestInfo.getData() != null) {
                        goodsBeans.addAll(requestInfo.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Rolls back a failed load-more so the next one asks for the same page, e.g. a
                // failed page 3 returns page to 2. It is skipped if a refresh or another load-more
                // has changed the state since, and page 1 is never lowered.
                if (requestGeneration == generation && page == requestPage && page > 1) {
                    page--;
                }
            }
        });
    }
}
