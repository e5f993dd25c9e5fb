/*
 * Shows the user's shipping addresses in a vertical list, and either hands a tapped address back
 * to the caller or opens it in EditAddressActivity. initView wires the list, pull-to-refresh and a
 * "refresh_address" event to the same getAddress call. getAddress posts the stored token and
 * replaces the contents of addressBeans, the list the adapter also reads, with the server's
 * result. The "type" extra is read once in initView with 2 as the default, and it decides what a
 * row tap does.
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
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.AddressBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.ui.adapter.AddressAdapter;
import com.alsania.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseTitleActivity {
    private Activity activity;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned; getAddress
     * clears and refills it before notifying the adapter.
     */
    private List<AddressBean> addressBeans = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    private AddressAdapter adapter;
    //1表示选择地址并返回  2表示 正常查看界面
    private int type;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("我的收货地址");
        setIBtnLeft(R.mipmap.icon_back);
        setRight("新增地址");
        type = getIntent().getIntExtra("type",2);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // The first listener depends on type. With 1, the chosen address goes back with result
        // code 1 and the screen closes; any other value opens the editor with type 2. The second
        // listener opens the editor with type 2 whatever type is.
        adapter = new AddressAdapter(activity, addressBeans, (view, position) -> {
            //选择地址
            if(type==1){
                Intent intent = new Intent();
                intent.putExtra("address",addressBeans.get(position));
                setResult(1, intent);
                AppUtils.finishActivity(activity);
            }else{
                AppUtils.startActivity(activity, new Intent(activity, EditAddressActivity.class).putExtra("address",addressBeans.get(position)).putExtra("type",2),false);
            }
        }, (view, position) -> {
            AppUtils.startActivity(activity, new Intent(activity, EditAddressActivity.class).putExtra("address",addressBeans.get(position)).putExtra("type",2),false);
        });
        recyclerView.setAdapter(adapter);
        // The indicator closes on a 500 ms timer rather than when the request returns. Load-more
        // is off because getAddress fetches the whole list in one call.
        refresh.setOnRefreshListener(refreshLayout -> {
            getAddress();
            refreshLayout.finishRefresh(500);
        });
        refresh.setEnableLoadMore(false);

        getAddress();
        // Observed with this activity as lifecycle owner, so a post to "refresh_address" while the
        // screen is alive reloads the list.
        LiveEventBus.get("refresh_address").observe(this, value -> getAddress());
    }

    private void getAddress() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));

        RestClient.builder()
                .url("api/adress/lists")
                .params(params)
                .success(result -> {
                    BaseListResponse<AddressBean> response = JSON.parseObject(result, new TypeReference<BaseListResponse<AddressBean>>() {});
                    // Cleared before the null check, so a reply with no data leaves the list empty
                    // rather than keeping the old rows.
                    addressBeans.clear();
                    if (response.getData() != null) {
                        addressBeans.addAll(response.getData());
                    }
                    adapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .post();
    }

    @Override
    public void onClickRight() {
        super.onClickRight();
        // Sends type 1 with no address extra. The row taps instead pass an address with type 2.
        AppUtils.startActivity(activity,new Intent(activity, EditAddressActivity.class).putExtra("type", 1 ),false);
    }
}
