/*
 * Drives the home screen. It fills a category menu, two goods grids and a banner from server
 * responses, picking the store by the user's district. When the view is created it wires the
 * adapters, starts a one-second handler tick and asks for permissions. If they are granted, one
 * location fix sets the district label, checks coverage through che_pei and calls getStore.
 * getStore saves the store to preferences, then calls getCate and getHome, which refill the shared
 * lists and notify the adapters. LiveEventBus "location" and "choose_city" events re-enter this
 * path, with isLocation deciding whether a later fix may overwrite the district label.
 */
package com.alsania.app.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseFragment;
import com.alsania.app.bean.BannerBean;
import com.alsania.app.bean.CateBean;
import com.alsania.app.bean.GoodsBean;
import com.alsania.app.bean.HomeBean;
import com.alsania.app.bean.HomeCateBean;
import com.alsania.app.bean.StoreBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.ui.activity.WebviewUrlActivity;
import com.alsania.app.ui.activity.home.CateActivity;
import com.alsania.app.ui.activity.home.CateGoodsActivity;
import com.alsania.app.ui.activity.home.CityActivity;
import com.alsania.app.ui.activity.home.GoodsDetailsActivity;
import com.alsania.app.ui.activity.home.MessageActivity_old;
import com.alsania.app.ui.activity.home.SearchActivity;
import com.alsania.app.ui.adapter.HomeMenuAdapter;
import com.alsania.app.ui.adapter.HomeYsAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.LoadingDialog;
import com.alsania.app.utils.LogUtils;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The list fields are changed in place with clear and addAll, never reassigned, because the
 * adapters and the banner were handed these same list objects.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.layout_top)
    LinearLayout layout_top;//顶部
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;
    @BindView(R.id.rv_ys)
    RecyclerView rv_ys;
    @BindView(R.id.rv_yz)
    RecyclerView rv_yz;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.refresh)
    RefreshLayout refresh;

    /**
     * Backs the four-column menu grid. The menu's position 7 does not read from this list; it
     * opens the full category screen instead.
     */
    private List<CateBean> cateBeans = new ArrayList<>();
    private HomeMenuAdapter menuAdapter;
    private HomeYsAdapter ysAdapter, yzAdapter;
    /**
     * Backs rv_ys. The handler tick reads this list to refresh rows whose goods_type is "2".
     */
    private List<GoodsBean> ysGoods = new ArrayList<>();
    private List<GoodsBean> yzGoods = new ArrayList<>();
    private List<BannerBean> bannerBeans = new ArrayList<>();

    /**
     * Shown for the duration of getHome and of a location request. It is closed when the request
     * ends or when a non-null location callback arrives.
     */
    private Dialog mDialog;
    /**
     * Captured in onCreateView and used by every click and request callback. It is null until the
     * view has been created.
     */
    private Activity activity;
    private ImmersionBar immersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's layout params are not resolved against the container. The
        // fragment host still attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_home, null);
        activity = getActivity();
        ButterKnife.bind(this, view);
        // Kept in a field so onHiddenChanged can re-apply the same status bar settings later.
        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(android.R.color.white)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        // With fitsSystemWindows(false) content draws under the status bar, so the top bar is
        // pushed down by exactly the status bar height.
        layout_top.setPadding(0,ScreenUtils.getStatusBarHeight(activity),0,0);
        // Must exist before initView, because getPermission can reach location(), and location()
        // calls mDialog.show().
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        initView();
        return view;
    }

    private void initView() {

        rv_menu.setLayoutManager(new GridLayoutManager(activity, 4));
        // Stops this grid from taking part in nested scrolling, leaving scroll gestures to the
        // enclosing layout.
        rv_menu.setNestedScrollingEnabled(false);
        // In a four-column grid, position 7 is the last cell of the second row; it opens
        // CateActivity. Any other position passes its CateBean to CateGoodsActivity with request
        // code 1.
        menuAdapter = new HomeMenuAdapter(activity, 1, cateBeans, (view, pos) -> {
            if (pos == 7) {
                AppUtils.startActivityForResult(activity, new Intent(activity, CateActivity.class), 1, false);
            } else {
                AppUtils.startActivityForResult(activity, new Intent(activity, CateGoodsActivity.class)
                        .putExtra("cate", cateBeans.get(pos)), 1, false);
            }
        });
        rv_menu.setAdapter(menuAdapter);

        rv_ys.setLayoutManager(new GridLayoutManager(activity, 2));
        // Passes the tapped item's images, video file and goods id to the detail screen. Unlike
        // the other two grids, rv_ys keeps nested scrolling enabled.
        ysAdapter = new HomeYsAdapter(activity, ysGoods, (view, pos) -> {
            AppUtils.startActivity(activity, new Intent(activity, GoodsDetailsActivity.class)
                    .putExtra("imgs",ysGoods.get(pos).getImages())
                    .putExtra("video",ysGoods.get(pos).getVediofile())
                    .putExtra("id",ysGoods.get(pos).getGoods_id()), false);
        });
        rv_ys.setAdapter(ysAdapter);
        // Schedules the first tick one second from now. Each tick then schedules the next until
        // isStop is set.
        handler.sendEmptyMessageDelayed(0, 1000);

        rv_yz.setLayoutManager(new GridLayoutManager(activity, 2));
        rv_yz.setNestedScrollingEnabled(false);
        yzAdapter = new HomeYsAdapter(activity, yzGoods, (view, pos) -> {
            AppUtils.startActivity(activity, new Intent(activity, GoodsDetailsActivity.class)
                    .putExtra("imgs",yzGoods.get(pos).getImages())
                    .putExtra("video",yzGoods.get(pos).getVediofile())
                    .putExtra("id",yzGoods.get(pos).getGoods_id()), false);
        });
        rv_yz.setAdapter(yzAdapter);

        // Runs after all adapters exist, since the granted path can end in getStore notifying
        // them.
        getPermission();

        // Reloads menu and home data without re-resolving the store. finishRefresh(500) ends the
        // animation after 500 ms whether or not the requests have returned.
        refresh.setOnRefreshListener((layout) -> {
            getCate();
            getHome();
            layout.finishRefresh(500);
        });

        // The payload is a JSON object with province, city and district keys. It follows the same
        // steps as a GPS fix and sets isLocation back to true. An empty payload is ignored.
        LiveEventBus.get("location").observe(this, o -> {
            if (!TextUtils.isEmpty(o.toString())) {
                isLocation = true;
                HashMap<String, String> map = JSON.parseObject(o.toString(), new TypeReference<HashMap<String, String>>() {
                });

                checkPei(map.get("province"), map.get("city"), map.get("district"));

                tv_city.setText(map.get("district"));
                getStore(map.get("district"));
            }
        });

        // A manual choice clears isLocation, so a GPS fix that arrives later will not overwrite
        // the chosen city. The city string also becomes the area sent to getStore.
        LiveEventBus.get("choose_city").observe(this, o -> {
            isLocation = false;
            String city = TextUtils.isEmpty(o.toString()) ? "" : o.toString();
            tv_city.setText(city);
            getStore(city);
        });

    }

    /**
     * One handler serves five views. The two "more" links open the same CateGoodsActivity, told
     * apart by the extra type value, 1 for ys and 2 for yz.
     */
    @OnClick({R.id.tv_search, R.id.tv_city, R.id.tv_more_ys, R.id.tv_more_yz, R.id.iv_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                AppUtils.startActivity(activity, new Intent(activity, CityActivity.class), false);
                break;
            case R.id.tv_search:
                AppUtils.startActivityForResult(activity, new Intent(activity, SearchActivity.class), 1, false);
                break;
            case R.id.tv_more_ys:
                AppUtils.startActivityForResult(activity, new Intent(activity, CateGoodsActivity.class)
                        .putExtra("type", 1), 1, false);
                break;
            case R.id.tv_more_yz:
                AppUtils.startActivityForResult(activity, new Intent(activity, CateGoodsActivity.class)
                        .putExtra("type", 2), 1, false);
                break;
            case R.id.iv_message:
                AppUtils.startActivity(activity, new Intent(activity, MessageActivity_old.class), false);
                break;
        }
    }

    /**
     * On success with non-null data the menu list is replaced; a null inner list leaves the menu
     * empty. Errors and failures are ignored, so the menu keeps its previous items.
     */
    private void getCate() {
        RestClient.builder()
                .url("api/index/Showlist")
                .success((response) -> {
                    BaseDataResponse<HomeCateBean> bean = JSON.parseObject(response, new TypeReference<BaseDataResponse<HomeCateBean>>() {
                    });
                    if (bean.getData() != null) {
                        cateBeans.clear();
                        if (bean.getData().getData() != null) {
                            cateBeans.addAll(bean.getData().getData());
                        }
                        menuAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .post();
    }

    /**
     * Refills both goods grids and the banner from one response. The loading dialog is shown for
     * the whole request.
     */
    private void getHome() {
        RestClient.builder()
                .url("api/index/index")
                .success((response) -> {
                    BaseDataResponse<HomeBean> bean = JSON.parseObject(response, new TypeReference<BaseDataResponse<HomeBean>>() {
                    });
                    if (bean.getData() != null) {
                        ysGoods.clear();
                        if (bean.getData().getRandomlist() != null) {
                            ysGoods.addAll(bean.getData().getRandomlist());
                        }
                        ysAdapter.notifyDataSetChanged();
                        yzGoods.clear();
                        if (bean.getData().getNewList() != null) {
                            yzGoods.addAll(bean.getData().getNewList());
                        }
                        yzAdapter.notifyDataSetChanged();

                        // The banner changes only when both newList and bannerlist are non-null.
                        // Otherwise the previous banner pages stay as they were.
                        if (bean.getData().getNewList() != null && bean.getData().getBannerlist() != null) {
                            bannerBeans.clear();
                            bannerBeans.addAll(bean.getData().getBannerlist());
                            // For example, a bannerlist of 3 items shows the banner and rebuilds
                            // its pages, while an empty list hides it.
                            if (bannerBeans.size() > 0) {
                                banner.setVisibility(View.VISIBLE);
                                iniBanner();
                                banner.notifyDataSetChanged();
                            } else {
                                banner.setVisibility(View.GONE);
                                // Any exception from notifying the hidden banner is swallowed, so
                                // an empty list never aborts the rest of the callback.
                                try {
                                    banner.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        mDialog.show();
                    }

                    @Override
                    public void onRequestEnd() {
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();
    }

    /**
     * Rebuilds the banner pages over bannerBeans each time it is called, with centred indicator
     * dots and looping auto-turn every 5000 ms. A click on type "1" opens a web view with that
     * item's title and url. Any other type treats url as a goods id. Items with an empty url
     * ignore clicks.
     */
    private void iniBanner() {
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_banner;
            }
        }, bannerBeans).setPageIndicator(new int[]{R.drawable.dot_banner, R.drawable.dot_banner_sel})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener((index) -> {
                    if (bannerBeans.get(index).getType().equals("1")) {
                        if (!TextUtils.isEmpty(bannerBeans.get(index).getUrl())) {
                            AppUtils.startActivity(activity, new Intent(activity, WebviewUrlActivity.class)
                                    .putExtra("title", TextUtils.isEmpty(bannerBeans.get(index).getTitle()) ? "" : bannerBeans.get(index).getTitle())
                                    .putExtra("url", TextUtils.isEmpty(bannerBeans.get(index).getUrl()) ? "" : bannerBeans.get(index).getUrl()), false);
                        }
                    } else {
                        if (!TextUtils.isEmpty(bannerBeans.get(index).getUrl())) {
                            AppUtils.startActivity(activity, new Intent(activity, GoodsDetailsActivity.class)
                                    .putExtra("id", bannerBeans.get(index).getUrl()), false);
                        }
                    }
                }).startTurning(5000).setCanLoop(true);
    }

    /**
     * Five permissions are requested together. Location starts only on the granted path; denial
     * shows a toast instead.
     */
    private void getPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .onGranted(permissions -> {
                    location();
                })
                .onDenied(permissions -> {
                    MyToast.showCenterShort(activity, "请授予相关权限");
                })
                .start();
    }

    /**
     * 判断是否在配送范围
     */
    private void checkPei(String province, String city, String area) {
        // The area is sent under the district key, matching the keys read from the "location"
        // event.
        HashMap<String, String> map = new HashMap<>();
        map.put("province", province);//省
        map.put("city", city);//市
        map.put("district", area);//区
        RestClient.builder()
                .url("api/index/che_pei")
                .params(map)
                .success((response) -> {

                    BaseDataResponse<Boolean> bean = JSON.parseObject(response, new TypeReference<BaseDataResponse<Boolean>>() {
                    });
                    // A toast is shown only when the server answers false; a true answer shows
                    // nothing.
                    if (!bean.getData()) {
                        MyToast.showCenterShort(activity, "您当前定位不在配送范围内");
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .post();
    }

    /**
     * Kept in a field so the listener can stop it after a fix and onDestroy can release it. It
     * stays null if permissions are never granted.
     */
    private AMapLocationClient mLocationClient = null;//声明AMapLocationClient类对象
    //声明定位回调监听器
    private AMapLocationListener mLocationListener;
    private AMapLocationClientOption mLocationOption = null;//声明AMapLocationClientOption对象

    /**
     * Starts true so the first GPS fix is applied. choose_city sets it to false and the "location"
     * event sets it back to true.
     */
    private boolean isLocation = true;
    /**
     * Requests a single high-accuracy fix and shows the loading dialog until the callback arrives.
     * The interval is set to 180 * 1000 = 180000 ms alongside once mode.
     */
    private void location() {
        mDialog.show();
        //初始化定位回调监听器
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null != location) {
                    // Error code 0 means a fix was obtained. Any other code is only logged, and
                    // the district, store and coverage are left unchanged.
                    if (location.getErrorCode() == 0) {
                        // Stopped right after a good fix so no further callbacks arrive.
                        mLocationClient.stopLocation();
                        // If the user chose a city before the fix arrived, the label is not
                        // changed and no coverage check or store lookup is made.
                        if (isLocation) {
                            tv_city.setText(location.getDistrict() + "");
                            checkPei(location.getProvince(), location.getCity(), location.getDistrict());
                            getStore(location.getDistrict() + "");
                        }
                    } else {
                        //定位失败
                        LogUtils.e("AmapError location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                    }
                    // Closes the dialog after both a good fix and an error. A null location leaves
                    // it open.
                    LoadingDialog.closeDialog(mDialog);
                }
            }
        };
        //初始化AMapLocationClient,并绑定监听
        mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(180 * 1000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /*
     * 根据区域获取门店
     * */
    private void getStore(String area) {
        // Looks up the store for an area and saves it, then reloads the content. Null data saves
        // nothing and triggers no reload.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("area", area);
        RestClient.builder()
                .url("api/index/getStore")
                .params(maps)
                .success((response) -> {
                    BaseDataResponse<StoreBean> bean = JSON.parseObject(response, new TypeReference<BaseDataResponse<StoreBean>>() {
                    });
                    // Empty store id or name is saved as an empty string. getCate and getHome run
                    // only after both values are saved.
                    if (bean.getData() != null) {
                        StoreBean storeBean = bean.getData();
                        DBSharedPreferences.getPreferences().saveResultString("store_id", TextUtils.isEmpty(storeBean.getStore_id()) ? "" : storeBean.getStore_id());
                        DBSharedPreferences.getPreferences().saveResultString("store_name", TextUtils.isEmpty(storeBean.getName()) ? "" : storeBean.getName());

                        getCate();
                        getHome();
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .post();
    }

    /**
     * An inner, non-static class, so updateUI can use the fragment's activity when loading each
     * banner image.
     */
    public class LocalImageHolderView extends Holder<BannerBean> {
        private ImageView imageView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // Looks up banner_img inside each item_home_banner page.
            imageView = (ImageView) itemView.findViewById(R.id.banner_img);
        }

        @Override
        public void updateUI(BannerBean data) {
            GlideUtils.glideLoad(activity, data.getImage(), imageView);
        }
    }

    /**
     * Set in onDestroy. After that a tick no longer schedules the next one, though one message
     * already queued may still run once.
     */
    private boolean isStop = false;
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each tick sends notifyItemChanged with payload "1" for every ys item whose
            // goods_type is "2", leaving other rows alone. For example, with 6 items where items 1
            // and 4 are type "2", each second makes two partial rebinds.
            if (msg.what == 0) {
                if (ysAdapter != null) {
                    for (int i = 0; i < ysAdapter.getItemCount(); i++) {
                        if (ysGoods.get(i).getGoods_type().equals("2")) {
                            ysAdapter.notifyItemChanged(i, "1");
                        }
                    }
                }
                if (!isStop) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    /**
     * Stops the tick loop and releases the location client if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        isStop = true;

        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment becomes visible again, the same immersion settings used in
        // onCreateView are applied again.
        if (!hidden) {
            immersionBar.fullScreen(false)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(false)
                    .flymeOSStatusBarFontColor(android.R.color.white)
                    .keyboardEnable(true)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        }
    }
}
