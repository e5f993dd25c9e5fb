/*
 * Builds the order confirmation screen for either a single item bought directly or the whole cart,
 * then submits the order and starts payment. onCreate reads the launch extras and requests a price
 * preview from the server: getCal for a direct purchase, getCar for the cart. For queue goods it
 * also loads the paged queue list. Each preview response fills the shared createOrderBean,
 * discount, payWays and address fields, then calls setTotalMoney, which applies discounts for the
 * chosen payment method and, for balance payment, calls getUserInfo, which may switch the method
 * and recompute. Submitting posts the order through createOrder or createOrderCar and branches on
 * payWay: balance asks for the payment password, Alipay runs on a worker thread and reports
 * through mHandler, and WeChat sends a request whose outcome arrives as a broadcast registered in
 * onCreate and removed in onDestroy.
 */
package com.alsania.app.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.alsania.app.R;
import com.alsania.app.activity.mine.AddressActivity;
import com.alsania.app.activity.mine.PwdActivity;
import com.alsania.app.adapter.CreateOrderGoodsAdapter;
import com.alsania.app.adapter.CreateOrderQueueAdapter;
import com.alsania.app.application.MyApplication;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.AddressBean;
import com.alsania.app.bean.CreateOrderBean;
import com.alsania.app.bean.CreateOrderGoodsBean;
import com.alsania.app.bean.DiscountBean;
import com.alsania.app.bean.SubmitOrderBean;
import com.alsania.app.bean.UserInfoBean;
import com.alsania.app.bean.AlsaniaSort;
import com.alsania.app.bean.AlsaniaSortBean;
import com.alsania.app.bean.alipay.AplipaySignBean;
import com.alsania.app.bean.alipay.PayResult;
import com.alsania.app.bean.wx.WXPayData;
import com.alsania.app.bean.wx.WXSignBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;
import com.alsania.app.weight.PwdInputView;
import com.alsania.app.weight.wheelview.SelectDefineDialog;
import com.alsania.app.weight.wheelview.SelectInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类的介绍：订单页面
 */
public class CreateOrderActivity extends BaseActivity {
    private LinearLayout layout_address, layout_balance_disscount, layout_alsania_disscount, layout_pay_way, layout_queue;
    private RecyclerView rv_goods, rv_queue;
    private TextView tv_name, tv_address, tv_number, tv_money1, tv_money2, tv_freight, tv_discount, tv_discount_alsania, tv_money_total,
            tv_pay_way, tv_submit, tv_sort;
    private RelativeLayout layout_address_data;
    private EditText et_message, et_queue_jump;
    private Activity activity;
    private List<CreateOrderGoodsBean> goods = new ArrayList<>();
    private CreateOrderGoodsAdapter goodsAdapter;
    private CreateOrderQueueAdapter queueAdapter;
    private AddressBean address;
    private TextView tv_address_empty;
    /**
     * Address id sent with previews and orders; set from a preview's returned address or from the
     * address picker result, and null until one of those happens.
     */
    private String address_id;
    /**
     * 1 means a direct purchase of one item whose id, SKU and count come from the intent; any
     * other value means the whole cart is ordered.
     */
    private int type;
    /**
     * Latest preview from the server. It stays null until a preview succeeds, so a direct-purchase
     * submit does nothing before then and setTotalMoney treats prices as zero.
     */
    private CreateOrderBean createOrderBean;
    /**
     * Discount rates from the latest preview; while null, the discount rows stay hidden and the
     * coin discount dialog does not open.
     */
    private DiscountBean discount;
    /**
     * Labels offered in the payment dialog. A label's position maps to the payWay code (0 → "1", 1
     * → "2", 2 → "3", 3 → "4"), so the entries must keep this order.
     */
    private String[] payWays;
    /**
     * Choices for how many coins to spend on the extra discount; each choice's index equals the
     * value stored in alsania.
     */
    private String[] alsaniaDiasscounts = {"不使用", "1个", "2个"};
    /**
     * Shown by the preview, order and password requests and dismissed in both of their callbacks;
     * the queue and balance requests run without it.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only for a direct purchase; getQueue also sends them, under different key names.
     */
    private String goods_id, goods_sku_id;
    private int goods_num;
    /**
     * Payment method code sent as pay_id ("1" balance, "2" Alipay, "3" WeChat, "4" cash on
     * delivery, per the inline comments); it also picks which branch runs after the order is
     * created.
     */
    private String payWay = "";
    /**
     * Number of coins (0, 1 or 2) spent on the extra discount; sent as gold and used by
     * setTotalMoney to choose between the deduction and deduction2 rates.
     */
    private int alsania = 0;
    /**
     * Goods category from the intent. It decides the payment options, which discount rows apply
     * and whether the queue list is shown ("2" and "3").
     */
    private String goods_type;
    /**
     * Holds the queue entries for every page loaded so far; getQueue appends to it and nothing
     * here clears it.
     */
    private List<AlsaniaSortBean> alsaniaSortBeans = new ArrayList<>();
    /**
     * Next queue page to request; starts at 1 and is advanced only by the load-more listener
     * before each fetch.
     */
    private int page = 1;
    /**
     * Minimum queue-jump coin count, copied from the preview's goods list and enforced when a
     * direct purchase of queue goods is submitted.
     */
    private int gold = 0;
    private RefreshLayout refresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        activity = this;

