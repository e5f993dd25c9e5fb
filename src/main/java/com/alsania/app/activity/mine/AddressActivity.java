/*
 * Shows the user's delivery addresses in a paged, pull-to-refresh list loaded from
 * "api/adress/lists". It also opens an editor for a new or existing address. A pull-down resets
 * the page and the list and reloads page 1. A pull-up raises the page and appends the next page to
 * the same list the adapter renders. When opened with extra "type" 1, tapping a row hands that
 * address back to the caller with result code 1, and any result code 1 from the editor triggers a
 * fresh reload.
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
import com.alsania.app.adapter.AddressAdapter;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.AddressBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestListInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.weight.ProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    RefreshLayout refresh;

    private Activity activity;

    /**
     * 1-based page number sent with each list request; it is reset to 1 on refresh and raised by
     * one for each load-more.
     */
    private int page = 1;

    /**
     * Backing list shared with the adapter, so every change here is followed by a
     * notifyDataSetChanged call.
     */
    private List<AddressBean> addressBeans = new ArrayList<>();

    private AddressAdapter adapter;

    private ProgressDialog progressDialog;

    /**
     * Opening mode read from the intent; it defaults to 2 when no extra is given, and only value 1
     * makes row taps return an address.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        activity = this;
        setOnTitle("我的收货地址");
        setIBtnLeft(R.drawable.icon_back);
        setRight("新增地址");
        progressDialog = new ProgressDialog(activity, "");
        type = getIntent().getIntExtra("type", 2);
        initView();
    }


    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new AddressAdapter(activity, addressBeans,new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int pos) {
             // In any other mode a row tap does nothing.
             if(type == 1){
                 Intent intent = new Intent();
                 intent.putExtra("address",(Serializable)addressBeans.get(pos));
                 setResult(1,intent);
                 AppUtils.finishActivity(activity);
             }
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int pos) {
                // Opens the editor with the tapped address and editor type 2, using request code 1
                // so onActivityResult can reload on return.
                AppUtils.startActivityForResult(activity, new Intent(activity, EditAddressActivity.class).putExtra("address", (Serializable) addressBeans.get(pos)).putExtra("type",2), 1, false);
            }
        });

        recyclerView.setAdapter(adapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Clearing before the request stops page 1 from being appended after the old rows.
                addressBeans.clear();
                adapter.notifyDataSetChanged();

                getAddress(1);

            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                getAddress(2);
            }
        });
        // Starts the refresh animation, which fires the refresh listener above and so performs the
        // first page-1 load.
        refresh.autoRefresh();
    }

    /**
     * The parameter shadows the field of the same name and only says which indicator to stop: 1
     * for refresh, 2 for load-more.
     */
    private void getAddress(final int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        params.put("page", page);
        RequestManager.getInstance(activity).requestAsyn("api/adress/lists", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // Indicators are stopped before parsing, so they end whatever the response holds.
                if (type == 1) {
                    refresh.finishRefresh();
                } else if (type == 2) {
                    refresh.finishLoadmore();
                }
                BaseRequestListInfo<AddressBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<AddressBean>>() {
                });
                // Only code "1" with non-null data appends rows; an empty page leaves the list as
                // it was.
                if (requestInfo.getCode().equals("1")) {
                    if (requestInfo.getData() != null) {
                        addressBeans.addAll(requestInfo.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (type == 1) {
                    refresh.finishRefresh();
                } else if (type == 2) {
                    refresh.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onClickRight(){
        super.onClickRight();
        // Editor type 1 opens it for a new address.
        AppUtils.startActivityForResult(activity, new Intent(activity, EditAddressActivity.class).putExtra("type", 1), 1, false);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any screen that returns result code 1 here reloads
        // from page 1.
        if (resultCode == 1) {
          refresh.autoRefresh();
         }
    }
}
