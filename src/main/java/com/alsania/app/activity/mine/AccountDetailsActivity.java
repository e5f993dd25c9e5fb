/*
 * Shows a paged, month-filtered list of account records whose kind comes from the intent's "type"
 * extra (1, 2 or 3). Types 1 and 3 also get a tab switch between a balance list and a second list.
 * The activity keeps page, time, index and type as shared state. Every trigger (first load,
 * pull-to-refresh, load-more, month picker, tab tap) adjusts that state, empties the matching list
 * when starting over, and calls getRecordBalance or getRecordWG. Those methods post the state as
 * request parameters, append the returned rows to the list and hand it to whichever of the three
 * adapters onCreate built for the type.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alsania.app.R;
import com.alsania.app.adapter.AccountDetails1Adapter;
import com.alsania.app.adapter.AccountDetails2Adapter;
import com.alsania.app.adapter.AccountDetails3Adapter;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.BalanceDetailsBean;
import com.alsania.app.bean.AlsaniaDetailsBean;
import com.alsania.app.http.BaseRequestListInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.UnixTimeUtils;
import com.alsania.app.weight.ProgressDialog;
import com.alsania.app.weight.wheelview.SelectDateYearMonthDialog;
import com.alsania.app.weight.wheelview.SelectInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AccountDetailsActivity extends BaseActivity {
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

    private Activity activity;
    private ProgressDialog progressDialog;

    private AccountDetails1Adapter adapter1;
    private AccountDetails2Adapter adapter2;
    private AccountDetails3Adapter adapter3;

    /**
     * 1-based page requested from the server. It is reset to 1 whenever a list starts over, and
     * moved back by one when a later page fails.
     */
    private int page;
    /**
     * Selected month, as produced by UnixTimeUtils.Date2TimeStamp from the label text, and sent as
     * the time parameter of both fetches.
     */
    private String time;
    /**
     * Selected tab: 0 loads balanceDetails through getRecordBalance, 1 loads alsaniaDetailsBeans
     * through getRecordWG. Type 3 never assigns it in onCreate, so it starts at the int default 0
     * like the other types.
     */
    private int index;
    /**
     * Screen kind from the intent: 1 expense, 2 recharge, 3 income, going by the titles set in
     * onCreate. It also picks the single adapter that gets created, so the other two adapter
     * fields stay null.
     */
    private int type;

    /**
     * Rows accumulated across pages. The same list object is given to adapter2 at construction, so
     * for type 2 notifyDataSetChanged alone shows changes. Adapters 1 and 3 are handed the list
     * again through setBalanceDetails after each change.
     */
    private List<BalanceDetailsBean> balanceDetails = new ArrayList<>();
    /**
     * Rows accumulated across pages for tab 1, filled by getRecordWG and passed to adapter1 or
     * adapter3 through setAlsaniaDetailsBeans.
     */
    private List<AlsaniaDetailsBean> alsaniaDetailsBeans = new ArrayList<>();



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);

        activity = this;

        // A missing extra defaults to 1, the expense screen. A value outside 1 to 3 sets no title
        // and leaves the tab row as laid out, but still gets adapter3 below.
        type = this.getIntent().getIntExtra("type", 1);
        if (type == 1) {
            //支出
            setOnTitle("支出明细");
            index = 0;
            layout_type.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            //充值
            setOnTitle("充值明细");
            index = 0;
            layout_type.setVisibility(View.GONE);
        } else if (type == 3) {
            //收入
            setOnTitle("收入明细");
            layout_type.setVisibility(View.VISIBLE);
        }
        setIBtnLeft(R.drawable.icon_back);
        progressDialog = new ProgressDialog(activity);

        // Calendar.MONTH is zero-based, hence the +1. The label is written as year, 年, month, 月
        // and then parsed back with the pattern yyyy年MM月 to get the time parameter, so the label
        // text and the request stay in step.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        tv_time.setText(year + "年" + month + "月");
        time = UnixTimeUtils.Date2TimeStamp(tv_time.getText().toString(), "yyyy年MM月");

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // Exactly one adapter is built: adapter1 for type 1, adapter2 for type 2, adapter3 for
        // anything else. Later code calls the adapter that matches type, so those branches must
        // mirror this one.
        if (type == 1) {
            adapter1 = new AccountDetails1Adapter(activity, new MyOnClickListener() {
                @Override
                public void onClickListener(View v, int i) {
                }
            });
            recyclerView.setAdapter(adapter1);
        } else if (type == 2) {
            adapter2 = new AccountDetails2Adapter(activity, balanceDetails, new MyOnClickListener() {
                @Override
                public void onClickListener(View v, int i) {
                }
            });
            recyclerView.setAdapter(adapter2);
        } else  {
            adapter3 = new AccountDetails3Adapter(activity, new MyOnClickListener() {
                @Override
                public void onClickListener(View v, int i) {
                }
            });
            recyclerView.setAdapter(adapter3);
        }

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After a 2000 ms delay, page goes back to 1, the current tab's list is emptied
                // and shown empty, and the first page is fetched again. finishRefresh runs as soon
                // as the request is issued, not when it answers; the progress dialog covers the
                // wait.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (index == 0) {
                            balanceDetails.clear();
                            if (type == 1) {
                                adapter1.setBalanceDetails(balanceDetails);
                            } else if (type == 2) {
                                adapter2.notifyDataSetChanged();
                            } else {
                                adapter3.setBalanceDetails(balanceDetails);
                            }
                            getRecordBalance();
                        } else {
                            alsaniaDetailsBeans.clear();
                            if (type == 1) {
                                adapter1.setIndex(index);
                                adapter1.setAlsaniaDetailsBeans(alsaniaDetailsBeans);
                            } else {
                                adapter3.setIndex(index);
                                adapter3.setAlsaniaDetailsBeans(alsaniaDetailsBeans);
                            }
                            getRecordWG();
                        }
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
                        // Advances to the next page and appends to the current tab's list; the
                        // fetch methods undo the increment on failure. Example: page 2 becomes 3,
                        // the request fails, page returns to 2, so the next pull asks for 3 again.
                        page++;
                        if (index == 0) {
                            getRecordBalance();
                        } else {
                            getRecordWG();
                        }
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });

        // This empty listener is replaced further down when the activity itself is registered for
        // tv_time, so month-label clicks end up in onClick.
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Initial load. index is 0 here for every type, so the balance list for the current month
        // is fetched first with page 1.
        page = 1;
        if (index == 0) {
            balanceDetails.clear();
            if (type == 1) {
                adapter1.setIndex(index);
                adapter1.setBalanceDetails(balanceDetails);
            } else if (type == 2) {
                adapter2.notifyDataSetChanged();
            } else {
                adapter3.setIndex(index);
                adapter3.setBalanceDetails(balanceDetails);
            }
            getRecordBalance();
        } else {
            balanceDetails.clear();
            if (index != 1) {
                index = 1;
                if (type == 1) {
                    adapter1.setIndex(index);
                    adapter1.setAlsaniaDetailsBeans(alsaniaDetailsBeans);
                } else {
                    adapter3.setIndex(index);
                    adapter3.setAlsaniaDetailsBeans(alsaniaDetailsBeans);
                }
                getRecordWG();
            }
        }

        // Clicks on the month label and both tabs are routed to onClick below.
        tv_time.setOnClickListener(this);
        tv_type_balance.setOnClickListener(this);
        tv_type_alsania.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The picker's result string replaces the label and is parsed into time with the same
        // pattern as in onCreate. The current tab then restarts from page 1 with an emptied list.
        if (v == tv_time) {
            //选择时间
            SelectDateYearMonthDialog dia1 = new SelectDateYearMonthDialog(new SelectInterface() {
                @Override
                public void selectedResult(String string) {
                    tv_time.setText(string);
                    time = UnixTimeUtils.Date2TimeStamp(tv_time.getText().toString(), "yyyy年MM月");
                    page = 1;
                    if (index == 0) {
                        balanceDetails.clear();
                        if (type == 1) {
                            adapter1.setBalanceDetails(balanceDetails);
                        } else if (type == 2) {
                            adapter2.notifyDataSetChanged();
                        } else {
                            adapter3.setBalanceDetails(balanceDetails);
                        }
                        getRecordBalance();
                    } else {
                        alsaniaDetailsBeans.clear();
                        if (type == 1) {
                            adapter1.setAlsaniaDetailsBeans(alsaniaDetailsBeans);
                        } else {
                            adapter3.setAlsaniaDetailsBeans(alsaniaDetailsBeans);
                        }
                        getRecordWG();
                    }
                }
            });
            dia1.showDateDialog(activity);
        } else if (v == tv_type_balance) {
            // Tapping the balance tab always recolours both tabs, but reloads only when switching
            // from the other tab, so repeated taps neither refetch nor reset the list.
            tv_type_balance.setTextColor(ContextCompat.getColor(activity, R.color.btn_end));
            tv_type_alsania.setTextColor(ContextCompat.getColor(activity, R.color.c3));
            if (index != 0) {
                index = 0;
                page = 1;
                balanceDetails.clear();
                if (type == 1) {
                    adapter1.setIndex(index);
                    adapter1.setBalanceDetails(balanceDetails);
                } else {
                    adapter3.setIndex(index);
                    adapter3.setBalanceDetails(balanceDetails);
                }
                getRecordBalance();
            }
        } else if (v == tv_type_alsania) {
            // Same handling as the balance tab, but for index 1; the reload goes through
            // getRecordWG.
            tv_type_alsania.setTextColor(ContextCompat.getColor(activity, R.color.btn_end));
            tv_type_balance.setTextColor(ContextCompat.getColor(activity, R.color.c3));
            if (index != 1) {
                index = 1;
                page = 1;
                alsaniaDetailsBeans.clear();
                if (type == 1) {
                    adapter1.setIndex(index);
                    adapter1.setAlsaniaDetailsBeans(alsaniaDetailsBeans);
                } else {
                    adapter3.setIndex(index);
                    adapter3.setAlsaniaDetailsBeans(alsaniaDetailsBeans);
                }
                getRecordWG();
            }
        }
    }

    /**
     * Fetches one page of balance rows for the current type, page and month from api/Log/index. On
     * code "1" with non-null data, the rows are appended after earlier pages and the list is
     * pushed to the adapter matching type. Any other code leaves the list untouched. The dialog
     * shown first is dismissed in both callbacks.
     */
    private void getRecordBalance() {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        params.put("time", time);
        RequestManager.getInstance(activity).requestAsyn("api/Log/index", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                // fastjson parses with a TypeReference so that getData yields BalanceDetailsBean
                // elements rather than generic JSON objects.
                BaseRequestListInfo baseRequestListInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<BalanceDetailsBean>>() {
                });
                if (baseRequestListInfo.getCode().equals("1")) {
                    if (baseRequestListInfo.getData() != null) {
                        balanceDetails.addAll(baseRequestListInfo.getData());
                        if (type == 1) {
                            adapter1.setBalanceDetails(balanceDetails);
                        } else if (type == 2) {
                            adapter2.notifyDataSetChanged();
                        } else {
                            adapter3.setBalanceDetails(balanceDetails);
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
                // Only a load-more increment is rolled back. Page 1 stays at 1, so a failed first
                // load is later retried with page 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Fetches one page of the tab-1 list from api/log/scorelist. The type parameter is 1 for the
     * expense screen and 2 for any other type, so type 3 is sent as 2. Rows are appended on code
     * "1", and only types 1 and 3 pass them to an adapter.
     */
    private void getRecordWG() {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type == 1 ? 1 : 2);
        params.put("page", page);
        params.put("time", time);
        RequestManager.getInstance(activity).requestAsyn("api/log/scorelist", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestListInfo baseRequestListInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<AlsaniaDetailsBean>>() {
                });
                if (baseRequestListInfo.getCode().equals("1")) {
                    if (baseRequestListInfo.getData() != null) {
                        alsaniaDetailsBeans.addAll(baseRequestListInfo.getData());
                        if (type == 1) {
                            // The adapter is switched to index 1 here as well, so the appended
                            // rows render as the second list even if the caller did not set the
                            // index.
                            adapter1.setIndex(1);
                            adapter1.setAlsaniaDetailsBeans(alsaniaDetailsBeans);
                        } else if (type == 3) {
                            adapter3.setIndex(1);
                            adapter3.setAlsaniaDetailsBeans(alsaniaDetailsBeans);
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
