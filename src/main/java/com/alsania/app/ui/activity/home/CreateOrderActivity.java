/*
 * Builds the order confirmation screen for a single item bought directly (type 1) or for the whole
 * cart (type 2), then submits the order and starts the chosen payment. initView reads the intent
 * extras and requests a quote through getCal or getCar; each fills createOrderBean, goods, the
 * address and discount, then calls setTotalMoney. setTotalMoney applies the discounts that match
 * goods_type, payWay and alsania, and for balance payment calls getUserInfo, which can switch
 * payWay to "3" and recompute. The address, payment and deduction dialogs change that shared state
 * and recompute the total. The submit button posts the order, then opens the password dialog,
 * starts an Alipay thread answered through mHandler, or sends a WeChat request answered through
 * the "wx_pay_callback" bus event.
 */
package com.alsania.app.ui.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.ui.activity.mine.AddressActivity;
import com.alsania.app.ui.activity.mine.PwdActivity;
import com.alsania.app.ui.adapter.CreateOrderGoodsAdapter;
import com.alsania.app.ui.adapter.CreateOrderQueueAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.PwdInputView;
import com.alsania.app.weight.wheelview.SelectDefineDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交订单
 *
 */
public class CreateOrderActivity extends BaseTitleActivity {
    /**
     * Only load-more is ever enabled on this layout; it pages the queue list and never reloads the
     * order.
     */
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.layout_address_data)
    RelativeLayout layout_address_data;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_address_empty)
    TextView tv_address_empty;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.rv_queue)
    RecyclerView rv_queue;
    @BindView(R.id.layout_queue)
    LinearLayout layout_queue;
    @BindView(R.id.et_queue_jump)
    EditText et_queue_jump;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_money1)
    TextView tv_money1;
    /**
     * This row is a click target for the deduction dialog, and setTotalMoney also shows or hides
     * it.
     */
    @BindView(R.id.layout_alsania_disscount)
    LinearLayout layout_alsania_disscount;
    @BindView(R.id.tv_discount_alsania)
    TextView tv_discount_alsania;
    /**
     * setTotalMoney shows this row only while balance payment is selected and a discount has
     * loaded.
     */
    @BindView(R.id.layout_balance_disscount)
    LinearLayout layout_balance_disscount;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_money2)
    TextView tv_money2;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    /**
     * Holds the final figure from setTotalMoney: the discounted goods total plus freight, cut to
     * two decimals.
     */
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;

    /**
     * Shows the selected payment label, so it must stay in step with payWay; the pay dialog and
     * getUserInfo update both together.
     */
    @BindView(R.id.tv_pay_way)
    TextView tv_pay_way;

    private CreateOrderGoodsAdapter goodsAdapter;  //商品列表
    private CreateOrderQueueAdapter queueAdapter;  //排队列表

    /**
     * Kept so the lambdas, dialogs and the handler can use the activity as their Context.
     */
    private Activity activity;

    private int type;  //1立即购买  2购物车
    private String goods_id;//立即购买参数  商品id
    private String goods_sku_id; //立即购买参数
    private int goods_num;  //立即购买参数
    /**
     * Set from the quote response or from the AddressActivity result, and read only to fill the
     * address views.
     */
    private AddressBean address;  //地址数据
    /**
     * Stays null until an address arrives. While it is null the quote requests leave out
     * adress_id, but both submit requests still put it in the map.
     */
    private String address_id;  //地址id
    /**
     * Read from the "goods_type" extra. Several methods call equals on it and compare it with "1",
     * "2" or "3"; any other value matches none of the initView branches and leaves payWays null.
     */
    private String goods_type;  //商品类型
    /**
     * Replaced by every successful quote request, including the freight-only reloads after an
     * address change.
     */
    private CreateOrderBean createOrderBean;  //数据

    /**
     * The same list object backs goodsAdapter, so it is filled with addAll and
     * notifyDataSetChanged and never reassigned.
     */
    private List<CreateOrderGoodsBean> goods = new ArrayList<>();
    /**
     * The index of each entry equals the alsania value it selects: 0, 1 or 2.
     */
    private String[] alsaniaDiasscounts = {"不使用", "1个", "2个"};

    /**
     * Labels offered by the pay dialog. For goods types 1 and 2, index i maps to payWay code i+1.
     * initView sets the first value, and a quote response can replace it with a three- or
     * four-label array according to is_topay.
     */
    private String[] payWays;

    private String payWay = "";   //1余额 2支付宝 3微信 4货到付款

    private int alsania = 0;  //抵扣哇呱币的方式 //0、不使用  1、抵扣1个 2抵扣2个

    private List<AlsaniaSortBean> alsaniaSortBeans = new ArrayList<>();   //排队列表
    /**
     * Incremented before each load-more request. Each page is appended to alsaniaSortBeans.
     */
    private int page = 1;  //排队列表页码
    /**
     * Minimum number of coins for jumping the queue, checked on submit. getCal copies it from each
     * goods entry in turn, so the last entry wins: entries with gold 5 then 8 leave 8.
     */
    private int gold = 0; //插队哇呱币最低数量

    /**
     * Reads the extras, sets the payment defaults and queue visibility for the goods type,
     * attaches the two adapters to their backing lists, starts the first quote request and
     * subscribes to the WeChat payment result.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;

        setOnTitle("提交订单");
        setIBtnLeft(R.mipmap.icon_back);

        // Without the extra the screen acts as a direct purchase.
        type = getIntent().getIntExtra("type", 1);
        goods_type = getIntent().getStringExtra("goods_type");

        // Only a direct purchase reads the goods extras. In cart mode goods_id and goods_sku_id
        // stay null and goods_num stays 0.
        if (type == 1) {
            goods_num = getIntent().getIntExtra("goods_num", 1);
            goods_id = getIntent().getStringExtra("goods_id");
            goods_sku_id = getIntent().getStringExtra("goods_sku_id");
        }

        // Load-more stays off unless a goods type that shows the queue turns it on below.
        refresh.setEnableLoadMore(false);
        // Types 2 and 3 show the queue, enable load-more and fetch page 1. Type 3 offers only the
        // coin label, and every type starts on payWay "1".
        if (goods_type.equals("1")) {
            layout_queue.setVisibility(View.GONE);
            payWays = new String[]{"余额", "支付宝", "微信"};
            payWay = "1";
            tv_pay_way.setText("余额");
        } else if (goods_type.equals("2")) {
            layout_queue.setVisibility(View.VISIBLE);
            payWays = new String[]{"余额", "支付宝", "微信"};
            payWay = "1";
            tv_pay_way.setText("余额");
            refresh.setEnableLoadMore(true);
            getQueue();
        } else if (goods_type.equals("3")) {
            payWays = new String[]{"哇呱币"};
            payWay = "1";
            tv_pay_way.setText("哇呱币");
            layout_queue.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(true);
            getQueue();
        }
        // The goods list starts empty; the quote response fills it.
        rv_goods.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        goodsAdapter = new CreateOrderGoodsAdapter(activity, goods);
        rv_goods.setAdapter(goodsAdapter);

        rv_queue.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        //禁止嵌套滑动
        rv_queue.setNestedScrollingEnabled(false);
        // The adapter keeps a reference to alsaniaSortBeans, which getQueue appends to page by
        // page.
        queueAdapter = new CreateOrderQueueAdapter(activity, alsaniaSortBeans);
        rv_queue.setAdapter(queueAdapter);

        // Only load-more is wanted, so pull-to-refresh is turned off.
        refresh.setEnableRefresh(false);
        // The page number goes up before the request. getQueue's error and failure callbacks lower
        // it again, so the next load-more asks for the same page.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getQueue();
            // Stops the load-more indicator after 500 ms, whatever the request's result.
            refreshLayout.finishLoadMore(500);
        });

        // The goods list is emptied before the direct-purchase quote so its addAll starts from
        // nothing.
        if (type == 1) {
            goods.clear();
            getCal();
        } else {
            getCar();
        }
        // The WeChat result comes back as a bus event observed with this activity as lifecycle
        // owner. "0" shows success, posts "refresh_car" and closes the screen; "-2" shows a cancel
        // message; any other value, an empty one included, shows an error.
        LiveEventBus.get("wx_pay_callback").observe(this, (value) -> {
            if (TextUtils.isEmpty(value.toString())) {
                value = "";
            }

            if (value.equals("0")) {
                MyToast.showCenterShort(activity, "支付成功");
                LiveEventBus.get("refresh_car").post("");
                AppUtils.finishActivity(activity);
            } else if (value.equals("-2")) {
                MyToast.showCenterShort(activity, "支付取消");
            } else {
                MyToast.showCenterShort(activity, "支付错误");
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_order;
    }

    /**
     * Handles the address row, the payment row, the deduction row and the submit button.
     */
    @OnClick({R.id.layout_address, R.id.layout_pay_way, R.id.layout_alsania_disscount, R.id.tv_submit})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_address:
                // Opens the address picker with request code 1. onActivityResult tests the result
                // code for 1, not the request code.
                AppUtils.startActivityForResult(activity, new Intent(activity, AddressActivity.class)
                        .putExtra("type", 1), 1, false);
                break;
            case R.id.layout_pay_way:
                // payWays is null when goods_type matched no branch in initView and no quote has
                // replaced it, and then the dialog is not shown.
                if (payWays != null) {
                    new SelectDefineDialog(activity, item -> {
                        tv_pay_way.setText(item);
                        // Matches the picked label against payWays in order and stores the code
                        // for its index: the second label of {balance, Alipay, WeChat} gives "2".
                        // For goods type 3 the only choice is "1".
                        if (goods_type.equals("1") || goods_type.equals("2")) {
                            if (item.equals(payWays[0])) {
                                payWay = "1";
                            } else if (item.equals(payWays[1])) {
                                payWay = "2";
                            } else if (item.equals(payWays[2])) {
                                payWay = "3";
                            } else if (item.equals(payWays[3])) {
                                payWay = "4";
                            }
                        } else {
                            payWay = "1";
                        }
                        // Recomputing here also starts the balance check again when the balance
                        // option was picked.
                        setTotalMoney();
                    }, payWays).showDialog();
                }

                break;
            case R.id.layout_alsania_disscount:
                // The deduction dialog waits until a quote has supplied the discount rates, since
                // its labels show them.
                if (discount != null) {
                    // The label's index becomes alsania: the first label gives 0, the third gives
                    // 2. The row text shows the matching deduction rate.
                    new SelectDefineDialog(activity, item -> {
                        if (item.equals(alsaniaDiasscounts[0])) {
                            alsania = 0;
                            tv_discount_alsania.setText(alsaniaDiasscounts[0]);
                        } else if (item.equals(alsaniaDiasscounts[1])) {
                            alsania = 1;
                            tv_discount_alsania.setText("折扣：" + discount.getDeduction() + "折  1个");
                        } else if (item.equals(alsaniaDiasscounts[2])) {
                            alsania = 2;
                            tv_discount_alsania.setText("折扣：" + discount.getDeduction2() + "折  2个");
                        }
                        setTotalMoney();
                    }, alsaniaDiasscounts).showDialog();
                }
                break;
            case R.id.tv_submit:
                // The coin minimum is checked only for a direct purchase whose quote reports goods
                // type 2 or 3. The cart path submits with no check.
                if (type == 1) {
                    // If the quote has not arrived yet, tapping submit does nothing.
                    if (createOrderBean != null) {
                        if (createOrderBean.getGoods_type().equals("2") || createOrderBean.getGoods_type().equals("3")) {
                            try {
                                // An empty field counts as 0. Text that is not an integer throws,
                                // and the catch shows the minimum and stops the submit.
                                int use = Integer.valueOf(Integer.parseInt(TextUtils.isEmpty(et_queue_jump.getText().toString()) ? "0" : et_queue_jump.getText().toString()));
                                // With gold 5, an input of 3 or an empty field (read as 0) shows
                                // the minimum and stops; 5 or more goes on to createOrder.
                                if (use < gold) {
                                    MyToast.showCenterShort(activity, "插队哇呱币最低" + gold + "个");
                                    return;
                                }
                            } catch (Exception e) {
                                MyToast.showCenterShort(activity, "插队哇呱币最低" + gold + "个");
                                return;
                            }
                        }
                        createOrder();
                    }
                } else {
                    createOrderCar();
                }
                break;
            default:
                break;
        }
    }

    //排队列表
    private void getQueue() {
        // Sends the goods and SKU ids from the intent with the current page. Keys good_id and
        // suk_id differ from the goods_id and goods_sku_id used by the order requests.
        Map<String, Object> params = new HashMap<>();
        params.put("good_id", goods_id);
        params.put("suk_id", goods_sku_id);
        params.put("page", page);
        RestClient.builder()
                .url("api/goods/gron_list")
                .params(params)
                .success(response -> {
                    // Each page is appended, never replacing the list, so the queue grows as
                    // load-more runs.
                    BaseDataResponse<AlsaniaSort> alsaniaSortBaseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<AlsaniaSort>>() {
                    });
                    if (alsaniaSortBaseDataResponse.getData() != null) {
                        if (alsaniaSortBaseDataResponse.getData().getData() != null) {
                            alsaniaSortBeans.addAll(alsaniaSortBaseDataResponse.getData().getData());
                            queueAdapter.notifyDataSetChanged();
                        }
                        // userkey is the user's own place in the queue. An empty value or "0"
                        // shows the not-purchased text; any other value is shown as given.
                        if (TextUtils.isEmpty(alsaniaSortBaseDataResponse.getData().getUserkey())) {
                            tv_sort.setText("未购买");
                        } else {
                            if (alsaniaSortBaseDataResponse.getData().getUserkey().equals("0")) {
                                tv_sort.setText("未购买");
                            } else {
                                tv_sort.setText(alsaniaSortBaseDataResponse.getData().getUserkey() + "");
                            }
                        }
                    }
                })
                .error((code, msg) -> {
                    // Rolls back the increment made by the load-more listener, never going below
                    // page 1.
                    if (page > 1) page--;
                })
                .failure(() -> {
                    if (page > 1) page--;
                })
                .build()
                .post();
    }

    /**
     * Discount rates arrive as strings on a scale of 10 and are applied as rate/10, so "9.5" takes
     * 5% off and "10" takes nothing. The field is only overwritten when a quote includes a
     * discount and is never cleared.
     */
    private DiscountBean discount;

    /**
     * 设置合计总价
     */
    private void setTotalMoney() {

        // Starts from the server's goods total. For balance payment on goods types 1 and 2 it
        // applies the balance discount; on goods type 1 it then applies the coin deduction chosen
        // by alsania. Freight is added last, so it is never discounted. Example: total 100,
        // discount "9.5", alsania 1, deduction "9", freight 10: 100×0.95=95, 95×0.9=85.5, plus 10
        // gives 95.50.
        BigDecimal total = new BigDecimal("0.00");
        //运费
        BigDecimal main_price = new BigDecimal("0.00");
        if (createOrderBean != null) {
            // An empty freight or total string counts as zero, so an unloaded quote gives 0.00.
            main_price = new BigDecimal(TextUtils.isEmpty(createOrderBean.getExpress_price()) ? "0" : createOrderBean.getExpress_price());
            //商品总金额
            total = new BigDecimal(!TextUtils.isEmpty(createOrderBean.getOrder_total_price()) ? createOrderBean.getOrder_total_price() : "0");
        }


        // Goods type 1 is the only type on which the coin deduction applies.
        if (goods_type.equals("1")) {

            // With balance payment both rows can show: the balance discount is applied first, then
            // the coin deduction on the reduced amount.
            if (payWay.equals("1")) {

                if (discount != null) {
                    layout_balance_disscount.setVisibility(View.VISIBLE);
                    layout_alsania_disscount.setVisibility(View.VISIBLE);
                    tv_discount.setText("折扣：" + discount.getDiscount() + "折");

                    // An empty rate defaults to "10", a factor of 1. Dividing by 10 always gives a
                    // finite decimal, so divide without a scale cannot throw here.
                    total = total.multiply(new BigDecimal(TextUtils.isEmpty(discount.getDiscount()) ? "10" : discount.getDiscount()).divide(new BigDecimal("10")));

                    // alsania 1 and 2 pick deduction and deduction2; 0 leaves the total unchanged
                    // and shows the first label.
                    if (alsania == 1) {
                        tv_discount_alsania.setText("折扣：" + discount.getDeduction() + "折  1个");
                        total = total.multiply(new BigDecimal(TextUtils.isEmpty(discount.getDeduction()) ? "10" : discount.getDeduction()).divide(new BigDecimal("10")));
                    } else if (alsania == 2) {
                        tv_discount_alsania.setText("折扣：" + discount.getDeduction2() + "折  2个");
                        total = total.multiply(new BigDecimal(TextUtils.isEmpty(discount.getDeduction2()) ? "10" : discount.getDeduction2()).divide(new BigDecimal("10")));
                    } else {
                        tv_discount_alsania.setText(alsaniaDiasscounts[0]);
                    }
                } else {
                    layout_balance_disscount.setVisibility(View.GONE);
                    layout_alsania_disscount.setVisibility(View.GONE);
                }

            } else {

                layout_balance_disscount.setVisibility(View.GONE);

                if (discount != null) {
                    layout_alsania_disscount.setVisibility(View.VISIBLE);

                    if (alsania == 1) {
                        tv_discount_alsania.setText("折扣：" + discount.getDeduction() + "折  1个");
                        total = total.multiply(new BigDecimal(TextUtils.isEmpty(discount.getDeduction()) ? "10" : discount.getDeduction()).divide(new BigDecimal("10")));
                    } else if (alsania == 2) {
                        tv_discount_alsania.setText("折扣：" + discount.getDeduction2() + "折  2个");
                        total = total.multiply(new BigDecimal(TextUtils.isEmpty(discount.getDeduction2()) ? "10" : discount.getDeduction2()).divide(new BigDecimal("10")));
                    } else {
                        tv_discount_alsania.setText(alsaniaDiasscounts[0]);
                    }
                } else {
                    layout_alsania_disscount.setVisibility(View.GONE);
                }

            }

        } else if (goods_type.equals("2")) {

            layout_alsania_disscount.setVisibility(View.GONE);

            if (payWay.equals("1")) {
                if (discount != null) {
                    layout_balance_disscount.setVisibility(View.VISIBLE);
                    tv_discount.setText("折扣：" + discount.getDiscount() + "折");
                    total = total.multiply(new BigDecimal(TextUtils.isEmpty(discount.getDiscount()) ? "10" : discount.getDiscount()).divide(new BigDecimal("10")));
                } else {
                    layout_balance_disscount.setVisibility(View.GONE);
                }
            } else {
                layout_balance_disscount.setVisibility(View.GONE);
            }

        } else if (goods_type.equals("3")) {  //只使用哇呱币

            layout_balance_disscount.setVisibility(View.GONE);
            layout_alsania_disscount.setVisibility(View.GONE);

        }

        // ROUND_DOWN truncates, so 95.456 becomes 95.45 and never rounds up.
        total = total.add(main_price).setScale(2, BigDecimal.ROUND_DOWN);
        tv_money_total.setText(total + "");

        // The balance check runs only for goods types other than 3 and only while balance payment
        // is selected; it may switch the method to WeChat.
        if (!goods_type.equals("3")) {   //选中余额支付时 判断支付方式是否切换
            if (payWay.equals("1")) {
                getUserInfo(total + "");
            }
        }
    }

    /**
     * 加入购物车获取下单数据
     */
    private void getCar() {
        // The server builds the cart quote from the user's cart, so no goods ids are sent; the
        // address id goes only once one is known.
        Map<String, Object> params = new HashMap<>();
        if (address_id != null) {
            params.put("adress_id", address_id);
        }
        RestClient.builder()
                .url("api/Cart/get_user_cart")
                .params(params)
                .success(response -> {
                    BaseDataResponse<CreateOrderBean> createOrderBeanBaseDataResponse =
                            JSON.parseObject(response, new TypeReference<BaseDataResponse<CreateOrderBean>>() {
                            });
                    if (createOrderBeanBaseDataResponse.getData() != null) {
                        createOrderBean = createOrderBeanBaseDataResponse.getData();

                        // is_topay "1" offers the three online methods, "2" adds cash on delivery
                        // as a fourth label. Any other value keeps the earlier array.
                        if (createOrderBean.getIs_topay().equals("1")) {   //使用在线支付
                            payWays = new String[]{"余额", "支付宝", "微信"};
                        } else if (createOrderBean.getIs_topay().equals("2")) {
                            payWays = new String[]{"余额", "支付宝", "微信", "货到付款"};
                        }

                        // Appended to the list; getCar runs once per screen, at startup.
                        if (createOrderBean.getGoods_list() != null) {
                            goods.addAll(createOrderBean.getGoods_list());
                            goodsAdapter.notifyDataSetChanged();
                        }

                        // Adds up total_num over all goods. An empty value counts as 0 and a
                        // non-integer value is skipped by the empty catch: "2", "", "x", "3" gives
                        // 5.
                        int num = 0;
                        for (int i = 0; i < goods.size(); i++) {
                            try {
                                num = num + Integer.parseInt(TextUtils.isEmpty(goods.get(i).getTotal_num()) ? "0" : goods.get(i).getTotal_num());
                            } catch (Exception e) {

                            }
                        }
                        tv_number.setText("共" + num + "件商品  小计：");
                        // Cart amounts pass through formatPrice, while getCal shows the raw
                        // strings with a "0.00" fallback.
                        tv_money1.setText(AppUtils.formatPrice(createOrderBean.getOrder_total_price()));
                        tv_money2.setText("￥" + AppUtils.formatPrice(createOrderBean.getOrder_total_price()));
                        tv_freight.setText("￥" + AppUtils.formatPrice(createOrderBean.getExpress_price()));

                        // A server-chosen address is preselected and its id saved, so later quotes
                        // and the submit use it.
                        if (createOrderBean.getAddress() != null) {
                            address = createOrderBean.getAddress();
                            address_id = address.getAddress_id();
                            layout_address_data.setVisibility(View.VISIBLE);
                            tv_address_empty.setVisibility(View.GONE);

                            tv_name.setText("收货人：" + (TextUtils.isEmpty(address.getName()) ? "" : address.getName())
                                    + "  " + (TextUtils.isEmpty(address.getPhone()) ? "" : address.getPhone()));

                            // The address line joins province, city, region and detail, leaving
                            // out each empty part.
                            String pro = "";
                            if (address.getArea() != null) {
                                pro = "" + (TextUtils.isEmpty(address.getArea().getProvince()) ? "" : address.getArea().getProvince())
                                        + (TextUtils.isEmpty(address.getArea().getCity()) ? "" : address.getArea().getCity())
                                        + (TextUtils.isEmpty(address.getArea().getRegion()) ? "" : address.getArea().getRegion());
                            }
                            pro = pro + (TextUtils.isEmpty(address.getDetail()) ? "" : address.getDetail());
                            tv_address.setText("收货人地址：" + pro);
                        } else {
                            layout_address_data.setVisibility(View.GONE);
                            tv_address_empty.setVisibility(View.VISIBLE);
                        }

                        // A missing discount leaves the previous one in place.
                        if (createOrderBean.getDiscount() != null) {
                            discount = createOrderBean.getDiscount();
                        }

                        // Recomputed only after all the bean fields used by setTotalMoney are set.
                        setTotalMoney();
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    // The loading dialog wraps the request: shown when it starts, closed when it
                    // ends.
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
     * 购物车提交订单切换地址时 获取运费金额并重新计算
     */
    private void getCarExpressPrice() {
        // Same cart endpoint as getCar, but only the bean, the freight text and the total are
        // refreshed. The goods list, count and payment labels are left alone, so reloading does
        // not duplicate goods.
        Map<String, Object> params = new HashMap<>();
        if (address_id != null) {
            params.put("adress_id", address_id);
        }
        RestClient.builder()
                .url("api/Cart/get_user_cart")
                .params(params)
                .success(response -> {
                    BaseDataResponse<CreateOrderBean> createOrderBeanBaseDataResponse =
                            JSON.parseObject(response, new TypeReference<BaseDataResponse<CreateOrderBean>>() {
                            });
                    if (createOrderBeanBaseDataResponse.getData() != null) {
                        createOrderBean = createOrderBeanBaseDataResponse.getData();

                        // The new address can change the freight, which setTotalMoney adds to the
                        // total.
                        tv_freight.setText("￥" + AppUtils.formatPrice(createOrderBean.getExpress_price()));

                        setTotalMoney();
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
     * 商品详情立即购买 获取下单数据
     */
    private void getCal() {
        // The quote request sends the current deduction choice as gold and always gold_num 0; the
        // queue-jump amount is sent only by createOrder.
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("goods_num", goods_num);
        params.put("goods_sku_id", goods_sku_id);
        params.put("gold", alsania);
        params.put("gold_num", 0);
        if (address_id != null) {
            params.put("adress_id", address_id);
        }
        RestClient.builder()
                .url("api/order/buyNow")
                .params(params)
                .success(response -> {
                    BaseDataResponse<CreateOrderBean> createOrderBeanBaseDataResponse =
                            JSON.parseObject(response, new TypeReference<BaseDataResponse<CreateOrderBean>>() {
                            });
                    if (createOrderBeanBaseDataResponse.getData() != null) {
                        createOrderBean = createOrderBeanBaseDataResponse.getData();

                        // Coin-only goods keep the single label set in initView instead of the
                        // online payment list.
                        if (!goods_type.equals("3")) {

                            if (createOrderBean.getIs_topay().equals("1")) {   //使用在线支付
                                payWays = new String[]{"余额", "支付宝", "微信"};
                            } else if (createOrderBean.getIs_topay().equals("2")) {
                                payWays = new String[]{"余额", "支付宝", "微信", "货到付款"};
                            }

                        }

                        if (createOrderBean.getGoods_list() != null) {
                            goods.addAll(createOrderBean.getGoods_list());
                            goodsAdapter.notifyDataSetChanged();

                            // Every pass overwrites gold and fills the queue-jump field with it,
                            // so both end with the last entry's minimum.
                            for (int i = 0; i < createOrderBean.getGoods_list().size(); i++) {
                                gold = createOrderBean.getGoods_list().get(i).getGold();
                                et_queue_jump.setText(gold + "");
                            }
                        }

                        int num = 0;
                        for (int i = 0; i < goods.size(); i++) {
                            try {
                                num = num + Integer.parseInt(TextUtils.isEmpty(goods.get(i).getTotal_num()) ? "0" : goods.get(i).getTotal_num());
                            } catch (Exception e) {

                            }
                        }
                        tv_number.setText("共" + num + "件商品  小计：");
                        // Direct-purchase amounts are shown as received, with a zero fallback when
                        // empty.
                        tv_money1.setText(TextUtils.isEmpty(createOrderBean.getOrder_total_price()) ? "0.00" : createOrderBean.getOrder_total_price());
                        tv_money2.setText(TextUtils.isEmpty(createOrderBean.getOrder_total_price()) ? "￥0.00" : "￥" + createOrderBean.getOrder_total_price());
                        tv_freight.setText(TextUtils.isEmpty(createOrderBean.getExpress_price()) ? "￥0.00" : "￥" + createOrderBean.getExpress_price());

                        if (createOrderBean.getAddress() != null) {
                            address = createOrderBean.getAddress();
                            address_id = address.getAddress_id();
                            layout_address_data.setVisibility(View.VISIBLE);
                            tv_address_empty.setVisibility(View.GONE);

                            tv_name.setText("收货人：" + (TextUtils.isEmpty(address.getName()) ? "" : address.getName())
                                    + "  " + (TextUtils.isEmpty(address.getPhone()) ? "" : address.getPhone()));

                            String pro = "";
                            if (address.getArea() != null) {
                                pro = "" + (TextUtils.isEmpty(address.getArea().getProvince()) ? "" : address.getArea().getProvince())
                                        + (TextUtils.isEmpty(address.getArea().getCity()) ? "" : address.getArea().getCity())
                                        + (TextUtils.isEmpty(address.getArea().getRegion()) ? "" : address.getArea().getRegion());
                            }
                            pro = pro + (TextUtils.isEmpty(address.getDetail()) ? "" : address.getDetail());
                            tv_address.setText("收货人地址：" + pro);
                        } else {
                            layout_address_data.setVisibility(View.GONE);
                            tv_address_empty.setVisibility(View.VISIBLE);
                        }

                        // Writes the label for the current payWay code into the discount row. When
                        // that row is visible, setTotalMoney below overwrites it with the discount
                        // rate.
                        if (payWay.equals("1") || payWay.equals("5")) {
                            tv_discount.setText(payWays[0]);
                        } else if (payWay.equals("2")) {
                            tv_discount.setText(payWays[1]);
                        } else if (payWay.equals("3")) {
                            tv_discount.setText(payWays[2]);
                        } else if (payWay.equals("4")) {
                            tv_discount.setText(payWays[3]);
                        }

                        // Kept only when present, as in getCar.
                        if (createOrderBean.getDiscount() != null) {
                            discount = createOrderBean.getDiscount();
                        }

                        setTotalMoney();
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
     * 立即购买切换地址时 获取运费金额并重新计算
     */
    private void getCalExpressPrice() {
        // Resends the direct-purchase quote with the new address. Only the bean, freight text and
        // total are refreshed; the goods list and the gold minimum are not read again.
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("goods_num", goods_num);
        params.put("goods_sku_id", goods_sku_id);
        params.put("gold", alsania);
        params.put("gold_num", 0);
        if (address_id != null) {
            params.put("adress_id", address_id);
        }
        RestClient.builder()
                .url("api/order/buyNow")
                .params(params)
                .success(response -> {
                    BaseDataResponse<CreateOrderBean> createOrderBeanBaseDataResponse =
                            JSON.parseObject(response, new TypeReference<BaseDataResponse<CreateOrderBean>>() {
                            });
                    if (createOrderBeanBaseDataResponse.getData() != null) {
                        createOrderBean = createOrderBeanBaseDataResponse.getData();

                        // Empty freight shows as zero, matching getCal.
                        tv_freight.setText(TextUtils.isEmpty(createOrderBean.getExpress_price()) ? "￥0.00" : "￥" + createOrderBean.getExpress_price());

                        setTotalMoney();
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

    //余额支付密码弹框
    private void showPwd(String orderNo) {
        // The password dialog for balance payment. Only a 6-character entry is sent, as its MD5
        // hash together with the order number; other lengths show an error toast and send nothing.
        View vDialog = getLayoutInflater().inflate(R.layout.dialog_pwd, null);
        Dialog dialog = MyDialog.myCenterDialog(activity, vDialog);
        Button btn_confirm = vDialog.findViewById(R.id.btn_confirm);
        PwdInputView pwd_dialog = vDialog.findViewById(R.id.pwd_dialog);
        btn_confirm.setOnClickListener(v -> {
            if (pwd_dialog.getText().toString().length() == 6) {
                Map<String, Object> params = new HashMap<>();

                params.put("paymd5", MD5.md5(pwd_dialog.getText().toString()));

                params.put("orderid", orderNo);

                RestClient.builder()
                        .url("api/pay/payment")
                        .params(params)
                        .success(response -> {
                            // On success the screen closes and the dialog is dismissed.
                            MyToast.showCenterShort(activity, "支付成功");
                            AppUtils.finishActivity(activity);
                            dialog.dismiss();
                        })
                        .error((code, msg) -> {
                            // Error code "2" opens PwdActivity with type 2. On other errors the
                            // dialog stays open so the password can be entered again.
                            if (code.equals("2")) {
                                AppUtils.startActivity(activity, new Intent(activity, PwdActivity.class).putExtra("type",2),false);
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

    //商品详情立即购买 下单接口
    private void createOrder() {
        // Posts the direct-purchase order. The server's message is shown whatever the result, then
        // the next step depends on payWay: password dialog, closing the screen, Alipay or WeChat.
        Map<String, Object> params = new HashMap<>();

        params.put("goods_id", goods_id);   //商品id
        params.put("goods_num", goods_num);   //商品数量
        params.put("goods_sku_id", goods_sku_id);   //商品skuid
        params.put("pay_id", payWay);   //支付方式：1余额 2支付宝 3微信 4货到付款
        params.put("adress_id", address_id);   //地址id
        params.put("leaving", et_message.getText().toString());   //留言

        params.put("gold", alsania);   //抵扣哇呱币的方式  0-2
        // Sent as the raw text of the field, with "0" when empty; the submit check has already
        // compared it with gold.
        params.put("gold_num", TextUtils.isEmpty(et_queue_jump.getText().toString()) ? "0" : et_queue_jump.getText().toString());   //插队提交的哇呱币数量

        RestClient.builder()
                .url("api/order/buyNow_pay")
                .params(params)
                .success(response -> {
                    BaseDataResponse<SubmitOrderBean> submitOrderBaseDataResponse =
                            JSON.parseObject(response, new TypeReference<BaseDataResponse<SubmitOrderBean>>() {
                            });
                    MyToast.showCenterShort(activity, "" + submitOrderBaseDataResponse.getMsg());
                    if (submitOrderBaseDataResponse.getData() != null) {

                        if (payWay.equals("1")) {   //余额
                            // Balance payment needs the order number the server returned to
                            // confirm with the password.
                            showPwd(submitOrderBaseDataResponse.getData().getOrder_no());
                        } else if (payWay.equals("4")) {  //货到付款，直接关闭当前页面
                            AppUtils.finishActivity(activity);
                        } else if (payWay.equals("2")) {  //支付宝

                            // The same response is parsed again as an Alipay sign so its data's
                            // sign field can be read.
                            BaseDataResponse<AplipaySignBean> aplipaySignBeanBaseDataResponse =
                                    JSON.parseObject(response, new TypeReference<BaseDataResponse<AplipaySignBean>>() {
                                    });
                            if (aplipaySignBeanBaseDataResponse.getData() != null) {
                                // payV2 waits until the payment ends, so it runs on a new thread.
                                // Its result map goes back to mHandler under SDK_PAY_FLAG.
                                Runnable payRunnable = () -> {
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(aplipaySignBeanBaseDataResponse.getData().getSign(), true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }

                        } else if (payWay.equals("3")) {   //微信

                            // The same response is parsed again, this time as WeChat payment data.
                            BaseDataResponse<WXPayData> wxPayDataBaseDataResponse =
                                    JSON.parseObject(response, new TypeReference<BaseDataResponse<WXPayData>>() {
                                    });
                            if (wxPayDataBaseDataResponse.getData() != null) {
                                // Each field of the server's sign object is copied into PayReq
                                // unchanged. The result comes back through the "wx_pay_callback"
                                // observer set up in initView.
                                PayReq request = new PayReq();
                                //应用id
                                WXSignBean signBean = wxPayDataBaseDataResponse.getData().getSign();
                                request.appId = signBean.getAppid();
                                //商户号
                                request.partnerId = signBean.getPartnerid();
                                //预支付交易会话id
                                request.prepayId = signBean.getPrepayid();
                                request.packageValue = signBean.getPack();
                                //随机字符串
                                request.nonceStr = signBean.getNoncestr();
                                //时间戳
                                request.timeStamp = signBean.getTimestamp();
                                //签名
                                request.sign = signBean.getSign();
                                //调起微信客户端
                                MyApplication.iwxapi.sendReq(request);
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

    //购物车提交订单 下单接口
    private void createOrderCar() {
        // The cart submit sends no goods ids, quantity or gold_num; the server takes the goods
        // from the user's cart. The payment steps after the response match createOrder.
        Map<String, Object> params = new HashMap<>();

        params.put("pay_id", payWay);   //支付方式：1余额 2支付宝 3微信 4货到付款
        params.put("adress_id", address_id);   //地址id
        params.put("gold", alsania);   //抵扣哇呱币的方式  0-2
        params.put("leaving", et_message.getText().toString());   //留言

        RestClient.builder()
                .url("api/order/order_add")
                .params(params)
                .success(response -> {
                    BaseDataResponse<SubmitOrderBean> submitOrderBaseDataResponse =
                            JSON.parseObject(response, new TypeReference<BaseDataResponse<SubmitOrderBean>>() {
                            });
                    // The message is shown before the data check, so a refused order still reports
                    // the server's text.
                    MyToast.showCenterShort(activity, "" + submitOrderBaseDataResponse.getMsg());
                    if (submitOrderBaseDataResponse.getData() != null) {

                        // Same branching on payWay as createOrder.
                        if (payWay.equals("1")) {   //余额
                            showPwd(submitOrderBaseDataResponse.getData().getOrder_no());
                        } else if (payWay.equals("4")) {  //货到付款，直接关闭当前页面
                            AppUtils.finishActivity(activity);
                        } else if (payWay.equals("2")) {  //支付宝

                            BaseDataResponse<AplipaySignBean> aplipaySignBeanBaseDataResponse =
                                    JSON.parseObject(response, new TypeReference<BaseDataResponse<AplipaySignBean>>() {
                                    });
                            if (aplipaySignBeanBaseDataResponse.getData() != null) {
                                // Alipay is called on a new thread, as in createOrder.
                                Runnable payRunnable = () -> {
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(aplipaySignBeanBaseDataResponse.getData().getSign(), true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }

                        } else if (payWay.equals("3")) {   //微信

                            // The response is parsed again to read the WeChat signing fields.
                            BaseDataResponse<WXPayData> wxPayDataBaseDataResponse =
                                    JSON.parseObject(response, new TypeReference<BaseDataResponse<WXPayData>>() {
                                    });
                            if (wxPayDataBaseDataResponse.getData() != null) {
                                PayReq request = new PayReq();
                                //应用id
                                WXSignBean signBean = wxPayDataBaseDataResponse.getData().getSign();
                                request.appId = signBean.getAppid();
                                //商户号
                                request.partnerId = signBean.getPartnerid();
                                //预支付交易会话id
                                request.prepayId = signBean.getPrepayid();
                                request.packageValue = signBean.getPack();
                                //随机字符串
                                request.nonceStr = signBean.getNoncestr();
                                //时间戳
                                request.timeStamp = signBean.getTimestamp();
                                //签名
                                request.sign = signBean.getSign();
                                //调起微信客户端
                                MyApplication.iwxapi.sendReq(request);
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
     * Message code linking the Alipay thread's message to the handler case below.
     */
    private static final int SDK_PAY_FLAG = 1;

    //支付宝支付结果回调
    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the cart-refresh event is posted and the screen closes; every
                        // other status shows the failure toast and leaves the screen open.
                        MyToast.showCenterShort(activity, "支付成功");
                        LiveEventBus.get("refresh_car").post("");
                        AppUtils.finishActivity(activity);
                    } else {
                        MyToast.showCenterShort(activity, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 查询账户余额，余额不足时切换为微信支付
     */
    private int m_count = 0;
    /**
     * Fetches the user's balance with the saved token and compares it with the shown total sMoney.
     * When the total is strictly greater, payment switches to code "3" with the third label and
     * the total is recomputed; that call skips the check because payWay is no longer "1". After
     * one switch, m_count makes every later call return at once. Example: total 120.00 and balance
     * 80.00 switch; equal amounts do not.
     */
    private void getUserInfo(String sMoney) {

        if (m_count > 0) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The token saved in preferences is sent with an empty-string default.
        String token = DBSharedPreferences.getPreferences().getResultString("token", "");
        params.put("token", token);
        RestClient.builder()
                .url("api/user/index")
                .params(params)
                .success(response -> {
                    BaseDataResponse<UserInfoBean> userInfoBeanBaseDataResponse =
                            JSON.parseObject(response, new TypeReference<BaseDataResponse<UserInfoBean>>() {
                            });
                    if (userInfoBeanBaseDataResponse.getData() != null) {

                        // Formatted so the balance can be compared as a decimal with the total.
                        String balance = AppUtils.formatPrice(userInfoBeanBaseDataResponse.getData().getMoney());

                        // compareTo returns 1 only when the total is larger, so a balance equal to
                        // the total keeps balance payment.
                        if (new BigDecimal(sMoney).compareTo(new BigDecimal(balance)) == 1) {
                            payWay = "3";
                            tv_pay_way.setText("" + payWays[2]);
                            setTotalMoney();
                            // Counted after the recompute, so only the first switch happens.
                            m_count++;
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
     * Acts on result code 1 from the address picker. A returned address refreshes the address
     * views and requests a new quote for its freight; any other result code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1) {
            if (data != null) {
                address = (AddressBean) data.getSerializableExtra("address");
                // A null address hides the address block, but address_id keeps the earlier value.
                if (address != null) {
                    address_id = address.getAddress_id();
                    layout_address_data.setVisibility(View.VISIBLE);
                    tv_address_empty.setVisibility(View.GONE);

                    tv_name.setText("收货人：" + (TextUtils.isEmpty(address.getName()) ? "" : address.getName())
                            + "  " + (TextUtils.isEmpty(address.getPhone()) ? "" : address.getPhone()));

                    String pro = "";
                    if (address.getArea() != null) {
                        pro = "" + (TextUtils.isEmpty(address.getArea().getProvince()) ? "" : address.getArea().getProvince())
                                + (TextUtils.isEmpty(address.getArea().getCity()) ? "" : address.getArea().getCity())
                                + (TextUtils.isEmpty(address.getArea().getRegion()) ? "" : address.getArea().getRegion());
                    }
                    pro = pro + (TextUtils.isEmpty(address.getDetail()) ? "" : address.getDetail());
                    tv_address.setText("收货人地址：" + pro);


                    // Direct purchase and cart each reload the quote from their own endpoint to
                    // update freight and total.
                    if (type == 1) {
                        // 立即购买
                        getCalExpressPrice();
                    } else {
                        // 购物车
                        getCarExpressPrice();
                    }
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
}
