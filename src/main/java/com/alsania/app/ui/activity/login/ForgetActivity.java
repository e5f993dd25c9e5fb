/*
 * Lets a user reset a password or, when started with type 2, attach a mobile number to an openid
 * login, with both checked by an SMS code. initView reads the intent to pick the mode. onClick
 * validates the three inputs and routes to forget() or loginWx(). sendSms() requests a code and
 * starts a 60-second countdown that keeps the get-code view disabled until
 * GetcodeCountDownTimer.onFinish restores it. Every request shows a dialog while it runs, and the
 * shared timer is cancelled in onDestroy.
 */
package com.alsania.app.ui.activity.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.LoginBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.net.result.BaseResponse;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class ForgetActivity extends BaseTitleActivity {

    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_mobile_invite)
    EditText et_mobile_invite;
    @BindView(R.id.layout_mobile_invite)
    LinearLayout layout_mobile_invite;
    /**
     * Holds this for toasts, preference writes and finishing, all of which happen inside request
     * callbacks and the timer.
     */
    private Activity activity;
    /**
     * Created once in initView, started only after a successful SMS request, and cancelled in
     * onDestroy.
     */
    private GetcodeCountDownTimer downTimer;
    /**
     * Mode read from the intent extra "type", which defaults to 1 when the extra is absent;
     * onClick sends 1 to the reset path and every other value to the openid path.
     */
    private int type;
    /**
     * Read from the intent only when type is 2; otherwise it stays null, and loginWx would send
     * and store that null.
     */
    private String openid;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        // 60000 ms in total with 1000 ms ticks, so the get-code view stays locked for one minute
        // after each successful send.
        downTimer = new GetcodeCountDownTimer(60 * 1000, 1 * 1000);
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            setOnTitle("绑定手机号");
            openid = (String) getIntent().getSerializableExtra("openid");
            // The invite mobile row is shown only in this mode; loginWx sends its text as
            // "umobile".
            layout_mobile_invite.setVisibility(View.VISIBLE);
        } else setOnTitle("忘记密码");
    }

    @OnClick({R.id.btn_submit, R.id.tv_get_code})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // The mobile check is by length only: it must be exactly 11 characters, so a
                // 10-character entry is rejected and the characters themselves are not checked.
                if (et_mobile.getText().toString().length() != 11) {
                    MyToast.showCenterShort(activity, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(et_code.getText().toString())) {
                    MyToast.showCenterShort(activity, "请输入验证码");
                } else if (et_pwd.getText().toString().length() < 6
                        || et_pwd.getText().toString().length() > 12) {
                    MyToast.showCenterShort(activity, "请输入6-12位数字、字母组合的登录密码");
                } else {
                    // The checks run in order mobile, code, password, so each tap reports only the
                    // first field that fails.
                    if (type == 1) forget();
                    else loginWx();
                }
                break;
            case R.id.tv_get_code:
                // This uses the same 11-character test as submit; the code and password fields are
                // not needed to request an SMS.
                if (et_mobile.getText().toString().length() != 11) {
                    MyToast.showCenterShort(activity, "请输入正确的手机号");
                } else sendSms();
                break;
        }
    }

    /**
     * Sends openid, mobile, code, hashed password and invite mobile. The reply counts as a login
     * only when both data and its userinfo are present; otherwise a failure toast is shown and the
     * screen stays open.
     */
    private void loginWx() {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("mobile", et_mobile.getText().toString());
        params.put("code", et_code.getText().toString());
        // The password is sent as its MD5 digest, the same form that forget() sends.
        params.put("password", MD5.md5(et_pwd.getText().toString()));
        params.put("umobile", et_mobile_invite.getText().toString());

        RestClient.builder()
                .url("api/user/wxlogin")
                .params(params)
                .success(result -> {
                    BaseDataResponse<LoginBean> response = JSON.parseObject(result,
                            new TypeReference<BaseDataResponse<LoginBean>>() {
                            });
                    if (response.getData() != null) {
                        if (response.getData().getUserinfo() != null) {
                            JPushInterface.resumePush(activity);
                            MyToast.showCenterShort(activity, "" + response.getMsg());
                            // Persists the session: the login flag, login_type 3, the user id,
                            // token, nickname and avatar from userinfo, and the typed mobile and
                            // openid.
                            DBSharedPreferences.getPreferences()
                                    .saveResultBoolean("is_login", true);
                            DBSharedPreferences.getPreferences().saveResultInt(
                                    "login_type", 3);
                            DBSharedPreferences.getPreferences()
                                    .saveResultString("uid",
                                            response.getData().getUserinfo().getUser_id());
                            DBSharedPreferences.getPreferences()
                                    .saveResultString("token",
                                            response.getData().getUserinfo().getToken());
                            DBSharedPreferences.getPreferences()
                                    .saveResultString("nickname",
                                            response.getData().getUserinfo().getNickname());
                            DBSharedPreferences.getPreferences().saveResultString("head"
                                    , response.getData().getUserinfo().getAvatar());
                            DBSharedPreferences.getPreferences().saveResultString("mobile",
                                    et_mobile.getText().toString());
                            DBSharedPreferences.getPreferences().saveResultString("openid"
                                    , openid);
                            // Posts three events with empty payloads so screens that observe them
                            // can refresh before this activity finishes.
                            LiveEventBus.get("refresh_stock").post("");
                            LiveEventBus.get("bind_mobile").post("");
                            LiveEventBus.get("login_success").post("");
                            AppUtils.finishActivity(activity);
                        } else MyToast.showCenterShort(activity, "登录失败");
                    } else MyToast.showCenterShort(activity, "登录失败");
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
     * Resets the password for the mobile using the SMS code. Submit is disabled before the request
     * so a second tap cannot send a duplicate. Error and failure enable it again for a retry,
     * while success finishes the activity.
     */
    private void forget() {
        btn_submit.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", et_mobile.getText().toString());
        params.put("password", MD5.md5(et_pwd.getText().toString()));
        params.put("code", et_code.getText().toString());
        RestClient.builder()
                .url("api/user/resetpwd")
                .params(params)
                .success(result -> {
                    BaseResponse response = JSON.parseObject(result,
                            new TypeReference<BaseResponse>() {
                            });
                    // Shows whatever message the server returned, then closes the screen.
                    MyToast.showCenterShort(activity, "" + response.getMsg());
                    AppUtils.finishActivity(activity);
                })
                .error((code, msg) -> {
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

    /**
     * Requests an SMS code for the mobile with event 1. Only on success is the countdown started
     * and the get-code view disabled and greyed; error and failure change nothing, so the view
     * stays clickable.
     */
    private void sendSms() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", et_mobile.getText().toString());
        params.put("event", 1);
        RestClient.builder()
                .url("api/base/send_message")
                .params(params)
                .success(result -> {
                    MyToast.showCenterShort(activity, "发送成功");
                    // The label then counts down through onTick until onFinish runs one minute
                    // later.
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
        // Cancelling stops pending ticks from touching the views of a destroyed activity;
        // downTimer is null only if initView never ran.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    private class GetcodeCountDownTimer extends CountDownTimer {
        GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时过程，显示倒计时
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45500 ms left shows 45.
            tv_get_code.setText(millisUntilFinished / 1000 + "s重新获取");
        }

        //计时完毕，设置为获取
        @Override
        public void onFinish() {
            // Restores the label, enables the view and puts back the red style that sendSms
            // replaced.
            tv_get_code.setText("获取验证码");
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(Color.parseColor("#ff4d4d"));
            tv_get_code.setBackgroundResource(R.drawable.round_stroke_cff4d4d_14);
        }
    }
}
