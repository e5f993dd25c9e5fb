/*
 * Lets the user file an after-sales request for the order passed in the intent extra "order". The
 * screen shows the order's goods, freight, total and item count. The user picks a request type
 * from a dialog, types a description and adds proof images to a three-column grid. Each picked
 * image is uploaded at once, and only the string the server returns is kept in imgs, so the grid
 * and the later submission both read that one list. Submitting posts the order id, type code, text
 * and comma-joined images, then posts the "refresh_order" event and closes the screen.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.OrderDetailsBean;
import com.alsania.app.bean.OrderDetailsGoodsBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.ui.adapter.FeedbackAdapter;
import com.alsania.app.ui.adapter.OrderDetailsGoodsAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideEngine;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.wheelview.SelectDefineDialog;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请售后
 */
public class SaleAfterActivity extends BaseTitleActivity {

    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;

    @BindView(R.id.tv_freight)
    TextView tv_freight;//运费

    @BindView(R.id.tv_number_total)
    TextView tv_number_total;//共几件商品

    @BindView(R.id.tv_money)
    TextView tv_money;//总计价格

    @BindView(R.id.layout_type)
    LinearLayout layout_type;//申请类型选择

    @BindView(R.id.tv_type)
    TextView tv_type;//类型内容

    @BindView(R.id.et_content)
    EditText et_content;//问题描述内容


    @BindView(R.id.rv)
    RecyclerView recyclerView;//凭证图片集合布局

    @BindView(R.id.btn_submit)
    Button btn_submit;//提交按钮

