/*
 * Runs the main screen: four bottom tabs that swap four fragments inside one container and
 * recolour the tab bar to mark the chosen tab. Every path that changes the tab sets index and then
 * calls setSelection, which reads it. These paths are the "index" extra at start, a tab tap, the
 * "to_home" event and an activity result. The screen also asks the server for a newer app version
 * and keeps the push alias in step with the stored login flag. On the "logout" event it clears the
 * stored session and restarts into the login screen. Back must be pressed twice within two seconds
 * to leave the app.
 */
package com.alsania.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.alsania.app.MyApplication;
import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.VersionBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.ui.activity.login.LoginActivity;
import com.alsania.app.ui.fragment.CarFragment;
import com.alsania.app.ui.fragment.HomeFragment;
import com.alsania.app.ui.fragment.MineFragment;
import com.alsania.app.ui.fragment.AlsaniaFragment;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.LogUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;

import java.util.HashMap;

/**
 * 主界面
 * activity_main.xml
 */
public class MainActivity extends BaseActivity{

    /**
     * Icon and label pairs for the four tabs, filled in when the views are bound and recoloured by
     * setSelection on every change, so binding has to happen before setSelection first runs.
     */
    @BindView(R.id.iv_home)
    ImageView iv_home;

    @BindView(R.id.tv_home)
    TextView tv_home;

    @BindView(R.id.iv_alsania)
    ImageView iv_alsania;

    @BindView(R.id.tv_alsania)
    TextView tv_alsania;

    @BindView(R.id.iv_car)
    ImageView iv_car;

    @BindView(R.id.tv_car)
    TextView tv_car;

    @BindView(R.id.iv_mine)
    ImageView iv_mine;

    @BindView(R.id.tv_mine)
    TextView tv_mine;

    /**
     * Each fragment is null until setSelection first shows its tab, or until onCreate finds it
     * again by tag after the activity is recreated.
     */
    private HomeFragment homeFragment;           //首页
    private AlsaniaFragment alsaniaFragment;       //洼瓜
    private CarFragment carFragment;             //车
    private MineFragment mineFragment;           //我的

    private FragmentManager fragmentManager;
    /**
     * Replaced on every setSelection call and committed once at the end of that call.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Tab to show: 0 home, 1 alsania, 2 car, 3 mine. Any other value matches no case in
     * setSelection, so every tab is hidden and none is shown.
     */
    private int index;                           //要选择的fragment下标


