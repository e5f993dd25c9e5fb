/*
 * Shows the user's money balance and score count and links to recharge and to account detail
 * lists. onCreate sets the layout, binds views and registers the activity with MyApplication. It
 * then makes the content draw under the status bar, pads the top layout by that bar's height and
 * loads the user through getUserInfo. Clicks open RechageActivity for a result, or
 * AccountDetailsActivity with a type extra. Returning from recharge reloads the figures.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.alsania.app.MyApplication;
import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.UserInfoBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.ScreenUtils;

import java.util.HashMap;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private ImmersionBar immersionBar;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.layout_top)
    LinearLayout layout_top;//顶部布局

    @BindView(R.id.tv_rechage)
    TextView tv_rechage;//充值
    @BindView(R.id.tv_balance)
    TextView tv_balance;//余额
    @BindView(R.id.tv_alsania_balance)
    TextView tv_alsania_balance;//哇呱余额

    @BindView(R.id.layout_add)
    RelativeLayout layout_add;//收入布局
    @BindView(R.id.layout_less)
    RelativeLayout layout_less;//支出布局
    @BindView(R.id.layout_rechage_details)
    RelativeLayout layout_rechage_details;//充值明细布局

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        activity = this;
        // Binding has to happen before any view field is used, including layout_top a few lines
        // below.
        ButterKnife.bind(this);
        MyApplication.addActivities(activity);
        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(false);
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
        // fitsSystemWindows is false, so the header gets top padding equal to the status bar
        // height to keep it from sitting under the bar.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);

        getUserInfo();

        tv_rechage.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        layout_add.setOnClickListener(this);
        layout_less.setOnClickListener(this);
        layout_rechage_details.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_rechage) {
            // Request code 1 is the one onActivityResult checks before reloading the balance.
            AppUtils.startActivityForResult(activity, new Intent(activity, RechageActivity.class), 1, false);
        } else if (v == iv_back) {
            AppUtils.finishActivity(activity);
        } else if (v == layout_add) {
            // The type extra differs per row: 3 from the income row, 1 from spending and 2 from
            // recharge details.
            AppUtils.startActivity(activity, new Intent(activity, AccountDetailsActivity.class).putExtra("type", 3), false);
        } else if (v == layout_less) {
            AppUtils.startActivity(activity, new Intent(activity, AccountDetailsActivity.class).putExtra("type", 1), false);
        } else if (v == layout_rechage_details) {
            AppUtils.startActivity(activity, new Intent(activity, AccountDetailsActivity.class).putExtra("type", 2), false);
        }
    }

    //获取用户信息
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // The token comes from preferences, falling back to an empty string when none is stored.
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RestClient.builder()
                .url("api/user/index")
                .params(map)
                .success(result -> {
                    BaseDataResponse<UserInfoBean> requestInfo = JSON.parseObject(result, new TypeReference<BaseDataResponse<UserInfoBean>>() {
                    });
                    if (requestInfo.getData() != null) {
                        UserInfoBean bean = requestInfo.getData();
                        // A blank money value shows "0.00元"; otherwise the value gets 元 appended,
                        // so "12.5" shows "12.5元". Score follows the same rule with "0个" and 个.
                        tv_balance.setText(AppUtils.checkBlankSpace(bean.getMoney()) ? "0.00元" : bean.getMoney() + "元");
                        tv_alsania_balance.setText(AppUtils.checkBlankSpace(bean.getScore()) ? "0个" : bean.getScore() + "个");
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build()
                .post();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user info is fetched again on return from recharge whatever the resultCode,
        // including a cancel.
        if (requestCode == 1) {
            getUserInfo();
        }
    }
}
