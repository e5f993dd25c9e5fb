/*
 * Shopping-cart screen: it loads the cart lines from the server, lets the user select, re-count
 * and delete them, and shows the total, freight and a coupon hint, with a paged grid of
 * recommended goods below it. The cart list, the select-all flags and the edit-mode flag are
 * shared by the adapter callbacks, the click handler and the request callbacks. Each request that
 * changes the cart (select, quantity, delete, add) calls getCar() on success, so the list, totals
 * and coupon text are always rebuilt from the server's answer. Adding a recommended item goes
 * through getGoodsDetails(), then either addCar() directly or the spec dialog in showSpec(). A
 * one-second Handler loop re-binds some recommendation cells until onDestroy() stops it.
 */
package com.alsania.app.ui.fragment;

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
import android.view.LayoutInflater;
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
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseFragment;
import com.alsania.app.bean.CarBean;
import com.alsania.app.bean.CarCouponBean;
import com.alsania.app.bean.CarGoodsBean;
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
import com.alsania.app.ui.activity.home.CreateOrder1Activity;
import com.alsania.app.ui.activity.home.GoodsDetailsActivity;
import com.alsania.app.ui.adapter.CarAdapter;
import com.alsania.app.ui.adapter.SearchAdapter;
import com.alsania.app.ui.adapter.SpecAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.LoadingDialog;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are bound by ButterKnife in onCreateView(), so every method that touches these fields must
 * run after binding.
 */
