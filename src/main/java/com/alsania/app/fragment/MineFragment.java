/*
 * Shows the user's profile page: a row of five order shortcuts, a five-item menu, and profile
 * figures fetched from the server. onCreateView binds the views, sets up the status bar, builds
 * both menus and starts the first profile request. The profile is requested again whenever the
 * fragment is shown or any screen started with request code 1 returns. Profile callbacks write
 * into the bound views and the userInfo field, which onClick reads before opening the info screen.
 * The version menu entry runs a separate request that either reports the app is current or opens
 * an update dialog.
 */
package com.alsania.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.alsania.app.R;
import com.alsania.app.activity.mine.AccountActivity;
import com.alsania.app.activity.mine.AccountSecurityActivity;
import com.alsania.app.activity.mine.AddressActivity;
import com.alsania.app.activity.mine.CollectActivity;
import com.alsania.app.activity.mine.MyInfoActivity;
import com.alsania.app.activity.mine.OrderActivity;
import com.alsania.app.activity.mine.SettingsActivity;
import com.alsania.app.adapter.MineMennuAdapter;
import com.alsania.app.adapter.MineOrderMennuAdapter;
import com.alsania.app.base.BaseFragment;
import com.alsania.app.bean.UserInfoBean;
import com.alsania.app.bean.VersionBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;
import com.alsania.app.weight.ProgressDialog;

