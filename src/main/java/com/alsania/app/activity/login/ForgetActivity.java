/*
 * Drives a screen that collects a mobile number, an SMS code and a password, then either resets
 * the password or, when started with an intent "type" other than 1, binds the number to an
 * "openid" passed in the intent and stores a signed-in session. onCreate reads type and openid and
 * shows the extra invite-number row for the binding flow. onClick validates the fields and
 * dispatches to sendSms, forget or loginWx. Each request goes through RequestManager
 * asynchronously, showing the shared progressDialog first and dismissing it in both callbacks, and
 * each reply is parsed as BaseRequestInfo, where code "1" means success. A successful code request
 * starts the 60-second GetcodeCountDownTimer, which keeps the code button disabled until onFinish,
 * and onDestroy cancels it.
 */
package com.alsania.app.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.LoginBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;

import java.util.HashMap;

public class ForgetActivity extends BaseActivity {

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
     * Created in onCreate and started after each successful send. onDestroy cancels it so that
     * ticks stop touching the views once the screen is gone.
     */
    private GetcodeCountDownTimer downTimer;
    private ProgressDialog progressDialog;
    /**
     * Holds this activity as the context for toasts, the dialog, colours and requests, so the
     * anonymous callbacks can use it without qualifying this.
     */
    private Activity activity;
    //1 忘记密码 2 微信手机号绑定
    private int type;
    /**
     * Read from the intent only when type is not 1, so it stays null in the reset flow. loginWx
     * sends it as the "openid" parameter.
     */
    private String openid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        activity = this;
        // Defaults to 1 when the extra is absent, so a caller that sets nothing gets the
        // password-reset flow.
        type = getIntent().getIntExtra("type", 1);
        if(type == 1){
            setOnTitle("忘记密码");
        }else{
            setOnTitle("绑定手机号");
            openid = (String) getIntent().getSerializableExtra("openid");
            // The invite row is shown only in the binding flow, because only loginWx sends
            // et_mobile_invite.
            layout_mobile_invite.setVisibility(View.VISIBLE);
        }
        setIBtnLeft(R.drawable.icon_back);
        // 60000 ms in total with a 1000 ms interval gives roughly one onTick per second for a
        // minute.
        downTimer = new GetcodeCountDownTimer(60000, 1000);
        progressDialog = new ProgressDialog(activity, "");

