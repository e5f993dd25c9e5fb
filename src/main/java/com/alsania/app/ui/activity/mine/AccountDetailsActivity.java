/*
 * Lists one month of account records in a paged RecyclerView, loading balance records from
 * api/Log/index when index is 0 and alsania records from api/log/scorelist when index is 1.
 * Start-up, pull-to-refresh, picking a month and switching tab each set page to 1, clear the
 * active list, notify the adapter and then send the matching request. Load-more only advances page
 * and sends the same request again. Both request methods read the shared page, time and type
 * fields and fill the shared lists: a page-1 response replaces the list and later pages are
 * appended. A failed request steps page back through onRecordLoadFailed, so the next load-more
 * asks for the same page again.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.BalanceDetailsBean;
import com.alsania.app.bean.AlsaniaDetailsBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.ui.adapter.AccountDetails1Adapter;
import com.alsania.app.ui.adapter.AccountDetails2Adapter;
import com.alsania.app.ui.adapter.AccountDetails3Adapter;
import com.alsania.app.utils.UnixTimeUtils;
import com.alsania.app.weight.wheelview.SelectDateYearMonthDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one month of account records. The intent's "type" picks the title, the adapter and whether
 * the balance/alsania switch is shown; index picks which list and endpoint are used.
 */
public class AccountDetailsActivity extends BaseTitleActivity {

    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.layout_type)
    LinearLayout layout_type;
    @BindView(R.id.tv_type_balance)
    TextView tv_type_balance;
    @BindView(R.id.tv_type_alsania)
    TextView tv_type_alsania;

    /**
     * Kept so the lambdas and dialogs below can use the activity as their Context.
     */
    private Activity activity;

    /**
     * Read from the intent once and never changed. Any value other than 1, 2 or 3 sets no title,
     * leaves layout_type as inflated and falls through to adapter3.
     */
    private int type;//1:支出明细  2：充值明细  3：收入明细
    /**
     * Set to 0 in initView and changed only by the two tab clicks. It decides which list, endpoint
     * and adapter data are used.
     */
    private int index;//0:余额   1:挖瓜
    /**
     * Only the adapter matching type is created and the other two stay null, so every use below
     * sits behind the same type test.
     */
    private AccountDetails1Adapter adapter1;
    private AccountDetails2Adapter adapter2;
    private AccountDetails3Adapter adapter3;
    /**
     * 1-based page number sent with each request: reset to 1 on every reload, raised by load-more
     * and lowered again on failure.
     */
    private int page;
    /**
     * The value returned by Date2TimeStamp for the month label, sent as the "time" parameter. It
     * is recomputed whenever the label changes.
     */
    private String time;

    /**
     * Handed to adapter2 at construction, so for type 2 a notify is enough. Types 1 and 3 receive
     * it through setBalanceDetails after each response.
     */
    private List<BalanceDetailsBean> balanceDetails = new ArrayList<>();
    /**
     * Filled only by getRecordWG and passed to adapter1 or adapter3 through
     * setAlsaniaDetailsBeans.
     */
    private List<AlsaniaDetailsBean> alsaniaDetailsBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        // Falls back to 1 when the extra is missing.
        type = getIntent().getIntExtra("type", 1);
        index = 0;
        if (type == 1) {
            setOnTitle("支出明细");
            // The balance/alsania switch is shown only for types 1 and 3. Type 2 hides it, so its
            // index stays 0 and it only ever loads balance records.
            layout_type.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            setOnTitle("充值明细");
            layout_type.setVisibility(View.GONE);
        } else if (type == 3) {
            setOnTitle("收入明细");
            layout_type.setVisibility(View.VISIBLE);
        }
        setIBtnLeft(R.mipmap.icon_back);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January reads 0 and is shown as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        tv_time.setText(year + "年" + month + "月");
        // The label text is parsed back with the matching pattern, so time always follows what is
        // displayed. The month-picker callback repeats this step.
        time = UnixTimeUtils.Date2TimeStamp(tv_time.getText().toString(), "yyyy年MM月");
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is chosen by the same type test used for the title.
        if (type == 1) {
            adapter1 = new AccountDetails1Adapter(activity);
            recyclerView.setAdapter(adapter1);
        } else if (type == 2) {
            adapter2 = new AccountDetails2Adapter(activity, balanceDetails);
            recyclerView.setAdapter(adapter2);
        } else {
            adapter3 = new AccountDetails3Adapter(activity);
            recyclerView.setAdapter(adapter3);
        }

        //刷新
        refresh.setOnRefreshListener(refreshLayout -> {
            // Resetting page first makes the response count as page 1, so it replaces the list
            // instead of appending to it.
            page = 1;
            if (index == 0) {
                // Clearing before the request empties the visible list at once, while the response
                // is still pending.
                balanceDetails.clear();
                if (type == 1) {
                    adapter1.setIndex(index);
                    adapter1.notifyDataSetChanged();
                } else if (type == 2) {
                    adapter2.notifyDataSetChanged();
                } else {
                    adapter3.setIndex(index);
                    adapter3.notifyDataSetChanged();
                }
                getRecordBalance();
            } else {
                alsaniaDetailsBeans.clear();
                if (type == 1) {
                    adapter1.setIndex(index);
                    adapter1.notifyDataSetChanged();
                } else {
                    adapter3.setIndex(index);
                    adapter3.notifyDataSetChanged();
                }
                getRecordWG();
            }
            // Closes the refresh indicator after 500 ms whether or not the request has returned.
            // The list updates later, when the response arrives.
            refreshLayout.finishRefresh(500);
        });
        //加载
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // The page advances before the request and is stepped back on error or failure.
            page++;
            if (index == 0) {
                getRecordBalance();
            } else {
                getRecordWG();
            }
            // As with refresh, the load-more indicator closes on a 500 ms timer rather than when
            // the response arrives.
            refreshLayout.finishLoadMore(500);
        });
        // Initial load. Because index was just set to 0, only the balance branch runs here.
        page = 1;
        if (index == 0) {
            balanceDetails.clear();
            if (type == 1) {
                adapter1.setIndex(index);
                adapter1.notifyDataSetChanged();
            } else if (type == 2) {
                adapter2.notifyDataSetChanged();
            } else {
                adapter3.setIndex(index);
                adapter3.notifyDataSetChanged();
            }
            getRecordBalance();
        } else {
            alsaniaDetailsBeans.clear();
            if (type == 1) {
                adapter1.setIndex(index);
                adapter1.notifyDataSetChanged();
            } else {
                adapter3.setIndex(index);
                adapter3.notifyDataSetChanged();
            }
            getRecordWG();
        }
    }

    @OnClick({R.id.tv_time, R.id.tv_type_balance, R.id.tv_type_alsania})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_time:
                // The dialog returns the chosen month as label text. It is shown, parsed into
                // time, and the active list is reloaded from page 1.
                SelectDateYearMonthDialog selectDateYearMonthDialog = new SelectDateYearMonthDialog(date -> {
                    tv_time.setText(date);
                    time = UnixTimeUtils.Date2TimeStamp(tv_time.getText().toString(), "yyyy年MM月");
                    page = 1;
                    if (index == 0) {
                        balanceDetails.clear();
                        if (type == 1) {
                            adapter1.setIndex(index);
                            adapter1.notifyDataSetChanged();
                        } else if (type == 2) {
                            adapter2.notifyDataSetChanged();
                        } else {
                            adapter3.setIndex(index);
                            adapter3.notifyDataSetChanged();
                        }
                        getRecordBalance();
                    } else {
                        alsaniaDetailsBeans.clear();
                        if (type == 1) {
                            adapter1.setIndex(index);
                            adapter1.notifyDataSetChanged();
                        } else {
                            adapter3.setIndex(index);
                            adapter3.notifyDataSetChanged();
                        }
                        getRecordWG();
                    }
                });
                selectDateYearMonthDialog.showDateDialog(activity);
                break;
            case R.id.tv_type_balance:
                // The tapped tab gets the highlight color and the other one goes back to dark
                // gray. This recoloring happens even when the tab is already selected, but a
                // reload happens only when index actually changes.
                tv_type_balance.setTextColor(Color.parseColor("#f24430"));
                tv_type_alsania.setTextColor(Color.parseColor("#333333"));
                if (index != 0) {
                    index = 0;
                    page = 1;
                    balanceDetails.clear();
                    if (type == 1) {
                        adapter1.setIndex(index);
                        adapter1.notifyDataSetChanged();
                    } else if (type == 2) {
                        adapter2.notifyDataSetChanged();
                    } else {
                        adapter3.setIndex(index);
                        adapter3.notifyDataSetChanged();
                    }
                    getRecordBalance();
                }
                break;
            case R.id.tv_type_alsania:
                tv_type_alsania.setTextColor(Color.parseColor("#f24430"));
                tv_type_balance.setTextColor(Color.parseColor("#333333"));
                if (index != 1) {
                    index = 1;
                    page = 1;
                    alsaniaDetailsBeans.clear();
                    // The alsania tab is only visible for types 1 and 3, so the else branch reaches
                    // adapter3.
                    if (type == 1) {
                        adapter1.setIndex(index);
                        adapter1.notifyDataSetChanged();
                    } else {
                        adapter3.setIndex(index);
                        adapter3.notifyDataSetChanged();
                    }
                    getRecordWG();
                }
                break;
        }
    }

    /**
     * 获取余额收支明细
     */
    private void getRecordBalance() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        // Captures page at send time, so the handler decides between clearing and appending by
        // this request's own page even if page changes before the reply. For example, a refresh
        // sends page 1 and its reply clears the list; a later load-more sends page 2 and its reply
        // appends.
        final int requestPage = page;
        params.put("time", time);
        RestClient.builder()
                .url("api/Log/index")
                .params(params)
                .success(response -> {
                    // When data is null the list keeps its content. For page 1 that content is
                    // already cleared, so the list ends up empty.
                    BaseListResponse baseListResponse = JSON.parseObject(response, new TypeReference<BaseListResponse<BalanceDetailsBean>>() {
                    });
                    if (requestPage == 1) {
                        balanceDetails.clear();
                    }
                    if (baseListResponse.getData() != null) {
                        balanceDetails.addAll(baseListResponse.getData());
                    }
                    // The type 2 adapter already holds balanceDetails, so it only needs a notify.
                    if (type == 1) {
                        adapter1.setBalanceDetails(balanceDetails);
                    } else if (type == 2) {
                        adapter2.notifyDataSetChanged();
                    } else {
                        adapter3.setBalanceDetails(balanceDetails);
                    }
                })
                .error((code, msg) -> {
                    // Error and failure are handled the same way: both undo a load-more page step.
                    onRecordLoadFailed();
                })
                .failure(() -> {
                    onRecordLoadFailed();
                })
                .build()
                .post();

    }

    /**
     * 获取WG收入支出明细
     */
    private void getRecordWG() {
        Map<String, Object> params = new HashMap<>();
        // Type 1 is sent as 1 and every other type as 2, so type 3 requests with 2.
        if (type == 1) {
            params.put("type", 1);
        } else {
            params.put("type", 2);
        }
        params.put("page", page);
        final int requestPage = page;
        params.put("time", time);
        RestClient.builder()
                .url("api/log/scorelist")
                .params(params)
                .success(response -> {
                    BaseListResponse baseListResponse = JSON.parseObject(response, new TypeReference<BaseListResponse<AlsaniaDetailsBean>>() {
                    });
                    if (requestPage == 1) {
                        alsaniaDetailsBeans.clear();
                    }
                    if (baseListResponse.getData() != null) {
                        alsaniaDetailsBeans.addAll(baseListResponse.getData());
                    }
                    // The adapter is switched to index 1 again here before it receives the alsania
                    // list. Type 2 never reaches this call.
                    if (type == 1) {
                        adapter1.setIndex(1);
                        adapter1.setAlsaniaDetailsBeans(alsaniaDetailsBeans);
                    } else if (type == 3) {
                        adapter3.setIndex(1);
                        adapter3.setAlsaniaDetailsBeans(alsaniaDetailsBeans);
                    }
                })
                .error((code, msg) -> {
                    onRecordLoadFailed();
                })
                .failure(() -> {
                    onRecordLoadFailed();
                })
                .build()
                .post();
    }

    /**
     * Only undoes a load-more increment, so page never drops below 1. For example, a load-more
     * moves page from 3 to 4; if that request fails, page returns to 3 and the next load-more asks
     * for 4 again.
     */
    private void onRecordLoadFailed() {
        if (page > 1) {
            page--;
        }
    }

}
