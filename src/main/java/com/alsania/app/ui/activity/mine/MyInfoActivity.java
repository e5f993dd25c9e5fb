/*
 * Shows the signed-in user's avatar, nickname and mobile number, and lets the user change the
 * avatar or open screens to edit the nickname or bind a mobile number. The profile is fetched from
 * api/user/index when the screen opens and again whenever a "refresh_mine" event is posted.
 * Changing the avatar runs as a chain: storage permission, then the picker with a square crop,
 * then upload of the compressed file to api/upload/upload. The returned URL is then sent to
 * api/user/profile, which posts "refresh_mine" so the avatar is loaded again from the server. All
 * three tap targets do nothing until the first profile response has filled userInfo.
 */
package com.alsania.app.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.UserInfoBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideEngine;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.MyToast;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * @desc   : 个人信息
 */
public class MyInfoActivity extends BaseTitleActivity {

    /**
     * Kept as a plain Context reference so lambdas and anonymous callbacks can pass it without
     * writing MyInfoActivity.this.
     */
    private Activity activity;
    /**
     * Null until getUserInfo gets a response with non-null data, and replaced on each later
     * refresh; the click branches test it to ignore taps made before the profile has loaded.
     */
    private UserInfoBean userInfo;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("个人信息");
        setIBtnLeft(R.mipmap.icon_back);
        // The fetch runs first and the observer is registered after it, so the screen loads once
        // on open and then reloads on every "refresh_mine" post, including the one from
        // updateHead; the observer is tied to this activity's lifecycle.
        getUserInfo();
        LiveEventBus.get("refresh_mine").observe(this, object -> getUserInfo());
    }

    @OnClick({R.id.layout_head,R.id.layout_nickname,R.id.layout_mobile})
    @Override
    public void onClick(View v) {
        // The base class receives every click before the switch below handles the three profile
        // rows.
        super.onClick(v);
        switch (v.getId()){
            case R.id.layout_head:
                if (userInfo==null){
                    return;
                }
                // Only READ_EXTERNAL_STORAGE is requested; when granted the picker opens, and when
                // refused a toast asks the user to grant the permission and nothing else happens.
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(permissions -> {
                            chooseAlbum();
                        })
                        .onDenied(permissions -> {
                            MyToast.showCenterShort(activity,"请授予相关权限");
                        })
                        .start();
                break;
            case R.id.layout_nickname:
                if (userInfo==null){
                    return;
                }
                // The loaded profile goes to the nickname screen under the "user" key; this screen
                // shows a new nickname only after something posts "refresh_mine".
                AppUtils.startActivity(activity,new Intent(activity,EditNicknameActivity.class).putExtra("user",userInfo),false);
                break;
            case R.id.layout_mobile:
                if (userInfo==null){
                    return;
                }
                // Unlike the nickname screen, the mobile binding screen is started with no extras.
                AppUtils.startActivity(activity,new Intent(activity,BindMobileActivity.class),false);
                break;
        }
    }

    /**
     * Opens an image-only gallery with a camera entry that returns a single pick at once. The crop
     * is a fixed 1:1 frame: free-style crop and rotation are off, while scaling and dragging stay
     * on. The result is compressed, and the callback hands it to upload; cancelling does nothing.
     */
    private void chooseAlbum(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .isEnableCrop(true)
                .isCompress(true)
                .withAspectRatio(1,1)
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
                        // An empty result list is skipped. Otherwise only the first item is used,
                        // and its compressed path is taken because compression is switched on
                        // above.
                        if (result.size()>0){
                            showDialog();
                            upload(result.get(0).getCompressPath());
                        }
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }

    //获取用户信息
    private void getUserInfo(){
        // The token comes from shared preferences and is sent as "" when none is stored; the
        // server's answer decides whether data comes back.
        HashMap params = new HashMap<>();
        params.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        RestClient.builder()
                .url("api/user/index")
                .params(params)
                .success(response -> {
                    // The TypeReference keeps the generic type, so fastjson builds a UserInfoBean
                    // for data; because result is declared as a raw type, the cast below is still
                    // needed.
                    BaseDataResponse result = JSON.parseObject(response, new TypeReference<BaseDataResponse<UserInfoBean>>(){});
                    // When data is null, the fields and views keep whatever the previous load put
                    // in them.
                    if(result.getData() != null){
                        userInfo = (UserInfoBean) result.getData();
                        GlideUtils.glideLoad(activity,userInfo.getAvatar(),iv_head);
                        // TextUtils.isEmpty is true for both null and "", so either case shows as
                        // blank text.
                        tv_nickname.setText(TextUtils.isEmpty(userInfo.getNickname())?"":userInfo.getNickname());
                        tv_mobile.setText(TextUtils.isEmpty(userInfo.getMobile())?"":userInfo.getMobile());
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
     * Sends the file at path to api/upload/upload and expects data to hold the uploaded image's
     * URL as a string. A non-empty URL moves on to updateHead; null or "" shows an upload-failed
     * toast. The onRequest hooks show the progress dialog at start and close it at end.
     */
    private void upload(String path){
        RestClient.builder()
                .url("api/upload/upload")
                .file(new File(path))
                .success(response -> {
                    BaseDataResponse result = JSON.parseObject(response, new TypeReference<BaseDataResponse<String>>(){});
                    // The cast is needed because result is a raw BaseDataResponse; isEmpty covers
                    // both a missing and an empty URL.
                    if(!TextUtils.isEmpty((CharSequence) result.getData())){
                        updateHead((String) result.getData());
                    }else {
                        MyToast.showCenterShort(activity,"图片上传失败");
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

    /**
     * Posts the stored token together with the new avatar URL to api/user/profile. On success
     * nothing on screen is set directly: the "refresh_mine" post makes getUserInfo reload the
     * profile, and other observers of that key reload too.
     */
    private void updateHead(String url){
        HashMap params = new HashMap<>();
        params.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        params.put("avatar",url);
        RestClient.builder()
                .url("api/user/profile")
                .params(params)
                .success(response -> {
                    LiveEventBus.get("refresh_mine").post("");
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
}
