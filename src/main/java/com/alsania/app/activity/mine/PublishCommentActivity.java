/*
 * Lets the user score and comment on each goods item of an order, attach pictures, and submit all
 * comments in one request. onCreate reads the order id, attaches the adapter and loads the order
 * details. Loading creates one comment bean per goods item with score 5, empty text and no
 * pictures. A picture click records the item position and opens a single-image selector. Each
 * returned path is uploaded, and the returned string is appended to that item's pictures. Submit
 * rejects blank comments, then posts the comments as JSON with the order id.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alsania.app.R;
import com.alsania.app.adapter.PublicCommentAdapter;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.OrderDetailsBean;
import com.alsania.app.bean.OrderDetailsGoodsBean;
import com.alsania.app.bean.OrderDetailsResult;
import com.alsania.app.bean.PublicCommentBean;
import com.alsania.app.bean.ReqCommentBean;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyItemOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PublishCommentActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Context reused for the dialog, requests, toasts and the image selector.
     */
    private Activity activity;
    private List<OrderDetailsGoodsBean> goods = new ArrayList<>();
    /**
     * Working list refilled from commentAdapter.getCommentBeans() before submitting and before
     * adding a picture, so the adapter's list is treated as the current state of the user's edits.
     */
    private List<PublicCommentBean> commentBeans = new ArrayList<>();
    private PublicCommentAdapter commentAdapter;
    /**
     * Null until the detail request succeeds. While it is null, a valid submit sends nothing.
     */
    private OrderDetailsBean orderDetails;
    private String order_id;
    private ProgressDialog progressDialog;
    /**
     * Hold the pos and state of the last picture click. upload reads pos1 to choose which bean
     * receives the uploaded picture.
     */
    private int pos1, pos2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_comment);
        activity = PublishCommentActivity.this;
        setOnTitle("发表评论");
        setIBtnLeft(R.drawable.icon_back);
        progressDialog = new ProgressDialog(activity);
        // The "id" extra becomes the id parameter of the details request. Submission uses the id
        // returned in the details, not this value.
        order_id = getIntent().getStringExtra("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        commentAdapter = new PublicCommentAdapter(activity, new MyItemOnClickListener() {
            @Override
            public void onClickListener(View view, int pos, int state) {
                // The selector result comes back later through onActivityResult without any item
                // position, so the position is kept here.
                pos1 = pos;
                pos2 = state;

                // One picture per pick, no crop, and a camera entry is offered. Several pictures
                // therefore need several clicks.
                ISListConfig config = new ISListConfig.Builder()
                        // 是否多选
                        .multiSelect(false)
                        // 是否记住上次选中记录
                        .rememberSelected(false)
                        .btnBgColor(Color.GRAY)
                        .btnTextColor(Color.BLUE)
                        .statusBarColor(getResources().getColor(R.color.white))
                        // 返回图标ResId
                        .backResId(R.drawable.icon_back)
                        .title("图片")
                        .titleColor(getResources().getColor(R.color.c26))
                        .titleBgColor(getResources().getColor(R.color.white))
                        .needCrop(false)
                        // 第一个是否显示相机
                        .needCamera(true)
                        .build();
                // 跳转到图片选择器
                ISNav.getInstance().toListActivity(activity, config, 1);
            }
        });
        recyclerView.setAdapter(commentAdapter);
        // Runs after the adapter is attached, because its success callback passes the beans to
        // commentAdapter.
        getOrderDetails();
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_submit) {//提交评论
            // Takes the adapter's current beans, so any text and scores edited in the list are
            // what gets validated and sent.
            commentBeans.clear();
            commentBeans.addAll(commentAdapter.getCommentBeans());
            // Counts items whose comment AppUtils.checkBlankSpace treats as blank. Any count above
            // zero blocks the whole submission.
            int number = 0;
            List<ReqCommentBean> beans = new ArrayList<>();
            if (commentBeans.size() > 0) {
                for (int i = 0; i < commentBeans.size(); i++) {
                    if (AppUtils.checkBlankSpace(commentBeans.get(i).getComment())) {
                        number++;
                    } else {
                        // Joins the picture strings with commas, for example ["a.jpg", "b.jpg"]
                        // gives "a.jpg,b.jpg". An item with no pictures sends "".
                        String pics = "";
                        for (int j = 0; j < commentBeans.get(i).getPics().size(); j++) {
                            if (AppUtils.checkBlankSpace(pics)) {
                                pics = commentBeans.get(i).getPics().get(j);
                            } else
                                pics = pics + "," + commentBeans.get(i).getPics().get(j);
                        }
                        beans.add(new ReqCommentBean(commentBeans.get(i).getGood_id(),
                                commentBeans.get(i).getScore(),
                                commentBeans.get(i).getComment(),
                                pics));
                    }
                }
            }
            // The blank check comes first. If it passes but the details never loaded, nothing is
            // sent and no message is shown.
            if (number > 0) {
                MyToast.showCenterShort(activity, "请完整填写每个商品的评论内容");
            } else if (orderDetails != null) {
                progressDialog.show();
                HashMap<String, Object> mParam = new HashMap<>();
                mParam.put("orderid", orderDetails.getId());
                // data is the JSON array of ReqCommentBean, one per item: goods id, score, comment
                // and joined pictures.
                mParam.put("data", JSON.toJSONString(beans));
                RequestManager.getInstance(activity).requestAsyn("api/order/oder_reply",
                        1, mParam, new ReqCallBack<Object>() {
                            @Override
                            public void onReqSuccess(Object result) {
                                progressDialog.dismiss();
                                // The server message is shown whatever the code. Only code "1"
                                // returns result code 1 to the caller and closes the screen.
                                BaseRequestInfo<Object> info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<Object>>() {
                                });
                                MyToast.showCenterShort(activity, info.getMsg() + "");
                                if (info.getCode().equals("1")) {
                                    setResult(1);
                                    AppUtils.finishActivity(activity);
                                }
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                // On failure the dialog is closed, the screen stays open, and the
                                // entered comments remain in the adapter.
                                progressDialog.dismiss();
                            }
                        });
            }

        }
    }

    /**
     * 获取订单详情信息
     */
    private void getOrderDetails() {
        progressDialog.show();
        HashMap<String, Object> mParam = new HashMap<>();
        mParam.put("id", order_id);
        RequestManager.getInstance(activity).requestAsyn("api/order/detail",
                1, mParam, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();
                        BaseRequestInfo<OrderDetailsResult> info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<OrderDetailsResult>>() {
                        });
                        // Needs code "1", non-null data and a non-null order. Otherwise the
                        // adapter is left empty.
                        if (info.getCode().equals("1") && info.getData() != null && info.getData().getOrder() != null) {
                            orderDetails = info.getData().getOrder();
                            if (orderDetails.getGoods() != null) {
                                goods.addAll(orderDetails.getGoods());
                                for (int i = 0; i < goods.size(); i++) {
                                    String url = "";
                                    List<String> imgs = new ArrayList<>();
                                    // The first comma-separated image becomes the thumbnail:
                                    // "x.jpg,y.jpg" gives "x.jpg". A string of only commas splits
                                    // to an empty array, which the size check turns into an empty
                                    // url.
                                    imgs.addAll(Arrays.asList(goods.get(i).getImages().split(",")));
                                    if (imgs.size() > 0) {
                                        url = imgs.get(0);
                                    }
                                    // The picture list is a new mutable ArrayList, because upload
                                    // later adds to it in place.
                                    commentBeans.add(new PublicCommentBean(goods.get(i).getGoods_id(), url, goods.get(i).getGoods_name(), 5, "", new ArrayList<>()));
                                }
                            }
                            commentAdapter.setCommentBeans(commentBeans);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code passed to the image selector. Other request codes are left to
        // the base class.
        if (requestCode == 1) {// 图片选择结果回调
            if (resultCode == RESULT_OK && data != null) {
                // Each selected path is uploaded separately, with its own request and progress
                // dialog.
                List<String> pathList = data.getStringArrayListExtra("result");
                for (int i = 0; i < pathList.size(); i++) {
                    upload(pathList.get(i));
                }
            }
        }
    }

    /**
     * 上传文件
     */
    private void upload(String path) {
        progressDialog.show();
        HashMap<String, Object> mParam = new HashMap<>();
        mParam.put("file", new File(path));
        RequestManager.getInstance(activity).upLoadFile("api/upload/upload", mParam, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo<String> info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<String>>() {
                });
                // The returned data string is what gets stored as the picture entry and later
                // joined into pics on submit.
                if (info.getCode().equals("1") && info.getData() != null) {
                    // Refreshes the working list from the adapter first, so comment text typed
                    // since the last sync is not overwritten when the list is handed back.
                    commentBeans.clear();
                    commentBeans.addAll(commentAdapter.getCommentBeans());
                    // Uses pos1 from the most recent click, so a result arriving after another
                    // item was clicked goes to that later item.
                    PublicCommentBean bean = commentBeans.get(pos1);
                    List<String> pics = bean.getPics();
                    // Adds to the bean's own list in place, so the picture is already attached
                    // before setPics and set run.
                    pics.add(info.getData());
                    bean.setPics(pics);
                    commentBeans.set(pos1, bean);
                    // Hands the updated list back to the adapter, which submit later reads through
                    // getCommentBeans.
                    commentAdapter.setCommentBeans(commentBeans);

                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed upload only closes the dialog, and that item's pictures stay unchanged.
                progressDialog.dismiss();
            }
        });
    }
}
