/*
 * Shows a delivery notice for one order. initView reads the order id from the launching intent,
 * attaches a vertical goods list, then posts the id to the order detail endpoint. The success
 * callback parses the reply, refills the goods list the adapter was built with, and writes the
 * shipping time, store, courier and courier number into four text views. A progress dialog is
 * shown when the request starts and closed when it ends. The adapter has to exist before
 * getOrderDetails runs, because the callback notifies it.
 */
package com.alsania.app.ui.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.OrderDetailsBean;
import com.alsania.app.bean.OrderDetailsGoodsBean;
import com.alsania.app.bean.OrderDetailsResult;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.ui.adapter.DeliveryAdapter;
import com.alsania.app.utils.UnixTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeliveryActivity extends BaseTitleActivity {

    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.tv_cang)
    TextView tv_cang;
    @BindView(R.id.tv_pei)
    TextView tv_pei;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Last order loaded by getOrderDetails; it stays null until a reply with a non-null order
     * arrives.
     */
    private OrderDetailsBean orderDetails;
    private String orderId;
    private DeliveryAdapter goodsAdapter;
    /**
     * Passed to DeliveryAdapter once, then cleared and refilled in place and never reassigned.
     */
    private List<OrderDetailsGoodsBean> goods = new ArrayList<>();
    private Activity activity;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        activity = this;
        setOnTitle("发货通知");
        setIBtnLeft(R.mipmap.icon_back);

        // A missing extra leaves orderId null, and that null is what goes into the request
        // parameters.
        orderId = getIntent().getStringExtra("orderId");

        rv_goods.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        goodsAdapter = new DeliveryAdapter(activity, goods);
        rv_goods.setAdapter(goodsAdapter);

        getOrderDetails();
    }

    private void getOrderDetails() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        RestClient.builder()
                .url("api/order/detail")
                .params(params)
                .success((response) -> {

                    // The anonymous TypeReference subclass keeps the full generic type, so
                    // fastjson can build OrderDetailsResult inside the wrapper.
                    BaseDataResponse<OrderDetailsResult> baseResponse =
                            JSON.parseObject(response, new TypeReference<BaseDataResponse<OrderDetailsResult>>() {
                            });

                    // A reply without data or without an order leaves the screen as it was, with
                    // the list and the text views untouched.
                    if (baseResponse.getData() == null || baseResponse.getData().getOrder() == null) {
                        return;
                    }

                    orderDetails = baseResponse.getData().getOrder();

                    // When the order has no goods list the previous rows stay, but the text fields
                    // below are still filled.
                    if (orderDetails.getGoods() != null) {
                        goods.clear();
                        goods.addAll(orderDetails.getGoods());
                        goodsAdapter.notifyDataSetChanged();
                    }

                    // Each label is joined with the raw field value by string concatenation, so a
                    // null field shows as the text null.
                    tv_time.setText("发货时间：" + UnixTimeUtils.TimeStamp2Date(orderDetails.getFreight_time(), "yyyy-MM-dd HH:mm:ss"));
                    tv_cang.setText("发  货 仓：" + orderDetails.getStore_name());
                    tv_pei.setText("配  送 人：" + orderDetails.getExpress_company());
                    tv_mobile.setText("联系方式：" + orderDetails.getExpress_no());
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    // Brackets the request with the progress dialog: it is shown at start and
                    // closed at end.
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_delivery;
    }

}
