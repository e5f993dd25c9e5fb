/*
 * Runs a phone-number login screen with two modes, SMS code and password, plus WeChat sign-in. The
 * click handler switches modes by setting `type` and reconfiguring the one shared code/password
 * field, then validates input and posts to the endpoint for that mode. On success the returned
 * user info goes to shared preferences, a "refresh_stock" event is posted and the screen closes.
 * WeChat login takes two steps: the button sends an SDK auth request, and the result arrives later
 * as a "login_weixin" event that triggers a server login with the openid. A 60-second countdown
 * locks the get-code button after an SMS is sent and is cancelled in onDestroy.
 */
package com.alsania.app.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.alsania.app.MyApplication;
import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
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
import com.alsania.app.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class Login1Activity extends BaseActivity {

    /**
     * Reference to this screen, used as the context inside lambdas and request callbacks, where
     * `this` would refer to the anonymous object instead.
     */
    private Activity activity;

    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.iv_login_mobile)
    ImageView iv_login_mobile;
    @BindView(R.id.iv_login_pwd)
    ImageView iv_login_pwd;
    @BindView(R.id.tv_login_mobile)
    TextView tv_login_mobile;
    @BindView(R.id.tv_login_pwd)
    TextView tv_login_pwd;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.tv_code_pwd)
    TextView tv_code_pwd;
    @BindView(R.id.et_code_pwd)
    EditText et_code_pwd;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.iv_choose)
    ImageView iv_choose;

    /**
     * Login reads this to choose the endpoint, the request field (password or code) and the stored
     * login_type.
     */
    private int type = 0;//  0验证码登录  1密码登录
    /**
     * Starts checked, so login is allowed until the user unticks the agreement box; btn_submit
     * refuses to log in while this is false.
     */
    private boolean isAgreen = true;
    /**
     * Created once in initView, started only by a successful sendSms, and cancelled in onDestroy.
     */
    private GetcodeCountDownTimer downTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);

        activity = this;
        // Binding has to follow setContentView and come before initView, because every @BindView
        // field is null until then.
        ButterKnife.bind(this);
        MyApplication.addActivities(activity);
        ImmersionBar.with(this).fullScreen(false).fitsSystemWindows(false).statusBarDarkFont(false).flymeOSStatusBarFontColor(android.R.color.white).keyboardEnable(true).navigationBarWithKitkatEnable(false).init();

        // The status bar is not fitted (fitsSystemWindows(false)), so the top bar is padded down
        // by the status bar height to keep its content out from under it.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);

        initView();

    }

    private void initView() {

        // Mirrors the layout_login_mobile click branch so the screen opens in SMS-code mode.
        type = 0;
        // 60,000 ms total with a tick every 1,000 ms; each tick rewrites the button with the whole
        // seconds left.
        downTimer = new GetcodeCountDownTimer(60 * 1000, 1000);
        tv_login_mobile.setTextColor(Color.parseColor("#ffffff"));
        tv_login_pwd.setTextColor(Color.parseColor("#60ffffff"));
        iv_login_mobile.setVisibility(View.VISIBLE);
        iv_login_pwd.setVisibility(View.INVISIBLE);
        tv_code_pwd.setText("验证码");
        et_code_pwd.setHint("请输入验证码");
        // Restricts typing in the shared field to the digits 0–9 while it holds an SMS code.
        NumberKeyListener keyListener = DigitsKeyListener.getInstance("0123456789");
        et_code_pwd.setKeyListener(keyListener);
        tv_get_code.setVisibility(View.VISIBLE);
        tv_forget.setVisibility(View.GONE);
        tv_register.setVisibility(View.GONE);
        et_code_pwd.setText("");
        // Pre-fills the last mobile number saved by a successful login, or an empty field if none
        // is stored.
        et_mobile.setText(DBSharedPreferences.getPreferences().getResultString("mobile", ""));
        //微信登录
        LiveEventBus.get("login_weixin").observe(this, o -> {
            WXUserInfo wxUserInfo = JSON.parseObject((String) o, new TypeReference<WXUserInfo>() {
            });
            // Only the openid from the WeChat user info is sent to the server.
            loginWx(wxUserInfo.openid);
        });
        //注册成功
        LiveEventBus.get("register_success").observe(this, o -> {
            // After registering elsewhere, the saved mobile is reloaded so the new account's
            // number is already filled in.
            et_mobile.setText(DBSharedPreferences.getPreferences().getResultString("mobile", ""));
        });
        //微信绑定手机号成功
        LiveEventBus.get("bind_mobile").observe(this, o -> {
            // The bind flow is reached from loginWx's error branch; once a mobile is bound this
            // login screen closes too.
            AppUtils.finishActivity(activity);
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_agreement, R.id.iv_choose, R.id.layout_login_mobile, R.id.layout_login_pwd, R.id.tv_get_code, R.id.tv_forget, R.id.tv_register, R.id.btn_submit, R.id.tv_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //关闭当前页面
                AppUtils.finishActivity(activity);
                break;
            case R.id.layout_login_mobile:
                type = 0;
                tv_login_mobile.setTextColor(Color.parseColor("#ffffff"));
                tv_login_pwd.setTextColor(Color.parseColor("#60ffffff"));
                iv_login_mobile.setVisibility(View.VISIBLE);
                iv_login_pwd.setVisibility(View.INVISIBLE);
                tv_code_pwd.setText("验证码");
                et_code_pwd.setHint("请输入验证码");
                // setInputType after setKeyListener makes the field number-typed again, so the
                // keyboard shows digits.
                NumberKeyListener keyListener = DigitsKeyListener.getInstance("0123456789");
                et_code_pwd.setKeyListener(keyListener);
                et_code_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                tv_get_code.setVisibility(View.VISIBLE);
                tv_forget.setVisibility(View.GONE);
                tv_register.setVisibility(View.GONE);
                et_code_pwd.setText("");
                break;
            case R.id.layout_login_pwd:
                type = 1;
                tv_login_mobile.setTextColor(Color.parseColor("#60ffffff"));
                tv_login_pwd.setTextColor(Color.parseColor("#ffffff"));
                iv_login_mobile.setVisibility(View.INVISIBLE);
                iv_login_pwd.setVisibility(View.VISIBLE);
                tv_code_pwd.setText("密码");
                et_code_pwd.setHint("请输入密码");
                // setFilters replaces the field's filters; the 12-character cap matches the 6–12
                // length check done at submit.
                InputFilter[] filter = {new InputFilter.LengthFilter(12)};
                et_code_pwd.setFilters(filter);
                et_code_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Limits password input to ASCII letters and digits; symbols and other characters
                // are rejected as they are typed.
                NumberKeyListener keyListener1 = DigitsKeyListener.getInstance("0123456789QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm");
                et_code_pwd.setKeyListener(keyListener1);
                // setKeyListener resets the input type to the listener's digit type, so the
                // text-password type is applied again afterwards. The transformation then masks
                // the typed characters.
                et_code_pwd.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et_code_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                tv_get_code.setVisibility(View.GONE);
                tv_forget.setVisibility(View.VISIBLE);
                tv_register.setVisibility(View.VISIBLE);
                // Clears the field so a code typed in the other mode is not submitted as a
                // password, or the reverse.
                et_code_pwd.setText("");
                break;

            case R.id.tv_agreement:
                agreement();
                break;
            case R.id.iv_choose:
                // Toggles agreement and swaps the checkbox icon to match; only btn_submit reads
                // the flag.
                isAgreen = !isAgreen;
                if (isAgreen) {
                    iv_choose.setImageResource(R.mipmap.icon_choose_sel);
                } else {
                    iv_choose.setImageResource(R.mipmap.icon_choose);
                }
                break;
            case R.id.tv_get_code:
                // Only the length is checked; for example "1380013800" (10 characters) is rejected
                // and no SMS is requested.
                if (et_mobile.getText().toString().length() != 11) {
                    MyToast.showCenterShort(activity, "请输入正确的手机号");
                    return;
                }
                sendSms();
                break;
            case R.id.tv_forget:
                // Opens ForgetActivity with type 1; loginWx opens the same screen with type 2 plus
                // an openid.
                AppUtils.startActivity(activity, new Intent(activity, ForgetActivity.class).putExtra("type", 1), false);
                break;
            case R.id.tv_register:
                AppUtils.startActivity(activity, new Intent(activity, RegisterActivity.class), false);
                break;
            case R.id.btn_submit:
                // Checks run in order: phone length, then a non-empty code or a 6–12 character
                // password, then agreement. The first failure shows a toast and returns before
                // Login runs.
                if (et_mobile.getText().toString().length() != 11) {
                    MyToast.showCenterShort(activity, "请输入正确的手机号");
                    return;
                }
                if (type == 0) {
                    if (TextUtils.isEmpty(et_code_pwd.getText().toString())) {
                        MyToast.showCenterShort(activity, "请输入验证码");
                        return;
                    }
                } else {
                    // For example "abc12" (5 characters) fails, while "abc123" passes.
                    if (et_code_pwd.getText().toString().length() < 6 || et_code_pwd.getText().toString().length() > 12) {
                        MyToast.showCenterShort(activity, "请输入6-12位数字、字母组合的登录密码");
                        return;
                    }
                }
                if (!isAgreen) {
                    MyToast.showCenterShort(activity, "请阅读并接受《哇呱商城服务协议》");
                    return;
                }
                Login();
                break;
            case R.id.tv_wechat:
                // Only the request is sent here. The auth result is handled by the "login_weixin"
                // observer registered in initView.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "alsania_wx_login";
                MyApplication.iwxapi.sendReq(req);
                break;
        }
    }

    /*微信登录*/
    private void loginWx(String openid) {
        // Posts the WeChat openid. A response counts as success only when both data and
        // data.userinfo are present; anything else shows "login failed".
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        RestClient.builder()
                .url("api/user/wxlogin")
                .params(params)
                .success((String response) -> {
                    BaseDataResponse<LoginBean> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<LoginBean>>() {
                    });
                    if (result.getData() != null) {
                        if (result.getData().getUserinfo() != null) {
                            MyToast.showCenterShort(activity, "" + result.getMsg());
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", true);
                            // login_type 3 marks a WeChat login, beside 1 for password and 2 for
                            // SMS code set in Login.
                            DBSharedPreferences.getPreferences().saveResultInt("login_type", 3);
                            DBSharedPreferences.getPreferences().saveResultString("uid", result.getData().getUserinfo().getUser_id());
                            DBSharedPreferences.getPreferences().saveResultString("token", result.getData().getUserinfo().getToken());
                            DBSharedPreferences.getPreferences().saveResultString("nickname", result.getData().getUserinfo().getNickname());
                            DBSharedPreferences.getPreferences().saveResultString("head", result.getData().getUserinfo().getAvatar());
                            // Unlike Login, the mobile comes from the server's user info, and the
                            // openid is stored as well.
                            DBSharedPreferences.getPreferences().saveResultString("mobile", result.getData().getUserinfo().getMobile());
                            DBSharedPreferences.getPreferences().saveResultString("openid", openid);
                            // Tells other screens to refresh after the login state changes.
                            LiveEventBus.get("refresh_stock").post("");
                            AppUtils.finishActivity(activity);
                        } else {
                            MyToast.showCenterShort(activity, "登录失败");
                        }
                    } else {
                        MyToast.showCenterShort(activity, "登录失败");
                    }
                })
                .error((code, msg) -> {
                    // The server's error code is compared as a string. Code "2" opens
                    // ForgetActivity in type-2 mode with the openid, and any other error does
                    // nothing here.
                    if (code.equals("2")) {
                        AppUtils.startActivity(activity, new Intent(activity, ForgetActivity.class).putExtra("type", 2).putExtra("openid", openid), false);
                    }
                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        // A progress dialog covers the request from start to end; the same pairing
                        // is used by every request in this screen.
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

    /*登录*/
    private void Login() {
        // Disabling submit blocks a second login while one is in flight. Every non-success path
        // turns it back on: missing data, missing userinfo, error and failure. On success the
        // screen closes, so it stays off.
        btn_submit.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", et_mobile.getText().toString());
        if (type == 1) {
            // The password is sent as its MD5 hash, while the SMS code is sent exactly as typed.
            params.put("password", MD5.md5(et_code_pwd.getText().toString()));
        } else {
            params.put("code", et_code_pwd.getText().toString());
        }
        // type 1 posts to the password endpoint and type 0 to the mobile-code endpoint, each with
        // the matching field built above.
        RestClient.builder()
                .url(type == 1 ? "api/user/login" : "api/user/mobilelogin")
                .params(params)
                .success((String response) -> {
                    BaseDataResponse<LoginBean> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<LoginBean>>() {
                    });
                    if (result.getData() != null) {
                        if (result.getData().getUserinfo() != null) {
                            MyToast.showCenterShort(activity, "" + result.getMsg());
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", true);
                            // Maps type 1 to login_type 1 and type 0 to login_type 2.
                            DBSharedPreferences.getPreferences().saveResultInt("login_type", type == 1 ? 1 : 2);
                            DBSharedPreferences.getPreferences().saveResultString("uid", result.getData().getUserinfo().getUser_id());
                            DBSharedPreferences.getPreferences().saveResultString("token", result.getData().getUserinfo().getToken());
                            DBSharedPreferences.getPreferences().saveResultString("nickname", result.getData().getUserinfo().getNickname());
                            DBSharedPreferences.getPreferences().saveResultString("head", result.getData().getUserinfo().getAvatar());
                            // The mobile is saved from the input field rather than the response;
                            // initView reads it back to pre-fill et_mobile next time.
                            DBSharedPreferences.getPreferences().saveResultString("mobile", et_mobile.getText().toString());
                            LiveEventBus.get("refresh_stock").post("");
                            AppUtils.finishActivity(activity);
                        } else {
                            MyToast.showCenterShort(activity, "登录失败");
                            btn_submit.setEnabled(true);
                        }
                    } else {
                        MyToast.showCenterShort(activity, "登录失败");
                        btn_submit.setEnabled(true);
                    }
                })
                .error((code, msg) -> {
                    // Both error and failure only re-enable submit here; no message is shown.
                    btn_submit.setEnabled(true);
                })
                .failure(() -> {
                    btn_submit.setEnabled(true);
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

    /*获取商城配置*/
    private void agreement() {
        // Fetches the shop configuration on every agreement tap and opens its clause text in a
        // WebviewActivity. If data is null or the request fails, nothing opens.
        RestClient.builder()
                .url("api/index/data")
                .success((String response) -> {
                    BaseDataResponse<SysDataBean> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<SysDataBean>>() {
                    });
                    if (result.getData() != null) {
                        AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class).putExtra("title", "哇呱商城服务协议").putExtra("content", result.getData().getClause()), false);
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

    /*发送短信*/
    private void sendSms() {
        // Sends the typed mobile with event 1 to request an SMS code. The button's countdown state
        // changes only after a successful response.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", et_mobile.getText().toString());
        params.put("event", 1);
        RestClient.builder()
                .url("api/base/send_message")
                .params(params)
                .success((String response) -> {
                    MyToast.showCenterShort(activity, "发送成功");
                    // Starts the 60-second countdown, then disables the button and greys it out;
                    // the timer's onFinish restores it.
                    downTimer.start();
                    tv_get_code.setEnabled(false);
                    tv_get_code.setBackgroundResource(R.drawable.round_stroke_c9_14);
                    tv_get_code.setTextColor(Color.parseColor("#999999"));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to views after the activity is gone;
        // downTimer is null only if initView never ran.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    /**
     * Non-static inner class, so its callbacks update this activity's get-code button directly.
     */
    private class GetcodeCountDownTimer extends CountDownTimer {

        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated; for example 45,300 ms remaining shows "45s重新获取" ("45s
            // to request again").
            tv_get_code.setText(millisUntilFinished / 1000 + "s重新获取");
        }

        @Override
        public void onFinish() {
            // Restores the enabled state, red text and red outlined background, undoing the grey
            // styling applied in sendSms.
            tv_get_code.setText("获取验证码");
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(Color.parseColor("#ff4d4d"));
            tv_get_code.setBackgroundResource(R.drawable.round_stroke_cff4d4d_14);
        }

    }

}
