/*
 * Shows the account-and-security screen. On start it fetches the user profile with the stored
 * token and labels the WeChat row as bound or unbound from its is_we field. Tapping that row when
 * is_we is not "1" sends a WeChat authorization request. A JSON string later posted on the
 * "login_weixin" LiveEventBus channel is parsed for an openid, which bindWx posts to the server
 * before fetching the profile again to update the label. The two password rows open PwdActivity
 * with type 1 or 2.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.alsania.app.MyApplication;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.UserInfoBean;
import com.alsania.app.bean.wx.WXUserInfo;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.net.result.BaseResponse;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class AccountSecurityActivity extends BaseTitleActivity {

    @BindView(R.id.tv_wechat)
    TextView tv_wechat;

    private Activity activity;
    /**
     * Null until the first successful profile fetch. Until then, tapping the WeChat row does
     * nothing.
     */
    private UserInfoBean userInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("账户与安全");
        setIBtnLeft(R.mipmap.icon_back);
        getUserInfo();
        // The observer is bound to this activity's lifecycle. Each posted string is parsed as
        // WXUserInfo and its openid is sent to bindWx.
        LiveEventBus.get("login_weixin").observe(this, (s) -> {
            WXUserInfo wxUserInfo = JSON.parseObject((String) s, new TypeReference<WXUserInfo>() {
            });
            bindWx(wxUserInfo.openid);
        });
    }

    @OnClick({R.id.layout_wechat, R.id.tv_login_pwd, R.id.tv_pay_pwd})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_wechat:
                // Nothing happens when the profile is not loaded yet or is_we is empty. "1" counts
                // as bound and only shows a toast; any other value starts authorization.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getIs_we())) {
                    if (userInfo.getIs_we().equals("1")) {
                        MyToast.showCenterShort(activity, "您已绑定微信");
                    } else {
                        tv_wechat.setText("未绑定");
                        // Requests the user-info scope. The WeChat SDK returns the state string
                        // with its response, so the reply can be matched to this request.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "alsania_wx_login";
                        MyApplication.iwxapi.sendReq(req);
                    }
                }
                break;
            case R.id.tv_login_pwd:
                // The type extra tells PwdActivity whether the login password (1) or the pay
                // password (2) is being changed.
                AppUtils.startActivity(activity, new Intent(activity, PwdActivity.class).putExtra("type", 1), false);
                break;
            case R.id.tv_pay_pwd:
                AppUtils.startActivity(activity, new Intent(activity, PwdActivity.class).putExtra("type", 2), false);
                break;
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // Falls back to an empty string when no token is stored, and the request is still sent.
        String token = DBSharedPreferences.getPreferences()
                .getResultString("token", "");
        params.put("token", token);
        RestClient.builder()
                .url("api/user/index")
                .params(params)
                .success(response -> {
                    BaseDataResponse baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<UserInfoBean>>() {
                    });
                    // With null data, both userInfo and the label stay as they were. With an empty
                    // is_we, the label is left unchanged.
                    if (baseDataResponse.getData() != null) {
                        userInfo = (UserInfoBean) baseDataResponse.getData();
                        if (!TextUtils.isEmpty(userInfo.getIs_we())) {
                            if (userInfo.getIs_we().equals("1")) {
                                tv_wechat.setText("已绑定");
                            } else {
                                tv_wechat.setText("未绑定");
                            }
                        }
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    // A progress dialog covers the request from start to end. Error and failure
                    // show nothing beyond closing it.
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
     * 绑定微信openid
     */
    private void bindWx(String openId) {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openId);
        RestClient.builder()
                .url("api/user/user_w")
                .params(params)
                .success(response -> {
                    BaseResponse baseResponse = JSON.parseObject(response, new TypeReference<BaseResponse>() {
                    });
                    // The server's message is shown whatever the outcome. Prefixing "" turns a
                    // null message into the text "null" instead of failing.
                    MyToast.showCenterShort(activity, "" + baseResponse.getMsg());
                    // Fetches the profile again so userInfo and the label reflect the new binding
                    // state.
                    getUserInfo();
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

}
