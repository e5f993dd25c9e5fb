/*
 * Runs the phone-and-password login screen with a WeChat alternative. A tap on tv_login checks the
 * fields and the agreement flag, then Login posts the credentials. WeChat login sends an
 * authorization request; when a "login_weixin" event delivers user info, loginWx posts its openid
 * instead. Both success paths store the session in DBSharedPreferences, resume push, post
 * "refresh_stock" and "login_success" over LiveEventBus and finish the activity. Events from
 * registration and phone binding refresh the number field or close the screen, and each request
 * shows a dialog from its start to its end.
 */
package com.alsania.app.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.alsania.app.MyApplication;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.LoginBean;
import com.alsania.app.bean.SysDataBean;
import com.alsania.app.bean.wx.WXUserInfo;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.ui.activity.WebviewActivity;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyToast;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginActivity extends BaseTitleActivity {
    // ============================================================================================
    // Variables
    // ============================================================================================
    private Activity activity;
    /**
     * Agreement acceptance; starts true, so login is allowed until the user unticks iv_choose.
     */
    private boolean isAgreen = true;

    @BindView(R.id.iv_choose)
    ImageView iv_choose;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle bundle) {
        activity = this;
        setOnTitle("登录");
        setIBtnLeft(R.mipmap.icon_close2);
        // Prefills the number last stored under "mobile", which both login paths write on success;
        // it is empty when nothing is stored.
        et_mobile.setText(DBSharedPreferences.getPreferences().getResultString("mobile",""));
        setOnClick();

        //接收微信登录
        LiveEventBus.get("login_weixin").observe(this, o -> {
            String data = (String) o;
            WXUserInfo info = JSON.parseObject(data,new TypeReference<WXUserInfo>() {});
            loginWx(info.openid);
        });
        //注册成功
        LiveEventBus.get("register_success").observe(this, o -> {
            // Reloads the stored number so one saved after registration shows up in the field.
            et_mobile.setText(DBSharedPreferences.getPreferences().getResultString("mobile",""));
        });
        //绑定手机号登录
        LiveEventBus.get("bind_mobile").observe(this, o -> {
            // The bind-phone step finished elsewhere, so this screen closes too.
            AppUtils.finishActivity(activity);
        });
    }

    /**
     * Listeners are hooked by id, apart from the bound fields; tv_register and tv_forget open
     * screens, while tv_login validates and then calls Login.
     */
    private void setOnClick() {
        //注册
        findViewById(R.id.tv_register).setOnClickListener(view -> {
            AppUtils.startActivity(activity,new Intent(activity, RegisterActivity.class),false);
        });
        //忘记密码
        findViewById(R.id.tv_forget).setOnClickListener(view -> {
            // Type 1 opens ForgetActivity for a password reset; loginWx's error path reuses it
            // with type 2 and an openid.
            AppUtils.startActivity(activity,new Intent(activity, ForgetActivity.class).putExtra("type",1),false);
        });
        //选择用户协议
        iv_choose.setOnClickListener(view -> {
            // The icon is switched to follow the new flag value.
            isAgreen = !isAgreen;
            if (isAgreen){
                iv_choose.setImageResource(R.mipmap.icon_choose_sel);
            }else {
                iv_choose.setImageResource(R.mipmap.icon_choose);
            }
        });
        //微信登录
        findViewById(R.id.tv_wechat).setOnClickListener(view -> {
            // Sends the authorization request through the app-wide IWXAPI; this activity sees the
            // outcome only through the "login_weixin" event observed in initView.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "alsania_wx_login";
            MyApplication.iwxapi.sendReq(req);
        });
        //用户协议
        findViewById(R.id.tv_agreement).setOnClickListener(view -> {
           agreement();
        });
        //登录
        findViewById(R.id.tv_login).setOnClickListener(view -> {
            // Checks are length-only and stop at the first failure. A 10-character number is
            // rejected. A password of 5 or 13 characters is rejected, while 6 to 12 passes
            // whatever its characters. The agreement flag is checked last.
            if (et_mobile.getText().toString().length() != 11){
                MyToast.showCenterShort(activity,"请输入正确的手机号");
                return;
            }else if (et_pwd.getText().toString().length() < 6 || et_pwd.getText().toString().length() > 12){
                MyToast.showCenterShort(activity,"请输入6-12位数字、字母组合的登录密码");
                return;
            }else if (!isAgreen){
                MyToast.showCenterShort(activity,"请阅读并接受《哇呱商城服务协议》");
                return;
            }
            Login();
        });
    }
    /**
     * Exchanges a WeChat openid for a session. It saves the same keys as Login plus openid, with
     * login_type 3 and the mobile taken from the server's user info, not from a text field.
     */
    private void loginWx(String openid){
        HashMap map = new HashMap<>();
        map.put("openid",openid);
        RestClient.builder()
                .url("api/user/wxlogin")
                .params(map)
                .success((s) -> {
                    // Success needs both data and its userinfo; if either is missing, the generic
                    // failure toast shows and the screen stays open.
                    BaseDataResponse<LoginBean> response = JSON.parseObject(s,new TypeReference<BaseDataResponse<LoginBean>>() {
                    });
                    if (response.getData() != null){
                        if (response.getData().getUserinfo() != null){
                            // Push resumes before the session is stored, and both broadcasts go
                            // out before the activity finishes.
                            JPushInterface.resumePush(activity);
                            MyToast.showCenterShort(activity,response.getMsg()+"");
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login",true);
                            DBSharedPreferences.getPreferences().saveResultInt("login_type",3);//微信登录
                            DBSharedPreferences.getPreferences().saveResultString("uid",response.getData().getUserinfo().getUser_id());
                            DBSharedPreferences.getPreferences().saveResultString("token",response.getData().getUserinfo().getToken());
                            DBSharedPreferences.getPreferences().saveResultString("nickname",response.getData().getUserinfo().getNickname());
                            DBSharedPreferences.getPreferences().saveResultString("head",response.getData().getUserinfo().getAvatar());
                            DBSharedPreferences.getPreferences().saveResultString("mobile",response.getData().getUserinfo().getMobile());
                            DBSharedPreferences.getPreferences().saveResultString("openid",openid);
                            LiveEventBus.get("refresh_stock").post("");
                            LiveEventBus.get("login_success").post("");
                            AppUtils.finishActivity(activity);
                        }else {
                            MyToast.showCenterShort(activity,"登录失败");
                        }
                    }else {
                        MyToast.showCenterShort(activity,"登录失败");
                    }
                })
                .error((s, s1) -> {
                    // Error code "2" sends the user to ForgetActivity with type 2 and the openid;
                    // any other code does nothing.
                    if (s.equals("2")){
                        //绑定
                        AppUtils.startActivity(activity,new Intent(activity, ForgetActivity.class).putExtra("type",2).putExtra("openid",openid),false);
                    }
                })
                .failure(() -> {})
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
                .build().post();
    }

    /**
     * Posts the typed mobile and the password passed through MD5.md5, not the typed text. Success
     * handling matches loginWx except for login_type 1 and the mobile, which is saved from
     * et_mobile.
     */
    private void Login(){
        HashMap map = new HashMap<>();
        map.put("mobile",et_mobile.getText().toString());
        map.put("password", MD5.md5(et_pwd.getText().toString()));
        RestClient.builder()
                .url("api/user/login")
                .params(map)
                .success((s) -> {
                    BaseDataResponse<LoginBean> response = JSON.parseObject(s,new TypeReference<BaseDataResponse<LoginBean>>() {
                    });
                    if (response.getData() != null){
                        if (response.getData().getUserinfo() != null){
                            JPushInterface.resumePush(activity);
                            MyToast.showCenterShort(activity,response.getMsg()+"");
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login",true);
                            DBSharedPreferences.getPreferences().saveResultInt("login_type",1);//手机号登录
                            DBSharedPreferences.getPreferences().saveResultString("uid",response.getData().getUserinfo().getUser_id());
                            DBSharedPreferences.getPreferences().saveResultString("token",response.getData().getUserinfo().getToken());
                            DBSharedPreferences.getPreferences().saveResultString("nickname",response.getData().getUserinfo().getNickname());
                            DBSharedPreferences.getPreferences().saveResultString("head",response.getData().getUserinfo().getAvatar());
                            DBSharedPreferences.getPreferences().saveResultString("mobile",et_mobile.getText().toString());
                            LiveEventBus.get("refresh_stock").post("");
                            LiveEventBus.get("login_success").post("");
                            AppUtils.finishActivity(activity);
                        }else {
                            MyToast.showCenterShort(activity,"登录失败");
                        }
                    }else {
                        MyToast.showCenterShort(activity,"登录失败");
                    }
                })
                .error((s, s1) -> {
                })
                .failure(() -> {})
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
                .build().post();
    }

    /**
     * Fetches system data on every tap and opens WebviewActivity with the clause text as its
     * content; when data is null, nothing opens.
     */
    private void agreement(){
        RestClient.builder()
                .url("api/index/data")
                .success((s) -> {
                    BaseDataResponse<SysDataBean> response = JSON.parseObject(s,new TypeReference<BaseDataResponse<SysDataBean>>() {
                    });
                    if (response.getData() != null){
                        //启动
                        AppUtils.startActivity(activity,new Intent(activity, WebviewActivity.class)
                                .putExtra("title","哇呱商城服务协议")
                                .putExtra("content",response.getData().getClause()),false);
                    }
                })
                .error((s, s1) -> {})
                .failure(() -> {})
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
                .build().post();
    }
}
