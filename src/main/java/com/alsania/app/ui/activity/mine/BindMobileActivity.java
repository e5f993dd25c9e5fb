/*
 * Lets the user change the phone number on their account in two steps: request a code for the
 * typed number, then submit the number and the code. Both buttons go through onClick, which checks
 * that the number is exactly 11 characters before calling sendSms or updateMobile; submit also
 * needs a non-empty code. A successful send starts a 60-second GetcodeCountDownTimer that keeps
 * the code button disabled and shows the seconds left, and onFinish restores the button. A
 * successful change stores the new number under "mobile", posts "refresh_mine" and closes the
 * screen.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class BindMobileActivity extends BaseTitleActivity {
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.btn_finish)
    Button btn_finish;
    private Activity activity;
    private GetcodeCountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("绑定手机号");
        setIBtnLeft(R.mipmap.icon_back);
        // Runs 60 000 ms in 1 000 ms steps. It is created once here and restarted by each
        // successful send.
        countDownTimer = new GetcodeCountDownTimer(1000*60, 1000);
    }

    @OnClick({R.id.tv_get_code,R.id.btn_finish})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_get_code: //发送验证码
                // Only the character count is checked, not whether the characters are digits.
                if(et_mobile.getText().toString().length()!=11){
                    MyToast.showCenterShort(activity,"请输入正确的手机号");
                    return;
                }
                sendSms();
                break;
            case R.id.btn_finish:
                if(et_mobile.getText().toString().length()!=11){
                    MyToast.showCenterShort(activity,"请输入正确的手机号");
                    return;
                }
                if(TextUtils.isEmpty(et_code.getText().toString())){
                    MyToast.showCenterShort(activity,"请输入验证码");
                    return;
                }
                updateMobile();
                break;
        }
    }

    private void sendSms() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", et_mobile.getText().toString());
        params.put("event", 1);

        RestClient.builder()
                .url("api/base/send_message")
                .params(params)
                .success(result -> {
                    MyToast.showCenterShort(activity,"发送成功");
                    // The countdown and the disabled state start only on success, so a failed send
                    // leaves the button clickable for another try.
                    countDownTimer.start();
                    tv_get_code.setEnabled(false);
                    tv_get_code.setBackgroundResource(R.drawable.round_stroke_c9_14);//設置獲取驗證碼為不可點擊的樣式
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

    /**
     * Reads the number and the code from the fields at the moment of submit and sends them with
     * the stored token.
     */
    private void updateMobile() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        params.put("mobile", et_mobile.getText().toString());
        params.put("code", et_code.getText().toString());

        RestClient.builder()
                .url("api/user/changemobile")
                .params(params)
                .success(result -> {
                    MyToast.showCenterShort(activity,"修改成功");
                    // Saved from the field rather than from the reply, and only after the server
                    // reports success. "refresh_mine" then lets observers reload with the new
                    // number.
                    DBSharedPreferences.getPreferences().saveResultString("mobile", et_mobile.getText().toString());
                    LiveEventBus.get("refresh_mine").post("");
                    AppUtils.finishActivity(activity);
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        showDialog();
                        // btn_finish stays disabled from the start to the end of the request,
                        // which blocks a second submit while one is in flight.
                        btn_finish.setEnabled(false);
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                        btn_finish.setEnabled(true);
                    }
                })
                .build()
                .post();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops further onTick and onFinish calls, which would otherwise update
            // tv_get_code after the screen is gone.
            countDownTimer.cancel();
        }
    }
    private class GetcodeCountDownTimer extends CountDownTimer {
        /**
         *
         * @param millisInFuture
         *            The number of millis in the future from the call to
         *            {@link #start()} until the countdown is done and
         *            {@link #onFinish()} is called.
         * @param countDownInterval
         *            The interval along the way to receive
         *            {@link #onTick(long)} callbacks.
         */
        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_get_code.setText("获取验证码");
            tv_get_code.setEnabled(true);//重新獲得點擊
            tv_get_code.setTextColor(Color.parseColor("#ff4d4d"));
            tv_get_code.setBackgroundResource(R.drawable.round_stroke_cff4d4d_14);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so at 59 400 ms left the label shows 59. The
            // first tick comes right after start with close to 60 000 ms, so the count begins near
            // 60.
            tv_get_code.setText(millisUntilFinished/1000+"s重新获取");
        }
    }
}
