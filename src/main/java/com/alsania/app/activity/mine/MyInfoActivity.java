/*
 * Profile screen showing the avatar, nickname and mobile of a user passed in the intent under
 * "user", and routing edits of each. An avatar change runs from the picker (request 1) to
 * onActivityResult to upload. upload sends the file, then posts the returned string as the new
 * avatar along with the stored token. Nickname and mobile are edited in child screens that return
 * an updated user. userInfo is the shared copy: each edit path updates or replaces it, and it is
 * handed on to the next child screen.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.UserInfoBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.layout_head)
    RelativeLayout layout_head;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.layout_nickname)
    LinearLayout layout_nickname;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.layout_mobile)
    LinearLayout layout_mobile;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    private Activity activity;
    private ProgressDialog progressDialog;

    /**
     * Set from the intent in onCreate and read right away without a null check, so the starting
     * screen has to pass "user".
     */
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        activity = this;
        setOnTitle("个人信息");
        setIBtnLeft(R.drawable.icon_back);
        progressDialog = new ProgressDialog(activity);

        userInfo = (UserInfoBean) getIntent().getSerializableExtra("user");

        // The avatar passes through AppUtils.checkUrl before Glide loads it, circle-cropped, into
        // iv_head.
        Glide.with(activity).asBitmap()
                .load(AppUtils.checkUrl(userInfo.getAvatar()))
                .apply(new RequestOptions().circleCrop())
                .into(iv_head);

        // A nickname that checkBlankSpace flags is shown as empty text; the mobile line below does
        // the same.
        tv_nickname.setText(AppUtils.checkBlankSpace(userInfo.getNickname()) ? "" : userInfo.getNickname());
        tv_mobile.setText(AppUtils.checkBlankSpace(userInfo.getMobile()) ? "" : userInfo.getMobile());

        layout_head.setOnClickListener(this);
        layout_nickname.setOnClickListener(this);
        layout_mobile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == layout_head) {
            // Unlike the feedback picker, this one asks for cropping. Results return under request
            // code 1.
            ISListConfig config = new ISListConfig.Builder()
                    .multiSelect(false)
                    .rememberSelected(false)
                    .btnBgColor(Color.GRAY)
                    .btnTextColor(Color.BLUE)
                    .statusBarColor(activity.getResources().getColor(R.color.white))
                    .backResId(R.drawable.icon_back)
                    .title("图片")
                    .titleColor(Color.BLACK)
                    .titleBgColor(activity.getResources().getColor(R.color.white))
                    .needCrop(true)
                    .needCamera(true)
                    .build();
            ISNav.getInstance().toListActivity(activity, config, 1);
        } else if (v == layout_nickname) {
            // Request codes 2 and 3 pass the current userInfo to the edit screens;
            // onActivityResult reads the updated user back.
            AppUtils.startActivityForResult(activity, new Intent(activity, EditNicknameActivity.class).putExtra("user", userInfo), 2, false);
        } else if (v == layout_mobile) {
            AppUtils.startActivityForResult(activity, new Intent(activity, BindMobileActivity.class).putExtra("user", userInfo), 3, false);
        }
    }

    /**
     * Runs two chained requests: the file upload, then a profile update. The second runs only on
     * reply code "1" with data, and posts the returned string as avatar with the token saved in
     * DBSharedPreferences. The progress dialog stays up across both and is dismissed on every way
     * out: either request failing, a refused upload, or the profile reply.
     */
    private void upload(String fileUrl) {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("file", new File(fileUrl));
        RequestManager.getInstance(activity).upLoadFile("api/upload/upload", params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // info is declared raw, which is why its data is cast to String when stored below.
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<String>>() {
                });
                if (info.getCode().equals("1") && info.getData() != null) {
                    HashMap<String, Object> par = new HashMap<>();
                    par.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
                    par.put("avatar", info.getData());
                    RequestManager.getInstance(activity).requestAsyn("api/user/profile", 1, par, new ReqCallBack<Object>() {
                        @Override
                        public void onReqSuccess(Object result) {
                            progressDialog.dismiss();
                            BaseRequestInfo inf = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                            });
                            // The new avatar is kept in userInfo and reloaded only after the
                            // profile update is accepted. A refused update keeps the old image and
                            // shows the reply message.
                            if (inf.getCode().equals("1")) {
                                userInfo.setAvatar((String) info.getData());
                                Glide.with(activity).asBitmap()
                                        .apply(new RequestOptions().circleCrop())
                                        .load(AppUtils.checkUrl(userInfo.getAvatar()))
                                        .into(iv_head);
                            } else {
                                MyToast.showCenterShort(activity, inf.getMsg() + "");
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    progressDialog.dismiss();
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
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            //上传图片
            for (String url : pathList) {
                upload(url);
            }
        } else if (resultCode == 2) {
            userInfo = (UserInfoBean) data.getSerializableExtra("user");
            tv_nickname.setText(AppUtils.checkBlankSpace(userInfo.getNickname()) ? "" : userInfo.getNickname());

        } else if (resultCode == 3) {
            userInfo = (UserInfoBean) data.getSerializableExtra("user");
            tv_mobile.setText(AppUtils.checkBlankSpace(userInfo.getMobile()) ? "" : userInfo.getMobile());
        }
    }
}
