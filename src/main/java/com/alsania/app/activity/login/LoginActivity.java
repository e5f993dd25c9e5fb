/*
 * Drives a phone-number sign-in screen with two modes, SMS code and password, plus a WeChat
 * sign-in whose openid arrives through a local broadcast. onCreate sets up code mode, prefills the
 * last saved mobile and registers the receiver. onClick switches modes through the shared type
 * field, validates input and dispatches to sendSms, agreement or Login. Each request goes through
 * RequestManager with a callback that dismisses the shared progress dialog. A successful login
 * writes session values into DBSharedPreferences, sets result 200 and finishes; onActivityResult
 * handles results coming back from the screens this one opens, and onDestroy cancels the resend
 * timer and unregisters the receiver.
 */
package com.alsania.app.activity.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.alsania.app.R;
import com.alsania.app.activity.WebviewActivity;
import com.alsania.app.application.MyApplication;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.LoginBean;
import com.alsania.app.bean.SysDataBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    private Activity activity;
    private ProgressDialog progressDialog;
    private ImmersionBar immersionBar;
    /**
     * Drives the 60-second resend cooldown shown on tv_get_code; it is created once in onCreate
     * and started by each successful sendSms.
     */
    private GetcodeCountDownTimer downTimer;

    @BindView(R.id.layout_login_mobile)
    LinearLayout layout_login_mobile;
    @BindView(R.id.tv_login_mobile)
    TextView tv_login_mobile;
    @BindView(R.id.iv_login_mobile)
    ImageView iv_login_mobile;
    @BindView(R.id.layout_login_pwd)
    LinearLayout layout_login_pwd;
    @BindView(R.id.tv_login_pwd)
    TextView tv_login_pwd;
    @BindView(R.id.iv_login_pwd)
    ImageView iv_login_pwd;
    @BindView(R.id.tv_code_pwd)
    TextView tv_code_pwd;
    @BindView(R.id.et_code_pwd)
    EditText et_code_pwd;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.iv_choose)
    ImageView iv_choose;
    //协议
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    //微信登录
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;

    private Unbinder unbinder;

    /**
     * Written by the broadcast receiver just before loginWx runs, then reused when the server asks
     * for account binding and when the session is saved.
     */
    private String openid;

    /**
     * Login and the submit validation both branch on this; any value other than 1 is treated as
     * code login.
     */
    private int type;//0-验证码登录，1-密码登录

    /**
     * Reacts only to the "login_weixin" action; the openid extra is stored in the field first
     * because loginWx reads the field rather than taking a parameter.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("login_weixin")) {
                openid = intent.getStringExtra("openid");
                loginWx();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, since binding looks up the views by
        // id inside it.
        setContentView(R.layout.activity_login);
        activity = this;
        unbinder = ButterKnife.bind(activity);

        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(false);
        immersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();

        // One dialog instance is shared by every request; each callback dismisses it on both
        // success and failure.
        progressDialog = new ProgressDialog(activity, "");
        // 60 000 ms in total with 1 000 ms ticks, so the label counts down once per second.
        downTimer = new GetcodeCountDownTimer(1000 * 60, 1000);
        // Starts in code-login mode; these settings mirror the layout_login_mobile branch of
        // onClick, except that the input type is not set here.
        type = 0;
        tv_login_mobile.setTextColor(ContextCompat.getColor(activity, R.color.white));
        tv_login_pwd.setTextColor(ContextCompat.getColor(activity, R.color.white60));
        iv_login_mobile.setVisibility(View.VISIBLE);
        iv_login_pwd.setVisibility(View.INVISIBLE);
        tv_code_pwd.setText("验证码");
        et_code_pwd.setHint("请输入验证码");
        et_code_pwd.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        tv_get_code.setVisibility(View.VISIBLE);
        tv_forget.setVisibility(View.GONE);
        tv_register.setVisibility(View.GONE);
        et_code_pwd.setText("");
        // Prefills the mobile saved by the last successful login, or an empty string if none was
        // stored.
        et_mobile.setText(DBSharedPreferences.getPreferences().getResultString("mobile", ""));

        IntentFilter filter = new IntentFilter();
        filter.addAction("login_weixin");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // The activity is the single listener for every clickable view; onClick tells them apart
        // by comparing view identity.
        layout_login_mobile.setOnClickListener(this);
        layout_login_pwd.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        iv_choose.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first; the branches below then match on the exact view
        // instance.
        super.onClick(view);
        if (view == layout_login_mobile) {
            // Switching to code mode clears whatever was typed, allows only digits and shows the
            // get-code button in place of the forget and register links.
            type = 0;
            tv_login_mobile.setTextColor(ContextCompat.getColor(activity, R.color.white));
            tv_login_pwd.setTextColor(ContextCompat.getColor(activity, R.color.white60));
            iv_login_mobile.setVisibility(View.VISIBLE);
            iv_login_pwd.setVisibility(View.INVISIBLE);
            tv_code_pwd.setText("验证码");
            et_code_pwd.setHint("请输入验证码");
            et_code_pwd.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            et_code_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_get_code.setVisibility(View.VISIBLE);
            tv_forget.setVisibility(View.GONE);
            tv_register.setVisibility(View.GONE);
            et_code_pwd.setText("");
        } else if (view == layout_login_pwd) {
            // Switching to password mode also clears the field, so a half-typed code never carries
            // over as a password.
            type = 1;
            tv_login_mobile.setTextColor(ContextCompat.getColor(activity, R.color.white60));
            tv_login_pwd.setTextColor(ContextCompat.getColor(activity, R.color.white));
            iv_login_mobile.setVisibility(View.INVISIBLE);
            iv_login_pwd.setVisibility(View.VISIBLE);
            tv_code_pwd.setText("密码");
            et_code_pwd.setHint("请输入密码");
            // The 12-character cap matches the upper bound checked on submit; the key listener
            // below allows only ASCII letters and digits.
            et_code_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            et_code_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_code_pwd.setKeyListener(DigitsKeyListener.getInstance("0123456789QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm"));
            tv_get_code.setVisibility(View.GONE);
            tv_forget.setVisibility(View.VISIBLE);
            tv_register.setVisibility(View.VISIBLE);
            et_code_pwd.setText("");
        } else if (view == tv_register) {
            // Request code 1; the registration screen's answer is handled by resultCode in
            // onActivityResult.
            AppUtils.startActivityForResult(activity, new Intent(activity, RegisterActivity.class), 1, false);
        } else if (view == tv_forget) {
            AppUtils.startActivity(activity, new Intent(activity, ForgetActivity.class).putExtra("type", 1), false);
        } else if (view == iv_choose) {
            // Submit is refused while this is false; the icon mirrors the current state.
            isAgreen = !isAgreen;
            if (isAgreen) {
                iv_choose.setImageResource(R.drawable.icon_choose_sel);
            } else {
                iv_choose.setImageResource(R.drawable.icon_choose);
            }
        } else if (view == tv_wechat) {
            // Sends a WeChat auth request; this activity picks up the sign-in only through the
            // login_weixin broadcast handled by myBroadcastReceiver.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "alsania_wx_login";
            MyApplication.iwxapi.sendReq(req);
        } else if (view == tv_get_code) {
            // Only a minimum of 11 characters is checked; a 10-digit number, for example, is
            // rejected before any request is sent.
            if (et_mobile.getText().toString().length() < 11) {
                MyToast.showCenterShort(activity, "请输入正确的手机号");
                return;
            }
            sendSms();
        } else if (view == tv_agreement) {
            agreement();
        } else if (view == btn_submit) {
            if (et_mobile.getText().toString().length() < 11) {
                MyToast.showCenterShort(activity, "请输入正确的手机号");
                return;
            }
            // Code mode only requires text that AppUtils.checkBlankSpace does not report as blank;
            // password mode requires 6 to 12 characters, so 5 is refused and 12 is accepted.
            if (type == 0) {
                if (AppUtils.checkBlankSpace(et_code_pwd.getText().toString())) {
                    MyToast.showCenterShort(activity, "请输入验证码");
                    return;
                }
            } else {
                if (et_code_pwd.getText().toString().length() < 6 || et_code_pwd.getText().toString().length() > 12) {
                    MyToast.showCenterShort(activity, "请输入6-12位数字、字母组合的登录密码");
                    return;
                }
            }

            // The agreement check runs last, after both fields have passed validation.
            if (!isAgreen) {
                MyToast.showCenterShort(activity, "请阅读并接受《哇呱商城服务协议》");
                return;
            }

            Login();
        }
    }

    /**
     * Fetches system data and opens a web view showing its clause text; nothing opens when the
     * code is not "1" or the data is null, and a failed request only dismisses the dialog.
     */
    private void agreement() {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        RequestManager.getInstance(activity).requestAsyn("api/index/data", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo<SysDataBean> baseRequestInfo = JSON.parseObject(result.toString(),
                        new TypeReference<BaseRequestInfo<SysDataBean>>() {
                        });
                if (baseRequestInfo.getCode().equals("1")) {
                    if (baseRequestInfo.getData() != null) {
                        AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class).putExtra("title", "哇呱商城服务协议")
                                .putExtra("content", baseRequestInfo.getData().getClause()), false);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Requests an SMS code for the typed mobile with event 1; only a "1" response starts the
     * cooldown and disables the button, which GetcodeCountDownTimer.onFinish re-enables later.
     */
    private void sendSms() {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", et_mobile.getText().toString());
        params.put("event", 1);
        RequestManager.getInstance(activity).requestAsyn("api/base/send_message", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(),
                        new TypeReference<BaseRequestInfo>() {
                        });
                if (baseRequestInfo.getCode().equals("1")) {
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
     * Defaults to true, so the agreement counts as accepted until the user toggles it off.
     */
    private boolean isAgreen = true;

    /**
     * Submit is disabled for the duration of the request to block duplicate taps; it is re-enabled
     * only when the request fails or the code is not "1".
     */
    private void Login() {
        progressDialog.show();
        btn_submit.setEnabled(false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", et_mobile.getText().toString());
        String url = "";
        if (type == 1) {
            // The password goes out only as the value MD5.md5 returns for it, while the code is
            // sent as typed to the separate mobilelogin endpoint.
            params.put("password", MD5.md5(et_code_pwd.getText().toString()));
            url = "api/user/login";
        } else {
            params.put("code", et_code_pwd.getText().toString());
            url = "api/user/mobilelogin";
        }
        RequestManager.getInstance(activity).requestAsyn(url, 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo<LoginBean> baseRequestInfo = JSON.parseObject(result.toString(),
                        new TypeReference<BaseRequestInfo<LoginBean>>() {
                        });
                // The server message is shown whatever the outcome; concatenating with "" turns a
                // null message into the text "null" instead of throwing.
                MyToast.showCenterShort(activity, baseRequestInfo.getMsg() + "");
                if (baseRequestInfo.getCode().equals("1")) {//成功
                    if (baseRequestInfo.getData() != null) {
                        if (baseRequestInfo.getData().getUserinfo() != null) {
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", true);
                            // login_type records how the session was created: 1 for password, 2
                            // for code, and loginWx stores 3.
                            DBSharedPreferences.getPreferences().saveResultInt("login_type", type == 1 ? 1 : 2);
                            DBSharedPreferences.getPreferences().saveResultString("uid", baseRequestInfo.getData().getUserinfo().getUser_id());
                            DBSharedPreferences.getPreferences().saveResultString("token", baseRequestInfo.getData().getUserinfo().getToken());
                            DBSharedPreferences.getPreferences().saveResultString("nickname", baseRequestInfo.getData().getUserinfo().getNickname());
                            DBSharedPreferences.getPreferences().saveResultString("head", baseRequestInfo.getData().getUserinfo().getAvatar());
                            // The mobile comes from the input field, so the next onCreate prefills
                            // it.
                            DBSharedPreferences.getPreferences().saveResultString("mobile", et_mobile.getText().toString());

                            // Result 200 tells the caller a login succeeded; onActivityResult and
                            // loginWx finish with the same code.
                            setResult(200);
                            AppUtils.finishActivity(activity);
                        }
                    }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
        // Pairs with the registerReceiver call in onCreate; the receiver must not outlive the
        // activity.
        unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode: 1 reloads the mobile from preferences, and
        // 2 passes success on to this screen's caller.
        if (resultCode == 1) {
            et_mobile.setText(DBSharedPreferences.getPreferences().getResultString("mobile", ""));
        } else if (resultCode == 2) {
            setResult(200);
            AppUtils.finishActivity(activity);
        }
    }

    /**
     * The response is first parsed without a data type just to read the code: "2" opens
     * ForgetActivity in type 2 with the openid under request code 2, and "1" is parsed again as
     * LoginBean to save the session.
     */
    private void loginWx() {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        RequestManager.getInstance(activity).requestAsyn("api/user/wxlogin", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(),
                        new TypeReference<BaseRequestInfo>() {
                        });
                MyToast.showCenterShort(activity, baseRequestInfo.getMsg() + "");
                if (baseRequestInfo.getCode().equals("2")) {
                    AppUtils.startActivityForResult(activity, new Intent(activity, ForgetActivity.class).putExtra("type", 2)
                            .putExtra("openid", openid), 2, false);
                } else if (baseRequestInfo.getCode().equals("1")) {//成功
                    // A second parse is needed because the first one did not read the data into a
                    // LoginBean.
                    BaseRequestInfo<LoginBean> baseRequestInfo2 = JSON.parseObject(result.toString(),
                            new TypeReference<BaseRequestInfo<LoginBean>>() {
                            });
                    if (baseRequestInfo2.getData() != null) {
                        if (baseRequestInfo2.getData().getUserinfo() != null) {
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", true);
                            DBSharedPreferences.getPreferences().saveResultInt("login_type", 3);
                            DBSharedPreferences.getPreferences().saveResultString("uid", baseRequestInfo2.getData().getUserinfo().getUser_id());
                            DBSharedPreferences.getPreferences().saveResultString("token", baseRequestInfo2.getData().getUserinfo().getToken());
                            DBSharedPreferences.getPreferences().saveResultString("nickname", baseRequestInfo2.getData().getUserinfo().getNickname());
                            DBSharedPreferences.getPreferences().saveResultString("head", baseRequestInfo2.getData().getUserinfo().getAvatar());
                            // Unlike Login, the mobile comes from the server's user info, and the
                            // openid is stored as well.
                            DBSharedPreferences.getPreferences().saveResultString("mobile", baseRequestInfo2.getData().getUserinfo().getMobile());
                            DBSharedPreferences.getPreferences().saveResultString("openid", openid);

                            setResult(200);
                            AppUtils.finishActivity(activity);
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Updates tv_get_code once per second while the cooldown runs, then restores it to its
     * clickable state.
     */
    private class GetcodeCountDownTimer extends CountDownTimer {
        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division: 59 999 ms remaining shows "59s".
            tv_get_code.setText(millisUntilFinished / 1000 + "s重新获取");
        }

        @Override
        public void onFinish() {
            // Undoes the disabled look set by sendSms so another code can be requested.
            tv_get_code.setText("获取验证码");
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(ContextCompat.getColor(activity, R.color.cff4d4d));
            tv_get_code.setBackgroundResource(R.drawable.round_stroke_cff4d4d_14);
        }
    }
}
