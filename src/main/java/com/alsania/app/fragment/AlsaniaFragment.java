/*
 * Shows a horizontal row of presale goods above a vertical, paged news list, both fed by
 * asynchronous requests through RequestManager. onCreateView binds the views, styles the status
 * bar, builds both adapters and then starts the first load of each list. Each list is owned by
 * this fragment and handed to its adapter, and every successful response appends to it.
 * Pull-to-refresh empties both lists and reloads them from page one, and load-more asks for the
 * next news page. Taps open goods details or a web view for the tapped item.
 */
package com.alsania.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alsania.app.R;
import com.alsania.app.activity.WebviewActivity;
import com.alsania.app.activity.home.GoodsDetailsActivity;
import com.alsania.app.adapter.AlsaniaArtAdapter;
import com.alsania.app.adapter.AlsaniaYSGoodsAdapter;
import com.alsania.app.base.BaseFragment;
import com.alsania.app.bean.NewsBean;
import com.alsania.app.bean.SearchGoodsBean;
import com.alsania.app.http.BaseRequestListInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.ReqConstants;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlsaniaFragment extends BaseFragment {
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.rv_ys)
    RecyclerView rv_ys;
    @BindView(R.id.rv_art)
    RecyclerView rv_art;
    @BindView(R.id.refresh)
    RefreshLayout refresh;

    /**
     * Returned by ButterKnife.bind, and released in onDestroy to clear the four bound view fields.
     */
    private Unbinder unbinder;
    private Activity activity;
    private View viewParent;
    private ImmersionBar immersionBar;

    /**
     * Goods list handed to goodsAdapter; it is appended to only in getYs and cleared before each
     * reload.
     */
    private AlsaniaYSGoodsAdapter goodsAdapter;
    private List<SearchGoodsBean> goods = new ArrayList<>();
    private AlsaniaArtAdapter artAdapter;
    /**
     * News list handed to artAdapter; each loaded page is appended, so it grows until a refresh
     * clears it.
     */
    private List<NewsBean> newsBeans = new ArrayList<>();
    /**
     * One-based news page sent as the "page" parameter: it starts at 1, each load-more adds one
     * (1, then 2, then 3), and a refresh sets it back to 1.
     */
    private int page;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_alsania, null);
        activity = getActivity();
        // Binding must come after inflation, since the bound fields are looked up in viewParent
        // and stay null until this call.
        unbinder = ButterKnife.bind(this, viewParent);
        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(false);
        immersionBar.flymeOSStatusBarFontColor(android.R.color.black);
        immersionBar.statusBarDarkFont(true);
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
        // Top padding equal to the status bar height keeps the top layout below the status bar,
        // since fitsSystemWindows is off.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);

        // Both adapters must exist before the listeners and the initial load below, which call
        // notifyDataSetChanged on them.
        initYs();
        initArt();
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // After a 2000 ms delay the page number goes up and the next page is requested;
                // finishLoadmore runs as soon as the request starts, not when its response
                // arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getNews();
                        refreshlayout.finishLoadmore();//结束加载动画
                    }
                }, 2000);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both lists are cleared before being requested again, because the callbacks only
                // append and would otherwise repeat the old items.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新
                        page = 1;//第一页
                        newsBeans.clear();
                        artAdapter.notifyDataSetChanged();//数据更新
                        getNews();
                        //刷新
                        goods.clear();
                        goodsAdapter.notifyDataSetChanged();//数据更新
                        getYs();
                        refreshlayout.finishRefresh();//结束加载动画
                    }
                }, 2000);
            }
        });

        // First load, done directly without the 2000 ms delay: news page 1 and the full goods
        // list.
        page = 1;
        newsBeans.clear();
        artAdapter.notifyDataSetChanged();//数据更新
        getNews();

        goods.clear();
        goodsAdapter.notifyDataSetChanged();//数据更新
        getYs();
        return viewParent;
    }

    /**
     * Requests the presale goods with an empty parameter map and appends the whole returned list
     * in one step.
     */
    private void getYs() {
        RequestManager.getInstance(activity).requestAsyn(ReqConstants.GOODS_YS, 1, new HashMap<String, Object>(), new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The raw result is turned into a string and parsed by fastjson into a list
                // envelope of SearchGoodsBean.
                BaseRequestListInfo<SearchGoodsBean> baseRequestListInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<SearchGoodsBean>>() {
                });

                // Only code "1" with non-null data changes the list; other codes, null data and
                // failures (onReqFailed is empty) leave it as it was.
                if (baseRequestListInfo.getCode().equals("1")) {//成功
                    if (baseRequestListInfo.getData() != null) {
                        goods.addAll(baseRequestListInfo.getData());
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }

    /*加载新闻数据*/
    private void getNews() {
        // The current value of page is read when the request is built, so load-more must raise it
        // before calling this method.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        RequestManager.getInstance(activity).requestAsyn(ReqConstants.NEWS, 1, paramsMap, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestListInfo<NewsBean> baseRequestListInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<NewsBean>>() {
                });

                // As in getYs, only code "1" with non-null data appends, here to newsBeans.
                if (baseRequestListInfo.getCode().equals("1")) {//成功
                    if (baseRequestListInfo.getData() != null) {
                        newsBeans.addAll(baseRequestListInfo.getData());
                        artAdapter.notifyDataSetChanged();
                    }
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
        // Each time the fragment is shown again after being hidden, the same status-bar settings
        // from onCreateView are applied again.
        if (!hidden) {
            if (immersionBar != null) {
                immersionBar.flymeOSStatusBarFontColor(android.R.color.black);
                immersionBar.statusBarDarkFont(true);
                immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
            }
        }
    }

    private void initYs() {
        rv_ys.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The click position indexes the goods list passed to the adapter and supplies the id,
        // images and video extras for the details screen.
        goodsAdapter = new AlsaniaYSGoodsAdapter(activity, goods, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                //详情页
                AppUtils.startActivity(activity, new Intent(activity, GoodsDetailsActivity.class).putExtra("id", goods.get(position).getGoods_id()).putExtra("imgs", goods.get(position).getImages()).putExtra("video", goods.get(position).getVediofile()), false);
            }
        });
        rv_ys.setAdapter(goodsAdapter);
    }

    private void initArt() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//方向
        rv_art.setLayoutManager(mLayoutManager);
        // Nested scrolling is turned off on the news list.
        rv_art.setNestedScrollingEnabled(false);
        artAdapter = new AlsaniaArtAdapter(activity, newsBeans, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                //资讯详情页
                AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class).putExtra("title", newsBeans.get(position).getTitle()).putExtra("content", newsBeans.get(position).getContent()), false);
            }
        });
        rv_art.setAdapter(artAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinding nulls the bound view fields; a second unbind would throw, since the binding
        // clears its target on the first call.
        unbinder.unbind();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
