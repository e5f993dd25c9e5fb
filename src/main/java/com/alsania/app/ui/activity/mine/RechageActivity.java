/*
 * Recharge screen where the user picks or types an amount, chooses WeChat Pay or Alipay, and
 * starts payment. onCreate binds views and calls initView, which loads the balance and the preset
 * amounts from the server and registers the listeners. Tile taps and typed text both write the
 * shared money field, and payWay records the chosen channel; the pay button sends both to the
 * server in getPay. The server reply goes to the WeChat SDK, or through Alipay's PayTask on a
 * worker thread. On success, either result path posts refresh_mine and closes the screen.
 */
package com.alsania.app.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.alsania.app.MyApplication;
import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.RechargeMoneyBean;
import com.alsania.app.bean.UserInfoBean;
import com.alsania.app.bean.alipay.AplipaySignBean;
import com.alsania.app.bean.alipay.PayResult;
import com.alsania.app.bean.wx.WXPayData;
import com.alsania.app.bean.wx.WXSignBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.ui.adapter.RechageAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值
 */
public class RechageActivity extends BaseActivity {

    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.iv_wechat_choose)
    ImageView iv_wechat_choose;
    @BindView(R.id.iv_alipay_choose)
    ImageView iv_alipay_choose;
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_balance)
    TextView tv_balance;

    /**
     * Amount to charge, as text; "0" means nothing is chosen and blocks payment in onClick. Both
     * the tile callback and the text watcher write it, so whichever fired last wins.
     */
    private String money = "0";

    /**
     * The adapter holds this same list instance; getMoney refills it in place and then notifies,
     * so the field must not be reassigned.
     */
    private List<RechargeMoneyBean> moneyBeans = new ArrayList<>();
    private RechageAdapter adapter;

    //0微信1支付宝
    private int payWay;//支付方式

    /**
     * Message code the Alipay worker thread uses when it posts its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the no-arg constructor during activity construction, so it runs on the main
     * looper and may touch views. It turns the Alipay result map into a toast; on success it also
     * posts refresh_mine and finishes the activity.
     */
    @SuppressLint("HandlerLeak")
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
                        MyToast.showCenterShort(activity,"支付成功");
                        LiveEventBus.get("refresh_mine").post("");
                        AppUtils.finishActivity(activity);
                    } else {
                        MyToast.showCenterShort(activity,"支付失败");

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Set to this in onCreate and used as the context by the callbacks, the requests and the
     * handler.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechage);
        // Must be set before initView, whose listeners and requests use it.
        this.activity = this;
        ButterKnife.bind(this);
        MyApplication.addActivities(activity);
        ImmersionBar.with(this)
                .fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(android.R.color.white)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        // Pushes the header below the status bar, since ImmersionBar is told not to fit system
        // windows.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        initView();
    }

    //初始化view
    private void initView() {
        // WeChat is the default channel, and the two icons are set to match payWay.
        payWay = 0;
        iv_wechat_choose.setImageResource(R.mipmap.icon_choose_sel);
        iv_alipay_choose.setImageResource(R.mipmap.icon_choose);
        getUserInfo();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Tile tap marks the tile as chosen, copies its amount into money and relabels the button;
        // a tile of "50" shows "支付 50元". It leaves et_money as it is.
        adapter = new RechageAdapter(activity, moneyBeans, (v, position) -> {
            adapter.setChoose(position);
            money = moneyBeans.get(position).getMoney();
            btn_pay.setText("支付 " + money + "元");
        });
        recyclerView.setAdapter(adapter);
        // Called only after the adapter exists, because its success callback calls
        // adapter.notifyDataSetChanged().
        getMoney();
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher detaches itself while it updates state and reattaches at the end, so
                // it is not re-entered during the update.
                et_money.removeTextChangedListener(this);
                // An empty field resets money to "0", so the pay button then refuses payment even
                // if a tile is still highlighted.
                if (TextUtils.isEmpty(s.toString())) {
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
        // The observer is tied to this activity's lifecycle and reads the WeChat result code from
        // the event payload.
        LiveEventBus.get("wx_pay_callback").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object s) {
                //0，支付成功，-2，您取消了，其他为错误
                if(TextUtils.isEmpty(s.toString())){
                    s = "";
                }
                if (s.equals("0")) {
                    MyToast.showCenterShort(activity,"支付成功");
                    LiveEventBus.get("refresh_mine").post("");
                    AppUtils.finishActivity(activity);

                } else if (s.equals("-2")) {
                    MyToast.showCenterShort(activity,"支付取消");

                } else {
                    MyToast.showCenterShort(activity,"支付错误");

                }
            }
        });
    }

    @OnClick({R.id.iv_back,R.id.btn_pay, R.id.layout_alipay, R.id.layout_wechat})
    public void onClick(View bt) {
        switch (bt.getId()) {
            case R.id.iv_back:
                AppUtils.finishActivity(activity);
                break;
            case R.id.btn_pay:
                // Only the exact string "0" is rejected here; any other text is passed to getPay
                // unchanged.
                if (money.equals("0")) {
                    MyToast.showCenterShort(activity, "充值金额不正确");
                } else {
                    getPay();
                }
                break;
            // Switching channel changes only payWay and the icons; the chosen amount is kept.
            case R.id.layout_wechat: {
                payWay = 0;
                iv_wechat_choose.setImageResource(R.mipmap.icon_choose_sel);
                iv_alipay_choose.setImageResource(R.mipmap.icon_choose);
                break;
            }
            case R.id.layout_alipay: {
                payWay = 1;
                iv_wechat_choose.setImageResource(R.mipmap.icon_choose);
                iv_alipay_choose.setImageResource(R.mipmap.icon_choose_sel);
                break;
            }

        }
    }


    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // The token saved in preferences is the only parameter.
        params.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RestClient.builder().url("api/user/index").params(params).success(str -> {
            BaseDataResponse<UserInfoBean> object = JSON.parseObject(str, new TypeReference<BaseDataResponse<UserInfoBean>>() {
            });
            // The balance is updated only when data is present, and an empty money value shows as
            // 0.00元. Errors and failures are ignored, so the previous text stays.
            if (object.getData() != null) {
                UserInfoBean userInfoBean = object.getData();
                tv_balance.setText(TextUtils.isEmpty(userInfoBean.getMoney()) ? "0.00元" : (userInfoBean.getMoney() + "元"));
            }
        }).error((code, msg) -> {

        }).failure(() -> {

        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                // The loading dialog covers the request from its start to its end.
                RechageActivity.this.showDialog();
            }

            @Override
            public void onRequestEnd() {
                RechageActivity.this.closeDialog();
            }
        }).build().post();
    }

    /**
     * 获取充值金额
     */
    private void getMoney() {
        // Preset amounts need no parameters. The list is replaced only when data is non-null, so a
        // failed load leaves the grid as it was.
        RestClient.builder().url("api/index/recharge").success(str -> {
            BaseListResponse<RechargeMoneyBean> object = JSON.parseObject(str, new TypeReference<BaseListResponse<RechargeMoneyBean>>() {
            });
            if (object.getData() != null) {
                moneyBeans.clear();
                moneyBeans.addAll(object.getData());
                adapter.notifyDataSetChanged();
            }

        }).error((code, msg) -> {

        }).failure(() -> {

        }).build().post();
    }

    /**
     * 支付
     */
    private void getPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("money", money);
        // pay_id tells the server the channel: payWay 0 sends 2, and payWay 1 sends 1.
        params.put("pay_id", payWay == 0 ? 2 : 1);
        RestClient.builder().url("api/pay/money_add").params(params).success(str -> {

            // payWay is read again when the reply arrives, to choose how to parse it.
            if (payWay == 0) {
                BaseDataResponse<WXPayData> object = JSON.parseObject(str, new TypeReference<BaseDataResponse<WXPayData>>() {
                });
                if (object.getData() != null) {
                    IWXAPI api = MyApplication.iwxapi;
                    PayReq request = new PayReq();

                    // Each PayReq field is copied from the server's signed bean. After sendReq,
                    // the outcome is handled by the wx_pay_callback observer in initView.
                    WXSignBean bean = object.getData().getSign();

                    request.appId = bean.getAppid();
                    request.partnerId = bean.getPartnerid();
                    request.prepayId = bean.getPrepayid();
                    request.packageValue = bean.getPack();
                    request.nonceStr = bean.getNoncestr();
                    request.timeStamp = bean.getTimestamp();
                    request.sign = bean.getSign();
                    api.sendReq(request);
                }
            } else {
                BaseDataResponse<AplipaySignBean> object = JSON.parseObject(str, new TypeReference<BaseDataResponse<AplipaySignBean>>() {
                });
                if (object.getData() != null) {
                    // PayTask.payV2 blocks, so it runs on a new thread. The second argument asks
                    // Alipay to show its loading UI, and the result map is posted back to mHandler
                    // on the main thread.
                    final Runnable payRunnable = () -> {
                        PayTask alipay = new PayTask(activity);
                        Map<String, String> result = alipay.payV2(object.getData().getSign(), true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        }).error((code, msg) -> {

        }).failure(() -> {

        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                // Same dialog handling as in getUserInfo.
                RechageActivity.this.showDialog();
            }

            @Override
            public void onRequestEnd() {
                RechageActivity.this.closeDialog();
            }
        }).build().post();
    }
}