import java.util.HashMap;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Unbinding nulls every bound view field, which is why the profile callback checks tv_nickname
     * before touching views; unbind throws if called twice, so this must run once per bind.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (immersionBar != null)
            immersionBar.destroy();
    }

    /**
     * Created in initMenu and needed by onCreateView right after that, to show the version label.
     */
    private MineMennuAdapter mennuAdapter;

    private View viewParent;
    /**
     * Cached from getActivity() in onCreateView and used as the context for every intent, request
     * and dialog here.
     */
    private Activity activity;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;
    @BindView(R.id.rv_order)
    RecyclerView rv_order;
    @BindView(R.id.layout_order)
    RelativeLayout layout_order;
    @BindView(R.id.layout_my_info)
    LinearLayout layout_my_info;
    @BindView(R.id.layout_account)
    LinearLayout layout_account;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_alsania)
    TextView tv_alsania;
    /**
     * Stays null until the first profile request succeeds; until then, tapping the info row does
     * nothing.
     */
    private UserInfoBean userInfo;
    private ImmersionBar immersionBar;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the container.
        viewParent = inflater.inflate(R.layout.fragment_mine, null);
        activity = getActivity();
        // Binding must come before any use of the annotated views below, or they are still null.
        unbinder = ButterKnife.bind(this, viewParent);
        //状态栏透明和间距处理
        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        // With fitsSystemWindows off, the content draws under the status bar, so the top bar gets
        // padding equal to the status bar height further down.
        immersionBar.fitsSystemWindows(false);
        immersionBar.flymeOSStatusBarFontColor(android.R.color.white);
        immersionBar.statusBarDarkFont(false);
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        // Created once here and reused by getVersion, which shows and dismisses it.
        progressDialog = new ProgressDialog(activity, "");
        //初始化订单菜单
        initOrderMenu();
        //初始化菜单
        initMenu();
        // Must follow initMenu, which creates mennuAdapter; the label is the app's version name
        // prefixed with V.
        mennuAdapter.setVersion("V" + AppUtils.getAppVersionName(activity));
        //获取用户信息
        getUserInfo();
        layout_my_info.setOnClickListener(this);
        layout_order.setOnClickListener(this);
        layout_account.setOnClickListener(this);
        return viewParent;
    }

    @Override
    public void onClick(View v) {
        // Every screen here is started with request code 1, so onActivityResult reloads the
        // profile on return whatever the result.
        if (v == layout_my_info) {
            if (userInfo != null) {
                startActivityForResult(new Intent(activity, MyInfoActivity.class).putExtra("user", userInfo), 1);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        } else if (v == layout_order) {
            // Index 0 belongs to the whole order row; the individual shortcuts in initOrderMenu
            // pass 1 to 5 instead.
            startActivityForResult(new Intent(activity, OrderActivity.class).putExtra("index", 0), 1);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else if (v == layout_account) {
            startActivityForResult(new Intent(activity, AccountActivity.class), 1);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    //获取用户信息
    private void getUserInfo() {
        HashMap<String, Object> mHashMap = new HashMap<>();
        // The only parameter is the stored token, or an empty string if none is saved.
        mHashMap.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("api/user/index", 1, mHashMap, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The response can arrive after unbind has nulled the views; returning on a null
                // view avoids writing into a destroyed layout.
                if (tv_nickname == null) {
                    return;
                }
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<UserInfoBean>>() {
                });
                // Only a code of "1" with data present updates the page; other codes leave the
                // previous values shown.
                if (baseRequestInfo.getCode().equals("1") && baseRequestInfo.getData() != null) {
                    userInfo = (UserInfoBean) baseRequestInfo.getData();
                    Glide.with(activity).asBitmap().load(AppUtils.checkUrl(userInfo.getAvatar())).apply(new RequestOptions().circleCrop()).into(iv_head);
                    // A blank nickname or mobile shows as empty text and a blank score as 0, so
                    // placeholder text from the layout is replaced either way.
                    tv_nickname.setText(AppUtils.checkBlankSpace(userInfo.getNickname()) ? "" : userInfo.getNickname());
                    tv_mobile.setText(AppUtils.checkBlankSpace(userInfo.getMobile()) ? "" : userInfo.getMobile());
                    tv_balance.setText(AppUtils.formatPrice(userInfo.getMoney()));
                    tv_alsania.setText(AppUtils.checkBlankSpace(userInfo.getScore()) ? "0" : userInfo.getScore());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the status bar font and keyboard settings
        // are reapplied and the profile is fetched again; the full-screen and fitsSystemWindows
        // settings from onCreateView are not repeated.
        if (!hidden) {
            if (immersionBar != null) {
                immersionBar.flymeOSStatusBarFontColor(android.R.color.white);
                immersionBar.statusBarDarkFont(false);
                immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
            }
            getUserInfo();
        }
    }

    //初始化菜单
    private void initMenu() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_menu.setLayoutManager(manager);
        rv_menu.setNestedScrollingEnabled(false);
        // images and titles are parallel arrays, and the adapter position picks the branch below,
        // so reordering either array means reordering these branches too.
        int[] images = {R.drawable.icon_address, R.drawable.icon_collect, R.drawable.icon_account, R.drawable.icon_version, R.drawable.icon_setting};
        String[] titles = {"我的地址", "我的收藏", "账户安全", "系统版本", "系统设置"};
        mennuAdapter = new MineMennuAdapter(activity, titles, images, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                if (position == 0) {//地址
                    startActivityForResult(new Intent(activity, AddressActivity.class), 1);
                    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                } else if (position == 1) {//收藏
                    startActivityForResult(new Intent(activity, CollectActivity.class), 1);
                    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                } else if (position == 2) {//账户安全
                    startActivityForResult(new Intent(activity, AccountSecurityActivity.class), 1);
                    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                } else if (position == 3) {//检测系统版本
                    getVersion();
                } else if (position == 4) {//系统设置
                    startActivityForResult(new Intent(activity, SettingsActivity.class), 1);
                    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
            }
        });
        rv_menu.setAdapter(mennuAdapter);
    }

    //初始化订单菜单
    private void initOrderMenu() {
        // Replaces any layout params from the XML with full width and content height inside the
        // RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rv_order.setLayoutParams(params);
        // Five columns, so the five order shortcuts share one row.
        rv_order.setLayoutManager(new GridLayoutManager(activity, 5));
        rv_order.setNestedScrollingEnabled(false);
        int[] images = {R.drawable.icon_order1, R.drawable.icon_order2, R.drawable.icon_order3, R.drawable.icon_order4, R.drawable.icon_order5};
        String[] titles = {"待付款", "待发货", "待收货", "待评价", "退款"};
        MineOrderMennuAdapter mineOrderMennuAdapter = new MineOrderMennuAdapter(activity, titles, images, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Positions 0 to 4 map to indexes 1 to 5, leaving 0 for the whole-order row; for
                // example, the second shortcut, at position 1, opens index 2.
                startActivityForResult(new Intent(activity, OrderActivity.class).putExtra("index", position + 1), 1);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });
        rv_order.setAdapter(mineOrderMennuAdapter);
    }

    //获取系统版本
    private void getVersion() {
        // The progress dialog is dismissed on both success and failure; a success with another
        // code just closes it with no message.
        progressDialog.show();
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("type", 1);
        RequestManager.getInstance(activity).requestAsyn("api/index/get_version", 1, mHashMap, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<VersionBean>>() {
                });
                if (baseRequestInfo.getCode().equals("1") && baseRequestInfo.getData() != null) {
                    // An update is offered only when the server code is strictly higher: local 12
                    // against server 13 opens the dialog, while 13 against 13 shows the up-to-date
                    // toast.
                    int localCode = AppUtils.getAppVersionCode(activity);
                    if (localCode < ((VersionBean) baseRequestInfo.getData()).getCode())
                        showUpdateVersion((VersionBean) baseRequestInfo.getData());
                    else
                        MyToast.showCenterShort(activity, "当前已是最新版本");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    //展示更新弹框
    private void showUpdateVersion(final VersionBean bean) {
        // Despite their names, the variable title holds the cancel control and content holds the
        // confirm control.
        View view = getLayoutInflater().inflate(R.layout.dialog_vsersion, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, view);
        WebView webView = view.findViewById(R.id.webView);
        TextView title = view.findViewById(R.id.tv_dialog_cancel);
        TextView content = view.findViewById(R.id.tv_dialog_confirm);
        // An enforced update, where enforce equals 1, cannot be dismissed by back or by an outside
        // tap, and its cancel control is hidden, so download is the only action left.
        if (bean.getEnforce() == 1) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            title.setVisibility(View.GONE);
        }
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before the download address opens in the browser.
                AppUtils.toBrowse(activity, bean.getDownloadurl());
            }
        });
        // The release notes are HTML rendered in the WebView; relative links and resources in that
        // HTML resolve against the fixed base URL.
        webView.loadDataWithBaseURL("http://www.shop.example", bean.getContent(), "text/html", "UTF-8", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code and data are ignored; any return from a screen launched with code 1 triggers
        // a fresh profile request.
        if (requestCode == 1)
            getUserInfo();
    }
}
