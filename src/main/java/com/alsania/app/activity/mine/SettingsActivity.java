/*
 * Settings screen with four tappable items: feedback, image cache clearing, about, and logout.
 * onClick sends each tap to the matching action. about fetches system data and opens a web view
 * with its about text. logout posts the stored token. On success it wipes the login values, closes
 * every activity through MyApplication and starts MainActivity again. The logout item stays
 * disabled while its request is running.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alsania.app.R;
import com.alsania.app.activity.MainActivity;
import com.alsania.app.activity.WebviewActivity;
import com.alsania.app.application.MyApplication;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.SysDataBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;

import java.util.HashMap;

/**
 * 设置类
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.layout_clear)
    LinearLayout layout_clear;
    @BindView(R.id.tv_about)
    TextView tv_about;
    @BindView(R.id.tv_logout)
    TextView tv_logout;

    private Activity activity;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        activity = this;
        setOnTitle("系统设置");
        setIBtnLeft(R.drawable.icon_back);

        // One dialog is shared by the about and logout requests, each of which dismisses it in
        // both callbacks.
        progressDialog = new ProgressDialog(activity, "");

        tv_feedback.setOnClickListener(SettingsActivity.this);
        layout_clear.setOnClickListener(SettingsActivity.this);
        tv_about.setOnClickListener(SettingsActivity.this);
        tv_logout.setOnClickListener(SettingsActivity.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tv_feedback) {
            AppUtils.startActivity(activity, new Intent(activity, FeedbackActivity.class), false);
        } else if (v == layout_clear) {
            // clearGlideCache reports success as a boolean; only a true result shows a toast, and
            // a false one shows nothing.
            boolean flag = AppUtils.clearGlideCache(activity);
            if (flag) {
                MyToast.showCenterShort(activity, "清除成功");
            }
        } else if (v == tv_about) {
            about();
        } else if (v == tv_logout) {
            logout();
        }
    }

    private void about() {
        progressDialog.show();
        // Sends an empty parameter map.
        RequestManager.getInstance(activity).requestAsyn("api/index/data", 1, new HashMap<String, Object>(), new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo<SysDataBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<SysDataBean>>() {
                });
                if (requestInfo.getCode().equals("1") && requestInfo.getData() != null) {
                    // Opens the web view only when the code is "1" and data is present; otherwise
                    // nothing visible happens beyond closing the dialog.
                    AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class).putExtra("title", "关于我们").putExtra("content", requestInfo.getData().getAbout()), false);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    private void logout() {
        progressDialog.show();
        tv_logout.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        // If no token is stored, an empty string is sent.
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("api/user/logout", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // The server message is shown whether or not the logout succeeded.
                MyToast.showCenterShort(activity, "" + requestInfo.getMsg());
                if (requestInfo.getCode().equals("1")) {
                    //清除登录信息
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    DBSharedPreferences.getPreferences().saveResultString("uid", "");
                    DBSharedPreferences.getPreferences().saveResultString("token", "");

                    // All open activities are finished first, then MainActivity is started.
                    MyApplication.finishAll();
                    AppUtils.startActivity(activity, new Intent(activity, MainActivity.class), true);
                } else {
                    tv_logout.setEnabled(true);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // After a failed request the item is enabled again so logout can be retried.
                tv_logout.setEnabled(true);
                progressDialog.dismiss();
            }
        });
    }
}
