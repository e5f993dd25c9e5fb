/*
 * Builds the order-confirmation screen, shows goods, address, freight, coupon and total, then
 * creates the order on the server and starts payment. Type 1 previews a single item through
 * api/order/buyNow; any other type previews the cart through api/Cart/get_user_cart. initView
 * reads the intent, sets the pay options and lists, and fires the preview, whose success handler
 * fills createOrderBean, goods, address_id and ticket before calling setTotalMoney. A new address
 * comes back through onActivityResult, which re-requests the preview but applies only the freight.
 * On submit, payWay picks the route: a balance payment request, Alipay on a worker thread
 * reporting through mHandler, or WeChat, whose result arrives on the "wx_pay_callback" event.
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

import androidx.lifecycle.Observer;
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
import com.alsania.app.bean.SubmitOrderBean;
import com.alsania.app.bean.TicketBean;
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
 * Overrides the BaseTitleActivity hooks getLayoutResId and initView, and chains to its onClick
 * before handling this screen's own views.
 */
public class CreateOrder1Activity extends BaseTitleActivity {
    @BindView(R.id.layout_address_data)
    RelativeLayout layout_address_data;
    @BindView(R.id.tv_address_empty)
    TextView tv_address_empty;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_money1)
    TextView tv_money1;
    @BindView(R.id.tv_money2)
    TextView tv_money2;
    @BindView(R.id.tv_freight)
    TextView tv_freight;

    @BindView(R.id.layout_coupon)
    LinearLayout layout_coupon;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;

    @BindView(R.id.tv_pay_way)
    TextView tv_pay_way;
    @BindView(R.id.et_message)
    EditText et_message;

    @BindView(R.id.layout_queue)
    LinearLayout layout_queue;
    @BindView(R.id.rv_queue)
    RecyclerView rv_queue;
    @BindView(R.id.et_queue_jump)
    EditText et_queue_jump;
    @BindView(R.id.tv_sort)
    TextView tv_sort;

    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    @BindView(R.id.refresh)
    RefreshLayout refresh;

    /**
     * The adapter holds this same list object, so the preview handlers append to it and then
     * notify the adapter rather than replacing it.
     */
    private List<CreateOrderGoodsBean> goods = new ArrayList<>();
    private CreateOrderGoodsAdapter goodsAdapter;
    private AddressBean address;
    /**
     * Last preview response. The freight refreshes replace it, so its goods list may differ from
     * what goods shows. A type 1 submit does nothing while it is null.
     */
    private CreateOrderBean createOrderBean;
    /**
     * Labels offered by the pay-way picker. Index i maps to payWay code i+1 for goods_type 1 and
     * 2. It stays null unless initView or a preview response sets it, and then the picker does not
     * open.
     */
    private String[] payWays;
    private TicketBean ticket;
    /**
     * Sent as adress_id. Submit is refused while it is null or empty. A preview response with an
     * address fills it, and so does a pick from AddressActivity.
     */
    private String address_id;
    /**
     * 1 means a single item bought directly, whose ids come from the intent. Any other value means
     * the cart. It defaults to 1 when the extra is missing.
     */
    private int type;
    private String goods_type, goods_id, goods_sku_id;
    private int goods_num;
    private String[] alsaniaDiasscounts = {"不使用", "1个", "2个"};
    /**
     * Code sent as pay_id. "1" is the first picker entry; for goods_type 3 it is fixed at "1".
     * createOrder and createOrderCar branch on it after the server accepts the order.
     */
    private String payWay = "";
    /**
     * Sent as the gold parameter in every preview and submit request. It starts at 0.
     */
    private int alsania = 0;
    /**
     * Shared with queueAdapter; getQueue appends each loaded page to it.
     */
    private List<AlsaniaSortBean> alsaniaSortBeans = new ArrayList<>();
    private CreateOrderQueueAdapter queueAdapter;
    /**
     * Queue page to request. Load-more raises it before the call, and a failed call lowers it back
     * so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Minimum queue-jump amount, taken from the preview goods. Submit compares the et_queue_jump
     * value against it.
     */
    private int gold = 0;
    /**
     * Counts automatic switches away from balance payment. getUserInfo returns at once when it is
     * above 0, so the balance check can switch the pay way at most once per screen.
     */
    private int m_count = 0;
    /**
     * Set first thing in initView, so the toasts, dialogs and finish calls in the async callbacks
     * below use this activity.
     */
    private Activity activity;

    /**
     * Message.what tag for the Alipay result that the worker thread sends to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyToast.showCenterShort(activity, "支付成功");
                        // Posts an empty payload on the refresh_car event before closing, as the
                        // WeChat success path also does.
                        LiveEventBus.get("refresh_car").post("");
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_order1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("提交订单");
        setIBtnLeft(R.mipmap.icon_back);
        type = getIntent().getIntExtra("type", 1);
        goods_type = getIntent().getStringExtra("goods_type");
        if(type == 1){
            // goods_num defaults to 1. The cart flow leaves goods_num, goods_id and goods_sku_id
            // unset.
            goods_num = getIntent().getIntExtra("goods_num", 1);
            goods_id = getIntent().getStringExtra("goods_id");
            goods_sku_id = getIntent().getStringExtra("goods_sku_id");
        }

        // Load-more is turned off by default and turned back on only for goods_type 2 and 3, the
        // types that show the queue list.
        refresh.setEnableLoadMore(false);

        if(goods_type.equals("1")){
            layout_queue.setVisibility(View.GONE);
            payWays = new String[]{"余额", "支付宝", "微信"};
            payWay = "1";
            tv_pay_way.setText("余额");
        }else if(goods_type.equals("2")){
            layout_queue.setVisibility(View.VISIBLE);
            payWays = new String[]{"余额", "支付宝", "微信"};
            payWay = "1";
            tv_pay_way.setText("余额");

            refresh.setEnableLoadMore(true);
            // queueAdapter is created further down in this method, so this request's success
            // callback must not run before initView returns.
            getQueue();
        }
        else if(goods_type.equals("3")){
            // Type 3 offers a single pay option, so the picker can only keep payWay at "1".
            // setTotalMoney skips the balance check for this type.
            payWays = new String[]{"哇呱币"};
            payWay = "1";
            tv_pay_way.setText("哇呱币");

            layout_queue.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(true);
            getQueue();
        }

        rv_goods.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        goodsAdapter = new CreateOrderGoodsAdapter(activity, goods);
        rv_goods.setAdapter(goodsAdapter);

        rv_queue.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rv_queue.setNestedScrollingEnabled(false);
        queueAdapter = new CreateOrderQueueAdapter(activity, alsaniaSortBeans);
        rv_queue.setAdapter(queueAdapter);

        refresh.setEnableRefresh(false);
        // Each load-more asks for the next page and closes the spinner after 500 ms, without
        // waiting for the response.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            getQueue();
            refreshLayout.finishLoadMore(500);
        });

        if(type == 1){
            // goods is cleared before the single-item preview so its goods list is not appended to
            // stale entries. The cart branch does no clearing.
            goods.clear();
            getCal();
        }else{
            getCar();
        }

        // Bound to this activity's lifecycle. The payload is compared with String.equals, so only
        // a String "0" counts as success and only "-2" as cancelled. Any other value, including a
        // non-String object, shows the error toast.
        LiveEventBus.get("wx_pay_callback").observe(this, (Observer<Object>) event -> {
            Object res = event;
            if(TextUtils.isEmpty(event.toString())){
                res = "";
            }
            if(res.equals("0")){
                MyToast.showCenterShort(activity, "支付成功");
                LiveEventBus.get("refresh_car").post("");
                AppUtils.finishActivity(activity);
            }else if(res.equals("-2")){
                MyToast.showCenterShort(activity, "支付取消");
            }else{
                MyToast.showCenterShort(activity, "支付错误");
            }
        });
    }

    @Override
    @OnClick({R.id.tv_submit, R.id.layout_address, R.id.layout_pay_way})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_submit:
                // Both the single-item and the cart submit need an address id. Without one, a
                // toast asks for an address and nothing is sent.
                if(TextUtils.isEmpty(address_id)){
                    MyToast.showCenterShort(activity, "请选择收货地址");
                    return;
                }

                if(type == 1){
                    if(createOrderBean != null){
                        // For goods_type 2 and 3 the queue-jump entry must be at least gold. For
                        // example, with gold 5, an entry of "3" or an empty field (read as 0)
                        // shows the minimum toast and stops the submit. An entry of "5" passes.
                        if(createOrderBean.getGoods_type().equals("2") || createOrderBean.getGoods_type().equals("3")){
                            try {
                                // An empty field counts as 0. Text that is not an integer throws,
                                // and the catch shows the minimum and stops the submit.
                                int queueNum = Integer
                                        .valueOf(Integer.parseInt(TextUtils.isEmpty(et_queue_jump.getText().toString()) ? "0" : et_queue_jump.getText().toString()));
                                if(queueNum < gold){
                                    MyToast.showCenterShort(activity, "插队哇呱币最低" + gold + "个");
                                    return;
                                }
                            }catch (Exception e){
                                MyToast.showCenterShort(activity, "插队哇呱币最低" + gold + "个");
                                return;
                            }
                        }
                        createOrder();
                    }
                }else{
                    // The cart submit skips the createOrderBean and queue-jump checks.
                    createOrderCar();
                }

                break;
            case R.id.layout_address:
                Intent addressIntent = new Intent(activity, AddressActivity.class).putExtra("type", 1);
                // Request code 1 opens the address picker. onActivityResult checks only the result
                // code, which must be 1, to read the chosen address.
                AppUtils.startActivityForResult(activity, addressIntent, 1, false);
                break;
            case R.id.layout_pay_way:
                if(payWays != null){
                    new SelectDefineDialog(activity, data -> {
                        tv_pay_way.setText(data);
                        // For goods_type 1 and 2, the chosen label's position in payWays gives the
                        // code. For example, the second label "支付宝" gives "2" and a fourth label
                        // "货到付款" gives "4". For type 3, payWay stays "1".
                        if(goods_type.equals("1") || goods_type.equals("2")) {
                            if(data.equals(payWays[0])){
                                payWay = "1";
                            }else if(data.equals(payWays[1])){
                                payWay = "2";
                            }else if(data.equals(payWays[2])){
                                payWay = "3";
                            }else if(data.equals(payWays[3])){
                                payWay = "4";
                            }
                        }else{
                            payWay = "1";
                        }
                        // Recomputing the total here lets a switch back to the first option re-run
                        // the balance check, unless it has already switched once.
                        setTotalMoney();
                    }, payWays).showDialog();
                }
                break;
        }
    }

    /**
     * Requests one page of the queue list for the intent's goods and sku. The rows are appended,
     * and tv_sort shows the user's userkey, or "未购买" when it is empty or "0".
     */
    private void getQueue(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("good_id", goods_id);
        params.put("suk_id", goods_sku_id);
        params.put("page", page);
        RestClient.builder()
                .url("api/goods/gron_list")
                .params(params)
                .success((response) -> {
                    BaseDataResponse<AlsaniaSort> data = JSON.parseObject(response, new TypeReference<BaseDataResponse<AlsaniaSort>>() {
                    });
                    // Each page is appended to alsaniaSortBeans, and the adapter shares that list.
                    if(data.getData() != null){
                        if(data.getData().getData() != null){
                            alsaniaSortBeans.addAll(data.getData().getData());
                            queueAdapter.notifyDataSetChanged();
                        }

                        if(TextUtils.isEmpty(data.getData().getUserkey())){
                            tv_sort.setText("未购买");
                        }else{
                            if(data.getData().getUserkey().equals("0")){
                                tv_sort.setText("未购买");
                            }else{
                                tv_sort.setText("" + data.getData().getUserkey());
                            }
                        }
                    }
                })
                .error((code, msg) -> {
                    // Rolls back the page raised by load-more so a failed page is requested again.
                    // The guard keeps page at 1 or above, so the initial request is never lowered.
                    if (page > 1) page--;
                })
                .failure(() -> {
                    if (page > 1) page--;
                })
                .build()
                .post();
    }

    /**
     * Computes order_total_price + express_price − coupon reduction and truncates the result to
     * two decimals. For example, 100.00 + 8.5 − 10 gives 98.50, and 10.005 truncates to 10.00
     * rather than rounding.
     */
    private void setTotalMoney(){
        BigDecimal totalMoney = new BigDecimal("0.00");
        BigDecimal expressMoney = new BigDecimal("0.00");
        BigDecimal ticketMoney = new BigDecimal("0.00");
        if(createOrderBean != null){
            // Empty price strings count as 0. A value that is not numeric makes the BigDecimal
            // constructor throw NumberFormatException.
            expressMoney = new BigDecimal(TextUtils.isEmpty(createOrderBean.getExpress_price()) ? "0" : createOrderBean.getExpress_price());
            totalMoney = new BigDecimal(TextUtils.isEmpty(createOrderBean.getOrder_total_price()) ? "0" : createOrderBean.getOrder_total_price());
        }
        if(ticket != null){
            ticketMoney = new BigDecimal((TextUtils.isEmpty(ticket.getReduction()) ? "0" : ticket.getReduction()));
        }

        BigDecimal total = totalMoney.add(expressMoney).subtract(ticketMoney).setScale(2, BigDecimal.ROUND_DOWN);
        tv_money_total.setText(total + "");

        // Balance payment on goods types other than 3 triggers a check of the user's balance
        // against this total. That check may switch the pay way to WeChat.
        if(!goods_type.equals("3") && payWay.equals("1")){
            getUserInfo(total + "");
        }
    }

    /**
     * Loads the cart preview. address_id is sent only once known, so the first call lets the
     * response choose an address. The response also sets the pay options, goods, item count,
     * prices, address card and coupon.
     */
    private void getCar(){
        HashMap<String, Object> params = new HashMap<>();
        if(address_id != null){
            params.put("adress_id", address_id);
        }

        RestClient.builder()
                .url("api/Cart/get_user_cart")
                .params(params)
                .success((response) -> {
                    BaseDataResponse<CreateOrderBean> data = JSON.parseObject(response, new TypeReference<BaseDataResponse<CreateOrderBean>>() {
                    });
                    if(data.getData() != null){
                        createOrderBean = data.getData();
                        // is_topay "1" gives three pay options and "2" adds a fourth, whose
                        // position maps to payWay "4". Any other value leaves payWays as initView
                        // set it.
                        if(createOrderBean.getIs_topay().equals("1")){
                            payWays  = new String[]{"余额", "支付宝", "微信"};
                        }else if(createOrderBean.getIs_topay().equals("2")){
                            payWays  = new String[]{"余额", "支付宝", "微信", "货到付款"};
                        }

                        if(createOrderBean.getGoods_list() != null){
                            // Appends without clearing goods first, so a repeated cart preview
                            // adds the goods list again.
                            goods.addAll(createOrderBean.getGoods_list());
                            goodsAdapter.notifyDataSetChanged();

                        }

                        int numTotal = 0;
                        // Adds up each item's total_num. Empty or unparsable counts are skipped,
                        // so "2", "" and "x" give a total of 2.
                        for(int i = 0; i < goods.size(); i++){
                            try {
                                numTotal += Integer
                                        .valueOf(Integer.parseInt(TextUtils.isEmpty(goods.get(i).getTotal_num()) ? "0" : goods.get(i).getTotal_num()));
                            }catch (Exception e){

                            }
                        }
                        tv_number.setText("共" + numTotal + "件商品" + "  小计：");
                        tv_money1.setText( AppUtils.formatPrice(createOrderBean.getOrder_total_price()) );
                        tv_money2.setText("￥" + AppUtils.formatPrice(createOrderBean.getOrder_total_price()));

                        tv_freight.setText("￥" + AppUtils.formatPrice(createOrderBean.getExpress_price()));

                        // An address from the response becomes the current address_id. Without
                        // one, the empty-address hint is shown and any earlier address_id is left
                        // as it was.
                        if(createOrderBean.getAddress() != null){
                            address = createOrderBean.getAddress();
                            address_id = address.getAddress_id();
                            layout_address_data.setVisibility(View.VISIBLE);
                            tv_address_empty.setVisibility(View.GONE);

                            tv_name.setText("收货人：" + (TextUtils.isEmpty(address.getName()) ? "" : address.getName()) + "  " + (TextUtils.isEmpty(address.getPhone()) ? "" : address.getPhone()));

                            String addressDetail = "";
                            if(address.getArea() != null){
                                addressDetail += "" + (TextUtils.isEmpty(address.getArea().getProvince()) ? "" : address.getArea().getProvince());
                                addressDetail += "" + (TextUtils.isEmpty(address.getArea().getCity()) ? "" : address.getArea().getCity());
                                addressDetail += "" + (TextUtils.isEmpty(address.getArea().getRegion()) ? "" : address.getArea().getRegion());
                            }
                            addressDetail += "" + (TextUtils.isEmpty(address.getDetail()) ? "" : address.getDetail());
                            tv_address.setText("收货人地址：" + addressDetail);

                        }else{
                            layout_address_data.setVisibility(View.GONE);
                            tv_address_empty.setVisibility(View.VISIBLE);
                        }

                        // When the response has no ticket, any earlier ticket stays in place and
                        // keeps reducing the total.
                        if(createOrderBean.getTicket() != null){
                            ticket = createOrderBean.getTicket();
                            layout_coupon.setVisibility(View.VISIBLE);
                            tv_coupon.setText("满" + ticket.getFull() + " 减 " + ticket.getReduction());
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
     * Calls the same cart endpoint with the newly chosen address but applies only the new bean and
     * freight. Goods, item count and coupon on screen stay as they were, while the total is
     * recomputed from the new bean's prices.
     */
    private void getCarExpressPrice(){
        HashMap<String, Object> params = new HashMap<>();
        if(address_id != null){
            params.put("adress_id", address_id);
        }

        RestClient.builder()
                .url("api/Cart/get_user_cart")
                .params(params)
                .success((response) -> {
                    BaseDataResponse<CreateOrderBean> data = JSON.parseObject(response, new TypeReference<BaseDataResponse<CreateOrderBean>>() {
                    });
                    if(data.getData() != null){
                        createOrderBean = data.getData();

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
     * Previews a direct single-item purchase with gold_num 0. The response sets the pay options
     * (except for goods_type 3, whose coin-only list is kept), the goods, the minimum queue jump
     * and the screen fields, as the cart preview does.
     */
    private void getCal(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("goods_num", goods_num);
        params.put("goods_sku_id", goods_sku_id);
        params.put("gold", alsania);
        params.put("gold_num", 0);
        if(address_id != null){
            params.put("adress_id", address_id);
        }

        RestClient.builder()
                .url("api/order/buyNow")
                .params(params)
                .success((response) -> {
                    BaseDataResponse<CreateOrderBean> data = JSON.parseObject(response, new TypeReference<BaseDataResponse<CreateOrderBean>>() {
                    });
                    if(data.getData() != null){
                        createOrderBean = data.getData();

                        // goods_type 3 keeps the single option set in initView, even when is_topay
                        // would offer the money options.
                        if(!goods_type.equals("3")){
                            if(createOrderBean.getIs_topay().equals("1")){
                                payWays  = new String[]{"余额", "支付宝", "微信"};
                            }else if(createOrderBean.getIs_topay().equals("2")){
                                payWays  = new String[]{"余额", "支付宝", "微信", "货到付款"};
                            }
                        }
                        
                        if(createOrderBean.getGoods_list() != null){
                            goods.addAll(createOrderBean.getGoods_list());
                            goodsAdapter.notifyDataSetChanged();

                            // gold ends as the last item's gold, and the queue-jump field is
                            // prefilled with it. With one item whose gold is 5, the field shows
                            // "5", which passes the submit check.
                            for(int i = 0; i < createOrderBean.getGoods_list().size(); i++){//设置插队最低哇呱币
                                gold = createOrderBean.getGoods_list().get(i).getGold();
                                et_queue_jump.setText(gold + "");
                            }
                        }

                        int numTotal = 0;
                        for(int i = 0; i < goods.size(); i++){
                            try {
                                numTotal += Integer
                                        .valueOf(Integer.parseInt(TextUtils.isEmpty(goods.get(i).getTotal_num()) ? "0" : goods.get(i).getTotal_num()));
                            }catch (Exception e){

                            }
                        }
                        tv_number.setText("共" + numTotal + "件商品" + "  小计：");
                        // Unlike the cart preview, prices are shown as the server sent them, not
                        // through AppUtils.formatPrice, with "0.00" for empty values.
                        tv_money1.setText( (TextUtils.isEmpty(createOrderBean.getOrder_total_price()) ? "0.00" : createOrderBean.getOrder_total_price()) );
                        tv_money2.setText( (TextUtils.isEmpty(createOrderBean.getOrder_total_price()) ? "￥0.00" : "￥" + createOrderBean.getOrder_total_price()) );

                        tv_freight.setText(!TextUtils.isEmpty(createOrderBean.getExpress_price()) ?
                                "￥" + createOrderBean.getExpress_price() : "￥0.00");

                        if(createOrderBean.getAddress() != null){
                            address = createOrderBean.getAddress();
                            address_id = address.getAddress_id();
                            layout_address_data.setVisibility(View.VISIBLE);
                            tv_address_empty.setVisibility(View.GONE);

                            tv_name.setText("收货人：" + (TextUtils.isEmpty(address.getName()) ? "" : address.getName()) + "  " + (TextUtils.isEmpty(address.getPhone()) ? "" : address.getPhone()));

                            String addressDetail = "";
                            if(address.getArea() != null){
                                addressDetail += "" + (TextUtils.isEmpty(address.getArea().getProvince()) ? "" : address.getArea().getProvince());
                                addressDetail += "" + (TextUtils.isEmpty(address.getArea().getCity()) ? "" : address.getArea().getCity());
                                addressDetail += "" + (TextUtils.isEmpty(address.getArea().getRegion()) ? "" : address.getArea().getRegion());
                            }
                            addressDetail += "" + (TextUtils.isEmpty(address.getDetail()) ? "" : address.getDetail());
                            tv_address.setText("收货人地址：" + addressDetail);

                        }else{
                            layout_address_data.setVisibility(View.GONE);
                            tv_address_empty.setVisibility(View.VISIBLE);
                        }

                        // The coupon is picked up whether or not the response carries an address.
                        if(createOrderBean.getTicket() != null){
                            ticket = createOrderBean.getTicket();
                            layout_coupon.setVisibility(View.VISIBLE);
                            tv_coupon.setText("满" + ticket.getFull() + " 减 " + ticket.getReduction());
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
     * Re-runs the buyNow preview for the newly chosen address and applies only the new bean and
     * freight before recomputing the total. Goods, queue minimum and coupon are left untouched.
     */
    private void getCalExpressPrice(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("goods_num", goods_num);
        params.put("goods_sku_id", goods_sku_id);
        params.put("gold", alsania);
        params.put("gold_num", 0);
        if(address_id != null){
            params.put("adress_id", address_id);
        }

        RestClient.builder()
                .url("api/order/buyNow")
                .params(params)
                .success((response) -> {
                    BaseDataResponse<CreateOrderBean> data = JSON.parseObject(response, new TypeReference<BaseDataResponse<CreateOrderBean>>() {
                    });
                    if(data.getData() != null){
                        createOrderBean = data.getData();

                        tv_freight.setText(TextUtils.isEmpty(createOrderBean.getExpress_price()) ? 
                                "￥0.00" : "￥" + createOrderBean.getExpress_price() );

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
     * Shows a six-character payment password dialog for the given order. The password is sent
     * MD5-hashed with the order id to api/pay/payment. Success closes the screen, and error code
     * "2" opens PwdActivity with type 2.
     */
    private void showPwd(String orderNo) {
        @SuppressLint("InflateParams") View outerView = getLayoutInflater().inflate(R.layout.dialog_pwd, null);
        Dialog dialog = MyDialog.myCenterDialog(activity, outerView);
        Button btn_confirm = outerView.findViewById(R.id.btn_confirm);
        PwdInputView pwd = outerView.findViewById(R.id.pwd_dialog);
        btn_confirm.setOnClickListener(v -> {
            // Any length other than 6 stops here with the wrong-password toast, and nothing is
            // sent.
            if (pwd.getText().toString().length() != 6) {
                MyToast.showCenterShort(activity, "支付密码错误");
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("paymd5", MD5.md5(pwd.getText().toString()));
            params.put("orderid", orderNo);
            RestClient.builder()
                    .url("api/pay/payment")
                    .params(params)
                    .success((response) -> {
                        MyToast.showCenterShort(activity, "支付成功");
                        AppUtils.finishActivity(activity);
                        dialog.dismiss();
                    })
                    .error((code, msg) -> {
                        if(code.equals("2")) {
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
        });
    }

    /**
     * Creates the single-item order with the pay code, address, message, gold and queue-jump
     * amount. The success handler then continues payment according to payWay.
     */
    private void createOrder(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("goods_num", goods_num);
        params.put("goods_sku_id", goods_sku_id);
        params.put("pay_id", payWay);
        params.put("adress_id", address_id);
        params.put("leaving", et_message.getText().toString());
        params.put("gold", alsania);
        // An empty queue-jump field is sent as "0". Otherwise the text is sent as typed, after
        // onClick has checked it against gold.
        params.put("gold_num", TextUtils.isEmpty(et_queue_jump.getText().toString()) ? "0" : et_queue_jump.getText().toString() );
        RestClient.builder()
                .url("api/order/buyNow_pay")
                .params(params)
                .success((response) -> {
                    BaseDataResponse<SubmitOrderBean> data = JSON.parseObject(response, new TypeReference<BaseDataResponse<SubmitOrderBean>>() {
                    });
                    // The server message is shown before the pay-way branches, whatever the data
                    // holds.
                    MyToast.showCenterShort(activity, "" + data.getMsg());
                    if(data.getData() != null){
                        if(payWay.equals("1")){ //余额支付
                            payBanlance(data.getData().getOrder_no());
                        }else if(payWay.equals("4")){ //货到付款
                            AppUtils.finishActivity(activity);
                        }else if(payWay.equals("2")){ //支付宝
                            // The same response is parsed again with the data shape that matches
                            // the chosen pay method: a sign string for Alipay here, a sign bean
                            // for WeChat below.
                            BaseDataResponse<AplipaySignBean> payData = JSON.parseObject(response, new TypeReference<BaseDataResponse<AplipaySignBean>>() {
                            });
                            if(payData.getData() != null){
                                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a
                                // new thread. Its result Map goes to mHandler as SDK_PAY_FLAG.
                                Runnable payRunnable = () -> {
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(payData.getData().getSign(), true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        }else if(payWay.equals("3")){ //微信支付
                            BaseDataResponse<WXPayData> payData = JSON.parseObject(response, new TypeReference<BaseDataResponse<WXPayData>>() {
                            });
                            if(payData.getData() != null){
                                // The PayReq is filled field by field from the server's sign bean
                                // and sent through the app-wide WeChat API object. The outcome
                                // returns on the wx_pay_callback event observed in initView.
                                PayReq request = new PayReq();
                                WXSignBean signBean = payData.getData().getSign();
                                request.appId = signBean.getAppid();
                                request.partnerId = signBean.getPartnerid();
                                request.prepayId = signBean.getPrepayid();
                                request.packageValue = signBean.getPack();
                                request.nonceStr = signBean.getNoncestr();
                                request.timeStamp = signBean.getTimestamp();
                                request.sign = signBean.getSign();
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
     * Pays an existing order from the balance, sending only the order id. Success closes the
     * screen, and error code "2" opens PwdActivity with type 2.
     */
    private void payBanlance(String orderNo){
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderid", orderNo);
        RestClient.builder()
                .url("api/pay/payment")
                .params(params)
                .success((response) -> {
                    MyToast.showCenterShort(activity, "支付成功");
                    AppUtils.finishActivity(activity);
                })
                .error((code, msg) -> {
                    if(code.equals("2")) {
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
     * Creates an order from the cart with the pay code, address, gold and message, but no goods
     * ids or queue-jump amount. Its success handling matches createOrder.
     */
    private void createOrderCar(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("pay_id", payWay);
        params.put("adress_id", address_id);
        params.put("gold", alsania);
        params.put("leaving", et_message.getText().toString());
        RestClient.builder()
                .url("api/order/order_add")
                .params(params)
                .success((response) -> {
                    BaseDataResponse<SubmitOrderBean> data = JSON.parseObject(response, new TypeReference<BaseDataResponse<SubmitOrderBean>>() {
                    });
                    MyToast.showCenterShort(activity, "" + data.getMsg());
                    if(data.getData() != null){
                        if(payWay.equals("1")){ //余额支付
                            payBanlance(data.getData().getOrder_no());
                        }else if(payWay.equals("4")){ //货到付款
                            AppUtils.finishActivity(activity);
                        }else if(payWay.equals("2")){ //支付宝
                            BaseDataResponse<AplipaySignBean> payData = JSON.parseObject(response, new TypeReference<BaseDataResponse<AplipaySignBean>>() {
                            });
                            if(payData.getData() != null){
                                Runnable payRunnable = () -> {
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(payData.getData().getSign(), true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        }else if(payWay.equals("3")){ //微信支付
                            BaseDataResponse<WXPayData> payData = JSON.parseObject(response, new TypeReference<BaseDataResponse<WXPayData>>() {
                            });
                            if(payData.getData() != null){
                                PayReq request = new PayReq();
                                WXSignBean signBean = payData.getData().getSign();
                                request.appId = signBean.getAppid();
                                request.partnerId = signBean.getPartnerid();
                                request.prepayId = signBean.getPrepayid();
                                request.packageValue = signBean.getPack();
                                request.nonceStr = signBean.getNoncestr();
                                request.timeStamp = signBean.getTimestamp();
                                request.sign = signBean.getSign();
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
     * Fetches the user's balance and compares it with the given total. When the total is larger
     * (for example, 98.50 against a balance of 50.00), payment switches to the third option, code
     * "3". An equal balance keeps balance payment.
     */
    private void getUserInfo(String totalMoney){
        if(m_count > 0){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RestClient.builder()
                .url("api/user/index")
                .params(params)
                .success((response) -> {
                    BaseDataResponse<UserInfoBean> data = JSON.parseObject(response, new TypeReference<BaseDataResponse<UserInfoBean>>() {
                    });
                    if(data.getData() != null){
                        String money = AppUtils.formatPrice(data.getData().getMoney());
                        BigDecimal bg = new BigDecimal(totalMoney);//实际支付金额
                        // compareTo returns 1 only when the total exceeds the formatted balance.
                        // The switch, the recomputed total and the m_count increment all happen
                        // together.
                        if(bg.compareTo(new BigDecimal(money)) == 1){//余额不足 切换到微信支付
                            payWay = "3";
                            tv_pay_way.setText("" + payWays[2]);
                            // With payWay now "3", setTotalMoney does not call back into this
                            // method.
                            setTotalMoney();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == 1){
            if(data != null){
                address = (AddressBean) data.getSerializableExtra("address");
                if(address != null){
                    address_id = address.getAddress_id();
                    layout_address_data.setVisibility(View.VISIBLE);
                    tv_address_empty.setVisibility(View.GONE);

                    tv_name.setText("收货人：" + (TextUtils.isEmpty(address.getName()) ? "" : address.getName()) + "  " + (TextUtils.isEmpty(address.getPhone()) ? "" : address.getPhone()));

                    String addressDetail = "";
                    if(address.getArea() != null){
                        addressDetail += "" + (TextUtils.isEmpty(address.getArea().getProvince()) ? "" : address.getArea().getProvince());
                        addressDetail += "" + (TextUtils.isEmpty(address.getArea().getCity()) ? "" : address.getArea().getCity());
                        addressDetail += "" + (TextUtils.isEmpty(address.getArea().getRegion()) ? "" : address.getArea().getRegion());
                    }
                    addressDetail += "" + (TextUtils.isEmpty(address.getDetail()) ? "" : address.getDetail());
                    tv_address.setText("收货人地址：" + addressDetail);

                    // The freight-only refresh runs after address_id is updated, so the request
                    // carries the new id.
                    if(type == 1){
                        getCalExpressPrice();
                    }else{
                        getCarExpressPrice();
                    }
                }else{
                    layout_address_data.setVisibility(View.GONE);
                    tv_address_empty.setVisibility(View.VISIBLE);
                }
            }else{
                layout_address_data.setVisibility(View.GONE);
                tv_address_empty.setVisibility(View.VISIBLE);
            }
        }
    }
}
