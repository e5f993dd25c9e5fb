/*
 * Shows one product: an image and video pager, name, price, stock, label tags, an HTML description
 * and a comment list, filled by three asynchronous requests that onCreate starts. The detail
 * response sets which bottom buttons appear, based on goods type, and how pricing works. A
 * single-spec product uses its first SpecBean. A multi-spec product marks the first item of each
 * attribute group as chosen, joins the chosen item ids with underscores into spec_id, and looks
 * that key up in specList to get goods_sku_id, stock and prices. Collect, cart and buy actions
 * need the stored login flag. The spec dialog shares these fields with the page, and
 * onActivityResult fetches the detail again to refresh stock.
 */
package com.alsania.app.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.alsania.app.R;
import com.alsania.app.activity.login.LoginActivity;
import com.alsania.app.adapter.GoodsCommentAdapter;
import com.alsania.app.adapter.SpecAdapter;
import com.alsania.app.application.MyApplication;
import com.alsania.app.base.FragmentVPAdapter;
import com.alsania.app.bean.GoodsCommentBean;
import com.alsania.app.bean.GoodsDetailsBean;
import com.alsania.app.bean.GoodsDetailsLabelBean;
import com.alsania.app.bean.GoodsSpecBean;
import com.alsania.app.bean.ResultGoodsDetailsBean;
import com.alsania.app.bean.SysDataBean;
import com.alsania.app.bean.spec.SpecBean;
import com.alsania.app.bean.spec.SpecForm;
import com.alsania.app.bean.spec.Spec_attr;
import com.alsania.app.bean.spec.Spec_items;
import com.alsania.app.bean.spec.Spec_list;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.fragment.GoodsDetailsImgVideoFragment;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.BaseRequestListInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyItemOnClickListener;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;
import com.alsania.app.utils.UnixTimeUtils;
import com.alsania.app.weight.FlowLayout;
import com.alsania.app.weight.GlideRoundTransform;
import com.alsania.app.weight.ProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情
 */

