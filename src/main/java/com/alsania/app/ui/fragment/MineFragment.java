/*
 * Shows the user's profile page. It inflates and binds the layout, styles the status bar, and
 * fills a grid of order shortcuts and a vertical menu whose taps open other screens. Profile data
 * comes from getUserInfo, which posts the stored token and writes avatar, nickname, mobile,
 * balance and score into the bound views. That fetch runs on creation, on every "refresh_mine"
 * event and each time the fragment is shown again. The version menu entry calls getVersion, which
 * compares the installed version code with the server's and then shows either showUpdateVersion's
 * dialog or a toast.
 */
package com.alsania.app.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.alsania.app.R;
import com.alsania.app.base.BaseFragment;
import com.alsania.app.bean.UserInfoBean;
import com.alsania.app.bean.VersionBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.ui.activity.mine.AccountActivity;
import com.alsania.app.ui.activity.mine.AccountSecurityActivity;
import com.alsania.app.ui.activity.mine.AddressActivity;
import com.alsania.app.ui.activity.mine.CollectActivity;
import com.alsania.app.ui.activity.mine.ExchangeRecordActivity;
import com.alsania.app.ui.activity.mine.InviteActivity;
import com.alsania.app.ui.activity.mine.MyInfoActivity;
import com.alsania.app.ui.activity.mine.OrderActivity;
import com.alsania.app.ui.activity.mine.SettingsActivity;
import com.alsania.app.ui.activity.mine.StoreActivity;
import com.alsania.app.ui.adapter.MineMennuAdapter;
import com.alsania.app.ui.adapter.MineOrderMennuAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment {

    /**
     * Host activity captured in onCreateView; it is the context for every intent, adapter, toast
     * and dialog here.
     */
    private Activity activity;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_alsania)
    TextView tv_alsania;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.rv_order)
    RecyclerView rv_order;
    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    /**
     * Kept as a field so the version label can be set after the adapter is built.
     */
    private MineMennuAdapter mennuAdapter;
    /**
     * Last profile received from the server; replaced on each successful getUserInfo response that
     * carries data.
     */
    private UserInfoBean userInfo;

    private View viewParent;

    /**
     * Kept so onHiddenChanged can reapply the same status bar settings when the fragment becomes
     * visible again.
     */
    private ImmersionBar immersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_mine, null);
        activity = getActivity();
        // Binding must happen before the immersion bar setup and initView, which read bound fields
        // such as layout_top and rv_order.
        ButterKnife.bind(this, viewParent);
        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(android.R.color.white)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        // With fitsSystemWindows false the content draws under the status bar, so the top layout
        // is padded by the status bar height to keep its content below it.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        initView();
        return viewParent;
    }

    private void initView() {
        // Five columns so the five order entries fit on one row.
        rv_order.setLayoutManager(new GridLayoutManager(activity, 5));
        int icon_order[] = new int[]{R.mipmap.icon_order1, R.mipmap.icon_order2, R.mipmap.icon_order3, R.mipmap.icon_order4, R.mipmap.icon_order5};
        String title_order[] = new String[]{"待付款", "待发货", "待收货", "待评价", "退款"};
        // The grid position is shifted by one when passed as "index": the first entry (position 0)
        // sends 1, the fifth sends 5, leaving index 0 to the header order link in onClick.
        MineOrderMennuAdapter orderAdapter = new MineOrderMennuAdapter(activity, title_order, icon_order, (view, position) -> {
            AppUtils.startActivity(activity, new Intent(activity, OrderActivity.class).putExtra("index", position+1), false);
        });
        rv_order.setAdapter(orderAdapter);

        rv_menu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // icon_menu and title_menu are read at the same position, so they must stay the same
        // length and in the same order.
        int icon_menu[] = new int[]{R.mipmap.icon_address, R.mipmap.icon_collect, R.mipmap.icon_invite, R.mipmap.icon_score_store, R.mipmap.icon_account, R.mipmap.icon_version, R.mipmap.icon_setting, R.mipmap.icon_coupon};
        String title_menu[] = new String[]{"我的地址", "我的收藏", "邀请有礼", "哇呱商城", "账户安全", "系统版本", "系统设置", "我的优惠券"};
        mennuAdapter = new MineMennuAdapter(activity, title_menu, icon_menu, (view, position) -> {
            // Dispatch compares the title at the tapped position, not the position itself, so
            // reordering both arrays keeps each entry's action; changing a title without changing
            // its matching literal here makes that entry do nothing.
            if(title_menu[position].equals("我的地址")) {
                AppUtils.startActivity(activity, new Intent(activity, AddressActivity.class).putExtra("type", 2), false);
            } else if(title_menu[position].equals("我的收藏")) {
                AppUtils.startActivity(activity, new Intent(activity, CollectActivity.class), false);
            } else if(title_menu[position].equals("邀请有礼")) {
                AppUtils.startActivity(activity, new Intent(activity, InviteActivity.class), false);
            } else if(title_menu[position].equals("哇呱商城")) {
                AppUtils.startActivity(activity, new Intent(activity, StoreActivity.class), false);
            } else if(title_menu[position].equals("账户安全")) {
                AppUtils.startActivity(activity, new Intent(activity, AccountSecurityActivity.class), false);
            } else if(title_menu[position].equals("系统版本")) {
                // This entry opens no screen; it starts a network version check instead.
                getVersion();
            } else if(title_menu[position].equals("系统设置")) {
                AppUtils.startActivity(activity, new Intent(activity, SettingsActivity.class), false);
            } else if(title_menu[position].equals("我的优惠券")) {
                AppUtils.startActivity(activity, new Intent(activity, ExchangeRecordActivity.class), false);
            }
        });
        rv_menu.setAdapter(mennuAdapter);

        // Shows the installed version name, prefixed with "V", on the menu's version row.
        mennuAdapter.setVersion("V" + AppUtils.getAppVersionName(activity));

        getUserInfo();

        // Observing with this fragment as owner ties the subscription to the fragment's lifecycle;
        // each event re-fetches the profile.
        LiveEventBus.get("refresh_mine").observe(this, event -> {
            getUserInfo();
        });
    }

    @OnClick({R.id.layout_my_info, R.id.layout_order, R.id.layout_account})
    public void onClick(View v) {
        // The order header opens the order screen with index 0, distinct from the 1-based indices
        // sent by the grid entries.
        switch (v.getId()) {
            case R.id.layout_my_info:
                AppUtils.startActivity(activity, new Intent(activity, MyInfoActivity.class), false);
                break;
            case R.id.layout_order:
                AppUtils.startActivity(activity, new Intent(activity, OrderActivity.class).putExtra("index", 0), false);
                break;
            case R.id.layout_account:
                AppUtils.startActivity(activity, new Intent(activity, AccountActivity.class), false);
                break;
        }
    }

    /**
     * 获取个人中心信息
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        // The token is read from shared preferences on every call, so a token saved later is used
        // on the next refresh.
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RestClient.builder()
                .url("api/user/index")
                .params(map)
                .success(response -> {
                    BaseDataResponse<UserInfoBean> infoResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<UserInfoBean>>(){});
                    // A response without data leaves all views as they were; the error and failure
                    // callbacks below are empty, so those outcomes change nothing either.
                    if(infoResponse.getData() != null) {
                        userInfo = infoResponse.getData();
                        GlideUtils.glideLoad(activity, userInfo.getAvatar(), iv_head);
                        // Null or empty nickname and mobile are shown as blank text; an empty
                        // score is shown as "0".
                        tv_nickname.setText(TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname());
                        tv_mobile.setText(TextUtils.isEmpty(userInfo.getMobile()) ? "" : userInfo.getMobile());
                        tv_balance.setText(AppUtils.formatPrice(userInfo.getMoney()));
                        tv_alsania.setText(TextUtils.isEmpty(userInfo.getScore()) ? "0" : userInfo.getScore());
                    }
                }).error((code, msg) -> {
        }).failure(() -> {
        }).build().post();
    }

    /**
     * 获取app更新信息
     */
    private void getVersion() {
        Map<String, Object> map = new HashMap<>();
        // Sends type 1 as the version endpoint's type parameter.
        map.put("type", 1);
        RestClient.builder()
                .url("api/index/get_version")
                .params(map)
                .success(response -> {
                    BaseDataResponse<VersionBean> versionResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<VersionBean>>(){});
                    if(versionResponse.getData() != null) {
                        // An update is offered only when the server code is strictly greater:
                        // installed 5 and server 6 shows the dialog, while installed 6 and server
                        // 6 shows the up-to-date toast.
                        if(AppUtils.getAppVersionCode(activity) < versionResponse.getData().getCode()) {
                            showUpdateVersion(versionResponse.getData());
                        } else {
                            MyToast.showCenterShort(activity, "当前已是最新版本");
                        }
                    }
                }).error((code, msg) -> {
        }).failure(() -> {
        }).build().post();
    }

    /**
     * 更新版本弹窗
     */
    private void showUpdateVersion(VersionBean data) {
        View view = getLayoutInflater().inflate(R.layout.dialog_vsersion, null);
        Dialog dialog = MyDialog.myCenterDialog(activity, view);
        WebView webView = view.findViewById(R.id.webView);
        TextView tv_dialog_cancel = view.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_confirm = view.findViewById(R.id.tv_dialog_confirm);

        // An enforce value of 1 makes the dialog non-dismissable: back presses and outside taps
        // are ignored and the cancel button is hidden.
        if(data.getEnforce() == 1) {
            //强制更新
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            tv_dialog_cancel.setVisibility(View.GONE);
        }

        tv_dialog_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tv_dialog_confirm.setOnClickListener(v -> {
            // In forced mode the dialog stays open after confirm, so returning from the browser
            // still blocks the page; otherwise it closes before the browser opens.
            if(data.getEnforce() != 1) {
                //非强制更新
                dialog.dismiss();
            }
            AppUtils.toBrowse(activity, data.getDownloadurl());
        });
        // Release notes are wrapped by AppUtils.getHtmlContent and loaded as UTF-8 HTML; null or
        // empty content becomes an empty string first.
        webView.loadDataWithBaseURL("http://www.appsite.example/", AppUtils.getHtmlContent(TextUtils.isEmpty(data.getContent()) ? "" : data.getContent()), "text/html", "UTF-8", null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing and hiding does not recreate the view, so the status bar style and profile data
        // are refreshed here each time the fragment becomes visible.
        if(!hidden) {
            immersionBar.fullScreen(false)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(false)
                    .flymeOSStatusBarFontColor(android.R.color.white)
                    .keyboardEnable(true)
                    .navigationBarWithKitkatEnable(false)
                    .init();
            getUserInfo();
        }
    }
}
