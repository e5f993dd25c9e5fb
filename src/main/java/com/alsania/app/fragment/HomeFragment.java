/*
 * Builds the home screen: a category menu grid, an image banner and two two-column goods grids,
 * all filled from two JSON endpoints, plus a district label set from a one-shot location fix.
 * onCreateView wires the views and adapters first, then fires getCate and getHome, whose callbacks
 * append into the same list objects the adapters and banner were built with and then notify them.
 * Pull-to-refresh empties those lists and repeats both requests. Each location fix writes the
 * district and asks the server through checkPei whether it lies in the delivery area; a city
 * picked in CityActivity can trigger the same check. On API 23 and later, runtime permissions are
 * checked and requested through reflection.
 */
package com.alsania.app.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alsania.app.R;
import com.alsania.app.activity.Webview1Activity;
import com.alsania.app.activity.home.CateActivity;
import com.alsania.app.activity.home.CateGoodsActivity;
import com.alsania.app.activity.home.CityActivity;
import com.alsania.app.activity.home.GoodsDetailsActivity;
import com.alsania.app.activity.home.MessageActivity;
import com.alsania.app.activity.home.SearchActivity;
import com.alsania.app.adapter.HomeMenuAdapter;
import com.alsania.app.adapter.HomeYsAdapter;
import com.alsania.app.base.BaseFragment;
import com.alsania.app.bean.BannerBean;
import com.alsania.app.bean.CateBean;
import com.alsania.app.bean.GoodsBean;
import com.alsania.app.bean.HomeBean;
import com.alsania.app.bean.HomeCateBean;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;
import com.alsania.app.weight.ProgressDialog;
import com.alsania.app.weight.divider.GridDividerItemDecoration2_15_5;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener so the search box, message icon, city label and both "more"
 * labels share one onClick dispatcher.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Fields below are bound by ButterKnife in onCreateView; unbinder.unbind() in onDestroy clears
     * them, which is why getHome's callback checks banner for null.
     */
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;

    @BindView(R.id.rv_ys)
    RecyclerView rv_ys;
    @BindView(R.id.tv_more_ys)
    TextView tv_more_ys;
    @BindView(R.id.rv_yz)
    RecyclerView rv_yz;
    @BindView(R.id.tv_more_yz)
    TextView tv_more_yz;

    @BindView(R.id.refresh)
    RefreshLayout refresh;

    private View viewParent;
    private Unbinder unbinder;
    private Activity activity;
    private ImmersionBar immersionBar;
    /**
     * Shared by getHome and location(); whichever callback finishes first dismisses it.
     */
    private ProgressDialog progressDialog;

    private HomeMenuAdapter menuAdapter;
    private HomeYsAdapter ysAdapter;
    /**
     * Both goods grids use HomeYsAdapter, each over its own list.
     */
    private HomeYsAdapter yzAdapter;

    /**
     * These list objects are handed to the adapters once and never reassigned, so callbacks must
     * mutate them in place and then call notifyDataSetChanged.
     */
    private List<GoodsBean> ysGoods = new ArrayList<>();
    private List<GoodsBean> yzGoods = new ArrayList<>();

    /**
     * Passed to the banner in iniBanner and indexed by the banner's click position, so it must
     * match the shown pages.
     */
    private List<BannerBean> bannerBeans = new ArrayList<>();
    private List<CateBean> cateBeans = new ArrayList<>();

    /**
     * Replaced on every location() call; the previous client is stopped and destroyed first.
     */
    private AMapLocationClient mLocationClient; //声明mLocationClient对象
    private AMapLocationListener mLocationListener ; //声明AMapLocationListener监听器
    private AMapLocationClientOption mLocationOption = null; // 声明AMapLocationClientOption对象


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_home, null);
        activity = getActivity();
        // Binding must come before any use of the view fields below.
        unbinder = ButterKnife.bind(this, viewParent);
        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(false);
        immersionBar.flymeOSStatusBarFontColor(android.R.color.white);
        immersionBar.statusBarDarkFont(false);
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
        // Pads the header by the status bar height so its content sits below the status bar.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity),0,0);
        progressDialog = new ProgressDialog(activity, "");
        // Adapters are created before any request is sent, because the request callbacks call
        // notifyDataSetChanged on them.
        initMenu();
        initYs();
        initYz();
        getCate();
        getHome();
        // location() tears down any existing client before making a new one, so the further calls
        // below replace this fix rather than add a second client.
        location();
        try {
            // isNeedCheck is true on creation, so on API 23+ the permission check runs; it is set
            // false only after a denied request.
            if (Build.VERSION.SDK_INT >= 23) {
                if (isNeedCheck) {
                    checkPermissions(needPermissions);
                } else {
                    location();
                }
            } else {
                location();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload starts 2000 ms after the pull; finishRefresh is called as soon as the
                // requests are sent, not when their responses arrive.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cateBeans.clear();
                        menuAdapter.notifyDataSetChanged();
                        ysGoods.clear();
                        ysAdapter.notifyDataSetChanged();
                        yzGoods.clear();
                        yzAdapter.notifyDataSetChanged();
                        // The banner stays hidden until a new getHome response calls iniBanner,
                        // which makes it visible again.
                        banner.stopTurning();
                        banner.setVisibility(View.GONE);
                        bannerBeans.clear();
                        getCate();
                        getHome();
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        tv_search.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_more_ys.setOnClickListener(this);
        tv_more_yz.setOnClickListener(this);
        return viewParent;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_search) {
            AppUtils.startActivity(activity, new Intent(activity, SearchActivity.class), false);
        } else if (v == tv_city) {
            // Request code 1; the result is handled in onActivityResult by result code only.
            startActivityForResult(new Intent(activity, CityActivity.class), 1);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else if (v == tv_more_ys) {
            // The ys grid's "more" label passes type 1 and the yz grid's passes type 2 to the same
            // CateGoodsActivity.
            AppUtils.startActivity(activity, new Intent(activity, CateGoodsActivity.class).putExtra("type", 1), false);
        } else if (v == tv_more_yz) {
            AppUtils.startActivity(activity, new Intent(activity, CateGoodsActivity.class).putExtra("type", 2), false);
        } else if (v == iv_message) {
            AppUtils.startActivity(activity, new Intent(activity, MessageActivity.class), false);
        }
    }

    private void getCate() {
        // Sends an empty parameter map; failures are ignored and leave the menu as it was.
        RequestManager.getInstance(activity).requestAsyn("api/index/Showlist", 1, new HashMap<String, Object>(), new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo<HomeCateBean> data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<HomeCateBean>>() {
                });
                // Only code "1" is treated as success, and only a non-empty list is appended;
                // anything else leaves cateBeans unchanged without notice.
                if (data.getCode().equals("1")) {
                    if (data.getData() != null && data.getData().getData() != null && data.getData().getData().size() > 0) {
                        cateBeans.addAll(data.getData().getData());
                        menuAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }

    private void getHome() {
        // Shown here and dismissed in both success and failure callbacks.
        progressDialog.show();
        RequestManager.getInstance(activity).requestAsyn("api/index/index", 1, new HashMap<String, Object>(), new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                // A response arriving after onDestroy finds the bound views cleared, so it returns
                // before touching any view.
                if (banner == null) {
                    return;
                }
                BaseRequestInfo<HomeBean> data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<HomeBean>>() {
                });
                if (data.getCode().equals("1")) {
                    if (data.getData() != null) {
                        // randomlist feeds the ys grid and newList the yz grid; each is appended
                        // only when non-empty.
                        if (data.getData().getRandomlist() != null && data.getData().getRandomlist().size() > 0) {
                            ysGoods.addAll(data.getData().getRandomlist());
                            ysAdapter.notifyDataSetChanged();
                        }
                        if (data.getData().getNewList() != null && data.getData().getNewList().size() > 0) {
                            yzGoods.addAll(data.getData().getNewList());
                            yzAdapter.notifyDataSetChanged();
                        }
                        // The banner is built only when newList is non-null and bannerlist is
                        // non-empty.
                        if (data.getData().getNewList() != null && data.getData().getBannerlist() != null && data.getData().getBannerlist().size() > 0) {
                            bannerBeans.addAll(data.getData().getBannerlist());
                            iniBanner();
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the white-font status bar setup from onCreateView each time the fragment is
        // shown again.
        if (!hidden && immersionBar != null) {
            immersionBar.flymeOSStatusBarFontColor(android.R.color.white);
            immersionBar.statusBarDarkFont(false);
            immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
        }
    }

    private void initYz() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height from content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        rv_yz.setLayoutParams(layoutParams);
        rv_yz.setLayoutManager(new GridLayoutManager(activity, 2));
        rv_yz.addItemDecoration(new GridDividerItemDecoration2_15_5(activity));
        // With nested scrolling off, the grid does not handle scroll gestures itself.
        rv_yz.setNestedScrollingEnabled(false);
        yzAdapter = new HomeYsAdapter(activity, yzGoods, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int postion) {
                // Passes the tapped item's images, video file and goods id to the detail screen.
                AppUtils.startActivity(activity, new Intent(activity, GoodsDetailsActivity.class).putExtra("imgs", yzGoods.get(postion).getImages()).putExtra("video",yzGoods.get(postion).getVediofile()).putExtra("id", yzGoods.get(postion).getGoods_id()), false);
            }
        });
        rv_yz.setAdapter(yzAdapter);
    }


    private void initYs() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        rv_ys.setLayoutParams(layoutParams);
        rv_ys.setLayoutManager(new GridLayoutManager(activity, 2));
        rv_ys.addItemDecoration(new GridDividerItemDecoration2_15_5(activity));
        rv_ys.setNestedScrollingEnabled(false);
        ysAdapter = new HomeYsAdapter(activity, ysGoods, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int postion) {
                AppUtils.startActivity(activity, new Intent(activity, GoodsDetailsActivity.class).putExtra("imgs", ysGoods.get(postion).getImages()).putExtra("video",ysGoods.get(postion).getVediofile()).putExtra("id", ysGoods.get(postion).getGoods_id()), false);
            }
        });
        rv_ys.setAdapter(ysAdapter);
    }

    private void initMenu() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        rv_menu.setLayoutParams(layoutParams);
        // Four columns, so menu positions 0 to 3 form the first row and 4 to 7 the second.
        rv_menu.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_menu.setNestedScrollingEnabled(false);
        menuAdapter = new HomeMenuAdapter(activity, 1, cateBeans, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int postion) {
                // Position 7, the last cell of the second row, opens the full category page; every
                // other position opens goods for cateBeans at that position.
                if (postion == 7) {
                    AppUtils.startActivity(activity, new Intent(activity, CateActivity.class), false);
                } else {
                    AppUtils.startActivity(activity, new Intent(activity, CateGoodsActivity.class).putExtra("cate", (Serializable) cateBeans.get(postion)), false);
                }
            }
        });
        rv_menu.setAdapter(menuAdapter);
    }


    /**
     * Called after each getHome that returns banners; setPages installs bannerBeans as the page
     * list.
     */
    private void iniBanner() {
        banner.setVisibility(View.VISIBLE);
        banner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Holder createHolder(View itemView) {
                                return new LocalImageHolderView(itemView);
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.item_home_banner;
                            }
                        },
                bannerBeans)
                .setPageIndicator(new int[]{R.drawable.dot_banner, R.drawable.dot_banner_sel})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Type "1" opens the url in a web view; any other type treats the url
                        // field as a goods id for the detail screen. A blank url makes a tap do
                        // nothing in either case.
                        if (bannerBeans.get(position).getType().equals("1")) {
                            if (!AppUtils.checkBlankSpace(bannerBeans.get(position).getUrl())) {
                                // A blank title is replaced by an empty string before being passed
                                // on.
                                AppUtils.startActivity(activity, new Intent(activity, Webview1Activity.class).putExtra("title", AppUtils.checkBlankSpace(bannerBeans.get(position).getTitle()) ? "" : bannerBeans.get(position).getTitle()).putExtra("url", AppUtils.checkBlankSpace(bannerBeans.get(position).getUrl()) ? "" : bannerBeans.get(position).getUrl()), false);
                            }
                        } else {
                            if (!AppUtils.checkBlankSpace(bannerBeans.get(position).getUrl())) {
                                AppUtils.startActivity(activity, new Intent(activity, GoodsDetailsActivity.class).putExtra("id", bannerBeans.get(position).getUrl()), false);
                            }
                        }
                    }
                })
                .startTurning(5000)
                .setCanLoop(true);
    }

    /**
     * Page view for one banner entry, inflated from item_home_banner.
     */
    public class LocalImageHolderView extends Holder<BannerBean> {
        private ImageView imageView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.banner_img);
        }

        @Override
        public void updateUI(BannerBean data) {
            // AppUtils.checkUrl turns the stored image value into the address Glide loads.
            Glide.with((Activity) activity).load(AppUtils.checkUrl(data.getImage())).into(imageView);
        }
    }

   //定位
    private void location() {
        // Shown for the fix and dismissed on the first non-null location callback.
        progressDialog.show();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation location) {
                // The dialog closes on any non-null result, but the label and delivery check
                // update only when the error code is 0.
                if (null != location) {
                    if (location.getErrorCode() == 0) {
                        // Stopped after the first good fix, so later callbacks do not repeat the
                        // delivery check.
                        mLocationClient.stopLocation();
                        tv_city.setText(""+location.getDistrict());
                        checkPei(location.getProvince(),location.getCity(),location.getDistrict());

                    }
                    progressDialog.dismiss();
                }
            }
        };
        // Built on the application context rather than the activity.
        mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);
        //单次定位最小时间间隔
        mLocationOption.setInterval(1000*60*3);
        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();
    }

    /**
     * Location, storage and phone-state permissions requested together on API 23+.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    private static final int PERMISSON_REQUESTCODE = 1;
    /**
     * Cleared after a denied request, so the permission check in onCreateView is skipped.
     */
    private boolean isNeedCheck = true;

    @TargetApi(23)
    private void checkPermissions(String... permissions) {
        try {
            // Runs only when both the device and the app's targetSdkVersion are at API 23 (M) or
            // above; otherwise nothing happens here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    try{
                        String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                        // requestPermissions is found by reflection on this fragment's class and
                        // invoked with request code 0; a failure is silently swallowed.
                        Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});
                        method.invoke(this, array, 0);
                    }catch(Throwable e){
                    }
                } else {
                    // With nothing left to request, location starts directly.
                    location();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @TargetApi(23)
    private List<String> findDeniedPermissions(String[] permissions) {
        try{
            List<String> needRequestPermissonList = new ArrayList<String>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                for (String perm : permissions) {
                    // A permission is requested when it is not granted or when a rationale should
                    // be shown. Each granted permission calls location(); with all five granted,
                    // location() runs five times here and once more in checkPermissions, each
                    // replacing the last client.
                    if (checkMySelfPermission(perm) != PackageManager.PERMISSION_GRANTED
                            || shouldShowMyRequestPermissionRationale(perm)) {
                        needRequestPermissonList.add(perm);
                    }else{
                        location();
                    }
                }
            }
            return needRequestPermissonList;
        }catch(Throwable e){
            e.printStackTrace();
        }
        // Returned only if the check throws; checkPermissions treats null like an empty list and
        // starts location.
        return null;
    }


    private int checkMySelfPermission(String perm){
        try{
            Method method = getClass().getMethod("checkSelfPermission", new Class[]{String.class});
            Integer permissionInt = (Integer) method.invoke(this, perm);
            return permissionInt;
        }catch (Throwable e){
        }
        // -1 equals PackageManager.PERMISSION_DENIED, so a failed reflective call counts as
        // denied.
        return -1;
    }

    private boolean shouldShowMyRequestPermissionRationale(String perm){
        try{
            Method method = getClass().getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
            Boolean flag = (Boolean) method.invoke(this, perm);
            return flag;
        }catch (Throwable e){
        }
        // A failed reflective call counts as "no rationale needed".
        return false;
    }

    private boolean verifyPermissions(int[] grantResults) {
        try{
            // Returns false at the first denied result; each granted result before it calls
            // location(). An empty array returns true.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }else{
                    location();
                }
            }
        }catch(Throwable e){
            e.printStackTrace();
        }
        return true;
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only request code PERMISSON_REQUESTCODE is handled.
                if (requestCode == PERMISSON_REQUESTCODE) {
                    if (!verifyPermissions(grantResults)) {
                        showMissingPermissionDialog();
                        // Stops onCreateView from checking again.
                        isNeedCheck = false;
                    }
                }
            }
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    private void showMissingPermissionDialog() {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            StringBuilder builder2 = new StringBuilder();
            builder2.append("当前应用缺少必要权限。");
            builder2.append("\n\n");
            builder2.append("请点击\"设置\"-\"权限\"-打开所需权限");
            builder.setMessage(builder2.toString());
            // Cancelling finishes the host activity.
            builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try{
                        activity.finish();
                    }catch(Throwable e){
                        e.printStackTrace();
                    }
                }
            });
            // Settings opens this app's system detail page so the user can grant permissions
            // there.
            builder.setPositiveButton("设置",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try{
                        startAppSettings();
                    }catch(Throwable e){
                        e.printStackTrace();
                    }
                }
            });
            // Not cancelable, so the user must pick one of the two buttons.
            builder.setCancelable(false);
            builder.show();
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    private void startAppSettings() {
        try{
            // The data URI has the form "package:" plus this app's package name.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            StringBuilder builder = new StringBuilder();
            builder.append("package:");
            builder.append(activity.getPackageName());
            intent.setData(Uri.parse(builder.toString()));
            startActivity(intent);
        }catch(Throwable e){
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views, so late callbacks must check them for null.
        unbinder.unbind();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // Stops and releases the location client if one was created.
        if(null != mLocationClient){
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端。
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 runs the delivery check on the returned province, city and district;
        // result code 3 only updates the label.
        if(resultCode==2){
            checkPei(data.getStringExtra("province"),data.getStringExtra("city"),data.getStringExtra("district"));
        }else  if(resultCode==3) {
            tv_city.setText(""+data.getStringExtra("district"));
        }
    }


    //验证定位是否在配送范围内
    private void checkPei(String province,String city,String district ) {
        // Sends the place names as province, city and district parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        RequestManager.getInstance(activity).requestAsyn("api/index/che_pei", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo data = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<Boolean>>() {
                });
                // On code "1", data holds a Boolean; false shows a centered toast that the
                // location is outside the delivery area. Failures and other codes show nothing.
                if (data.getCode().equals("1")) {
                    boolean b=(Boolean) data.getData();//是否在配送范围
                    if(!b)MyToast.showCenterShort(activity,"您当前定位不在配送范围内");
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }


}
