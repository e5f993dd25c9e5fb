/*
 * City picker screen that fills a chip list from a delivery-area request and can also report the
 * device's own location. On start it posts "api/index/api_pie" and, separately, asks for location
 * and storage permissions; the two run independently and either may finish first. initData
 * flattens the response into cityBeans, and initFlowLayout makes one TextView chip per entry.
 * Tapping a chip posts its area name on "choose_city" and finishes. When permissions are granted,
 * location() runs a one-shot AMap fix that stores province, city and district, shows the district
 * in tv_city and enables a tap there to post them on "location". onDestroy stops and releases the
 * location client.
 */
package com.alsania.app.ui.activity.home;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.City1Bean;
import com.alsania.app.bean.CityBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.LogUtils;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;
import com.alsania.app.weight.FlowLayout;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市页
 */
public class CityActivity extends BaseTitleActivity {

    /**
     * Holds one chip per cityBeans entry, added by initFlowLayout.
     */
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    /**
     * Shows the located district; its click listener does something only after a successful fix.
     */
    @BindView(R.id.tv_city)
    TextView tv_city;
    //定位
    private AMapLocationClient mLocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption;
    private Activity activity;
    private String province;
    private String city;
    private String district;
    /**
     * Flattened area list; initData appends to it and nothing clears it.
     */
    private List<CityBean> cityBeans = new ArrayList<>();
    /**
     * Parallel to cityBeans: textViews[i] shows cityBeans.get(i).
     */
    private TextView[] textViews;
    /**
     * Set to true only by a successful fix. It stays false if permissions are denied or location
     * fails, and the tv_city tap checks it.
     */
    private boolean isLocaition = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city;
    }

    // 声明定位回调监听器
    private AMapLocationListener mLocationListener;

    @Override
    protected void initView(Bundle bundle) {
        activity = this;

        // The city name is appended to this title once location succeeds.
        setOnTitle("当前城市-");
        setIBtnLeft(R.mipmap.icon_back);
        getPei();
        // If every permission is granted, location starts. If any is denied, only a toast is
        // shown, and tv_city stays inert because isLocaition never becomes true.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE")
                .onGranted(permissions -> {
                    location();
                })
                .onDenied(permissions -> {
                    MyToast.showCenterShort(activity, "请授予相关权限");
                })
                .start();
        tv_city.setOnClickListener(v -> {
            // Before a fix, province, city and district are still unset, so the tap is ignored.
            if (isLocaition) {
                Map<String, String> map = new HashMap<>();
                map.put("province", province);
                map.put("city", city);
                map.put("district", district);
                // Sends a JSON object with the keys province, city and district.
                LiveEventBus.get("location").post(JSON.toJSONString(map));
                AppUtils.finishActivity(activity);
            }
        });
    }

    //获取城市配送数据
    private void getPei() {
        RestClient.builder()
                .url("api/index/api_pie")
                .success(response -> {
                    // Parses the whole body as a list response of City1Bean.
                    BaseListResponse<City1Bean> model = JSON.parseObject(response
                            , new TypeReference<BaseListResponse<City1Bean>>() {
                            });
                    // With no data, no chips are built. The error and failure callbacks below are
                    // empty, so a failed request leaves the list empty with no message.
                    if (model.getData() != null) {
                        List<City1Bean> list = model.getData();
                        initData(list);
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    // Shows the progress dialog for the length of the request.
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

    private void initData(List<City1Bean> list) {
        // Each City1Bean with a citylist adds one CityBean per child, keeping the parent name as
        // city and the child name as area. For example, two parents with 3 and 2 children give 5
        // chips; a parent without a citylist gives none.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCitylist() != null) {
                for (int j = 0; j < list.get(i).getCitylist().size(); j++) {
                    CityBean bean = new CityBean();
                    bean.setCity(list.get(i).getName() + "");
                    bean.setArea(list.get(i).getCitylist().get(j).getName());
                    cityBeans.add(bean);
                }
            }
        }
        // Chips are built from the whole of cityBeans, not just from this response.
        initFlowLayout();
    }

    private void initFlowLayout() {
        textViews = new TextView[cityBeans.size()];
        // One shared params object for every chip: wrap-content width, 30dp height, and 10dp
        // margins left and right.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dip2px(this, 30));
        margin.setMargins(ScreenUtils.dip2px(this, 10), 0,
                ScreenUtils.dip2px(this, 10), 0);
        for (int i = 0; i < textViews.length; i++) {
            TextView tv = new TextView(this);
            // 15dp of horizontal padding inside each chip, on a rounded stroked background.
            tv.setPadding(ScreenUtils.dip2px(this, 15), 0,
                    ScreenUtils.dip2px(this, 15), 0);
            tv.setTextColor(Color.parseColor("#262626"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setText(cityBeans.get(i).getArea());
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setLines(1);
            tv.setBackgroundResource(R.drawable.round_stroke_bg_line_5);
            textViews[i] = tv;
            flowlayout.addView(textViews[i], margin);
        }
        // Listeners are attached in a second pass. finalI copies the index because a lambda can
        // only capture an effectively final variable.
        for (int i = 0; i < textViews.length; i++) {
            int finalI = i;
            textViews[i].setOnClickListener(v -> {
                // Sends only the area name, the child entry's name, not the parent city.
                LiveEventBus.get("choose_city").post("" + cityBeans.get(finalI).getArea());
                AppUtils.finishActivity(activity);
            });
        }
    }

    private void location() {
        // The dialog is closed in the listener after a non-null result, whether the fix succeeded
        // or failed.
        showDialog();
        //初始化定位
        mLocationListener = location -> {
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    // Marks the stored fields as valid for the tv_city tap.
                    isLocaition = true;
                    //定位成功回调信息，设置相关消息
                    mLocationClient.stopLocation();
                    LogUtils.e("定位成功" + location.getAddress());
                    LogUtils.e("定位成功===>" + location.toString());
                    province = location.getProvince();
                    city = location.getCity();
                    district = location.getDistrict();
                    tv_city.setText("" + district);
                    setOnTitle("当前城市-" + city);
                } else {
                    MyToast.showCenterShort(activity, "定位失败");
                    LogUtils.e("AmapError" + "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
                closeDialog();
            }
        };
        // Created with the application context rather than the activity.
        mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3 * 60 * 1000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 销毁时停止并释放定位
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is null if location() never ran, for example when permissions were denied.
        if (null != mLocationClient) {
            //取消定位
            mLocationClient.stopLocation();
            //销毁定位服务
            mLocationClient.onDestroy();
        }
    }

}
