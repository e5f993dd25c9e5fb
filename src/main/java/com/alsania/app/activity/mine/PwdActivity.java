/*
 * Lets the user set either a login password or a payment password, chosen by the "type" intent
 * extra, after checking the phone number with an SMS code. onCreate sets the password field's
 * length and allowed characters for that mode. onClick validates the inputs, then calls sendSms or
 * confirm. Both post through RequestManager and dismiss the shared progressDialog in every
 * callback. A successful SMS send starts countDownTimer, which counts the code button down until
 * onFinish re-enables it; onDestroy cancels the timer so it stops updating the views once the
 * screen closes.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class PwdActivity extends BaseActivity {
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.btn_confrim)
    Button btn_confrim;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    private Activity activity;
    private ProgressDialog progressDialog;
    private GetcodeCountDownTimer countDownTimer;
    /**
     * Mode read from the intent. 1, also the default when the extra is absent, means login
     * password. Any other value takes the payment-password branches in onCreate and onClick, while
     * confirm picks the payment endpoint only for exactly 2.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd);
        activity = this;
        progressDialog = new ProgressDialog(activity);
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setOnTitle("设置登录密码");
            et_pwd.setHint("请输入新登录密码");
            // Login passwords are capped at 12 characters, and the key listener allows only ASCII
            // letters and digits, matching the 6 to 12 length check in onClick.
            et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            et_pwd.setKeyListener(DigitsKeyListener.getInstance("0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM"));
        } else {
            // Payment mode fills the phone number from the stored "mobile" preference and locks
            // the field, so the code goes to the account's own number. An empty stored value
            // leaves the field blank, and onClick then rejects it as shorter than 11.
            et_mobile.setText(DBSharedPreferences.getPreferences().getResultString("mobile", ""));
            et_mobile.setEnabled(false);
            setOnTitle("设置支付密码");
            et_pwd.setHint("请输入新支付密码");
            // Payment passwords are digits only and at most 6 long, so onClick's "at least 6"
            // check means exactly 6 digits.
            et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            et_pwd.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
        setIBtnLeft(R.drawable.icon_back);
        // 60 seconds in total, ticking every second; created once here and restarted by sendSms
        // after each successful send.
        countDownTimer = new GetcodeCountDownTimer(60000, 1000);
        btn_confrim.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_confrim) {
            // Checks run in the order phone, code, password and stop at the first failure with a
            // toast. The phone check only requires at least 11 characters, not any particular
            // format.
            if (et_mobile.getText().toString().length() < 11) {
                MyToast.showCenterShort(activity, "请输入正确的手机号");
                return;
            }
            if (AppUtils.checkBlankSpace(et_code.getText().toString())) {
                MyToast.showCenterShort(activity, "请输入验证码");
                return;
            }
            if (type == 1) {
                if (et_pwd.getText().toString().length() < 6 || et_pwd.getText().toString().length() > 12) {
                    MyToast.showCenterShort(activity, "请输入6-12位数字、字母组合的登录密码");
                    return;
                }
            } else {
                if (et_pwd.getText().toString().length() < 6) {
                    MyToast.showCenterShort(activity, "请输入6位数的支付密码");
                    return;
                }
            }
            confirm();
        } else if (v == tv_get_code) {
            // Requesting a code needs only the phone-length check, since sendSms sends no other
            // field.
            if (et_mobile.getText().toString().length() < 11) {
                MyToast.showCenterShort(activity, "请输入正确的手机号");
                return;
            }
            sendSms();
        }
    }

    /**
     * 获取验证码
     */
    private void sendSms() {
        // The dialog is dismissed in both callbacks, so it stays up until the request ends either
        // way.
        progressDialog.show();
        Map<String, Object> jsonM = new HashMap<>();
        jsonM.put("mobile", et_mobile.getText().toString());
        jsonM.put("event", 1);
        RequestManager.getInstance(activity).requestAsyn("api/base/send_message", 1, jsonM, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo requestInfo = JSON.parseObject(result.toString(),
                        new TypeReference<BaseRequestInfo>() {
                        });
                // Only a response code equal to the string "1" counts as sent. The button is then
                // disabled and greyed until GetcodeCountDownTimer.onFinish restores it. Any other
                // code shows a failure toast, and a failed request only closes the dialog, so the
                // button stays usable.
                if (requestInfo.getCode().equals("1")) {
                    MyToast.showCenterShort(activity, "发送成功");
                    countDownTimer.start();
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
     * 提交
     */
    private void confirm() {
        progressDialog.show();
        // The confirm button stays disabled while the request runs, so repeated taps cannot submit
        // twice. Every outcome except success re-enables it.
        btn_confrim.setEnabled(false);
        Map<String, Object> jsonM = new HashMap<>();
        jsonM.put("code", et_code.getText().toString());
        // The password is sent as its MD5 hash under "paymd5" in both modes. The other branch also
        // adds the mobile number and the same hash under "password", and posts to the reset
        // endpoint.
        jsonM.put("paymd5",MD5.md5(et_pwd.getText().toString()));
        String url = "";
        if (type == 2) {
            url = "api/user/user_pay";
        } else {
            url = "api/user/resetpwd";
            jsonM.put("mobile", et_mobile.getText().toString());
            jsonM.put("password", MD5.md5(et_pwd.getText().toString()));
        }
        RequestManager.getInstance(activity).requestAsyn(url, 1, jsonM, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo requestInfo = JSON.parseObject(result.toString(),
                        new TypeReference<BaseRequestInfo>() {
                        });
                // The server's message is shown whatever the outcome; only code "1" closes the
                // screen.
                MyToast.showCenterShort(activity, requestInfo.getMsg() + "");
                if (requestInfo.getCode().equals("1")) {
                    AppUtils.finishActivity(activity);
                } else {
                    btn_confrim.setEnabled(true);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
                btn_confrim.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise keep changing tv_get_code after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取验证码timer
     */
    private class GetcodeCountDownTimer extends CountDownTimer {
        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds; for example, 45300 ms left gives 45, followed
            // by the retry text.
            tv_get_code.setText((millisUntilFinished / 1000) + "s重新获取");
        }

        @Override
        public void onFinish() {
            // Restores the original label, the enabled state and the colours the button had before
            // sending.
            tv_get_code.setText("获取验证码");
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(ContextCompat.getColor(activity, R.color.cff4d4d));
            tv_get_code.setBackgroundResource(R.drawable.round_stroke_cff4d4d_14);
        }
    }
}