        setOnTitle("提交订单");
        setIBtnLeft(R.drawable.icon_back);
        progressDialog = new ProgressDialog(activity);

        // Defaults to 1, so an intent without this extra is treated as a direct purchase.
        type = getIntent().getIntExtra("type", 1);
        // goods_type must be present, because equals is called on it here and in setTotalMoney and
        // the dialogs without a null check.
        goods_type = getIntent().getStringExtra("goods_type");

        // Only a direct purchase carries an item id, SKU and count; the cart flow reads none of
        // them and they stay null or 0.
        if (type == 1) {
            goods_num = getIntent().getIntExtra("goods_num", 1);
            goods_id = getIntent().getStringExtra("goods_id");
            goods_sku_id = getIntent().getStringExtra("goods_sku_id");
        }

        refresh = (RefreshLayout) findViewById(R.id.refresh);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        layout_balance_disscount = (LinearLayout) findViewById(R.id.layout_balance_disscount);
        layout_alsania_disscount = (LinearLayout) findViewById(R.id.layout_alsania_disscount);
        layout_pay_way = (LinearLayout) findViewById(R.id.layout_pay_way);
        layout_address_data = (RelativeLayout) findViewById(R.id.layout_address_data);
        et_message = (EditText) findViewById(R.id.et_message);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        rv_goods = (RecyclerView) findViewById(R.id.rv_goods);
        layout_queue = (LinearLayout) findViewById(R.id.layout_queue);
        rv_queue = (RecyclerView) findViewById(R.id.rv_queue);
        tv_number = (TextView) findViewById(R.id.tv_number);
        et_queue_jump = (EditText) findViewById(R.id.et_queue_jump);
        tv_money1 = (TextView) findViewById(R.id.tv_money1);
        tv_money2 = (TextView) findViewById(R.id.tv_money2);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_discount_alsania = (TextView) findViewById(R.id.tv_discount_alsania);
        tv_money_total = (TextView) findViewById(R.id.tv_money_total);
        tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);
        tv_address_empty = (TextView) findViewById(R.id.tv_address_empty);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_sort = (TextView) findViewById(R.id.tv_sort);

        // Load-more starts off and is switched on only for goods types "2" and "3", the ones that
        // show the paged queue.
        refresh.setEnableLoadmore(false);

        if (goods_type.equals("1")) {

            layout_queue.setVisibility(View.GONE);
            // Balance is the starting method for the first two types; getCal or getCar may later
            // replace payWays with a list that also offers cash on delivery.
            payWays = new String[]{"余额", "支付宝", "微信"};
            payWay = "1";
            tv_pay_way.setText("余额");

        } else if (goods_type.equals("2")) {
            layout_queue.setVisibility(View.VISIBLE);
            payWays = new String[]{"余额", "支付宝", "微信"};
            payWay = "1";
            tv_pay_way.setText("余额");
            refresh.setEnableLoadmore(true);
            // The queue request uses goods_id and goods_sku_id, which hold values only when type
            // is 1.
            getQueue();
        } else if (goods_type.equals("3")) {

            // Goods type "3" offers one coin-based method only, and it also uses code "1".
            payWays = new String[]{"哇呱币"};
            payWay = "1";
            tv_pay_way.setText("哇呱币");
            layout_queue.setVisibility(View.VISIBLE);
            refresh.setEnableLoadmore(true);
            getQueue();
        }

        rv_goods.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so this list does not scroll on its own and moves with
        // the enclosing scrolling container.
        rv_goods.setNestedScrollingEnabled(false);
        goodsAdapter = new CreateOrderGoodsAdapter(activity, goods, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int postion) {

            }
        });
        rv_goods.setAdapter(goodsAdapter);


        rv_queue.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rv_queue.setNestedScrollingEnabled(false);
        queueAdapter = new CreateOrderQueueAdapter(activity, alsaniaSortBeans);
        rv_queue.setAdapter(queueAdapter);

        // Pull-to-refresh is disabled; the refresh layout is used only for load-more paging of the
        // queue.
        refresh.setEnableRefresh(false);
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Waits 2000 ms before fetching the next page. finishLoadmore runs right after the
                // request is issued, not when its response arrives, so the footer closes before
                // the new rows are appended.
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

        // goods is cleared before the direct-purchase preview because both preview callbacks
        // append to it rather than replace it.
        if (type == 1) {
            goods.clear();
            getCal();
        } else {
            getCar();
        }
        // Registered as not exported, so only broadcasts from inside this app reach the receiver
        // that reports the WeChat payment outcome; this registration and the unregister in
        // onDestroy must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_pay_callback");
        registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        // All four views are routed to onClick, which tells them apart by identity.
        layout_address.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        layout_pay_way.setOnClickListener(this);
        layout_alsania_disscount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tv_submit) {
            // A direct purchase needs a loaded preview: a submit before getCal succeeds is
            // silently ignored. Cart orders go straight to createOrderCar without that check or
            // the queue-jump minimum.
            if (type == 1) {
                if (createOrderBean != null) {
                    // For queue goods the typed queue-jump coin count must reach gold. A blank
                    // field counts as 0, so with gold 5 an empty field or 3 shows the minimum
                    // toast and stops, while 5 or more proceeds. A non-numeric entry throws inside
                    // the try, the exception is swallowed, and the order goes ahead.
                    if (createOrderBean.getGoods_type().equals("2") || createOrderBean.getGoods_type().equals("3")) {
                        try {
                            Integer queueGold = Integer.valueOf(Integer.parseInt(AppUtils.checkBlankSpace(et_queue_jump.getText().toString()) ? "0" : et_queue_jump.getText().toString()));
                            if (queueGold < gold) {
                                MyToast.showCenterShort(activity, "插队哇呱币最低" + gold + "个");
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }
                    createOrder();
                }
            } else {
                createOrderCar();
            }

        } else if (v == layout_pay_way) {
            // onCreate sets payWays for goods types "1" to "3", so the dialog opens for those
            // types.
            if (payWays != null) {

                new SelectDefineDialog(activity, new SelectInterface() {
                    @Override
                    public void selectedResult(String time) {
                        tv_pay_way.setText(time);
                        // For goods type "3", whose only option is the coin method, the code stays
                        // "1" whatever label is picked.
                        if (!goods_type.equals("1") && !goods_type.equals("2")) {
                            payWay = "1";
                        } else {
                            // The picked label is matched by position against payWays; for
                            // example, picking the third label sets code "3".
                            if (time.equals(payWays[0])) {//余额
                                payWay = "1";
                            } else if (time.equals(payWays[1])) {
                                payWay = "2";//支付宝
                            } else if (time.equals(payWays[2])) {
                                payWay = "3";//微信
                            } else if (time.equals(payWays[3])) {//货到付款
                                payWay = "4";
                            }
                        }
                        // Recomputes because balance and other methods get different discounts and
                        // only balance triggers the balance check.
                        setTotalMoney();
                    }
                }, payWays).showDialog();
            }

        } else if (v == layout_alsania_disscount) {
            // The coin discount dialog needs the rates from a preview, so it does nothing until
            // discount is set.
            if (discount != null) {
                new SelectDefineDialog(activity, new SelectInterface() {
                    @Override
                    public void selectedResult(String time) {
                        if (time.equals(alsaniaDiasscounts[0])) {
                            alsania = 0;
                            tv_discount_alsania.setText(alsaniaDiasscounts[0]);
                        } else if (time.equals(alsaniaDiasscounts[1])) {
                            alsania = 1;
                            // The label shows the server's rate; for example, 9.5 means
                            // setTotalMoney multiplies the goods total by 0.95.
                            tv_discount_alsania.setText("折扣：" + discount.getDeduction() + "折  1个");
                        } else if (time.equals(alsaniaDiasscounts[2])) {
                            alsania = 2;
                            tv_discount_alsania.setText("折扣：" + discount.getDeduction2() + "折  2个");
                        }
                        setTotalMoney();
                    }
                }, alsaniaDiasscounts).showDialog();
            }

        } else if (v == layout_address) {
            // Opens the address picker with request code 1; onActivityResult picks up the chosen
            // address when the picker returns result code 1.
            AppUtils.startActivityForResult(activity, new Intent(activity, AddressActivity.class).putExtra("type", 1), 1, false);
        }
    }

    /**
     * Fetches one page of the queue for the current item and appends it to the list; the same
     * response carries the user's own position as userkey. A failed request is ignored, and the
     * list and label stay as they were.
     */
    private void getQueue() {
        HashMap<String, Object> map = new HashMap<>();
        // These keys are good_id and suk_id, unlike the goods_id and goods_sku_id used by the
        // preview and order requests.
        map.put("good_id", goods_id);
        map.put("suk_id", goods_sku_id);
        map.put("page", page);
        RequestManager.getInstance(activity).requestAsyn("api/goods/gron_list", 1,
                map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo<AlsaniaSort> payPasswordTacticsRequestInfo = JSON.parseObject(result.toString(),
                                new TypeReference<BaseRequestInfo<AlsaniaSort>>() {
                                });
                        if (payPasswordTacticsRequestInfo.getCode().equals("1")) {
                            if (payPasswordTacticsRequestInfo.getData() != null) {
                                if (payPasswordTacticsRequestInfo.getData().getData() != null) {
                                    // Rows are appended, so successive pages build one continuous
                                    // list in the adapter.
                                    alsaniaSortBeans.addAll(payPasswordTacticsRequestInfo.getData().getData());
                                    queueAdapter.notifyDataSetChanged();
                                }
                                // A blank or "0" userkey is shown as not purchased; any other
                                // value is shown as the user's place.
                                if(AppUtils.checkBlankSpace( payPasswordTacticsRequestInfo.getData().getUserkey()))
                                {
                                    tv_sort.setText("未购买");
                                }else {
                                    if(payPasswordTacticsRequestInfo.getData().getUserkey().equals("0"))
                                    {
                                        tv_sort.setText("未购买");
                                    }else {
                                        tv_sort.setText(""+payPasswordTacticsRequestInfo.getData().getUserkey());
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
     * Derives the payable total from the preview's goods total and freight, the payment method and
     * the coin count, and updates the discount rows' visibility and labels along the way. Each
     * rate r is in the 折 form, where 8 means 80%, and multiplies the goods total by r/10. A blank
     * rate counts as 10, which leaves the total unchanged. Freight is never discounted.
     */
    private void setTotalMoney() {
        BigDecimal totalMoney = new BigDecimal("0.00");
        BigDecimal freightMoney = new BigDecimal("0.00");
        if (createOrderBean != null) {
            // Blank prices count as zero; a value BigDecimal cannot parse makes its constructor
            // throw.
            freightMoney = new BigDecimal(AppUtils.checkBlankSpace(createOrderBean.getExpress_price()) ? "0" : createOrderBean.getExpress_price());
            totalMoney = new BigDecimal(AppUtils.checkBlankSpace(createOrderBean.getOrder_total_price()) ? "0" : createOrderBean.getOrder_total_price());
        }

        // Goods type "1": balance payment gets the member discount and, if coins are chosen, a
        // further deduction on top; other methods get only the coin deduction.
        if (goods_type.equals("1")) {
            if (payWay.equals("1")) {//余额
                if (discount != null) {
                    layout_balance_disscount.setVisibility(View.VISIBLE);
                    layout_alsania_disscount.setVisibility(View.VISIBLE);
                    tv_discount.setText("折扣：" + discount.getDiscount() + "折");
                    // Dividing by 10 always gives a terminating decimal, so this exact divide
                    // cannot throw. Example: a goods total of 100.00 with discount "8" becomes
                    // 80.000.
                    totalMoney = totalMoney.multiply(new BigDecimal(AppUtils.checkBlankSpace(discount.getDiscount()) ? "10" : discount.getDiscount()).divide(new BigDecimal("10")));
                    // Discounts compound. With discount 8, deduction 9.5 and one coin, 100.00
                    // becomes 80.000 and then 76.00000.
                    if (alsania == 1) {
                        tv_discount_alsania.setText("折扣：" + discount.getDeduction() + "折  1个");
                        totalMoney = totalMoney.multiply(new BigDecimal(AppUtils.checkBlankSpace(discount.getDeduction()) ? "10" : discount.getDeduction()).divide(new BigDecimal("10")));
                    } else if (alsania == 2) {
                        tv_discount_alsania.setText("折扣：" + discount.getDeduction2() + "折  2个");
                        totalMoney = totalMoney.multiply(new BigDecimal(AppUtils.checkBlankSpace(discount.getDeduction2()) ? "10" : discount.getDeduction2()).divide(new BigDecimal("10")));
                    } else {
                        tv_discount_alsania.setText(alsaniaDiasscounts[0]);
                    }
                } else {
                    layout_balance_disscount.setVisibility(View.GONE);
                    layout_alsania_disscount.setVisibility(View.GONE);
                }
            } else {//其他方式支付
                layout_balance_disscount.setVisibility(View.GONE);
                if (discount != null) {
                    layout_alsania_disscount.setVisibility(View.VISIBLE);
                    if (alsania == 1) {
                        tv_discount_alsania.setText("折扣：" + discount.getDeduction() + "折  1个");
                        totalMoney = totalMoney.multiply(new BigDecimal(AppUtils.checkBlankSpace(discount.getDeduction()) ? "10" : discount.getDeduction()).divide(new BigDecimal("10")));
                    } else if (alsania == 2) {
                        tv_discount_alsania.setText("折扣：" + discount.getDeduction2() + "折  2个");
                        totalMoney = totalMoney.multiply(new BigDecimal(AppUtils.checkBlankSpace(discount.getDeduction2()) ? "10" : discount.getDeduction2()).divide(new BigDecimal("10")));
                    } else {
                        tv_discount_alsania.setText(alsaniaDiasscounts[0]);
                    }
                } else {
                    layout_alsania_disscount.setVisibility(View.GONE);
                }
            }
        } else if (goods_type.equals("2")) {
            layout_alsania_disscount.setVisibility(View.GONE);
            if (payWay.equals("1")) {//余额
                if (discount != null) {
                    layout_balance_disscount.setVisibility(View.VISIBLE);
                    tv_discount.setText("折扣：" + discount.getDiscount() + "折");
                    totalMoney = totalMoney.multiply(new BigDecimal(AppUtils.checkBlankSpace(discount.getDiscount()) ? "10" : discount.getDiscount()).divide(new BigDecimal("10")));
                } else {
                    layout_balance_disscount.setVisibility(View.GONE);
                }
            } else {//其他方式支付
                layout_balance_disscount.setVisibility(View.GONE);
            }
        } else if (goods_type.equals("3")) {
            layout_balance_disscount.setVisibility(View.GONE);
            layout_alsania_disscount.setVisibility(View.GONE);
        }


        // Freight is added after the discounts, then the sum is cut (not rounded) to two decimals:
        // 76.00000 + 10.00 shows 86.00, and 33.339 would show 33.33.
        BigDecimal total = totalMoney.add(freightMoney).setScale(2, BigDecimal.ROUND_DOWN);
        tv_money_total.setText("" + total);
        // The balance check runs only for balance payment outside goods type "3". getUserInfo may
        // switch the method and call back into this method, which then skips the check because
        // payWay is no longer "1".
        if (goods_type.equals("3")) {

        } else if (payWay.equals("1")) {
            getUserInfo("" + total);
        }
    }

    /**
     * Requests the cart-order preview and fills the screen from it, much like getCal but without
     * item ids, without the queue-jump minimum and with prices passed through formatPrice. A
     * failure only closes the progress dialog.
     */
    private void getCar() {
        progressDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        // Until an address is known the preview is requested without one; any address in the
        // response is then remembered for later requests.
        if (address_id != null) {
            map.put("adress_id", address_id);
        }
        RequestManager.getInstance(activity).requestAsyn("api/Cart/get_user_cart", 1
                , map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();

                        BaseRequestInfo<CreateOrderBean> payPasswordTacticsRequestInfo = JSON.parseObject(result.toString(),
                                new TypeReference<BaseRequestInfo<CreateOrderBean>>() {
                                });
                        if (payPasswordTacticsRequestInfo.getCode().equals("1")) {
                            if (payPasswordTacticsRequestInfo.getData() != null) {

                                createOrderBean = payPasswordTacticsRequestInfo.getData();

                                // is_topay decides whether cash on delivery is offered: "1" gives
                                // three options and "2" adds a fourth. Any other value keeps the
                                // array set in onCreate.
                                if (createOrderBean.getIs_topay().equals("1")) {//不让货到付款
                                    payWays = new String[]{"余额", "支付宝", "微信"};
                                } else if (createOrderBean.getIs_topay().equals("2")) {//让货到付款
                                    payWays = new String[]{"余额", "支付宝", "微信", "货到付款"};
                                }


                                if (createOrderBean.getGoods_list() != null) {
                                    // Items are appended to goods; nothing here clears the list
                                    // first.
                                    goods.addAll(createOrderBean.getGoods_list());
                                    goodsAdapter.notifyDataSetChanged();
                                }

                                // Sums each item's total_num string. A blank count adds 0 and an
                                // unparsable one is skipped, so "2", "" and "x" give 2.
                                int total_num = 0;
                                for (int i = 0; i < goods.size(); i++) {
                                    try {
                                        total_num += Integer.parseInt(AppUtils.checkBlankSpace(goods.get(i).getTotal_num()) ? "0" : goods.get(i).getTotal_num());
                                    } catch (Exception e) {
                                    }
                                }
                                tv_number.setText("共" + total_num + "件商品  小计：");

                                // The goods total is shown twice, once without and once with the
                                // currency sign.
                                tv_money1.setText(AppUtils.formatPrice(createOrderBean.getOrder_total_price()));
                                tv_money2.setText("￥" + AppUtils.formatPrice(createOrderBean.getOrder_total_price()));
                                tv_freight.setText("￥" + AppUtils.formatPrice(createOrderBean.getExpress_price()));

                                // A returned address becomes the one used for submission; without
                                // one the empty-address prompt is shown and address_id keeps its
                                // previous value.
                                if (createOrderBean.getAddress() != null) {
                                    address = createOrderBean.getAddress();
                                    address_id = address.getAddress_id();

                                    layout_address_data.setVisibility(View.VISIBLE);
                                    tv_address_empty.setVisibility(View.GONE);
                                    tv_name.setText("收货人：" + (AppUtils.checkBlankSpace(address.getName()) ? "" : address.getName()) + "  " + (AppUtils.checkBlankSpace(address.getPhone()) ? "" : address.getPhone()));
                                    String area = "";
                                    if (address.getArea() != null) {
                                        // Province, city and region are joined with no separator
                                        // and the detail line is appended; blank parts are left
                                        // out.
                                        area = area + (AppUtils.checkBlankSpace(address.getArea().getProvince()) ? "" : address.getArea().getProvince())
                                                + (AppUtils.checkBlankSpace(address.getArea().getCity()) ? "" : address.getArea().getCity()) + (AppUtils.checkBlankSpace(address.getArea().getRegion()) ? "" : address.getArea().getRegion());
                                    }
                                    String addressStr = area + (AppUtils.checkBlankSpace(address.getDetail()) ? "" : address.getDetail());
                                    tv_address.setText("收货人地址：" + addressStr);
                                } else {
                                    layout_address_data.setVisibility(View.GONE);
                                    tv_address_empty.setVisibility(View.VISIBLE);
                                }

                                // A preview without discount rates leaves any earlier discount in
                                // place rather than clearing it.
                                if (createOrderBean.getDiscount() != null) {
                                    discount = createOrderBean.getDiscount();
                                }
                                // Recomputes now that prices, rates and payment options from this
                                // preview are in place.
                                setTotalMoney();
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
     * Requests the direct-purchase preview for the item, count and SKU taken from the intent.
     * gold_num is fixed at 0 here; the typed queue-jump amount is sent only when the order is
     * submitted.
     */
    private void getCal() {
        progressDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        map.put("goods_num", goods_num);
        map.put("goods_sku_id", goods_sku_id);
        // Sends the current coin count, which is still 0 when onCreate makes this call.
        map.put("gold", alsania);
        map.put("gold_num", 0);
        if (address_id != null) {
            map.put("adress_id", address_id);
        }
        RequestManager.getInstance(activity).requestAsyn("api/order/buyNow", 1
                , map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();

                        BaseRequestInfo<CreateOrderBean> payPasswordTacticsRequestInfo = JSON.parseObject(result.toString(),
                                new TypeReference<BaseRequestInfo<CreateOrderBean>>() {
                                });
                        if (payPasswordTacticsRequestInfo.getCode().equals("1")) {
                            if (payPasswordTacticsRequestInfo.getData() != null) {

                                createOrderBean = payPasswordTacticsRequestInfo.getData();
                                // Goods type "3" keeps its single coin method instead of the
                                // balance, Alipay and WeChat list.
                                if (!goods_type.equals("3")) {
                                    if (createOrderBean.getIs_topay().equals("1")) {//不让货到付款
                                        payWays = new String[]{"余额", "支付宝", "微信"};
                                    } else if (createOrderBean.getIs_topay().equals("2")) {//让货到付款
                                        payWays = new String[]{"余额", "支付宝", "微信", "货到付款"};
                                    }
                                }


                                if (createOrderBean.getGoods_list() != null) {
                                    goods.addAll(createOrderBean.getGoods_list());
                                    goodsAdapter.notifyDataSetChanged();

                                    // Each item overwrites gold and prefills the queue-jump field,
                                    // so the last item's value is the one enforced on submit.
                                    for (int i = 0; i < createOrderBean.getGoods_list().size(); i++) {
                                        gold = createOrderBean.getGoods_list().get(i).getGold();
                                        et_queue_jump.setText("" + gold);
                                    }
                                }

                                int total_num = 0;
                                for (int i = 0; i < goods.size(); i++) {
                                    try {
                                        total_num += Integer.parseInt(AppUtils.checkBlankSpace(goods.get(i).getTotal_num()) ? "0" : goods.get(i).getTotal_num());
                                    } catch (Exception e) {
                                    }
                                }
                                tv_number.setText("共" + total_num + "件商品  小计：");

                                // Prices are shown exactly as the server sent them, without
                                // formatPrice; blank values show as 0.00.
                                tv_money1.setText(AppUtils.checkBlankSpace(createOrderBean.getOrder_total_price()) ? "0.00" : createOrderBean.getOrder_total_price());
                                tv_money2.setText(AppUtils.checkBlankSpace(createOrderBean.getOrder_total_price()) ? "￥0.00" : "￥" + createOrderBean.getOrder_total_price());
                                tv_freight.setText(AppUtils.checkBlankSpace(createOrderBean.getExpress_price()) ? "￥0.00" : "￥" + createOrderBean.getExpress_price());

                                if (createOrderBean.getAddress() != null) {
                                    address = createOrderBean.getAddress();
                                    address_id = address.getAddress_id();

                                    layout_address_data.setVisibility(View.VISIBLE);
                                    tv_address_empty.setVisibility(View.GONE);
                                    tv_name.setText("收货人：" + (AppUtils.checkBlankSpace(address.getName()) ? "" : address.getName()) + "  " + (AppUtils.checkBlankSpace(address.getPhone()) ? "" : address.getPhone()));
                                    String area = "";
                                    if (address.getArea() != null) {
                                        area = area + (AppUtils.checkBlankSpace(address.getArea().getProvince()) ? "" : address.getArea().getProvince())
                                                + (AppUtils.checkBlankSpace(address.getArea().getCity()) ? "" : address.getArea().getCity()) + (AppUtils.checkBlankSpace(address.getArea().getRegion()) ? "" : address.getArea().getRegion());
                                    }
                                    String addressStr = area + (AppUtils.checkBlankSpace(address.getDetail()) ? "" : address.getDetail());
                                    tv_address.setText("收货人地址：" + addressStr);
                                } else {
                                    layout_address_data.setVisibility(View.GONE);
                                    tv_address_empty.setVisibility(View.VISIBLE);
                                }

                                // Puts the current method's label in the discount row, with "5"
                                // mapped like "1". setTotalMoney below replaces this text with the
                                // rate whenever balance payment and a discount apply.
                                if (payWay.equals("1") || payWay.equals("5")) {
                                    tv_discount.setText(payWays[0]);
                                } else if (payWay.equals("2")) {
                                    tv_discount.setText(payWays[1]);
                                } else if (payWay.equals("3")) {
                                    tv_discount.setText(payWays[2]);
                                } else if (payWay.equals("4")) {
                                    tv_discount.setText(payWays[3]);
                                }

                                if (createOrderBean.getDiscount() != null) {
                                    discount = createOrderBean.getDiscount();
                                }
                                setTotalMoney();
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
     * Message code tying the Alipay result to its branch in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built on the main thread with the no-argument constructor, so results posted from the
     * payment thread are handled where views and toasts may be touched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the result map from PayTask.payV2, wrapped so its status can be
                    // read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyToast.showCenterShort(activity, "支付成功");
                        // A success closes the screen; any other status only shows a failure
                        // toast, and the screen stays open.
                        AppUtils.finishActivity(activity);
                    } else {
                        MyToast.showCenterShort(activity, "支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the payment password dialog for an order created with balance payment. On confirm it
     * sends the MD5 of the entered password together with the order number.
     */
    private void showPwd(final String order_no) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_pwd, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, contentView);
        Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        final PwdInputView pwdInputView = (PwdInputView) contentView.findViewById(R.id.pwd_dialog);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input of any length other than six characters is refused on the device and no
                // request is made.
                if (pwdInputView.getText().toString().length() == 6) {
                    progressDialog.show();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("paymd5", MD5.md5(pwdInputView.getText().toString()));
                    map.put("orderid", order_no);
                    RequestManager.getInstance(activity).requestAsyn("api/pay/payment", 1
                            , map, new ReqCallBack<Object>() {
                                @Override
                                public void onReqSuccess(Object result) {
                                    progressDialog.dismiss();
                                    BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(),
                                            new TypeReference<BaseRequestInfo>() {
                                            });
                                    MyToast.showCenterShort(activity, "" + baseRequestInfo.getMsg());
                                    // Code "1" means paid, so the screen and the dialog close.
                                    // Code "2" opens PwdActivity with type 2 while the dialog
                                    // stays open; any other code shows only the server message.
                                    if (baseRequestInfo.getCode().equals("1")) {
                                        AppUtils.finishActivity(activity);
                                        dialog.dismiss();
                                    } else if (baseRequestInfo.getCode().equals("2")) {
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
     * Submits a direct purchase with the current method, address, note, coin count and queue-jump
     * amount, then starts the payment step that payWay selects. The same response JSON is parsed
     * once per expected shape: SubmitOrderBean for the code and order number, then AplipaySignBean
     * or WXPayData for the payment signature.
     */
    private void createOrder() {
        progressDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        map.put("goods_num", goods_num);
        map.put("goods_sku_id", goods_sku_id);
        map.put("pay_id", payWay);
        // address_id may still be null here if no preview returned an address and none was picked.
        map.put("adress_id", address_id);
        map.put("leaving", et_message.getText().toString());
        map.put("gold", alsania);
        // A blank queue-jump field is sent as "0"; anything else is sent as typed.
        map.put("gold_num", AppUtils.checkBlankSpace(et_queue_jump.getText().toString()) ? "0" : et_queue_jump.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("api/order/buyNow_pay", 1
                , map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();

                        BaseRequestInfo<SubmitOrderBean> baseRequestInfo = JSON.parseObject(result.toString(),
                                new TypeReference<BaseRequestInfo<SubmitOrderBean>>() {
                                });
                        // The server message is shown whatever the result code.
                        MyToast.showCenterShort(activity, "" + baseRequestInfo.getMsg());
                        if (baseRequestInfo.getCode().equals("1")) {
                            if (baseRequestInfo.getData() != null) {

                                if (payWay.equals("1")) {//余额
                                    showPwd(baseRequestInfo.getData().getOrder_no());
                                } else if (payWay.equals("4")) {//货到付款
                                    AppUtils.finishActivity(activity);
                                } else if (payWay.equals("2")) {//支付宝
                                    final BaseRequestInfo<AplipaySignBean> ms = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<AplipaySignBean>>() {
                                    });
                                    if (ms.getData() != null) {
                                        // payV2 blocks while the Alipay flow runs, so it is called
                                        // on a new thread and its result map is handed to mHandler
                                        // for the main thread.
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(activity);
                                                Map<String, String> result = alipay.payV2(ms.getData().getSign(), true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }

                                } else if (payWay.equals("3")) {//微信
                                    final BaseRequestInfo<WXPayData> baseRequestInfo2 = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<WXPayData>>() {
                                    });
                                    if (baseRequestInfo2.getData() != null) {
                                        // The request fields are copied one for one from the
                                        // server-built signature. The payment result does not come
                                        // back here; it arrives later through myBroadcastReceiver.
                                        PayReq request = new PayReq();
                                        WXSignBean mSignBean = baseRequestInfo2.getData().getSign();
                                        request.appId = mSignBean.getAppid();
                                        request.partnerId = mSignBean.getPartnerid();
                                        request.prepayId = mSignBean.getPrepayid();
                                        request.packageValue = mSignBean.getPack();
                                        request.nonceStr = mSignBean.getNoncestr();
                                        request.timeStamp = mSignBean.getTimestamp();
                                        request.sign = mSignBean.getSign();
                                        MyApplication.iwxapi.sendReq(request);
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
     * Submits the cart as an order. It sends no item ids and no queue-jump amount, and otherwise
     * handles the response the same way createOrder does.
     */
    private void createOrderCar() {
        progressDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pay_id", payWay);
        map.put("adress_id", address_id);
        map.put("gold", alsania );
        map.put("leaving", et_message.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("api/order/order_add", 1
                , map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();

                        BaseRequestInfo<SubmitOrderBean> baseRequestInfo = JSON.parseObject(result.toString(),
                                new TypeReference<BaseRequestInfo<SubmitOrderBean>>() {
                                });
                        MyToast.showCenterShort(activity, "" + baseRequestInfo.getMsg());
                        if (baseRequestInfo.getCode().equals("1")) {
                            if (baseRequestInfo.getData() != null) {

                                if (payWay.equals("1")) {//余额
                                    showPwd(baseRequestInfo.getData().getOrder_no());
                                } else if (payWay.equals("4")) {//货到付款
                                    AppUtils.finishActivity(activity);
                                } else if (payWay.equals("2")) {//支付宝
                                    final BaseRequestInfo<AplipaySignBean> ms = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<AplipaySignBean>>() {
                                    });
                                    if (ms.getData() != null) {
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(activity);
                                                Map<String, String> result = alipay.payV2(ms.getData().getSign(), true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }

                                } else if (payWay.equals("3")) {//微信
                                    final BaseRequestInfo<WXPayData> baseRequestInfo2 = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<WXPayData>>() {
                                    });
                                    if (baseRequestInfo2.getData() != null) {
                                        PayReq request = new PayReq();
                                        WXSignBean mSignBean = baseRequestInfo2.getData().getSign();
                                        request.appId = mSignBean.getAppid();
                                        request.partnerId = mSignBean.getPartnerid();
                                        request.prepayId = mSignBean.getPrepayid();
                                        request.packageValue = mSignBean.getPack();
                                        request.nonceStr = mSignBean.getNoncestr();
                                        request.timeStamp = mSignBean.getTimestamp();
                                        request.sign = mSignBean.getSign();
                                        MyApplication.iwxapi.sendReq(request);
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
     * Counts how often the balance check has switched the payment method; once it is above zero,
     * getUserInfo returns without sending a request.
     */
    private int m_count = 0;

    /**
     * Fetches the user's balance with the stored token and, if the payable amount is larger,
     * switches to the third label (WeChat, code "3") and recomputes. For example, a total of 86.00
     * against a balance of 50.00 switches, while 86.00 against 86.00 does not, because compareTo
     * must return 1. A failed request is ignored.
     */
    private void getUserInfo(final String money) {
        if (m_count > 0) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("api/user/index", 1
                , map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo<UserInfoBean> baseRequestInfo = JSON.parseObject(result.toString(),
                                new TypeReference<BaseRequestInfo<UserInfoBean>>() {
                                });
                        if (baseRequestInfo.getCode().equals("1")) {
                            if (baseRequestInfo.getData() != null) {
                                String mabi = AppUtils.formatPrice(baseRequestInfo.getData().getMoney());
                                if (new BigDecimal(money).compareTo(new BigDecimal(mabi)) == 1) {
                                    payWay = "3";
                                    tv_pay_way.setText("" + payWays[2]);
                                    setTotalMoney();
                                    m_count++;
                                }

                            }
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so the receiver no longer gets broadcasts once
        // the screen is gone.
        unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1) {

            if (data != null) {
                // The picker returns the address as a Serializable extra named address.
                address = (AddressBean) data.getSerializableExtra("address");
                if (address != null) {
                    address_id = address.getAddress_id();

                    layout_address_data.setVisibility(View.VISIBLE);
                    tv_address_empty.setVisibility(View.GONE);
                    tv_name.setText("收货人：" + (AppUtils.checkBlankSpace(address.getName()) ? "" : address.getName()) + "  " + (AppUtils.checkBlankSpace(address.getPhone()) ? "" : address.getPhone()));
                    String area = "";
                    if (address.getArea() != null) {

                        area = area + (AppUtils.checkBlankSpace(address.getArea().getProvince()) ? "" : address.getArea().getProvince())
                                + (AppUtils.checkBlankSpace(address.getArea().getCity()) ? "" : address.getArea().getCity()) + (AppUtils.checkBlankSpace(address.getArea().getRegion()) ? "" : address.getArea().getRegion());
                    }
                    String addressStr = area + (AppUtils.checkBlankSpace(address.getDetail()) ? "" : address.getDetail());
                    tv_address.setText("收货人地址：" + addressStr);
                } else {
                    layout_address_data.setVisibility(View.GONE);
                    tv_address_empty.setVisibility(View.VISIBLE);
                }
            } else {
                layout_address_data.setVisibility(View.GONE);
                tv_address_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the WeChat payment outcome as an errcode extra. 0 closes the screen as paid, -2
     * reports a cancel, and anything else reports an error, including a missing extra, which reads
     * as -1.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wx_pay_callback")) {
                int errcode = intent.getIntExtra("errcode", -1);
                if (errcode == 0) {
                    MyToast.showCenterShort(activity, "支付成功");
                    AppUtils.finishActivity(activity);
                } else if (errcode == -2) {
                    MyToast.showCenterShort(activity, "支付取消");
                } else {
                    MyToast.showCenterShort(activity, "支付错误");
                }
            }
        }
    };
}
