/*
 * Shows the cart list fetched from the server and keeps two separate selections: in normal mode
 * each item's state, where "1" means selected, is changed through an edit_cart request and drives
 * checkout, while in edit mode a local choose flag, never sent, picks the items to delete. Every
 * list load goes through getCar(false), which appends to cars, so each caller clears cars and
 * notifies the adapter first. Quantity, selection and delete requests either update cars in place
 * or reload it, and the total and freight labels are refreshed from the server's response. Success
 * callbacks return early when tv_money_total is null, because unbinding clears the view fields.
 */
package com.alsania.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alsania.app.R;
import com.alsania.app.activity.home.CreateOrderActivity;
import com.alsania.app.adapter.CarAdapter;
import com.alsania.app.base.BaseFragment;
import com.alsania.app.bean.CarBean;
import com.alsania.app.bean.CarGoodsBean;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.utils.ScreenUtils;
import com.alsania.app.weight.ProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CarFragment extends BaseFragment implements View.OnClickListener {
    private View viewParent;
    private Unbinder unbinder;
    private Activity activity;
    private ToHomeOnClickListener toHomeOnClickListener;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.layout_empty)
    LinearLayout layout_empty;
    @BindView(R.id.btn_go)
    Button btn_go;
    @BindView(R.id.tv_edit)
    TextView tv_edit;//编辑
    @BindView(R.id.layout_data)
    RelativeLayout layout_data;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.layout_choose_all)
    LinearLayout layout_choose_all;
    @BindView(R.id.iv_choose_all)
    ImageView iv_choose_all;
    @BindView(R.id.layout_freight)
    LinearLayout layout_freight;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.layout_money_total)
    LinearLayout layout_money_total;
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    private CarAdapter carAdapter;
    /**
     * Set by getCar from the loaded states and flipped by a successful select-all request in
     * updateChoose; it decides whether select-all outside edit mode sends type 0 or 1.
     */
    private boolean isAll = false;//是否全选
    /**
     * Changes only when select-all is tapped in edit mode; while it is true, getCar skips
     * recomputing isAll and its icon.
     */
    private boolean isAllEdit = false;//编辑状态是否全选
    private boolean isEdit = false;//是否是编辑状态
    /**
     * The same list object is handed to CarAdapter, and each change below is followed by
     * notifyDataSetChanged.
     */
    private List<CarGoodsBean> cars = new ArrayList<>();
    private ImmersionBar immersionBar;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ToHomeOnClickListener; attaching to any other context throws
        // ClassCastException here.
        toHomeOnClickListener = (ToHomeOnClickListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_car, null);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, viewParent);
        // Status bar is not fullscreen and uses dark icons; onHiddenChanged reapplies the font and
        // keyboard settings when the fragment is shown again.
        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(false);
        immersionBar.flymeOSStatusBarFontColor(android.R.color.black);
        immersionBar.statusBarDarkFont(true);
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
        // Because the bar does not fit system windows, padding the header by the status bar height
        // keeps it below the bar.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        progressDialog = new ProgressDialog(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Each callback gets the tapped position: the first does nothing, the second toggles
        // selection, the third asks to delete that item, the fourth decreases and the fifth
        // increases its quantity.
        carAdapter = new CarAdapter(activity, cars, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // In edit mode only the local choose flag flips. Outside it the new state goes to
                // the server, 0 if the item is in state "1" and 1 otherwise, and the row changes
                // only after the request succeeds.
                if (isEdit) {
                    CarGoodsBean carGoodsBean = cars.get(position);
                    carGoodsBean.setChoose(!carGoodsBean.isChoose());
                    cars.set(position, carGoodsBean);
                    carAdapter.notifyDataSetChanged();
                } else {
                    updateChoose(false, cars.get(position).getId(), cars.get(position).getState().equals("1") ? 0 : 1);
                }
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                showDel(cars.get(position).getId());
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                CarGoodsBean carGoodsBean = cars.get(position);
                int number = 1;
                // A blank or unparsable total_num counts as 1, so the tap only shows a toast; e.g.
                // "3" sends a decrease with type 1, while "1" or "" sends nothing.
                try {
                    number = Integer.parseInt(AppUtils.checkBlankSpace(carGoodsBean.getTotal_num()) ? "1" : carGoodsBean.getTotal_num());
                } catch (Exception e) {

                }
                if (number <= 1) {
                    MyToast.showCenterShort(activity, "商品不能再减了哦！");
                } else {
                    updateNumber(position, 1);
                }

            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                updateNumber(position, 2);
            }
        });
        recyclerView.setAdapter(carAdapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload starts 2000 ms after the pull, and finishRefresh runs as soon as
                // getCar is called, not when its response arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cars.clear();
                        carAdapter.notifyDataSetChanged();
                        getCar(false);
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        refresh.setEnableLoadmore(false);
        // Initial load; cars is cleared first because getCar(false) appends.
        cars.clear();
        carAdapter.notifyDataSetChanged();
        getCar(false);
        btn_go.setOnClickListener(this);
        tv_btn.setOnClickListener(this);
        layout_choose_all.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        return viewParent;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the list is reloaded from the server.
        if (!hidden) {
            if (immersionBar != null) {
                immersionBar.flymeOSStatusBarFontColor(android.R.color.black);
                immersionBar.statusBarDarkFont(true);
                immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
            }
            cars.clear();
            carAdapter.notifyDataSetChanged();
            getCar(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_go) {
            toHomeOnClickListener.toHome();
        } else if (v == layout_choose_all) {
            // An empty list ignores the select-all tap in both modes.
            if (cars.size() <= 0) {
                return;
            }
            if (isEdit) {//编辑状态
                // Edit-mode select-all is local only: every item's choose flag is set to the new
                // isAllEdit and no request is sent.
                isAllEdit = !isAllEdit;
                if (isAllEdit) {
                    iv_choose_all.setImageResource(R.drawable.icon_choose_sel);
                } else {
                    iv_choose_all.setImageResource(R.drawable.icon_choose);
                }
                for (int i = 0; i < cars.size(); i++) {
                    CarGoodsBean carGoodsBean = cars.get(i);
                    carGoodsBean.setChoose(isAllEdit);
                    cars.set(i, carGoodsBean);
                }
                carAdapter.notifyDataSetChanged();
            } else {
                // Outside edit mode all ids are joined with commas, e.g. ids 5, 8, 9 give "5,8,9";
                // the request selects them all (type 1) unless isAll is already true, in which
                // case it deselects them (type 0).
                String id = "";
                for (int i = 0; i < cars.size(); i++) {
                    if (AppUtils.checkBlankSpace(id)) {
                        id = cars.get(i).getId();
                    } else {
                        id += "," + cars.get(i).getId();
                    }
                }
                updateChoose(true, id, isAll ? 0 : 1);
            }

        } else if (v == tv_edit) {//编辑
            // Toggling edit mode swaps the button labels and hides or shows the total and freight
            // rows; the select-all icon then shows isAllEdit or isAll for the mode just entered.
            isEdit = !isEdit;
            if (isEdit) {
                tv_edit.setText("完成");
                tv_btn.setText("删除");
                layout_money_total.setVisibility(View.GONE);
                layout_freight.setVisibility(View.GONE);
            } else {
                tv_edit.setText("编辑");
                tv_btn.setText("结算");
                layout_money_total.setVisibility(View.VISIBLE);
                layout_freight.setVisibility(View.VISIBLE);
            }
            carAdapter.setEdit(isEdit);
            if (isEdit) {
                if (isAllEdit) {
                    iv_choose_all.setImageResource(R.drawable.icon_choose_sel);
                } else {
                    iv_choose_all.setImageResource(R.drawable.icon_choose);
                }
            } else {
                if (isAll) {
                    iv_choose_all.setImageResource(R.drawable.icon_choose_sel);
                } else {
                    iv_choose_all.setImageResource(R.drawable.icon_choose);
                }
            }
            carAdapter.setEdit(isEdit);
        } else if (v == tv_btn) {
            if (isEdit) {//删除
                // Only items with the choose flag set are joined into the comma list; with none
                // chosen a toast is shown and no dialog opens.
                String id = "";
                for (int i = 0; i < cars.size(); i++) {
                    if (cars.get(i).isChoose()) {
                        if (AppUtils.checkBlankSpace(id)) {
                            id = cars.get(i).getId();
                        } else {
                            id += "," + cars.get(i).getId();
                        }
                    }
                }
                if (AppUtils.checkBlankSpace(id)) {
                    MyToast.showCenterShort(activity, "请选择商品");
                    return;
                }
                showDel(id);
            } else {
                // Checkout counts items in server state "1"; with at least one,
                // CreateOrderActivity opens with request code 1, and onActivityResult reloads the
                // list when it returns.
                int to_order = 0;
                for (int i = 0; i < cars.size(); i++) {
                    if (!AppUtils.checkBlankSpace(cars.get(i).getState()) && cars.get(i).getState().equals("1")) {
                        to_order++;
                    }
                }
                if (to_order == 0) {
                    MyToast.showCenterShort(activity, "请选择商品");
                    return;
                }
                startActivityForResult(new Intent(activity, CreateOrderActivity.class).putExtra("goods_type", "1").putExtra("type", 2), 1);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        }
    }

    /**
     * 获取车数据
     *
     * @param refresh_price 刷新(true:不刷新列表)
     */
    private void getCar(final boolean refresh_price) {
        // With refresh_price true only the total and freight labels change; with false the
        // returned goods are appended to cars and the empty or list view is chosen by the new
        // size. The progress dialog is dismissed on both success and failure.
        progressDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        RequestManager.getInstance(activity).requestAsyn("api/Cart/getlists", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                if (tv_money_total == null) {
                    return;
                }
                BaseRequestInfo<CarBean> request = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<CarBean>>() {
                });
                // Nothing changes unless the code is "1" and data is present, and unlike the other
                // requests a rejected code shows no toast here.
                if (request.getCode().equals("1") && request.getData() != null) {
                    if (!refresh_price && request.getData().getGoods_list() != null) {
                        cars.addAll(request.getData().getGoods_list());
                        carAdapter.notifyDataSetChanged();
                        if (cars.size() > 0) {
                            layout_data.setVisibility(View.VISIBLE);
                            layout_empty.setVisibility(View.GONE);
                        } else {
                            layout_empty.setVisibility(View.VISIBLE);
                            layout_data.setVisibility(View.GONE);
                        }
                        // isAll is true only when every item is in state "1", e.g. 3 items all in
                        // state "1". A cart with an unselected item, or an empty cart, clears it.
                        if (!isAllEdit) {
                            int all = 0;
                            for (int i = 0; i < cars.size(); i++) {
                                if (cars.get(i).getState().equals("1")) {
                                    all++;
                                }
                            }
                            if (cars.size() > 0 && all == cars.size()) {
                                isAll = true;
                                iv_choose_all.setImageResource(R.drawable.icon_choose_sel);
                            } else {
                                isAll = false;
                                iv_choose_all.setImageResource(R.drawable.icon_choose);
                            }
                        }
                    }
                    // Total and freight are set on every successful load, including refresh_price
                    // calls, as "￥" followed by AppUtils.formatPrice of the server value.
                    tv_money_total.setText("￥" + AppUtils.formatPrice(request.getData().getOrder_pay_price()));
                    tv_freight.setText("￥" + AppUtils.formatPrice(request.getData().getExpress_price()));
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 修改商品数量
     *
     * @param position 位置
     * @param type     1：减 2：加
     */
    private void updateNumber(final int position, final int type) {
        // The local count changes by one only after the server returns code "1", e.g. "4" with
        // type 2 becomes "5"; getCar(true) then refreshes only the total and freight without
        // reloading the list.
        progressDialog.show();
        final HashMap<String, Object> map = new HashMap<>();
        map.put("id", cars.get(position).getId());
        map.put("type", type);
        RequestManager.getInstance(activity).requestAsyn("api/Cart/sub", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                if (tv_money_total == null) {
                    return;
                }
                BaseRequestInfo request = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (request.getCode().equals("1")) {
                    CarGoodsBean carGoodsBean = cars.get(position);
                    int number = 1;
                    try {
                        number = Integer.parseInt(AppUtils.checkBlankSpace(carGoodsBean.getTotal_num()) ? "1" : carGoodsBean.getTotal_num());
                    } catch (Exception e) {

                    }
                    if (type == 1) {
                        carGoodsBean.setTotal_num(number - 1 + "");
                    } else {
                        carGoodsBean.setTotal_num(number + 1 + "");
                    }
                    cars.set(position, carGoodsBean);
                    carAdapter.notifyDataSetChanged();
                    getCar(true);
                } else {
                    // A rejected change leaves total_num as it was and shows the server's message.
                    MyToast.showCenterShort(activity, "" + request.getMsg());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 修改商品选择状态
     *
     * @param id   商品id(多个逗号分隔)
     * @param type 是否选择 1选择 0不选择
     */
    private void updateChoose(final boolean isChooseAll, final String id, final int type) {
        // The isChooseAll flag only marks calls made by the select-all control; id and type go to
        // the server unchanged.
        progressDialog.show();
        final HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        RequestManager.getInstance(activity).requestAsyn("api/Cart/edit_cart", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                if (tv_money_total == null) {
                    return;
                }
                BaseRequestInfo<CarBean> request = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<CarBean>>() {
                });
                if (request.getCode().equals("1")) {
                    // Each comma-separated id is matched against every item and its state set to
                    // type as a string, e.g. id "5,8" with type 1 sets both items to "1".
                    List<String> listId = Arrays.asList(id.split(","));
                    for (int i = 0; i < listId.size(); i++) {
                        for (int j = 0; j < cars.size(); j++) {
                            if (cars.get(j).getId().equals(listId.get(i))) {
                                CarGoodsBean carGoodsBean = cars.get(j);
                                carGoodsBean.setState(type + "");
                                cars.set(j, carGoodsBean);
                            }
                        }
                    }
                    carAdapter.notifyDataSetChanged();
                    // Total and freight come from this response when it has data, without another
                    // getCar call.
                    if (request.getData() != null) {
                        tv_money_total.setText("￥" + AppUtils.formatPrice(request.getData().getOrder_pay_price()));
                        tv_freight.setText("￥" + AppUtils.formatPrice(request.getData().getExpress_price()));
                    }
                    // Select-all calls flip isAll, and only on success, so the icon follows
                    // the server. Deselecting a single item clears isAll.
                    if (isChooseAll) {
                        isAll = !isAll;
                        if (isAll) {
                            iv_choose_all.setImageResource(R.drawable.icon_choose_sel);
                        } else {
                            iv_choose_all.setImageResource(R.drawable.icon_choose);
                        }
                    } else if (type == 0) {
                        isAll = false;
                        iv_choose_all.setImageResource(R.drawable.icon_choose);
                    }
                } else {
                    MyToast.showCenterShort(activity, "" + request.getMsg());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 删除
     *
     * @param id 商品id(多个逗号分隔)
     */
    private void showDel(final String id) {
        // Deletion is sent only from the confirm button; the dialog closes only on a successful
        // response and stays open, with the server's message, when the delete is rejected.
        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_title.setText("确认删除该商品？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", id);
                RequestManager.getInstance(activity).requestAsyn("api/Cart/delete", 1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();
                        if (tv_money_total == null) {
                            return;
                        }
                        BaseRequestInfo request = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        if (request.getCode().equals("1")) {
                            dialog.dismiss();
                            // After a delete the whole list is reloaded instead of rows being
                            // removed locally, so states and totals come from the server again.
                            cars.clear();
                            carAdapter.notifyDataSetChanged();
                            getCar(false);
                            MyToast.showCenterShort(activity, "删除成功");
                        } else {
                            MyToast.showCenterShort(activity, "" + request.getMsg());
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind sets all bound views to null, and a second call throws IllegalStateException.
        unbinder.unbind();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the checkout screen opened in onClick; any result code, including a
        // cancel, reloads the list.
        if (requestCode == 1) {
            cars.clear();
            carAdapter.notifyDataSetChanged();
            getCar(false);
        }
    }

    /**
     * Implemented by the host activity; btn_go calls toHome.
     */
    public interface ToHomeOnClickListener {
        void toHome();
    }
}
