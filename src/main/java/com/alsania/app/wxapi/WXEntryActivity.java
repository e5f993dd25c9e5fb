/*
 * Passes each incoming intent to the app's shared WeChat API object, which calls onResp with
 * results. A successful login response starts two chained GET requests: the authorization code is
 * exchanged for an access token and openid, and those two fetch the user profile. The raw profile
 * text is posted only when it carries an openid. Error and failure answers are dropped, so a
 * failed step posts nothing.
 */
package com.alsania.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.alsania.app.MyApplication;
import com.alsania.app.db.DbContants;
import com.alsania.app.net.RestClient;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat hands the results of login and share requests to this screen. A granted login is turned
 * into the user's WeChat profile, whose JSON text (with openid) goes out on "login_weixin". A
 * refused or cancelled login and a share post nothing.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent the API cannot handle closes the screen at once.
        if (!MyApplication.iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newest one.
        setIntent(intent);
        if (!MyApplication.iwxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only an authorization response with ERR_OK continues; cancelled, denied and non-login
        // responses go straight to finish.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            getAccessToken(((SendAuth.Resp) baseResp).code);
        }
        // The screen closes without waiting for the requests, whose results reach listeners only
        // through the event bus.
        finish();
    }

    //用授权码换取access_token和openid
    private void getAccessToken(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", DbContants.WX_APP_ID);
        params.put("secret", DbContants.WX_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        RestClient.builder()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .params(params)
                .success(response -> {
                    // A field missing from the answer reads as null, which isEmpty treats as
                    // empty.
                    JSONObject token = JSON.parseObject(response);
                    String accessToken = token.getString("access_token");
                    String openid = token.getString("openid");
                    // A refused code answers errcode/errmsg and no token.
                    if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openid)) {
                        getUserInfo(accessToken, openid);
                    }
                })
                .error((code1, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }

    //获取微信用户信息
    private void getUserInfo(String accessToken, String openid) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("openid", openid);
        RestClient.builder()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .params(params)
                .success(response -> {
                    JSONObject userInfo = JSON.parseObject(response);
                    if (!TextUtils.isEmpty(userInfo.getString("openid"))) {
                        // Posts the response text unparsed, so listeners receive the full profile
                        // JSON.
                        LiveEventBus.get("login_weixin").post(response);
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }
}
