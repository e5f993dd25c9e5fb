/*
 * Shows one order's details, fetched by the id in the launching intent, and offers only the
 * actions that the order's state allows. getOrderDetails is the hub. It fetches the order, fills
 * the goods list, works out the screen state from several status fields, switches the bottom
 * controls, starts a countdown, and may chain getQueue or getSaleAfter. Each action posts to the
 * server and, on success, usually calls getOrderDetails again and sets resultCode to 1, which
 * setResult hands back when the screen closes. Payment goes through the balance password dialog,
 * Alipay (a worker thread plus mHandler) or WeChat (a broadcast). The countdown timer and the
 * broadcast receiver are created during the screen's life and released in onDestroy.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.alsania.app.R;
import com.alsania.app.adapter.CreateOrderQueueAdapter;
import com.alsania.app.adapter.OrderDetailsGoodsAdapter;
import com.alsania.app.adapter.SaleAfterAdapter;
import com.alsania.app.application.MyApplication;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.OrderDetailsAddressBean;
import com.alsania.app.bean.OrderDetailsBean;
import com.alsania.app.bean.OrderDetailsGoodsBean;
import com.alsania.app.bean.OrderDetailsResult;
import com.alsania.app.bean.SaleAfterBean;
import com.alsania.app.bean.AlsaniaSort;
import com.alsania.app.bean.AlsaniaSortBean;
import com.alsania.app.bean.alipay.AplipaySignBean;
import com.alsania.app.bean.alipay.PayResult;
import com.alsania.app.bean.wx.WXPayData;
import com.alsania.app.bean.wx.WXSignBean;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.UnixTimeUtils;
import com.alsania.app.weight.ProgressDialog;
import com.alsania.app.weight.PwdInputView;
import com.alsania.app.weight.divider.GridDividerItemDecoration3_5;
import com.alsania.app.weight.wheelview.SelectDefineDialog;
import com.alsania.app.weight.wheelview.SelectInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the view bindings and the order state that getOrderDetails rebuilds on each load. The
 * click handlers read that state, so most actions do nothing until the first load has succeeded.
 */
