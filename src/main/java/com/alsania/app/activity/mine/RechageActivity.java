/*
 * Recharges the account balance. The screen shows the current balance, a four-column grid of
 * preset amounts loaded from the server, a free-entry amount field, and a choice between WeChat
 * Pay and Alipay. The amount is kept in the money string, set by whichever of a grid tap or typing
 * happened last, and payWay holds the chosen channel. getPay asks the server for a signed order,
 * then hands it to the WeChat SDK or runs Alipay's PayTask on a worker thread. WeChat results come
 * back through myBroadcastReceiver and Alipay results through mHandler; success in either closes
 * the activity.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.alsania.app.R;
import com.alsania.app.adapter.RechageAdapter;
import com.alsania.app.application.MyApplication;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.RechargeMoneyBean;
import com.alsania.app.bean.UserInfoBean;
import com.alsania.app.bean.alipay.AplipaySignBean;
import com.alsania.app.bean.alipay.PayResult;
import com.alsania.app.bean.wx.WXPayData;
import com.alsania.app.bean.wx.WXSignBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.BaseRequestListInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;
import com.alsania.app.weight.ProgressDialog;
import com.alsania.app.weight.divider.GridDividerItemDecoration4_7;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechageActivity extends BaseActivity {
    private Activity activity;
    private ImmersionBar immersionBar;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.layout_wechat)
    RelativeLayout layout_wechat;
    @BindView(R.id.iv_wechat_choose)
    ImageView iv_wechat_choose;
    @BindView(R.id.layout_alipay)
    RelativeLayout layout_alipay;
    @BindView(R.id.iv_alipay_choose)
    ImageView iv_alipay_choose;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.et_money)
    EditText et_money;
    private RechageAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Payment amount as text. "0" means nothing is chosen, and it is the only value the pay button
     * rejects.
     */
    private String money = "0";
    private List<RechargeMoneyBean> moneyBeans = new ArrayList<>();
    /**
     * 0 selects WeChat Pay and 1 selects Alipay. onCreate starts at 0, and the two layout taps
     * switch it along with the check icons.
     */
    private int payWay;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created on the main thread during construction, so messages posted by the Alipay worker
     * thread are handled on the UI thread, where toasts and finishing the activity can run.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2. Only the status string "9000"
                    // is treated as success and closes the screen; any other status shows a
                    // failure toast and keeps the user here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyToast.showCenterShort(activity, "支付成功");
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechage);
        activity = this;
        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(false);
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
        // The bar setup lets content sit under the status bar, so the top layout is padded by the
        // status-bar height to keep its contents below it.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        progressDialog = new ProgressDialog(activity);
        payWay = 0;
        iv_wechat_choose.setImageResource(R.drawable.icon_choose_sel);
        iv_alipay_choose.setImageResource(R.drawable.icon_choose);
        getUserInfo();
        initMoney();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_pay_callback");
        // Registered as not exported, so only this app's own broadcasts reach the WeChat result
        // receiver. It is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        layout_wechat.setOnClickListener(this);
        layout_alipay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == iv_back) {
            AppUtils.finishActivity(activity);
        } else if (v == btn_pay) {
            // Only the exact string "0" is rejected here; any other amount is sent to the server
            // as it stands.
            if (money.equals("0")) {
                MyToast.showCenterShort(activity, "充值金额不正确");
                return;
            }
            getPay();
        } else if (v == layout_wechat) {
            payWay = 0;
            iv_wechat_choose.setImageResource(R.drawable.icon_choose_sel);
            iv_alipay_choose.setImageResource(R.drawable.icon_choose);
        } else if (v == layout_alipay) {
            payWay = 1;
            iv_wechat_choose.setImageResource(R.drawable.icon_choose);
            iv_alipay_choose.setImageResource(R.drawable.icon_choose_sel);
        }
    }

    /**
     * 金额、按钮
     */
    private void initMoney() {
        // A wrap-content height lets the grid grow with however many preset amounts the server
        // returns.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.addItemDecoration(new GridDividerItemDecoration4_7(activity));
        // The click handler marks the tapped cell and copies its amount into money. It does not
        // touch et_money, so later typing overrides the grid choice, and a later tap overrides
        // typing.
        adapter = new RechageAdapter(activity, moneyBeans, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                adapter.setChoose(position);
                money = moneyBeans.get(position).getMoney();
                btn_pay.setText("支付 " + money + "元");
            }
        });
        recyclerView.setAdapter(adapter);
        // Called after the adapter is attached, because its callback fills moneyBeans in place and
        // only notifies the adapter.
        getMoney();
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is removed while it runs and added back at the end, so a text
                // change made during the handler cannot re-enter it. Blank input resets money to
                // "0", which onClick then refuses. Typing "50" sets money to "50" and puts 50 in
                // the button label.
                et_money.removeTextChangedListener(this);
                if (AppUtils.checkBlankSpace(s.toString())) {
                    money = "0";
                    btn_pay.setText("支付 " + money + "元");
                } else {
                    money = s.toString();
                    btn_pay.setText("支付 " + money + "元");
                }
                et_money.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        progressDialog.show();
        Map<String, Object> jsonM = new HashMap<>();
        // The stored token identifies the user; an empty preference sends an empty token.
        jsonM.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("api/user/index", 1, jsonM, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo requestInfo = JSON.parseObject(result.toString(),
                        new TypeReference<BaseRequestInfo<UserInfoBean>>() {
                        });
                if (requestInfo.getCode().equals("1")) {
                    if (requestInfo.getData() != null) {
                        UserInfoBean userInfoBean = (UserInfoBean) requestInfo.getData();
                        // A blank money value shows as zero; otherwise the server's string is
                        // shown as it is, followed by the currency unit.
                        tv_balance.setText(AppUtils.checkBlankSpace(userInfoBean.getMoney()) ? "0.00元" : userInfoBean.getMoney() + "元");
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
     * 金额
     */
    private void getMoney() {
        // Sends no parameters and shows no progress dialog. A failed request leaves the grid
        // empty, while the typed-amount field still works.
        RequestManager.getInstance(activity).requestAsyn("api/index/recharge", 1, new HashMap<String, Object>(), new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestListInfo requestInfo = JSON.parseObject(result.toString(),
                        new TypeReference<BaseRequestListInfo<RechargeMoneyBean>>() {
                        });
                if (requestInfo.getCode().equals("1")) {
                    if (requestInfo.getData() != null) {
                        // addAll appends to the existing list, so the grid depends on this running
                        // once per activity.
                        moneyBeans.addAll(requestInfo.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }

    /**
     * 充值
     */
    private void getPay() {
        progressDialog.show();
        Map<String, Object> jsonM = new HashMap<>();
        jsonM.put("money", money);
        // The server's pay_id runs opposite to payWay: WeChat (0) sends 2, and Alipay (1) sends 1.
        jsonM.put("pay_id", payWay == 0 ? 2 : 1);
        RequestManager.getInstance(activity).requestAsyn("api/pay/money_add", 1, jsonM, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                // The first parse only reads code and msg. On success the same JSON is parsed
                // again with the data type for the chosen channel.
                BaseRequestInfo requestInfo = JSON.parseObject(result.toString(),
                        new TypeReference<BaseRequestInfo>() {
                        });
                if (requestInfo.getCode().equals("1")) {
                    // The WeChat branch copies each signed field from the server's sign object
                    // into a PayReq and sends it through the app-wide iwxapi. The payment result
                    // comes back later through myBroadcastReceiver, not through this callback.
                    if (payWay == 0) {
                        BaseRequestInfo wxRequestInfo = JSON.parseObject(result.toString(),
                                new TypeReference<BaseRequestInfo<WXPayData>>() {
                                });
                        if (wxRequestInfo.getData() != null) {
                            PayReq request = new PayReq();
                            WXSignBean wxSignBean = ((WXPayData) wxRequestInfo.getData()).getSign();
                            request.appId = wxSignBean.getAppid();
                            request.partnerId = wxSignBean.getPartnerid();
                            request.prepayId = wxSignBean.getPrepayid();
                            request.packageValue = wxSignBean.getPack();
                            request.nonceStr = wxSignBean.getNoncestr();
                            request.timeStamp = wxSignBean.getTimestamp();
                            request.sign = wxSignBean.getSign();
                            MyApplication.iwxapi.sendReq(request);
                        }
                    } else {
                        BaseRequestInfo aliPayRequestInfo = JSON.parseObject(result.toString(),
                                new TypeReference<BaseRequestInfo<AplipaySignBean>>() {
                                });
                        if (aliPayRequestInfo.getData() != null) {
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread,
                            // and its result map is posted to mHandler as SDK_PAY_FLAG for
                            // handling on the UI thread.
                            final Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(((AplipaySignBean) aliPayRequestInfo.getData()).getSign(), true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                } else {
                    // For any code other than "1", the server's message is shown and no payment
                    // starts; a failed request only closes the dialog.
                    MyToast.showCenterShort(activity, requestInfo.getMsg() + "");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 监听微信支付结果
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("wx_pay_callback")) {
                // A missing errcode extra defaults to -1 and lands in the error branch. 0 reports
                // success and closes the screen, -2 reports a cancel, and any other value reports
                // an error.
                int errCode = intent.getIntExtra("errcode", -1);
                if (errCode == 0) {
                    MyToast.showCenterShort(activity, "支付成功");
                    AppUtils.finishActivity(activity);
                } else if (errCode == -2) {
                    MyToast.showCenterShort(activity, "支付取消");
                } else {
                    MyToast.showCenterShort(activity, "支付错误");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar helper, then unregisters the receiver registered in onCreate.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        unregisterReceiver(myBroadcastReceiver);
    }
}
