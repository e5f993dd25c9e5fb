/*
 * Shows a two-column grid of goods loaded page by page from one of three list endpoints, chosen by
 * the "type" intent extra, and lets a logged-in user put an item into the cart straight from the
 * grid. Tapping an item opens the goods details screen. Tapping its cart button fetches the goods
 * details first: a single-spec item is added at once, and a multi-spec item opens a bottom dialog
 * where the user picks one item per attribute and a quantity. The page counter, the goods list,
 * the spec lists, the chosen sku id and the stock are fields shared by the list callbacks, the
 * detail callback and the dialog listeners, so the detail request must fill attrs and specList
 * before showSpec reads them. The cart badge is fetched on start when logged in and again after
 * each successful add.
 */
package com.alsania.app.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.alsania.app.activity.login.LoginActivity;
import com.alsania.app.adapter.SearchAdapter;
import com.alsania.app.adapter.SpecAdapter;
import com.alsania.app.application.MyApplication;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.CarCountBean;
import com.alsania.app.bean.CateBean;
import com.alsania.app.bean.GoodsDetailsBean;
import com.alsania.app.bean.GoodsSpecBean;
import com.alsania.app.bean.ResultGoodsDetailsBean;
import com.alsania.app.bean.SearchGoodsBean;
import com.alsania.app.bean.spec.SpecBean;
import com.alsania.app.bean.spec.SpecForm;
import com.alsania.app.bean.spec.Spec_attr;
import com.alsania.app.bean.spec.Spec_items;
import com.alsania.app.bean.spec.Spec_list;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.BaseRequestListInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyItemOnClickListener;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.GlideRoundTransform;
import com.alsania.app.weight.ProgressDialog;
import com.alsania.app.weight.divider.GridDividerItemDecoration2_5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 商品分类列表
 */
