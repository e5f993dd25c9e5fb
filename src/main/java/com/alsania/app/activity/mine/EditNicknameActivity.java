/*
 * Lets the user change their nickname. onCreate fills the field from the UserInfoBean passed as
 * "user", and the save button, after a non-blank check, posts the new name with the stored token.
 * On a reply with code "1" the bean is updated and handed back as result 2 under the "user" extra,
 * so the caller gets the new name without reloading. Otherwise the server message is shown and
 * save becomes usable again.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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

import java.util.HashMap;

public class EditNicknameActivity extends BaseActivity {
    private Activity activity;
    private UserInfoBean userInfo;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.btn_save)
    Button btn_save;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        activity = this;
        setOnTitle("修改昵称");
        setIBtnLeft(R.drawable.icon_back);

        progressDialog = new ProgressDialog(activity, "");

        // Expects the caller to pass the current user under "user"; the same bean is later
        // returned with the new nickname.
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("user");

        et_nickname.setText(AppUtils.checkBlankSpace(userInfo.getNickname()) ? "" : userInfo.getNickname());
        // Puts the cursor after the existing text so that typing appends to it.
        et_nickname.setSelection(et_nickname.getText().toString().length());

        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_save) {
            if (AppUtils.checkBlankSpace(et_nickname.getText().toString())) {
                MyToast.showCenterShort(activity, "请输入昵称");
                return;
            }
            updateNickname();
        }
    }

    /**
     * Save stays disabled for the length of the request, so repeated taps send only one update.
     */
    private void updateNickname() {
        progressDialog.show();
        btn_save.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        // The token comes from saved preferences, or an empty string if none is stored.
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("nickname", et_nickname.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("api/user/profile", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo base = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // Unlike the address screen, the server message is shown only when the update
                // fails.
                if (base.getCode().equals("1")) {
                    // The bean is updated from the field only after the server accepts the change,
                    // so a failed save leaves the passed-in user untouched.
                    userInfo.setNickname(et_nickname.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("user", userInfo);
                    setResult(2, intent);
                    AppUtils.finishActivity(activity);
                } else {
                    MyToast.showCenterShort(activity, base.getMsg() + "");
                    btn_save.setEnabled(true);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request shows no message and leaves the screen open for another try.
                btn_save.setEnabled(true);
                progressDialog.dismiss();
            }
        });
    }
}
