/*
 * Screen for filing an after-sales request for one order. onCreate reads the order passed under
 * the intent extra "order", shows its prices and goods, and sets up a three-column image grid
 * backed by imgs. Picking a picture goes through the image picker with request code 1, then
 * onActivityResult, then upload, which appends the string returned by the server to imgs. submit
 * joins imgs with commas and posts them with the chosen type and the typed text. The submit button
 * stays disabled while that request is running.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alsania.app.R;
import com.alsania.app.adapter.FeedbackAdapter;
import com.alsania.app.adapter.OrderDetailsGoodsAdapter;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.OrderDetailsBean;
import com.alsania.app.bean.OrderDetailsGoodsBean;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;
import com.alsania.app.weight.divider.GridDividerItemDecoration3_10;
import com.alsania.app.weight.wheelview.SelectDefineDialog;
import com.alsania.app.weight.wheelview.SelectInterface;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 售后类型类
 */
public class SaleAfterActivity extends BaseActivity {

    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_number_total)
    TextView tv_number_total;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.layout_type)
    LinearLayout layout_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * This activity, used as the Context by the inner listeners and request callbacks.
     */
    private Activity activity;
    private ProgressDialog progressDialog;
    private OrderDetailsBean orderDetails;
    private OrderDetailsGoodsAdapter goodsAdapter;
    private FeedbackAdapter adapter;
    /**
     * Strings the server returned for uploaded images, in upload order. The grid adapter shows
     * this same list, so each change to it is followed by notifyDataSetChanged.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Request type sent as "type": 1, 2 or 3, set by the dialog's three options. The starting
     * value 1 matches the text placed in tv_type in onCreate.
     */
    private int type = 1;
    /**
     * Backing list of goodsAdapter. It is refilled in place rather than replaced, so the adapter
     * keeps showing the same list object.
     */
    private List<OrderDetailsGoodsBean> goodsBeans = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_after);
        activity = this;
        setOnTitle("申请售后");
        setIBtnLeft(R.drawable.icon_back);

        progressDialog = new ProgressDialog(activity);
        // Every line below reads this order, so the starting intent must carry it as a
        // Serializable under "order".
        orderDetails = (OrderDetailsBean) getIntent().getSerializableExtra("order");
        tv_money.setText(AppUtils.formatPrice(orderDetails.getTotal_price()));
        tv_freight.setText("￥" + AppUtils.formatPrice(orderDetails.getExpress_price()));
        rv_goods.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rv_goods.setNestedScrollingEnabled(false);
        goodsAdapter = new OrderDetailsGoodsAdapter(activity, goodsBeans, new MyOnClickListener() {
            @Override
            public void onClickListener(View v, int position) {

            }
        });
        rv_goods.setAdapter(goodsAdapter);
        // If the order has no goods list, the list stays empty and tv_number_total keeps its
        // layout text.
        if (orderDetails.getGoods() != null) {
            goodsBeans.clear();
            goodsBeans.addAll(orderDetails.getGoods());
            goodsAdapter.notifyDataSetChanged();
            // Sums total_num over all goods. A blank value counts as 0 and a value that fails to
            // parse is skipped, so "2", "" and "x" give 2.
            int num = 0;
            for (int i = 0; i < goodsBeans.size(); i++) {
                try {
                    String total = goodsBeans.get(i).getTotal_num();
                    int total_num = Integer.parseInt(AppUtils.checkBlankSpace(total) ? "0" : goodsBeans.get(i).getTotal_num());

                    num = num + total_num;
                } catch (Exception e) {
                }
            }
            tv_number_total.setText("共" + num + "件商品  小计：");
        }

        tv_type.setText("退换货");
        initImgs();

        layout_type.setOnClickListener(SaleAfterActivity.this);
        btn_submit.setOnClickListener(SaleAfterActivity.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The dialog answer is mapped by its text: the first option gives 1, the second gives 2,
        // and any other result, including the third option, gives 3.
        if (v == layout_type) {
            new SelectDefineDialog(activity, new SelectInterface() {
                @Override
                public void selectedResult(String result) {
                    tv_type.setText(result);
                    if (result.equals("退换货")) {
                        type = 1;
                    } else if (result.equals("退款")) {
                        type = 2;
                    } else {
                        type = 3;
                    }
                }
            }, new String[]{"退换货", "退款", "维护"}).showDialog();

        } else if (v == btn_submit) {
            // A blank description stops the submit with a toast. Images are optional: an empty
            // imgs just sends an empty order_img.
            if (AppUtils.checkBlankSpace(et_content.getText().toString())) {
                MyToast.showCenterShort(activity, "请具体描述原因");
                return;
            }
            submit();
        }
    }

    private void submit() {
        progressDialog.show();
        // Disabled until the request ends so repeated taps cannot send it twice. Each path that
        // does not close the screen turns it back on.
        btn_submit.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderid", orderDetails.getId());
        map.put("type", type);
        map.put("coent", et_content.getText().toString());
        // Joins the image strings with commas, e.g. ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg".
        // While ids is still blank, the next entry replaces it, so no comma comes first.
        String ids = "";
        for (int i = 0; i < imgs.size(); i++) {
            if (AppUtils.checkBlankSpace(ids)) {
                ids = imgs.get(i);
            } else {
                ids = ids + "," + imgs.get(i);
            }
        }
        map.put("order_img", ids);
        RequestManager.getInstance(activity).requestAsyn("api/order/oeder_sale", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // Code "1" means the request was accepted: result code 1 is set for the calling
                // screen before this one closes. Any other code shows the server message and lets
                // the user submit again.
                if (requestInfo.getCode().equals("1")) {
                    MyToast.showCenterShort(activity, "提交成功，待处理");
                    setResult(1);
                    AppUtils.finishActivity(activity);
                } else {
                    MyToast.showCenterShort(activity, "" + requestInfo.getMsg());
                    btn_submit.setEnabled(true);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
                btn_submit.setEnabled(true);
            }
        });
    }

    private void initImgs() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new GridDividerItemDecoration3_10(activity));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter takes three listeners: the first does nothing, the second opens the image
        // picker, and the third removes the image at the given position from imgs.
        adapter = new FeedbackAdapter(activity, imgs, new MyOnClickListener() {
            @Override
            public void onClickListener(View v, int position) {
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View v, int position) {
                ISListConfig config = new ISListConfig.Builder()
                        // 是否多选
                        .multiSelect(false)
                        // 是否记住上次选中记录
                        .rememberSelected(false)
                        // “确定”按钮背景色
                        .btnBgColor(Color.GRAY)
                        // “确定”按钮文字颜色
                        .btnTextColor(Color.BLUE)
                        // 状态栏颜色
                        .statusBarColor(activity.getResources().getColor(R.color.white))
                        // 返回图标ResId
                        .backResId(R.drawable.icon_back)
                        .title("图片")
                        // 设置标题栏文字颜色
                        .titleColor(activity.getResources().getColor(R.color.c26))
                        // 设置标题栏背景色
                        .titleBgColor(activity.getResources().getColor(R.color.white))
                        .needCrop(false)
                        // 第一个是否显示相机
                        .needCamera(true)
                        .build();
                // Request code 1 is what onActivityResult checks to recognise the picker's answer.
                ISNav.getInstance().toListActivity(activity, config, 1);
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View v, int position) {
                // Removes the entry from imgs itself; the adapter shows this list, so the refresh
                // that follows keeps the grid in step.
                imgs.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a result other than RESULT_OK, and missing data are all ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            //图片选择结果回调
            List<String> pathList = data.getStringArrayListExtra("result");
            // Only the first path is used, since the picker was set to single selection.
            upload(pathList.get(0));
        }
    }

    private void upload(String path) {
        progressDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        // The picked file is sent under the part name "file".
        map.put("file", new File(path));
        RequestManager.getInstance(activity).upLoadFile("api/upload/upload", map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo<String> requestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<String>>() {
                });
                // An entry is added only when the code is "1" and the data is non-null. In every
                // other case the picked image is dropped, and only the dialog is closed.
                if (requestInfo.getCode().equals("1") && requestInfo.getData() != null) {
                    imgs.add(requestInfo.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }
}
