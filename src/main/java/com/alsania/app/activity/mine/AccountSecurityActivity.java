/*
 * Shows the account and security screen: two rows open PwdActivity for the login or payment
 * password, and a WeChat row's label shows whether the account is bound. getUserInfo loads the
 * user record into userInfo and sets that label. Tapping the WeChat row while unbound sends a
 * WeChat authorization request. A "login_weixin" broadcast carrying an openid triggers bindWx,
 * which on success reloads the user record. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.alsania.app.R;
import com.alsania.app.application.MyApplication;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.UserInfoBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;

import java.util.HashMap;

public class AccountSecurityActivity extends BaseActivity {

    @BindView(R.id.tv_login_pwd)
    TextView tv_login_pwd;
    @BindView(R.id.tv_pay_pwd)
    TextView tv_pay_pwd;
    @BindView(R.id.layout_wechat)
    LinearLayout layout_wechat;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;

    private Activity activity;
    private ProgressDialog progressDialog;

    /**
     * Null until getUserInfo succeeds; the WeChat row ignores taps while it is null.
     */
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);

        activity = this;
        setOnTitle("账户与安全");
        setIBtnLeft(R.drawable.icon_back);
        progressDialog = new ProgressDialog(activity);
        getUserInfo();

        IntentFilter intent = new IntentFilter();
        intent.addAction("login_weixin");
        // The receiver field is initialised when the activity object is constructed, so it already
        // exists here. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
        registerReceiver(myBroadcastReceiver, intent, Context.RECEIVER_NOT_EXPORTED);

        tv_login_pwd.setOnClickListener(this);
        tv_pay_pwd.setOnClickListener(this);
        layout_wechat.setOnClickListener(this);
    }

    //监听广播，登录成功
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Given the filter, only login_weixin reaches here; its openid extra is handed
            // straight to bindWx.
            if (intent.getAction().equals("login_weixin")) {
                //登录成功广播
                String openid = intent.getStringExtra("openid");
                bindWx(openid);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tv_login_pwd) {
            // The login-password row sends type 1 to PwdActivity and the payment-password row
            // sends type 2.
            AppUtils.startActivity(activity, new Intent(activity, PwdActivity.class).putExtra("type", 1), false);
        } else if (v == tv_pay_pwd) {
            AppUtils.startActivity(activity, new Intent(activity, PwdActivity.class).putExtra("type", 2), false);
        } else if (v == layout_wechat) {
            if (userInfo == null) {
                return;
            }
            // The tap does nothing while Is_we is blank. "1" means already bound and only shows a
            // toast; any other value starts WeChat authorization.
            if (AppUtils.checkBlankSpace(userInfo.getIs_we())) {
                return;
            }
            if (userInfo.getIs_we().equals("1")) {
                MyToast.showCenterShort(activity, "您已绑定微信");
            } else {
                tv_wechat.setText("未绑定");
                //微信登录流程
                SendAuth.Req req = new SendAuth.Req();
                // Authorization request with the userinfo scope and a fixed state string. Binding
                // continues only when a login_weixin broadcast later delivers an openid.
                req.scope = "snsapi_userinfo";
                req.state = "alsania_wx_login";
                MyApplication.iwxapi.sendReq(req);
            }
        }
    }

    //获取用户信息
    private void getUserInfo() {
        // Sends the stored token to api/user/index. On code "1" with data, userInfo is replaced
        // and the WeChat label is set from Is_we; a blank Is_we leaves the label as it was.
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("api/user/index", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<UserInfoBean>>() {
                });
                if (baseRequestInfo.getCode().equals("1")) {
                    if (baseRequestInfo.getData() != null) {
                        userInfo = (UserInfoBean) baseRequestInfo.getData();
                        if (AppUtils.checkBlankSpace(userInfo.getIs_we())) {
                            return;
                        }
                        if (userInfo.getIs_we().equals("1")) {
                            tv_wechat.setText("已绑定");
                        } else {
                            tv_wechat.setText("未绑定");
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
     * Posts the openid to api/user/user_w and always toasts the server's message; the + "" turns a
     * null message into text. Code "1" triggers getUserInfo, so userInfo and the label reflect the
     * new binding.
     */
    private void bindWx(String openid) {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        RequestManager.getInstance(activity).requestAsyn("api/user/user_w", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, baseRequestInfo.getMsg()+"");
                if (baseRequestInfo.getCode().equals("1")) {
                    getUserInfo();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(myBroadcastReceiver);
    }
}
