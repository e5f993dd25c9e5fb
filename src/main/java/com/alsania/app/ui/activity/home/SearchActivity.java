/*
 * Runs the product search screen. Before a search, it shows chips for search history stored on the
 * device and for hot keywords fetched from the server. A search switches to the results panel and
 * loads keyword results into a two-column grid, ten at a time. The fields page, order and
 * searchGoods are shared by refresh(), search() and the adapter, and refresh() always restarts at
 * page 1. A quick-add tap fetches the goods detail and then either adds one unit to the cart
 * directly or opens a bottom dialog. In that dialog, the chosen spec items select a sku, its price
 * and its stock before the cart post.
 */
package com.alsania.app.ui.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.alsania.app.bean.GoodsDetailsBean;
import com.alsania.app.bean.GoodsSpecBean;
import com.alsania.app.bean.HotSearchBean;
import com.alsania.app.bean.ResultGoodsDetailsBean;
import com.alsania.app.bean.SearchGoodsBean;
import com.alsania.app.bean.SpecForm;
import com.alsania.app.bean.Spec_attr;
import com.alsania.app.bean.Spec_items;
import com.alsania.app.bean.Spec_list;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.db.SearchHistoryManage;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.ui.adapter.SearchAdapter;
import com.alsania.app.ui.adapter.SpecAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;
import com.alsania.app.weight.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used as the Context for intents, dialogs, toasts and
     * image loading.
     */
    private Activity activity;

    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    @BindView(R.id.layout_result)
    LinearLayout layout_result;

    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;

    //process Hot Search flowlayout
    @BindView(R.id.flowlayout_hot)
    FlowLayout flowlayout_hot;

    @BindView(R.id.tv_cat_count)
    TextView tv_cat_count;

    @BindView(R.id.tv_zonghe)
    TextView tv_zonghe;
    @BindView(R.id.tv_new)
    TextView tv_new;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.tv_sales)
    TextView tv_sales;
    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    private SearchAdapter adapter;
    private SpecAdapter specAdapter;

    /**
     * True while the results panel is shown. tv_search reads it to decide between going back to
     * the history panel and submitting a search.
     */
    private boolean isSearch = false;
    /**
     * Filled from the stored history by initFlowLayout, so index i here is the text of chip
     * textViews[i].
     */
    List<String> histories = new ArrayList<>();
    /**
     * Both chip arrays are rebuilt on each fill. Their click listeners read the text back from the
     * chip at the captured index.
     */
    private TextView[] textViews;
    private TextView[] textViewsHot;

    /**
     * Sent as "limit"; each request asks for this many results.
     */
    private static final int LIMIT = 10;
    /**
     * 1-based page of the latest request. refresh() resets it to 1, load-more increments it before
     * calling search(), and a failed request rolls it back while it is above 1.
     */
    private int page = 1;
    /**
     * An empty value means no "order" parameter is sent. The sort tabs set "1", "5" or "2", and
     * the price tab alternates between "3" and "4".
     */
    private String order = "";
    /**
     * The SearchAdapter receives this list, and both of its click callbacks index into it by
     * adapter position. search() clears it for page 1 and appends to it for later pages.
     */
    private List<SearchGoodsBean> searchGoods = new ArrayList<>();

    /**
     * The sku sent by addCar. The quick-add callback clears it, and it is then set from the single
     * spec or from the matched spec combination. The dialog's confirm button refuses to add while
     * it is empty.
     */
    private String goods_sku_id;
    /**
     * Spec attributes whose items carry a chosen flag. getGoodsDetails appends to it, and the
     * dialog callback changes the flags in place.
     */
    private List<Spec_attr> attrs = new ArrayList<>();
    /**
     * The product's sku entries; each is matched by spec_sku_id and read through its form for
     * price and stock.
     */
    private List<Spec_list> specList = new ArrayList<>();
    /**
     * Stock of the last matched sku, used as the upper bound by the quantity field, the plus
     * button and the confirm check.
     */
    private int stock = 0;

    private List<HotSearchBean> hotSearch = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        activity = this;
        // Binding must follow setContentView so that the annotated views exist, and it must
        // precede initView, which uses them.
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
        // With fitsSystemWindows(false) the content is not offset by the system, so the top bar is
        // padded by the status bar height instead.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        initView();
    }

    private void initView() {
        // History chips come from local storage at once; hot keywords arrive later from the
        // request in getHotSearch.
        initFlowLayout();
        getHotSearch();
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // The first callback opens the goods detail screen, passing images, video and goods id as
        // extras. The second starts the quick-add flow for the tapped item.
        adapter = new SearchAdapter(activity, searchGoods,
                (index, position) -> {
                    AppUtils.startActivity(activity,
                            new Intent(activity, GoodsDetailsActivity.class)
                                    .putExtra("imgs", searchGoods.get(position).getImages())
                                    .putExtra("video", searchGoods.get(position).getVediofile())
                                    .putExtra("id", searchGoods.get(position).getGoods_id())
                            , false);
                },
                (index, position) -> {
                    // getGoodsDetails appends with addAll. Without this clearing, the attributes
                    // and skus of a previously tapped product would pile up, and the joined keys
                    // would stop matching.
                    specList.clear();
                    attrs.clear();
                    goods_sku_id = "";
                    getGoodsDetails(searchGoods.get(position));
                });
        recyclerView.setAdapter(adapter);
        // Starts the once-a-second repaint loop run by the handler below.
        handler.sendEmptyMessageDelayed(0, 1000);

        // Pull-to-refresh reloads from page 1. The indicator closes after 500 ms whatever the
        // request outcome.
        refresh.setOnRefreshListener(refreshlayout -> {
            refresh();
            refreshlayout.finishRefresh(500);
        });

        // page is bumped first so that search() asks for the next page. If that request errors or
        // fails, its callbacks step page back.
        refresh.setOnLoadMoreListener(refreshlayout -> {
            page++;
            search();
            refresh.finishLoadMore(500);
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 3 starts a search. Returning false leaves the editor's own
                // handling of the action in place.
                if (actionId == 3) {
                    // A non-empty keyword is stored in history. Both branches of the deleteCache
                    // result call saveHistory, so the keyword is saved either way.
                    if (!TextUtils.isEmpty(et_search.getText().toString())) {
                        if (SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).deleteCache(et_search.getText().toString())) {
                            SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).saveHistory(et_search.getText().toString());
                        } else {
                            SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).saveHistory(et_search.getText().toString());
                        }
                    }
                    // An empty keyword still switches panels and searches, sending an empty
                    // "name".
                    isSearch = true;
                    tv_search.setText("取消");
                    tv_search.setTextColor(Color.parseColor("#666666"));
                    layout_search.setVisibility(View.GONE);
                    layout_result.setVisibility(View.VISIBLE);
                    refresh();
                }
                return false;
            }
        });

        //获取购物车数量
        getCarCount();
    }

    /**
     * One handler for all listed views, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.layout_price, R.id.tv_hot, R.id.tv_new, R.id.tv_zonghe, R.id.tv_sales, R.id.tv_search, R.id.layout_car, R.id.iv_del})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppUtils.finishActivity(activity);
                break;
            case R.id.tv_search:
                // tv_search toggles. In result mode it returns to the history panel and rebuilds
                // the chips, so keywords saved meanwhile appear. Otherwise it saves the keyword
                // and searches, just like the editor action.
                if (isSearch) {
                    isSearch = false;
                    tv_search.setText("搜索");
                    tv_search.setTextColor(Color.parseColor("#F24430"));
                    layout_search.setVisibility(View.VISIBLE);
                    layout_result.setVisibility(View.GONE);
                    initFlowLayout();
                } else {
                    isSearch = true;
                    if (!TextUtils.isEmpty(et_search.getText().toString())) {
                        if (SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).deleteCache(et_search.getText().toString()))
                            SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).saveHistory(et_search.getText().toString());
                        else {
                            SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).saveHistory(et_search.getText().toString());
                        }
                    }
                    tv_search.setText("取消");
                    tv_search.setTextColor(Color.parseColor("#666666"));
                    layout_search.setVisibility(View.GONE);
                    layout_result.setVisibility(View.VISIBLE);
                    refresh();
                }
                break;
            // Clears all stored history, then rebuilds the chip area, which ends up empty.
            case R.id.iv_del:
                SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).deleteHistory();
                initFlowLayout();
                break;
            // Returns result code 797 to the calling activity before closing.
            case R.id.layout_car:
                setResult(797);
                AppUtils.finishActivity(activity);
                break;
            // Each sort tab highlights itself, resets the other four to black, sets order and
            // reloads from page 1. This tab clears order, so no order parameter is sent.
            case R.id.tv_zonghe:
                tv_zonghe.setTextColor(Color.parseColor("#F24430"));
                tv_new.setTextColor(Color.parseColor("#000000"));
                tv_sales.setTextColor(Color.parseColor("#000000"));
                tv_price.setTextColor(Color.parseColor("#000000"));
                tv_hot.setTextColor(Color.parseColor("#000000"));
                order = "";
                refresh();
                break;
            case R.id.tv_new:
                tv_zonghe.setTextColor(Color.parseColor("#000000"));
                tv_new.setTextColor(Color.parseColor("#F24430"));
                tv_sales.setTextColor(Color.parseColor("#000000"));
                tv_price.setTextColor(Color.parseColor("#000000"));
                tv_hot.setTextColor(Color.parseColor("#000000"));
                order = "1";
                refresh();
                break;
            case R.id.tv_hot:
                tv_zonghe.setTextColor(Color.parseColor("#000000"));
                tv_hot.setTextColor(Color.parseColor("#F24430"));
                tv_new.setTextColor(Color.parseColor("#000000"));
                tv_sales.setTextColor(Color.parseColor("#000000"));
                tv_price.setTextColor(Color.parseColor("#000000"));
                order = "5";
                refresh();
                break;
            case R.id.tv_sales:
                tv_zonghe.setTextColor(Color.parseColor("#000000"));
                tv_new.setTextColor(Color.parseColor("#000000"));
                tv_hot.setTextColor(Color.parseColor("#000000"));
                tv_sales.setTextColor(Color.parseColor("#F24430"));
                tv_price.setTextColor(Color.parseColor("#000000"));
                order = "2";
                refresh();
                break;

            // Repeated taps on the price tab alternate the order. For example, from "" the first
            // tap gives "3", the next gives "4" and the next gives "3" again. Coming from any
            // other tab always starts at "3".
            case R.id.layout_price:
                tv_zonghe.setTextColor(Color.parseColor("#000000"));
                tv_hot.setTextColor(Color.parseColor("#000000"));
                tv_new.setTextColor(Color.parseColor("#000000"));
                tv_sales.setTextColor(Color.parseColor("#000000"));
                tv_price.setTextColor(Color.parseColor("#F24430"));
                if (order.equals("3"))
                    order = "4";
                else
                    order = "3";
                refresh();
                break;
        }
    }


    /**
     * Sends the saved store_id, or an empty value if none is stored. On success it replaces
     * hotSearch and builds chips only when the list is non-empty. Errors and failures are ignored,
     * so the hot area keeps what it showed before.
     */
    private void getHotSearch() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("store_id", DBSharedPreferences.getPreferences().getResultString("store_id", ""));
        RestClient.builder()
                .url("api/index/hot")
                .params(params)
                .success(result -> {
                    BaseListResponse<HotSearchBean> resultBean = JSON.parseObject(result, new TypeReference<BaseListResponse<HotSearchBean>>() {
                    });
                    hotSearch.clear();
                    if (resultBean.getData() != null) {
                        hotSearch.addAll(resultBean.getData());
                    }
                    if (hotSearch.size() > 0) {
                        initHot();
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .post();
    }

    private void search() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", et_search.getText().toString());
        params.put("page", page);
        // Copied because the page field can change before this response arrives, for example when
        // load-more fires again.
        final int requestPage = page;
        params.put("limit", LIMIT);
        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }

        RestClient.builder()
                .url("api/goods/get_keyword")
                .params(params)
                .success(result -> {
                    BaseListResponse<SearchGoodsBean> resultBean = JSON.parseObject(result, new TypeReference<BaseListResponse<SearchGoodsBean>>() {
                    });

                    // Page 1 replaces the list and later pages append to it; refresh() is what
                    // resets page to 1. The page is the one the request asked for.
                    if (requestPage == 1)
                        searchGoods.clear();

                    // A null data field adds nothing. After a page-1 clear this leaves the grid
                    // empty, and on later pages it keeps the existing rows.
                    if (resultBean.getData() != null) {
                        searchGoods.addAll(resultBean.getData());
                    }

                    // A full refresh, because the list may have been replaced rather than
                    // extended.
                    adapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {
                    // Rolls back the load-more bump. For example, if page 3 fails, page goes back
                    // to 2, so the next load-more asks for page 3 again. page never drops below 1.
                    if (page > 1) page--;
                })
                .failure(() -> {
                    if (page > 1) page--;
                })
                .build()
                .post();
    }

    /**
     * Fetches the cart total for the badge; it is called at startup and after each successful
     * addCar.
     */
    private void getCarCount() {
        RestClient.builder()
                .url("api/Cart/getTotalNum")
                .success(result -> {
                    BaseDataResponse<CarCountBean> resultBean = JSON.parseObject(result, new TypeReference<BaseDataResponse<CarCountBean>>() {
                    });
                    if (resultBean.getData() != null) {
                        try {
                            // An empty count counts as "0". Text that is not a number throws, is
                            // caught, and leaves the badge as it was.
                            int number = Integer.parseInt(TextUtils.isEmpty(resultBean.getData().getCart_total_num()) ? "0" : resultBean.getData().getCart_total_num());

                            // For example, 0 hides the badge, 7 shows "7" and 120 shows "...".
                            if (number <= 0)
                                tv_cat_count.setVisibility(View.GONE);
                            else {
                                if (number > 99)
                                    tv_cat_count.setText("...");
                                else
                                    tv_cat_count.setText("" + number);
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
     * Every fresh search goes through here, so that search() treats the response as page 1 and
     * replaces the list.
     */
    private void refresh() {
        page = 1;
        search();
    }

    /**
     * The product's spec_type picks the path: "1" adds straight to the cart, and any other value
     * opens the spec dialog. A loading dialog is shown for the duration of the request.
     */
    private void getGoodsDetails(SearchGoodsBean searchGoodsBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", searchGoodsBean.getGoods_id());
        RestClient.builder()
                .url("api/goods/detail")
                .params(params)
                .success(result -> {
                    BaseDataResponse<ResultGoodsDetailsBean> resultBean = JSON.parseObject(result, new TypeReference<BaseDataResponse<ResultGoodsDetailsBean>>() {
                    });
                    if (resultBean.getData() != null && resultBean.getData().getDetail() != null) {
                        GoodsDetailsBean goodsDetailsBean = resultBean.getData().getDetail();
                        // Single spec: the first spec entry's sku is used, and one unit is added
                        // with no dialog. If the spec list is empty, goods_sku_id stays at the
                        // empty value set by the click callback.
                        if (goodsDetailsBean.getSpec_type().equals("1")) {//单规格
                            if (goodsDetailsBean.getSpec() != null && goodsDetailsBean.getSpec().size() > 0) {
                                goods_sku_id = goodsDetailsBean.getSpec().get(0).getSpec_sku_id();
                            }
                            addCar(searchGoodsBean, 1);
                        } else {//多规格
                            // Multiple specs: attributes and skus are appended to the lists
                            // cleared by the caller.
                            if (resultBean.getData().getSpecData() != null) {
                                GoodsSpecBean specData = resultBean.getData().getSpecData();
                                attrs.addAll(specData.getSpec_attr());
                                specList.addAll(specData.getSpec_list());

                                // The first item of every attribute is preselected so that a
                                // default combination exists when the dialog opens. For example,
                                // attributes with item ids [10, 20] and [30, 40] start with 10 and
                                // 30 chosen, giving the key "10_30".
                                for (int i = 0; i < attrs.size(); i++) {
                                    Spec_attr attr = attrs.get(i);
                                    List<Spec_items> spec_items = attr.getSpec_items();
                                    for (int j = 0; j < spec_items.size(); j++) {
                                        Spec_items items = spec_items.get(j);
                                        if (j == 0) {
                                            items.setChoose(true);
                                        } else {
                                            items.setChoose(false);
                                        }
                                        spec_items.set(j, items);
                                    }
                                    attr.setSpec_items(spec_items);
                                    attrs.set(i, attr);
                                }
                            }
                            // Called even when specData is null; the dialog then shows no
                            // attributes and finds no sku.
                            showSpec(searchGoodsBean);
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
     * Builds the bottom add-to-cart dialog. Its sku, price and stock come from the shared attrs,
     * specList, goods_sku_id and stock fields, so getGoodsDetails must fill them first.
     */
    private void showSpec(SearchGoodsBean goodsBean) {
        View layout = getLayoutInflater().inflate(R.layout.dialog_add_car, null);
        Dialog dialog = MyDialog.myBottomDialog(activity, layout);

        ImageView iv = dialog.findViewById(R.id.iv_img_dialog);
        TextView name = dialog.findViewById(R.id.tv_goodsname_dialog);
        TextView tv_stock = dialog.findViewById(R.id.tv_stock_dialog);

        TextView price = dialog.findViewById(R.id.tv_price_dialog);
        TextView price_old = dialog.findViewById(R.id.tv_price_old_dialog);

        RecyclerView rv_spec = dialog.findViewById(R.id.rv_spec);
        EditText et_number = dialog.findViewById(R.id.et_number);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);

        ImageView iv_sub = dialog.findViewById(R.id.iv_sub);
        ImageView iv_add = dialog.findViewById(R.id.iv_add);

        Button btn_confirm = dialog.findViewById(R.id.btn_confirm);

        // Adds the strike-through flag while keeping the other existing paint flags.
        price_old.setPaintFlags(price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        rv_spec.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Called with the attribute index and the tapped item index. It makes that item the only
        // chosen one in its attribute, then rebinds the adapter with the updated attrs.
        specAdapter = new SpecAdapter(activity, (index, position1, position2) -> {

            Spec_attr attr = attrs.get(position1);
            List<Spec_items> spec_items = attr.getSpec_items();
            for (int j = 0; j < spec_items.size(); j++) {
                Spec_items items = spec_items.get(j);

                if (j == position2) {
                    items.setChoose(true);
                } else {
                    items.setChoose(false);
                }
            }
            attr.setSpec_items(spec_items);
            attrs.set(position1, attr);
            specAdapter.setAttrs(attrs);

            // sku id is the chosen item ids joined with "_"
            String attr_value = "";
            // Ids are joined in attribute order and then item order. With one chosen item per
            // attribute, each attribute adds exactly one id; for example, choosing 20 and 30 gives
            // "20_30".
            for (int i = 0; i < attrs.size(); i++) {
                for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                    if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                        if (TextUtils.isEmpty(attr_value)) {
                            attr_value = attrs.get(i).getSpec_items().get(j).getItem_id();
                        } else {
                            attr_value += "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                        }
                    }
                }
            }
            // If the matched form has no parsable stock, 0 is shown. This value also becomes the
            // stock limit.
            int num = 0;
            // Cleared before matching, so a combination with no sku leaves it empty and confirm
            // refuses to add.
            goods_sku_id = "";
            for (int i = 0; i < specList.size(); i++) {
                if (specList.get(i).getSpec_sku_id().equals(attr_value)) {
                    goods_sku_id = specList.get(i).getSpec_sku_id();
                    SpecForm specFrom = specList.get(i).getForm();
                    if (specFrom != null) {
                        num = 0;
                        try {
                            num = Integer.parseInt(specFrom.getStock_num());
                        } catch (Exception e) {
                        }
                        // Empty prices fall back to "0.00". The line price is prefixed with the
                        // currency sign and struck through.
                        price.setText(TextUtils.isEmpty(specFrom.getGoods_price()) ? "0.00" : specFrom.getGoods_price());
                        price_old.setText(TextUtils.isEmpty(specFrom.getLine_price()) ? "￥0.00" : "￥" + specFrom.getLine_price());
                    }
                    tv_stock.setText("库存：" + num);
                    // stock changes only when a sku matches; the quantity controls then clamp
                    // against the new value.
                    stock = num;
                }
            }
        });
        rv_spec.setAdapter(specAdapter);
        specAdapter.setAttrs(attrs);
        // Images are a comma-separated list, and only the first entry is loaded into the dialog.
        if (!TextUtils.isEmpty(goodsBean.getImages())) {
            List<String> images = new ArrayList<>();
            images.addAll(Arrays.asList(goodsBean.getImages().split(",")));
            if (images.size() > 0) {
                GlideUtils.glideLoad(activity, images.get(0), iv);
            }
        }
        name.setText(TextUtils.isEmpty(goodsBean.getGoods_name()) ? "" : goodsBean.getGoods_name());

        // Same key construction as in the selection callback, applied to the preselected items.
        // With the example above it yields "10_30".
        String attr_value = "";
        for (int i = 0; i < attrs.size(); i++) {
            for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                    if (TextUtils.isEmpty(attr_value)) {
                        attr_value = attrs.get(i).getSpec_items().get(j).getItem_id();
                    } else {
                        attr_value += "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                    }
                }
            }
        }
        // The initial match sets the sku, price and stock. A parse failure sets stock to 0. When
        // nothing matches, the text views keep their layout defaults, and goods_sku_id and stock
        // keep their current values.
        for (int i = 0; i < specList.size(); i++) {
            if (specList.get(i).getSpec_sku_id().equals(attr_value)) {
                goods_sku_id = specList.get(i).getSpec_sku_id();
                SpecForm specFrom = specList.get(i).getForm();
                if (specFrom != null) {
                    try {
                        this.stock = Integer.parseInt(specFrom.getStock_num());
                    } catch (Exception e) {
                        this.stock = 0;
                    }
                    price.setText(TextUtils.isEmpty(specFrom.getGoods_price()) ? "0.00" : specFrom.getGoods_price());
                    price_old.setText(TextUtils.isEmpty(specFrom.getLine_price()) ? "￥0.00" : "￥" + specFrom.getLine_price());
                }
                tv_stock.setText("库存：" + this.stock);
            }
        }

        // Puts the cursor after the existing quantity text.
        et_number.setSelection(et_number.getText().toString().length());
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The watcher detaches itself while it rewrites the text, so its own setText calls
                // do not fire onTextChanged again. It reattaches at the end.
                et_number.removeTextChangedListener(this);
                try {
                    // Empty input counts as 1 and stays empty for the next digit; anything below 1
                    // is forced to "1". Anything at or above stock is rewritten to stock; for
                    // example, with stock 5, typing 8 gives "5".
                    int number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ? "1" : et_number.getText().toString());

                    if (number <= 1) {
                        if (!TextUtils.isEmpty(et_number.getText().toString())) {
                            et_number.setText("1");
                        }
                        number = 1;
                        iv_sub.setImageResource(R.mipmap.icon_sub2);
                    } else {
                        iv_sub.setImageResource(R.mipmap.icon_sub1);
                    }

                    // With stock 0, any entry, including the forced "1", is rewritten to "0",
                    // which confirm later rejects.
                    if (number >= stock) {
                        et_number.setText(stock + "");
                        iv_add.setImageResource(R.mipmap.icon_add2);
                    } else {
                        iv_add.setImageResource(R.mipmap.icon_add1);
                    }
                    // The cursor goes after the text, so the next digit is added at the end.
                    et_number.setSelection(et_number.getText().length());
                } catch (Exception e) {
                }
                // Reattached even when parsing fails, so the field keeps being clamped.
                et_number.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        iv_close.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // Empty text counts as 0, so nothing changes. Only values above 1 decrease. For example, 3
        // becomes 2 with the icon_sub1 image, and 2 becomes 1 with the icon_sub2 image.
        iv_sub.setOnClickListener(view -> {
            try {
                int number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ? "0" : et_number.getText().toString());

                if (number > 1) {
                    et_number.setText((number - 1) + "");
                    if (number - 1 <= 1) {
                        iv_sub.setImageResource(R.mipmap.icon_sub2);
                    } else {
                        iv_sub.setImageResource(R.mipmap.icon_sub1);
                    }
                }
            } catch (Exception e) {
            }
        });

        // Empty text counts as 0, so the first tap gives 1. The result is capped at stock; for
        // example, with stock 5, text 5 gives 6, which is capped back to 5 with the icon_add2
        // image. The setText call also runs the TextWatcher clamps.
        iv_add.setOnClickListener(view -> {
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

        // Requires a sku and a quantity from 1 to stock. For example, with stock 5, "0" or "6"
        // shows a toast and keeps the dialog open, while "3" posts three units and closes it.
        btn_confirm.setOnClickListener(view -> {
            if (TextUtils.isEmpty(goods_sku_id)) {
                MyToast.showCenterShort(activity, "加入购物车失败");
                return;
            }
            try {
                int number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                if (number <= 0 || number > stock) {
                    MyToast.showCenterShort(activity, "请输入正确的数量");
                    return;
                }
                // addCar reads goods_sku_id from the field, so it sends the sku matched last in
                // this dialog.
                addCar(goodsBean, number);
                dialog.dismiss();
            } catch (Exception e) {
                MyToast.showCenterShort(activity, "加入购物车失败");
            }
            dialog.dismiss();
        });

    }


    /**
     * Posts the goods id, quantity and current goods_sku_id. On success it shows a toast and
     * re-fetches the cart count for the badge. Errors and failures show nothing; only the loading
     * dialog opens and closes around the request.
     */
    private void addCar(SearchGoodsBean goodsBean, int number) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", goodsBean.getGoods_id());
        params.put("goods_num", number);
        params.put("goods_sku_id", goods_sku_id);
        RestClient.builder()
                .url("api/Cart/add")
                .params(params)
                .success(result -> {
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
     * Rebuilds the history chips from storage on each call, after removing the old chips. One
     * MarginLayoutParams object, 30dp high with 10dp side margins and a 5dp bottom margin, is
     * passed to every chip.
     */
    private void initFlowLayout() {
        flowlayout.removeAllViews();
        histories.clear();
        histories.addAll(SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).getHistory());
        if (histories.size() > 0) {
            textViews = new TextView[histories.size()];
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(this, 30));
            layoutParams.setMargins(ScreenUtils.dip2px(this, 10), 0, ScreenUtils.dip2px(this, 10), ScreenUtils.dip2px(this, 5));
            for (int i = 0; i < textViews.length; i++) {
                TextView textView = new TextView(this);
                textView.setPadding(ScreenUtils.dip2px(this, 15), 0, ScreenUtils.dip2px(this, 15), 0);
                textView.setTextColor(Color.parseColor("#262626"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setText(histories.get(i));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLines(1);
                textView.setBackgroundResource(R.drawable.round_bg_5);
                textViews[i] = textView;
                flowlayout.addView(textViews[i], layoutParams);
            }

            for (int i = 0; i < textViews.length; i++) {
                // The loop index is copied into a local so each lambda captures its own chip
                // position.
                int index = i;
                textViews[index].setOnClickListener(view -> {
                    // A history tap fills the field with the chip's text, with the cursor at the
                    // end, and searches from page 1. Unlike submitting, it does not write the
                    // keyword to history again.
                    et_search.setText(textViews[index].getText().toString());
                    et_search.setSelection(et_search.getText().toString().length());
                    isSearch = true;
                    tv_search.setText("取消");
                    tv_search.setTextColor(Color.parseColor("#666666"));
                    layout_search.setVisibility(View.GONE);
                    layout_result.setVisibility(View.VISIBLE);
                    refresh();
                });
            }
        }
    }

    /**
     * Builds the hot keyword chips in the same way as initFlowLayout, from hotSearch names. A null
     * or empty name gives an empty chip.
     */
    private void initHot() {
        flowlayout_hot.removeAllViews();
        if (hotSearch.size() > 0) {
            textViewsHot = new TextView[hotSearch.size()];
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(this, 30));
            layoutParams.setMargins(ScreenUtils.dip2px(this, 10), 0, ScreenUtils.dip2px(this, 10), ScreenUtils.dip2px(this, 5));
            for (int i = 0; i < textViewsHot.length; i++) {
                TextView textView = new TextView(this);
                textView.setPadding(ScreenUtils.dip2px(this, 15), 0, ScreenUtils.dip2px(this, 15), 0);
                textView.setTextColor(Color.parseColor("#262626"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setText(TextUtils.isEmpty(hotSearch.get(i).getName()) ? "" : hotSearch.get(i).getName());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLines(1);
                textView.setBackgroundResource(R.drawable.round_bg_5);
                textViewsHot[i] = textView;
                flowlayout_hot.addView(textViewsHot[i], layoutParams);
            }

            for (int i = 0; i < textViewsHot.length; i++) {
                int index = i;
                textViewsHot[index].setOnClickListener(view -> {
                    et_search.setText(textViewsHot[index].getText().toString());
                    et_search.setSelection(et_search.getText().toString().length());
                    isSearch = true;
                    tv_search.setText("取消");
                    tv_search.setTextColor(Color.parseColor("#666666"));
                    layout_search.setVisibility(View.GONE);
                    layout_result.setVisibility(View.VISIBLE);
                    refresh();
                });
            }
        }
    }

    /**
     * Set in onDestroy to stop the repaint loop from reposting itself.
     */
    private boolean isStop = false;
    // Refreshes items of goods type "2" every second until the activity is destroyed
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message 0 is handled. Each result row of goods type "2" gets notifyItemChanged
            // with payload "1", so the adapter can rebind just that row.
            if (msg.what == 0) {
                if (adapter != null) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (searchGoods.get(i).getGoods_type().equals("2")) {
                            adapter.notifyItemChanged(i, "1");
                        }
                    }
                }
                // The loop reposts every 1000 ms. A message already queued when isStop is set
                // still runs once but does not repost.
                if (!isStop) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag after super.onDestroy ends the repaint loop at its next tick.
        isStop = true;
    }
}