public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.layout_order_track)
    LinearLayout layout_order_track;
    @BindView(R.id.tv_status)
    TextView tv_status;
    /**
     * One line under the status, used three ways. It shows the ticking countdown, the fixed
     * shipping notice, or the after-sale progress text from getSaleAfter, depending on which
     * branch wrote it last.
     */
    @BindView(R.id.tv_downtime)
    TextView tv_downtime;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_default)
    TextView tv_default;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_order_create_time)
    TextView tv_order_create_time;
    //卖家留言
    @BindView(R.id.layout_reply)
    LinearLayout layout_reply;
    @BindView(R.id.tv_reply_content)
    TextView tv_reply_content;
    @BindView(R.id.tv_order_track)
    TextView tv_order_track;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_number_total)
    TextView tv_number_total;
    @BindView(R.id.tv_money)
    TextView tv_money;
    //优惠
    @BindView(R.id.layout_discount)
    LinearLayout layout_discount;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.layout_discount_alsania)
    LinearLayout layout_discount_alsania;
    @BindView(R.id.tv_discount_alsania)
    TextView tv_discount_alsania;
    //排队
    @BindView(R.id.layout_queue)
    LinearLayout layout_queue;
    /**
     * Shows the user's own place in the queue, or 未购买 when the server returns a blank or "0"
     * userkey.
     */
    @BindView(R.id.tv_sort_)
    TextView tv_sort;
    @BindView(R.id.rv_queue)
    RecyclerView rv_queue;
    /**
     * The raw text here is checked in onClick and then sent unchanged as num by addAlsania.
     */
    @BindView(R.id.et_queue_jump)
    EditText et_queue_jump;
    @BindView(R.id.tv_queue_jump_confirm)
    TextView tv_queue_jump_confirm;
    //售后
    @BindView(R.id.layout_sale_after)
    LinearLayout layout_sale_after;
    @BindView(R.id.tv_sale_after_type)
    TextView tv_sale_after_type;
    @BindView(R.id.tv_sale_after_content)
    TextView tv_sale_after_content;
    @BindView(R.id.rv_sale_after)
    RecyclerView rv_sale_after;
    /**
     * Container for the whole action bar; btn_details hides it when it opens the after-sale
     * section.
     */
    @BindView(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    @BindView(R.id.layout_bottom_pay)
    LinearLayout layout_bottom_pay;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.btn_reminder)
    Button btn_reminder;
    @BindView(R.id.layout_bottom_comfirm)
    LinearLayout layout_bottom_comfirm;
    @BindView(R.id.btn_after_sale)
    Button btn_after_sale;
    @BindView(R.id.btn_comfirm)
    Button btn_comfirm;
    @BindView(R.id.btn_comment)
    Button btn_comment;
    @BindView(R.id.btn_details)
    Button btn_details;
    @BindView(R.id.btn_del)
    Button btn_del;

    /**
     * The same object as this, kept in a field so anonymous classes and callbacks can pass the
     * Activity directly.
     */
    private Activity activity;
    /**
     * Read once from the launching intent. Requests that target this order send it under the keys
     * id, orderid or order_id, depending on the endpoint.
     */
    private String order_id;
    /**
     * Shared by every request except getQueue; each shown success and failure callback dismisses
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * At most one timer is live. getOrderDetails and onDestroy cancel it and set it to null, and
     * onFinish sets it to null before reloading.
     */
    private GetcodeCountDownTimer countDownTimer;
    /**
     * Screen state set in getOrderDetails: 1 awaiting payment or shipping, 2 awaiting receipt, 3
     * awaiting review, 4 after-sale, 5 completed, 6 closed. Only 1 to 3 change what the timer
     * prints.
     */
    private int status = 0;
    private OrderDetailsGoodsAdapter goodsAdapter;
    /**
     * The same list instance the goods adapter was built with. It is cleared and refilled, never
     * reassigned, and the adapter is notified afterwards.
     */
    private List<OrderDetailsGoodsBean> goodsBeans = new ArrayList<>();
    private OrderDetailsAddressBean addressBean;
    /**
     * Null until the first successful detail load; most click branches check it before use.
     */
    private OrderDetailsBean orderDetails;
    private CreateOrderQueueAdapter queueAdapter;
    /**
     * Queue page to request. It is reset to 1 before each fresh queue load and increased by the
     * load-more listener.
     */
    private int page = 1;
    private SaleAfterBean saleAfterBean;
    /**
     * Guards addItemDecoration, so repeated after-sale loads do not add another divider to the
     * grid each time.
     */
    private boolean saleAfterDecorationAdded = false;

    /**
     * Binds the lists and listeners, starts the first detail load and registers for WeChat pay
     * results; onDestroy unregisters the receiver registered here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        activity = this;
        setOnTitle("订单详情");
        setIBtnLeft(R.drawable.icon_back);

        // This extra is the only input the screen needs; every later request derives from it or
        // from the details it loads.
        order_id = getIntent().getStringExtra("order_id");

        progressDialog = new ProgressDialog(activity);

        // Load-more starts off; getOrderDetails turns it on only when a queue is shown.
        refresh.setEnableLoadmore(false);
        rv_goods.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Nested scrolling is off, so the goods list scrolls with the outer refresh layout rather
        // than on its own.
        rv_goods.setNestedScrollingEnabled(false);
        goodsAdapter = new OrderDetailsGoodsAdapter(activity, goodsBeans, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {

            }
        });
        rv_goods.setAdapter(goodsAdapter);

        rv_queue.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rv_queue.setNestedScrollingEnabled(false);
        // The queue adapter gets alsaniaSortBeans, which is declared further down. Field
        // initializers run before onCreate, so the list already exists here.
        queueAdapter = new CreateOrderQueueAdapter(activity, alsaniaSortBeans);
        rv_queue.setAdapter(queueAdapter);

        // Pull-to-refresh stays off; only load-more is used, and only for queue pages.
        refresh.setEnableRefresh(false);
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // After a 2000 ms delay the next page is requested. finishLoadmore runs right
                // after the request is sent, not when the answer arrives; getQueue appends the
                // answer when it comes.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getQueue();
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });

        // The first load decides which buttons appear; orderDetails stays null until it succeeds.
        getOrderDetails();

        //监听微信广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_pay_callback");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app's own package.
        registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        // Every action control routes to this activity's onClick, which tells them apart by object
        // identity.
        btn_cancel.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_reminder.setOnClickListener(this);
        btn_after_sale.setOnClickListener(this);
        btn_comfirm.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        btn_details.setOnClickListener(this);
        btn_del.setOnClickListener(this);
        tv_queue_jump_confirm.setOnClickListener(this);
        layout_order_track.setOnClickListener(this);
        tv_copy.setOnClickListener(this);

    }

    /**
     * Passes the click to BaseActivity first, then compares the view with each bound control. Taps
     * on views not listed here have no further effect.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == btn_cancel){//取消订单
            showCancelOrder();
        }else if (v == btn_pay) {//去支付
            if(orderDetails != null){
                // Order types 1 and 2 use the stored paytype: "1" opens the balance password
                // dialog, and any other value goes to pay() with that id. Type 3 always uses the
                // balance password. Other types do nothing.
                if (orderDetails.getOrder_type().equals("1") || orderDetails.getOrder_type().equals("2")) {
                    if(orderDetails.getPaytype().equals("1")){//余额支付
                        showPwd(orderDetails.getOrder_no());
                    }else {
                        pay(orderDetails.getPaytype());
                    }
                } else if (orderDetails.getOrder_type().equals("3")) {
                    showPwd(orderDetails.getOrder_no());
                }
            }
        }else if (v == btn_reminder) {//提醒发货
            // The reminder is sent only when freight_is is not "0"; getOrderDetails sets the
            // button's text and enabled state.
            if(!orderDetails.getFreight_is().equals("0")) {
                wake();
            }
        }else if (v == btn_after_sale) {//申请售后
            if(orderDetails != null){
                // Request code 1; onActivityResult reloads when the child screen returns result
                // code 1.
                AppUtils.startActivityForResult(activity, new Intent(activity, SaleAfterActivity.class).putExtra("order", orderDetails), 1, false);
            }
        }else if (v == btn_comfirm) {//确认收货
            if(orderDetails != null){
                // is_topay "0" leads to plain receipt confirmation. Any other value first asks how
                // to pay: 余额 goes through the password dialog, and 支付宝 or 微信 map to pay ids "2"
                // and "3".
                if(orderDetails.getIs_topay().equals("0")){
                    showReceiving();
                }else {
                    new SelectDefineDialog(activity, new SelectInterface() {
                        @Override
                        public void selectedResult(String str) {
                            if(str.equals("余额")){
                                showPwd(orderDetails.getOrder_no());
                            }else if(str.equals("支付宝")){
                                pay("2");
                            }else if(str.equals("微信")){
                                pay("3");
                            }
                        }
                    }, new String[]{"余额", "支付宝", "微信"}).showDialog();
                }
            }
        }else if (v == btn_comment) {//评价
            if(orderDetails != null){
                AppUtils.startActivityForResult(activity, new Intent(activity, PublishCommentActivity.class).putExtra("id", order_id), 1, false);
            }
        }else if (v == btn_details) {//查看售后详情
            // Only switches visibility; getSaleAfter already filled the after-sale content when
            // status was 4.
            layout_sale_after.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.GONE);
        }else if (v == btn_del) {//删除
            showDel();
        }else if (v == layout_order_track) {//物流跟踪
            AppUtils.startActivity(activity, new Intent(activity, OrderTrackActivty.class), false);
        }else if (v == tv_copy){//复制
            // Copies the whole label text, so the clipboard holds the 订单编号： prefix as well as the
            // number.
            ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("order_no", tv_order_number.getText().toString());
            cm.setPrimaryClip(mClipData);
            MyToast.showCenterShort(activity, "订单编号已复制到剪贴板");
        }else if (v == tv_queue_jump_confirm) {//追加哇咕币
            if (orderDetails != null) {
                // Blank input returns silently, and non-numeric input is caught and also returns
                // silently. Zero or a negative number shows a toast. Example: "abc" fails parsing
                // and returns, "0" shows the toast, "5" reaches addAlsania.
                if (AppUtils.checkBlankSpace(et_queue_jump.getText().toString())) {
                    return;
                }
                try {
                    int num = Integer.parseInt(AppUtils.checkBlankSpace(et_queue_jump.getText().toString()) ? "0" : et_queue_jump.getText().toString());
                    if(num <= 0){
                        MyToast.showCenterShort(activity, "请输入正确的追加哇咕币数量");
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                addAlsania();
            }
        }
    }

    /**
     * Rebuilds the whole screen from api/order/detail. It first resets the queue and timer state.
     * On success it copies the goods, works out status and the visible controls, fills the price,
     * number, time and address rows, and may chain getQueue or getSaleAfter. A failure only
     * dismisses the dialog and leaves the previous screen as it was.
     */
    private void getOrderDetails() {
        // Load-more and the queue list are reset up front, so a reload into a state without a
        // queue leaves no queue paging; the queue branches turn it back on.
        refresh.setEnableLoadmore(false);
        alsaniaSortBeans.clear();
        // 停止上一次的倒计时，避免旧倒计时覆盖新状态
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", order_id);
        RequestManager.getInstance(activity).requestAsyn("api/order/detail", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                // Only code "1" counts as success. Any other code, null data or a null order
                // leaves the screen unchanged and shows no message.
                BaseRequestInfo<OrderDetailsResult> data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<OrderDetailsResult>>() {
                });
                if (data.getCode().equals("1")) {
                    if (data.getData() != null) {
                        if (data.getData().getOrder() != null) {
                            orderDetails = data.getData().getOrder();
                            if (orderDetails.getGoods() != null) {
                                goodsBeans.clear();
                                goodsBeans.addAll(orderDetails.getGoods());
                                goodsAdapter.notifyDataSetChanged();

                                // Sums total_num over all items and counts a blank or unparsable
                                // value as 0. Example: "2", "" and "3" give 5, shown as 共5件商品. The
                                // loop also leaves goods_id and goods_sku_id set from the last
                                // item for getQueue; an item without a spec keeps the previous sku
                                // id.
                                int num = 0;
                                for (int i = 0; i < goodsBeans.size(); i++) {
                                    goods_id = goodsBeans.get(i).getGoods_id();
                                    if(goodsBeans.get(i).getSpec() != null) {
                                        goods_sku_id = goodsBeans.get(i).getSpec().getSpec_sku_id();
                                    }
                                    try {
                                        num = num + Integer.parseInt(AppUtils.checkBlankSpace(goodsBeans.get(i).getTotal_num()) ? "0" : goodsBeans.get(i).getTotal_num());
                                    }catch (Exception e){}
                                }
                                tv_number_total.setText("共" + num + "件商品" + "  小计：");
                            }

                            // The state tree. order_status 1 is in progress and splits on
                            // is_topay, pay_status, freight_status and receipt_status; 2 is
                            // closed; 3 splits on evaluate_status; 4 is after-sale. Each leaf sets
                            // status, the status text, the countdown and its own set of bottom
                            // controls, so a new leaf must set every control it depends on.
                            if (orderDetails.getOrder_status().equals("1")) {//进行中
                                if (orderDetails.getIs_topay().equals("0")) {
                                    if (orderDetails.getPay_status().equals("2")) {//已付款
                                        if (orderDetails.getFreight_status().equals("2")) {//已发货
                                            if (!orderDetails.getReceipt_status().equals("2")) {//待收货
                                                status = 2;
                                                tv_status.setText("待收货");
                                                try {
                                                    // The auto-receipt deadline is freight_time plus
                                                    // 604800 seconds (7 days). Example: freight_time
                                                    // 1000 and now 500000 give dur = 1000 + 604800 −
                                                    // 500000 = 105800 s, so the timer runs 105800000 ms
                                                    // with 1 s ticks. A past deadline or an unparsable
                                                    // time hides the countdown.
                                                    long dur = Long.parseLong(orderDetails.getFreight_time()) + 604800L - UnixTimeUtils.getCurrentTimeStamp();
                                                    if (dur > 0) {
                                                        tv_downtime.setVisibility(View.VISIBLE);
                                                        //设置CountDownTimer
                                                        countDownTimer = new GetcodeCountDownTimer(dur * 1000, 1000);
                                                        countDownTimer.start();
                                                    } else {
                                                        tv_downtime.setVisibility(View.GONE);
                                                    }
                                                } catch (Exception e) {
                                                    tv_downtime.setVisibility(View.GONE);
                                                }

                                                layout_bottom.setVisibility(View.VISIBLE);
                                                layout_bottom_pay.setVisibility(View.GONE);
                                                btn_reminder.setVisibility(View.GONE);
                                                layout_bottom_comfirm.setVisibility(View.VISIBLE);
                                                btn_comment.setVisibility(View.GONE);
                                                btn_details.setVisibility(View.GONE);
                                                btn_del.setVisibility(View.GONE);
                                                layout_order_track.setVisibility(View.GONE);
                                                layout_queue.setVisibility(View.GONE);
                                            }
                                        } else {//未发货
                                            status = 1;
                                            tv_status.setText("待发货");
                                            // No timer is started here. The text is fixed, and
                                            // status 1 only matters to onTick while a timer runs.
                                            tv_downtime.setText("若平台超过74小时未发货，订单将自动关闭，订单金额将退回");
                                            tv_downtime.setVisibility(View.VISIBLE);

                                            layout_bottom.setVisibility(View.VISIBLE);
                                            layout_bottom_pay.setVisibility(View.GONE);
                                            btn_reminder.setVisibility(View.VISIBLE);
                                            layout_bottom_comfirm.setVisibility(View.GONE);
                                            btn_comment.setVisibility(View.GONE);
                                            btn_details.setVisibility(View.GONE);
                                            btn_del.setVisibility(View.GONE);
                                            layout_order_track.setVisibility(View.GONE);

                                            if (orderDetails.getFreight_is().equals("2")) {//已提醒
                                                btn_reminder.setText("已提醒");
                                                btn_reminder.setEnabled(false);
                                            } else {
                                                btn_reminder.setText("提醒发货");
                                                btn_reminder.setEnabled(true);
                                            }
                                            // Types 2 and 3 show the queue. It restarts from page
                                            // 1 with an emptied list, so new pages are not
                                            // appended to rows from an earlier load.
                                            if(orderDetails.getOrder_type().equals("2") || orderDetails.getOrder_type().equals("3")){
                                                layout_queue.setVisibility(View.VISIBLE);
                                                refresh.setEnableLoadmore(true);
                                                alsaniaSortBeans.clear();
                                                queueAdapter.notifyDataSetChanged();
                                                page = 1;
                                                getQueue();
                                            }else {
                                                layout_queue.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {//未付款
                                        status = 1;
                                        tv_status.setText("待付款");
                                        tv_downtime.setVisibility(View.GONE);
                                        try {
                                            // The payment deadline is createtime plus 86400
                                            // seconds (1 day). Example: createtime 1000 and now
                                            // 50000 give dur = 37400 s, which onTick shows through
                                            // secToTimeHour as the time left before closing.
                                            long dur = Long.parseLong(orderDetails.getCreatetime()) + 86400L - UnixTimeUtils.getCurrentTimeStamp();
                                            if (dur > 0) {
                                                tv_downtime.setVisibility(View.VISIBLE);
                                                //设置CountDownTimer
                                                countDownTimer = new GetcodeCountDownTimer(dur * 1000, 1000);
                                                countDownTimer.start();
                                            } else {
                                                tv_downtime.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            tv_downtime.setVisibility(View.GONE);
                                        }

                                        layout_bottom.setVisibility(View.VISIBLE);
                                        layout_bottom_pay.setVisibility(View.VISIBLE);
                                        btn_reminder.setVisibility(View.GONE);
                                        layout_bottom_comfirm.setVisibility(View.GONE);
                                        btn_comment.setVisibility(View.GONE);
                                        btn_details.setVisibility(View.GONE);
                                        btn_del.setVisibility(View.GONE);
                                        layout_order_track.setVisibility(View.GONE);

                                        if(orderDetails.getOrder_type().equals("2") || orderDetails.getOrder_type().equals("3")){
                                            layout_queue.setVisibility(View.VISIBLE);
                                            refresh.setEnableLoadmore(true);
                                            alsaniaSortBeans.clear();
                                            queueAdapter.notifyDataSetChanged();
                                            page = 1;
                                            getQueue();
                                        }else {
                                            layout_queue.setVisibility(View.GONE);
                                        }
                                    }
                                } else if (orderDetails.getIs_topay().equals("1")) {
                                    if (orderDetails.getFreight_status().equals("2")) {//已发货
                                        if (!orderDetails.getReceipt_status().equals("2")) {//待收货
                                            status = 2;
                                            tv_status.setText("待收货");
                                            try {
                                                long dur = Long.parseLong(orderDetails.getFreight_time()) + 604800L - UnixTimeUtils.getCurrentTimeStamp();
                                                if (dur > 0) {
                                                    tv_downtime.setVisibility(View.VISIBLE);
                                                    //设置CountDownTimer
                                                    countDownTimer = new GetcodeCountDownTimer(dur * 1000, 1000);
                                                    countDownTimer.start();
                                                } else {
                                                    tv_downtime.setVisibility(View.GONE);
                                                }
                                            } catch (Exception e) {
                                                tv_downtime.setVisibility(View.GONE);
                                            }

                                            layout_bottom.setVisibility(View.VISIBLE);
                                            layout_bottom_pay.setVisibility(View.GONE);
                                            btn_reminder.setVisibility(View.GONE);
                                            layout_bottom_comfirm.setVisibility(View.VISIBLE);
                                            btn_comment.setVisibility(View.GONE);
                                            btn_details.setVisibility(View.GONE);
                                            btn_del.setVisibility(View.GONE);
                                            layout_order_track.setVisibility(View.GONE);
                                            layout_queue.setVisibility(View.GONE);
                                        }
                                    } else {//未发货
                                        status = 1;
                                        tv_status.setText("待发货");
                                        tv_downtime.setText("若平台超过74小时未发货，订单将自动关闭，订单金额将退回");
                                        tv_downtime.setVisibility(View.VISIBLE);

                                        layout_bottom.setVisibility(View.VISIBLE);
                                        layout_bottom_pay.setVisibility(View.GONE);
                                        btn_reminder.setVisibility(View.VISIBLE);
                                        layout_bottom_comfirm.setVisibility(View.GONE);
                                        btn_comment.setVisibility(View.GONE);
                                        btn_details.setVisibility(View.GONE);
                                        btn_del.setVisibility(View.GONE);
                                        layout_order_track.setVisibility(View.GONE);

                                        if (orderDetails.getFreight_is().equals("2")) {//已提醒
                                            btn_reminder.setText("已提醒");
                                            btn_reminder.setEnabled(false);
                                        } else {
                                            btn_reminder.setText("提醒发货");
                                            btn_reminder.setEnabled(true);
                                        }
                                        if(orderDetails.getOrder_type().equals("2") || orderDetails.getOrder_type().equals("3")){
                                            layout_queue.setVisibility(View.VISIBLE);
                                            alsaniaSortBeans.clear();
                                            queueAdapter.notifyDataSetChanged();
                                            refresh.setEnableLoadmore(true);
                                            page = 1;
                                            getQueue();
                                        }else {
                                            layout_queue.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else if (orderDetails.getOrder_status().equals("2")) {
                                // A closed order offers only the delete button.
                                status = 6;
                                tv_status.setText("已关闭");
                                tv_downtime.setVisibility(View.GONE);

                                layout_bottom.setVisibility(View.VISIBLE);
                                layout_bottom_pay.setVisibility(View.GONE);
                                btn_reminder.setVisibility(View.GONE);
                                layout_bottom_comfirm.setVisibility(View.GONE);
                                btn_comment.setVisibility(View.GONE);
                                btn_details.setVisibility(View.GONE);
                                btn_del.setVisibility(View.VISIBLE);
                                layout_order_track.setVisibility(View.GONE);
                                layout_queue.setVisibility(View.GONE);

                            } else if (orderDetails.getOrder_status().equals("3")) {
                                // evaluate_status "2" leads to the completed state; any other
                                // value is treated as awaiting review with a countdown.
                                if (!orderDetails.getEvaluate_status().equals("2")) {//未评价
                                    status = 3;
                                    tv_status.setText("待评价");
                                    try {
                                        // The auto-review deadline is receipt_time plus 1296000
                                        // seconds (15 days). Example: receipt_time 1000 and now
                                        // 1000000 leave 297000 s.
                                        long dur = Long.parseLong(orderDetails.getReceipt_time()) + 1296000L - UnixTimeUtils.getCurrentTimeStamp();
                                        if (dur > 0) {
                                            tv_downtime.setVisibility(View.VISIBLE);
                                            //设置CountDownTimer
                                            countDownTimer = new GetcodeCountDownTimer(dur * 1000, 1000);
                                            countDownTimer.start();
                                        } else {
                                            tv_downtime.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        tv_downtime.setVisibility(View.GONE);
                                    }

                                    layout_bottom.setVisibility(View.VISIBLE);
                                    layout_bottom_pay.setVisibility(View.GONE);
                                    btn_reminder.setVisibility(View.GONE);
                                    layout_bottom_comfirm.setVisibility(View.GONE);
                                    btn_comment.setVisibility(View.VISIBLE);
                                    btn_details.setVisibility(View.GONE);
                                    btn_del.setVisibility(View.GONE);
                                    layout_order_track.setVisibility(View.GONE);
                                    layout_queue.setVisibility(View.GONE);
                                } else {//交易成功
                                    status = 5;
                                    tv_status.setText("交易成功");
                                    tv_downtime.setVisibility(View.GONE);

                                    layout_bottom.setVisibility(View.VISIBLE);
                                    layout_bottom_pay.setVisibility(View.GONE);
                                    btn_reminder.setVisibility(View.GONE);
                                    layout_bottom_comfirm.setVisibility(View.GONE);
                                    btn_comment.setVisibility(View.GONE);
                                    btn_details.setVisibility(View.GONE);
                                    btn_del.setVisibility(View.VISIBLE);
                                    layout_order_track.setVisibility(View.GONE);
                                    layout_queue.setVisibility(View.GONE);
                                }
                            } else if (orderDetails.getOrder_status().equals("4")) {
                                status = 4;
                                tv_status.setText("退款/售后");
                                // Made visible without new text here; getSaleAfter writes the
                                // after-sale progress into it when its response arrives.
                                tv_downtime.setVisibility(View.VISIBLE);

                                layout_bottom.setVisibility(View.VISIBLE);
                                layout_bottom_pay.setVisibility(View.GONE);
                                btn_reminder.setVisibility(View.GONE);
                                layout_bottom_comfirm.setVisibility(View.GONE);
                                btn_comment.setVisibility(View.GONE);
                                btn_details.setVisibility(View.VISIBLE);
                                btn_del.setVisibility(View.GONE);
                                layout_order_track.setVisibility(View.GONE);
                                layout_queue.setVisibility(View.GONE);

                                // The after-sale record comes from a separate request, so this
                                // section fills in after the rest of the screen.
                                getSaleAfter();
                            }

                            // These rows are filled for every loaded order, whatever its state;
                            // blank fields fall back to 0.00 or an empty string.
                            tv_freight.setText("￥" + (AppUtils.checkBlankSpace(orderDetails.getExpress_price()) ? "0.00" : orderDetails.getExpress_price()));
                            tv_order_number.setText("订单编号：" + (AppUtils.checkBlankSpace(orderDetails.getOrder_no()) ? "" : orderDetails.getOrder_no()));
                            tv_money.setText(AppUtils.checkBlankSpace(orderDetails.getPay_price()) ? "0.00" : orderDetails.getPay_price());
                            tv_order_create_time.setText("创建时间：" + (AppUtils.checkBlankSpace(orderDetails.getCreatetime()) ? "" : UnixTimeUtils.TimeStamp2Date(orderDetails.getCreatetime(), "yyyy-MM-dd HH:mm:ss")));

                            if (orderDetails.getAddress() != null) {
                                addressBean = orderDetails.getAddress();
                                tv_name.setText((AppUtils.checkBlankSpace(addressBean.getName()) ? "" : addressBean.getName()) + "    " + (AppUtils.checkBlankSpace(addressBean.getPhone()) ? "" : addressBean.getPhone()));
                                // A missing is_default counts as "0", so the default tag appears
                                // only for an explicit "1".
                                String is_default = AppUtils.checkBlankSpace(addressBean.getIs_default()) ? "0" : addressBean.getIs_default();
                                if (is_default.equals("1")) {
                                    tv_default.setVisibility(View.VISIBLE);
                                } else {
                                    tv_default.setVisibility(View.GONE);
                                }
                                // Province, city and region are joined with no separator, then the
                                // street detail is added, and any blank part is dropped. Example:
                                // parts A, B, a blank region and detail D give 收货地址：ABD.
                                String province_city_area = "";
                                if (orderDetails.getAddress().getArea() != null) {
                                    province_city_area = (province_city_area + (AppUtils.checkBlankSpace(orderDetails.getAddress().getArea().getProvince()) ? "" : orderDetails.getAddress().getArea().getProvince()) + (AppUtils.checkBlankSpace(orderDetails.getAddress().getArea().getCity()) ? "" : orderDetails.getAddress().getArea().getCity()) + (AppUtils.checkBlankSpace(orderDetails.getAddress().getArea().getRegion()) ? "" : orderDetails.getAddress().getArea().getRegion()));
                                }
                                String detail = province_city_area + (AppUtils.checkBlankSpace(orderDetails.getAddress().getDetail()) ? "" : orderDetails.getAddress().getDetail());
                                tv_address.setText("收货地址：" + detail);
                            }

                            // Discount rows appear only for balance payment (paytype "1"). Type 1
                            // shows the discount and, when order_gold is 1 or 2, the deduction or
                            // deduction2 value; type 2 shows only the discount.
                            if(orderDetails.getOrder_type().equals("1")){
                                if(orderDetails.getPaytype().equals("1")){
                                    if(orderDetails.getDiscount() != null){
                                        layout_discount.setVisibility(View.VISIBLE);
                                        tv_discount.setText("折扣：" + orderDetails.getDiscount().getDiscount() + "折");
                                    }
                                    if(orderDetails.getDiscount() != null){
                                        if(orderDetails.getOrder_gold().equals("1")){
                                            layout_discount_alsania.setVisibility(View.VISIBLE);
                                            tv_discount_alsania.setText("折扣：" + orderDetails.getDiscount().getDeduction() + "折");
                                        }else if(orderDetails.getOrder_gold().equals("2")){
                                            layout_discount_alsania.setVisibility(View.VISIBLE);
                                            tv_discount_alsania.setText("折扣：" + orderDetails.getDiscount().getDeduction2() + "折");
                                        }
                                    }
                                }
                            }else if(orderDetails.getOrder_type().equals("2")){
                                if(orderDetails.getPaytype().equals("1")){
                                    if(orderDetails.getDiscount() != null){
                                        layout_discount.setVisibility(View.VISIBLE);
                                        tv_discount.setText("折扣：" + orderDetails.getDiscount().getDiscount() + "折");
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Asks api/pay/order_pay to sign a payment for this order with the given pay id. Id "2" yields
     * an Alipay sign string, paid on a worker thread with the result sent to mHandler. Any other
     * id is read as WeChat data and passed to MyApplication.iwxapi, and the outcome arrives later
     * through myBroadcastReceiver. A non-success code shows the server message.
     */
    private void pay(final String paytype) {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pay_id", paytype);
        params.put("orderid", order_id);
        RequestManager.getInstance(activity).requestAsyn("api/pay/order_pay", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                // Parsed once without a data type to read the code, then parsed again into the
                // shape the chosen provider needs.
                final BaseRequestInfo bean1 = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (bean1.getCode().equals("1")) {
                    if (paytype.equals("2")) {
                        final BaseRequestInfo<AplipaySignBean> bean = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<AplipaySignBean>>() {
                        });
                        if (bean.getData() != null) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(bean.getData().getSign(), true);
                                    // payV2 returns only when the Alipay flow ends, so its result
                                    // map is posted to mHandler and handled on the thread that
                                    // created the handler.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } else {
                        BaseRequestInfo<WXPayData> data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<WXPayData>>() {
                        });
                        if (data.getData() != null) {
                            // Each field of the server's sign is copied into the WeChat PayReq
                            // unchanged. sendReq only hands the request to the client, so success
                            // is not known here.
                            final PayReq req = new PayReq();
                            final WXSignBean sign = data.getData().getSign();
                            req.appId = sign.getAppid();
                            req.partnerId = sign.getPartnerid();
                            req.prepayId = sign.getPrepayid();
                            req.packageValue = sign.getPack();
                            req.nonceStr = sign.getNoncestr();
                            req.timeStamp = sign.getTimestamp();
                            req.sign = sign.getSign();
                            MyApplication.iwxapi.sendReq(req);
                        }
                    }
                } else {
                    MyToast.showCenterShort(activity, "" + bean1.getMsg());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Sends the entered amount for this order to api/order/user_gurn. The server message is always
     * shown; on success the queue reloads from page 1, so the list and tv_sort are fetched again.
     */
    private void addAlsania() {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", order_id);
        params.put("num", et_queue_jump.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("api/order/user_gurn", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, data.getMsg());
                if (data.getCode().equals("1")) {
                    page = 1;
                    alsaniaSortBeans.clear();
                    queueAdapter.notifyDataSetChanged();
                    refresh.setEnableLoadmore(true);
                    getQueue();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Goods and sku ids of the last goods item, set by getOrderDetails and sent by getQueue as
     * good_id and suk_id; the sku id starts empty.
     */
    private String goods_id;
    private String goods_sku_id = "";
    /**
     * Backing list of queueAdapter. Pages are appended, and every fresh load clears it first.
     */
    private List<AlsaniaSortBean> alsaniaSortBeans = new ArrayList<>();

    /**
     * Fetches one page of api/goods/gron_list for the current goods and page, and appends it. No
     * progress dialog is shown and failures are ignored, so a failed page is simply missing.
     */
    private void getQueue() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("good_id", goods_id);
        params.put("suk_id", goods_sku_id);
        params.put("page", page);
        RequestManager.getInstance(activity).requestAsyn("api/goods/gron_list", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo<AlsaniaSort> data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<AlsaniaSort>>() {
                });
                if (data.getCode().equals("1")) {
                    if (data.getData() != null) {
                        if(data.getData().getData() != null) {
                            alsaniaSortBeans.addAll(data.getData().getData());
                            queueAdapter.notifyDataSetChanged();
                        }
                        // A blank or "0" userkey shows 未购买; any other value is shown as sent.
                        if(AppUtils.checkBlankSpace(data.getData().getUserkey())){
                            tv_sort.setText("未购买");
                        }else {
                            if(data.getData().getUserkey().equals("0")) {
                                tv_sort.setText("未购买");
                            }else{
                                tv_sort.setText(""+data.getData().getUserkey());
                            }
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Loads this order's after-sale record and fills the after-sale section and tv_downtime. It is
     * only called from the status 4 branch of getOrderDetails.
     */
    private void getSaleAfter() {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        RequestManager.getInstance(activity).requestAsyn("api/order/order_lis", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo<SaleAfterBean> data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<SaleAfterBean>>() {
                });
                if (data.getCode().equals("1")) {
                    if (data.getData() != null) {
                        saleAfterBean = data.getData();
                        tv_sale_after_content.setText(AppUtils.checkBlankSpace(saleAfterBean.getCoent()) ? "" : saleAfterBean.getCoent());
                        // After-sale types "1" and "2" have their own labels; any other value gets
                        // the last label.
                        if(saleAfterBean.getOrder_type().equals("1")){
                            tv_sale_after_type.setText("退换货");
                        }else if(saleAfterBean.getOrder_type().equals("2")){
                            tv_sale_after_type.setText("退款");
                        }else {
                            tv_sale_after_type.setText("维护");
                        }

                        // Statuses "2", "3" and "4" map to their own texts; any other value shows
                        // the pending text.
                        if(saleAfterBean.getStatus().equals("2")){
                            tv_downtime.setText("处理中");
                        }else if(saleAfterBean.getStatus().equals("3")){
                            tv_downtime.setText("处理完成");
                        }else if(saleAfterBean.getStatus().equals("4")){
                            tv_downtime.setText("客户取消");
                        }else {
                            tv_downtime.setText("待处理");
                        }

                        if(!AppUtils.checkBlankSpace(saleAfterBean.getReply())) {
                            layout_reply.setVisibility(View.VISIBLE);
                            tv_reply_content.setText("" + saleAfterBean.getReply());
                        }else {
                            layout_reply.setVisibility(View.GONE);
                        }

                        // order_img is a comma-separated list; for example "a.jpg,b.jpg" gives two
                        // grid cells. Each load builds a new adapter that replaces the old one,
                        // and the layout params make the grid wrap its content.
                        if(!AppUtils.checkBlankSpace(saleAfterBean.getOrder_img())){
                            List<String> pics = new ArrayList<>();
                            pics.addAll(Arrays.asList(saleAfterBean.getOrder_img().split(",")));
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            rv_sale_after.setLayoutParams(layoutParams);
                            rv_sale_after.setLayoutManager(new GridLayoutManager(activity, 3));
                            if (!saleAfterDecorationAdded) {
                                rv_sale_after.addItemDecoration(new GridDividerItemDecoration3_5(activity));
                                saleAfterDecorationAdded = true;
                            }
                            rv_sale_after.setNestedScrollingEnabled(false);
                            SaleAfterAdapter adapter = new SaleAfterAdapter(activity, pics, new MyOnClickListener() {
                                @Override
                                public void onClickListener(View view, int position) {

                                }
                            });
                            rv_sale_after.setAdapter(adapter);
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Receipt confirmation dialog. If the request fails or returns a non-success code, the dialog
     * stays open so the user can try again. On success it closes, resultCode becomes 1 and the
     * screen reloads.
     */
    private void showReceiving() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, dialogView);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);

        tv_title.setText("确认收货？");

        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确认收货
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                HashMap<String, Object> params = new HashMap<>();
                // Receipt confirmation and the reminder send the id from the loaded details, not
                // the intent's order_id.
                params.put("id", orderDetails.getId());

                RequestManager.getInstance(activity).requestAsyn("api/order/receiving", 1, params, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();
                        BaseRequestInfo data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        MyToast.showCenterShort(activity, "" + data.getMsg());
                        if (data.getCode().equals("1")) {
                            dialog.dismiss();
                            resultCode = 1;
                            getOrderDetails();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Asks the server to send a shipping reminder. Success only reloads, which shows the button
     * disabled as 已提醒 once freight_is comes back "2". A non-success code shows the server message.
     */
    private void wake() {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", orderDetails.getId());

        RequestManager.getInstance(activity).requestAsyn("api/order/freight", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (data.getCode().equals("1")) {
                    resultCode = 1;
                    getOrderDetails();
                } else {
                    MyToast.showCenterShort(activity, "" + data.getMsg());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Balance payment dialog. The input must have exactly six characters before any request is
     * sent, and the MD5 of the input is sent with the order number. Code "1" closes the dialog and
     * reloads, code "2" opens PwdActivity with type 2, and other codes show the message and leave
     * the dialog open.
     */
    private void showPwd(final String order_no) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_pwd, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, dialogView);
        Button btn_confirm = dialogView.findViewById(R.id.btn_confirm);
        final PwdInputView pwd_dialog = dialogView.findViewById(R.id.pwd_dialog);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd_dialog.getText().toString().length() == 6) {
                    progressDialog.show();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("paymd5", MD5.md5(pwd_dialog.getText().toString()));
                    params.put("orderid", order_no);

                    RequestManager.getInstance(activity).requestAsyn("api/pay/payment", 1, params, new ReqCallBack<Object>() {
                        @Override
                        public void onReqSuccess(Object result) {
                            progressDialog.dismiss();
                            BaseRequestInfo data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                            });
                            MyToast.showCenterShort(activity, "" + data.getMsg());
                            if (data.getCode().equals("1")) {
                                dialog.dismiss();
                                getOrderDetails();
                            } else if (data.getCode().equals("2")) {
                                AppUtils.startActivity(activity, new Intent(activity, PwdActivity.class).putExtra("type", 2), false);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    MyToast.showCenterShort(activity, "支付密码错误");
                }
            }
        });
    }

    /**
     * The prompt closes before delOrder runs, so the progress dialog is the only feedback during
     * the request.
     */
    private void showDel() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, dialogView);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);

        tv_title.setText("确认删除该订单？");

        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确认
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delOrder();
            }
        });
    }

    /**
     * On success it sets result 1 and closes the screen, so the caller receives the changed result
     * straight away.
     */
    private void delOrder() {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);

        RequestManager.getInstance(activity).requestAsyn("api/order/orderdel", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, "" + data.getMsg());
                if (data.getCode().equals("1")) {
                    resultCode = 1;
                    setResult(resultCode);
                    AppUtils.finishActivity(activity);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Uses the same prompt layout as showDel, but confirm posts api/order/cancel directly and the
     * dialog closes only on success. The reload then shows whatever state the server returns.
     */
    private void showCancelOrder() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, dialogView);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);

        tv_title.setText("确认取消该订单？");

        //关闭弹窗
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确认取消订单
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", order_id);

                RequestManager.getInstance(activity).requestAsyn("api/order/cancel", 1, params, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();
                        BaseRequestInfo data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        MyToast.showCenterShort(activity, "" + data.getMsg());
                        if (data.getCode().equals("1")) {
                            dialog.dismiss();
                            resultCode = 1;
                            getOrderDetails();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Handles the WeChat pay outcome sent as wx_pay_callback. errcode 0 reloads and marks the
     * result changed, and -2 shows the cancel message. Any other value, including the -1 default
     * when the extra is missing, shows the error message.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wx_pay_callback")) {
                int result = intent.getIntExtra("errcode", -1);
                if (result == 0) {
                    // 支付成功
                    MyToast.showCenterShort(activity, "支付成功");
                    getOrderDetails();
                    resultCode = 1;
                } else if (result == -2) {
                    // 用户取消
                    MyToast.showCenterShort(activity, "支付取消");
                } else {
                    MyToast.showCenterShort(activity, "支付错误");
                }
            }
        }
    };

    /**
     * The only message code mHandler acts on; other codes are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during field initialization on the thread that constructs the activity, so
     * handleMessage runs on that thread and can update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    //获取结果码
                    String resultStatus = payResult.getResultStatus();
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // 支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyToast.showCenterShort(activity, "支付成功");
                        getOrderDetails();
                        resultCode = 1;
                    } else {
                        MyToast.showCenterShort(activity, "支付失败");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Stops the timer so no tick writes to tv_downtime after the activity is gone, and unregisters
     * the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        //注销广播
        unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * The resultCode parameter hides the field of the same name, so this.resultCode is needed to
     * record the change for this screen's own caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {//刷新
            getOrderDetails();
            this.resultCode = 1;
        }
    }

    /**
     * 0 until something changes the order, then 1. It is passed to setResult on back or after
     * deletion so the caller can tell that something changed.
     */
    private int resultCode = 0;

    /**
     * Back sets the stored result before the screen closes, so changes made here are reported even
     * without a deletion.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(resultCode);
            AppUtils.finishActivity(activity);
        }
        return super.onKeyDown(keyCode, event);
    }

    //定时器
    private class GetcodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each second, the remaining milliseconds become whole seconds for AppUtils to format; for
         * example 105800000 ms gives 105800 s. Status 1 uses the hour format with the auto-close
         * text, and 2 and 3 use the day format with the auto-receipt or auto-review text. Other
         * states leave the text alone.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (status == 1) {
                tv_downtime.setText("剩" + AppUtils.secToTimeHour(millisUntilFinished / 1000) + "自动关闭");
            } else if (status == 2) {
                tv_downtime.setText("剩" + AppUtils.secToTimeDay(millisUntilFinished / 1000) + "自动收货");
            } else if (status == 3) {
                tv_downtime.setText("剩" + AppUtils.secToTimeDay(millisUntilFinished / 1000) + "自动好评");
            }
        }

        /**
         * When the deadline passes, the field is cleared before getOrderDetails so that call does
         * not cancel it again, and the reload shows the state the server now reports.
         */
        @Override
        public void onFinish() {
            countDownTimer.cancel();
            countDownTimer = null;
            getOrderDetails();
        }
    }
}
