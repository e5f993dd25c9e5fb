/*
 * Nickname editing screen. It prefills the field from the "user" extra and, when save is tapped,
 * sends the non-empty nickname with the stored token to the profile endpoint. On success it posts
 * "refresh_mine" and closes.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.UserInfoBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑昵称
 */
public class EditNicknameActivity extends BaseTitleActivity {
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.btn_save)
    Button btn_save;
    private UserInfoBean userInfo;
    private Activity activity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("修改昵称");
        setIBtnLeft(R.mipmap.icon_back);
        // The "user" extra is required here; its nickname is read right away.
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("user");
        et_nickname.setText(TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname());
        // Puts the cursor after the prefilled text.
        et_nickname.setSelection(et_nickname.getText().toString().length());
        // The click handler is set here in code rather than bound by id; it only rejects an empty
        // nickname before sending.
        btn_save.setOnClickListener(v -> {
            if (TextUtils.isEmpty(et_nickname.getText().toString())) {
                MyToast.showCenterShort(activity, "请输入昵称");
                return;
            }
            updateNickname();
        });
    }

    // 修改昵称接口
    private void updateNickname() {
        Map<String, Object> map = new HashMap<>();
        // The token comes from shared preferences and falls back to "" when none is stored.
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("nickname", et_nickname.getText().toString());
        RestClient.builder().url("api/user/profile").params(map).success(s -> {
            // No toast is shown on success; listeners for "refresh_mine" reload the profile, then
            // the screen closes.
            LiveEventBus.get("refresh_mine").post("");
            AppUtils.finishActivity(activity);
        }).error((code, msg) -> {
        }).failure(() -> {
        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
                // Disabling save for the length of the request blocks duplicate submits.
                btn_save.setEnabled(false);
            }

            @Override
            public void onRequestEnd() {
                btn_save.setEnabled(true);
                closeDialog();
            }
        }).build().post();
    }
}
