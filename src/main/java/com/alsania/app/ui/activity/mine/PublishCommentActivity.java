/*
 * Lets the user write a review for each item of an order. initView reads the order id from the
 * "id" extra and requests the order details. The reply becomes one PublicCommentBean per goods
 * line, which is handed to PublicCommentAdapter. Tapping a picture slot in a row stores the row
 * index, asks for storage permission, opens the gallery and uploads the compressed image, and the
 * returned URL is appended to that row. Submit reads the edited beans back from the adapter,
 * requires text in every row, and posts them as a JSON array with the order id.
 */
package com.alsania.app.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.OrderDetailsBean;
import com.alsania.app.bean.OrderDetailsGoodsBean;
import com.alsania.app.bean.OrderDetailsResult;
import com.alsania.app.bean.PublicCommentBean;
import com.alsania.app.bean.ReqCommentBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.ui.adapter.PublicCommentAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideEngine;
import com.alsania.app.utils.MyToast;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发表评论
 */
public class PublishCommentActivity extends BaseTitleActivity {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private Activity activity;
    private String order_id;
    private PublicCommentAdapter commentAdapter;
    /**
     * Filled once from the order-details reply; it only supplies data for building commentBeans.
     */
    private List<OrderDetailsGoodsBean> goods = new ArrayList<>();
    /**
     * Stays null until the details request succeeds; submit silently does nothing while it is
     * null.
     */
    private OrderDetailsBean orderDetails;
    /**
     * Row and slot index of the last tapped picture slot, set by the adapter callback; upload uses
     * pos1 to pick the row that receives the uploaded URL.
     */
    private int pos1, pos2;
    /**
     * Working copy of the rows. It is built from the details reply, then reloaded from the adapter
     * in submit and upload, so text and scores typed into the list are not lost.
     */
    private List<PublicCommentBean> commentBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_comment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = PublishCommentActivity.this;
        setOnTitle("发表评论");
        setIBtnLeft(R.mipmap.icon_back);
        // Sent unchanged as the "id" parameter of the details request; a missing extra sends null.
        order_id = getIntent().getStringExtra("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The callback receives the tapped view, the row index and the slot index within that row.
        commentAdapter = new PublicCommentAdapter(activity, (view, pos1, pos2) -> {
            this.pos1 = pos1;
            this.pos2 = pos2;
            // The gallery opens only after READ_EXTERNAL_STORAGE is granted; a denial just shows a
            // toast.
            AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE).onGranted(data -> {
                chooseAlbum();
            }).onDenied(data -> {
                MyToast.showCenterShort(this, "请授予相关权限");
            }).start();
        });
        recyclerView.setAdapter(commentAdapter);
        getOrderDetails();
        btn_submit.setOnClickListener(v -> {
            submit();
        });
    }

    private void chooseAlbum() {
        // Single selection with direct return, camera allowed, cropping off and compression on;
        // compression matters because onResult uploads getCompressPath.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).isCamera(true).imageEngine(GlideEngine.createGlideEngine()).selectionMode(1).isSingleDirectReturn(true).isCamera(true).isEnableCrop(false).isCompress(true).withAspectRatio(1, 1).freeStyleCropEnabled(false).circleDimmedLayer(false).showCropFrame(true).showCropGrid(true).rotateEnabled(false).scaleEnabled(true).isDragFrame(true).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Only the first picked image is uploaded; an empty result or a cancel does
                // nothing.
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

    private void submit() {
        commentBeans.clear();
        // Reload from the adapter so that text and scores entered in the rows are what gets
        // validated and sent.
        commentBeans.addAll(commentAdapter.getCommentBeans());
        List<ReqCommentBean> list = new ArrayList<>();
        int nocommentcount = 0;
        // With no rows, nothing is counted and an empty JSON array is posted.
        if (commentBeans.size() > 0) {
            for (int i = 0; i < commentBeans.size(); i++) {
                if (TextUtils.isEmpty(commentBeans.get(i).getComment())) {
                    nocommentcount++;
                } else {
                    String pics = "";
                    // Joins the row's picture URLs with commas, e.g. ["a.jpg","b.jpg"] becomes
                    // "a.jpg,b.jpg", and an empty list gives "".
                    for (int j = 0; j < commentBeans.get(i).getPics().size(); j++) {
                        if (TextUtils.isEmpty(pics)) {
                            pics = commentBeans.get(i).getPics().get(j);
                        } else {
                            pics += "," + commentBeans.get(i).getPics().get(j);
                        }
                    }
                    list.add(new ReqCommentBean(commentBeans.get(i).getGood_id(), commentBeans.get(i).getScore(), commentBeans.get(i).getComment(), pics));
                }
            }
        }
        // Validation is all-or-nothing: a single row with empty text blocks the whole submission.
        if (nocommentcount > 0) {
            MyToast.showCenterShort(activity, "请完整填写每个商品的评论内容");
            return;
        }
        // Guards the request, which needs the order id from the loaded details.
        if (orderDetails == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", orderDetails.getId());
        // The "data" value is the list serialized to a JSON string, with each entry holding good
        // id, score, comment and the joined pics.
        map.put("data", JSON.toJSONString(list));
        RestClient.builder()
                .url("api/order/oder_reply")
                .params(map)
                .success(response -> {
                    MyToast.showCenterShort(activity, "评论成功");
                    // Broadcasts "refresh_order" so observers can reload order lists before this
                    // screen closes.
                    LiveEventBus.get("refresh_order").post("");
                    AppUtils.finishActivity(activity);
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
     * Loads the order and seeds one default review row per purchased item.
     */
    private void getOrderDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", order_id);
        RestClient.builder()
                .url("api/order/detail")
                .params(params)
                .success(response -> {
                    BaseDataResponse<OrderDetailsResult> baseResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<OrderDetailsResult>>() {
                    });
                    if (baseResponse.getData() != null && baseResponse.getData().getOrder() != null) {
                        orderDetails = baseResponse.getData().getOrder();
                        if (orderDetails.getGoods() != null) {
                            goods.addAll(orderDetails.getGoods());
                            for (int i = 0; i < goods.size(); i++) {
                                List<String> pics = new ArrayList<>();
                                // Goods images arrive as one comma-separated string, and its first
                                // entry becomes the row thumbnail; e.g. "x.jpg,y.jpg" gives
                                // "x.jpg". Splitting an empty string yields one empty entry, so
                                // img stays "".
                                pics.addAll(Arrays.asList(goods.get(i).getImages().split(",")));
                                String img = "";
                                if (pics.size() > 0) {
                                    img = pics.get(0);
                                }
                                // Each row starts with score 5, empty text and a new mutable
                                // picture list that upload later appends to.
                                commentBeans.add(new PublicCommentBean(goods.get(i).getGoods_id(), img, goods.get(i).getGoods_name(), 5, "", new ArrayList<>()));
                            }
                        }
                        // The adapter receives rows only when both data and order are present in
                        // the reply.
                        commentAdapter.setCommentBeans(commentBeans);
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
                .build().post();
    }

    /**
     * When request code 1 returns OK with a "result" list of paths, each path is uploaded
     * separately.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            List<String> imageList = data.getStringArrayListExtra("result");
            for (int i = 0; i < imageList.size(); i++) {
                upload(imageList.get(i));
            }
        }
    }

    /**
     * Uploads one image file. On a non-empty URL in the reply, it adds that URL to the row at pos1
     * and pushes the rows back to the adapter. pos1 is read when the reply arrives, not when the
     * upload starts.
     */
    private void upload(String filePath) {
        RestClient.builder()
                .url("api/upload/upload")
                .file(new File(filePath))
                .success(s -> {
                    BaseDataResponse<String> baseDataResponse = JSON.parseObject(s, new TypeReference<BaseDataResponse<String>>() {
                    });
                    if (!TextUtils.isEmpty(baseDataResponse.getData())) {
                        commentBeans.clear();
                        // Refresh from the adapter first so unsaved edits in other rows survive
                        // the re-set below.
                        commentBeans.addAll(commentAdapter.getCommentBeans());
                        PublicCommentBean commentBean = commentBeans.get(pos1);
                        List<String> pics = commentBean.getPics();
                        // Appends, so repeated uploads to the same row stack in upload order.
                        pics.add(baseDataResponse.getData());
                        commentBean.setPics(pics);
                        commentBeans.set(pos1, commentBean);
                        commentAdapter.setCommentBeans(commentBeans);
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
                .upload();
    }
}
