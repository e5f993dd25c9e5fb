/*
 * Shows a splash screen with a remotely loaded image, then opens MainActivity either after a
 * five-second timer or when the skip button is pressed. onCreate binds the views, registers the
 * activity with MyApplication, starts the async image request and schedules the timer task.
 * onClick and onDestroy both cancel that same timer and task, so both must be created before the
 * skip listener is attached. The request callback checks iv_launch for null because unbind clears
 * it, so a response that arrives after destruction does nothing.
 */
package com.alsania.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.alsania.app.R;
import com.alsania.app.application.MyApplication;
import com.alsania.app.bean.SysDataBean;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.utils.AppUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LauncherActivity extends FragmentActivity implements View.OnClickListener {

    private Activity activity;
    private Unbinder unbinder;

    /**
     * Set once in onCreate and cancelled in both onClick and onDestroy; cancelling a Timer again
     * has no further effect, so skip followed by destroy is fine.
     */
    private Timer timer;
    private TimerTask task;

    @BindView(R.id.iv_launch)
    ImageView iv_launch;

    @BindView(R.id.btn_skip)
    Button btn_skip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        activity = this;
        unbinder= ButterKnife.bind(activity);

        MyApplication.addActivities(activity);

        //加载启动页
        getLaunch();

        //5秒后进入主页
        task=new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not the UI thread, 5000 ms after
                // scheduling.
                AppUtils.startActivity(activity,new Intent(activity,MainActivity.class),true);
            }
        };

        timer=new Timer();
        timer.schedule(task,5000);

        btn_skip.setOnClickListener(this);

    }

    /**
     * 获取系统基本信息
     */
    private void getLaunch(){
        RequestManager.getInstance(activity).requestAsyn("api/index/data", 1, new HashMap<String, Object>(), new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                if (iv_launch == null) {
                    return;
                }
                BaseRequestInfo<SysDataBean> baseRequestInfo= JSON.parseObject(result.toString(),new TypeReference<BaseRequestInfo<SysDataBean>>(){});
                // Only a code of "1" with non-null data loads the image; any other reply, like
                // onReqFailed, leaves the image the layout set.
                if(baseRequestInfo.getCode().equals("1") && baseRequestInfo.getData()!=null){

                    Glide.with(activity).asBitmap().load(AppUtils.checkUrl(baseRequestInfo.getData().getComic())).into(iv_launch);

                }

            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v==btn_skip){//跳过
            // Cancelling before navigating stops the scheduled task from opening MainActivity a
            // second time.
            timer.cancel();
            task.cancel();
            AppUtils.startActivity(activity,new Intent(activity,MainActivity.class),true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, iv_launch and btn_skip are null, which is what the success callback tests
        // for.
        unbinder.unbind();
        timer.cancel();
        task.cancel();
    }
}
