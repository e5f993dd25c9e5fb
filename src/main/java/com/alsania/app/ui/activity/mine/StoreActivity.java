/*
 * Shows a paged list of score-store goods fetched from "api/Scoregoods/index" and turns a tap on
 * an item into a confirmation dialog chosen by the item's type string. On confirm, a coupon is
 * redeemed here by a direct POST, while a bid or a goods exchange opens UseScoreActivity or
 * ExchangeGoodsActivity with the item as the "score" extra. A successful redemption posts
 * "exchange_score_success", and this screen observes that event to reload from page 1. A handler
 * message repeats every second to rebind each row until onDestroy sets the stop flag.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.ScoreGoodsBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.net.result.PageBean;
import com.alsania.app.ui.adapter.ScoreStoreAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.UnixTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 哇呱商城
 */
@SuppressWarnings("all")
public class StoreActivity extends BaseTitleActivity {

    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    private Activity activity;
    /**
     * Page number sent with the next list request; refresh and the success event reset it to 1,
     * load-more increments it, and a failed request steps it back.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int limit = 15;
    /**
     * Passed to the adapter at construction; getStore clears and appends to this same list object
     * instead of replacing it, then calls notifyDataSetChanged.
     */
    private List<ScoreGoodsBean> goods = new ArrayList<>();
    private ScoreStoreAdapter adapter;
    /**
     * Set in onDestroy; once true the handler stops re-posting its one-second message.
     */
    private boolean isStop = false;
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("哇呱商城");
        setIBtnLeft(R.mipmap.icon_back);
        setRight("兑换记录","#5B5B5B");
        rv_goods.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL,false));
        // The index is looked up in goods, and a null or empty type becomes "" so the equals
        // checks cannot throw; any type other than "1", "2" or "3" does nothing on tap.
        adapter = new ScoreStoreAdapter(activity, goods, (v, index) -> {
            ScoreGoodsBean item = goods.get(index);
            if(item!=null){
                String type = "";
                if(TextUtils.isEmpty(item.getType())){
                    type = "";
                }else{
                    type = item.getType();
                }
                // Coupons and goods are blocked when the remaining count is 0 or below, e.g.
                // surplus_num 0 gives the toast instead of the dialog.
                if(type.equals("1")){
                    //优惠券
                    if(item.getSurplus_num()<=0){
                        MyToast.showCenterShort(activity,"已兑完");
                    }else{
                        showExchange(item);
                    }
                }else if(type.equals("2")){
                    //竞拍活动
                    if(UnixTimeUtils.getCurrentTimeStamp()>item.getExpire_time()){
                        MyToast.showCenterShort(activity,"竞价已结束");
                    }else{
                        showExchange(item);
                    }

                }else if(type.equals("3")){
                    //兑换商品
                    if(item.getSurplus_num()<=0){
                        MyToast.showCenterShort(activity,"已兑完");
                    }else{
                        showExchange(item);
                    }

                }
            }
        });
        rv_goods.setAdapter(adapter);
        // The spinner is closed after 500 ms whether or not the response has arrived.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getStore();
            refreshLayout.finishRefresh(500);
        });
        // page is incremented before the request, and the error and failure callbacks in getStore
        // undo this so the next load-more retries the same page.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getStore();
            refreshLayout.finishLoadMore(500);
        });
        page = 1;
        getStore();
        // Starts the one-second rebind loop that keeps going until onDestroy.
        handler.sendEmptyMessageDelayed(0,1000);
        // Bound to this activity's lifecycle; any successful redemption, from this screen or from
        // UseScoreActivity, reloads the list from page 1.
        LiveEventBus.get("exchange_score_success").observe(this, s -> {
            page = 1;
            getStore();
        });
    }
    private void showExchange(ScoreGoodsBean item) {
        View v = getLayoutInflater().inflate(R.layout.dialog_score, null);
        Dialog dial = MyDialog.myCenterDialog(activity, v);
        TextView tv_content = v.findViewById(R.id.tv_content);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_confirm = v.findViewById(R.id.tv_confirm);
        String sub = item.getScore();
        String type = "";
        if(TextUtils.isEmpty(item.getType())){
            type = "";
        }else{
            type = item.getType();
        }

        String sub2 = "";
        if(type.equals("1")){
            sub2 = "（哇呱币）兑换优惠券（"+(TextUtils.isEmpty(item.getName())?"":item.getName())+"）！";
        }else if(type.equals("2")){
            sub2 = "（哇呱币）参与储值券（"+(TextUtils.isEmpty(item.getName())?"":item.getName())+"）的竞价活动，活动结束时，所有参与者中，竞价最高者获得此商品！";
        }else if(type.equals("3")){
            sub2 = "（哇呱币）兑换商品（"+(TextUtils.isEmpty(item.getName())?"":item.getName())+"）！";
        }
        // The prefix is 5 characters, so the spans split at 5 and 5 + sub.length(); with score
        // "100" the text is black over 0–5, orange over 5–8 and black from 8 to the end.
        String text = "您即将花费" + sub + sub2;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0,
                5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE681C")), 5,
                sub.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 5 + sub.length(),
                text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
        tv_cancel.setOnClickListener(view -> dial.dismiss());
        // Copied into a local that is never reassigned so the click lambda can capture it.
        String finalType = type;
        tv_confirm.setOnClickListener(view -> {
            // Expiry is checked again on confirm, so a dialog left open past expire_time shows the
            // toast instead of opening the bid screen.
            if(finalType.equals("2")){
                //竞拍活动
                if(UnixTimeUtils.getCurrentTimeStamp()>item.getExpire_time()){
                    MyToast.showCenterShort(activity,"竞价已结束");
                }else{
                    AppUtils.startActivity(activity,new Intent(activity, UseScoreActivity.class)
                            .putExtra("score",item),false);
                }
        }else if(finalType.equals("1")){
                //优惠券
                exchange(item.getId());
        }else if(finalType.equals("3")){
                //兑换商品
                AppUtils.startActivity(activity,new Intent(activity, ExchangeGoodsActivity.class)
                        .putExtra("score",item),false);
        }
            // Runs for every type after its action starts, including the expired-auction toast.
            dial.dismiss();
        });
    }
    /**
     * Posts the goods id to the coupon endpoint with the loading dialog shown from start to end;
     * success toasts and posts the refresh event, while error and failure give no feedback.
     */
    private void exchange(String id) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("score_goods_id",id);
        RestClient.builder().url("api/Scoregoods/discount")
                .params(map)
                .success((data) -> {
                    MyToast.showCenterShort(activity,"兑换成功");
                    LiveEventBus.get("exchange_score_success").post("");
                }).error((code, message) -> {
        }).failure(() -> {
        }).onRequest(new IRequest() {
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
    /**
     * 获取列表（带分页）
     */
    private void getStore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Captures the page at send time, so a response is still handled against the page it asked
        // for even if refresh or load-more changes page before it arrives.
        final int requestPage = page;
        params.put("limit", limit);
        RestClient.builder().url("api/Scoregoods/index")
                .params(params)
                .success((String data) -> {
                    BaseDataResponse<PageBean<ScoreGoodsBean>> dataResponse = JSON.parseObject(data, new TypeReference<BaseDataResponse<PageBean<ScoreGoodsBean>>>() {
                    });
                    // Page 1 replaces the list; later pages append to it.
                    if(requestPage==1){
                        goods.clear();
                    }
                    if(dataResponse.getData()!=null){
                        PageBean<ScoreGoodsBean> pageBean = dataResponse.getData();
                        // Disables load-more when the requested page reaches last_page, e.g.
                        // last_page 3 and requestPage 3.
                        if(requestPage>=pageBean.getLast_page()){
                            refresh.setNoMoreData(true);
                        }
                        if(pageBean.getData()!=null){
                            goods.addAll(pageBean.getData());
                        }
                    }
                    adapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {
                    // Rolls back the load-more increment but never goes below 1, so a failed page
                    // 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                })
                .failure(() -> {
                    if (page > 1) {
                        page--;
                    }
                })
                .build()
                .post();
    }
    @Override
    public void onClickRight() {
        super.onClickRight();
        // The title's right button opens the exchange record screen.
        AppUtils.startActivity(activity,new Intent(activity, ExchangeRecordActivity.class),false);
    }
    /**
     * Every second it calls notifyItemChanged with payload "1" on each row, so the adapter can do
     * a partial bind instead of a full one.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (adapter != null) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        adapter.notifyItemChanged(i, "1");
                    }
                }
                // A message already queued before onDestroy still runs once, but it will not queue
                // another.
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
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store;
    }

}
