/*
 * Loads one order by the id passed in the intent, fills the header, goods list, address and price
 * rows, and then uses initStatus to turn the server's status fields into a local status code that
 * decides which bottom buttons, countdown and panels appear. For queue orders it also pages a
 * ranking list into queueAdapter, and for after-sale orders it fetches the after-sale record. User
 * actions post to the server: pay by balance, Alipay or WeChat, confirm receipt, remind shipping,
 * add coins, cancel or delete. On success most of them post the "refresh_order" event, which this
 * activity observes in order to reload itself. orderDetails stays null until the first detail load
 * succeeds. goods_id, goods_sku_id and page are set by the detail and queue calls and then read by
 * getQueue.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.alsania.app.MyApplication;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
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
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.ui.adapter.CreateOrderQueueAdapter;
import com.alsania.app.ui.adapter.OrderDetailsGoodsAdapter;
import com.alsania.app.ui.adapter.SaleAfterAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.UnixTimeUtils;
import com.alsania.app.weight.PwdInputView;
import com.alsania.app.weight.wheelview.SelectDefineDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseTitleActivity {

    /**
     * Holds this activity as the Context used inside lambdas, dialogs and the background pay
     * thread.
     */
    private Activity activity;

    /**
     * ButterKnife fills these views by id from the layout. The fields are not private because
     * ButterKnife cannot bind private fields.
     */
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_downtime)
    TextView tv_downtime;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_default)
    TextView tv_default;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.rv_sale_after)
    RecyclerView rv_sale_after;
    @BindView(R.id.tv_number_total)
    TextView tv_number_total;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_order_create_time)
    TextView tv_order_create_time;
    @BindView(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    @BindView(R.id.layout_bottom_pay)
    LinearLayout layout_bottom_pay;
    @BindView(R.id.btn_reminder)
    Button btn_reminder;
    @BindView(R.id.layout_queue)
    LinearLayout layout_queue;
    @BindView(R.id.rv_queue)
    RecyclerView rv_queue;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.layout_bottom_comfirm)
    LinearLayout layout_bottom_comfirm;
    @BindView(R.id.btn_comment)
    Button btn_comment;
    @BindView(R.id.btn_del)
    Button btn_del;
    @BindView(R.id.btn_details)
    Button btn_details;
    @BindView(R.id.et_queue_jump)
    EditText et_queue_jump;
    @BindView(R.id.layout_sale_after)
    LinearLayout layout_sale_after;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_sale_after_type)
    TextView tv_sale_after_type;
    @BindView(R.id.tv_sale_after_content)
    TextView tv_sale_after_content;
    @BindView(R.id.layout_reply)
    LinearLayout layout_reply;
    @BindView(R.id.tv_reply_content)
    TextView tv_reply_content;
    @BindView(R.id.layout_order_track)
    LinearLayout layout_order_track;
    /**
     * Shows the userkey value from the queue response, or "未购买" when that value is empty or "0".
     */
    @BindView(R.id.tv_sort_)
    TextView tv_sort;

    /**
     * Read once in initView from the "order_id" extra. It is sent as the id for the detail, pay,
     * queue-add, after-sale, delete and cancel requests.
     */
    private String order_id;
    private OrderDetailsGoodsAdapter goodsAdapter;
    /**
     * Replaced on each successful detail load. Most click branches check it for null because a
     * button can be tapped before the first response arrives.
     */
    private OrderDetailsBean orderDetails;
    private OrderDetailsAddressBean addressBean;
    /**
     * At most one countdown runs at a time. initStatus and onDestroy cancel the current one, and
     * onFinish clears the field only when it is still the current timer.
     */
    private GetcodeCountDownTimer countDownTimer;
    private SaleAfterBean saleAfterBean;//售后详情
    /**
     * Written only by initStatus. The countdown's onTick reads it, and only the values 1, 2 and 3
     * produce countdown text.
     */
    private int status = 0;//1待付款或待发货，2待收货，3待评价，4售后/退款，5交易成功，6已关闭
    /**
     * Queue page number. getQueue only appends, so callers reset this to 1 and clear
     * alsaniaSortBeans before a fresh load.
     */
    private int page = 1;
    /**
     * The same list instance is given to goodsAdapter, so the list is refilled in place and the
     * adapter notified rather than replaced.
     */
    private List<OrderDetailsGoodsBean> goodsBeans = new ArrayList<>();
    /**
     * Set from the goods loop in getOrderDetails, so the last goods item wins. getQueue sends it
     * as "good_id".
     */
    private String goods_id;
    /**
     * Taken from the last goods item that has a spec. If no item has one, the previous value
     * (initially empty) is kept. getQueue sends it as "suk_id".
     */
    private String goods_sku_id = "";
    /**
     * Backing list shared with queueAdapter. getQueue appends pages to it, and fresh loads clear
     * it first.
     */
    private List<AlsaniaSortBean> alsaniaSortBeans = new ArrayList<>();
    private CreateOrderQueueAdapter queueAdapter;

    @Override
    protected int getLayoutResId() {
        // Layout that the base class inflates. The @BindView ids above must exist in it.
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sets up both lists against their shared backing lists, starts the first detail request
        // and subscribes to the payment and refresh events, all tied to this activity's lifecycle.
        activity = this;
        setOnTitle("订单详情");
        setIBtnLeft(R.mipmap.icon_back);

        // If the extra is missing this is null, and the requests then send a null id.
        order_id = getIntent().getStringExtra("order_id");

        rv_goods.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        goodsAdapter = new OrderDetailsGoodsAdapter(activity, goodsBeans);
        rv_goods.setAdapter(goodsAdapter);

        rv_queue.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        queueAdapter = new CreateOrderQueueAdapter(activity, alsaniaSortBeans);
        rv_queue.setAdapter(queueAdapter);

        // Pull-down refresh stays off. Load-more also starts off and is switched on only by
        // initStatus or addAlsania when the queue panel is shown.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        // page is advanced before the fetch. If the request errors or fails, getQueue steps it
        // back so the next load-more retries the same page.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getQueue();
            // The footer spinner is closed after 500 ms whatever the network result, because
            // getQueue does not report completion back to the refresh layout.
            refreshLayout.finishLoadMore(500);
        });

        getOrderDetails();

        // Receives the WeChat payment result as a text code. "0" is treated as success and "-2" as
        // cancel, and any other value shows an error toast.
        LiveEventBus.get("wx_pay_callback").observe(this, data -> {

            data = TextUtils.isEmpty(String.valueOf(data)) ? "" : data;
            if (data.equals("0")) {
                MyToast.showCenterShort(activity, "支付成功");
                // Only a successful payment triggers a reload, through the refresh_order observer
                // registered below.
                LiveEventBus.get("refresh_order").post("");
            } else if (data.equals("-2")) {
                MyToast.showCenterShort(activity, "支付取消");
            } else {
                MyToast.showCenterShort(activity, "支付错误");
            }

        });

        // Single reload entry point. The pay, remind, receipt, cancel and delete calls and the
        // countdown's onFinish all post this event, and each post reruns getOrderDetails and so
        // initStatus.
        LiveEventBus.get("refresh_order").observe(this, data -> {
            getOrderDetails();
        });

    }

    /**
     * One handler covers all bottom-bar buttons, copying, the queue-add confirm and the
     * order-track row, and dispatches on the view id.
     */
    @OnClick({R.id.btn_pay, R.id.btn_after_sale, R.id.btn_details,
            R.id.btn_reminder, R.id.btn_comfirm, R.id.btn_cancel, R.id.btn_comment, R.id.btn_del,
            R.id.tv_copy, R.id.tv_queue_jump_confirm, R.id.layout_order_track})
    @Override
    public void onClick(View view) {
        // The base class gets the click first, then the switch below handles this screen's ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_copy:
                //订单编号-获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("order_no", tv_order_number.getText().toString());
                // 将ClipData内容放到系统剪贴板里
                cm.setPrimaryClip(mClipData);
                MyToast.showCenterShort(activity, "订单编号已复制到剪贴板");
                break;
            // Decides how to pay. For order_type "1" or "2", paytype "1" goes to balance payment
            // and any other paytype is passed to pay(), which treats "2" as Alipay and the rest as
            // WeChat. order_type "3" always uses balance. For example, type "2" with paytype "3"
            // calls pay("3"). Other order types do nothing.
            case R.id.btn_pay:
                if (orderDetails != null) {
                    if (orderDetails.getOrder_type().equals("1") || orderDetails.getOrder_type().equals("2")) {
                        if (orderDetails.getPaytype().equals("1")) {
                            payBalance(orderDetails.getOrder_no());
                        } else {
                            pay(orderDetails.getPaytype());
                        }
                    } else if (orderDetails.getOrder_type().equals("3")) {
                        payBalance(orderDetails.getOrder_no());
                    }
                }
                break;
            // A reminder is sent only when freight_is is not "0". initStatus separately disables
            // this button when freight_is is "2".
            case R.id.btn_reminder:
                if (!orderDetails.getFreight_is().equals("0")) {
                    wake();
                }
                break;
            // When is_topay is "0" this asks to confirm receipt. Otherwise it offers a payment
            // picker whose three labels map to balance, pay("2") and pay("3").
            case R.id.btn_comfirm:
                if (orderDetails != null) {
                    if (orderDetails.getIs_topay().equals("0")) {
                        showReceiving();
                    } else {
                        new SelectDefineDialog(activity, selectValue -> {
                            if (selectValue.equals("余额")) {
                                payBalance(orderDetails.getOrder_no());
                            } else if (selectValue.equals("支付宝")) {
                                pay("2");
                            } else if (selectValue.equals("微信")) {
                                pay("3");
                            }
                        }, new String[]{"余额", "支付宝", "微信"}).showDialog();
                    }
                }
                break;
            case R.id.btn_cancel:
                showCancelOrder();
                break;
            case R.id.btn_after_sale:
                if (orderDetails != null) {
                    // Opens the after-sale form with the whole loaded order attached under
                    // "order".
                    AppUtils.startActivity(activity, new Intent(activity, SaleAfterActivity.class).putExtra("order", orderDetails), false);
                }
                break;
            case R.id.btn_comment:
                if (orderDetails != null) {
                    // Opens the comment form with request code 1 and passes order_id as "id".
                    AppUtils.startActivityForResult(activity, new Intent(activity, PublishCommentActivity.class).putExtra("id", order_id), 1, false);
                }
                break;
            case R.id.btn_del:
                showDel();
                break;
            // Reveals the after-sale panel that getSaleAfter filled and hides the bottom bar. A
            // later reload shows the bottom bar again through initStatus, but does not hide this
            // panel.
            case R.id.btn_details:
                layout_sale_after.setVisibility(View.VISIBLE);
                layout_bottom.setVisibility(View.GONE);
                break;
            case R.id.layout_order_track:
                // Opens the tracking screen with no extras, so it gets no order id from here.
                AppUtils.startActivity(activity, new Intent(activity, OrderTrackActivty.class), false);
                break;
            case R.id.tv_queue_jump_confirm:
                if (orderDetails != null) {
                    // Empty input is ignored. Non-numeric or out-of-int-range input throws and is
                    // dropped silently, and zero or negative input shows a toast. addAlsania then
                    // sends the text as typed.
                    if (TextUtils.isEmpty(et_queue_jump.getText().toString())) {
                        return;
                    }

                    try {
                        // Worked cases: "abc" or "3000000000" throw and are dropped, "0" or "-5"
                        // show the toast, and "20" passes on to addAlsania.
                        if (Integer.valueOf(Integer.parseInt(!TextUtils.isEmpty(et_queue_jump.getText().toString()) ? et_queue_jump.getText().toString() : "0")) <= 0) {
                            MyToast.showCenterShort(activity, "请输入正确的追加哇呱币数量");
                            return;
                        }
                    } catch (Exception ex) {
                        return;
                    }
                    addAlsania();
                }
                break;
        }
    }

    /**
     * Starts a detail request. The queue list and load-more are reset first, so only initStatus,
     * running on this response, can bring the queue back.
     */
    private void getOrderDetails() {
        alsaniaSortBeans.clear();
        refresh.setEnableLoadMore(false);
        Map<String, Object> params = new HashMap<>();
        params.put("id", order_id);
        RestClient.builder()
                .url("api/order/detail")
                .params(params)
                .success(response -> {

                    // The response is parsed as a generic wrapper. If data or its order is null,
                    // nothing on screen changes.
                    BaseDataResponse<OrderDetailsResult> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<OrderDetailsResult>>() {
                    });
                    if (result.getData() != null) {
                        if (result.getData().getOrder() != null) {
                            orderDetails = result.getData().getOrder();


                            // Goods are copied into the adapter's own list, then the total count
                            // and the queue keys are derived from them.
                            if (orderDetails.getGoods() != null) {
                                goodsBeans.clear();
                                goodsBeans.addAll(orderDetails.getGoods());
                                goodsAdapter.notifyDataSetChanged();//刷新商品适配器

                                // Sums total_num over all goods. Empty counts as 0 and unparsable
                                // values are skipped, so "2", "", "x", "3" give 5.
                                int count_number = 0;
                                for (int i = 0; i < goodsBeans.size(); i++) {
                                    goods_id = goodsBeans.get(i).getGoods_id();
                                    if (goodsBeans.get(i).getSpec() != null) {
                                        goods_sku_id = goodsBeans.get(i).getSpec().getSpec_sku_id();
                                    }

                                    try {
                                        count_number = count_number + Integer.parseInt(TextUtils.isEmpty(goodsBeans.get(i).getTotal_num()) ? "0" : goodsBeans.get(i).getTotal_num());
                                    } catch (Exception ex) {

                                    }
                                }
                                tv_number_total.setText("共" + count_number + "件商品  小计：");//刷新共几件商品
                            }
                            // Must run after the goods loop, because initStatus may call getQueue,
                            // which sends the goods_id and goods_sku_id just set.
                            initStatus();

                            // Missing values fall back to "0.00" for money and to an empty string
                            // for the order number and time.
                            tv_freight.setText("￥" + (TextUtils.isEmpty(orderDetails.getExpress_price()) ? "0.00" : orderDetails.getExpress_price()));
                            tv_order_number.setText("订单编号：" + (TextUtils.isEmpty(orderDetails.getOrder_no()) ? "" : orderDetails.getOrder_no()));

                            tv_money.setText(TextUtils.isEmpty(orderDetails.getPay_price()) ? "0.00" : orderDetails.getPay_price());//总支付价格
                            // createtime is a Unix timestamp string that UnixTimeUtils formats as
                            // date and time.
                            tv_order_create_time.setText("创建时间：" + (TextUtils.isEmpty(orderDetails.getCreatetime()) ? "" : UnixTimeUtils.TimeStamp2Date(orderDetails.getCreatetime(), "yyyy-MM-dd HH:mm:ss")));
                            tv_discount.setText("￥" + orderDetails.getTicket_price());//优惠券金额

                            // Without an address, the name, default tag and address rows keep
                            // whatever they showed before.
                            if (orderDetails.getAddress() != null) {
                                addressBean = orderDetails.getAddress();
                                tv_name.setText((TextUtils.isEmpty(addressBean.getName()) ? "" : addressBean.getName()) + "    " + (TextUtils.isEmpty(addressBean.getPhone()) ? "" : addressBean.getPhone()));
                                // The default tag appears only for is_default "1". An empty value
                                // is read as "0".
                                if ((TextUtils.isEmpty(addressBean.getIs_default()) ? "0" : addressBean.getIs_default()).equals("1")) {
                                    tv_default.setVisibility(View.VISIBLE);
                                } else {
                                    tv_default.setVisibility(View.GONE);
                                }

                                // Joins province, city and region with no separators and skips
                                // empty parts, then appends the detail line. For example, province
                                // "P", city "C", empty region and detail "D" give "PCD".
                                String area = orderDetails.getAddress().getArea() != null ? "" + (TextUtils.isEmpty(orderDetails.getAddress().getArea().getProvince()) ? ""
                                        : orderDetails.getAddress().getArea().getProvince()) + (TextUtils.isEmpty(orderDetails.getAddress().getArea().getCity()) ? ""
                                        : orderDetails.getAddress().getArea().getCity()) + (TextUtils.isEmpty(orderDetails.getAddress().getArea().getRegion()) ? ""
                                        : orderDetails.getAddress().getArea().getRegion())
                                        : "";
                                area = area + (TextUtils.isEmpty(orderDetails.getAddress().getDetail()) ? "" : orderDetails.getAddress().getDetail());
                                tv_address.setText("收货地址：" + area);

                            }

                            if (orderDetails.getOrder_type().equals("1")) {
                                orderDetails.getPaytype().equals("1");
                            } else {
                                orderDetails.getOrder_type().equals("2");
                            }


                        }
                    }

                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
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
     * Turns order_status, is_topay, pay_status, freight_status, receipt_status and evaluate_status
     * into status, the title text, the countdown and the set of visible buttons. The previous
     * timer is cancelled first so that it stops rewriting tv_downtime.
     */
    private void initStatus() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // An empty or unknown order_status matches no branch. The views and status then keep their
        // previous state, and no timer runs.
        String order_status = TextUtils.isEmpty(orderDetails.getOrder_status()) ? "" : orderDetails.getOrder_status();//订单状态
        // Status "1" splits on is_topay "0" or "1". Any other is_topay value leaves the screen
        // unchanged.
        if (order_status.equals("1")) {
            if (orderDetails.getIs_topay().equals("0")) {
                if (orderDetails.getPay_status().equals("2")) {//已支付
                    if (orderDetails.getFreight_status().equals("2")) {// 已发货，待收货
                        // If receipt_status is already "2" here, no branch sets anything, so the
                        // old status and buttons remain.
                        if (!orderDetails.getReceipt_status().equals("2")) {//未确认收货
                            status = 2;
                            tv_status.setText("待收货");

                            try {
                                // Deadline in seconds: 604800 plus freight_time minus now. With
                                // freight_time one day (86400 s) ago this gives 518400 s, and the
                                // timer runs for 518400000 ms.
                                long overTime = 604800 + Long.parseLong(orderDetails.getFreight_time()) - UnixTimeUtils.getCurrentTimeStamp();//秒
                                if (overTime > 0) {
                                    tv_downtime.setVisibility(View.VISIBLE);
                                    // Converts the remaining seconds to milliseconds and ticks
                                    // every second. onTick formats the remainder in days because
                                    // status is 2.
                                    countDownTimer = new GetcodeCountDownTimer(overTime * 1000, 1000);
                                    countDownTimer.start();
                                } else {
                                    tv_downtime.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // An empty or non-numeric freight_time throws on parse and simply
                                // hides the countdown.
                                tv_downtime.setVisibility(View.GONE);
                            }

                            // In the awaiting-receipt state only the confirm bar is visible, and
                            // the queue panel is hidden.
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
                    } else {//待发货
                        status = 1;
                        tv_status.setText("待发货");
                        // Fixed text. No timer starts in this branch, and the one cancelled at the
                        // top cannot overwrite it.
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

                        // freight_is "2" shows "已提醒" and disables the button, so no second
                        // reminder can be sent from this screen.
                        if (orderDetails.getFreight_is().equals("2")) {//提醒发货按钮
                            btn_reminder.setText("已提醒");
                            btn_reminder.setEnabled(false);
                        } else {
                            btn_reminder.setText("提醒发货");
                            btn_reminder.setEnabled(true);
                        }

                        // Queue orders (type "2" or "3") show the ranking panel, which is reloaded
                        // from page 1 with an emptied list and load-more turned on.
                        if (orderDetails.getOrder_type().equals("2") || orderDetails.getOrder_type().equals("3")) {
                            layout_queue.setVisibility(View.VISIBLE);
                            refresh.setEnableLoadMore(true);
                            alsaniaSortBeans.clear();
                            queueAdapter.notifyDataSetChanged();
                            page = 1;
                            getQueue();
                        } else {
                            layout_queue.setVisibility(View.GONE);
                        }


                    }

                } else {//待付款
                    // Unpaid state: the pay bar is shown, and the countdown uses status 1, which
                    // onTick formats in hours.
                    status = 1;
                    tv_status.setText("待付款");
                    tv_downtime.setVisibility(View.GONE);
                    try {
                        // 86400 plus createtime minus now, in seconds. An order created 3600 s ago
                        // has 82800 s left, and a past deadline hides the countdown.
                        long overTime = 86400 + Long.parseLong(orderDetails.getCreatetime()) - UnixTimeUtils.getCurrentTimeStamp();//秒
                        if (overTime > 0) {
                            tv_downtime.setVisibility(View.VISIBLE);
                            countDownTimer = new GetcodeCountDownTimer(overTime * 1000, 1000);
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

                    if (orderDetails.getOrder_type().equals("2") || orderDetails.getOrder_type().equals("3")) {
                        layout_queue.setVisibility(View.VISIBLE);
                        refresh.setEnableLoadMore(true);
                        alsaniaSortBeans.clear();
                        queueAdapter.notifyDataSetChanged();
                        page = 1;
                        getQueue();
                    } else {
                        layout_queue.setVisibility(View.GONE);
                    }

                }
            } else if (orderDetails.getIs_topay().equals("1")) {
                if (orderDetails.getFreight_status().equals("2")) {// 已发货，待收货
                    if (!orderDetails.getReceipt_status().equals("2")) {//未确认收货
                        status = 2;
                        tv_status.setText("待收货");

                        try {
                            // Same deadline as the other awaiting-receipt branch: 604800 s after
                            // freight_time.
                            long overTime = 604800 + Long.parseLong(orderDetails.getFreight_time()) - UnixTimeUtils.getCurrentTimeStamp();//秒
                            if (overTime > 0) {
                                tv_downtime.setVisibility(View.VISIBLE);
                                countDownTimer = new GetcodeCountDownTimer(overTime * 1000, 1000);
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
                } else {
                    // Awaiting shipment for is_topay "1", with the same remind button and queue
                    // handling as the paid branch.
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

                    if (orderDetails.getFreight_is().equals("2")) {
                        btn_reminder.setText("已提醒");
                        btn_reminder.setEnabled(false);
                    } else {
                        btn_reminder.setText("提醒发货");
                        btn_reminder.setEnabled(true);
                    }

                    if (orderDetails.getOrder_type().equals("2") || orderDetails.getOrder_type().equals("3")) {
                        layout_queue.setVisibility(View.VISIBLE);
                        alsaniaSortBeans.clear();
                        queueAdapter.notifyDataSetChanged();
                        refresh.setEnableLoadMore(true);
                        page = 1;
                        getQueue();
                    } else {
                        layout_queue.setVisibility(View.GONE);
                    }
                }
            }
        } else if (order_status.equals("2")) {//已关闭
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
        } else if (order_status.equals("3")) {//待评价或交易成功
            // Any evaluate_status other than "2" counts as awaiting review and gets a countdown.
            // "2" counts as finished and offers delete instead.
            if (!orderDetails.getEvaluate_status().equals("2")) {
                status = 3;
                tv_status.setText("待评价");

                try {
                    // 1296000 plus receipt_time minus now, in seconds. Received two days (172800
                    // s) ago leaves 1123200 s.
                    long overTime = 1296000 + Long.parseLong(orderDetails.getReceipt_time()) - UnixTimeUtils.getCurrentTimeStamp();//秒
                    if (overTime > 0) {
                        tv_downtime.setVisibility(View.VISIBLE);
                        countDownTimer = new GetcodeCountDownTimer(overTime * 1000, 1000);
                        countDownTimer.start();
                    } else {
                        tv_downtime.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    tv_downtime.setVisibility(View.GONE);
                }

                btn_comment.setVisibility(View.VISIBLE);
                btn_del.setVisibility(View.GONE);
            } else {
                status = 5;
                tv_status.setText("交易成功");
                tv_downtime.setVisibility(View.GONE);
                btn_comment.setVisibility(View.GONE);
                btn_del.setVisibility(View.VISIBLE);
            }

            // Visibility shared by both review outcomes. btn_comment and btn_del were already set
            // in the branch above.
            layout_bottom.setVisibility(View.VISIBLE);
            layout_bottom_pay.setVisibility(View.GONE);
            btn_reminder.setVisibility(View.GONE);
            layout_bottom_comfirm.setVisibility(View.GONE);
            btn_details.setVisibility(View.GONE);
            layout_order_track.setVisibility(View.GONE);

            layout_queue.setVisibility(View.GONE);
        } else if (order_status.equals("4")) {//退款/售后
            status = 4;
            tv_status.setText("退款/售后");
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

            getSaleAfter();//获取售后详情
        }

    }

    /**
     * Non-static inner timer, so each tick reads the current status and writes tv_downtime on this
     * activity.
     */
    private class GetcodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         */
        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is shown in hours for status 1 and in days for 2 and 3. Other
            // statuses leave the text alone.
            if (status == 1) {
                tv_downtime.setText("剩" + AppUtils.secToTimeHour(millisUntilFinished / 1000) + "自动关闭");
            } else if (status == 2) {
                tv_downtime.setText("剩" + AppUtils.secToTimeDay(millisUntilFinished / 1000) + "自动收货");
            } else if (status == 3) {
                tv_downtime.setText("剩" + AppUtils.secToTimeDay(millisUntilFinished / 1000) + "自动好评");
            }
        }

        @Override
        public void onFinish() {
            // Clears the field only when this is still the current timer, so a newer timer that
            // initStatus installed is not lost. The refresh then reloads the order, whose new
            // state may start a new countdown.
            cancel();
            if (countDownTimer == this) {
                countDownTimer = null;
            }
            LiveEventBus.get("refresh_order").post("");
        }
    }

    /**
     * 支付
     */
    private void pay(String pay_id) {

        Map<String, Object> params = new HashMap<>();
        // "2" is Alipay and anything else is handled as WeChat in the success callback below.
        params.put("pay_id", pay_id);//2=支付宝支付，3=微信支付
        params.put("orderid", order_id);
        RestClient.builder()
                .url("api/pay/order_pay")
                .params(params)
                .success(response -> {
                    if (pay_id.equals("2")) {

                        BaseDataResponse<AplipaySignBean> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<AplipaySignBean>>() {
                        });
                        if (result.getData() != null) {
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                            // The result map goes back to mHandler with what = 1.
                            final Runnable payRunnable = () -> {

                                PayTask alipay = new PayTask(activity);
                                // The second argument asks the Alipay SDK to show its own loading
                                // indicator.
                                Map<String, String> resultAlipay = alipay.payV2(result.getData().getSign(), true);

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = resultAlipay;
                                mHandler.sendMessage(msg);
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                    } else {

                        BaseDataResponse<WXPayData> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<WXPayData>>() {
                        });
                        if (result.getData() != null) {
                            // Copies the server-signed fields into a WeChat PayReq. This method
                            // never sees the outcome, which is handled by the wx_pay_callback
                            // observer in initView.
                            PayReq request = new PayReq();
                            WXSignBean wxSignBean = result.getData().getSign();
                            request.appId = wxSignBean.getAppid();
                            request.partnerId = wxSignBean.getPartnerid();
                            request.prepayId = wxSignBean.getPrepayid();
                            request.packageValue = wxSignBean.getPack();
                            request.nonceStr = wxSignBean.getNoncestr();
                            request.timeStamp = wxSignBean.getTimestamp();
                            request.sign = wxSignBean.getSign();

                            MyApplication.iwxapi.sendReq(request);

                        }
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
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
     * 追加哇呱币
     */
    private void addAlsania() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", order_id);
        // Sends the raw field text, not the parsed number, so "007" is sent as "007".
        params.put("num", et_queue_jump.getText().toString());
        RestClient.builder()
                .url("api/order/user_gurn")
                .params(params)
                .success(response -> {

                    // After a successful add, the queue is reloaded from page 1 with an emptied
                    // list so the new figures replace the old pages.
                    page = 1;
                    alsaniaSortBeans.clear();
                    queueAdapter.notifyDataSetChanged();
                    refresh.setEnableLoadMore(true);
                    getQueue();
                    MyToast.showCenterShort(activity, "追加成功");
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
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
     * Must match the msg.what that pay() sets on the Alipay result message.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the no-argument Handler constructor during activity construction, so it uses
     * the main thread's Looper and handleMessage can touch views and show toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                // Wraps the raw Alipay result map so the status code and result text can be read.
                @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {

                    MyToast.showCenterShort(activity, "支付成功");
                    LiveEventBus.get("refresh_order").post("");

                } else {

                    // Any status other than "9000" shows failure and does not reload the order.
                    MyToast.showCenterShort(activity, "支付失败");
                }
            }
        }
    };

    /**
     * 获取哇呱榜
     */
    private void getQueue() {
        // Appends one page to alsaniaSortBeans, and callers clear the list first for a fresh load.
        // No loading dialog is shown. good_id and suk_id are the server's parameter names.
        Map<String, Object> params = new HashMap<>();
        params.put("good_id", goods_id);
        params.put("suk_id", goods_sku_id);
        params.put("page", page);
        RestClient.builder()
                .url("api/goods/gron_list")
                .params(params)
                .success(response -> {

                    // Appends this page's rows when present. An empty page adds nothing, but the
                    // user's own key is still refreshed.
                    BaseDataResponse<AlsaniaSort> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<AlsaniaSort>>() {
                    });
                    if (result.getData() != null) {
                        if (result.getData().getData() != null) {
                            alsaniaSortBeans.addAll(result.getData().getData());
                            queueAdapter.notifyDataSetChanged();
                        }

                        // An empty userkey and "0" both mean the user has no entry. Any other
                        // value is shown as is.
                        if (TextUtils.isEmpty(result.getData().getUserkey())) {
                            tv_sort.setText("未购买");
                        } else {
                            if (result.getData().getUserkey().equals("0")) {
                                tv_sort.setText("未购买");
                            } else {
                                tv_sort.setText("" + result.getData().getUserkey());
                            }
                        }
                    }

                })
                .error((code, msg) -> {
                    // Rolls back the increment made by load-more so the same page is retried. On
                    // page 1 it stays at 1.
                    if (page > 1) page--;
                })
                .failure(() -> {
                    if (page > 1) page--;
                })
                .build()
                .post();
    }

    /**
     * 获取售后详情
     */
    private void getSaleAfter() {
        // Fetches the after-sale record that initStatus requests for status 4, and fills the
        // hidden panel that btn_details reveals.
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        RestClient.builder()
                .url("api/order/order_lis")
                .params(params)
                .success(response -> {

                    BaseDataResponse<SaleAfterBean> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<SaleAfterBean>>() {
                    });
                    if (result.getData() != null) {
                        saleAfterBean = result.getData();

                        // getCoent holds the after-sale description text. A missing value shows as
                        // empty.
                        tv_sale_after_content.setText(TextUtils.isEmpty(saleAfterBean.getCoent()) ? "" : saleAfterBean.getCoent());

                        // After-sale type "1" and "2" get their own labels, and any other value
                        // falls through to "维护".
                        if (saleAfterBean.getOrder_type().equals("1")) {//售后类型
                            tv_sale_after_type.setText("退换货");
                        } else if (saleAfterBean.getOrder_type().equals("2")) {
                            tv_sale_after_type.setText("退款");
                        } else {
                            tv_sale_after_type.setText("维护");
                        }

                        // Reuses tv_downtime for the processing state. No countdown can overwrite
                        // it because initStatus cancelled the timer and status 4 starts none.
                        if (saleAfterBean.getStatus().equals("2")) {//处理状态(2处理中，3处理完成，4客户取消，其余待处理)
                            tv_downtime.setText("处理中");
                        } else if (saleAfterBean.getStatus().equals("3")) {
                            tv_downtime.setText("处理完成");
                        } else if (saleAfterBean.getStatus().equals("4")) {
                            tv_downtime.setText("客户取消");
                        } else {
                            tv_downtime.setText("待处理");
                        }

                        // The reply block is shown only when the reply text is non-empty.
                        if (!TextUtils.isEmpty(saleAfterBean.getReply())) {
                            layout_reply.setVisibility(View.VISIBLE);
                            tv_reply_content.setText(saleAfterBean.getReply() + "");
                        } else {
                            layout_reply.setVisibility(View.GONE);
                        }

                        // order_img is a comma-separated list. "a.jpg,b.jpg" gives two cells in a
                        // three-column grid, and tapping a cell does nothing.
                        if (!TextUtils.isEmpty(saleAfterBean.getOrder_img())) {
                            List<String> imgs = new ArrayList<>();
                            imgs.addAll(Arrays.asList(saleAfterBean.getOrder_img().split(",")));
                            rv_sale_after.setLayoutManager(new GridLayoutManager(activity, 3));//创建布局管理
                            SaleAfterAdapter adapter = new SaleAfterAdapter(activity, imgs, (view, item) -> {

                            });
                            rv_sale_after.setAdapter(adapter);
                        }
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .post();
    }

    /**
     * 提示是否确认收货
     */
    private void showReceiving() {
        // Inflates the shared prompt layout into a centered dialog built by MyDialog, then wires
        // cancel and confirm.
        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);//声明我们加载dialog的控件
        Dialog dialog = MyDialog.myCenterDialog(activity, view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_title.setText("确认收货？");

        tv_cancel.setOnClickListener(view1 -> dialog.dismiss());
        tv_confirm.setOnClickListener(view1 -> {
            // The dialog is dismissed before the request starts, so the loading dialog from the
            // request does not stack on top of it.
            dialog.dismiss();
            comfirmReceiving();
        });
    }

    /**
     * 确认收货
     */
    private void comfirmReceiving() {

        Map<String, Object> params = new HashMap<>();
        // Uses the loaded order's own id rather than order_id. This is only reached from
        // btn_comfirm after orderDetails is checked.
        params.put("id", orderDetails.getId());
        RestClient.builder()
                .url("api/order/receiving")
                .params(params)
                .success(response -> {
                    // Reloading the order moves the screen to the next state, for example to
                    // awaiting review.
                    LiveEventBus.get("refresh_order").post("");
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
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
     * 提醒发货
     */
    private void wake() {
        Map<String, Object> params = new HashMap<>();
        // Sends the loaded order's id. After success the reload shows the reminder button as
        // already reminded when the server returns freight_is "2".
        params.put("id", orderDetails.getId());
        RestClient.builder()
                .url("api/order/freight")
                .params(params)
                .success(response -> {
                    MyToast.showCenterShort(activity, "提醒成功");

                    LiveEventBus.get("refresh_order").post("");
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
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
     * 余额支付
     */
    private void payBalance(String orderid) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderid", orderid);
        RestClient.builder()
                .url("api/pay/payment")
                .params(params)
                .success(response -> {
                    MyToast.showCenterShort(activity, "支付成功");
                    LiveEventBus.get("refresh_order").post("");

                    // Also notifies "refresh_mine" subscribers, since a balance payment changes
                    // data shown outside this order.
                    LiveEventBus.get("refresh_mine").post("");
                })
                .error((code, msg) -> {
                    if (code.equals("2")) {
                        AppUtils.startActivity(activity, new Intent(activity, PwdActivity.class).putExtra("type", 2), false);
                    }
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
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
     * 输入密码
     */
    private void showPwd(String orderid) {
        // Password dialog for balance payment. Input must be exactly 6 characters, and only its
        // MD5 is sent as "paymd5".
        View view = getLayoutInflater().inflate(R.layout.dialog_pwd, null);//声明我们加载dialog的控件
        Dialog dialog = MyDialog.myCenterDialog(activity, view);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        PwdInputView et_pwd = view.findViewById(R.id.pwd_dialog);//密码输入框控件

        btn_confirm.setOnClickListener(v -> {
            // A five-character entry such as "12345" shows "支付密码错误" without any request. The
            // dialog closes only after a successful payment.
            if (et_pwd.getText().toString().length() == 6) {
                Map<String, Object> params = new HashMap<>();
                params.put("paymd5", MD5.md5(et_pwd.getText().toString()));
                params.put("orderid", orderid);
                RestClient.builder()
                        .url("api/pay/payment")
                        .params(params)
                        .success(response -> {
                            MyToast.showCenterShort(activity, "支付成功");
                            LiveEventBus.get("refresh_order").post("");

                            LiveEventBus.get("refresh_mine").post("");

                            dialog.dismiss();
                        })
                        .error((code, msg) -> {
                            // Same error handling as payBalance: code "2" opens PwdActivity with
                            // type 2 and the password dialog stays open.
                            if (code.equals("2")) {
                                AppUtils.startActivity(activity, new Intent(activity, PwdActivity.class).putExtra("type", 2), false);
                            }
                        })
                        .failure(() -> {
                        })
                        .onRequest(new IRequest() {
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
            } else {
                MyToast.showCenterShort(activity, "支付密码错误");
            }


        });
    }

    /**
     * 提示是否删除订单
     */
    private void showDel() {
        // Same prompt layout as the receipt dialog, with a delete title. Confirming dismisses the
        // dialog and then deletes the order.
        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);//声明我们加载dialog的控件
        Dialog dialog = MyDialog.myCenterDialog(activity, view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_title.setText("确认删除该订单？");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                delOrder();
            }
        });
    }

    /**
     * 删除订单
     */
    private void delOrder() {
        // Sends order_id as "order_id". The reply is checked only for a non-null data field before
        // the success path runs.
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        RestClient.builder()
                .url("api/order/orderdel")
                .params(params)
                .success(response -> {
                    BaseDataResponse<AplipaySignBean> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<AplipaySignBean>>() {
                    });
                    // A success reply without data shows nothing and keeps this screen open.
                    if (result.getData() != null) {

                        MyToast.showCenterShort(activity, "删除成功");
                        LiveEventBus.get("refresh_order").post("");

                        // Closes this screen after telling refresh_order subscribers that the
                        // order changed.
                        AppUtils.finishActivity(activity);
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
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
     * 提示是否取消订单
     */
    private void showCancelOrder() {
        // Same prompt layout again, with a cancel-order title. Confirming dismisses the dialog,
        // then calls cancelOrder.
        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);//声明我们加载dialog的控件
        Dialog dialog = MyDialog.myCenterDialog(activity, view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_title.setText("确认取消该订单？");

        tv_cancel.setOnClickListener(view1 -> dialog.dismiss());
        tv_confirm.setOnClickListener(view1 -> {
            dialog.dismiss();
            cancelOrder();
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {

        // Sends order_id as "id". On success the order is reloaded through refresh_order, which in
        // practice shows it as closed.
        Map<String, Object> params = new HashMap<>();
        params.put("id", order_id);
        RestClient.builder()
                .url("api/order/cancel")
                .params(params)
                .success(response -> {
                    LiveEventBus.get("refresh_order").post("");
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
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
     * Stops the countdown so that its ticks stop writing to views and its onFinish cannot post a
     * refresh after this screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
