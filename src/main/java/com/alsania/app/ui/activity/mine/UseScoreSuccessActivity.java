/*
 * Confirmation screen shown after a bid succeeds; it reuses the coupon-success layout and the
 * store's title, and its back text view finishes the activity through AppUtils.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.utils.AppUtils;

/**
 * 输入哇呱币成功
 */
@SuppressWarnings("all")
public class UseScoreSuccessActivity extends BaseTitleActivity {
    private Activity activity;
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("哇呱商城");
        setIBtnLeft(R.mipmap.icon_back);
        findViewById(R.id.tv_back).setOnClickListener(view -> AppUtils.finishActivity(activity));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exchange_coupon_success;
    }
}
