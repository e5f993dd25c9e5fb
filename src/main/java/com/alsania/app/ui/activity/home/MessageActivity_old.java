/*
 * Lists the user's messages in a pull-to-refresh, load-more list backed by the message endpoint.
 * initView builds the adapter with a click handler, wires refresh to reload page 1 and load-more
 * to advance the page, then loads page 1. getMessage captures the page at send time. A reply for
 * page 1 replaces the list and any other page appends to it. An error or failure on a later page
 * steps the counter back, so the same page is asked for again.
 */
package com.alsania.app.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.MessageBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.ui.activity.WebviewActivity;
import com.alsania.app.ui.activity.mine.OrderDetailsActivity;
import com.alsania.app.ui.adapter.MessageAdapter_old;
import com.alsania.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageActivity_old extends BaseTitleActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    RefreshLayout refresh;

    private Activity activity;
    /**
     * Next page to request, starting at 1; load-more raises it, and it is lowered again when that
     * request fails.
     */
    private int page;


    private MessageAdapter_old adapter;
    private List<MessageBean> messageBeans = new ArrayList<>();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        activity = this;
        setOnTitle("消息");
        setIBtnLeft(R.mipmap.icon_back);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // A message of type 1 opens its order by order_id; any other type shows its content in a
        // web view.
        adapter = new MessageAdapter_old(activity, messageBeans, (view, position) -> {

            if (messageBeans.get(position).getType().equals("1")) {
                Intent intent = new Intent(activity, OrderDetailsActivity.class);
                intent.putExtra("order_id", messageBeans.get(position).getOrder_id());
                AppUtils.startActivity(activity, intent, false);
            } else {
                Intent intent = new Intent(activity, WebviewActivity.class);
                intent.putExtra("title", "消息详情");
                intent.putExtra("content", messageBeans.get(position).getContent());
                AppUtils.startActivity(activity, intent, false);
            }

        });
        recyclerView.setAdapter(adapter);

        // The indicator is closed after a fixed 500 ms whether or not the reply has arrived by
        // then.
        refresh.setOnRefreshListener((refreshlayout) -> {
            page = 1;
            getMessage();
            refreshlayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener((refreshlayout) -> {
            page++;
            getMessage();
            refreshlayout.finishLoadMore(500);
        });

        page = 1;
        getMessage();
    }

    private void getMessage() {
        HashMap<String, Object> params = new HashMap<>();
        // Captured so the callbacks know which page they answer even if page changes while the
        // request is in flight.
        final int requestPage = page;
        params.put("page", requestPage);
        RestClient.builder()
                .url("api/user/message")
                .params(params)
                .success((response) -> {

                    BaseListResponse<MessageBean> listResponse =
                            JSON.parseObject(response, new TypeReference<BaseListResponse<MessageBean>>() {
                            });

                    // The page is the one captured when the request was sent.
                    if (requestPage == 1) {
                        // A page-1 reply replaces the list, so pull-to-refresh drops the old rows;
                        // later pages append.
                        messageBeans.clear();
                    }

                    // A null data list adds nothing, but the adapter is still notified.
                    if (listResponse.getData() != null) {
                        messageBeans.addAll(listResponse.getData());
                    }
                    adapter.notifyDataSetChanged();

                })
                .error((code, msg) -> {
                    // Undoes the load-more step only if nothing has moved page since. Example:
                    // page goes from 3 to 4 and the request fails, so page returns to 3 and the
                    // next load-more asks for 4 again. If a refresh reset page to 1 in the
                    // meantime, it stays 1.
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message;
    }
}
