/*
 * Settings screen whose four entries open feedback, clear the image cache, show the about text or
 * log out. The about entry fetches system data and opens it in a web view only when data is
 * present. Logout sends the stored token and, on success, shows the server message and posts the
 * "logout" event. Both requests show the loading dialog from start to end.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.alsania.app.utils.MyToast;

import java.util.HashMap;

/**
 * 系统设置
 */
public class SettingsActivity extends BaseTitleActivity {//系统设置界面:意见反馈,清除缓存,关于我们按钮和退出登录选项

    /**
     * 意见反馈
     */
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;

    /**
     * 清除缓存
     */
    @BindView(R.id.layout_clear)
    LinearLayout layout_clear;

    /**
     * 关于我们
     */
    @BindView(R.id.tv_about)
    TextView tv_about;

    /**
     * 退出登录
     */
    @BindView(R.id.tv_logout)
    TextView tv_logout;

    /**
     * Used as the context for intents, toasts and request callbacks.
     */
    private Activity activity;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("系统设置");
        setIBtnLeft(R.mipmap.icon_back);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @OnClick({R.id.tv_feedback, R.id.layout_clear, R.id.tv_about, R.id.tv_logout})
    @Override
    public void onClick(View v) {
        // Lets the base title activity handle its own clicks first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_feedback:
                AppUtils.startActivity(activity,new Intent(activity,FeedbackActivity.class),false);
                break;
            case R.id.layout_clear:
                // A toast appears only when clearing reports success; a false result shows
                // nothing.
                boolean clear = AppUtils.clearGlideCache(activity);
                if (clear) {
                    MyToast.showCenterShort(activity, "清除成功");
                }

                break;
            case R.id.tv_about:
                about();
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    //关于我们
    private void about() {
        // Parses the response as BaseDataResponse<SysDataBean> and passes the title and the about
        // text to the web view through the "title" and "content" extras.
        RestClient.builder()
                .url("api/index/data")
                .success(response -> {
                    BaseDataResponse<SysDataBean> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<SysDataBean>>() {
                    });
                    // With null data no screen opens, and the dialog still closes through
                    // onRequestEnd.
                    if (baseDataResponse.getData() != null) {
                        //跳转webview
                        AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class).putExtra("title", "关于我们").putExtra("content", baseDataResponse.getData().getAbout()), false);
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
            }
        }).build().post();
    }


    //退出登录
    private void logout() {
        // Disabled before the request so that repeated taps do not send several logouts. Only the
        // error and failure handlers enable it again, so after a success it stays disabled.
        tv_logout.setEnabled(false);
        HashMap params = new HashMap();
        // Falls back to the default when no token is stored, and the request is still sent with
        // that value.
        String token = DBSharedPreferences.getPreferences().getResultString("token", "");
        params.put("token", token);
        RestClient.builder()
                .url("api/user/logout")
                .params(params)
                .success(response -> {
                    //成功状态
                    BaseResponse baseResponse = JSON.parseObject(response, new TypeReference<BaseResponse>() {
                    });

                    MyToast.showCenterShort(activity, "" + baseResponse.getMsg());
                    // This method neither finishes the screen nor clears the stored token; it only
                    // shows the message and posts the "logout" event.
                    LiveEventBus.get("logout").post("");

                })
                .error((code, msg) -> {
                    tv_logout.setEnabled(true);
                })
                .failure(() -> {
                    tv_logout.setEnabled(true);
                }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
            }
        }).build().post();

    }
}
