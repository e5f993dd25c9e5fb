/*
 * Shows the user's messages in a RecyclerView, fetched page by page from api/user/message into a
 * single list of MessageBean. The page field and the messageBeans list are shared by the
 * pull-to-refresh handler, the load-more handler and the request callback. Refresh resets to page
 * 1 and empties the list, load-more bumps the page, and each successful response appends its rows.
 * Tapping a row opens order details for type "1" messages and a web view of the message content
 * otherwise.
 */
package com.alsania.app.activity.home;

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
import com.alsania.app.activity.WebviewActivity;
import com.alsania.app.activity.mine.OrderDetailsActivity;
import com.alsania.app.adapter.MessageAdapter;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.MessageBean;
import com.alsania.app.http.BaseRequestListInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息管理
 */

public class MessageActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    RefreshLayout refresh;

    private Activity activity;
    private MessageAdapter adapter;
    /**
     * Rows accumulated across pages. It is emptied only on the first load or on refresh, and
     * appended to on each successful response.
     */
    private List<MessageBean> messageBeans = new ArrayList<>();
    /**
     * The page number sent with each request, starting at 1. For example, load-more makes it 2; if
     * that request fails it goes back to 1, so the next load-more asks for page 2 again.
     */
    private int page;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        activity = this;
        setOnTitle("消息");
        setIBtnLeft(R.drawable.icon_back);
        initMessage();
    }

    /**
     * Sets up the list, the click routing and both swipe handlers before the first fetch, so the
     * first response already has an adapter to notify.
     */
    private void initMessage() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MessageAdapter(activity, messageBeans, new MyOnClickListener() {
            @Override
            public void onClickListener(View v, int position) {
                // The position is used directly as an index into messageBeans. Only the type
                // string "1" routes to order details with the row's order id; any other type falls
                // to the web view branch.
                if (messageBeans.get(position).getType().equals("1")) {
                    //跳转到订单详情
                    AppUtils.startActivity(activity, new Intent(activity, OrderDetailsActivity.class)
                            .putExtra("order_id", messageBeans.get(position).getOrder_id()), false);
                } else {
                    // Messages that are not orders reuse the generic web view screen, with a fixed
                    // title and the message content passed as the "content" extra.
                    AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class)
                            .putExtra("title", "消息详情")
                            .putExtra("content", messageBeans.get(position).getContent()), false);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // View.postDelayed runs the reset 2000 ms after the pull on the UI thread, where
                // the adapter may be notified.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        messageBeans.clear();
                        // Notifying right after clear keeps the RecyclerView from showing rows
                        // that are no longer in the list.
                        adapter.notifyDataSetChanged();
                        getMessage();
                        // finishRefresh is called right after getMessage, not from the request
                        // callback, so the spinner stops without waiting for the response.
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
                        // Incremented before the request goes out; onReqFailed undoes this when
                        // the request fails.
                        page++;
                        getMessage();
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
        // The same reset as a refresh, done immediately for the first load.
        page = 1;
        messageBeans.clear();
        adapter.notifyDataSetChanged();
        getMessage();
    }

    //消息列表
    private void getMessage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Only the page number is sent. The response is handed back as an object whose toString is
        // parsed as JSON below.
        RequestManager.getInstance(activity).requestAsyn("api/user/message", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestListInfo<MessageBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<MessageBean>>() {
                });
                // Rows are appended only when the code is "1" and data is non-null; any other
                // response leaves the list untouched.
                if (requestInfo.getCode().equals("1") && requestInfo.getData() != null) {
                    messageBeans.addAll(requestInfo.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Rolls back the load-more increment so the same page is requested again. Page 1
                // is never decremented, so page stays at least 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
