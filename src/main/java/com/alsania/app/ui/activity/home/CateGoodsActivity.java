/*
 * Shows a two-column grid of goods for one of three listings, chosen by the "type" extra: a
 * category's goods (0), the salelist endpoint (1) or the goodslist endpoint (2). Pull-to-refresh
 * sets page to 1 and load-more increments it. Each fetch replaces the list when it was made for
 * page 1 and appends otherwise; on error or failure the page is rolled back. The adapter's second
 * click callback, when logged in, fetches the goods detail. Single-spec goods go straight to the
 * cart with quantity 1, while multi-spec goods open a bottom dialog where the chosen items set
 * goods_sku_id, stock and prices before confirm posts to the cart. A self-repeating handler
 * message refreshes rows whose goods_type is "2" every second until onDestroy sets isStop.
 */
package com.alsania.app.ui.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.MyApplication;
import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.CarCountBean;
import com.alsania.app.bean.CateBean;
import com.alsania.app.bean.GoodsDetailsBean;
import com.alsania.app.bean.GoodsSpecBean;
import com.alsania.app.bean.ResultGoodsDetailsBean;
import com.alsania.app.bean.SearchGoodsBean;
import com.alsania.app.bean.SpecForm;
import com.alsania.app.bean.Spec_attr;
import com.alsania.app.bean.Spec_items;
import com.alsania.app.bean.Spec_list;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.ui.activity.login.LoginActivity;
import com.alsania.app.ui.adapter.SearchAdapter;
import com.alsania.app.ui.adapter.SpecAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CateGoodsActivity extends BaseActivity {
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.tv_cat_count)
    TextView tv_cat_count;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Kept so lambdas and network callbacks can pass the activity as a Context.
     */
    private Activity activity;
    /**
     * Listing selector read from the "type" extra, default 0; a value other than 0, 1 or 2 loads
     * nothing and leaves the title as laid out.
     */
    private int type;
    /**
     * Starts at 1 in initView; rollbackPage never takes it below 1.
     */
    private int page;//页码
    /**
     * Read only for type 0, where both getName and getId are called on it, so a type 0 launch
     * needs the "cate" extra.
     */
    private CateBean cateBean;
    private SearchAdapter adapter;
    /**
     * Backing list shared with the adapter; click positions and handler indexes are looked up in
     * it.
     */
    private List<SearchGoodsBean> goods = new ArrayList<>();
    /**
     * Spec attributes of the multi-spec goods currently being added, each holding items whose
     * choose flag marks the selection; the dialog updates them in place.
     */
    private List<Spec_attr> attrs = new ArrayList<>();
    /**
     * SKU entries of that goods; their spec_sku_id is compared with the underscore-joined ids of
     * the chosen items.
     */
    private List<Spec_list> specList = new ArrayList<>();
    private SpecAdapter specAdapter;
    /**
     * SKU sent by the next addCar call; an empty string means no SKU was resolved, which the
     * dialog's confirm button refuses.
     */
    private String goods_sku_id;
    /**
     * Upper bound for the quantity in the dialog; stays 0 after a reset or when the stock text
     * cannot be parsed.
     */
    private int stock = 0;
    /**
     * Set only in onDestroy; the handler checks it before scheduling the next tick.
     */
    private boolean isStop = false;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * activity, which lets it touch the adapter directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (adapter != null) {
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            // The payload "1" is passed on to the adapter's bind call, so it can
                            // update part of the row instead of rebinding it fully.
                            if (goods.get(i).getGoods_type().equals("2")) {
                                adapter.notifyItemChanged(i, "1");
                            }
                        }
                    }
                    // Each tick schedules the next one a second later; this chain runs from
                    // initView until isStop is set.
                    if (!isStop) {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_goods);
        activity = this;
        // Must run after setContentView so the @BindView fields resolve; they are null until then.
        ButterKnife.bind(this);
        MyApplication.addActivities(activity);
        ImmersionBar.with(this)
                .fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(android.R.color.black)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        // The bar is set with fitsSystemWindows(false), so content starts under the status bar;
        // this padding pushes the top layout below it.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 0);
        // Cast from the serialized extra; it stays null when the caller passes no "cate" extra.
        cateBean = (CateBean) getIntent().getSerializableExtra("cate");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The first callback opens the detail page for the tapped row, passing its images, video
        // file and goods id taken from the goods list.
        adapter = new SearchAdapter(activity, goods, (v, pos) -> {
            AppUtils.startActivity(activity,
                    new Intent(activity, GoodsDetailsActivity.class)
                            .putExtra("imgs", goods.get(pos).getImages())
                            .putExtra("video", goods.get(pos).getVediofile())
                            .putExtra("id", goods.get(pos).getGoods_id()), false);
        }, (v, pos) -> {
            // The second callback is the add-to-cart action; without a login it opens the login
            // screen instead.
            if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
                // getGoodsDetails appends to attrs and specList with addAll, so both are emptied
                // before each request. goods_sku_id and stock are emptied too, so a SKU or stock
                // from an earlier item cannot be used.
                specList.clear();
                attrs.clear();
                goods_sku_id = "";
                stock = 0;
                getGoodsDetails(goods.get(pos));
            } else {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
            }
        });
        recyclerView.setAdapter(adapter);

        // Starts the once-per-second refresh chain handled in handleMessage.
        handler.sendEmptyMessageDelayed(0, 1000);

        // Pull-to-refresh reloads from page 1 for the current type.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            if (type == 0) {
                getGoods();
            } else if (type == 1) {
                getYS();
            } else if (type == 2) {
                getYZ();
            }
            // The indicator is closed after 500 ms whatever the request does; the request's result
            // arrives separately.
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // page is incremented before the request and is rolled back on error or failure.
            page++;
            if (type == 0) {
                getGoods();
            } else if (type == 1) {
                getYS();
            } else if (type == 2) {
                getYZ();
            }
            refreshLayout.finishLoadMore(500);
        });
        // The cart badge is only fetched for a logged-in user, so it keeps its layout state
        // otherwise.
        if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
            getCarCount();
        }
        // Page 1 makes the first response replace the list rather than append to it.
        page = 1;
        if (type == 0) {
            // An empty category name gives an empty title; the other two types use fixed titles.
            tv_title.setText(TextUtils.isEmpty(cateBean.getName()) ? "" : cateBean.getName());
            getGoods();
        } else if (type == 1) {
            tv_title.setText("预售商品");
            getYS();
        } else if (type == 2) {
            tv_title.setText("普通商品");
            getYZ();
        }
    }

    /**
     * Handles back and cart taps bound by ButterKnife.
     */
    @OnClick({R.id.iv_back, R.id.layout_car})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppUtils.finishActivity(activity);
                break;
            case R.id.layout_car:
                if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
                    // Result code 797 tells the launching activity to show the cart; this screen
                    // then closes itself.
                    setResult(797);
                    AppUtils.finishActivity(activity);
                } else {
                    AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
                }
                break;
        }
    }

    /**
     * Loads one page of the category from cateBean's id and the current page.
     */
    private void getGoods() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("cid", cateBean.getId());
        maps.put("page", page);
        // The page is captured at send time, so the page-1 check matches the page this request
        // asked for even if page changes before the response. For example, with a page-1 refresh
        // in flight and a load-more raising page to 2, the page-1 response still clears the list.
        final int requestPage = page;
        RestClient.builder().url("api/goods/category_goods").params(maps)
                .success(s -> {
                    BaseListResponse result = JSON.parseObject(s, new TypeReference<BaseListResponse<SearchGoodsBean>>() {
                    });
                    if (requestPage == 1) {
                        goods.clear();
                    }
                    // A null data list adds nothing; on page 1 the list was already cleared, so
                    // the grid shows empty.
                    if (result.getData() != null) {
                        goods.addAll(result.getData());
                    }
                    // A full refresh is used because clearing and appending both change positions.
                    adapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {
                    rollbackPage();
                })
                .failure(() -> {
                    rollbackPage();
                })
                .build()
                .post();
    }

    /**
     * Same flow as getGoods but posts to salelist with only the page number.
     */
    private void getYS() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        final int requestPage = page;
        RestClient.builder().url("api/goods/salelist").params(maps)
                .success(s -> {
                    BaseListResponse result = JSON.parseObject(s, new TypeReference<BaseListResponse<SearchGoodsBean>>() {
                    });
                    if (requestPage == 1) {
                        goods.clear();
                    }
                    if (result.getData() != null) {
                        goods.addAll(result.getData());
                    }
                    adapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {
                    rollbackPage();
                })
                .failure(() -> {
                    rollbackPage();
                })
                .build()
                .post();
    }

    /**
     * Same flow as getGoods but posts to goodslist with only the page number.
     */
    private void getYZ() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        final int requestPage = page;
        RestClient.builder().url("api/goods/goodslist").params(maps)
                .success(s -> {
                    BaseListResponse result = JSON.parseObject(s, new TypeReference<BaseListResponse<SearchGoodsBean>>() {
                    });
                    if (requestPage == 1) {
                        goods.clear();
                    }
                    if (result.getData() != null) {
                        goods.addAll(result.getData());
                    }
                    adapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {
                    rollbackPage();
                })
                .failure(() -> {
                    rollbackPage();
                })
                .build()
                .post();
    }

    /**
     * Undoes the load-more increment after an error or failure so the same page is asked for
     * again. For example, a failed page 3 load sets page back to 2, while a failed page 1 load
     * keeps it at 1.
     */
    private void rollbackPage() {
        if (page > 1) {
            page--;
        }
    }

    /**
     * Fetches the cart total and shows it on the cart badge.
     */
    private void getCarCount() {
        RestClient.builder().url("api/Cart/getTotalNum")
                .success(s -> {
                    BaseDataResponse<CarCountBean> data = JSON.parseObject(s, new TypeReference<BaseDataResponse<CarCountBean>>() {
                    });
                    if (data.getData() != null) {
                        if (data.getData() == null) {
                            return;
                        }
                        try {
                            // An empty total counts as "0". "5" shows "5", "120" shows "...", and
                            // "0" or a negative number hides the badge; text that is not a number
                            // is caught and leaves the badge unchanged.
                            int number = Integer.parseInt(TextUtils.isEmpty(data.getData().getCart_total_num()) ? "0" : data.getData().getCart_total_num());
                            if (number <= 0) {
                                tv_cat_count.setVisibility(View.GONE);
                            } else {
                                if (number > 99) {
                                    tv_cat_count.setText("...");
                                } else {
                                    tv_cat_count.setText(number + "");
                                }
                                tv_cat_count.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {

                        }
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
     * Fetches the full detail of one goods item and chooses between adding it directly and opening
     * the spec dialog. A progress dialog is shown for the length of the request.
     */
    private void getGoodsDetails(SearchGoodsBean bean) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("goods_id", bean.getGoods_id());
        RestClient.builder().url("api/goods/detail").params(maps)
                .success(s -> {
                    BaseDataResponse<ResultGoodsDetailsBean> result = JSON.parseObject(s, new TypeReference<BaseDataResponse<ResultGoodsDetailsBean>>() {
                    });
                    // With no data or no detail, nothing is added and no dialog opens.
                    if (result.getData() == null) {
                        return;
                    }
                    if (result.getData().getDetail() == null) {
                        return;
                    }
                    GoodsDetailsBean detailsBean = result.getData().getDetail();
                    if (detailsBean.getSpec_type().equals("1")) {//单规格
                        if (detailsBean.getSpec() != null) {
                            if (detailsBean.getSpec().size() > 0) {
                                // The first spec's SKU id is used; with no spec entries
                                // goods_sku_id stays the empty value set by the click callback and
                                // addCar still sends it.
                                goods_sku_id = detailsBean.getSpec().get(0).getSpec_sku_id();
                            }
                        }
                        addCar(bean, 1);
                    } else {//多规格
                        // Each attribute gets its first item chosen and all others cleared, so the
                        // dialog opens with a full default selection whose key can match a
                        // spec_list entry.
                        if (result.getData().getSpecData() != null) {
                            GoodsSpecBean specBean = result.getData().getSpecData();
                            attrs.addAll(specBean.getSpec_attr());
                            specList.addAll(specBean.getSpec_list());
                            for (int i = 0; i < attrs.size(); i++) {
                                Spec_attr spec_attr = attrs.get(i);
                                List<Spec_items> spec_items = spec_attr.getSpec_items();
                                for (int j = 0; j < spec_items.size(); j++) {
                                    Spec_items spec_item = spec_items.get(j);
                                    if (j == 0) {
                                        spec_item.setChoose(true);
                                    } else {
                                        spec_item.setChoose(false);
                                    }
                                    spec_items.set(j, spec_item);
                                }
                                spec_attr.setSpec_items(spec_items);
                                attrs.set(i, spec_attr);
                            }
                        }
                        // Runs even when specData is null, and then the dialog shows no attributes
                        // and no SKU.
                        showSpec(bean);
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

    /**
     * Posts the goods id, the quantity and the current goods_sku_id field, so that field must be
     * set before the call. On success it shows a toast and refreshes the cart badge.
     */
    private void addCar(SearchGoodsBean detailsBean, int number) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("goods_id", detailsBean.getGoods_id());
        maps.put("goods_num", number);
        maps.put("goods_sku_id", goods_sku_id);
        RestClient.builder().url("api/Cart/add").params(maps)
                .success(s -> {
                    MyToast.showCenterShort(activity, "成功");
                    getCarCount();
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

    /**
     * Builds a new bottom dialog on every call and wires its spec list, quantity field and buttons
     * to the attrs, specList, goods_sku_id and stock fields.
     */
    private void showSpec(SearchGoodsBean bean) {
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
        Button btn_confirm = dialog.findViewById(R.id.btn_confirm);  // Paint.STRIKE_THRU_TEXT_FLAG删除线
        // Adds the strike-through flag to whatever flags are already set, so the old price shows
        // as struck.
        tv_price_old_dialog.setPaintFlags(tv_price_old_dialog.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        rv_spec.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // pos1 is the attribute index and pos2 the item index inside it; only that item stays
        // chosen in the attribute, so each attribute keeps a single selection.
        specAdapter = new SpecAdapter(activity, (v, pos1, pos2) -> {
            Spec_attr spec_attr = attrs.get(pos1);
            List<Spec_items> spec_items = spec_attr.getSpec_items();
            for (int j = 0; j < spec_items.size(); j++) {
                Spec_items spec_item = spec_items.get(j);
                if (j == pos2) {
                    spec_item.setChoose(true);
                } else {
                    spec_item.setChoose(false);
                }
            }
            spec_attr.setSpec_items(spec_items);
            attrs.set(pos1, spec_attr);
            // The updated attributes are handed back so the list redraws the new selection.
            specAdapter.setAttrs(attrs);
            // The SKU key joins the chosen item ids in attribute order with "_". For example,
            // chosen items 10 and 23 give "10_23", which must equal a spec_sku_id to resolve.
            String goods_sku = "";
            for (int i = 0; i < attrs.size(); i++) {
                for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                    if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                        if (TextUtils.isEmpty(goods_sku)) {
                            goods_sku = attrs.get(i).getSpec_items().get(j).getItem_id();
                        } else {
                            goods_sku = goods_sku + "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                        }
                    }
                }
            }
            // If no spec_list entry matches the key, goods_sku_id is cleared, so confirm refuses;
            // stock and the price texts keep their earlier values.
            this.goods_sku_id = "";
            for (int i = 0; i < specList.size(); i++) {
                if (specList.get(i).getSpec_sku_id().equals(goods_sku)) {
                    this.goods_sku_id = specList.get(i).getSpec_sku_id();
                    SpecForm specForm = specList.get(i).getForm();
                    if (specForm != null) {
                        try {
                            // Stock text that is not a number counts as 0, which later makes
                            // confirm reject any quantity.
                            stock = Integer.parseInt(specForm.getStock_num());
                        } catch (Exception e) {
                            stock = 0;
                        }
                        tv_price_dialog.setText(TextUtils.isEmpty(specForm.getGoods_price()) ? "0.00" : specForm.getGoods_price());
                        tv_price_old_dialog.setText(TextUtils.isEmpty(specForm.getLine_price()) ? "￥0.00" : "￥" + specForm.getLine_price());
                    }
                    // Set even when the form is null, in which case it shows the stock left from
                    // before.
                    tv_stock_dialog.setText("库存：" + stock);
                }
            }
        });
        rv_spec.setAdapter(specAdapter);
        specAdapter.setAttrs(attrs);

        // Only the first comma-separated image is loaded into the dialog.
        if (!TextUtils.isEmpty(bean.getImages())) {
            List<String> imgs = new ArrayList<>();
            imgs.addAll(Arrays.asList(bean.getImages().split(",")));
            if (imgs.size() > 0) {
                GlideUtils.glideLoad(activity, imgs.get(0), iv_img_dialog);
            }
        }
        tv_goodsname_dialog.setText(TextUtils.isEmpty(bean.getGoods_name()) ? "" : bean.getGoods_name());
        // The first key comes from the default selection made in getGoodsDetails, so the dialog
        // opens with that SKU's stock and prices.
        String goods_sku = "";
        for (int i = 0; i < attrs.size(); i++) {
            for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                    if (TextUtils.isEmpty(goods_sku)) {
                        goods_sku = attrs.get(i).getSpec_items().get(j).getItem_id();
                    } else {
                        goods_sku = goods_sku + "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                    }
                }
            }
        }
        // When nothing matches, goods_sku_id keeps the empty value set by the click callback and
        // the stock text keeps its layout value.
        for (int i = 0; i < specList.size(); i++) {
            if (specList.get(i).getSpec_sku_id().equals(goods_sku)) {
                this.goods_sku_id = specList.get(i).getSpec_sku_id();
                SpecForm specForm = specList.get(i).getForm();
                if (specForm != null) {
                    try {
                        stock = Integer.parseInt(specForm.getStock_num());
                    } catch (Exception e) {
                        stock = 0;
                    }
                    tv_price_dialog.setText(TextUtils.isEmpty(specForm.getGoods_price()) ? "0.00" : specForm.getGoods_price());
                    tv_price_old_dialog.setText(TextUtils.isEmpty(specForm.getLine_price()) ? "￥0.00" : "￥" + specForm.getLine_price());
                }
                tv_stock_dialog.setText("库存：" + stock);
            }
        }
        // Places the cursor after the starting text so typing adds digits at the end.
        et_number.setSelection(et_number.getText().toString().length());
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is taken off while it rewrites the field, so its own setText calls
                // do not run onTextChanged again; it is added back at the end.
                et_number.removeTextChangedListener(this);
                try {
                    // Clamps the typed amount to the range 1..stock, with empty input treated as
                    // 1 and left empty for the next digit. The lower bound is applied first, so
                    // when stock is below 1 the upper clamp wins and writes stock, e.g. "0".
                    // Non-numeric text is caught and left as typed.
                    int i = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ? "1" : et_number.getText().toString());
                    if (i <= 1) {
                        if (!TextUtils.isEmpty(et_number.getText().toString())) {
                            et_number.setText("1");
                        }
                        // The minus icon is greyed at 1, the lowest allowed amount.
                        iv_sub.setImageResource(R.mipmap.icon_sub2);
                        i = 1;
                    } else {
                        iv_sub.setImageResource(R.mipmap.icon_sub1);
                    }
                    if (i >= stock) {
                        et_number.setText(stock + "");
                        // The plus icon is greyed once the amount reaches stock.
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
        iv_close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Lowers the amount by one only when it is above 1; an empty field reads as 0 and is left
        // alone.
        iv_sub.setOnClickListener(v -> {
            try {
                int number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                if (number > 1) {
                    number--;
                    et_number.setText(number + "");
                    // Going from 2 to 1 greys the minus icon.
                    if (number <= 1) {
                        iv_sub.setImageResource(R.mipmap.icon_sub2);
                    } else {
                        iv_sub.setImageResource(R.mipmap.icon_sub1);
                    }
                }
            } catch (Exception e) {
            }
        });
        // Raises the amount by one and caps it at stock. For example, with stock 5, "4" becomes
        // "5" and greys the plus icon, and "5" stays "5". An empty field reads as 0 and becomes
        // "1" when stock allows it.
        iv_add.setOnClickListener(v -> {
            try {
                int number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                number++;
                if (number >= stock) {
                    number = stock;
                    iv_add.setImageResource(R.mipmap.icon_add2);
                } else {
                    iv_add.setImageResource(R.mipmap.icon_add1);
                }
                et_number.setText(number + "");
            } catch (Exception e) {
            }
        });
        // Checks the SKU and the amount before posting to the cart.
        btn_confirm.setOnClickListener(v -> {
            // An empty SKU means the current selection matched no spec_list entry.
            if (TextUtils.isEmpty(goods_sku_id)) {
                MyToast.showCenterShort(activity, "加入购物车失败");
                return;
            }

            try {
                int number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                // The amount must lie between 1 and stock. For example, with stock 3, "4" is
                // refused and the dialog stays open for a new entry.
                if (number <= 0 || number > stock) {
                    MyToast.showCenterShort(activity, "请输入正确的数量");
                    return;
                }

                // Uses goods_sku_id as it is now; the dialog closes right away without waiting for
                // the cart response.
                addCar(bean, number);
                dialog.dismiss();
            } catch (Exception e) {
                MyToast.showCenterShort(activity, "加入购物车失败");
            }
            // Reached after the addCar call or after a parse exception, so the dialog closes in
            // both cases; only the validation returns above keep it open.
            dialog.dismiss();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick chain: the message already queued still runs once, sees the flag and
        // schedules no more.
        isStop = true;
    }
}
