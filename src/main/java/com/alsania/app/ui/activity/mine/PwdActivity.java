/*
 * Resets the login password or sets the payment password, confirmed by an SMS code. The "type"
 * extra picks the mode: the UI treats 1 as login and any other value as payment, while confirm
 * treats 2 as payment and any other value as login reset. The phone number is loaded from
 * preferences and locked. Tapping get-code calls sendSms, whose success starts a 60-second
 * countdown that disables the button. Confirm validates the inputs and posts an MD5 hash of the
 * new password, and onDestroy cancels the countdown.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录、支付密码
 */
public class PwdActivity extends BaseTitleActivity {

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
    /**
     * Read from the "type" extra, defaulting to 1.
     */
    private int type;
    /**
     * Created in initView, started only after an SMS is sent, and cancelled in onDestroy.
     */
    private GetcodeCountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = PwdActivity.this;
        type = getIntent().getIntExtra("type", 1);
        // The stored "mobile" value, defaulting to empty, is shown read-only; an empty value fails
        // the 11-character check on both buttons.
        et_mobile.setText(DBSharedPreferences.getPreferences().getResultString("mobile",""));
        et_mobile.setEnabled(false);
        if (type == 1) {
            setOnTitle("设置登录密码");
            et_pwd.setHint("请输入新登录密码");
            // Login mode: at most 12 characters, letters and digits only, entered as masked
            // password text.
            et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            et_pwd.setKeyListener(DigitsKeyListener.getInstance("0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM"));
            et_pwd.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            setOnTitle("设置支付密码");
            et_pwd.setHint("请输入新支付密码");
            // Payment mode: at most 6 digits; no password input type is set in this branch.
            et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            et_pwd.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
        setIBtnLeft(R.mipmap.icon_back);
        // 60000 ms total with a 1000 ms tick, so the label counts down about once per second for a
        // minute.
        countDownTimer = new GetcodeCountDownTimer(60000L, 1000);
    }

    @OnClick({R.id.btn_confrim, R.id.tv_get_code})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Only the length is checked: exactly 11 characters, with no format check.
                if (et_mobile.getText().toString().length() != 11) {
                    MyToast.showCenterShort(activity, "请输入正确的手机号");
                    return;
                }
                sendSms();
                break;
            case R.id.btn_confrim:
                if (et_mobile.getText().toString().length() != 11) {
                    MyToast.showCenterShort(activity, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    MyToast.showCenterShort(activity, "请输入验证码");
                    return;
                }
                if (type == 1) {
                    // The length filter already caps input at 12, so in practice this enforces the
                    // 6-character minimum.
                    if (et_pwd.getText().toString().length() < 6 || et_pwd.getText().toString().length() > 12) {
                        MyToast.showCenterShort(activity, "请输入6-12位数字、字母组合的登录密码");
                        return;
                    }
                } else {
                    // With the 6-character filter, this effectively requires exactly 6 digits.
                    if (et_pwd.getText().toString().length() < 6) {
                        MyToast.showCenterShort(activity, "请输入6位数的支付密码");
                        return;
                    }
                }
                confirm();
                break;
        }
    }

    private void sendSms() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", et_mobile.getText().toString());
        // event is always 1, whatever the mode.
        params.put("event", 1);
        RestClient.builder()
                .url("api/base/send_message")
                .params(params)
                .success(s -> {
                    MyToast.showCenterShort(activity, "发送成功");
                    // The countdown and the disabled state start only on success, so a failed send
                    // leaves the button usable.
                    countDownTimer.start();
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

    private void confirm() {
        // Disabled to block duplicate submits; error and failure re-enable it, and success closes
        // the screen instead.
        btn_confrim.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("code", et_code.getText().toString());
        // Payment mode sends the code and paymd5 only. Login mode also sends the mobile number,
        // and its hash goes in "password" to the reset endpoint.
        if (type == 2) {
            params.put("paymd5", MD5.md5(et_pwd.getText().toString()));
        } else {
            params.put("mobile", et_mobile.getText().toString());
            params.put("password", MD5.md5(et_pwd.getText().toString()));
        }
        RestClient.builder()
                .url(type == 2 ? "api/user/user_pay" : "api/user/resetpwd")
                .params(params)
                .success(response -> {
                    MyToast.showCenterShort(activity, "成功");
                    AppUtils.finishActivity(activity);
                })
                .error((code, msg) -> {
                    btn_confrim.setEnabled(true);
                })
                .failure(() -> {
                    btn_confrim.setEnabled(true);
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
     * Drives the get-code label while the SMS cooldown runs, then restores it.
     */
    private class GetcodeCountDownTimer extends CountDownTimer {
        /**
         * Creates a new CountDownTimer that will count down from {@code
         * millisInFuture} to zero, calling {@code onTick} after each {@code
         * countDownInterval} elapses. The call to {@code onFinish} is
         * <b>NOT</b> triggered when cancelling a running
         * counter.
         * <p>The timer won't start until {@code start()} is called.
         * <p>
         * The {@link #onTick(long)} callback will be called by the {@code CountDownTimer}'s
         * internal handler to update
         * your UI with the time remaining until {@code onFinish} is called.
         *
         * @param millisInFuture    The number of millis in the future from the call to {@link
         *                          #start()} until the countdown is done
         *                          and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)}
         *                          callbacks.
         */
        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates, e.g. 45300 ms left shows "45s重新获取".
            tv_get_code.setText(millisUntilFinished / 1000 + "s重新获取");

        }

        @Override
        public void onFinish() {
            // Restores the label, re-enables the button and switches back to the red style.
            tv_get_code.setText("获取验证码");
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(Color.parseColor("#ff4d4d"));
            tv_get_code.setBackgroundResource(R.drawable.round_stroke_cff4d4d_14);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from writing to tv_get_code after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
