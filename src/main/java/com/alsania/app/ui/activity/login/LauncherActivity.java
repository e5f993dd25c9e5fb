/*
 * Splash screen that stays up for at most 5 seconds before opening MainActivity. It fetches index
 * data to load an image into the launch ImageView and schedules the switch with a java.util.Timer.
 * The skip button cancels the timer and switches at once, and onDestroy cancels it too. When a
 * logged-in state is stored, it also resumes push.
 */
package com.alsania.app.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alsania.app.MyApplication;
import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.SysDataBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.ui.activity.MainActivity;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LauncherActivity extends BaseActivity {
    private Activity activity;
    /**
     * The task and timer are kept as fields so the skip handler and onDestroy can cancel them.
     */
    private TimerTask task;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        activity = this;
        ButterKnife.bind(this);
        MyApplication.addActivities(activity);
        initView();
    }

    private void initView() {
        // The request is started before the timer and is not awaited, so navigation happens after
        // 5 s whatever the request's outcome.
        getLaunch();
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not on the main thread.
                AppUtils.startActivity(activity,
                        new Intent(activity, MainActivity.class), true);
            }
        };
        timer = new Timer();
        timer.schedule(task, 5 * 1000);

        findViewById(R.id.btn_skip).setOnClickListener(view -> {
            // Both are cancelled first so the scheduled task cannot start MainActivity a second
            // time.
            timer.cancel();
            task.cancel();
            AppUtils.startActivity(activity,
                    new Intent(activity, MainActivity.class), true);
        });

        // Push is resumed only for a stored is_login of true; a missing value defaults to false.
        if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false))
            JPushInterface.resumePush(activity);
    }

    @Override
    protected void onDestroy() {
        // The null checks guard against onDestroy running before initView has assigned the fields.
        if (timer != null) timer.cancel();
        if (task != null) task.cancel();
        super.onDestroy();
    }

    private void getLaunch() {
        RestClient.builder()
                .url("api/index/data")
                .success(result -> {
                    BaseDataResponse<SysDataBean> response = JSON.parseObject(result,
                            new TypeReference<BaseDataResponse<SysDataBean>>() {
                            });
                    // When data is null, iv_launch is left untouched.
                    if (response.getData() != null) {
                        GlideUtils.glideLoad(activity, response.getData().getComic(), (ImageView)
                                findViewById(R.id.iv_launch));
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {
                })
                .build()
                .post();
    }
}