        // The activity itself is the listener for both views, and onClick tells them apart by
        // identity.
        tv_get_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle its own views before this screen's checks run.
        super.onClick(v);
        if (v == tv_get_code) {
            // Only the length is checked, so any text of 11 or more characters passes, for example
            // "12345678901".
            if (et_mobile.getText().toString().length() < 11) {
                MyToast.showCenterShort(activity, "请输入正确的手机号");
                return;
            }

            sendSms();
        } else if (v == btn_submit) {
            if (et_mobile.getText().toString().length() < 11) {
                MyToast.showCenterShort(activity, "请输入正确的手机号");
                return;
            }

            if (AppUtils.checkBlankSpace(et_code.getText().toString())) {
                MyToast.showCenterShort(activity, "请输入验证码");
                return;
            }

            // The bounds are inclusive: lengths 6 through 12 pass, while 5 or 13 show the hint.
            // The characters themselves are not checked.
            if (et_pwd.getText().toString().length() < 6 || et_pwd.getText().toString().length() > 12) {
                MyToast.showCenterShort(activity, "请输入6-12位数字、字母组合的登录密码");
                return;
            }

            // Both flows share the same validation above, and type only picks the endpoint.
            if(type == 1){
                forget();
            }else{
                loginWx();
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendSms() {
        progressDialog.show();
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("mobile", et_mobile.getText().toString());
        // "event" is 1 in both flows.
        stringObjectHashMap.put("event", 1);
        RequestManager.getInstance(activity).requestAsyn("api/base/send_message"
                , 1
                , stringObjectHashMap
                , new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        // The code button is disabled and greyed only when the code is "1". On any
                        // other code it stays enabled, so the user can retry at once.
                        if (info.getCode().equals("1")) {
                            MyToast.showCenterShort(activity, "发送成功");
                            downTimer.start();
                            tv_get_code.setEnabled(false);
                            tv_get_code.setBackgroundResource(R.drawable.round_stroke_c9_14);
                            tv_get_code.setTextColor(ContextCompat.getColor(activity, R.color.c9));
                        } else {
                            MyToast.showCenterShort(activity, "发送失败");
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        progressDialog.dismiss();
                    }
                });

    }

    /**
     * 忘记密码 重置密码
     */
    private void forget() {
        progressDialog.show();
        // The button stays disabled until a reply arrives, so repeated taps do not send duplicate
        // reset requests. Every path except success re-enables it.
        btn_submit.setEnabled(false);
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("mobile", et_mobile.getText().toString());
        // The password is sent as the result of MD5.md5, never as typed, and loginWx does the
        // same.
        stringObjectHashMap.put("password", MD5.md5(et_pwd.getText().toString()));
        stringObjectHashMap.put("code", et_code.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("api/user/resetpwd"
                , 1
                , stringObjectHashMap
                , new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        // The server message is shown whatever the code. The + "" turns a null
                        // message into the text "null" instead of passing null.
                        MyToast.showCenterShort(activity, info.getMsg()+"");
                        if (info.getCode().equals("1")) {
                            // The screen closes only on code "1". Otherwise the user stays on the
                            // form with the submit button usable again.
                            AppUtils.finishActivity(activity);
                        } else {
                            btn_submit.setEnabled(true);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        progressDialog.dismiss();
                        btn_submit.setEnabled(true);
                    }
                });
    }

    /**
     * 微信登录
     */
    private void loginWx() {
        progressDialog.show();
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("openid", openid);
        stringObjectHashMap.put("mobile", et_mobile.getText().toString());
        stringObjectHashMap.put("code", et_code.getText().toString());
        stringObjectHashMap.put("password", MD5.md5(et_pwd.getText().toString()));
        // "umobile" carries the invite field's text, which is sent even when it is empty.
        stringObjectHashMap.put("umobile", et_mobile_invite.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("api/user/wxlogin"
                , 1
                , stringObjectHashMap
                , new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        MyToast.showCenterShort(activity, info.getMsg()+"");
                        if (info.getCode().equals("1")) {
                            // The reply is parsed a second time with LoginBean as the data type,
                            // so the user fields can be read. The first parse only needed code and
                            // msg.
                            BaseRequestInfo<LoginBean> sportState = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<LoginBean>>() {
                            });
                            // If data or userinfo is missing, nothing is stored, but the screen
                            // still returns result 2 and finishes.
                            if(sportState.getData() != null && sportState.getData().getUserinfo() != null){
                                DBSharedPreferences.getPreferences().saveResultBoolean("is_login", true);
                                // This flow records login_type 3, alongside the uid, token,
                                // profile fields, mobile and openid below.
                                DBSharedPreferences.getPreferences().saveResultInt("login_type", 3);
                                DBSharedPreferences.getPreferences().saveResultString("uid", sportState.getData().getUserinfo().getUser_id());
                                DBSharedPreferences.getPreferences().saveResultString("token", sportState.getData().getUserinfo().getToken());
                                DBSharedPreferences.getPreferences().saveResultString("nickname", sportState.getData().getUserinfo().getNickname());
                                DBSharedPreferences.getPreferences().saveResultString("head", sportState.getData().getUserinfo().getAvatar());
                                DBSharedPreferences.getPreferences().saveResultString("mobile", et_mobile.getText().toString());
                                DBSharedPreferences.getPreferences().saveResultString("openid", openid);
                            }
                            // Result code 2 is set before finishing, so the calling screen
                            // receives it when this one closes.
                            setResult(2);
                            AppUtils.finishActivity(activity);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        progressDialog.dismiss();
                    }
                });

    }


    /**
     * 获取验证码计时器
     */
    private class GetcodeCountDownTimer extends CountDownTimer {


        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long used) {

            // The argument is the time left in milliseconds, so integer division gives whole
            // seconds, for example 59400 / 1000 = 59, shown as "59s重新获取".
            tv_get_code.setText(used / 1000 + "s重新获取");
        }

        @Override
        public void onFinish() {
            // Restores the text, enabled state, colour and background that sendSms changed, so a
            // new code can be requested.
            tv_get_code.setText("获取验证码");
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(ContextCompat.getColor(activity, R.color.cff4d4d));
            tv_get_code.setBackgroundResource(R.drawable.round_stroke_cff4d4d_14);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops any pending ticks or the final onFinish that would otherwise update
        // views after destruction.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