    private Activity activity;
    /**
     * True for two seconds after a first back press; message 0 on the handler sets it back to
     * false.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept so the lambdas and listeners below can pass this activity as a context.
        activity = this;
        //初始化沉浸式
        ImmersionBar.with(this);
        // Must come before setSelection below, which writes to the bound tab views.
        ButterKnife.bind(this);
        // Registered so that MyApplication.finishAll in the logout handler closes this screen
        // along with the others it tracks.
        MyApplication.addActivities(activity);
        fragmentManager = getSupportFragmentManager();
        // Fragments that the FragmentManager kept across recreation are picked up by the same tags
        // that setSelection adds them with, so they are shown again rather than added a second
        // time.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
        alsaniaFragment = (AlsaniaFragment) fragmentManager.findFragmentByTag("alsania");
        carFragment = (CarFragment) fragmentManager.findFragmentByTag("car");
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mine");
        // Callers can open a given tab through the "index" extra; without it the home tab (0) is
        // shown.
        index = getIntent().getIntExtra("index",0);
        setSelection();    //首次进入默认选择

        //监测升级版本
        getVersion();

        // These observers follow this activity's lifecycle; "to_home" returns to tab 0 from
        // wherever it is posted.
        LiveEventBus.get("to_home").observe(this, o -> {
            index = 0;
            setSelection();
        });

        // The stored login flag becomes false and the user fields become empty strings, so every
        // later is_login check in this screen sends the user to the login screen.
        LiveEventBus.get("logout").observe(this, o -> {
            //监听到退出登录，清除推送别名
            JPushInterface.deleteAlias(activity,1);
            //停止推送服务
            JPushInterface.stopPush(activity);
            LogUtils.e("清除并停止极光服务");
            DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
            DBSharedPreferences.getPreferences().saveResultString("uid","");
            DBSharedPreferences.getPreferences().saveResultString("token","");
            DBSharedPreferences.getPreferences().saveResultString("nickname","");
            DBSharedPreferences.getPreferences().saveResultString("head","");
            // All tracked activities are closed and this screen is started again. One second later
            // the handler opens the login screen.
            MyApplication.finishAll();
            AppUtils.startActivity(activity,new Intent(activity,MainActivity.class),true);
            handler.postDelayed(() -> AppUtils.startActivity(activity,new Intent(activity, LoginActivity.class),true),1000);
        });
        // Sets the alias to the stored uid only if the login flag was already saved as true when
        // the event arrives.
        LiveEventBus.get("login_success").observe(this, o -> {
            //监听到登陆成功，再设置别名
            if(DBSharedPreferences.getPreferences().getResultBoolean("is_login",false)){
                JPushInterface.setAlias(activity,1,DBSharedPreferences.getPreferences().
                        getResultString("uid",""));
                LogUtils.e("设置别名成功"+DBSharedPreferences.getPreferences().
                        getResultString("uid",""));
            }
        });
        //如果用户登陆状态，设置推送别名
        if(DBSharedPreferences.getPreferences().getResultBoolean("is_login",false)){
            // Covers a session that is already logged in when this screen is created, without
            // waiting for a login_success event.
            JPushInterface.setAlias(activity,1,DBSharedPreferences.getPreferences().
                    getResultString("uid",""));
            LogUtils.e("设置别名成功"+DBSharedPreferences.getPreferences().
                    getResultString("uid",""));
        }
    }

    /**
     * Home and alsania can always be opened. Car and mine need a login; without one, LoginActivity
     * opens and the current tab stays selected.
     */
    @OnClick({R.id.layout_home, R.id.layout_alsania,R.id.layout_car,R.id.layout_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            //home
            case R.id.layout_home:
                index = 0;
                setSelection();
                break;
            //洼瓜
            case R.id.layout_alsania:
                index = 1;
                setSelection();
                break;
            //车
            case R.id.layout_car:
                if(DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)){
                    index = 2;
                    setSelection();
                }else{
                    AppUtils.startActivity(activity,new Intent(activity, LoginActivity.class),false);
                }
                break;
                //我的
            case R.id.layout_mine:
                if(DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)){
                    index = 3;
                    setSelection();
                }else{
                    AppUtils.startActivity(activity,new Intent(activity, LoginActivity.class),false);
                }
                break;
            default:
                break;
        }
    }

    private void setSelection() {
        // A fresh transaction each call. Every fragment that exists is hidden first, so at most
        // the chosen one is visible after the commit.
        fragmentTransaction = fragmentManager.beginTransaction();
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

        // The chosen tab gets text colour #f24430 and its _sel icon, and the other three get black
        // text and plain icons. For index 2, home, alsania and mine are hidden and the car tab is
        // highlighted. CarFragment is created and added under the tag "car" the first time, and
        // only shown on later visits.
        switch (index) {
            case 0:
                tv_home.setTextColor(Color.parseColor("#f24430"));
                iv_home.setImageResource(R.mipmap.icon_home_sel);
                tv_alsania.setTextColor(Color.parseColor("#000000"));
                iv_alsania.setImageResource(R.mipmap.icon_alsania);
                tv_car.setTextColor(Color.parseColor("#000000"));
                iv_car.setImageResource(R.mipmap.icon_car);
                tv_mine.setTextColor(Color.parseColor("#000000"));
                iv_mine.setImageResource(R.mipmap.icon_mine);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.container_main, homeFragment, "home");
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:
                tv_home.setTextColor(Color.parseColor("#000000"));
                iv_home.setImageResource(R.mipmap.icon_home);
                tv_alsania.setTextColor(Color.parseColor("#f24430"));
                iv_alsania.setImageResource(R.mipmap.icon_alsania_sel);
                tv_car.setTextColor(Color.parseColor("#000000"));
                iv_car.setImageResource(R.mipmap.icon_car);
                tv_mine.setTextColor(Color.parseColor("#000000"));
                iv_mine.setImageResource(R.mipmap.icon_mine);
                if (alsaniaFragment == null) {
                    alsaniaFragment = new AlsaniaFragment();
                    fragmentTransaction.add(R.id.container_main, alsaniaFragment, "alsania");
                } else {
                    fragmentTransaction.show(alsaniaFragment);
                }
                break;
            case 2:
                tv_home.setTextColor(Color.parseColor("#000000"));
                iv_home.setImageResource(R.mipmap.icon_home);
                tv_alsania.setTextColor(Color.parseColor("#000000"));
                iv_alsania.setImageResource(R.mipmap.icon_alsania);
                tv_car.setTextColor(Color.parseColor("#f24430"));
                iv_car.setImageResource(R.mipmap.icon_car_sel);
                tv_mine.setTextColor(Color.parseColor("#000000"));
                iv_mine.setImageResource(R.mipmap.icon_mine);
                if (carFragment == null) {
                    carFragment = new CarFragment();
                    fragmentTransaction.add(R.id.container_main, carFragment, "car");
                } else {
                    fragmentTransaction.show(carFragment);
                }
                break;
            case 3:
                tv_home.setTextColor(Color.parseColor("#000000"));
                iv_home.setImageResource(R.mipmap.icon_home);
                tv_alsania.setTextColor(Color.parseColor("#000000"));
                iv_alsania.setImageResource(R.mipmap.icon_alsania);
                tv_car.setTextColor(Color.parseColor("#000000"));
                iv_car.setImageResource(R.mipmap.icon_car);
                tv_mine.setTextColor(Color.parseColor("#f24430"));
                iv_mine.setImageResource(R.mipmap.icon_mine_sel);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.container_main, mineFragment, "mine");
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
        }
        // The hide, add and show steps are committed together, so the tab change is applied as one
        // step.
        fragmentTransaction.commit();
    }

    /**
     * Posts type 1 to the version endpoint. Errors and failures are left empty, so a failed check
     * just shows no prompt.
     */
    private void getVersion(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("type",1);
        RestClient.builder()
                .url("api/index/get_version")
                .params(map)
                .success(s -> {
                    // The raw JSON string is parsed with a TypeReference so the data field comes
                    // back typed as VersionBean.
                    final BaseDataResponse<VersionBean> response = JSON.parseObject(s,new TypeReference<BaseDataResponse<VersionBean>>(){});
                    // The dialog opens only when data is present and its code is higher than the
                    // installed version code: installed 5 with server 6 prompts, while 6 with 6
                    // does nothing.
                    if(response.getData()!=null){
                        if(AppUtils.getAppVersionCode(activity)<response.getData().getCode()){
                            showUpdateVersion(response.getData());
                        }
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .post();
    }

    //弹窗更新
    private void showUpdateVersion(VersionBean versionBean){
        // The dialog layout holds a WebView for the release notes plus cancel and confirm buttons.
        View view = getLayoutInflater().inflate(R.layout.dialog_vsersion,null);
        Dialog dialog = MyDialog.myCenterDialog(activity,view);
        // The release notes load into this WebView as HTML built from the content field; null or
        // empty content becomes an empty string.
        WebView webView = view.findViewById(R.id.webView);
        TextView tv_cancel = view.findViewById(R.id.tv_dialog_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_dialog_confirm);
        // With enforce equal to 1, back and outside taps cannot close the dialog and the cancel
        // button is hidden, leaving only confirm.
        if(versionBean.getEnforce()==1){
            //1-强制更新
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            tv_cancel.setVisibility(View.GONE);
        }

        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        // Confirm starts the browser on the download URL. In the forced case the dialog stays open
        // afterwards.
        tv_confirm.setOnClickListener(v -> {
            if(versionBean.getEnforce()!=1){
                dialog.dismiss();
            }
            AppUtils.toBrowse(activity,versionBean.getDownloadurl());
        });
        //使用html渲染
        webView.loadDataWithBaseURL("http://www.app-host.example/",AppUtils.getHtmlContent(TextUtils.isEmpty(versionBean.getContent())?
                "":versionBean.getContent()),"text/html","UTF-8",null);
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On result code 797 the car tab opens if the user is logged in, and otherwise the login
        // screen opens, the same rule as a tap on the car tab.
        if(resultCode == 797){
            if(DBSharedPreferences.getPreferences().getResultBoolean("is_login",false)){
                index = 2;
                setSelection();
            }else{
                AppUtils.startActivity(activity,new Intent(activity, LoginActivity.class),false);
            }
        }
    }

    /**
     * Message 0, sent two seconds after a first back press, clears isExit so the next press starts
     * the count again.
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
     * Returns false on the first press after a toast. A second press while isExit is still true
     * calls MyApplication.exit and returns true. Presses at 0 s and 1.5 s exit the app; presses at
     * 0 s and 2.5 s only show the toast twice, because the reset at 2 s comes between them.
     */
    private boolean exit() {
        if (!isExit) {
            isExit = true;
            MyToast.showCenterShort(activity, "再按一次退出程序");
            handler.sendEmptyMessageDelayed(0, 2000);
            return false;
        } else {
            MyApplication.exit();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exit(). Every other key is passed to the parent handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return exit();
        }
        return super.onKeyDown(keyCode, event);
    }
}
