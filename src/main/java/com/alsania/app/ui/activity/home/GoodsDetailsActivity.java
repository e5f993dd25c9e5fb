/*
 * Shows one product page and runs its cart and purchase flow. On creation it fires three
 * independent POST requests: details, first comment page and system data. Their callbacks fill
 * shared fields and views. The detail callback builds the media pager and label tags, and picks
 * the action buttons by goods type and by store and stock checks. It also sets price, stock and
 * the selected SKU; for multi-spec goods it preselects the first item of each attribute group and
 * matches the joined item ids against the SKU list. Buy and cart clicks check the login flag, then
 * either act at once for single-spec goods or open a bottom sheet that shares attrs, specList,
 * spec_id, goods_sku_id and stock with the page, while goods type "2" gets a handler-driven
 * countdown that ticks each second until onDestroy sets isStop.
 */
package com.alsania.app.ui.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.alsania.app.MyApplication;
import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.base.FragmentVPAdapter;
import com.alsania.app.bean.GoodsCommentBean;
import com.alsania.app.bean.GoodsDetailsBean;
import com.alsania.app.bean.GoodsDetailsLabelBean;
import com.alsania.app.bean.GoodsSpecBean;
import com.alsania.app.bean.ResultGoodsDetailsBean;
import com.alsania.app.bean.SpecBean;
import com.alsania.app.bean.SpecForm;
import com.alsania.app.bean.Spec_attr;
import com.alsania.app.bean.Spec_items;
import com.alsania.app.bean.Spec_list;
import com.alsania.app.bean.SysDataBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.ui.activity.login.LoginActivity;
import com.alsania.app.ui.adapter.GoodsCommentAdapter;
import com.alsania.app.ui.adapter.SpecAdapter;
import com.alsania.app.ui.fragment.GoodsDetailsImgVideoFragment;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;
import com.alsania.app.utils.UnixTimeUtils;
import com.alsania.app.weight.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImmersionBar immersionBar;
    private Activity activity;
    /**
     * Product id from the "id" intent extra. It is sent to every request here, as "goods_id", as
     * "goodsid" to the collect calls and as "uid" to the comment call.
     */
    private String goods_id;

    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_price_old)
    TextView tv_price_old;
    @BindView(R.id.tv_stock)
    TextView tv_stock;
    @BindView(R.id.tv_goodsname)
    TextView tv_goodsname;
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_status)
    TextView tv_status;//是否在服务区
    @BindView(R.id.tv_pick_time)
    TextView tv_pick_time;//采摘时间
    @BindView(R.id.tv_arrival_time)
    TextView tv_arrival_time;//预计到货时间
    @BindView(R.id.tv_down_timer)
    TextView tv_down_timer;//倒计时
    /**
     * One TextView per entry of labelBeans, rebuilt by initFlowLayout each time labels arrive.
     */
    private TextView[] textViews;
    private int index = -1;
    /**
     * Index of the page last selected in the media pager, written by the listener that initImgs
     * adds.
     */
    private int posindex = 0;

    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_buy1)
    TextView tv_buy1;
    @BindView(R.id.tv_add_car)
    TextView tv_add_car;
    @BindView(R.id.tv_goods_details)
    TextView tv_goods_details;
    @BindView(R.id.iv_goods_details)
    ImageView iv_goods_details;
    @BindView(R.id.tv_godos_comment)
    TextView tv_godos_comment;
    @BindView(R.id.iv_goods_comment)
    ImageView iv_goods_comment;

    @BindView(R.id.layout_comment)
    RelativeLayout layout_comment;

    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    /**
     * Adapter over commentBeans; getGoodsComment refills that same list and then notifies the
     * adapter.
     */
    private GoodsCommentAdapter commentAdapter;
    private FragmentVPAdapter vpAdapter;
    /**
     * Pager pages: an optional video page first, then one page per image, rebuilt by initImgs.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Null until the detail response arrives; click handlers return early or do nothing while it
     * is null.
     */
    private GoodsDetailsBean goodsDetails;
    private GoodsSpecBean goodsSpec;

    /**
     * Spec attribute groups whose items carry a chosen flag; the field is replaced by the server
     * list on every detail load, and the page and the spec dialog read and mutate the same
     * objects.
     */
    private List<Spec_attr> attrs = new ArrayList<>();
    /**
     * SKU entries for multi-spec goods, each matched by spec_sku_id against spec_id.
     */
    private List<Spec_list> specList = new ArrayList<>();
    private SpecAdapter specAdapter;
    /**
     * Stock of the SKU matched by spec_id, or 0 when no SKU matches or its stock text fails to
     * parse; the dialog clamps and checks the quantity against it.
     */
    private int stock = 0;
    /**
     * Chosen item ids joined by "_" in group order, e.g. items "10" and "20" chosen in two groups
     * give "10_20".
     */
    private String spec_id = "";
    /**
     * Group name plus ":value;" for each group's chosen item, e.g. "Color:Red;Size:L;"; set to ""
     * for single-spec goods.
     */
    private String sku_str;
    /**
     * SKU sent with cart and order requests. The matching loops only overwrite it on a match, so
     * with no match it keeps its previous value; the dialog refuses to proceed while it is still
     * "".
     */
    private String goods_sku_id = "";
    /**
     * Line price and selling price of the current SKU as text, "0.00" when the server sends none.
     */
    private String goods_price_old;
    private String goods_price;

    /**
     * Comma-separated image list from the detail response, split into imgs by initImgs.
     */
    private String images;
    private String video;
    /**
     * Phone number from the system data call; it stays null until that call succeeds.
     */
    private String service_phone;
    /**
     * Whether the product is in the user's collection; set from the detail response and flipped
     * only by a successful add or cancel call.
     */
    private boolean isCollect = false;

    private List<GoodsDetailsLabelBean> labelBeans = new ArrayList<>();//商品标签
    private List<GoodsCommentBean> commentBeans = new ArrayList<>();
    private List<String> imgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);

        activity = GoodsDetailsActivity.this;
        // Registers this activity with the application's activity list.
        MyApplication.addActivities(this);
        // Must run before any bound view is touched, such as layout_top two statements below.
        ButterKnife.bind(activity);
        /**
         * 最基础的适配状态栏，并顶部留白
         */
        immersionBar = ImmersionBar.with(this);
        ImmersionBar.with(this)
                .fullScreen(false)//有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不写默认非全屏
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)//状态栏字体是深色，不写默认为亮色
                .flymeOSStatusBarFontColor(android.R.color.white)//修改flyme OS状态栏字体颜色
                .keyboardEnable(true)///解决软件盘弹出输入法与底部冲突的问题，还跟autoFocus属性有关，大家可以多试试
                .navigationBarWithKitkatEnable(false)//是否可以修改安卓4.4和emui3.1手机导航栏颜色，默认为true
                .init();
        // Top padding equal to the status bar height keeps the header content below the status
        // bar, since fitsSystemWindows is off.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        // goods_id has to be read before initView, because initView starts the requests that send
        // it.
        goods_id = getIntent().getStringExtra("id");
        initView();
    }

    /**
     * Sets up the web view, comment list and header fading, then starts the three data requests;
     * their callbacks run later, in any order.
     */
    private void initView() {
        WebSettings webSettings = webView.getSettings();
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        // Gives the web view touch focus so zoom gestures and taps inside the page are handled.
        webView.requestFocusFromTouch();
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片

        rv_comment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the comment list scrolls with the outer NestedScrollView
        // instead of on its own.
        rv_comment.setNestedScrollingEnabled(false);
        // The adapter's item callback dials service_phone, which is still null if getSysData has
        // not succeeded yet.
        commentAdapter = new GoodsCommentAdapter(activity, commentBeans,
                (view, position) -> {
                    AppUtils.callPhone(activity, service_phone);
                });
        rv_comment.setAdapter(commentAdapter);

        // The three requests are independent; each callback only writes its own fields and views.
        getGoodsDetails();
        getGoodsComment();
        getSysData();

        // Adds strike-through to the old price by OR-ing the flag into the existing paint flags,
        // so other flags are kept.
        tv_price_old.setPaintFlags(tv_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The header background starts fully transparent and becomes opaque as the page scrolls.
        layout_top.getBackground().setAlpha(0);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Scroll position seen by the previous event; it decides whether this event still
            // changes the alpha.
            private int lastScrollY = 0;
            // Fade distance: 300dp in pixels, e.g. 900 px at density 3.
            private int h = ScreenUtils.dip2px(activity, 300);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the previous position has reached h, this event is skipped; lastScrollY
                // still takes the new value, so the next event after scrolling back above h fades
                // again.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    // Alpha grows linearly over the fade distance: with h 900 and scrollY 450 it
                    // is 0.5 * 255 = 127; scrollY was clamped to h, so the largest value is 255.
                    int alpha = (int) ((new Float(scrollY) / new Float(h)) * 255);
                    layout_top.getBackground().setAlpha(alpha);
                }

                // When the branch ran, the stored value is the clamped one, so passing h stores
                // exactly h and stops further updates until the page scrolls back.
                lastScrollY = scrollY;
            }

        });
    }

    /**
     * ButterKnife routes clicks on all these ids to this method.
     */
    @OnClick({R.id.iv_back,
            R.id.tv_service,
            R.id.layout_goods_details,
            R.id.layout_goods_comment,
            R.id.iv_collect,
            R.id.tv_add_car,
            R.id.tv_buy,
            R.id.tv_buy1})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppUtils.finishActivity(activity);
                break;

            case R.id.tv_service:
                // Login state comes from the "is_login" preference and counts as logged out when
                // missing; the service screen needs a login.
                if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
                    AppUtils.startActivity(activity, new Intent(activity, ServiceActivty.class), false);
                } else {
                    AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
                }
                break;

            // Details tab: highlights its title and marker and shows the web view instead of the
            // comments block.
            case R.id.layout_goods_details:
                tv_goods_details.setTextColor(Color.parseColor("#f24430"));
                tv_godos_comment.setTextColor(Color.parseColor("#333333"));
                iv_goods_details.setVisibility(View.VISIBLE);
                iv_goods_comment.setVisibility(View.GONE);

                webView.setVisibility(View.VISIBLE);
                layout_comment.setVisibility(View.GONE);
                break;

            // Comments tab: the mirror of the details tab, showing the comments block and hiding
            // the web view.
            case R.id.layout_goods_comment:
                tv_goods_details.setTextColor(Color.parseColor("#333333"));
                tv_godos_comment.setTextColor(Color.parseColor("#f24430"));
                iv_goods_details.setVisibility(View.GONE);
                iv_goods_comment.setVisibility(View.VISIBLE);

                webView.setVisibility(View.GONE);
                layout_comment.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_collect:
                if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
                    // Before the detail response arrives the tap does nothing; afterwards it calls
                    // the request matching the current isCollect.
                    if (goodsDetails != null) {
                        if (isCollect) {
                            cancelCollect();
                        } else {
                            addCollect();
                        }
                    }
                } else {
                    AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
                }
                break;

            case R.id.tv_add_car:
                if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
                    // Returns until the detail response has set goodsDetails.
                    if (goodsDetails == null) {
                        return;
                    }
                    // Spec type "1" adds one unit at once, using the SKU taken from the first spec
                    // entry; any other type opens the spec dialog in cart mode 1.
                    if (goodsDetails.getSpec_type().equals("1")) {//单规格
                        addCar(1);
                    } else {//多规格
                        showSpec(1);
                    }
                } else {
                    AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
                }
                break;

            case R.id.tv_buy:
            case R.id.tv_buy1:
                if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
                    if (goodsDetails == null) {
                        return;
                    }
                    if (goodsDetails.getSpec_type().equals("1")) {//单规格
                        // Single-spec goods go straight to the order screen with quantity 1;
                        // request code 1 brings control back to onActivityResult, which refreshes
                        // stock.
                        AppUtils.startActivityForResult(activity, new Intent(activity, CreateOrder1Activity.class)
                                        .putExtra("goods_id", goods_id)
                                        .putExtra("goods_num", 1)
                                        .putExtra("goods_sku_id", goods_sku_id)
                                        .putExtra("goods_type", goodsDetails.getGoods_type())
                                        .putExtra("type", 1),
                                1, false);
                    } else {//多规格
                        // Multi-spec goods open the spec dialog in buy mode 2 so a SKU and
                        // quantity can be picked first.
                        showSpec(2);
                    }
                } else {
                    AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
                }
                break;
        }
    }

    /**
     * Countdown ticker for goods type "2". The first message is posted by the detail callback
     * after it already showed one tick; each tick reschedules itself 1 s later.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // An empty expire time counts as 0, so any current time is past it and the timer
                // shows the ended state.
                long expiretime = Long.parseLong(TextUtils.isEmpty(goodsDetails.getExpiretime()) ? "0" :
                        goodsDetails.getExpiretime());
                long currentTime = UnixTimeUtils.getCurrentTimeStamp();
                // Both times are in seconds; e.g. expiretime 1000 s ahead of now passes 1000 to
                // the formatter, and the buy button is hidden once time runs out.
                if (currentTime >= expiretime) {
                    tv_down_timer.setText("已结束");
                    tv_buy1.setVisibility(View.GONE);
                } else {
                    tv_down_timer.setText("" + AppUtils.secToTimeHour1(expiretime - currentTime));
                }
                tv_down_timer.setVisibility(View.VISIBLE);
                // Rescheduling goes on after the end is reached and stops only when onDestroy sets
                // isStop; a message already queued still runs once.
                if (!isStop){
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    /**
     * Fetches system data and keeps only the phone number; error and failure are ignored, leaving
     * service_phone unchanged.
     */
    private void getSysData() {
        RestClient.builder()
                .url("api/index/data")
                .success(response -> {
                    BaseDataResponse<SysDataBean> baseDataResponse = JSON.parseObject(response,
                            new TypeReference<BaseDataResponse<SysDataBean>>() {
                            });
                    if (baseDataResponse.getData() != null) {
                        service_phone = baseDataResponse.getData().getPhone();
                    }
                }).error((code, msg) -> {
        }).failure(() -> {

        }).build().post();
    }

    /**
     * 获取评论
     */
    private void getGoodsComment() {
        // The product id goes in as "uid", and only the first page of comments is requested.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", goods_id);
        params.put("page", 1);
        RestClient.builder()
                .url("api/goods/goods_common")
                .params(params)
                .success(response -> {
                    BaseListResponse<GoodsCommentBean> baseListResponse = JSON.parseObject(response,
                            new TypeReference<BaseListResponse<GoodsCommentBean>>() {
                            });
                    // Clearing first keeps a repeated call from duplicating entries; a null data
                    // list leaves the list empty.
                    commentBeans.clear();
                    if (baseListResponse.getData() != null) {
                        commentBeans.addAll(baseListResponse.getData());
                    }
                    commentAdapter.notifyDataSetChanged();
                }).error((code, msg) -> {
        }).failure(() -> {

        }).build().post();
    }

    /**
     * Builds the pager pages from images and video. With video "v" and images "a,b" the pages are
     * v (index 0, kind 1), a (1, kind 2) and b (2, kind 2); without video the images start at
     * index 0.
     */
    private void initImgs() {
        imgs.clear();
        // An empty image string gives no image pages, and split leaves any whitespace in the
        // entries as it is.
        if (!TextUtils.isEmpty(images)) {
            imgs.addAll(Arrays.asList(images.split(",")));
        }

        fragments.clear();
        if (!TextUtils.isEmpty(video)) {
            fragments.add(GoodsDetailsImgVideoFragment.newsInstance(video, 0, 1));
        }
        for (int i = 0; i < imgs.size(); i++) {
            fragments.add(GoodsDetailsImgVideoFragment.newsInstance(imgs.get(i),
                    TextUtils.isEmpty(video) ? i : i + 1, 2));
        }
        // A new adapter is built over the refilled list on every call.
        vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(vpAdapter);
        // Keeps every page alive off screen, so a video page is not recreated when the user swipes
        // away from it and back.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                posindex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Removes the product from the collection. Only success changes isCollect and the icon; error
     * and failure are ignored. showDialog and closeDialog wrap the request.
     */
    private void cancelCollect() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsid", goods_id);
        RestClient.builder()
                .url("api/user/goodsdel")
                .params(params)
                .success(response -> {
                    MyToast.showCenterShort(activity, "取消成功");
                    isCollect = false;
                    iv_collect.setImageResource(R.mipmap.icon_collect1);
                }).error((code, msg) -> {
        }).failure(() -> {

        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
            }
        }).build().post();
    }

    /**
     * Adds the product to the collection; it mirrors cancelCollect, and on success marks it
     * collected and shows the selected icon.
     */
    private void addCollect() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsid", goods_id);
        RestClient.builder()
                .url("api/user/usergoodsadd")
                .params(params)
                .success(response -> {
                    MyToast.showCenterShort(activity, "收藏成功");
                    isCollect = true;
                    iv_collect.setImageResource(R.mipmap.icon_collect_sel);
                }).error((code, msg) -> {
        }).failure(() -> {

        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
            }
        }).build().post();
    }

    /**
     * 加入购物车、立即购买，选规格
     *
     * @param type 1  加入购物车，2  立即购买
     */
    private void showSpec(int type) {
        // The layout is inflated without a parent, and the dialog is built around it; its views
        // are then found through the dialog.
        View view = getLayoutInflater().inflate(R.layout.dialog_add_car, null);
        Dialog dialog = MyDialog.myBottomDialog(activity, view);
        ImageView iv_img_dialog = dialog.findViewById(R.id.iv_img_dialog);
        TextView tv_goodsname_dialog = dialog.findViewById(R.id.tv_goodsname_dialog);
        TextView tv_stock_dialog = dialog.findViewById(R.id.tv_stock_dialog);
        TextView tv_price_dialog = dialog.findViewById(R.id.tv_price_dialog);
        TextView tv_price_old_dialog = dialog.findViewById(R.id.tv_price_old_dialog);
        RecyclerView rv_spec = dialog.findViewById(R.id.rv_spec);
        EditText et_number = dialog.findViewById(R.id.et_number);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        ImageView iv_sub = dialog.findViewById(R.id.iv_sub);
        ImageView iv_add = dialog.findViewById(R.id.iv_add);
        Button btn_confirm = dialog.findViewById(R.id.btn_confirm);
        tv_price_old_dialog.setPaintFlags(tv_price_old_dialog.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        rv_spec.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Item tap callback with the group index and the item index. It marks only that item
        // chosen in its group, writes the group back, redraws, then rebuilds spec_id and looks up
        // the SKU to update price and stock.
        specAdapter = new SpecAdapter(activity, (view1, position, position1) -> {
            Spec_attr spec_attr = attrs.get(position);
            List<Spec_items> items = spec_attr.getSpec_items();
            for (int j = 0; j < items.size(); j++) {
                Spec_items spec_items = items.get(j);
                if (j == position1) {
                    spec_items.setChoose(true);
                } else {
                    spec_items.setChoose(false);
                }
            }
            spec_attr.setSpec_items(items);
            attrs.set(position, spec_attr);
            specAdapter.setAttrs(attrs);
            // Reset before the rebuild: if no SKU matches the new combination, stock stays 0 and
            // the quantity checks reject every amount.
            spec_id = "";
            sku_str = "";
            stock = 0;
            // Walks the groups in order, so the joined ids follow group order, e.g. items 11 and
            // 20 give "11_20".
            for (int i = 0; i < attrs.size(); i++) {
                sku_str += attrs.get(i).getGroup_name();
                for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                    if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                        if (TextUtils.isEmpty(spec_id)) {
                            spec_id = attrs.get(i).getSpec_items().get(j).getItem_id();
                        } else {
                            spec_id = spec_id + "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                        }
                        sku_str += (":" + attrs.get(i).getSpec_items().get(j).getSpec_value() + ";");
                    }
                }
            }
            // Exact string match on spec_sku_id; on a match the dialog's price, old price and
            // stock text change, otherwise they keep showing the previous SKU.
            for (int i = 0; i < specList.size(); i++) {
                if (specList.get(i).getSpec_sku_id().equals(spec_id)) {
                    goods_sku_id = specList.get(i).getSpec_sku_id();
                    SpecForm form = specList.get(i).getForm();
                    if (form != null) {
                        try {
                            // Unparseable stock text counts as 0, which blocks adding or buying
                            // this SKU.
                            stock = Integer.parseInt(form.getStock_num());
                        } catch (Exception e) {
                            stock = 0;
                        }
                        // An empty price shows "0.00"; the old price is shown with a currency sign
                        // and also falls back to zero.
                        tv_price_dialog.setText(TextUtils.isEmpty(form.getGoods_price()) ? "0.00" : form.getGoods_price());
                        tv_price_old_dialog.setText(TextUtils.isEmpty(form.getLine_price()) ? "￥0.00" : "￥" + form.getLine_price());
                        goods_price_old = TextUtils.isEmpty(form.getLine_price()) ? "0.00" : form.getLine_price();
                        goods_price = TextUtils.isEmpty(form.getGoods_price()) ? "0.00" : form.getGoods_price();
                    }
                    tv_stock_dialog.setText("库存：" + stock);
                }
            }
        });
        rv_spec.setAdapter(specAdapter);
        // The adapter shows attrs as they are, so selections made on the page or in an earlier
        // dialog carry over.
        specAdapter.setAttrs(attrs);
        // The dialog thumbnail is the first image, if there is one.
        if (imgs.size() > 0) {
            GlideUtils.glideLoad(activity, imgs.get(0), iv_img_dialog);
        }
        // goodsDetails is non-null here because both callers check it first.
        tv_goodsname_dialog.setText(TextUtils.isEmpty(goodsDetails.getGoods_name()) ? "" : goodsDetails.getGoods_name());

        // The same recomputation runs once when the dialog opens, so the price, old price and
        // stock of the current selection show before any tap.
        spec_id = "";
        sku_str = "";
        stock = 0;
        for (int i = 0; i < attrs.size(); i++) {
            sku_str += attrs.get(i).getGroup_name();
            for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                    if (TextUtils.isEmpty(spec_id)) {
                        spec_id = attrs.get(i).getSpec_items().get(j).getItem_id();
                    } else {
                        spec_id = spec_id + "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                    }
                    sku_str += (":" + attrs.get(i).getSpec_items().get(j).getSpec_value() + ";");
                }
            }
        }
        for (int i = 0; i < specList.size(); i++) {
            if (specList.get(i).getSpec_sku_id().equals(spec_id)) {
                goods_sku_id = specList.get(i).getSpec_sku_id();
                SpecForm form = specList.get(i).getForm();
                if (form != null) {
                    try {
                        stock = Integer.parseInt(form.getStock_num());
                    } catch (Exception e) {
                        stock = 0;
                    }
                    tv_price_dialog.setText(TextUtils.isEmpty(form.getGoods_price()) ? "0.00" : form.getGoods_price());
                    tv_price_old_dialog.setText(TextUtils.isEmpty(form.getLine_price()) ? "￥0.00" : "￥" + form.getLine_price());
                    goods_price_old = TextUtils.isEmpty(form.getLine_price()) ? "0.00" : form.getLine_price();
                    goods_price = TextUtils.isEmpty(form.getGoods_price()) ? "0.00" : form.getGoods_price();
                }
                tv_stock_dialog.setText("库存：" + stock);
            }
        }

        // Puts the cursor after any preset quantity text.
        et_number.setSelection(et_number.getText().toString().length());
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the watcher first keeps the setText calls below from calling this
                // method again; it is added back at the end.
                et_number.removeTextChangedListener(this);
                try {
                    // Clamp the typed quantity to 1..stock; an empty field stays empty for the next
                    // digit. The lower clamp runs first, so with stock 0 the field ends up at "0".
                    // Non-numeric text falls into the empty catch and is left as typed.
                    int number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ?
                            "1" : et_number.getText().toString());
                    // The sub icon turns to its second image at the lower bound and back to the
                    // first above it.
                    if (number <= 1) {
                        number = 1;
                        if (!TextUtils.isEmpty(et_number.getText().toString())) {
                            et_number.setText("1");
                        }
                        iv_sub.setImageResource(R.mipmap.icon_sub2);
                    } else {
                        iv_sub.setImageResource(R.mipmap.icon_sub1);
                    }
                    // Upper clamp, e.g. with stock 5, typing 8 rewrites the field to "5" and the
                    // add icon turns to its second image.
                    if (number >= stock) {
                        number = stock;
                        et_number.setText("" + number);
                        iv_add.setImageResource(R.mipmap.icon_add2);
                    } else {
                        iv_add.setImageResource(R.mipmap.icon_add1);
                    }
                    // The cursor goes after the text, so the next digit is added at the end.
                    et_number.setSelection(et_number.getText().length());
                } catch (Exception e) {

                }
                et_number.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_close.setOnClickListener(v -> dialog.dismiss());
        // An empty field counts as 0 and nothing happens; only values above 1 go down, e.g. 3
        // becomes 2 and 2 becomes 1, which changes the sub icon.
        iv_sub.setOnClickListener(v -> {
            try {
                int number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ?
                        "0" : et_number.getText().toString());
                if (number > 1) {
                    number--;
                    et_number.setText("" + number);
                    if (number <= 1) {
                        iv_sub.setImageResource(R.mipmap.icon_sub2);
                    } else {
                        iv_sub.setImageResource(R.mipmap.icon_sub1);
                    }
                }
            } catch (Exception e) {

            }
        });
        // An empty field counts as 0, so the first tap gives 1; the result is clamped to stock, so
        // with stock 0 the field becomes "0". The text watcher then runs its own clamps on the new
        // text.
        iv_add.setOnClickListener(v -> {
            try {
                int number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ?
                        "0" : et_number.getText().toString());
                number++;
                if (number >= stock) {
                    number = stock;
                    iv_add.setImageResource(R.mipmap.icon_add2);
                } else {
                    iv_add.setImageResource(R.mipmap.icon_add1);
                }
                et_number.setText("" + number);
            } catch (Exception e) {

            }
        });

        btn_confirm.setOnClickListener(v -> {
            // Cart mode needs a resolved SKU and a quantity from 1 to stock; e.g. with stock 3 an
            // entry of 4 shows the wrong-quantity toast and the dialog stays open.
            if (type == 1) {
                if (TextUtils.isEmpty(goods_sku_id)) {
                    MyToast.showCenterShort(activity, "加入购物车失败");
                    return;
                }
                try {
                    int number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ?
                            "0" : et_number.getText().toString());
                    if (number <= 0 || number > stock) {
                        MyToast.showCenterShort(activity, "请输入正确的数量");
                        return;
                    }
                    // The cart request runs in the background and the dialog closes at once,
                    // before its result arrives.
                    addCar(number);
                    dialog.dismiss();
                } catch (Exception e) {
                    MyToast.showCenterShort(activity, "加入购物车失败");
                }
            } else {
                // In buy mode a parse failure leaves the quantity at 1, which must still pass the
                // SKU and stock check.
                int number = 1;
                try {
                    number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ?
                            "0" : et_number.getText().toString());
                } catch (Exception e) {

                }
                if (TextUtils.isEmpty(goods_sku_id) || number <= 0 || number > stock) {
                    MyToast.showCenterShort(activity, "请输入正确的数量");
                    return;
                }
                // Opens the order screen with the chosen quantity and SKU; request code 1 leads to
                // refreshStock on return.
                AppUtils.startActivityForResult(activity, new Intent(activity, CreateOrder1Activity.class)
                                .putExtra("goods_id", goods_id)
                                .putExtra("goods_num", number)
                                .putExtra("goods_sku_id", goods_sku_id)
                                .putExtra("goods_type", goodsDetails.getGoods_type())
                                .putExtra("type", 1),
                        1, false);
            }
            dialog.dismiss();
        });
    }

    /**
     * Adds number units of goods_sku_id to the cart; only success shows feedback, and error and
     * failure are ignored.
     */
    private void addCar(int number) {
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("goods_num", number);
        params.put("goods_sku_id", goods_sku_id);
        RestClient.builder()
                .url("api/Cart/add")
                .params(params)
                .success(response -> {
                    MyToast.showCenterShort(activity, "加入购物车成功");
                }).error((code, msg) -> {
        }).failure(() -> {

        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
            }
        }).build().post();
    }

    /**
     * Set by onDestroy; the countdown handler stops rescheduling once it is true.
     */
    private boolean isStop = false;

    /**
     * Loads the product and drives most of the page: comment count, collect icon, labels, media,
     * buttons by goods type, description HTML, and price, stock and SKU by spec type.
     */
    private void getGoodsDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        RestClient.builder()
                .url("api/goods/detail")
                .params(params)
                .success(response -> {
                    BaseDataResponse<ResultGoodsDetailsBean> baseDataResponse = JSON.parseObject(response,
                            new TypeReference<BaseDataResponse<ResultGoodsDetailsBean>>() {
                            });
                    if (baseDataResponse.getData() != null) {
                        tv_godos_comment.setText(TextUtils.isEmpty(baseDataResponse.getData().getCommentnum()) ? "评论（0）" : "评论（" +
                                baseDataResponse.getData().getCommentnum() + "）");
                        // The collect icon is set only when the field is present; "1" means
                        // collected and any other value means not collected.
                        if (!TextUtils.isEmpty(baseDataResponse.getData().getIs_che())) {
                            isCollect = baseDataResponse.getData().getIs_che().equals("1") ? true : false;
                            if (isCollect) {
                                iv_collect.setImageResource(R.mipmap.icon_collect_sel);
                            } else {
                                iv_collect.setImageResource(R.mipmap.icon_collect1);
                            }
                        }
                        ////商品标签
                        if (baseDataResponse.getData().getLabel() != null) {
                            labelBeans.clear();
                            labelBeans.addAll(baseDataResponse.getData().getLabel());
                            if (labelBeans.size() > 0) {
                                initFlowLayout();
                            }
                        }

                        if (baseDataResponse.getData().getDetail() != null) {
                            goodsDetails = baseDataResponse.getData().getDetail();
                            // images and video are set before initImgs, which reads these fields.
                            images = goodsDetails.getImages();
                            video = goodsDetails.getVediofile();
                            initImgs();
                            // Type "1" offers cart and buy and hides pick time, arrival time and
                            // countdown; types "2" and "3" offer only the second buy button.
                            if (goodsDetails.getGoods_type().equals("1")) {//普通商品
                                tv_add_car.setVisibility(View.VISIBLE);
                                tv_buy.setVisibility(View.VISIBLE);
                                tv_buy1.setVisibility(View.GONE);
                                tv_pick_time.setVisibility(View.GONE);
                                tv_arrival_time.setVisibility(View.GONE);
                                tv_down_timer.setVisibility(View.GONE);

                                // Local stock, separate from the field; an empty stock text parses
                                // "" and throws, so it counts as 0.
                                int stock;
                                try {
                                    stock = Integer.parseInt(TextUtils.isEmpty(goodsDetails.getStock_num()) ? "" :
                                            goodsDetails.getStock_num());
                                } catch (Exception e) {
                                    stock = 0;
                                }
                                // The product's store id must equal the "store_id" preference as
                                // text; on mismatch every buy button is hidden. This check comes
                                // before the sold-out check.
                                if (!DBSharedPreferences.getPreferences().getResultString("store_id", "")
                                        .equals("" + goodsDetails.getStore_id())) {//判断商品是否在服务区范围内
                                    tv_status.setText("不在服务区");
                                    tv_status.setVisibility(View.VISIBLE);
                                    tv_add_car.setVisibility(View.GONE);
                                    tv_buy.setVisibility(View.GONE);
                                    tv_buy1.setVisibility(View.GONE);
                                } else if (stock <= 0) {
                                    tv_status.setText("商品已售罄");
                                    tv_status.setVisibility(View.VISIBLE);
                                    tv_add_car.setVisibility(View.GONE);
                                    tv_buy.setVisibility(View.GONE);
                                    tv_buy1.setVisibility(View.GONE);
                                } else {
                                    tv_status.setVisibility(View.GONE);
                                }
                            } else if (goodsDetails.getGoods_type().equals("2")) {//采果
                                tv_add_car.setVisibility(View.GONE);
                                tv_buy.setVisibility(View.GONE);
                                tv_buy1.setVisibility(View.VISIBLE);
                                tv_pick_time.setVisibility(View.VISIBLE);

                                if (!DBSharedPreferences.getPreferences().getResultString("store_id", "")
                                        .equals("" + goodsDetails.getStore_id())) {
                                    tv_status.setText("不在服务区");
                                    tv_status.setVisibility(View.VISIBLE);
                                    tv_add_car.setVisibility(View.GONE);
                                    tv_buy.setVisibility(View.GONE);
                                    tv_buy1.setVisibility(View.GONE);
                                } else {
                                    tv_status.setVisibility(View.GONE);
                                }
                                tv_pick_time.setText("采摘时间：" + (TextUtils.isEmpty(goodsDetails.getPicktime()) ? "" :
                                        UnixTimeUtils.TimeStamp2Date(goodsDetails.getPicktime(), "yyyy年MM月dd日")));
                                try {
                                    // Arrival is pick time plus the expected days in seconds, e.g.
                                    // pick time 1000000 with 2 days gives 1000000 + 172800 =
                                    // 1172800.
                                    long arrivalTime =
                                            Long.parseLong(goodsDetails.getPicktime()) + Integer.parseInt(goodsDetails.getExpectime()) *
                                                    24 * 60 * 60;
                                    tv_arrival_time.setText("预计到货时间：" +
                                            UnixTimeUtils.TimeStamp2Date("" + arrivalTime, "yyyy年MM月dd日"));
                                    tv_arrival_time.setVisibility(View.VISIBLE);

                                    // Shows the first countdown value at once; the handler message
                                    // posted below updates it every second after that.
                                    long expiretime = Long.parseLong(TextUtils.isEmpty(goodsDetails.getExpiretime()) ? "0" :
                                            goodsDetails.getExpiretime());
                                    long currentTime = UnixTimeUtils.getCurrentTimeStamp();
                                    if (currentTime >= expiretime) {
                                        tv_down_timer.setText("已结束");
                                        tv_buy1.setVisibility(View.GONE);
                                    } else {
                                        tv_down_timer.setText("" + AppUtils.secToTimeHour1(expiretime - currentTime));
                                    }
                                    tv_down_timer.setVisibility(View.VISIBLE);
                                    handler.sendEmptyMessageDelayed(0, 1000);
                                } catch (Exception e) {
                                    tv_arrival_time.setVisibility(View.GONE);
                                }
                            } else if (goodsDetails.getGoods_type().equals("3")) {
                                tv_add_car.setVisibility(View.GONE);
                                tv_buy.setVisibility(View.GONE);
                                tv_buy1.setVisibility(View.VISIBLE);
                                tv_pick_time.setVisibility(View.GONE);
                                tv_arrival_time.setVisibility(View.GONE);
                                tv_down_timer.setVisibility(View.GONE);

                                int stock;
                                try {
                                    stock = Integer.parseInt(TextUtils.isEmpty(goodsDetails.getStock_num()) ? "" :
                                            goodsDetails.getStock_num());
                                } catch (Exception e) {
                                    stock = 0;
                                }
                                if (!DBSharedPreferences.getPreferences().getResultString("store_id", "")
                                        .equals("" + goodsDetails.getStore_id())) {
                                    tv_status.setText("不在服务区");
                                    tv_status.setVisibility(View.VISIBLE);
                                    tv_add_car.setVisibility(View.GONE);
                                    tv_buy.setVisibility(View.GONE);
                                    tv_buy1.setVisibility(View.GONE);
                                } else if (stock <= 0) {
                                    tv_status.setText("商品已售罄");
                                    tv_status.setVisibility(View.VISIBLE);
                                    tv_add_car.setVisibility(View.GONE);
                                    tv_buy.setVisibility(View.GONE);
                                    tv_buy1.setVisibility(View.GONE);
                                } else {
                                    tv_status.setVisibility(View.GONE);
                                }
                            }
                            tv_goodsname.setText(TextUtils.isEmpty(goodsDetails.getGoods_name()) ? "" :
                                    goodsDetails.getGoods_name());
                            // The description goes through AppUtils.getHtmlContent and is loaded
                            // with a base URL, so relative resources in it resolve against that
                            // base.
                            webView.loadDataWithBaseURL("http://www.shop.example/", AppUtils.getHtmlContent(goodsDetails.getContent()),
                                    "text/html", "UTF-8", null);
                            if (TextUtils.isEmpty(images)) {
                                images = goodsDetails.getImages();
                                video = goodsDetails.getVediofile();
                                initImgs();
                            }
                        }

                        // Single spec: the first spec entry gives the price texts, the stock text
                        // and the SKU; the stock field is not set on this path.
                        if (goodsDetails != null && goodsDetails.getSpec_type().equals("1")) {//单规格
                            if (goodsDetails.getSpec() != null && goodsDetails.getSpec().size() > 0) {
                                SpecBean spec = goodsDetails.getSpec().get(0);
                                tv_price.setText(AppUtils.formatPrice(spec.getGoods_price()));
                                tv_price_old.setText("￥" + AppUtils.formatPrice(spec.getLine_price()));
                                tv_stock.setText("库存：" + spec.getStock_num());
                                goods_sku_id = spec.getSpec_sku_id();
                                goods_price_old = TextUtils.isEmpty(spec.getLine_price()) ? "0.00" : spec.getLine_price();
                                goods_price = TextUtils.isEmpty(spec.getGoods_price()) ? "0.00" : spec.getGoods_price();
                                sku_str = "";
                            }
                        } else if (goodsDetails != null && goodsDetails.getSpec_type().equals("2")) {//多规格
                            if (baseDataResponse.getData().getSpecData() != null) {
                                goodsSpec = baseDataResponse.getData().getSpecData();
                                attrs = goodsSpec.getSpec_attr();
                                specList.clear();
                                specList.addAll(goodsSpec.getSpec_list());
                                for (int i = 0; i < attrs.size(); i++) {
                                    Spec_attr spec_attr = attrs.get(i);
                                    List<Spec_items> items = spec_attr.getSpec_items();
                                    for (int j = 0; j < items.size(); j++) {
                                        Spec_items spec_items = items.get(j);
                                        if (j == 0) {
                                            spec_items.setChoose(true);
                                        } else {
                                            spec_items.setChoose(false);
                                        }
                                        items.set(j, spec_items);
                                    }
                                    spec_attr.setSpec_items(items);
                                    attrs.set(i, spec_attr);
                                }

                                // Builds spec_id from the preselected items, e.g. groups with
                                // first items "10" and "20" give "10_20", then looks up that SKU's
                                // price and stock.
                                spec_id = "";
                                sku_str = "";
                                stock = 0;
                                for (int i = 0; i < attrs.size(); i++) {
                                    sku_str += attrs.get(i).getGroup_name();
                                    for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                                        if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                                            if (TextUtils.isEmpty(spec_id)) {
                                                spec_id = attrs.get(i).getSpec_items().get(j).getItem_id();
                                            } else {
                                                spec_id = spec_id + "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                                            }
                                            sku_str += (":" + attrs.get(i).getSpec_items().get(j).getSpec_value() + ";");
                                        }
                                    }
                                }
                                // With no matching SKU the page price stays unchanged, stock stays
                                // 0 and goods_sku_id keeps its earlier value.
                                for (int i = 0; i < specList.size(); i++) {
                                    if (specList.get(i).getSpec_sku_id().equals(spec_id)) {
                                        goods_sku_id = specList.get(i).getSpec_sku_id();
                                        SpecForm form = specList.get(i).getForm();
                                        if (form != null) {
                                            try {
                                                stock = Integer.parseInt(form.getStock_num());
                                            } catch (Exception e) {
                                                stock = 0;
                                            }
                                            tv_price.setText(AppUtils.formatPrice(form.getGoods_price()));
                                            tv_price_old.setText("￥" + AppUtils.formatPrice(form.getLine_price()));
                                            goods_price_old = TextUtils.isEmpty(form.getLine_price()) ? "0.00" : form.getLine_price();
                                            goods_price = TextUtils.isEmpty(form.getGoods_price()) ? "0.00" : form.getGoods_price();
                                        }
                                        tv_stock.setText("库存：" + stock);
                                    }
                                }
                            }
                        }
                    }
                }).error((code, msg) -> {
        }).failure(() -> {

        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
            }
        }).build().post();
    }

    /**
     * 设置标签
     */
    private void initFlowLayout() {
        // Removing old views first means repeated calls replace the labels instead of adding more.
        flowlayout.removeAllViews();
        textViews = new TextView[labelBeans.size()];
        // One params object is shared by every label: 30dp high, wrap-content wide, with 10dp left
        // and right margins.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(this, 30));
        params.setMargins(ScreenUtils.dip2px(this, 10), 0,
                ScreenUtils.dip2px(this, 10), 0);

        for (int i = 0; i < textViews.length; i++) {
            // Each label gets its own drawable instance as its left icon, with a 5 px gap before
            // the text.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_choose1);
            TextView textView = new TextView(this);
            textView.setPadding(0, 0, ScreenUtils.dip2px(this, 10), 0);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setText(TextUtils.isEmpty(labelBeans.get(i).getName()) ? "" : labelBeans.get(i).getName());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setCompoundDrawablePadding(5);
            // Labels are also kept in textViews in the same order as labelBeans.
            textViews[i] = textView;
            flowlayout.addView(textViews[i], params);
        }
    }

    /**
     * 刷新库存等数据
     */
    private void refreshStock() {
        // Reloads the detail data but updates only the comment count, price texts, stock and SKU;
        // media, buttons and description are not touched.
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        RestClient.builder()
                .url("api/goods/detail")
                .params(params)
                .success(response -> {
                    BaseDataResponse<ResultGoodsDetailsBean> baseDataResponse = JSON.parseObject(response,
                            new TypeReference<BaseDataResponse<ResultGoodsDetailsBean>>() {
                            });
                    if (baseDataResponse.getData() != null) {
                        tv_godos_comment.setText(TextUtils.isEmpty(baseDataResponse.getData().getCommentnum()) ? "评论（0）" : "评论（" +
                                baseDataResponse.getData().getCommentnum() + "）");

                        // The single-spec branch reads spec type from this response, while the
                        // multi-spec branch reads it from goodsDetails loaded earlier.
                        if (baseDataResponse.getData().getDetail().getSpec_type().equals("1")) {//单规格
                            if (baseDataResponse.getData().getDetail().getSpec() != null &&
                                    baseDataResponse.getData().getDetail().getSpec().size() > 0) {
                                SpecBean spec = baseDataResponse.getData().getDetail().getSpec().get(0);
                                tv_price.setText(AppUtils.formatPrice(spec.getGoods_price()));
                                tv_price_old.setText("￥" + AppUtils.formatPrice(spec.getLine_price()));
                                tv_stock.setText("库存：" + spec.getStock_num());
                                goods_sku_id = spec.getSpec_sku_id();
                                goods_price_old = TextUtils.isEmpty(spec.getLine_price()) ? "0.00" : spec.getLine_price();
                                goods_price = TextUtils.isEmpty(spec.getGoods_price()) ? "0.00" : spec.getGoods_price();
                                sku_str = "";
                            }
                        } else if (goodsDetails.getSpec_type().equals("2")) {//多规格
                            if (baseDataResponse.getData().getSpecData() != null) {
                                // As in getGoodsDetails, attrs is replaced and the first item of
                                // each group is chosen again, so any selection from the dialog is
                                // reset.
                                goodsSpec = baseDataResponse.getData().getSpecData();
                                attrs = goodsSpec.getSpec_attr();
                                specList.clear();
                                specList.addAll(goodsSpec.getSpec_list());
                                for (int i = 0; i < attrs.size(); i++) {
                                    Spec_attr spec_attr = attrs.get(i);
                                    List<Spec_items> items = spec_attr.getSpec_items();
                                    for (int j = 0; j < items.size(); j++) {
                                        Spec_items spec_items = items.get(j);
                                        if (j == 0) {
                                            spec_items.setChoose(true);
                                        } else {
                                            spec_items.setChoose(false);
                                        }
                                        items.set(j, spec_items);
                                    }
                                    spec_attr.setSpec_items(items);
                                    attrs.set(i, spec_attr);
                                }

                                // Rebuilds spec_id from the fresh selection and matches it against
                                // the new SKU list to update price and stock.
                                spec_id = "";
                                sku_str = "";
                                stock = 0;
                                for (int i = 0; i < attrs.size(); i++) {
                                    sku_str += attrs.get(i).getGroup_name();
                                    for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                                        if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                                            if (TextUtils.isEmpty(spec_id)) {
                                                spec_id = attrs.get(i).getSpec_items().get(j).getItem_id();
                                            } else {
                                                spec_id = spec_id + "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                                            }
                                            sku_str += (":" + attrs.get(i).getSpec_items().get(j).getSpec_value() + ";");
                                        }
                                    }
                                }
                                for (int i = 0; i < specList.size(); i++) {
                                    if (specList.get(i).getSpec_sku_id().equals(spec_id)) {
                                        goods_sku_id = specList.get(i).getSpec_sku_id();
                                        SpecForm form = specList.get(i).getForm();
                                        if (form != null) {
                                            try {
                                                stock = Integer.parseInt(form.getStock_num());
                                            } catch (Exception e) {
                                                stock = 0;
                                            }
                                            tv_price.setText(AppUtils.formatPrice(form.getGoods_price()));
                                            tv_price_old.setText("￥" + AppUtils.formatPrice(form.getLine_price()));
                                            goods_price_old = TextUtils.isEmpty(form.getLine_price()) ? "0.00" : form.getLine_price();
                                            goods_price = TextUtils.isEmpty(form.getGoods_price()) ? "0.00" : form.getGoods_price();
                                        }
                                        tv_stock.setText("库存：" + stock);
                                    }
                                }
                            }
                        }
                    }
                }).error((code, msg) -> {
        }).failure(() -> {

        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
            }
        }).build().post();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the order screen (request code 1): the shown stock reflects the purchase.
        if (requestCode == 1) {//立即购买
            refreshStock();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown from rescheduling; a message already in the queue still runs once
        // more.
        isStop = true;
    }
}
