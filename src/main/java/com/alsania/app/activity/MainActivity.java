/*
 * Hosts the app's four bottom tabs, showing one fragment at a time in container_main and
 * recolouring the tab icons and labels to match. The selected tab lives in index, which is read
 * from the launching intent and changed by tab clicks or by CarFragment's toHome callback. Every
 * change goes through setSelection, which hides every fragment already added and then adds or
 * shows the chosen one in a single transaction. On create it also asks the server for the latest
 * version and shows an update dialog when the installed version code is lower. Exiting with back
 * takes a second press within two seconds.
 */
package com.alsania.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.barlibrary.ImmersionBar;
import com.alsania.app.R;
import com.alsania.app.activity.login.LoginActivity;
import com.alsania.app.application.MyApplication;
import com.alsania.app.bean.VersionBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.fragment.CarFragment;
import com.alsania.app.fragment.HomeFragment;
import com.alsania.app.fragment.MineFragment;
import com.alsania.app.fragment.AlsaniaFragment;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;

import java.util.HashMap;

public class MainActivity extends FragmentActivity implements View.OnClickListener, CarFragment.ToHomeOnClickListener {

    private Activity activity;
    private Unbinder unbinder; //注解
    private FragmentManager fragmentManager;
    /**
     * A new transaction is begun on every setSelection call; the field only holds the most recent
     * one.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    private ImmersionBar mImmersionBar;

    @BindView(R.id.layout_home)
    LinearLayout layout_home;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.tv_home)
    TextView tv_home;

    @BindView(R.id.layout_alsania)
    LinearLayout layout_alsania;
    @BindView(R.id.iv_alsania)
    ImageView iv_alsania;
    @BindView(R.id.tv_alsania)
    TextView tv_alsania;

    @BindView(R.id.layout_car)
    LinearLayout layout_car;
    @BindView(R.id.iv_car)
    ImageView iv_car;
    @BindView(R.id.tv_car)
    TextView tv_car;

    @BindView(R.id.layout_mine)
    LinearLayout layout_mine;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.tv_mine)
    TextView tv_mine;

    /**
     * Null until the tab is first selected, unless onCreate finds a fragment the manager restored
     * under the matching tag.
     */
    private HomeFragment homeFragment;
    private AlsaniaFragment alsaniaFragment;
    private CarFragment carFragment;
    private MineFragment mineFragment;

    /**
     * 0 home, 1 alsania, 2 car, 3 mine. Any other value hides every fragment and highlights no tab.
     */
    private int index;//选中页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        activity = this;
        unbinder = ButterKnife.bind(activity);
        MyApplication.addActivities(activity);

        mImmersionBar = ImmersionBar.with(this);

        fragmentManager = getSupportFragmentManager();
        // Looking fragments up by the same tags used in add lets a recreated activity reuse
        // restored fragments instead of adding a second copy of each.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
        alsaniaFragment = (AlsaniaFragment) fragmentManager.findFragmentByTag("alsania");
        carFragment = (CarFragment) fragmentManager.findFragmentByTag("car");
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mine");

        // Falls back to 0, the home tab, when the intent has no index extra.
        index = getIntent().getIntExtra("index", 0);//获取选中页
        setSelection();//显示选中页
        getVersion();