public class CarFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;
    @BindView(R.id.iv_choose_all)
    ImageView iv_choose_all;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.btn_go)
    Button btn_go;
    @BindView(R.id.layout_choose_all)
    LinearLayout layout_choose_all;
    @BindView(R.id.layout_money_total)
    LinearLayout layout_money_total;
    @BindView(R.id.layout_freight)
    LinearLayout layout_freight;
    @BindView(R.id.layout_coupon)
    LinearLayout layout_coupon;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.layout_empty)
    LinearLayout layout_empty;

    private View viewParent;
    private Activity activity;
    /**
     * Adapter for the cart lines; it reads the cars list directly, so changes to cars become
     * visible after a notify call.
     */
    private CarAdapter carAdapter;
    /**
     * Adapter for the recommendation grid, backed by searchGoods.
     */
    private SearchAdapter adapter;
    /**
     * Rebuilt each time the spec dialog opens, because its callback writes into that dialog's own
     * views.
     */
    private SpecAdapter specAdapter;

    /**
     * True when every cart line is selected on the server in normal mode. getCar() only sets it to
     * true; updateChoose() flips or clears it.
     */
    private boolean isAll = false;

    /**
     * Select-all state for edit mode only; it sets the local choose flags used for deletion and
     * sends nothing to the server.
     */
    private boolean isAllEdit = false;

    /**
     * Edit mode: taps toggle local choose flags, and the bottom button deletes instead of checking
     * out.
     */
    private boolean isEdit = false;

    /**
     * Cart lines as last returned by the server; getCar() clears and refills it in place so the
     * adapter keeps the same list.
     */
    private List<CarGoodsBean> cars = new ArrayList<>();
    /**
     * Recommended goods, added to page by page; page 1 replaces the content.
     */
    private List<SearchGoodsBean> searchGoods = new ArrayList<>();
    /**
     * SKU combinations of the goods in the spec dialog; showSpec() matches the chosen items
     * against their spec_sku_id.
     */
    private List<Spec_list> specList = new ArrayList<>();
    /**
     * Spec attributes of the same goods, each with its items; the chosen flags on the items decide
     * the SKU id.
     */
    private List<Spec_attr> attrs = new ArrayList<>();

    /**
     * Next recommendation page to request; it starts at 1 and is rolled back when a later page
     * fails.
     */
    private int page = 1;
    private static final int LIMIT = 8;

    /**
     * Stock of the SKU currently matched in the spec dialog. It bounds the dialog's quantity.
     */
    private int stock = 0;

    /**
     * SKU id sent by addCar(); an empty value means no combination matched and the dialog refuses
     * to confirm.
     */
    private String goods_sku_id;//商品规格id

    /**
     * Loading dialog shared by the requests that register an onRequest hook.
     */
    private Dialog mDialog;

    private ImmersionBar immersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent; the fragment container attaches the returned
        // view.
        viewParent = inflater.inflate(R.layout.fragment_car, null);
        activity = getActivity();
        // Binding must come before initView(), which uses the bound views.
        ButterKnife.bind(this, viewParent);

        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .flymeOSStatusBarFontColor(android.R.color.black)  //修改flyme OS状态栏字体颜色
                //键盘模式
                .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                .navigationBarWithKitkatEnable(false)//是否可以修改安卓4.4和emui3.1手机导航栏颜色，默认为true
                .init();
        // The bar is set with fitsSystemWindows(false), so the top bar is padded by the status-bar
        // height to keep its content below the status bar.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(),"");
        initView();
        return viewParent;
    }

    /**
     * Wires both lists, the pull-to-refresh and load-more listeners and the event observer, and
     * starts the first cart and recommendation loads and the one-second ticker.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The callbacks passed after the adapter's list are, in order: a first click handler,
        // select, delete, decrease and increase.
        carAdapter = new CarAdapter(activity, cars, (view, position) -> {

        }, (view, position) -> {
            //选中商品
            if (isEdit) {
                CarGoodsBean bean = cars.get(position);
                bean.setChoose(!bean.isChoose());
                cars.set(position, bean);
                carAdapter.notifyDataSetChanged();
            } else {
                CarGoodsBean bean = cars.get(position);
                if (bean != null) {

                    // In normal mode state "1" means selected on the server. A selected line may
                    // always be unselected (type 0), but selecting (type 1) is only sent after the
                    // store, status and stock checks below.
                    int choose = 1;
                    if (cars.get(position).getState().equals("1")) {//选中状态
                        choose = 0;
                    }
                    if (choose == 0) {
                        updateChoose(false, cars.get(position).getId(), choose);
                    } else {
                        //规格是否已取消
                        Integer stock = 0;
                        if (bean.getGoods_sku() != null) {
                            try {
                                // An empty stock_num becomes "" and fails to parse, so stock stays
                                // 0 and the line counts as sold out.
                                stock = Integer.parseInt(TextUtils.isEmpty(bean.getGoods_sku().getStock_num()) ? "" : bean.getGoods_sku().getStock_num());
                            } catch (Exception e) {

                            }

                        }

                        // The line must belong to the store id saved in preferences; the values
                        // are compared as strings, e.g. "12" against "" + 12.
                        if (!DBSharedPreferences.getPreferences().getResultString("store_id", "").equals("" + bean.getStore_id())) {
                            MyToast.showCenterShort(activity, "商品不在服务区");
                        } else if (!(TextUtils.isEmpty(bean.getGoods_status()) ? "" : bean.getGoods_status()).equals("1")) {
                            MyToast.showCenterShort(activity, "商品已下架");
                        } else if (stock <= 0) {
                            MyToast.showCenterShort(activity, "商品已售罄");
                        } else {
                            updateChoose(false, cars.get(position).getId(), choose);
                        }
                    }
                }
            }

        }, (view, position) -> {
            //删除
            showDel(cars.get(position).getId());
        }, (view, position) -> {
            //减
            CarGoodsBean bean = cars.get(position);
            // A missing total_num counts as 1 and an unparseable one leaves 1, so both are blocked
            // from going lower. With "3" the request is sent with type 1, meaning decrease.
            int number = 1;
            try {
                number = Integer.parseInt(TextUtils.isEmpty(bean.getTotal_num()) ? "1" : bean.getTotal_num());
            } catch (Exception e) {

            }
            if (number <= 1) {
                MyToast.showCenterShort(activity, "商品不能再减了哦！");
            } else {
                updateNumber(position, 1);
            }

        }, (view, position) -> {
            //加
            updateNumber(position, 2);
        });
        recyclerView.setAdapter(carAdapter);

        // A pull reloads the cart and restarts the recommendations at page 1. finishRefresh(500)
        // closes the indicator after a fixed delay, whether or not the requests have finished.
        refresh.setOnRefreshListener(refreshLayout -> {
            getCar();

            page = 1;
            getRecommend();

            refreshLayout.finishRefresh(500);
        });

        refresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request; getRecommend() moves it back if that page
            // fails.
            page += 1;
            getRecommend();

            refreshLayout.finishLoadMore(500);
        });

        getCar();

        // Two-column grid for the recommended goods.
        rv_recommend.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new SearchAdapter(activity, searchGoods,
                (view, position) -> {
                    //推荐位详情
                    Intent intent = new Intent(activity, GoodsDetailsActivity.class);
                    // The details screen gets the image list, video file and goods id of the
                    // tapped item.
                    intent.putExtra("imgs", searchGoods.get(position).getImages());
                    intent.putExtra("video", searchGoods.get(position).getVediofile());
                    intent.putExtra("id", searchGoods.get(position).getGoods_id());
                    AppUtils.startActivity(activity, intent, false);
                },
                (view, position) -> {
                    //加入购物车

                    specList.clear();
                    attrs.clear();
                    goods_sku_id = "";
                    getGoodsDetails(searchGoods.get(position));
                });
        rv_recommend.setAdapter(adapter);

        // Starts the one-second refresh loop in handler; it keeps rescheduling itself until isStop
        // is set.
        handler.sendEmptyMessageDelayed(0, 1000);

        getRecommend();

        // A paid order screen posts "refresh_car": the ordered lines have left the cart.
        LiveEventBus.get("refresh_car").observe(this, (Object o) -> getCar());
    }

    /**
     * 倒计时
     */
    private boolean isStop = false;
    /**
     * Each tick sends a partial update with payload "1" for every recommendation of goods_type
     * "2", so only those cells re-bind. It reads searchGoods by the adapter's item count, so the
     * two sizes must match.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {

                if (adapter != null) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (searchGoods.get(i).getGoods_type().equals("2")) {
                            adapter.notifyItemChanged(i, "1");
                        }

                    }
                }

                // Rescheduling stops once onDestroy() sets isStop; a message already queued still
                // runs once.
                if (!isStop) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    /**
     * One handler for the bottom button, the edit toggle, select-all and the empty-cart button.
     */
    @OnClick({R.id.tv_btn, R.id.tv_edit, R.id.layout_choose_all, R.id.btn_go})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                //去逛逛
                LiveEventBus.get("to_home").post("");
                break;
            case R.id.layout_choose_all:
                //全选
                if (cars.size() <= 0) {
                    return;
                }
                if (isEdit) {
                    // Edit mode: every line's local choose flag is set to the new isAllEdit value
                    // and the icon follows it.
                    isAllEdit = !isAllEdit;
                    if (isAllEdit) {
                        iv_choose_all.setImageResource(R.mipmap.icon_choose_sel);
                    } else {
                        iv_choose_all.setImageResource(R.mipmap.icon_choose);
                    }

                    for (int i = 0; i < cars.size(); i++) {
                        CarGoodsBean bean = cars.get(i);
                        bean.setChoose(isAllEdit);
                        cars.set(i, bean);
                    }
                    carAdapter.notifyDataSetChanged();
                } else {
                    // Normal mode: all line ids are joined with commas, e.g. "11,12,13", and sent
                    // with type 1 when not all are selected, else type 0. updateChoose() flips
                    // isAll when the request succeeds.
                    String ids = "";
                    for (int i = 0; i < cars.size(); i++) {
                        ids = TextUtils.isEmpty(ids) ? cars.get(i).getId() : ids + "," + cars.get(i).getId();
                    }

                    updateChoose(true, ids, !isAll ? 1 : 0);
                }

                break;
            case R.id.tv_edit:
                //编辑
                isEdit = !isEdit;

                // Entering edit mode hides the total, freight and coupon rows. Leaving it shows
                // total and freight again and reloads the cart, and that reload decides again
                // whether the coupon row shows.
                if (isEdit) {
                    tv_edit.setText("完成");
                    tv_btn.setText("删除");

                    layout_money_total.setVisibility(View.GONE);
                    layout_freight.setVisibility(View.GONE);
                    layout_coupon.setVisibility(View.GONE);
                } else {
                    tv_edit.setText("编辑");
                    tv_btn.setText("结算");

                    layout_money_total.setVisibility(View.VISIBLE);
                    layout_freight.setVisibility(View.VISIBLE);
                    isAllEdit = false;
                    getCar();
                }

                // The icon follows the select-all flag of the mode now in force: isAllEdit in edit
                // mode, isAll otherwise.
                if (isEdit) {
                    if (isAllEdit) {
                        iv_choose_all.setImageResource(R.mipmap.icon_choose_sel);
                    } else {
                        iv_choose_all.setImageResource(R.mipmap.icon_choose);
                    }
                } else {
                    if (isAll) {
                        iv_choose_all.setImageResource(R.mipmap.icon_choose_sel);
                    } else {
                        iv_choose_all.setImageResource(R.mipmap.icon_choose);
                    }
                }

                // Tells the adapter which mode to draw the lines in.
                carAdapter.setEdit(isEdit);
                break;
            case R.id.tv_btn:
                if (isEdit) {
                    // In edit mode the locally chosen ids are joined with commas and, after
                    // confirmation, deleted in one request.
                    String ids = "";
                    for (int i = 0; i < cars.size(); i++) {
                        if (cars.get(i).isChoose()) {
                            ids = TextUtils.isEmpty(ids) ? cars.get(i).getId() : ids + "," + cars.get(i).getId();
                        }
                    }
                    if (TextUtils.isEmpty(ids)) {
                        MyToast.showCenterShort(activity, "请选择商品");
                        return;
                    }

                    showDel(ids);

                } else {
                    //结算

                    int number = 0;
                    for (int i = 0; i < cars.size(); i++) {
                        if (!TextUtils.isEmpty(cars.get(i).getState())) {
                            if (cars.get(i).getState().equals("1")) {
                                number++;
                            }
                        }
                    }
                    if (number == 0) {
                        MyToast.showCenterShort(activity, "请选择商品");
                        return;
                    }

                    // The order screen gets only goods_type "1" and type 2; no line data is passed
                    // from here.
                    AppUtils.startActivity(activity, new Intent(activity, CreateOrder1Activity.class)
                            .putExtra("goods_type", "1")
                            .putExtra("type", 2), false);

                }

                break;
        }
    }

    /**
     * Fetches the goods details for a recommended item. Single-spec goods (spec_type "1") take the
     * first spec's SKU id and are added with quantity 1 without a dialog. Any other spec type
     * fills attrs and specList and opens the spec dialog. The loading dialog shows while the
     * request runs.
     */
    private void getGoodsDetails(SearchGoodsBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", bean.getGoods_id());

        RestClient.builder()
                .url("api/goods/detail")
                .params(map)
                .success(str -> {

                    BaseDataResponse<ResultGoodsDetailsBean> d = JSON.parseObject(str, new TypeReference<BaseDataResponse<ResultGoodsDetailsBean>>() {
                    });
                    if (d.getData() != null) {
                        if (d.getData().getDetail() != null) {
                            GoodsDetailsBean detail = d.getData().getDetail();
                            if (detail.getSpec_type().equals("1")) {
                                //单规格
                                if (detail.getSpec() != null) {
                                    if (detail.getSpec().size() > 0) {
                                        // If the spec list is missing or empty, goods_sku_id keeps
                                        // the "" set by the caller and addCar() sends it as is.
                                        goods_sku_id = detail.getSpec().get(0).getSpec_sku_id();
                                    }
                                }

                                addCar(bean, 1);
                            } else {
                                //多规格

                                if (d.getData().getSpecData() != null) {
                                    GoodsSpecBean specBean = d.getData().getSpecData();

                                    attrs.addAll(specBean.getSpec_attr());
                                    specList.addAll(specBean.getSpec_list());

                                    // The first item of each attribute is preselected, so the
                                    // dialog opens with a full combination that showSpec() can
                                    // match to a SKU at once.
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

                                showSpec(bean);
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
                        //关闭dialog
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();

    }

    /**
     * Builds the bottom add-to-cart dialog for multi-spec goods. It matches the chosen items to a
     * SKU to set goods_sku_id, the stock field and the prices, and it keeps the typed quantity
     * within 1..stock before calling addCar().
     */
    private void showSpec(SearchGoodsBean bean) {
        View view = getLayoutInflater().inflate(R.layout.dialog_add_car, null);
        Dialog myDialog = MyDialog.myBottomDialog(activity, view);

        ImageView iv_img = myDialog.findViewById(R.id.iv_img_dialog);
        TextView tv_goodsname = myDialog.findViewById(R.id.tv_goodsname_dialog);
        TextView tv_stock = myDialog.findViewById(R.id.tv_stock_dialog);
        TextView tv_price = myDialog.findViewById(R.id.tv_price_dialog);
        TextView tv_price_old = myDialog.findViewById(R.id.tv_price_old_dialog);
        RecyclerView recyclerView = myDialog.findViewById(R.id.rv_spec);
        EditText et_number = myDialog.findViewById(R.id.et_number);
        ImageView iv_close = myDialog.findViewById(R.id.iv_close);
        ImageView iv_sub = myDialog.findViewById(R.id.iv_sub);
        ImageView iv_add = myDialog.findViewById(R.id.iv_add);
        Button btn_confirm = myDialog.findViewById(R.id.btn_confirm);

        // The line price is shown struck through next to the current price.
        tv_price_old.setPaintFlags(tv_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // position is the attribute row and index the tapped item in it; that item becomes the
        // only chosen one in its row.
        specAdapter = new SpecAdapter(activity, ((holder, position, index) -> {
            Spec_attr attr = attrs.get(position);

            List<Spec_items> items = attr.getSpec_items();
            for (int i = 0; i < items.size(); i++) {
                Spec_items item = items.get(i);

                if (i == index) {
                    item.setChoose(true);
                } else {
                    item.setChoose(false);
                }
            }
            attr.setSpec_items(items);
            attrs.set(position, attr);

            specAdapter.setAttrs(attrs);

            // The SKU id is built by joining the chosen item ids with "_" in attribute order; with
            // item 10 chosen in the first row and 21 in the second it is "10_21".
            String sku_id = "";
            for (int i = 0; i < attrs.size(); i++) {

                for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                    if (attrs.get(i).getSpec_items().get(j).isChoose()) {

                        if (TextUtils.isEmpty(sku_id)) {
                            sku_id = attrs.get(i).getSpec_items().get(j).getItem_id();
                        } else {
                            sku_id = sku_id + "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                        }
                    }
                }
            }

            // Stock and SKU are reset before matching, so a combination with no SKU leaves
            // goods_sku_id empty and confirm refuses it.
            stock = 0;
            goods_sku_id = "";
            for (int i = 0; i < specList.size(); i++) {
                if (specList.get(i).getSpec_sku_id().equals(sku_id)) {
                    goods_sku_id = specList.get(i).getSpec_sku_id();

                    SpecForm form = specList.get(i).getForm();
                    if (form != null) {

                        try {
                            // A stock value that cannot be parsed counts as 0, which blocks any
                            // quantity.
                            stock = Integer.parseInt(form.getStock_num());
                        } catch (Exception e) {
                            stock = 0;
                        }
                        // Missing prices show as 0.00.
                        tv_price.setText(TextUtils.isEmpty(form.getGoods_price()) ? "0.00" : form.getGoods_price());
                        tv_price_old.setText(TextUtils.isEmpty(form.getLine_price()) ? "￥0.00" : "￥" + form.getLine_price());
                    }

                    tv_stock.setText("库存：" + stock);
                }
            }
        }));
        specAdapter.setAttrs(attrs);
        recyclerView.setAdapter(specAdapter);

        // Only the first of the comma-separated images is loaded.
        if (!TextUtils.isEmpty(bean.getImages())) {
            List<String> imgs = new ArrayList<>();
            imgs.addAll(Arrays.asList(bean.getImages().split(",")));
            if (imgs.size() > 0) {
                GlideUtils.glideLoad(activity, imgs.get(0), iv_img);
            }
        }

        tv_goodsname.setText(TextUtils.isEmpty(bean.getGoods_name()) ? "" : bean.getGoods_name());

        // Same join as in the selection callback, applied to the preselected first items.
        String sku_id = "";
        for (int i = 0; i < attrs.size(); i++) {

            for (int j = 0; j < attrs.get(i).getSpec_items().size(); j++) {
                if (attrs.get(i).getSpec_items().get(j).isChoose()) {

                    if (TextUtils.isEmpty(sku_id)) {
                        sku_id = attrs.get(i).getSpec_items().get(j).getItem_id();
                    } else {
                        sku_id = sku_id + "_" + attrs.get(i).getSpec_items().get(j).getItem_id();
                    }
                }
            }
        }

        // Matches the initial preselected combination. Like the selection callback, this sets
        // the stock field, which bounds the quantity controls and the confirm check.
        for (int i = 0; i < specList.size(); i++) {
            if (specList.get(i).getSpec_sku_id().equals(sku_id)) {
                goods_sku_id = specList.get(i).getSpec_sku_id();

                SpecForm form = specList.get(i).getForm();
                if (form != null) {
                    try {
                        stock = Integer.parseInt(form.getStock_num());
                    } catch (Exception e) {
                        stock = 0;
                    }
                    tv_price.setText(TextUtils.isEmpty(form.getGoods_price()) ? "0.00" : form.getGoods_price());
                    tv_price_old.setText(TextUtils.isEmpty(form.getLine_price()) ? "￥0.00" : "￥" + form.getLine_price());
                }

                tv_stock.setText("库存：" + stock);
            }
        }

        // Puts the cursor after any preset text.
        et_number.setSelection(et_number.getText().toString().length());
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is removed while it rewrites the text, because setText() would
                // otherwise call onTextChanged() again from inside itself.
                et_number.removeTextChangedListener(this);

                int number = 0;
                try {
                    // Empty input counts as 1 and stays empty for the next digit, and values up to 1
                    // are rewritten to "1". Values at or above stock are replaced by the stock.
                    // Text that cannot be parsed is left as typed.
                    number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ? "1" : et_number.getText().toString());

                    if (number <= 1) {
                        number = 1;
                        if (!TextUtils.isEmpty(et_number.getText().toString())) {
                            et_number.setText("1");
                        }
                        iv_sub.setImageResource(R.mipmap.icon_sub2);
                    } else {
                        iv_sub.setImageResource(R.mipmap.icon_sub1);
                    }

                    // With stock 5, typing "7" rewrites the text to "5" and disables the add icon.
                    // With stock 0, even "1" becomes "0".
                    if (number >= stock) {
                        et_number.setText("" + stock);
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

        // Closing discards the choice; goods_sku_id keeps the last match until the next add
        // starts.
        iv_close.setOnClickListener(view1 -> {
            myDialog.dismiss();
        });

        // Decrease works only above 1; an empty field counts as 0, so nothing changes.
        iv_sub.setOnClickListener(view1 -> {
            //减
            int number = 0;
            try {
                number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ? "0" : et_number.getText().toString());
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

        // An empty field counts as 0, so the first tap gives 1. The result is clamped to stock:
        // with stock 3 and text "3", a tap gives 4, which becomes 3.
        iv_add.setOnClickListener(view1 -> {
            //加
            int number = 0;
            try {
                number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ? "0" : et_number.getText().toString());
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

        // Confirm needs a matched SKU and a quantity from 1 to stock; an invalid quantity returns
        // early and leaves the dialog open.
        btn_confirm.setOnClickListener(view1 -> {
            //确认

            if (TextUtils.isEmpty(goods_sku_id)) {
                MyToast.showCenterShort(activity, "加入购物车失败");
                return;
            }

            try {
                // An empty field counts as 0 and is rejected by the range check below.
                int number = Integer.parseInt(TextUtils.isEmpty(et_number.getText().toString()) ? "0" : et_number.getText().toString());
                if (number <= 0 || number > stock) {
                    MyToast.showCenterShort(activity, "请输入正确的数量");
                    return;
                }

                addCar(bean, number);

                myDialog.dismiss();
            } catch (Exception e) {
                MyToast.showCenterShort(activity, "加入购物车失败");
            }

            // Reached after a successful add or after a parse failure; the early returns skip it.
            myDialog.dismiss();
        });

    }

    /**
     * Adds a line for the given goods using the goods_sku_id field, so callers must set that field
     * first. On success it shows a toast and reloads the cart.
     */
    private void addCar(SearchGoodsBean bean, int number) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("goods_id", bean.getGoods_id());//商品ID
        maps.put("goods_num", number);//购买数量
        maps.put("goods_sku_id", goods_sku_id);//商品sku_id 单规格时为商品详情 商品规格ID,多规格时为商品规格的组合ID

        RestClient.builder()
                .url("api/Cart/add")
                .params(maps)
                .success(str -> {
                    MyToast.showCenterShort(activity, "成功");
                    getCar();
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
                        //关闭dialog
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();
    }

    /**
     * The host shows and hides this fragment, so on becoming visible it reapplies the status-bar
     * style and reloads the cart.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            immersionBar.fullScreen(false)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                    .flymeOSStatusBarFontColor(android.R.color.black)  //修改flyme OS状态栏字体颜色
                    //键盘模式
                    .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                    .navigationBarWithKitkatEnable(false)//是否可以修改安卓4.4和emui3.1手机导航栏颜色，默认为true
                    .init();

            getCar();
        }
    }

    /**
     * 查看购物车
     */
    private void getCar() {
        RestClient.builder()
                .url("api/Cart/getlists")
                .success(str -> {
                    BaseDataResponse<CarBean> d = JSON.parseObject(str, new TypeReference<BaseDataResponse<CarBean>>() {
                    });
                    if (d.getData() != null) {

                        cars.clear();
                        if (d.getData().getGoods_list() != null) {
                            cars.addAll(d.getData().getGoods_list());

                            if (cars.size() > 0) {
                                layout_bottom.setVisibility(View.VISIBLE);
                                layout_empty.setVisibility(View.GONE);
                            } else {
                                layout_empty.setVisibility(View.VISIBLE);
                                layout_bottom.setVisibility(View.GONE);
                            }

                            // Outside edit select-all, the icon turns on when every line has state
                            // "1"; this branch never sets isAll to false.
                            if (!isAllEdit) {
                                //编辑全选未开启时判断全选图标

                                int number = 0;
                                for (int i = 0; i < cars.size(); i++) {
                                    if (cars.get(i).getState().equals("1")) {
                                        number++;
                                    }
                                }
                                if (cars.size() > 0 && number == cars.size()) {
                                    isAll = true;
                                    iv_choose_all.setImageResource(R.mipmap.icon_choose_sel);
                                }
                            }
                        } else {
                            // A null goods list leaves cars empty after the clear, so the empty
                            // view is shown.
                            if (cars.size() > 0) {
                                layout_bottom.setVisibility(View.VISIBLE);
                                layout_empty.setVisibility(View.GONE);
                            } else {
                                layout_empty.setVisibility(View.VISIBLE);
                                layout_bottom.setVisibility(View.GONE);
                            }
                        }
                        carAdapter.notifyDataSetChanged();

                        tv_money_total.setText("￥" + AppUtils.formatPrice(d.getData().getOrder_total_price()));
                        tv_freight.setText("￥" + AppUtils.formatPrice(d.getData().getExpress_price()));

                        try {
                            // An empty total counts as "0". compareTo(...) == 1 means the total is
                            // strictly greater than zero, e.g. "0.01" asks for a coupon and "0.00"
                            // hides the row.
                            BigDecimal price = new BigDecimal(TextUtils.isEmpty(d.getData().getOrder_total_price()) ? "0" : d.getData().getOrder_total_price());
                            if (price.compareTo(new BigDecimal("0")) == 1) {
                                //价格大于0
                                getCoupon(d.getData().getOrder_total_price());
                            } else {
                                layout_coupon.setVisibility(View.GONE);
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
     * 获取优惠券
     */
    private void getCoupon(String price) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("price", price);

        RestClient.builder()
                .url("api/user/betterTicket")
                .params(maps)
                .success(str -> {
                    BaseDataResponse<CarCouponBean> d = JSON.parseObject(str, new TypeReference<BaseDataResponse<CarCouponBean>>() {
                    });

                    layout_coupon.setVisibility(View.GONE);
                    if (d.getData() != null && !isEdit) {

                        CarCouponBean.CouponBean now = d.getData().getNow();
                        CarCouponBean.CouponBean next = d.getData().getNext();

                        // With both tiers the text names the current discount and how much more to
                        // spend. The amount is next.full minus the total, cut down to two
                        // decimals: total "85.50" and full "100" give 14.50.
                        if (now != null && next != null) {
                            //已享+再买
                            layout_coupon.setVisibility(View.VISIBLE);

                            try {
                                BigDecimal price_p = new BigDecimal(TextUtils.isEmpty(price) ? "0" : price);
                                BigDecimal p = new BigDecimal(TextUtils.isEmpty(next.getFull()) ? "0" : next.getFull());
                                BigDecimal price_new = p.subtract(price_p).setScale(2, RoundingMode.DOWN);

                                tv_coupon.setText("已享" + now.getFull() + "减" + now.getReduction() + "，再买" + price_new + "元可享" + next.getFull() + "减" + next.getReduction());
                            } catch (Exception e) {

                            }


                        } else {
                            // With a single tier only that part is shown; with neither tier the
                            // row stays hidden.
                            if (now != null) {
                                layout_coupon.setVisibility(View.VISIBLE);

                                tv_coupon.setText("已享" + now.getFull() + "减" + now.getReduction());
                            }

                            if (next != null) {
                                layout_coupon.setVisibility(View.VISIBLE);

                                try {
                                    BigDecimal price_p = new BigDecimal(TextUtils.isEmpty(price) ? "0" : price);
                                    BigDecimal p = new BigDecimal(TextUtils.isEmpty(next.getFull()) ? "0" : next.getFull());
                                    BigDecimal price_new = p.subtract(price_p).setScale(2, RoundingMode.DOWN);

                                    tv_coupon.setText("再买" + price_new + "元可享" + next.getFull() + "减" + next.getReduction());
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
                .build()
                .post();
    }

    /**
     * 获取推荐位
     */
    private void getRecommend() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("limit", LIMIT);
        // The page is captured at send time, so the reply acts on the page it asked for even if a
        // pull or load-more has since changed the field.
        final int requestPage = page;

        RestClient.builder()
                .url("api/goods/recommend_goods")
                .params(maps)
                .success(str -> {
                    BaseListResponse<SearchGoodsBean> d = JSON.parseObject(str, new TypeReference<BaseListResponse<SearchGoodsBean>>() {
                    });

                    // The page is the one the request asked for. Page 1 clears the list before
                    // adding the new items.
                    if (requestPage == 1) {
                        searchGoods.clear();
                    }
                    if (d.getData() != null) {
                        searchGoods.addAll(d.getData());
                    }
                    adapter.notifyDataSetChanged();

                })
                .error((code, msg) -> {
                    // Only a failed later page rolls back, and only if no newer load-more moved
                    // page on. With page 3 failing while page is still 3, page returns to 2 and
                    // the next load-more asks for 3 again.
                    if (requestPage > 1 && page == requestPage) page--;
                })
                .failure(() -> {
                    if (requestPage > 1 && page == requestPage) page--;
                })
                .build()
                .post();
    }

    /**
     * 修改商品购买数量
     */
    private void updateNumber(int position, int type) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", cars.get(position).getId());//购物车商品ID
        maps.put("type", type);//类型 1减 2加

        RestClient.builder()
                .url("api/Cart/sub")
                .params(maps)
                .success(str -> {
                    getCar();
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
                        //关闭dialog
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();
    }

    /**
     * 商品选中
     */
    private void updateChoose(boolean isChooseAll, String id, int type) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", id);//购物车商品ID
        maps.put("type", type);//1选中 0取消选中

        RestClient.builder()
                .url("api/Cart/edit_cart")
                .params(maps)
                .success(str -> {
                    getCar();

                    if (isChooseAll) {
                        isAll = !isAll;
                        if (isAll) {
                            iv_choose_all.setImageResource(R.mipmap.icon_choose_sel);
                        } else {
                            iv_choose_all.setImageResource(R.mipmap.icon_choose);
                        }
                    } else if (type == 0) {
                        // Unselecting one line leaves the cart not all selected.
                        isAll = false;
                        iv_choose_all.setImageResource(R.mipmap.icon_choose);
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
                        //关闭dialog
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();
    }

    /**
     * Asks for confirmation before deleting; id may be one line id or a comma-joined list from
     * edit mode.
     */
    private void showDel(String id) {
        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        Dialog myDialog = MyDialog.myCenterDialog(activity, view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView btn_left = view.findViewById(R.id.tv_cancel);
        TextView btn_right = view.findViewById(R.id.tv_confirm);

        tv_title.setText("确认删除该商品？");

        btn_left.setOnClickListener(view1 -> {
            myDialog.dismiss();
        });
        btn_right.setOnClickListener(view1 -> {
            // The prompt is closed before the delete request starts.
            myDialog.dismiss();
            delCar(id);
        });
    }

    /**
     * 删除商品
     */
    private void delCar(String id) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", id);//购物车商品ID

        RestClient.builder()
                .url("api/Cart/delete")
                .params(maps)
                .success(str -> {
                    getCar();

                    MyToast.showCenterShort(activity, "删除成功");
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
                        //关闭dialog
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop from rescheduling itself.
        isStop = true;
    }
}
