/*
 * Shows a paged list of the user's orders, optionally filtered by the type given to newsInstance,
 * and lets each row pay, cancel, remind shipment, confirm receipt or open the detail and comment
 * screens. The balance payment, cancel, receipt and reminder actions post a request through
 * RestClient and, once it succeeds, call initData, which resets page to 1 and reloads orderBeans
 * through getOrder. Alipay runs PayTask on a worker thread and reports back through mHandler.
 * WeChat hands a PayReq to the app-wide API and learns the outcome only from the wx_pay_callback
 * event. All order-changing requests share the single loading dialog mDialog; the list request
 * does not use it.
 */
package com.alsania.app.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.alsania.app.MyApplication;
import com.alsania.app.R;
import com.alsania.app.base.BaseFragment;
import com.alsania.app.bean.OrderBean;
import com.alsania.app.bean.alipay.AplipaySignBean;
import com.alsania.app.bean.alipay.PayResult;
import com.alsania.app.bean.wx.WXPayData;
import com.alsania.app.bean.wx.WXSignBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.ui.activity.mine.OrderDetailsActivity;
import com.alsania.app.ui.activity.mine.PublishCommentActivity;
import com.alsania.app.ui.activity.mine.PwdActivity;
import com.alsania.app.ui.adapter.OrderAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.LoadingDialog;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.PwdInputView;
import com.alsania.app.weight.wheelview.SelectDefineDialog;
import com.alsania.app.weight.wheelview.SelectInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseFragment {
   /**
    * Order category read from the arguments; 0 means getOrder sends no type filter, so every order
    * is listed.
    */
   private int type;
   private View viewParent;
   @BindView(R.id.rv)
   RecyclerView recyclerView;
   @BindView(R.id.refresh)
   RefreshLayout refresh;
   /**
    * Page size sent with each list request; page is 1-based, raised by load-more and reset to 1 by
    * initData.
    */
   private int limit=10;
   private int page=1;
   private Activity activity;
    private OrderAdapter adapter;
    /**
     * Value of Message.what that marks an Alipay result, so mHandler can tell it apart from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Backing list handed to the adapter; it is only changed in place with clear and addAll, so
     * the adapter keeps the same reference and notifyDataSetChanged is enough.
     */
    List<OrderBean> orderBeans = new ArrayList<>();
    /**
     * Shared loading dialog: each action request shows it on start and closes it on end.
     */
    Dialog mDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_order, null);
        activity = getActivity();
        ButterKnife.bind(this, viewParent);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        // Requires the "type" argument that newsInstance puts in the bundle.
        type = getArguments().getInt("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Every callback receives the row index i and reads the order from orderBeans at that
        // index, so it relies on the list matching what the adapter shows.
        adapter = new OrderAdapter(activity, orderBeans,(view, i) -> {
            //跳转详情
            AppUtils.startActivity(activity, new Intent(activity, OrderDetailsActivity.class)
                    .putExtra("order_id", orderBeans.get(i).getId()), false);
        },(view, i) -> {
            OrderBean orderBean=orderBeans.get(i);
            // Order types "1" and "2" pay by balance when paytype is "1" and otherwise go to pay
            // with that paytype; type "3" always uses balance; any other type does nothing.
            // Balance payment is keyed by order number, the other methods by id.
            if(orderBean.getOrder_type().equals("1")||orderBean.getOrder_type().equals("2")){
                if(orderBean.getPaytype().equals("1")){
                    payBanlance(orderBean.getOrder_no());
                }else {
                    pay(orderBean.getPaytype(), orderBean.getId());
                }
            }else if(orderBean.getOrder_type().equals("3")){
                payBanlance(orderBean.getOrder_no());
            }
        }, (view, i) -> {
            //取消

            showCancelOrder(i);
        }, (view, i) -> {
            //提醒发货
            if(!orderBeans.get(i).getFreight_is().equals("0")){
                wake(i);
            }
        }, (view, i) -> {
            //确认收货或选择支付方式
            if(orderBeans.get(i).getIs_topay().equals("0")){
                //确认收货
                showReceiving(i);
            }else if(orderBeans.get(i).getIs_topay().equals("1")){
                // Only shown when Is_topay is "1"; any other value besides "0" leaves the tap
                // without effect. The chosen label maps to balance payment, or to pay id "2" or
                // "3".
                new SelectDefineDialog(activity, new SelectInterface() {
                    @Override
                    public void selectedResult(String content) {
                        if(content.equals("余额")){
                            //余额支付
                            payBanlance(orderBeans.get(i).getOrder_no());
                        }else if(content.equals("支付宝")){
                            //支付宝支付
                            pay("2", orderBeans.get(i).getId());
                        }else if(content.equals("微信")){
                            //微信支付
                            pay("3", orderBeans.get(i).getId());
                        }
                    }
                }, new String[]{"余额", "支付宝", "微信"}).showDialog();
            }
        }, (view, i) -> {
            //评论订单
            AppUtils.startActivity(activity, new Intent(activity, PublishCommentActivity.class)
                    .putExtra("id", orderBeans.get(i).getId()), false);
        },
        (view, i) -> {
            //跳转详情
            AppUtils.startActivity(activity, new Intent(activity, OrderDetailsActivity.class)
                    .putExtra("order_id", orderBeans.get(i).getId()), false);
        });
        recyclerView.setAdapter(adapter);

        // finishRefresh(500) closes the indicator after half a second whether or not the reload
        // has finished.
        refresh.setOnRefreshListener(refreshLayout -> {
            initData();
            refreshLayout.finishRefresh(500);
        });
        // Advances page before the request; getOrder steps it back if that page fails, so the next
        // load-more asks for the same page again.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getOrder();
            refreshLayout.finishLoadMore(500);
        });
        // First load of page 1 once the adapter exists.
        initData();

        // Observing with the view's lifecycle owner ties the subscription to this view. The
        // payment result is never returned from sendReq in pay(); this fragment only learns of it
        // through this event.
        LiveEventBus.get("wx_pay_callback").observe(getViewLifecycleOwner(), (Object o) -> {
            // An empty result becomes "", which falls through to the error branch; "0" shows
            // success and reloads the list, "-2" shows a cancel message.
            if (TextUtils.isEmpty(o.toString())) o = "";
            if (o.equals("0")) {
                MyToast.showCenterShort(activity, "支付成功");
                initData();
            } else if (o.equals("-2")) {
                MyToast.showCenterShort(activity, "支付取消");
            } else {
                MyToast.showCenterShort(activity, "支付错误");
            }
        });
        // Lets other screens force a reload of this list by posting this event.
        LiveEventBus.get("refresh_order").observe(getViewLifecycleOwner(), (Object o) -> {
            initData();
        });
        return viewParent;
    }

    /**
     * The adapter is null until onCreateView has run, so an earlier call does nothing instead of
     * sending a request whose success would update a missing adapter.
     */
    public void initData(){
        if(adapter!=null) {
            page=1;
            getOrder();
        }
    }

    /**
     * pay_id "2" parses the response as an Alipay sign and starts PayTask; any other value parses
     * it as WeChat pay data and sends a PayReq. Neither path reloads the list here; that happens
     * when the result arrives.
     */
    final void pay(String pay_id, String order_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pay_id", pay_id);
        params.put("orderid", order_id);
        RestClient.builder()
                .url("api/pay/order_pay")
                .params(params)
                .success((String s) -> {
                    if (pay_id.equals("2")) {
                        //支付宝
                        BaseDataResponse<AplipaySignBean> response = JSON.parseObject(s, new TypeReference<BaseDataResponse<AplipaySignBean>>() {
                        });
                        if (response.getData() != null) {
                            // payV2 blocks until the user leaves the Alipay flow, so it runs on
                            // its own thread and posts the result map to mHandler instead of
                            // touching the UI.
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(response.getData().getSign(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            };
                            // 在子线程中调用支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } else {
                        //微信
                        BaseDataResponse<WXPayData> response = JSON.parseObject(s, new TypeReference<BaseDataResponse<WXPayData>>() {
                        });
                        if (response.getData() != null) {
                            // Copies each field of the server's WeChat sign into the request
                            // unchanged.
                            PayReq payReq = new PayReq();
                            WXSignBean wxSignBean=response.getData().getSign();
                            payReq.appId =wxSignBean.getAppid();
                            payReq.partnerId=wxSignBean.getPartnerid();
                            payReq.prepayId=wxSignBean.getPrepayid();
                            payReq.packageValue=wxSignBean.getPack();
                            payReq.nonceStr=wxSignBean.getNoncestr();
                            payReq.timeStamp=wxSignBean.getTimestamp();
                            payReq.sign=wxSignBean.getSign();
                            MyApplication.iwxapi.sendReq(payReq);
                        }
                    }
                })
                .error((String code, String msg) -> {

                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        mDialog.show();
                    }

                    @Override
                    public void onRequestEnd() {
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();
    }
    /**
     * Asks for confirmation before confirming receipt; the dialog is dismissed before the request
     * starts.
     */
    private void showReceiving(int position){
        View view = this.getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        Dialog dialog = MyDialog.myCenterDialog(activity, view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_title.setText("确认收货？");

        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            confirmReceiving(orderBeans.get(position).getId());
        });
    }

    /**
     * On success shows a toast and reloads from page 1 so the order's new state appears.
     */
    private void confirmReceiving(String order_id){
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", order_id);

        RestClient.builder()
                .url("api/order/receiving")
                .params(params)
                .success((String s) -> {
                    MyToast.showCenterShort(activity, "收货成功");
                    initData();
                })
                .error((String code, String msg) -> {

                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        mDialog.show();
                    }

                    @Override
                    public void onRequestEnd() {
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();
    }

    /**
     * Same prompt layout as the receipt dialog, only with a cancel title and the cancel request.
     */
    private void showCancelOrder(int position){
        View view = this.getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        Dialog dialog = MyDialog.myCenterDialog(activity, view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_title.setText("确认取消此订单？");

        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            cancelOrder(orderBeans.get(position).getId());
        });
    }

    /**
     * On success shows a toast and reloads from page 1.
     */
    private void cancelOrder(String order_id){
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", order_id);

        RestClient.builder()
                .url("api/order/cancel")
                .params(params)
                .success((String s) -> {
                    MyToast.showCenterShort(activity, "取消成功");
                    initData();
                })
                .error((String code, String msg) -> {

                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        mDialog.show();
                    }

                    @Override
                    public void onRequestEnd() {
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();
    }
    /**
     * Pays from the account balance with just the order number.
     */
    final void payBanlance(String orderid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderid", orderid);
        RestClient.builder()
                .url("api/pay/payment")
                .params(params)
                .success((String s) -> {
                    MyToast.showCenterShort(activity, "支付成功");
                    // Tells listeners of refresh_mine to reload, since the balance has changed.
                    LiveEventBus.get("refresh_mine").post("");
                    initData();
                })
                .error((String code, String msg) -> {
                    // Error code "2" opens PwdActivity with type 2; other codes are ignored.
                    if (code.equals("2")){
                        //设置支付密码
                        AppUtils.startActivity(activity,new Intent(activity, PwdActivity.class)
                                .putExtra("type",2),false);
                    }
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        mDialog.show();
                    }

                    @Override
                    public void onRequestEnd() {
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();
    }
    /**
     * Pays by balance with a six-character password that is MD5-hashed before it is sent with the
     * order id.
     */
    private void showPwd(String order_id){
        View view = this.getLayoutInflater().inflate(R.layout.dialog_pwd, null);
        Dialog dialog=  MyDialog.myCenterDialog(activity,view);
        Button btn_confirm=view.findViewById(R.id.btn_confirm);
        PwdInputView pwd_dialog=view.findViewById(R.id.pwd_dialog);
        btn_confirm.setOnClickListener(v -> {
            // Only a six-character input is submitted; anything else shows an error toast and
            // keeps the dialog open.
            if(pwd_dialog.getText().toString().length()==6){
                HashMap<String, Object> params = new HashMap<>();
                params.put("paymd5", MD5.md5(pwd_dialog.getText().toString()));
                params.put("orderid", order_id);
                RestClient.builder()
                        .url("api/pay/payment")
                        .params(params)
                        .success((String s) -> {
                            dialog.dismiss();
                            MyToast.showCenterShort(activity, "支付成功");
                            LiveEventBus.get("refresh_mine").post("");
                            initData();
                        })
                        .error((String code, String msg) -> {
                            // On code "2" the dialog closes and PwdActivity opens; other errors
                            // leave the dialog open for another try.
                            if (code.equals("2")){
                                AppUtils.startActivity(activity,new Intent(activity, PwdActivity.class)
                                        .putExtra("type",2),false);
                                dialog.dismiss();
                            }
                        })
                        .failure(() -> {
                        })
                        .onRequest(new IRequest() {
                            @Override
                            public void onRequestStart() {
                                mDialog.show();
                            }

                            @Override
                            public void onRequestEnd() {
                                LoadingDialog.closeDialog(mDialog);
                            }
                        })
                        .build()
                        .post();
            }else {
                MyToast.showCenterShort(activity,"支付密码错误");
            }
        });
    }

    /**
     * Posts a shipment reminder for the order at this position and reloads the list on success.
     */
    private void wake(int position){
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", orderBeans.get(position).getId());

        RestClient.builder()
                .url("api/order/freight")
                .params(params)
                .success((String s) -> {
                    initData();
                })
                .error((String code, String msg) -> {

                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        mDialog.show();
                    }

                    @Override
                    public void onRequestEnd() {
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();
    }

    /**
     * Fetches one page of orders for the stored token and either replaces the list (page 1) or
     * appends to it.
     */
    private void getOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        // Captures the page this request asked for, because page may change before the response
        // arrives.
        final int requestPage = page;
        params.put("page", requestPage);
        params.put("limit", limit);
        if(type!=0) {
            params.put("type", type);
        }
        RestClient.builder()
                .url("api/order/data")
                .params(params)
                .success((String s) -> {
                    BaseListResponse<OrderBean> response = JSON.parseObject(s, new TypeReference<BaseListResponse<OrderBean>>() {
                    });
                    // Clearing only inside the success callback keeps the old rows on screen until
                    // page 1 has loaded.
                    if (requestPage == 1) {
                        orderBeans.clear();
                    }
                    if (response.getData() != null) {
                        orderBeans.addAll(response.getData());
                    }
                    adapter.notifyDataSetChanged();
                })
                .error((String code, String msg) -> {
                    // Undoes a failed load-more only if no later call moved page. Example: page 3
                    // fails while page is still 3, so page goes back to 2; if initData has already
                    // set page to 1, nothing changes.
                    if (page == requestPage && page > 1) page--;
                })
                .failure(() -> {
                    if (page == requestPage && page > 1) page--;
                })
                .build()
                .post();
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment, where the toasts and reload happen.
     */
    private Handler mHandler = new Handler() {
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
                        MyToast.showCenterShort(activity, "支付成功");
                        initData();
                    } else {
                        // Every status other than the success code, including a user cancel, shows
                        // the failure toast.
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
     * Stores the type in the arguments so it survives the fragment being recreated; onCreateView
     * reads it back.
     */
    public static Fragment newsInstance(int type) {
        Fragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