        layout_home.setOnClickListener(this);
        layout_alsania.setOnClickListener(this);
        layout_car.setOnClickListener(this);
        layout_mine.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == layout_home) {//点击首页
            index = 0;
            setSelection();
        } else if (v == layout_alsania) {
            index = 1;
            setSelection();
        } else if (v == layout_car) {//需要登录
            // The car and mine tabs need the is_login preference to be true; otherwise the login
            // screen opens and index and the visible tab stay as they were.
            if(DBSharedPreferences.getPreferences().getResultBoolean("is_login",false)) {
                index = 2;
                setSelection();
            }else{
                AppUtils.startActivity(activity,new Intent(activity, LoginActivity.class),false);
            }
        } else if (v == layout_mine) {//点击我的，需要登录
            if(DBSharedPreferences.getPreferences().getResultBoolean("is_login",false)) {
                index = 3;
                setSelection();
            }else{
                AppUtils.startActivity(activity,new Intent(activity, LoginActivity.class),false);
            }
        }
    }

    /**
     * 设置选项
     */
    private void setSelection() {

        // Example: moving from home to car when only home was added queues hide(home), finds
        // carFragment null, creates it and adds it with tag "car", and commit applies both steps
        // together.
        fragmentTransaction = fragmentManager.beginTransaction();//创建fragment事务
        // Hiding first means that after the switch only the chosen fragment among those added is
        // visible.
        hideFragment(fragmentTransaction);//隐藏所有fragment

        //判断页面选中
        switch (index) {
            case 0:
                tv_home.setTextColor(ContextCompat.getColor(activity, R.color.main_end));
                iv_home.setImageResource(R.drawable.icon_home_sel);

                tv_alsania.setTextColor(ContextCompat.getColor(activity, R.color.black));
                iv_alsania.setImageResource(R.drawable.icon_alsania);

                tv_car.setTextColor(ContextCompat.getColor(activity, R.color.black));
                iv_car.setImageResource(R.drawable.icon_car);

                tv_mine.setTextColor(ContextCompat.getColor(activity, R.color.black));
                iv_mine.setImageResource(R.drawable.icon_mine);

                // The first visit creates and adds the fragment under its tag; later visits only
                // show it, so the fragment and its state survive tab switches. The other three
                // cases follow the same pattern.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.container_main, homeFragment, "home");
                } else {
                    fragmentTransaction.show(homeFragment);
                }

                break;
            case 1:
                tv_home.setTextColor(ContextCompat.getColor(activity, R.color.black));
                iv_home.setImageResource(R.drawable.icon_home);

                tv_alsania.setTextColor(ContextCompat.getColor(activity, R.color.main_end));
                iv_alsania.setImageResource(R.drawable.icon_alsania_sel);

                tv_car.setTextColor(ContextCompat.getColor(activity, R.color.black));
                iv_car.setImageResource(R.drawable.icon_car);

                tv_mine.setTextColor(ContextCompat.getColor(activity, R.color.black));
                iv_mine.setImageResource(R.drawable.icon_mine);

                if (alsaniaFragment == null) {
                    alsaniaFragment = new AlsaniaFragment();
                    fragmentTransaction.add(R.id.container_main, alsaniaFragment, "alsania");
                } else {
                    fragmentTransaction.show(alsaniaFragment);
                }
                break;
            case 2:
                tv_home.setTextColor(ContextCompat.getColor(activity, R.color.black));
                iv_home.setImageResource(R.drawable.icon_home);

                tv_alsania.setTextColor(ContextCompat.getColor(activity, R.color.black));
                iv_alsania.setImageResource(R.drawable.icon_alsania);

                tv_car.setTextColor(ContextCompat.getColor(activity, R.color.main_end));
                iv_car.setImageResource(R.drawable.icon_car_sel);

                tv_mine.setTextColor(ContextCompat.getColor(activity, R.color.black));
                iv_mine.setImageResource(R.drawable.icon_mine);

                if (carFragment == null) {
                    carFragment = new CarFragment();
                    fragmentTransaction.add(R.id.container_main, carFragment, "car");
                } else {
                    fragmentTransaction.show(carFragment);
                }
                break;
            case 3:
                tv_home.setTextColor(ContextCompat.getColor(activity, R.color.black));
                iv_home.setImageResource(R.drawable.icon_home);

                tv_alsania.setTextColor(ContextCompat.getColor(activity, R.color.black));
                iv_alsania.setImageResource(R.drawable.icon_alsania);

                tv_car.setTextColor(ContextCompat.getColor(activity, R.color.black));
                iv_car.setImageResource(R.drawable.icon_car);

                tv_mine.setTextColor(ContextCompat.getColor(activity, R.color.main_end));
                iv_mine.setImageResource(R.drawable.icon_mine_sel);

                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.container_main, mineFragment, "mine");
                } else {
                    fragmentTransaction.show(mineFragment);
                }

                break;
        }
        // commit schedules the transaction on the main thread rather than applying it immediately.
        fragmentTransaction.commit();//提交事务

    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // Null checks are needed because only tabs that have been visited or restored have a
        // fragment in the manager.
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (alsaniaFragment != null) {
            fragmentTransaction.hide(alsaniaFragment);
        }
        if (carFragment != null) {
            fragmentTransaction.hide(carFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    /**
     * 获取版本号
     */
    private void getVersion() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", 1);
        RequestManager.getInstance(activity).requestAsyn("api/index/get_version", 1, hashMap, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {

                BaseRequestInfo<VersionBean> baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<VersionBean>>() {
                });
                if (baseRequestInfo.getCode().equals("1") && baseRequestInfo.getData() != null) {
                    // Compares the installed version code with the server's: installed 5 against
                    // server 6 shows the dialog, while 6 against 6 does nothing.
                    if (AppUtils.getAppVersionCode(activity) < baseRequestInfo.getData().getCode()) {
                        showUpdateVersion(baseRequestInfo.getData());
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * 显示更新版本
     */
    private void showUpdateVersion(final VersionBean versionBean) {
        View dialog_view = getLayoutInflater().inflate(R.layout.dialog_vsersion, null);
        // The dialog is built around dialog_view, so the views found below belong to it.
        final Dialog dialog = MyDialog.myCenterDialog(activity, dialog_view);

        WebView webView = dialog_view.findViewById(R.id.webView);

        TextView tv_dialog_cancel = dialog_view.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_confirm = dialog_view.findViewById(R.id.tv_dialog_confirm);

        // When enforce is 1, back and outside touches cannot close the dialog and the cancel
        // button is hidden, which leaves confirm as the only action.
        if (versionBean.getEnforce() == 1) {//强制升级
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            tv_dialog_cancel.setVisibility(View.GONE);
        }
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In forced mode the dialog stays open after the download link opens, so the user
                // cannot get past it.
                if (versionBean.getEnforce() != 1) {
                    dialog.dismiss();
                }
                AppUtils.toBrowse(activity, versionBean.getDownloadurl());
            }
        });

        // Renders the server's release-notes HTML inside the dialog, with a fixed base URL for
        // resolving relative links.
        webView.loadDataWithBaseURL("http://www.app-host.example", versionBean.getContent(),"text/html", "UTF-8", null);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exit(). Every other key is passed to the parent handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exit's result becomes the return value, and super is not called for back: false on
            // the first press, true on the second.
            return exit();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            // Releases the ImmersionBar created in onCreate.
            mImmersionBar.destroy();
        }
    }

    /**
     * 是否退出程序
     */
    private boolean isExit = false;
    /**
     * Message 0, sent two seconds after the first back press, clears isExit and closes the window
     * for a confirming second press.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                isExit = false;
            }
        }
    };

    /**
     * Example: back at 0 s shows the toast and returns false; back again at 1.5 s finds isExit
     * true and calls MyApplication.exit; a press at 2.5 s finds the flag already reset and starts
     * over.
     */
    private boolean exit() {
        if (!isExit) {
            isExit = true;
            MyToast.showCenterShort(activity, "再按一次退出程序");
            handler.sendEmptyMessageDelayed(0, 2000);
            return false;

        } else {
            MyApplication.exit();
            return true;
        }
    }

    @Override
    public void toHome() {
        index = 0;
        setSelection();
    }
}
