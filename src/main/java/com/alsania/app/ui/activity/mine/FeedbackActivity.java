/*
 * Collects a feedback form (a category from four labels, a contact number, free text and attached
 * images) and posts it to the feedback endpoint. Images go through a storage permission check, a
 * single-image gallery pick with compression, and then an upload whose returned string is appended
 * to imgs, which the grid adapter shows. imgs is shared by the adapter, the delete callback and
 * submit, which joins it into one comma-separated value. type starts at 1 and only the selection
 * dialog changes it, so an untouched picker submits code 1.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.net.result.BaseResponse;
import com.alsania.app.ui.adapter.FeedbackAdapter;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideEngine;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.wheelview.SelectDefineDialog;
import com.alsania.app.weight.wheelview.SelectInterface;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:意见反馈
 */
public class FeedbackActivity extends BaseTitleActivity {

    private Activity activity;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_content_length)
    TextView tv_content_length;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    //适配器
    private FeedbackAdapter adapter;
    /**
     * Strings returned by upload, in the order they were added. The list is handed to the adapter
     * at construction, and every change here is followed by notifyDataSetChanged so the grid
     * redraws.
     */
    private List<String> imgs=new ArrayList<>();
    /**
     * Labels offered by the picker. A label's index plus one is the type code sent, so reordering
     * this array changes which codes go to the server.
     */
    private String[] types={"功能异常","用户体验","新功能建议","其他"};
    private int type=1;//1: 功能异常 2：用户体验 3：新功能建议 4：其他

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity=this;
        setOnTitle("意见反馈");
        setIBtnLeft(R.mipmap.icon_back);
        // Three image cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity,3));
        // The adapter takes three click callbacks. The first is empty, the second asks for
        // read-storage permission before opening the gallery, and the third removes the image at
        // the clicked position.
        adapter=new FeedbackAdapter(activity, imgs, (view, position) -> {

        }, (view, position) -> {
            // The gallery opens only after READ_EXTERNAL_STORAGE is granted; a refusal shows a
            // toast and nothing else happens.
            AndPermission.with(FeedbackActivity.this)
                    .runtime()
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .onGranted(permissions -> chooseAlbum())
                    .onDenied(permissions -> MyToast.showCenterShort(FeedbackActivity.this, "请授予相关权限"))
                    .start();
        }, (view, position) -> {
            // position is used directly as an index into imgs, so it must match the adapter's
            // position for that image.
            imgs.remove(position);
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
        // Shows the first label so the screen agrees with the initial type value of 1.
        tv_type.setText(types[0]);

        // Updates the counter on every edit; 12 typed characters show "12/300". Nothing here cuts
        // input at 300.
        et_content.addTextChangedListener(new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                et_content.removeTextChangedListener(this);
                tv_content_length.setText(s.toString().length()+"/300");
                et_content.addTextChangedListener(this);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The category row and the submit button both reach this method through the binding class.
     * super.onClick runs first so the base class still handles its own views.
     */
    @Override
    @OnClick({R.id.layout_type, R.id.btn_submit})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_type:
                showType();
                break;
            case R.id.btn_submit:
                // Checks run in order: empty content first, then the contact number. The first
                // failure shows a toast and returns without sending a request. Content made only
                // of spaces is not empty to TextUtils.isEmpty, so it passes.
                if(TextUtils.isEmpty(et_content.getText().toString())){
                    MyToast.showCenterShort(activity,"请输入反馈内容");
                    return;
                }
                // Only the length is checked, so any 11 characters pass while a 10-character entry
                // fails.
                if(et_mobile.getText().toString().length()!=11){
                    MyToast.showCenterShort(activity,"请输入正确的手机号");
                    return;
                }
                submit();
                break;
        }
    }

    /**
     * Single selection with direct return, so onResult receives at most one item. Compression is
     * on and the compressed path is what gets uploaded; cropping is disabled, so the crop-frame
     * settings have no visible effect here.
     */
    private void chooseAlbum() {
        PictureSelector.create(FeedbackActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .isEnableCrop(false)
                .isCompress(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // An empty result does nothing; otherwise only the first item's compressed
                        // path is uploaded.
                        if (result.size() > 0) {
                            showDialog();
                            upload(result.get(0).getCompressPath());
                        }
                    }
                    @Override
                    public void onCancel() {}
                });
    }

    /**
     * Builds the request from the current form state; onClick calls it only after both checks
     * pass.
     */
    private void submit(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("content", et_content.getText().toString());
        params.put("mobile", et_mobile.getText().toString());
        String img="";
        // Joins entries with commas: ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg", and no images give
        // an empty string.
        for(int i=0;i<imgs.size();i++){
            // Testing the accumulator for emptiness lets the first entry go in without a leading
            // comma.
            if(TextUtils.isEmpty(img)) {
                img = imgs.get(i);
            }
            else
                img=img+","+imgs.get(i);
        }
        params.put("img",img);
        RestClient.builder()
                .url("api/index/feedback")
                .params(params)
                .success(result -> {
                    // On the success callback the server message is shown and the screen is closed
                    // through AppUtils.
                    BaseResponse response = JSON.parseObject(result, new TypeReference<BaseResponse>() {});
                    MyToast.showCenterShort(activity,""+response.getMsg());
                    AppUtils.finishActivity(activity);

                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        // The loading dialog follows the request's lifetime: shown at start,
                        // closed at end.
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

    //选择反馈类型
    private void showType(){
        // Maps the chosen label back to a code by string equality with types. A result matching no
        // label still updates the text but leaves type unchanged.
        SelectDefineDialog selectDefineDialog=new SelectDefineDialog(activity, new SelectInterface() {
            @Override
            public void selectedResult(String result) {
                tv_type.setText(result);
                if(result.equals(types[0]))
                    type=1;
                else if(result.equals(types[1]))
                    type=2;
                else if(result.equals(types[2]))
                    type=3;
                else if(result.equals(types[3]))
                    type=4;
            }
        },types);
        selectDefineDialog.showDialog();
    }

    //上传图片
    private void upload(String path){
        // Sends the file with upload() rather than post(); the response data is a single string
        // stored in imgs.
        RestClient.builder()
                .url("api/upload/upload")
                .file(new File(path))
                .success(result -> {
                    BaseDataResponse<String> baseBean = JSON.parseObject(result, new TypeReference<BaseDataResponse<String>>() {});
                    MyToast.showCenterShort(activity,""+baseBean.getMsg());
                    // Null or empty data leaves imgs unchanged, but the server message is shown
                    // either way.
                    if(!TextUtils.isEmpty(baseBean.getData())){
                        imgs.add(baseBean.getData());
                        adapter.notifyDataSetChanged();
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
