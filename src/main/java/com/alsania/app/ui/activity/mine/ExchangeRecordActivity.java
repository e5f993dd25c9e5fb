/*
 * Shows the user's exchange history as a paged list, with pull-to-refresh and load-more, 15
 * records per request. The field page is shared by the refresh, load-more and event-bus callbacks.
 * getRecord captures page for each request and reconciles it when the response arrives. A handler
 * ticks once a second and asks the adapter to rebind every row with payload "1". The
 * "exchange_score_success" event from the exchange screen reloads the list from page 1.
 */
package com.alsania.app.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.ExchangeBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.net.result.PageBean;
import com.alsania.app.ui.adapter.ExchangeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExchangeRecordActivity extends BaseTitleActivity {
    private Activity activity;

    private ExchangeAdapter adapter;
    /**
     * Next page to request, counted from 1. Load-more raises it, and it is rolled back when that
     * request errors or fails.
     */
    private int page = 1;
    private int limit = 15;
    /**
     * Backing list shared with the adapter. Only getRecord's success handler changes it, and it
     * calls notifyDataSetChanged afterwards.
     */
    private List<ExchangeBean> exchanges = new ArrayList<>();


    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_record)
    RecyclerView rv_record;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;

        setOnTitle("兑换记录");
        setIBtnLeft(R.mipmap.icon_back);
        rv_record.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new ExchangeAdapter(activity, exchanges, (v, position) -> {

        });
        rv_record.setAdapter(adapter);
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getRecord();
            // The refresh indicator closes after 500 ms, whether or not the request has finished.
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            getRecord();
            refreshLayout.finishLoadMore(500);
        });
        page = 1;
        getRecord();
        // Starts the one-second tick, which posts itself again until onDestroy sets isStop.
        handler.sendEmptyMessageDelayed(0, 1000);

        LiveEventBus.get("exchange_score_success").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                page = 1;
                getRecord();
            }
        });

    }

    private void getRecord() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        // Records which page this request is for, because page may change before the response
        // comes back.
        final int requestPage = page;

        RestClient.builder()
                .url("api/Scoregoods/exchangeList")
                .params(params)
                .success(result -> {
                    BaseDataResponse<PageBean<ExchangeBean>> baseDataResponse = JSON.parseObject(result, new TypeReference<BaseDataResponse<PageBean<ExchangeBean>>>() {
                    });
                    // Drops a response for a page beyond the current one. For example, if
                    // load-more asks for page 3 and a refresh then resets page to 1, the page 3
                    // answer is ignored.
                    if (requestPage > page) {
                        return;
                    }
                    if (requestPage == 1) {
                        exchanges.clear();
                    }
                    if (baseDataResponse.getData() != null) {
                        PageBean<ExchangeBean> data = baseDataResponse.getData();
                        // For example, last_page 4 with requestPage 4 marks the list as having no
                        // more data, which stops further load-more.
                        if (requestPage >= data.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        if (data.getData() != null) {
                            exchanges.addAll(data.getData());
                        }
                    }
                    adapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {
                    // Rolls back a failed load-more. If page 3 fails while page is still 3, page
                    // returns to 2, so the next load-more asks for 3 again; nothing changes if a
                    // refresh has already moved page.
                    if (requestPage > 1 && requestPage == page) {
                        page = requestPage - 1;
                    }
                })
                .failure(() -> {
                    if (requestPage > 1 && requestPage == page) {
                        page = requestPage - 1;
                    }
                })
                .build()
                .post();
    }


    /**
     * Set in onDestroy; the handler checks it before scheduling the next tick.
     */
    private boolean isStop = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (adapter != null) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        // Passing a payload lets the adapter's payload-aware bind update a row in
                        // part; what it updates is up to ExchangeAdapter.
                        adapter.notifyItemChanged(i, "1");
                    }
                }
                if (!isStop) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStop = true;
    }
}
