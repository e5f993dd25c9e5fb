/*
 * Rebinds the user's mobile number in two steps: request an SMS code for the typed number, then
 * submit the number, the code and the stored token to "api/user/changemobile". Both buttons go
 * through onClick, which checks the inputs before any request. A successful send starts a
 * 60-second countdown that disables and greys the code button until the inner timer's onFinish
 * restores it. A successful change updates the passed-in user object and the stored "mobile"
 * value, then returns the user to the caller with result code 3.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.UserInfoBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;

import java.util.HashMap;

public class BindMobileActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText et_mobile;

    @BindView(R.id.et_code)
    EditText et_code;


    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    @BindView(R.id.btn_finish)
    Button btn_finish;

    private ProgressDialog progressDialog;

    private Activity activity;

    /**
     * Created once with 60000 ms total and 1000 ms ticks, reused for each send, and cancelled in
     * onDestroy.
     */
    private GetcodeCountDownTimer countDownTimer;

    /**
     * User passed in under "user"; it is edited and sent back on success.
     */
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        activity = this;
        setOnTitle("绑定手机号");
        setIBtnLeft(R.drawable.icon_back);
        progressDialog = new ProgressDialog(activity, "");
        countDownTimer = new GetcodeCountDownTimer(60000, 1000);
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("user");
        // The activity itself is the click listener, so both views are handled in onClick.
        tv_get_code.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == tv_get_code){
            // Only length is checked: fewer than 11 characters is rejected, while longer or
            // non-digit input passes.
            if(et_mobile.getText().toString().length()<11){
                MyToast.showCenterShort(activity,"请输入正确的手机号");
                return;
            }
            sendSms();
        }else if(v == btn_finish){
            if(et_mobile.getText().toString().length()<11){
                MyToast.showCenterShort(activity,"请输入正确的手机号");
                return;
            }
            // Blank or whitespace-only codes are rejected before any request.
            if (AppUtils.checkBlankSpace(et_code.getText().toString())) {
                MyToast.showCenterShort(activity, "请输入验证码");
                return;
            }
            updateMobile();
        }
    }

    private void sendSms(){
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", et_mobile.getText().toString());
        // Event value 1 is sent with the mobile number for this SMS request.
        params.put("event", 1);
        RequestManager.getInstance(activity).requestAsyn("api/base/send_message", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if(requestInfo.getCode().equals("1")){
                    MyToast.showCenterShort(activity, "发送成功");
                    // The timer and the disabled look start only when the server reports code "1";
                    // on any other outcome the button stays usable for a retry.
                    countDownTimer.start();
                    tv_get_code.setEnabled(false);
                    tv_get_code.setBackgroundResource(R.drawable.round_stroke_c9_14);
                    tv_get_code.setTextColor(ContextCompat.getColor(activity, R.color.c9));
                }else {
                    MyToast.showCenterShort(activity, "发送失败");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    private void updateMobile(){
        progressDialog.show();
        // Disabled during the request to stop duplicate submissions; each failure path enables it
        // again.
        btn_finish.setEnabled(false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        params.put("mobile", et_mobile.getText().toString());
        params.put("code", et_code.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("api/user/changemobile", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if(requestInfo.getCode().equals("1")){
                    // Reads the number from the field again when the response arrives, so the
                    // field's current text is what gets stored.
                    userInfo.setMobile(et_mobile.getText().toString());
                    DBSharedPreferences.getPreferences().saveResultString("mobile", et_mobile.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("user", userInfo);
                    // Result code 3 with the updated user lets the caller refresh its display.
                    setResult(3, intent);
                    AppUtils.finishActivity(activity);
                }else {
                    MyToast.showCenterShort(activity, requestInfo.getMsg() + "");
                    btn_finish.setEnabled(true);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                btn_finish.setEnabled(true);
                progressDialog.dismiss();
            }
        });
    }
    /**
     * 自定义内部类继承CountDownTimer
     * 重写父类的onTick() 和onFinish() 方法
     */
    private class GetcodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }


        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division gives whole seconds, e.g. 59400 ms left shows "59s重新获取".
            tv_get_code.setText(millisUntilFinished / 1000 + "s重新获取");

        }


        @Override
        public void onFinish() {
            // Restores the label, enabled state and red styling that sendSms replaced.
            tv_get_code.setText("获取验证码");
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(ContextCompat.getColor(activity, R.color.cff4d4d));
            tv_get_code.setBackgroundResource(R.drawable.round_stroke_cff4d4d_14);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from touching views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }
}