    /**
     * Grid adapter over imgs. It gets three callbacks: the second starts image picking and the
     * third deletes an entry.
     */
    private FeedbackAdapter adapter;
    private Activity activity;
    /**
     * Server-returned image strings, kept in upload order. Only upload adds to it and only the
     * grid's delete callback removes from it; submit reads it.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Type code sent with the request. It starts at 1 to match the label that initView shows
     * before any dialog choice is made.
     */
    private int type = 1;//1=退换货,2=退款,3=维护
    private OrderDetailsGoodsAdapter goodsAdapter;
    /**
     * Backing list shared with goodsAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<OrderDetailsGoodsBean> goodsBeans = new ArrayList<>();
    private OrderDetailsBean orderDetails;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("申请售后");
        setIBtnLeft(R.mipmap.icon_back);

        // The order must arrive as a serializable extra, because every later read of orderDetails
        // depends on it, including the id sent by submit.
        orderDetails = (OrderDetailsBean) getIntent().getSerializableExtra("order");
        tv_money.setText(AppUtils.formatPrice(orderDetails.getTotal_price()));
        tv_freight.setText("￥" + AppUtils.formatPrice(orderDetails.getExpress_price()));

        rv_goods.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        goodsAdapter = new OrderDetailsGoodsAdapter(activity,goodsBeans);
        rv_goods.setAdapter(goodsAdapter);
        if (orderDetails.getGoods() != null){
            goodsBeans.clear();
            goodsBeans.addAll(orderDetails.getGoods());
            goodsAdapter.notifyDataSetChanged();

            // Sums each goods entry's count string. An empty count adds 0, and a string that fails
            // to parse is skipped by the catch, so the counts "2", "", "x" and "3" give 5.
            int ts = 0;
            for (int i = 0; i < goodsBeans.size(); i++) {
                try {
                    String total = TextUtils.isEmpty(goodsBeans.get(i).getTotal_num()) ? "0" :goodsBeans.get(i).getTotal_num();
                    ts = ts + Integer.parseInt(total);
                } catch (Exception e) {
                }
            }
            tv_number_total.setText("共"+ts+"件商品  小计：");
        }
        // Matches the default type of 1.
        tv_type.setText("退换货");
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Of the three callbacks, the first does nothing, the second asks for storage read
        // permission before opening the picker, and the third removes the tapped image.
        adapter = new FeedbackAdapter(activity, imgs, (view, position) -> {

        }, (view, position) -> {
            AndPermission.with(SaleAfterActivity.this)
                    .runtime()
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {

                            chooseAlbum();

                        }
                    })
                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            MyToast.showCenterShort(activity,"请授予相关权限");
                        }
                    })
                    .start();

        }, (view, position) -> {
            // Removing by position shifts later images down, so the string joined on submit keeps
            // the order of the images that remain.
            imgs.remove(position);
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sale_after;
    }

    @OnClick({R.id.layout_type, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        // Lets the base title activity handle its own clicks first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_type:

                // Labels map to codes by their text. The first two labels give 1 and 2, and any
                // other label, here only the third, gives 3.
                new SelectDefineDialog(activity, mItem -> {
                    tv_type.setText(mItem);
                    if (mItem.equals("退换货")) {
                        type = 1;
                    } else  if (mItem.equals("退款")){
                        type = 2;
                    }
                    else {
                        type = 3;
                    }
                }, new String[]{"退换货", "退款","维护"}).showDialog();
                break;
            case R.id.btn_submit:
                //提交
                if (TextUtils.isEmpty(et_content.getText().toString())){
                    MyToast.showCenterShort(activity,"请具体描述原因");
                    return;
                }


                submit();
                break;
        }
    }

    private void chooseAlbum() {


        // Single selection with direct return, so the callback gets at most one picked image.
        // Compression is on, and the result's compressed path is what gets uploaded.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .isEnableCrop(false)//图片裁剪
                .isCompress(true)//压缩原图
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)//裁剪框是否可拖拽
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .rotateEnabled(false)//裁剪时是否可旋转图片
                .scaleEnabled(true)//裁剪时是否可放大缩小图片
                .isDragFrame(true)//是否可拖动裁剪框
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first result is used, and its compressed path is handed to
                        // upload, which adds to imgs only after the server answers.
                        if (result.size() > 0) {
                            showDialog();
                            upload(result.get(0).getCompressPath());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });


    }


    /**
     * Reads the current type, description and imgs at the moment of submission, so any change made
     * earlier in the dialog or the grid is included.
     */
    private void submit(){
        HashMap params = new HashMap();
        params.put("orderid",orderDetails.getId());
        params.put("type",type);
        params.put("coent",et_content.getText().toString());
        String order_img = "";
        // Joins the images with commas and no trailing separator: ["a", "b", "c"] gives "a,b,c",
        // and an empty list leaves order_img as "".
        for (int i = 0; i < imgs.size(); i++) {
            if (TextUtils.isEmpty(order_img)){
                order_img = imgs.get(i);
            }
            else {
                order_img = order_img + "," + imgs.get(i);
            }
        }
        params.put("order_img",order_img);



        // The IRequest hooks show the loading dialog when the request starts and close it when it
        // ends.
        RestClient.builder()
                .url("api/order/oeder_sale")
                .params(params)
                .success(response -> {
                    MyToast.showCenterShort(activity,"提交成功，待处理");
                    // Notifies any observer of "refresh_order" before this screen finishes.
                    LiveEventBus.get("refresh_order").post("");
                    AppUtils.finishActivity(activity);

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

    //上传图片
    private void upload(String path) {
        final File file = new File(path);
        RestClient.builder()
                .url("api/upload/upload")
                .file(file)
                .success(response -> {
                    // Parses the response as BaseDataResponse<String>. The message is shown as a
                    // toast whether or not data came back, and only a non-empty data string is
                    // added as an image and redrawn in the grid.
                    BaseDataResponse<String> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<String>>() {
                    });
                    MyToast.showCenterShort(activity, "" + baseDataResponse.getMsg());
                    if (!TextUtils.isEmpty(baseDataResponse.getData())) {
                        imgs.add(baseDataResponse.getData());
                        //刷新Grid
                        adapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
            }
        }).build().upload();
    }
}
