/*
 * Implements a goods search screen that switches between a history panel of keyword tags read from
 * local storage and a results panel holding a two-column grid that is filled page by page from the
 * server. A search saves a non-blank keyword to history, resets paging, and increments a
 * generation counter so that responses from earlier searches are dropped. Each result can open a
 * details screen or start an add-to-cart flow. Goods with spec type "1" are added directly with
 * quantity 1. Other goods first load shared attrs and specList fields, which a bottom dialog uses
 * to work out the chosen sku, its stock and its price. The cart badge is fetched on create and
 * again after each add the server accepts.
 */
package com.alsania.app.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alsania.app.R;
import com.alsania.app.activity.MainActivity;
import com.alsania.app.adapter.SearchAdapter;
import com.alsania.app.adapter.SpecAdapter;
import com.alsania.app.application.MyApplication;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.CarCountBean;
import com.alsania.app.bean.GoodsDetailsBean;
import com.alsania.app.bean.GoodsSpecBean;
import com.alsania.app.bean.ResultGoodsDetailsBean;
import com.alsania.app.bean.SearchGoodsBean;
import com.alsania.app.bean.spec.SpecBean;
import com.alsania.app.bean.spec.SpecForm;
import com.alsania.app.bean.spec.Spec_attr;
import com.alsania.app.bean.spec.Spec_items;
import com.alsania.app.bean.spec.Spec_list;
import com.alsania.app.db.SearchHistoryManage;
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
import com.alsania.app.weight.FlowLayout;
import com.alsania.app.weight.GlideRoundTransform;
import com.alsania.app.weight.ProgressDialog;
import com.alsania.app.weight.divider.GridDividerItemDecoration2_5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/*
 * 商品搜索
 * */

