/*
 * Shows the user's orders in six swipeable tabs, each backed by an OrderFragment created with that
 * tab's position. The caller picks the starting tab through the "index" extra. Each time a tab is
 * selected, that fragment's initData runs, so the list reloads on every switch.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.base.FragmentTabVPAdapter;
import com.alsania.app.ui.fragment.OrderFragment;
import com.alsania.app.utils.ScreenUtils;
import com.alsania.app.weight.tab.SlidingTabLayout;

import java.util.ArrayList;

/**
 * @desc   : 订单列表
 */
public class OrderActivity extends BaseTitleActivity {

    private Activity activity;
    /**
     * Starts as the "index" extra, defaulting to 0, and then follows the selected page.
     */
    private int index;
    /**
     * The order of titles must match the positions passed to OrderFragment.newsInstance, and the
     * array must hold six entries to match the loop below.
     */
    private String[] titles = {"全部","待付款","待发货","待收货","待评价","退款"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentTabVPAdapter vpAdapter;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("我的订单");
        setIBtnLeft(R.mipmap.icon_back);

        Intent intent = getIntent();
        index = intent.getIntExtra("index",0);

        // Each fragment receives its position, 0 to 5, which lines it up with titles[i].
        for (int i=0;i<6;i++){
            fragments.add(OrderFragment.newsInstance(i));
        }
        vpAdapter = new FragmentTabVPAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(vpAdapter);
        tabLayout.setTabTitleTextSize(15);
        // The 20 dp strip width is converted to pixels for this device's density.
        tabLayout.setTabStripWidth(ScreenUtils.dip2px(activity,20.0F));
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(viewPager);
        // The listener is added before setCurrentItem, so starting on a nonzero index also fires
        // onPageSelected and loads that tab. With index 0 no selection change happens.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection, including a return to a tab already shown, calls initData on
                // that tab's fragment again.
                index = position;
                ((OrderFragment)fragments.get(index)).initData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(index);
    }
}
