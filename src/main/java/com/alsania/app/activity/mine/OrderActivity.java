/*
 * Orders screen with six tabs. Each tab is an OrderFragment created with its position 0 to 5,
 * paged in a ViewPager under a sliding tab strip. The starting tab comes from the intent extra
 * "index", and each page selection asks the selected fragment to reload through initData.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.base.FragmentTabVPAdapter;
import com.alsania.app.fragment.OrderFragment;
import com.alsania.app.utils.ScreenUtils;
import com.alsania.app.weight.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private Activity activity;
    private int index;
    /**
     * Tab labels. Their order matches the positions passed to OrderFragment.newsInstance below.
     */
    private String[] titles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价", "退款"};
    private FragmentTabVPAdapter vpAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        activity = this;
        setOnTitle("我的订单");
        setIBtnLeft(R.drawable.icon_back);

        // Defaults to 0, the first tab.
        index = getIntent().getIntExtra("index", 0);

        // Fragment i is created with i, so list index, tab title and the fragment's argument line
        // up.
        fragments.add(OrderFragment.newsInstance(0));
        fragments.add(OrderFragment.newsInstance(1));
        fragments.add(OrderFragment.newsInstance(2));
        fragments.add(OrderFragment.newsInstance(3));
        fragments.add(OrderFragment.newsInstance(4));
        fragments.add(OrderFragment.newsInstance(5));
        vpAdapter = new FragmentTabVPAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(vpAdapter);

        //设置tab样式
        tabLayout.setTabTitleTextSize(15);
        // Strip width converted from 20 dp to pixels for the current screen.
        tabLayout.setTabStripWidth(ScreenUtils.dip2px(activity, 20));
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // index follows the visible tab. The cast holds because every entry in fragments
                // is an OrderFragment.
                index = position;
                ((OrderFragment) fragments.get(index)).initData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is registered before this call, so starting on a tab other than the current
        // one also runs that fragment's initData.
        viewPager.setCurrentItem(index);
    }

}
