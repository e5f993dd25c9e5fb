/*
 * Drives a sign-up screen where the user enters a mobile number, an SMS code, a password and an
 * optional inviter's mobile, ticks an agreement box and submits. Clicks go through onClick, which
 * validates input before calling sendSms or register. Both post form maps through RestClient and
 * share dialogRequest, so a loading dialog covers each request. A successful SMS send disables the
 * code button and starts a one-minute countdown that re-enables it. A successful registration
 * saves the mobile, posts a "register_success" event and closes the screen, while the agreement
 * link fetches clause text and opens it in WebviewActivity.
 */
package com.alsania.app.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.SysDataBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.net.result.BaseResponse;
import com.alsania.app.ui.activity.WebviewActivity;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyToast;

import java.util.HashMap;

public class RegisterActivity extends BaseTitleActivity {

    /**
     * Set to this in initView so the request lambdas and the timer can use it as the Context.
     */
    private Activity activity;
    /**
     * Built once in initView and started only after a successful SMS send; onDestroy cancels it.
     */
    private GetcodeCountDownTimer downTimer;
    //是否同意协议
    private boolean isAgreen = true;

    @BindView(R.id.layout_choose)
    LinearLayout layout_choose;//同意协议布局
    @BindView(R.id.iv_choose)
    ImageView iv_choose;//是否同意协议
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;//用户协议

    @BindView(R.id.btn_submit)
    Button btn_submit;//提交按钮
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;//获取验证码

    @BindView(R.id.et_mobile)
    EditText et_mobile;//手机号
    @BindView(R.id.et_code)
    EditText et_code;//验证码
    @BindView(R.id.et_pwd)
    EditText et_pwd;//密码
    @BindView(R.id.et_mobile_invite)
    EditText et_mobile_invite;//邀请人手机号

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("注册");
        setIBtnLeft(R.mipmap.icon_back);
        // 60000 ms in total with a tick every 1000 ms, so the code button's label counts down
        // about once a second for one minute.
        downTimer = new GetcodeCountDownTimer(60000, 1000);