public class SearchActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.tv_zonghe)
    TextView tv_zonghe;
    @BindView(R.id.tv_new)
    TextView tv_new;
    @BindView(R.id.tv_sales)
    TextView tv_sales;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    @BindView(R.id.layout_result)
    LinearLayout layout_result;
    @BindView(R.id.layout_price)
    LinearLayout layout_price;
    @BindView(R.id.layout_car)
    RelativeLayout layout_car;

    /**
     * Cart badge. getCarCount hides it for a count of zero or less, shows the number up to 99, and
     * shows "..." above 99.
     */
    @BindView(R.id.tv_cat_count)
    TextView tv_cat_count;

    /**
     * Container for both pull-to-refresh and load-more. Each of them waits 2000 ms before it acts.
     */
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * True while the results panel is visible and tv_search acts as the cancel button. False while
     * the history panel is visible.
     */
    private boolean isSearch = false;
    /**
     * Rebuilt by each initFlowLayout call that finds history. The tag click listeners read their
     * text back through this array by index.
     */
    private TextView[] textViews;
    List<String> histories = new ArrayList<>();
    /**
     * Page size, sent as "limit" with every search request.
     */
    private static final int LIMIT = 10;
    /**
     * One-based page number. refresh resets it to 1 and load-more increments it before calling
     * search.
     */
    private int page = 1;
    /**
     * Each search request captures this value when it starts. refresh increments it, so a response
     * is applied only if no newer refresh has happened since.
     */
    private int searchGeneration = 0;
    /**
     * Sort key sent with the search. An empty value is left out of the request entirely, which is
     * the state after the combined-sort tab is tapped.
     */
    private String order = "";
    private SearchAdapter adapter;
    /**
     * Backing list handed to SearchAdapter. Any change to it must be followed by
     * adapter.notifyDataSetChanged.
     */
    private List<SearchGoodsBean> searchGoods = new ArrayList<>();
    /**
     * Spec attributes of the goods whose dialog is open. getGoodsDetails appends to it, so the
     * item-click handler clears it first.
     */
    private List<Spec_attr> attrs = new ArrayList<>();
    /**
     * Sku entries of the goods whose dialog is open. An entry is chosen when its spec_sku_id
     * equals the chosen item ids joined with "_".
     */
    private List<Spec_list> specList = new ArrayList<>();
    private SpecAdapter specAdapter;
    /**
     * Sku id sent by addCar. It is empty when no spec entry matches the current selection, and the
     * confirm button refuses to add in that case.
     */
    private String goods_sku_id;
    /**
     * The stock of the spec currently chosen in the dialog. It is the upper bound for the quantity
     * controls and the confirm check.
     */
    private int stock = 0;

    /**
     * initData must run before any path that reaches refresh, because refresh calls
     * notifyDataSetChanged on the adapter that initData creates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        activity = this;
        progressDialog = new ProgressDialog(activity);
        initFlowLayout();
        initData();

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. Returning false leaves the
                // editor's default handling in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“搜索”键
                    // Blank keywords are not stored, but the search below still runs with them.
                    // For a non-blank keyword deleteCache is called first, and the keyword is
                    // saved whichever value it returns.
                    if (!AppUtils.checkBlankSpace(et_search.getText().toString())) {
                        if (SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).deleteCache(et_search.getText().toString())) {
                            SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).saveHistory(et_search.getText().toString());
                        } else {
                            SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).saveHistory(et_search.getText().toString());
                        }
                    }

                    // isSearch is set here, so the next tap on tv_search goes back to the history
                    // panel.
                    isSearch = true;
                    tv_search.setText("取消");
                    tv_search.setTextColor(ContextCompat.getColor(activity, R.color.c6));
                    layout_search.setVisibility(View.GONE);
                    layout_result.setVisibility(View.VISIBLE);
                    // refresh clears the list and starts again from page 1 with the current order.
                    refresh();
                }
                return false;
            }
        });

        // The badge is loaded once here. addCar reloads it after a successful add.
        getCarCount();

        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        tv_zonghe.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        tv_sales.setOnClickListener(this);
        layout_price.setOnClickListener(this);
        layout_car.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tv_search) {//搜索、提交
            // isSearch is true while the results panel is showing. Tapping again
            // returns to the history panel and rebuilds the tags from storage.
            if (isSearch) {//编辑状态=>显示状态
                isSearch = false;
                tv_search.setText("搜索");
                tv_search.setTextColor(ContextCompat.getColor(activity, R.color.main_end));
                layout_search.setVisibility(View.VISIBLE);
                layout_result.setVisibility(View.GONE);
                initFlowLayout();
            } else {//显示状态=>编辑状态
                isSearch = true;
                // Same history handling as the keyboard search action: deleteCache first, then
                // saveHistory, for non-blank text only.
                if (!AppUtils.checkBlankSpace(et_search.getText().toString())) {
                    if (SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).deleteCache(et_search.getText().toString())) {
                        SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).saveHistory(et_search.getText().toString());
                    } else {
                        SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).saveHistory(et_search.getText().toString());
                    }
                }

                tv_search.setText("取消");
                tv_search.setTextColor(ContextCompat.getColor(activity, R.color.c6));
                layout_search.setVisibility(View.GONE);
                layout_result.setVisibility(View.VISIBLE);
                refresh();
            }
        } else if (v == iv_del) {//删除记录
            SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).deleteHistory();
            initFlowLayout();
        } else if (v == tv_zonghe) {//综合排序
            tv_zonghe.setTextColor(ContextCompat.getColor(activity, R.color.main_end));
            tv_new.setTextColor(ContextCompat.getColor(activity, R.color.black));
            tv_sales.setTextColor(ContextCompat.getColor(activity, R.color.black));
            tv_price.setTextColor(ContextCompat.getColor(activity, R.color.black));
            order = "";
            refresh();
        } else if (v == tv_new) {//最新排序
            tv_zonghe.setTextColor(ContextCompat.getColor(activity, R.color.black));
            tv_new.setTextColor(ContextCompat.getColor(activity, R.color.main_end));
            tv_sales.setTextColor(ContextCompat.getColor(activity, R.color.black));
            tv_price.setTextColor(ContextCompat.getColor(activity, R.color.black));
            order = "1";
            refresh();
        } else if (v == tv_sales) {//销量排序
            tv_zonghe.setTextColor(ContextCompat.getColor(activity, R.color.black));
            tv_new.setTextColor(ContextCompat.getColor(activity, R.color.black));
            tv_sales.setTextColor(ContextCompat.getColor(activity, R.color.main_end));
            tv_price.setTextColor(ContextCompat.getColor(activity, R.color.black));
            order = "2";
            refresh();
        } else if (v == layout_price) {//价格排序
            tv_zonghe.setTextColor(ContextCompat.getColor(activity, R.color.black));
            tv_new.setTextColor(ContextCompat.getColor(activity, R.color.black));
            tv_sales.setTextColor(ContextCompat.getColor(activity, R.color.black));
            tv_price.setTextColor(ContextCompat.getColor(activity, R.color.main_end));
            // Repeated taps on the price tab alternate the order between "3" and "4". A first tap
            // coming from any other order gives "3", the next gives "4", and the one after that
            // gives "3" again.
            if (order.equals("3")) {
                order = "4";
            } else {
                order = "3";
            }
            refresh();
        } else if (v == layout_car) {//购物车
            // All tracked activities are finished before MainActivity opens with index 2.
            MyApplication.finishAll();
            AppUtils.startActivity(activity, new Intent(activity, MainActivity.class).putExtra("index", 2), true);
        } else if (v == iv_back) {//返回
            AppUtils.finishActivity(activity);
        }
    }

    /**
     * The response is appended to searchGoods, so a fresh search relies on refresh having cleared
     * the list. Load-more relies on the list being kept.
     */
    private void search() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", et_search.getText().toString());
        params.put("page", page);
        params.put("limit", LIMIT);
        if (!AppUtils.checkBlankSpace(order)) {
            params.put("order", order);
        }
        // Example: a refresh sets the generation to 3 and sends request A. A sort tap raises it to
        // 4 and sends request B. If A returns late, its captured 3 is not equal to 4, so its goods
        // are not added.
        final int generation = searchGeneration;
        RequestManager.getInstance(activity).requestAsyn("api/goods/get_keyword", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestListInfo baseInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<SearchGoodsBean>>() {
                });
                // Only code "1" changes the list. Any other code, a failed request, or a response
                // from an earlier refresh leaves the list as it is.
                if (generation == searchGeneration && baseInfo.getCode().equals("1")) {
                    if (baseInfo.getData() != null) {
                        // Pages are appended in arrival order. A page that comes back with no data
                        // adds nothing, and page still advances on the next load-more.
                        searchGoods.addAll(baseInfo.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    //请求异常
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                //请求失败
            }
        });
    }

    /**
     * Loads the cart total. For example "120" shows "...", "5" shows "5", and blank is read as
     * "0", which hides the badge. Text that is not a number throws inside the try, and the badge
     * keeps its previous state.
     */
    private void getCarCount() {
        RequestManager.getInstance(activity).requestAsyn("api/Cart/getTotalNum", 1, new HashMap<String, Object>(), new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo<CarCountBean> baseInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<CarCountBean>>() {
                });
                if (baseInfo.getCode().equals("1")) {
                    if (baseInfo.getData() != null) {
                        try {
                            int count = Integer.parseInt(AppUtils.checkBlankSpace(baseInfo.getData().getCart_total_num()) ? "0" : baseInfo.getData().getCart_total_num());
                            if (count <= 0) {
                                tv_cat_count.setVisibility(View.GONE);
                            } else {
                                if (count > 99) {
                                    tv_cat_count.setText("...");
                                } else {
                                    tv_cat_count.setText(count + "");
                                }
                                tv_cat_count.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                        }

                    }
                } else {
                    //请求异常
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                //请求失败
            }
        });
    }


    /**
     * The generation is raised before search reads it, so the new request carries the new value
     * and any earlier requests still in flight are ignored.
     */
    private void refresh() {
        page = 1;
        searchGeneration++;
        searchGoods.clear();
        adapter.notifyDataSetChanged();
        search();
    }

    /**
     * Sets up the two-column results grid, its adapter with two click handlers, and the delayed
     * refresh and load-more actions.
     */
    private void initData() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(params);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        GridDividerItemDecoration2_5 dividerItemDecoration2_5 = new GridDividerItemDecoration2_5(activity);
        recyclerView.addItemDecoration(dividerItemDecoration2_5);
        // The first listener opens the details screen with the item's images, video file and goods
        // id. The second starts the add-to-cart flow.
        adapter = new SearchAdapter(activity, searchGoods, new MyOnClickListener() {

            @Override
            public void onClickListener(View view, int position) {
                AppUtils.startActivity(activity, new Intent(activity,
                                GoodsDetailsActivity.class).
                                putExtra("imgs", searchGoods.get(position).getImages()).
                                putExtra("video", searchGoods.get(position).getVediofile()).
                                putExtra("id",
                                        searchGoods.get(position).
                                                getGoods_id()),
                        false);
            }
        }, new MyOnClickListener() {

            @Override
            public void onClickListener(View view, int position) {
                // getGoodsDetails appends specs with addAll. Without these clears, the attributes
                // and skus of a previously tapped item would pile up. The sku id is reset so that
                // stale values are not sent.
                specList.clear();
                attrs.clear();
                goods_sku_id = "";
                getGoodsDetails(searchGoods.get(position));
            }
        });
        recyclerView.setAdapter(adapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh runs right after the request is sent, not when its response
                // arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refresh();
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // page is advanced before the request and is not rolled back if the
                        // request fails.
                        page++;
                        search();
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Fetches the goods details with a progress dialog showing and dismisses it on either outcome.
     * Spec type "1" goes straight to addCar. Any other type fills attrs and specList and opens the
     * spec dialog.
     */
    private void getGoodsDetails(SearchGoodsBean searchGoodsBean) {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", searchGoodsBean.getGoods_id());
        RequestManager.getInstance(activity).requestAsyn("api/goods/detail", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo<ResultGoodsDetailsBean> baseInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<ResultGoodsDetailsBean>>() {
                });
                // If the response, its data or its detail is null, nothing further happens apart
                // from the progress dialog having been dismissed.
                if (baseInfo != null && baseInfo.getData() != null && baseInfo.getData().getDetail() != null) {
                    GoodsDetailsBean detail = baseInfo.getData().getDetail();
                    if (detail.getSpec_type().equals("1")) {//单
                        if (detail.getSpec() != null && detail.getSpec().size() > 0) {
                            SpecBean specBean = detail.getSpec().get(0);
                            // For a single-spec item the first spec's sku id is used. If the spec
                            // list is null or empty, goods_sku_id stays as the click handler left
                            // it.
                            goods_sku_id = specBean.getSpec_sku_id();
                        }
                        addCar(searchGoodsBean, 1);
                    } else {//多
                        if (baseInfo.getData().getSpecData() != null) {
                            GoodsSpecBean data = baseInfo.getData().getSpecData();
                            attrs.addAll(data.getSpec_attr());
                            specList.addAll(data.getSpec_list());
                            // Preselects the first item of every attribute so the dialog opens
                            // with a complete selection. Example: color items (11, 12) and size
                            // items (21, 22) give chosen ids 11 and 21, which showSpec joins into
                            // "11_21".
                            for (int i = 0; i < attrs.size(); i++) {
                                Spec_attr attr = attrs.get(i);
                                List<Spec_items> items = attr.getSpec_items();
                                for (int j = 0; j < items.size(); j++) {
                                    Spec_items item = items.get(j);
                                    if (j == 0) {
                                        item.setChoose(true);
                                    } else {
                                        item.setChoose(false);
                                    }
                                    items.set(j, item);
                                }
                                attr.setSpec_items(items);
                                attrs.set(i, attr);
                            }
                        }
                        // The dialog opens even if specData is null. attrs is then empty, the
                        // joined id is "", and no sku matches.
                        showSpec(searchGoodsBean);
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
     * Builds the add-to-cart bottom dialog. The initial selection sets the sku id, stock and price
     * labels. Spec taps recompute all three, and the quantity controls and confirm button are
     * checked against stock.
     */
    private void showSpec(SearchGoodsBean searchGoodsBean) {
        View view = getLayoutInflater().inflate(R.layout.dialog_add_car, null);
        final Dialog dialog = MyDialog.myBottomDialog(activity, view);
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

        // Draws a strike-through line across the old price.
        tv_price_old_dialog.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rv_spec.setLayoutManager(linearLayoutManager);
        specAdapter = new SpecAdapter(activity, new MyItemOnClickListener() {
            @Override
            public void onClickListener(View view, int position, int position1) {
                Spec_attr attr = attrs.get(position);
                List<Spec_items> items = attr.getSpec_items();
                for (int j = 0; j < items.size(); j++) {
                    Spec_items item = items.get(j);
                    if (j == position1) {
                        item.setChoose(true);
                    } else {
                        item.setChoose(false);
                    }
                }
                attr.setSpec_items(items);
                attrs.set(position, attr);
                // Sends the updated selection back to the adapter so it can redraw the chosen
                // state.
                specAdapter.setAttrs(attrs);

                // This local name hides the field. The field and stock are set when the joined id
                // matches an entry in specList. When nothing matches, the field is cleared and the
                // previous price and stock text stay as they were.
                String goods_sku_id = "";//拼接并判断价格
                // Joins the chosen item id of each attribute in attribute order, separated by "_".
                // The order matters because specList is matched by exact string equality.
                for (int i = 0; i < attrs.size(); i++) {
                    for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                        if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                            if (AppUtils.checkBlankSpace(goods_sku_id)) {
                                goods_sku_id = attrs.get(i).getSpec_items().get(j).getItem_id();
                            } else {
                                goods_sku_id += ("_" + attrs.get(i).getSpec_items().get(j).getItem_id());
                            }
                        }
                    }
                }
                // num defaults to 0. If a sku matches but has no form, the stock is shown and
                // stored as 0 while the price labels are left unchanged.
                int num = 0;
                SearchActivity.this.goods_sku_id = "";
                for (int i = 0; i < specList.size(); i++) {//找出选中规格
                    if (specList.get(i).getSpec_sku_id().equals(goods_sku_id)) {
                        SearchActivity.this.goods_sku_id = specList.get(i).getSpec_sku_id();
                        SpecForm form = specList.get(i).getForm();
                        if (form != null) {
                            try {
                                // A stock number that cannot be parsed counts as 0, which makes
                                // confirm reject every quantity.
                                num = Integer.parseInt(form.getStock_num());
                            } catch (Exception e) {
                                num = 0;
                            }
                            tv_price_dialog.setText(AppUtils.checkBlankSpace(form.getGoods_price()) ? "0.00" : form.getGoods_price());
                            tv_price_old_dialog.setText(AppUtils.checkBlankSpace(form.getLine_price()) ? "￥0.00" : "￥" + form.getLine_price());
                        }
                        tv_stock_dialog.setText("库存：" + num);
                        SearchActivity.this.stock = num;
                    }
                }
            }
        });
        rv_spec.setAdapter(specAdapter);
        // The attrs must be set on the adapter before the initial match below, which reads the
        // same list.
        specAdapter.setAttrs(attrs);

        // images holds comma-separated URLs. Only the first one is loaded, center-cropped with a
        // rounded transform of 5.
        if (!AppUtils.checkBlankSpace(searchGoodsBean.getImages())) {
            List<String> urls_img = new ArrayList<>();
            urls_img.addAll(Arrays.asList(searchGoodsBean.getImages().split(",")));
            if (urls_img.size() > 0) {
                Glide.with(activity).asBitmap().load(AppUtils.checkUrl(urls_img.get(0))).apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(activity, 5))).into(iv_img_dialog);
            }
        }
        tv_goodsname_dialog.setText(AppUtils.checkBlankSpace(searchGoodsBean.getGoods_name()) ? "" : searchGoodsBean.getGoods_name());

        // Same join as in the item listener, this time for the preselected items. On a match the
        // field sku id, stock and price labels are set.
        String goods_sku_id = "";//选中规格
        for (int i = 0; i < attrs.size(); i++) {
            for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                if (attrs.get(i).getSpec_items().get(j).isChoose()) {
                    if (AppUtils.checkBlankSpace(goods_sku_id)) {
                        goods_sku_id = attrs.get(i).getSpec_items().get(j).getItem_id();
                    } else {
                        goods_sku_id += ("_" + attrs.get(i).getSpec_items().get(j).getItem_id());
                    }
                }
            }
        }
        // Unlike the listener, this code neither clears the field nor assigns stock when nothing
        // matches, so both keep their current values.
        for (int i = 0; i < specList.size(); i++) {//找出选中规格
            if (specList.get(i).getSpec_sku_id().equals(goods_sku_id)) {
                SearchActivity.this.goods_sku_id = specList.get(i).getSpec_sku_id();
                SpecForm form = specList.get(i).getForm();
                if (form != null) {
                    try {
                        stock = Integer.parseInt(form.getStock_num());
                    } catch (Exception e) {
                        stock = 0;
                    }
                    tv_price_dialog.setText(AppUtils.checkBlankSpace(form.getGoods_price()) ? "0.00" : form.getGoods_price());
                    tv_price_old_dialog.setText(AppUtils.checkBlankSpace(form.getLine_price()) ? "￥0.00" : "￥" + form.getLine_price());
                }
                tv_stock_dialog.setText("库存：" + stock);
            }
        }

        // Moves the cursor to the end of the initial quantity text.
        et_number.setSelection(et_number.getText().toString().length());
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher removes itself while it rewrites the text, so its own setText calls
                // do not trigger it again. It adds itself back at the end.
                et_number.removeTextChangedListener(this);
                try {
                    // Example: with stock 5, typing "8" passes the lower clamp and hits 8 >= 5, so
                    // the text becomes "5" with the add icon switched. Blank text is read as 1 and
                    // written back as "1". With stock 0 that "1" then becomes "0".
                    int num = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "1" : et_number.getText().toString());
                    if (num <= 1) {
                        et_number.setText("1");
                        num = 1;
                        iv_sub.setImageResource(R.drawable.icon_sub2);
                    } else {
                        iv_sub.setImageResource(R.drawable.icon_sub1);
                    }
                    if (num >= SearchActivity.this.stock) {
                        et_number.setText(SearchActivity.this.stock + "");
                        iv_add.setImageResource(R.drawable.icon_add2);
                    } else {
                        iv_add.setImageResource(R.drawable.icon_add1);
                    }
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

        // Blank text counts as 0, and only values above 1 are decremented. The new text also
        // passes through the watcher, which sets the icons again.
        iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int count = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                    if (count > 1) {
                        count--;
                        et_number.setText(count + "");
                        if (count <= 1) {
                            iv_sub.setImageResource(R.drawable.icon_sub2);
                        } else {
                            iv_sub.setImageResource(R.drawable.icon_sub1);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        // Blank text counts as 0 and becomes 1. The value is capped at stock. For example, stock 3
        // with text "3" gives 4, which is set back to 3 with the add icon switched.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int count = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                    count++;
                    if (count >= SearchActivity.this.stock) {
                        count = SearchActivity.this.stock;
                        iv_add.setImageResource(R.drawable.icon_add2);
                    } else {
                        iv_add.setImageResource(R.drawable.icon_add1);
                    }
                    et_number.setText(count + "");
                } catch (Exception e) {

                }
            }
        });

        // Adding needs a non-blank sku id and a quantity from 1 to stock inclusive. For example,
        // with stock 4 a quantity of 0 or 5 shows the quantity toast.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.checkBlankSpace(SearchActivity.this.goods_sku_id)) {
                    MyToast.showCenterShort(activity, "加入购物车失败");
                } else {
                    try {
                        int count = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                        if (count <= 0 || count > SearchActivity.this.stock) {
                            MyToast.showCenterShort(activity, "请输入正确的数量");
                            return;
                        } else {
                            addCar(searchGoodsBean, count);
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        MyToast.showCenterShort(activity, "加入购物车失败");
                    }
                    // This dismiss runs once a sku id exists, including after the exception toast,
                    // but not after the invalid-quantity toast, which keeps the dialog open.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads goods_sku_id from the field, so callers must set it before calling. The server message
     * is shown whatever code comes back, and only code "1" reloads the badge.
     */
    private void addCar(SearchGoodsBean searchGoodsBean, int count) {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", searchGoodsBean.getGoods_id());
        params.put("goods_num", count);
        params.put("goods_sku_id", goods_sku_id);
        RequestManager.getInstance(activity).requestAsyn("api/Cart/add", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo baseInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, baseInfo.getMsg() + "");
                if (baseInfo.getCode().equals("1")) {
                    getCarCount();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds the tag panel from stored history. Each tag is 30dp tall and single-line, with 10dp
     * side margins and 15dp horizontal padding.
     */
    private void initFlowLayout() {
        flowlayout.removeAllViews();
        histories.clear();
        histories.addAll(SearchHistoryManage.getManage(MyApplication.getInstance().getSQLHelper()).getHistory());
        // With no history the layout stays empty, and textViews keeps whatever array it held
        // before.
        if (histories.size() > 0) {
            textViews = new TextView[histories.size()];
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(this, 30));
            layoutParams.setMargins(ScreenUtils.dip2px(this, 10), 0, ScreenUtils.dip2px(this, 10), 0);
            for (int i = 0; i < textViews.length; i++) {
                TextView textView = new TextView(this);
                textView.setPadding(ScreenUtils.dip2px(this, 15), 0, ScreenUtils.dip2px(this, 15), ScreenUtils.dip2px(this, 10));
                textView.setTextColor(ContextCompat.getColor(activity, R.color.c26));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setText(histories.get(i));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLines(1);
                textView.setBackgroundResource(R.drawable.round_bg_5);
                textViews[i] = textView;
                flowlayout.addView(textViews[i], layoutParams);
            }
            // Each listener captures its index. A tap copies the tag's text into the search box,
            // switches to the results panel and refreshes, without writing to history again.
            for (int j = 0; j < textViews.length; j++) {
                final int position = j;
                textViews[j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText(textViews[position].getText().toString());
                        et_search.setSelection(et_search.getText().toString().length());
                        isSearch = true;
                        tv_search.setText("取消");
                        tv_search.setTextColor(ContextCompat.getColor(activity, R.color.c6));
                        layout_search.setVisibility(View.GONE);
                        layout_result.setVisibility(View.VISIBLE);
                        refresh();
                    }
                });
            }
        }

    }

}