public class GoodsDetailsActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Holds one tag view per label from the detail response; initFlowLayout rebuilds it.
     */
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    /**
     * Shown only for goods type 2, with the pick timestamp formatted as a date.
     */
    @BindView(R.id.tv_pick_time)
    TextView tv_pick_time;
    /**
     * Shown only for goods type 2 when picktime and expectime both parse; otherwise hidden.
     */
    @BindView(R.id.tv_arrival_time)
    TextView tv_arrival_time;
    @BindView(R.id.layout_goods_comment)
    RelativeLayout layout_goods_comment;
    @BindView(R.id.layout_comment)
    RelativeLayout layout_comment;
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    @BindView(R.id.layout_goods_details)
    RelativeLayout layout_goods_details;
    @BindView(R.id.tv_godos_comment)
    TextView tv_godos_comment;
    @BindView(R.id.tv_goods_details)
    TextView tv_goods_details;
    @BindView(R.id.iv_goods_comment)
    ImageView iv_goods_comment;
    @BindView(R.id.iv_goods_details)
    ImageView iv_goods_details;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_price_old)
    TextView tv_price_old;
    @BindView(R.id.tv_goodsname)
    TextView tv_goodsname;
    @BindView(R.id.tv_stock)
    TextView tv_stock;
    /**
     * Visible only for goods type 1; opens add-to-cart directly or through the spec dialog.
     */
    @BindView(R.id.tv_add_car)
    TextView tv_add_car;
    /**
     * tv_buy shows for goods type 1 and tv_buy1 for types 2 and 3; onClick sends both through the
     * same buy path.
     */
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_buy1)
    TextView tv_buy1;
    /**
     * Renders the product content as HTML with htmlStr prepended; the tab switch toggles it
     * against layout_comment.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_service)
    TextView tv_service;
    /**
     * Built over commentBeans, so getGoodsComment only appends to that list and notifies; an item
     * click dials service_phone.
     */
    private GoodsCommentAdapter commentAdapter;
    private Activity activity;
    private ProgressDialog progressDialog;
    private ImmersionBar immersionBar;
    /**
     * One TextView per label, sized to labelBeans when the flow layout is rebuilt.
     */
    private TextView[] textViews;
    private int index = -1;
    /**
     * Recreated on every showSpec call, and the item-click handler refers back to it to push
     * updated attrs.
     */
    private SpecAdapter specAdapter;

    /**
     * Read from the "id" extra; sent as goods_id, goodsid or uid depending on the endpoint.
     */
    private String goods_id = "";
    /**
     * Comma-separated image URLs from the "imgs" extra; when blank, the detail response supplies
     * them.
     */
    private String images = "";
    private String video = "";
    private String goods_price = "";//商品售价
    private String goods_price_old = "";//原价
    /**
     * Built per group as name, colon, chosen value, semicolon; for example groups Color=Red and
     * Size=L give "Color:Red;Size:L;". Single-spec sets it empty.
     */
    private String sku_str;
    /**
     * Prepended to the HTML content so the WebView lays the page out at device width.
     */
    private String htmlStr = "<meta name=\"viewport\" content=\"width=device-width\" > ";
    /**
     * Null until the detail response arrives; every click handler that needs it returns or does
     * nothing while it is null.
     */
    private GoodsDetailsBean goodsDetails;
    private GoodsSpecBean goodsSpec;

    /**
     * Index of the previously selected pager page, updated in onPageSelected.
     */
    private int posindex = 0;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentVPAdapter vpAdapter;
    /**
     * Attribute groups for a multi-spec product; the chosen item in each group is kept on the
     * item's choose flag, so selections persist between dialog openings.
     */
    private List<Spec_attr> attrs = new ArrayList<>();
    /**
     * SKU entries whose spec_sku_id is compared to spec_id to find the matching stock and prices.
     */
    List<Spec_list> specList = new ArrayList<>();
    /**
     * Stock of the currently matched SKU. It is reset to 0 before each match and stays 0 when
     * nothing matches or stock_num fails to parse. The dialog caps the quantity at this value.
     */
    int stock = 0;
    /**
     * Underscore-joined ids of the chosen items, in group order; for example chosen ids 3 and 7
     * give "3_7".
     */
    String spec_id = "";
    /**
     * Sent to the cart and order screens; it is assigned only when a specList entry matches
     * spec_id, or from the first SpecBean for single-spec.
     */
    private String goods_sku_id = "";
    /**
     * Mirrors the server's is_che flag; decides whether the collect icon click removes or adds the
     * collection.
     */
    private boolean isCollect = false;
    private List<GoodsDetailsLabelBean> labelBeans = new ArrayList<>();
    private List<GoodsCommentBean> commentBeans = new ArrayList<>();
    /**
     * Filled by getSysData; stays null if that request fails or has not yet returned.
     */
    private String service_phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        activity = GoodsDetailsActivity.this;
        // ButterKnife binding has to follow setContentView so the @BindView fields can find their
        // views in the inflated layout.
        MyApplication.addActivities(activity);
        ButterKnife.bind(activity);
        immersionBar = ImmersionBar.with(this);//初始化沉浸式状态栏
        immersionBar.fitsSystemWindows(false);
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
        // The status bar is not fitted by the system, so the header gets top padding equal to its
        // height to keep content below it.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        progressDialog = new ProgressDialog(activity, "");
        // Extras may be absent; initImgs then builds no pages, and getGoodsDetails fills images
        // and video later.
        goods_id = getIntent().getStringExtra("id");
        images = getIntent().getStringExtra("imgs");
        video = getIntent().getStringExtra("video");
        initImgs();
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidthPx(activity);
        // The pager takes the full screen width and the height left after the status bar and
        // 135dp. For example, a 1920px screen with a 72px status bar at density 3 gives 1920 - 72
        // - 405 = 1443px.
        lp.height = ScreenUtils.getScreenHeightPx(activity) - ScreenUtils.getStatusBarHeight(activity) - ScreenUtils.dip2px(activity, 135);
        viewPager.setLayoutParams(lp);
        WebSettings webSet = webView.getSettings();
        // Wide viewport together with overview mode fits the content to the screen width; built-in
        // zoom works while the on-screen zoom buttons stay hidden.
        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);
        webSet.setJavaScriptEnabled(true);
        webSet.setDomStorageEnabled(true);
        webSet.setBuiltInZoomControls(true);
        webSet.setSupportZoom(true);
        webSet.setDisplayZoomControls(false);
        webView.requestFocusFromTouch();
        webSet.setLoadsImagesAutomatically(true);
        rv_comment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the comment list does not dispatch its scrolling as
        // nested scroll to a parent.
        rv_comment.setNestedScrollingEnabled(false);
        commentAdapter = new GoodsCommentAdapter(activity, commentBeans, new MyOnClickListener() {
            @Override
            public void onClickListener(View v, int position) {
                AppUtils.callPhone(activity, service_phone);
            }
        });
        rv_comment.setAdapter(commentAdapter);
        // The three requests are independent, and their callbacks may run in any order.
        getGoodsDetails();
        getGoodsComment();
        getSysData();
        tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_service.setOnClickListener(this);
        tv_add_car.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        tv_buy1.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        layout_goods_details.setOnClickListener(this);
        layout_goods_comment.setOnClickListener(this);
    }

    /**
     * Fetches system data only to read the service phone; results without code "1" or without data
     * leave service_phone unchanged, and a failure is ignored.
     */
    private void getSysData() {
        HashMap<String, Object> map = new HashMap<>();
        RequestManager.getInstance(activity).requestAsyn("api/index/data", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo<SysDataBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<SysDataBean>>() {
                });
                if (requestInfo.getCode().equals("1")) {
                    if (requestInfo.getData() != null) {
                        service_phone = requestInfo.getData().getPhone();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Loads only the first page of comments for this goods id, sent under the key uid. Results are
     * appended without clearing, so each call adds to the list.
     */
    private void getGoodsComment() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", goods_id);
        map.put("page", 1);
        RequestManager.getInstance(activity).requestAsyn("api/goods/goods_common", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestListInfo<GoodsCommentBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<GoodsCommentBean>>() {
                });
                if (requestInfo.getCode().equals("1")) {
                    if (requestInfo.getData() != null) {
                        commentBeans.addAll(requestInfo.getData());
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Dispatches by comparing the clicked view with the bound fields.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_service) {
            AppUtils.callPhone(activity, service_phone);
        } else if (v == iv_collect) {
            // Collecting needs the stored login flag and loaded details; without login, the login
            // screen opens with request code 200.
            if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
                if (goodsDetails != null) {
                    if (isCollect) {
                        cancelCollect();
                    } else {
                        addCollect();
                    }
                }
            } else {
                AppUtils.startActivityForResult(activity, new Intent(activity, LoginActivity.class), 200, false);
            }
        } else if (v == iv_back) {
            AppUtils.finishActivity(activity);
        } else if (v == tv_add_car) {
            if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
                if (goodsDetails == null) {
                    return;
                }
                // Spec type "1" adds one unit at once, using goods_sku_id from the first spec. Any
                // other type opens the spec dialog in cart mode.
                if (goodsDetails.getSpec_type().equals("1")) {
                    addCar(1);
                } else {
                    /**
                     * 多规格
                     * type：1加入购物车
                     * 2.立即购买
                     */
                    showSpec(1);
                }
            } else {
                AppUtils.startActivityForResult(activity, new Intent(activity, LoginActivity.class), 200, false);
            }
        } else if (v == layout_goods_details) {
            // Selects the details tab: highlights its title and indicator, shows the WebView and
            // hides the comment block. The next branch does the reverse.
            tv_goods_details.setTextColor(ContextCompat.getColor(activity, R.color.btn_end));
            tv_godos_comment.setTextColor(ContextCompat.getColor(activity, R.color.c3));
            iv_goods_details.setVisibility(View.VISIBLE);
            iv_goods_comment.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            layout_comment.setVisibility(View.GONE);
        } else if (v == layout_goods_comment) {
            tv_goods_details.setTextColor(ContextCompat.getColor(activity, R.color.c3));
            tv_godos_comment.setTextColor(ContextCompat.getColor(activity, R.color.btn_end));
            iv_goods_details.setVisibility(View.GONE);
            iv_goods_comment.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            layout_comment.setVisibility(View.VISIBLE);
        } else if (v == tv_buy || v == tv_buy1) {
            if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
                if (goodsDetails == null) {
                    return;
                }
                // A single-spec product goes straight to order creation with quantity 1. Request
                // code 1 makes onActivityResult refresh stock on return.
                if (goodsDetails.getSpec_type().equals("1")) {
                    AppUtils.startActivityForResult(activity, new Intent(activity, CreateOrderActivity.class)
                                    .putExtra("goods_id", goods_id)
                                    .putExtra("goods_num", 1)
                                    .putExtra("goods_sku_id", goods_sku_id)
                                    .putExtra("goods_type", goodsDetails.getGoods_type())
                                    .putExtra("type", 1),
                            1,
                            false);
                } else {
                    /**
                     * 多规格
                     * type：1加入购物车
                     * 2.立即购买
                     */
                    showSpec(2);
                }
            } else {
                AppUtils.startActivityForResult(activity, new Intent(activity, LoginActivity.class), 200, false);
            }
        }
    }

    /**
     * Removes the product from the user's collection. The spinner is dismissed on both success and
     * failure, and the server message is always shown. The icon and isCollect flip only when the
     * code is "1".
     */
    private void cancelCollect() {
        progressDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("goodsid", goods_id);
        RequestManager.getInstance(activity).requestAsyn("api/user/goodsdel", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, "" + requestInfo.getMsg());
                if (requestInfo.getCode().equals("1")) {
                    isCollect = false;
                    iv_collect.setImageResource(R.drawable.icon_collect1);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Mirror of cancelCollect against the add endpoint; on code "1" it marks the product collected
     * and shows the selected icon.
     */
    private void addCollect() {
        progressDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("goodsid", goods_id);
        RequestManager.getInstance(activity).requestAsyn("api/user/usergoodsadd", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, "" + requestInfo.getMsg());
                if (requestInfo.getCode().equals("1")) {
                    isCollect = true;
                    iv_collect.setImageResource(R.drawable.icon_collect_sel);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds a new bottom dialog on each call; type 1 adds to the cart and type 2 buys now.
     * Callers check goodsDetails for null first. The dialog reads and writes the shared fields
     * attrs, spec_id, stock, goods_sku_id and the price strings, so selections also change page
     * state.
     */
    private void showSpec(int type) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_car, null, false);
        Dialog dialog = MyDialog.myBottomDialog(activity, dialogView);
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
        tv_price_old_dialog.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        rv_spec.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // position is the group index within attrs, and itemPosition is the item within that
        // group.
        specAdapter = new SpecAdapter(activity, new MyItemOnClickListener() {
            @Override
            public void onClickListener(View v, int position, int itemPosition) {
                Spec_attr attr = attrs.get(position);
                /**
                 * 处理规格点击
                 * 一个组里面只能选中一个
                 */
                List<Spec_items> items = attr.getSpec_items();
                // Marks only the tapped item as chosen and clears the rest of its group, keeping
                // exactly one choice per group.
                for (int j = 0; j < items.size(); j++) {
                    Spec_items item = items.get(j);
                    if (j == itemPosition) {
                        item.setChoose(true);
                    } else {
                        item.setChoose(false);
                    }
                }
                attr.setSpec_items(items);
                attrs.set(position, attr);
                specAdapter.setAttrs(attrs);
                // Resets spec_id, sku_str and stock before rebuilding, so stale values do not
                // carry into the new lookup.
                spec_id = "";
                sku_str = "";
                stock = 0;
                for (int i = 0; i < attrs.size(); i++) {//生成规格的ID字符串，用下划线隔开
                    sku_str += attrs.get(i).getGroup_name();
                    for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                        if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                            // The first chosen id starts the key and later ones are prefixed with
                            // an underscore; for example groups choosing ids 3 and 7 give "3_7".
                            if (AppUtils.checkBlankSpace(spec_id)) {
                                spec_id = attrs.get(i).getSpec_items().get(j).getItem_id();
                            } else {
                                spec_id = spec_id + "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                            }
                            sku_str += ":" + attrs.get(i).getSpec_items().get(j).getSpec_value() + ";";
                        }
                    }
                }
                // Searches every SKU for an exact key match. On a match, the dialog labels and the
                // shared price fields update; with no match, stock stays 0, so confirm rejects any
                // quantity.
                for (int i = 0; i < specList.size(); i++) {
                    if (specList.get(i).getSpec_sku_id().equals(spec_id)) {
                        goods_sku_id = specList.get(i).getSpec_sku_id();
                        SpecForm form = specList.get(i).getForm();
                        if (form != null) {
                            try {
                                // A stock_num that is missing or not an integer counts as 0 stock.
                                stock = Integer.parseInt(form.getStock_num());
                            } catch (Exception e) {
                                stock = 0;
                            }
                            // A blank sale price shows as "0.00"; the line price gets the currency
                            // sign prefix, with "0.00" when blank.
                            tv_price_dialog.setText(AppUtils.checkBlankSpace(form.getGoods_price()) ? "0.00" : form.getGoods_price());
                            tv_price_old_dialog.setText(AppUtils.checkBlankSpace(form.getLine_price()) ? "￥0.00" : "￥" + form.getLine_price());
                            goods_price_old = AppUtils.checkBlankSpace(form.getLine_price()) ? "0.00" : form.getLine_price();
                            goods_price = AppUtils.checkBlankSpace(form.getGoods_price()) ? "0.00" : form.getGoods_price();
                        }
                        tv_stock_dialog.setText("库存：" + stock);
                    }
                }
            }
        });
        rv_spec.setAdapter(specAdapter);
        specAdapter.setAttrs(attrs);
        // Uses the first image URL as a rounded thumbnail; with no images the thumbnail stays
        // empty.
        if (imgs.size() > 0) {
            Glide.with(activity).asBitmap().load(AppUtils.checkUrl(imgs.get(0)))
                    .apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(activity, 5)))
                    .into(iv_img_dialog);
        }
        tv_goodsname_dialog.setText(AppUtils.checkBlankSpace(goodsDetails.getGoods_name()) ? "" : goodsDetails.getGoods_name());
        // Runs the same key build and SKU lookup for the choices already stored in attrs, so price
        // and stock match the preselected items when the dialog opens.
        spec_id = "";
        sku_str = "";
        stock = 0;
        for (int i = 0; i < attrs.size(); i++) {//生成规格的ID字符串，用下划线隔开
            sku_str += attrs.get(i).getGroup_name();
            for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                    if (AppUtils.checkBlankSpace(spec_id)) {
                        spec_id = attrs.get(i).getSpec_items().get(j).getItem_id();
                    } else {
                        spec_id = spec_id + "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                    }
                    sku_str += ":" + attrs.get(i).getSpec_items().get(j).getSpec_value() + ";";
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
                    tv_price_dialog.setText(AppUtils.checkBlankSpace(form.getGoods_price()) ? "0.00" : form.getGoods_price());
                    tv_price_old_dialog.setText(AppUtils.checkBlankSpace(form.getLine_price()) ? "￥0.00" : "￥" + form.getLine_price());
                    goods_price_old = AppUtils.checkBlankSpace(form.getLine_price()) ? "0.00" : form.getLine_price();
                    goods_price = AppUtils.checkBlankSpace(form.getGoods_price()) ? "0.00" : form.getGoods_price();
                }
                tv_stock_dialog.setText("库存：" + stock);
            }
        }
        // Puts the cursor after any existing text in the quantity field.
        et_number.setSelection(et_number.getText().toString().length());//让光标重置在文字的后面
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener removes itself before it rewrites the text and adds itself back at
                // the end, so its own setText calls do not trigger it again.
                et_number.removeTextChangedListener(this);
                try {
                    // Blank text counts as 1 for clamping but stays blank, so the user can clear
                    // the field and type. Text that fails to parse, such as an overflowing number,
                    // leaves the field unchanged through the catch.
                    int number = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "1" : et_number.getText().toString());
                    // A non-blank value of 1 or less, such as "0", is rewritten to "1", and the
                    // minus icon switches to its disabled image.
                    if (number <= 1) {
                        if (!AppUtils.checkBlankSpace(et_number.getText().toString())) {
                            et_number.setText("1");
                        }
                        iv_sub.setImageResource(R.drawable.icon_sub2);
                        number = 1;
                    } else {
                        iv_sub.setImageResource(R.drawable.icon_sub1);
                    }
                    // Values at or above stock are replaced by stock; for example, typing "9" with
                    // stock 5 shows "5" and the disabled plus icon. With stock 0 the field becomes
                    // "0".
                    if (number >= stock) {
                        et_number.setText("" + stock);
                        iv_add.setImageResource(R.drawable.icon_add2);
                    } else {
                        iv_add.setImageResource(R.drawable.icon_add1);
                    }
                    et_number.setSelection(et_number.getText().length());
                } catch (Exception e) {
                }
                et_number.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Blank counts as 0, so nothing happens. The value drops only while it is
                    // above 1, and setText also fires the watcher, which adjusts the icons.
                    int number = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                    if (number > 1) {
                        number -= 1;
                        et_number.setText("" + number);
                        if (number <= 1) {
                            iv_sub.setImageResource(R.drawable.icon_sub2);
                        } else {
                            iv_sub.setImageResource(R.drawable.icon_sub1);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Blank counts as 0, so the first tap gives 1. The result is capped at stock;
                    // for example, with stock 3 and text "3", the tap gives 4, which is capped
                    // back to 3 and disables the plus icon.
                    int number = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                    number += 1;
                    if (number >= stock) {
                        number = stock;
                        iv_add.setImageResource(R.drawable.icon_add2);
                    } else {
                        iv_add.setImageResource(R.drawable.icon_add1);
                    }
                    et_number.setText("" + number);
                } catch (Exception e) {
                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cart mode needs a matched SKU and a quantity from 1 to stock. An early return
                // keeps the dialog open for correction, while a parse failure shows a toast and
                // still reaches the final dismiss.
                if (type == 1) {
                    if (AppUtils.checkBlankSpace(goods_sku_id)) {
                        MyToast.showCenterShort(activity, "加入购物车失败");
                        return;
                    }
                    try {
                        int number = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                        if (number <= 0 || number > stock) {
                            MyToast.showCenterShort(activity, "请输入正确的数量");
                            return;
                        }
                        addCar(number);
                        dialog.dismiss();
                    } catch (Exception e) {
                        MyToast.showCenterShort(activity, "加入购物车失败");
                    }
                } else {
                    /**
                     * 立即购买
                     */
                    int number = 1;
                    // In buy-now mode, blank input gives 0, and unparsable input keeps the default
                    // of 1. The number must lie in 1..stock, and stock is 0 when no SKU matches.
                    try {
                        number = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                    } catch (Exception e) {
                    }
                    if (number <= 0 || number > stock) {
                        MyToast.showCenterShort(activity, "请输入正确的数量");
                        return;
                    }
                    // Opens order creation with the chosen quantity and SKU, using request code 1
                    // so stock refreshes on return.
                    AppUtils.startActivityForResult(activity, new Intent(activity, CreateOrderActivity.class)
                                    .putExtra("goods_id", goods_id)
                                    .putExtra("goods_num", number)
                                    .putExtra("goods_sku_id", goods_sku_id)
                                    .putExtra("goods_type", goodsDetails.getGoods_type())
                                    .putExtra("type", 1),
                            1,
                            false);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts goods id, quantity and goods_sku_id to the cart endpoint. The server message is shown
     * whatever the code, and the spinner closes on both callbacks.
     */
    private void addCar(int number) {
        progressDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        map.put("goods_num", number);
        map.put("goods_sku_id", goods_sku_id);
        RequestManager.getInstance(activity).requestAsyn("api/Cart/add", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, "" + requestInfo.getMsg());
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Image URLs split from images on commas; empty when images is blank.
     */
    private List<String> imgs = new ArrayList<>();

    /**
     * Rebuilds the pager pages. When a video exists it takes page 0 with kind 1, and image pages
     * use kind 2 with their index shifted by one. For example, a video and 3 images give indexes 0
     * for the video and 1 to 3 for the images; with no video the images take 0 to 2.
     */
    private void initImgs() {
        imgs.clear();
        if (!AppUtils.checkBlankSpace(images)) {
            imgs.addAll(Arrays.asList(images.split(",")));
        }
        fragments.clear();
        if (!AppUtils.checkBlankSpace(video)) {
            fragments.add(GoodsDetailsImgVideoFragment.newsInstance(video, 0, 1));
        }
        for (int i = 0; i < imgs.size(); i++) {
            fragments.add(GoodsDetailsImgVideoFragment.newsInstance(imgs.get(i), AppUtils.checkBlankSpace(video) ? i : i + 1, 2));
        }
        vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(vpAdapter);
        // An offscreen limit equal to the page count keeps every page fragment alive while
        // swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads the fragment of the previously selected page before posindex moves to the
                // new position.
                GoodsDetailsImgVideoFragment lastFragment = (GoodsDetailsImgVideoFragment) fragments.get(posindex);
                posindex = position;
            }
        });
    }

    /**
     * Loads the full product and fills the page. The request succeeds on any non-null data, with
     * no code check. It sets the comment count, the collect state, the labels, the button set by
     * goods type, the name, the description and the fallback images, then the prices and the SKU
     * by spec type.
     */
    private void getGoodsDetails() {
        progressDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        RequestManager.getInstance(activity).requestAsyn("api/goods/detail", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo<ResultGoodsDetailsBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<ResultGoodsDetailsBean>>() {
                });
                if (requestInfo != null) {
                    if (requestInfo.getData() != null) {
                        tv_godos_comment.setText(AppUtils.checkBlankSpace(requestInfo.getData().getCommentnum()) ? "评论（0）" : "评论（" + requestInfo.getData().getCommentnum() + "）");
                        // A blank is_che leaves isCollect and the icon as they are; otherwise "1"
                        // means collected.
                        if (!AppUtils.checkBlankSpace(requestInfo.getData().getIs_che())) {
                            if (requestInfo.getData().getIs_che().equals("1")) {
                                isCollect = true;
                            } else {
                                isCollect = false;
                            }
                            if (isCollect) {
                                iv_collect.setImageResource(R.drawable.icon_collect_sel);
                            } else {
                                iv_collect.setImageResource(R.drawable.icon_collect1);
                            }
                        }
                        // Labels replace the previous list; the flow layout is rebuilt only when
                        // at least one label exists.
                        if (requestInfo.getData().getLabel() != null) {
                            labelBeans.clear();
                            labelBeans.addAll(requestInfo.getData().getLabel());
                            if (labelBeans.size() > 0) {
                                initFlowLayout();
                            }
                        }
                        if (requestInfo.getData().getDetail() != null) {
                            goodsDetails = requestInfo.getData().getDetail();
                            // Type 1 shows cart and buy. Type 2 shows a single buy button plus
                            // pick and arrival times. Type 3 shows only the single buy button. Any
                            // other type leaves the visibility as the layout defines it.
                            if (goodsDetails.getGoods_type().equals("1")) {
                                tv_add_car.setVisibility(View.VISIBLE);
                                tv_buy.setVisibility(View.VISIBLE);
                                tv_buy1.setVisibility(View.GONE);
                                tv_pick_time.setVisibility(View.GONE);
                                tv_arrival_time.setVisibility(View.GONE);
                            } else if (goodsDetails.getGoods_type().equals("2")) {
                                tv_add_car.setVisibility(View.GONE);
                                tv_buy.setVisibility(View.GONE);
                                tv_buy1.setVisibility(View.VISIBLE);
                                tv_pick_time.setVisibility(View.VISIBLE);
                                tv_pick_time.setText("采摘时间：" + (AppUtils.checkBlankSpace(goodsDetails.getPicktime()) ? "" : UnixTimeUtils.TimeStamp2Date(goodsDetails.getPicktime(), "yyyy年MM月dd日")));
                                try {
                                    // Arrival is picktime in seconds plus expectime days times
                                    // 86400. For example, picktime 1000 and expectime 2 give
                                    // 173800. The day product is computed in int before it is
                                    // added to the long. A parse failure hides the arrival line.
                                    long time = Long.parseLong(goodsDetails.getPicktime()) + Integer.parseInt(goodsDetails.getExpectime()) * 24 * 60 * 60;
                                    tv_arrival_time.setText("预计到货时间：" + UnixTimeUtils.TimeStamp2Date("" + time, "yyyy年MM月dd日"));
                                    tv_arrival_time.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    tv_arrival_time.setVisibility(View.GONE);
                                }
                            } else if (goodsDetails.getGoods_type().equals("3")) {
                                tv_add_car.setVisibility(View.GONE);
                                tv_buy.setVisibility(View.GONE);
                                tv_buy1.setVisibility(View.VISIBLE);
                                tv_pick_time.setVisibility(View.GONE);
                                tv_arrival_time.setVisibility(View.GONE);
                            }
                            tv_goodsname.setText(AppUtils.checkBlankSpace(goodsDetails.getGoods_name()) ? "" : goodsDetails.getGoods_name());
                            webView.loadDataWithBaseURL("http://www.shop.example", htmlStr + goodsDetails.getContent(), "text/html", "UTF-8", null);
                            // Images from the intent take priority; only when they are blank are
                            // the detail's images and video file used to rebuild the pager.
                            if (AppUtils.checkBlankSpace(images)) {
                                images = goodsDetails.getImages();
                                video = goodsDetails.getVediofile();
                                initImgs();
                            }
                        }
                        // Without a detail object there is no spec type to read, so pricing is
                        // skipped.
                        if (goodsDetails == null) {
                            return;
                        }
                        // A single-spec product takes prices, stock text and the SKU id from the
                        // first spec entry; the stock field used by the dialog is not set here.
                        if (goodsDetails.getSpec_type().equals("1")) {//单规格
                            if (goodsDetails.getSpec() != null && goodsDetails.getSpec().size() > 0) {
                                SpecBean bean = goodsDetails.getSpec().get(0);
                                tv_price.setText(AppUtils.formatPrice(bean.getGoods_price()));
                                tv_price_old.setText("￥" + AppUtils.formatPrice(bean.getLine_price()));
                                tv_stock.setText("库存：" + bean.getStock_num());
                                goods_sku_id = bean.getSpec_sku_id();
                                goods_price_old = AppUtils.checkBlankSpace(bean.getLine_price()) ? "0.00" : bean.getLine_price();
                                goods_price = AppUtils.checkBlankSpace(bean.getGoods_price()) ? "0.00" : bean.getGoods_price();
                                sku_str = "";
                            }
                        } else if (goodsDetails.getSpec_type().equals("2")) {//多规格
                            // A multi-spec product replaces attrs with the server's groups and
                            // specList with its SKU list, then marks the first item of each group
                            // as the default choice.
                            if (requestInfo.getData().getSpecData() != null) {
                                goodsSpec = requestInfo.getData().getSpecData();
                                attrs = goodsSpec.getSpec_attr();
                                specList.clear();
                                specList.addAll(goodsSpec.getSpec_list());
                                //初始化规格选中默认是第一项
                                for (int i = 0; i < attrs.size(); i++) {
                                    Spec_attr spec_attr = attrs.get(i);
                                    List<Spec_items> items = spec_attr.getSpec_items();
                                    for (int j = 0; j < items.size(); j++) {
                                        Spec_items item = items.get(j);
                                        if (j == 0) {
                                            item.setChoose(true);
                                        } else {
                                            item.setChoose(false);
                                        }
                                        items.set(j, item);
                                    }
                                    spec_attr.setSpec_items(items);
                                    attrs.set(i, spec_attr);
                                }
                                spec_id = "";
                                sku_str = "";
                                stock = 0;
                                // Builds the default key from the first item of every group, for
                                // example "3_7", and the loop below fills the main price and stock
                                // labels from the matching SKU.
                                for (int i = 0; i < attrs.size(); i++) {//生成规格的ID字符串，用下划线隔开
                                    sku_str += attrs.get(i).getGroup_name();
                                    for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                                        if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                                            if (AppUtils.checkBlankSpace(spec_id)) {
                                                spec_id = attrs.get(i).getSpec_items().get(j).getItem_id();
                                            } else {
                                                spec_id = spec_id + "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                                            }
                                            sku_str += ":" + attrs.get(i).getSpec_items().get(j).getSpec_value() + ";";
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
                                            // The main labels go through formatPrice, while the
                                            // stored goods_price and goods_price_old keep the raw
                                            // strings, with "0.00" when blank.
                                            tv_price.setText(AppUtils.formatPrice(form.getGoods_price()));
                                            tv_price_old.setText("￥" + AppUtils.formatPrice(form.getLine_price()));
                                            goods_price_old = AppUtils.checkBlankSpace(form.getLine_price()) ? "0.00" : form.getLine_price();
                                            goods_price = AppUtils.checkBlankSpace(form.getGoods_price()) ? "0.00" : form.getGoods_price();
                                        }
                                        tv_stock.setText("库存：" + stock);
                                    }
                                }
                            }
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

    /**
     * Clears the flow layout first, so repeated calls do not duplicate tags. It then adds one
     * 30dp-high tag per label with a check icon and 10dp side margins; all tags share one
     * layout-params instance.
     */
    private void initFlowLayout() {
        flowlayout.removeAllViews();
        textViews = new TextView[labelBeans.size()];
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(this, 30));
        layoutParams.setMargins(ScreenUtils.dip2px(this, 10), 0, ScreenUtils.dip2px(this, 10), 0);
        for (int i = 0; i < textViews.length; i++) {
            Drawable icon = getResources().getDrawable(R.drawable.icon_choose1);
            TextView textView = new TextView(this);
            textView.setPadding(0, 0, ScreenUtils.dip2px(this, 10), 0);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.c3));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setText(AppUtils.checkBlankSpace(labelBeans.get(i).getName()) ? "" : labelBeans.get(i).getName());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            textView.setCompoundDrawablePadding(5);
            textViews[i] = textView;
            flowlayout.addView(textViews[i], layoutParams);
        }
    }

    /**
     * Fetches the detail again after returning from another screen. It updates only the comment
     * count, prices, stock and SKU, and resets multi-spec choices to the first item of each group.
     * goodsDetails, the buttons, the description and the pager are left as they were.
     */
    private void refreshStock() {
        progressDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        RequestManager.getInstance(activity).requestAsyn("api/goods/detail", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo<ResultGoodsDetailsBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<ResultGoodsDetailsBean>>() {
                });
                if (requestInfo != null) {
                    if (requestInfo.getData() != null) {
                        tv_godos_comment.setText(AppUtils.checkBlankSpace(requestInfo.getData().getCommentnum()) ? "评论（0）" : "评论（" + requestInfo.getData().getCommentnum() + "）");
                        if (requestInfo.getData().getDetail() == null) {
                            return;
                        }
                        // The spec type is read from the fresh response in both branches.
                        if (requestInfo.getData().getDetail().getSpec_type().equals("1")) {//单规格
                            if (requestInfo.getData().getDetail().getSpec() != null && requestInfo.getData().getDetail().getSpec().size() > 0) {
                                SpecBean bean = requestInfo.getData().getDetail().getSpec().get(0);
                                tv_price.setText(AppUtils.formatPrice(bean.getGoods_price()));
                                tv_price_old.setText("￥" + AppUtils.formatPrice(bean.getLine_price()));
                                tv_stock.setText("库存：" + bean.getStock_num());
                                goods_sku_id = bean.getSpec_sku_id();
                                goods_price_old = AppUtils.checkBlankSpace(bean.getLine_price()) ? "0.00" : bean.getLine_price();
                                goods_price = AppUtils.checkBlankSpace(bean.getGoods_price()) ? "0.00" : bean.getGoods_price();
                                sku_str = "";
                            }
                        } else if (requestInfo.getData().getDetail().getSpec_type().equals("2")) {//多规格
                            if (requestInfo.getData().getSpecData() != null) {
                                goodsSpec = requestInfo.getData().getSpecData();
                                attrs = goodsSpec.getSpec_attr();
                                specList.clear();
                                specList.addAll(goodsSpec.getSpec_list());
                                //初始化规格选中默认是第一项
                                for (int i = 0; i < attrs.size(); i++) {
                                    Spec_attr spec_attr = attrs.get(i);
                                    List<Spec_items> items = spec_attr.getSpec_items();
                                    for (int j = 0; j < items.size(); j++) {
                                        Spec_items item = items.get(j);
                                        if (j == 0) {
                                            item.setChoose(true);
                                        } else {
                                            item.setChoose(false);
                                        }
                                        items.set(j, item);
                                    }
                                    spec_attr.setSpec_items(items);
                                    attrs.set(i, spec_attr);
                                }
                                // Same key build and lookup as getGoodsDetails, so a refresh
                                // discards choices made in the dialog and shows the default SKU's
                                // stock.
                                spec_id = "";
                                sku_str = "";
                                stock = 0;
                                for (int i = 0; i < attrs.size(); i++) {//生成规格的ID字符串，用下划线隔开
                                    sku_str += attrs.get(i).getGroup_name();
                                    for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                                        if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                                            if (AppUtils.checkBlankSpace(spec_id)) {
                                                spec_id = attrs.get(i).getSpec_items().get(j).getItem_id();
                                            } else {
                                                spec_id = spec_id + "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                                            }
                                            sku_str += ":" + attrs.get(i).getSpec_items().get(j).getSpec_value() + ";";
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
                                            goods_price_old = AppUtils.checkBlankSpace(form.getLine_price()) ? "0.00" : form.getLine_price();
                                            goods_price = AppUtils.checkBlankSpace(form.getGoods_price()) ? "0.00" : form.getGoods_price();
                                        }
                                        tv_stock.setText("库存：" + stock);
                                    }
                                }
                            }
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

    /**
     * Releases the immersion bar set up in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * Request code 1 comes from both buy flows, and result code 200 from any returning screen.
     * When both hold, two refresh requests run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {//立即购买
            refreshStock();
        }
        if (resultCode == 200) {
            refreshStock();
        }
    }
}