public class CateGoodsActivity extends BaseActivity {
    /**
     * Grid adapter over goods; it is created in initData, which onCreate must call before it
     * notifies the adapter.
     */
    private SearchAdapter adapter;
    private Activity activity;
    /**
     * Backing list shared with the adapter, so click positions index straight into it; it is
     * cleared on first load and on refresh and appended to by each page response.
     */
    private List<SearchGoodsBean> goods = new ArrayList<>();
    private int type = 0;//0分类，1预售，2普通商品
    /**
     * One-based page number sent to the list endpoints; it is reset to 1 on first load and refresh
     * and incremented before each load-more request.
     */
    private int page;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_cat_count)
    TextView tv_cat_count;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_car)
    RelativeLayout layout_car;
    /**
     * Read from the "cate" extra; only type 0 uses it, for the title and the cid parameter.
     */
    private CateBean cateBean;
    private ProgressDialog progressDialog;
    private SpecAdapter specAdapter;
    /**
     * Attributes, each with its items and their choose flags; getGoodsDetails appends to this list
     * and the dialog rewrites the flags.
     */
    private List<Spec_attr> attrs = new ArrayList<>();//多规格属性
    /**
     * Spec entries looked up by joined sku id to find stock and prices for the current selection.
     */
    private List<Spec_list> specList = new ArrayList<>();//多规格列表
    /**
     * Sku sent by addCar; reset to "" before each detail fetch and set only when a spec is found,
     * so empty means no usable selection.
     */
    private String goods_sku_id;//sku
    /**
     * Upper bound for the quantity in the spec dialog, recomputed each time the selection changes.
     */
    private int stock = 0;//库存

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_goods);
        activity = this;
        progressDialog = new ProgressDialog(activity);
        // A missing extra gives 0, which loads the category list and therefore needs the "cate"
        // extra.
        type = getIntent().getIntExtra("type", 0);
        cateBean = (CateBean) getIntent().getSerializableExtra("cate");
        // Must run before the adapter is notified below, since initData creates the adapter.
        initData();
        // The badge is only requested when the stored login flag is true; otherwise it keeps its
        // layout state.
        if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
            getCarCount();
        }
        // Starts from page 1 with an empty list; a type outside 0 to 2 sends no request and sets
        // no title.
        page = 1;
        goods.clear();
        adapter.notifyDataSetChanged();
        if (type == 0) {
            // A blank category name leaves the title empty.
            tv_title.setText(AppUtils.checkBlankSpace(cateBean.getName()) ? "" : cateBean.getName());
            getGoods();
        } else if (type == 1) {
            tv_title.setText("预售商品");
            getYS();
        } else if (type == 2) {
            tv_title.setText("普通商品");
            getYZ();
        }
        iv_back.setOnClickListener(this);
        layout_car.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Logged in: MyApplication.finishAll runs, then MainActivity starts with index 2;
        // otherwise the login screen opens on top.
        if (v == layout_car) {
            if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
                MyApplication.finishAll();
                AppUtils.startActivity(activity, new Intent(activity, MainActivity.class)
                        .putExtra("index", 2), true);
            } else {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
            }
        } else if (v == iv_back) {
            AppUtils.finishActivity(activity);
        }
    }

    /**
     * Sets up the grid, its two click listeners and the pull-to-refresh and load-more handlers
     * that reuse the same per-type request methods.
     */
    private void initData() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new GridDividerItemDecoration2_5(activity));
        // The first listener opens the details screen with the tapped item's images string, video
        // and id; the second handles the cart button.
        adapter = new SearchAdapter(activity, goods, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                AppUtils.startActivity(activity, new Intent(activity, GoodsDetailsActivity.class)
                        .putExtra("imgs", goods.get(position).getImages())
                        .putExtra("video", goods.get(position).getVediofile())
                        .putExtra("id", goods.get(position).getGoods_id()), false);
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
                    // getGoodsDetails appends to attrs and specList, so they must be emptied
                    // first, or a second tap would mix the specs of two goods.
                    specList.clear();
                    attrs.clear();
                    goods_sku_id = "";
                    getGoodsDetails(goods.get(position));
                } else {
                    AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Waits 2000 ms, then resets and re-requests page 1; finishRefresh is called as
                // soon as the async request is sent, not when its response arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        goods.clear();
                        adapter.notifyDataSetChanged();
                        if (type == 0) {
                            getGoods();
                        } else if (type == 1) {
                            getYS();
                        } else if (type == 2) {
                            getYZ();
                        }
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Waits 2000 ms, then requests the next page; page is raised even if the last page
                // was empty, and an empty response leaves goods unchanged.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        if (type == 0) {
                            getGoods();
                        } else if (type == 1) {
                            getYS();
                        } else if (type == 2) {
                            getYZ();
                        }
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 获取分类商品列表
     */
    private void getGoods() {
        // Sends the category id and page; on code "1" with non-null data the rows are appended,
        // and a failure leaves the list as it is.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cid", cateBean.getId());//分类 id
        params.put("page", page);
        RequestManager.getInstance(activity).requestAsyn("api/goods/category_goods", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestListInfo<SearchGoodsBean> info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<SearchGoodsBean>>() {
                });
                if (info.getCode().equals("1")) {
                    if (info.getData() != null) {
                        goods.addAll(info.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * 预售商品列表
     */
    private void getYS() {
        // Same flow as getGoods, without a category id, against the pre-sale list endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        RequestManager.getInstance(activity).requestAsyn("api/goods/salelist", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestListInfo<SearchGoodsBean> info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<SearchGoodsBean>>() {
                });
                if (info.getCode().equals("1")) {
                    if (info.getData() != null) {
                        goods.addAll(info.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * 普通商品列表
     */
    private void getYZ() {
        // Same flow as getYS against the plain goods list endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        RequestManager.getInstance(activity).requestAsyn("api/goods/goodslist", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestListInfo<SearchGoodsBean> info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<SearchGoodsBean>>() {
                });
                if (info.getCode().equals("1")) {
                    if (info.getData() != null) {
                        goods.addAll(info.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * 获取购物车量
     */
    private void getCarCount() {
        HashMap<String, Object> params = new HashMap<>();
        // Sends no parameters and updates only the badge text and visibility.
        RequestManager.getInstance(activity).requestAsyn("api/Cart/getTotalNum", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo<CarCountBean> info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<CarCountBean>>() {
                });
                if (info.getCode().equals("1")) {
                    if (info.getData() != null) {
                        try {
                            // A blank count parses as 0 and a non-numeric one throws into the
                            // empty catch, leaving the badge unchanged; for example "0" hides it,
                            // "5" shows "5" and "120" shows "...".
                            int count = Integer.parseInt(AppUtils.checkBlankSpace(info.getData().getCart_total_num()) ? "0" : info.getData().getCart_total_num());
                            if (count <= 0) {
                                tv_cat_count.setVisibility(View.GONE);
                            } else {
                                if (count > 99) {
                                    tv_cat_count.setText("...");
                                } else {
                                    tv_cat_count.setText("" + count);
                                }
                                tv_cat_count.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetails(SearchGoodsBean bean) {
        // The progress dialog is dismissed on both success and failure.
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", bean.getGoods_id());//商品id
        RequestManager.getInstance(activity).requestAsyn("api/goods/detail", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo<ResultGoodsDetailsBean> info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<ResultGoodsDetailsBean>>() {
                });
                // With missing data or detail the method returns quietly: nothing is added and no
                // dialog opens.
                if (info == null || info.getData() == null || info.getData().getDetail() == null) {
                    return;
                }
                GoodsDetailsBean b = info.getData().getDetail();
                // For spec_type "1" the sku comes from the first spec if there is one, otherwise
                // it stays "" from the reset, and quantity 1 is added directly.
                if (b.getSpec_type().equals("1")) {//单规格
                    if (b.getSpec() != null && b.getSpec().size() > 0) {
                        SpecBean sp = b.getSpec().get(0);
                        goods_sku_id = sp.getSpec_sku_id();
                    }
                    addCar(bean, 1);
                } else {//多规格
                    // Copies the attributes and spec list, then marks the first item of each
                    // attribute chosen so the dialog opens with a full default selection; for
                    // example colors red and blue with sizes S and M start as red and S.
                    if (info.getData().getSpecData() != null) {
                        GoodsSpecBean gsb = info.getData().getSpecData();
                        attrs.addAll(gsb.getSpec_attr());
                        specList.addAll(gsb.getSpec_list());
                        for (int i = 0; i < attrs.size(); i++) {
                            Spec_attr spec_attr = attrs.get(i);
                            List<Spec_items> spec_items = spec_attr.getSpec_items();
                            for (int j = 0; j < spec_items.size(); j++) {
                                Spec_items spec_items1 = spec_items.get(j);
                                if (j == 0) {
                                    spec_items1.setChoose(true);
                                } else {
                                    spec_items1.setChoose(false);
                                }
                                // Writes the same item objects back after changing their flag.
                                spec_items.set(j, spec_items1);
                            }
                            spec_attr.setSpec_items(spec_items);
                            attrs.set(i, spec_attr);
                        }
                    }
                    // Runs even when specData is null, in which case attrs is empty and no sku can
                    // be matched.
                    showSpec(bean);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 加入购物车
     *
     * @param num 数量
     */
    private void addCar(SearchGoodsBean goodsBean, int num) {
        // Sends goods_id, goods_num and the current goods_sku_id field, so callers must set that
        // field first; the server message is toasted whatever the code, and on code "1" the badge
        // is refreshed.
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", goodsBean.getGoods_id());
        params.put("goods_num", num);
        params.put("goods_sku_id", goods_sku_id);
        RequestManager.getInstance(activity).requestAsyn("api/Cart/add", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, info.getMsg() + "");
                if (info.getCode().equals("1")) {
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
     * 选择多规格
     */
    private void showSpec(SearchGoodsBean bean) {
        // Builds the multi-spec bottom dialog over the shared attrs, specList, goods_sku_id and
        // stock fields.
        View v = getLayoutInflater().inflate(R.layout.dialog_add_car, null);
        Dialog dialog = MyDialog.myBottomDialog(activity, v);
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
        // Shows the line price with a strike-through.
        tv_price_old_dialog.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        rv_spec.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        specAdapter = new SpecAdapter(activity, new MyItemOnClickListener() {
            @Override
            public void onClickListener(View view, int botPosition, int position) {
                // botPosition picks the attribute and position the item; only that item keeps
                // choose true, and the refreshed attrs are pushed back to the adapter.
                Spec_attr spec_attr = attrs.get(botPosition);
                List<Spec_items> spec_items = spec_attr.getSpec_items();
                for (int j = 0; j < spec_items.size(); j++) {
                    Spec_items spec_items1 = spec_items.get(j);
                    if (j == position) {
                        spec_items1.setChoose(true);
                    } else {
                        spec_items1.setChoose(false);
                    }
                }
                spec_attr.setSpec_items(spec_items);
                attrs.set(botPosition, spec_attr);
                specAdapter.setAttrs(attrs);
                // The sku key is the chosen item ids joined with "_" in attribute order; for
                // example item ids 10 and 25 give "10_25", which must equal a spec_list sku id.
                String spec_sku_id = "";
                for (int j = 0; j < attrs.size(); j++) {
                    for (int k = 0; k < attrs.get(j).getSpec_items().size(); k++) {
                        if (attrs.get(j).getSpec_items().get(k).isChoose()) {
                            if (AppUtils.checkBlankSpace(spec_sku_id)) {
                                spec_sku_id = attrs.get(j).getSpec_items().get(k).getItem_id();
                            } else {
                                spec_sku_id = spec_sku_id + "_" + attrs.get(j).getSpec_items().get(k).getItem_id();
                            }
                        }
                    }
                }
                // Stock and sku are cleared before matching, so a combination missing from
                // specList leaves the sku empty and stock 0, and the price and stock labels keep
                // their previous text.
                int s = 0;
                stock = 0;
                goods_sku_id = "";
                for (int i = 0; i < specList.size(); i++) {
                    if (specList.get(i).getSpec_sku_id().equals(spec_sku_id)) {
                        goods_sku_id = specList.get(i).getSpec_sku_id();
                        SpecForm form = specList.get(i).getForm();
                        if (form != null) {
                            s = 0;
                            try {
                                // A non-numeric stock value stays 0.
                                s = Integer.parseInt(form.getStock_num());
                            } catch (Exception e) {

                            }
                            tv_price_dialog.setText(AppUtils.checkBlankSpace(form.getGoods_price()) ? "0.00" : form.getGoods_price());
                            tv_price_old_dialog.setText(AppUtils.checkBlankSpace(form.getLine_price()) ? "￥0.00" : "￥" + form.getLine_price());
                        }
                        tv_stock_dialog.setText("库存：" + s);
                        stock = s;
                    }
                }
            }
        });
        rv_spec.setAdapter(specAdapter);
        // Shows the default selection made in getGoodsDetails.
        specAdapter.setAttrs(attrs);
        // Only the first comma-separated image is loaded, center-cropped with rounded corners of
        // 5.
        if (!AppUtils.checkBlankSpace(bean.getImages())) {
            List<String> imgs = new ArrayList<>();
            imgs.addAll(Arrays.asList(bean.getImages().split(",")));
            if (imgs.size() > 0) {
                Glide.with(activity)
                        .asBitmap()
                        .load(AppUtils.checkUrl(imgs.get(0)))
                        .apply(new RequestOptions()
                                .centerCrop()
                                .transform(new GlideRoundTransform(activity, 5)))
                        .into(iv_img_dialog);
            }
        }
        tv_goodsname_dialog.setText(AppUtils.checkBlankSpace(bean.getGoods_name()) ? "" : bean.getGoods_name());
        // Same key building as in the click listener, here for the default selection, so the
        // dialog opens with price, stock and sku already set.
        String spec_sku_id = "";
        for (int j = 0; j < attrs.size(); j++) {
            for (int k = 0; k < attrs.get(j).getSpec_items().size(); k++) {
                if (attrs.get(j).getSpec_items().get(k).isChoose()) {
                    if (AppUtils.checkBlankSpace(spec_sku_id)) {
                        spec_sku_id = attrs.get(j).getSpec_items().get(k).getItem_id();
                    } else {
                        spec_sku_id = spec_sku_id + "_" + attrs.get(j).getSpec_items().get(k).getItem_id();
                    }
                }
            }
        }
        stock = 0;
        for (int i = 0; i < specList.size(); i++) {
            if (specList.get(i).getSpec_sku_id().equals(spec_sku_id)) {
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
                }
                tv_stock_dialog.setText("库存：" + stock);
            }
        }
        // Puts the cursor after the preset quantity text.
        et_number.setSelection(et_number.getText().toString().length());
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The watcher removes itself while it rewrites the text, so its own setText calls
                // do not re-enter onTextChanged; it is added back at the end.
                et_number.removeTextChangedListener(this);
                try {
                    // Blank input counts as 1, values of 1 or less become "1" and values at or
                    // above stock are replaced by stock; for example with stock 8, typing 12 shows
                    // "8" and greys the plus icon, and non-numeric input is ignored.
                    int num = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "1" : et_number.getText().toString());
                    if (num <= 1) {
                        et_number.setText("1");
                        num = 1;
                        iv_sub.setImageResource(R.drawable.icon_sub2);
                    } else {
                        iv_sub.setImageResource(R.drawable.icon_sub1);
                    }
                    if (num >= stock) {
                        et_number.setText("" + stock);
                        iv_add.setImageResource(R.drawable.icon_add2);
                    } else {
                        iv_add.setImageResource(R.drawable.icon_add1);
                    }
                } catch (Exception e) {

                }
                et_number.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
                    // Blank counts as 0; it only decrements above 1, and the minus icon is greyed
                    // once the result reaches 1.
                    int num = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                    if (num > 1) {
                        et_number.setText("" + (num - 1));
                        if ((num - 1) <= 1) {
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
                    // Blank counts as 0; the increment is capped at stock, and setText also
                    // triggers the watcher above.
                    int num = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                    num = num + 1;
                    if (num >= stock) {
                        num = stock;
                        iv_add.setImageResource(R.drawable.icon_add2);
                    } else {
                        iv_add.setImageResource(R.drawable.icon_add1);
                    }
                    et_number.setText("" + num);
                } catch (Exception e) {

                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a matched sku a failure toast is shown and the dialog stays open.
                if (AppUtils.checkBlankSpace(goods_sku_id)) {
                    MyToast.showCenterShort(activity, "加入购物车失败");
                    return;
                }
                try {
                    // The quantity must be within 1 to stock; otherwise a message is shown and the
                    // dialog stays open, while a parse failure toasts and then closes the dialog.
                    int t = Integer.parseInt(AppUtils.checkBlankSpace(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                    if (t > 0 && t <= stock) {
                        //加入购物车
                        addCar(bean, t);
                    } else {
                        MyToast.showCenterShort(activity, "请输入正确的数量");
                        return;
                    }
                } catch (Exception e) {
                    MyToast.showCenterShort(activity, "加入购物车失败");
                }
                // Closes right after the add request is sent; the request's own callback handles
                // the result.
                dialog.dismiss();
            }
        });
    }
}