        // All four views share this activity's onClick, which tells them apart by reference.
        layout_choose.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs before the checks for this screen's own views.
        super.onClick(v);
        if (v == layout_choose) {
            // The flag starts true, so the first tap unticks the box; the icon is swapped to match
            // the new state.
            isAgreen = !isAgreen;
            if (isAgreen)
                iv_choose.setImageResource(R.mipmap.icon_choose_sel);
            else
                iv_choose.setImageResource(R.mipmap.icon_choose);
        } else if (v == btn_submit) {
            // Only the length is checked, so fewer than 11 characters is rejected and anything of
            // 11 or more passes. For example, a 10-character entry shows the toast and stops here.
            if (et_mobile.getText().toString().length() < 11) {
                MyToast.showCenterShort(activity, "请输入正确的手机号");
                return;
            }
            // The checks run in order and the first failure shows its toast and returns, so
            // register runs only when all four pass.
            if (AppUtils.checkBlankSpace(et_code.getText().toString())) {
                MyToast.showCenterShort(activity, "请输入验证码");
                return;
            }
            // Lengths 6 through 12 inclusive pass, so a 5- or 13-character password is rejected;
            // the characters themselves are not checked.
            if (et_pwd.getText().toString().length() < 6 || et_pwd.getText().toString().length() > 12) {
                MyToast.showCenterShort(activity, "请输入6-12位数字、字母组合的登录密码");
                return;
            }
            if (!isAgreen) {
                MyToast.showCenterShort(activity, "请阅读并接受《哇呱商城服务协议》");
                return;
            }
            register();
        } else if (v == tv_agreement) {
            agreement();
        } else if (v == tv_get_code) {
            // The same length rule as submit applies, because the SMS request sends only the
            // mobile.
            if (et_mobile.getText().toString().length() < 11) {
                MyToast.showCenterShort(activity, "请输入正确的手机号");
                return;
            }
            sendSms();
        }
    }


    //用户协议
    private void agreement() {
        // The request posts no params. On success, data parsed as SysDataBean supplies getClause
        // as the web view content. Null data, error and failure do nothing here beyond the dialog
        // closing.
        RestClient.builder()
                .url("api/index/data")
                .success(result -> {
                    BaseDataResponse<SysDataBean> requestInfo = JSON.parseObject(result, new TypeReference<BaseDataResponse<SysDataBean>>() {
                    });
                    if (requestInfo.getData() != null) {
                        AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class)
                                .putExtra("title", "哇呱商城服务协议")
                                .putExtra("content", requestInfo.getData().getClause()), false);
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(dialogRequest)
                .build()
                .post();
    }

    //发送验证码
    private void sendSms() {
        // The map holds the mobile as typed and the integer 1 under "event".
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", et_mobile.getText().toString());
        map.put("event", 1);
        RestClient.builder()
                .url("api/base/send_message")
                .params(map)
                .success(result -> {
                    // The button is disabled, greyed and timed only on success, so an error or
                    // failure leaves it clickable for another try.
                    MyToast.showCenterShort(activity, "发送成功");
                    tv_get_code.setEnabled(false);
                    tv_get_code.setBackgroundResource(R.drawable.round_stroke_c9_14);
                    tv_get_code.setTextColor(ContextCompat.getColor(activity, R.color.c9));
                    downTimer.start();
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(dialogRequest)
                .build()
                .post();
    }

    //注册
    private void register() {
        // The button is disabled before posting so repeated taps can't send a second registration.
        // Only error and failure re-enable it, because success closes the screen.
        btn_submit.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", et_mobile.getText().toString());
        // The password goes out as the MD5.md5 hash, not as typed.
        map.put("password", MD5.md5(et_pwd.getText().toString()));
        map.put("code", et_code.getText().toString());
        // The inviter's mobile is sent even when empty and is not validated.
        map.put("umobile", et_mobile_invite.getText().toString());
        RestClient.builder()
                .url("api/user/register")
                .params(map)
                .success(result -> {
                    BaseResponse requestInfo = JSON.parseObject(result, new TypeReference<BaseResponse>() {
                    });
                    // Appending "" makes a null message show as the text "null" instead of
                    // failing.
                    MyToast.showCenterShort(activity, requestInfo.getMsg() + "");
                    // The mobile is saved under "mobile" before the event is posted and the screen
                    // finishes.
                    DBSharedPreferences.getPreferences().saveResultString("mobile", et_mobile.getText().toString());
                    // The login screens fill in the mobile when they see this event.
                    LiveEventBus.get("register_success").post("");
                    // Finishing comes last, after the toast, the save and the event.
                    AppUtils.finishActivity(activity);
                })
                .error((code, msg) -> {
                    // Re-enabled so the user can correct input and submit again.
                    btn_submit.setEnabled(true);
                })
                .failure(() -> {
                    btn_submit.setEnabled(true);
                })
                .onRequest(dialogRequest)
                .build()
                .post();
    }

    // Requests show the loading dialog until they end.
    private final IRequest dialogRequest = new IRequest() {
        @Override
        public void onRequestStart() {
            showDialog();
        }

        @Override
        public void onRequestEnd() {
            closeDialog();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating tv_get_code after the activity is gone.
        if (downTimer != null)
            downTimer.cancel();
    }

    /**
     * An inner class, so its callbacks reach tv_get_code and activity directly.
     */
    private class GetcodeCountDownTimer extends CountDownTimer {
        //每隔countDownInterval毫秒回调一次onTick，结束时回调onFinish
        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, enabled state and red styling that sendSms's success changed, so
            // a new code can be requested.
            tv_get_code.setText("获取验证码");
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(ContextCompat.getColor(activity, R.color.cff4d4d));
            tv_get_code.setBackgroundResource(R.drawable.round_stroke_cff4d4d_14);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45800 ms left shows "45s重新获取".
            tv_get_code.setText(millisUntilFinished / 1000 + "s重新获取");
        }
    }
}
