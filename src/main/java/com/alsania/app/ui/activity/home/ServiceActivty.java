/*
 * Shows the service message thread and lets the user add to it. initView finds the views, wires
 * the send button and loads the thread. getMessages redraws the whole list from the server's data
 * array; send posts the typed text and, on success, clears the box and reloads the list. Server
 * errors and network failures change nothing on screen.
 */
package com.alsania.app.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.configs.NetApi;
import com.alsania.app.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages between the user and the shop's service (api/user/serviceList), and sending a new one
 * (api/user/serviceAdd).
 */
public class ServiceActivty extends BaseTitleActivity {

    private LinearLayout layout_messages;
    private EditText et_content;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setOnTitle("客服");
        setIBtnLeft(R.mipmap.icon_back);
        layout_messages = findViewById(R.id.layout_messages);
        et_content = findViewById(R.id.et_content);
        Button btn_send = findViewById(R.id.btn_send);
        btn_send.setOnClickListener(view -> send());
        getMessages();
    }

    private void getMessages() {
        RestClient.builder()
                .url(NetApi.MESSAGE_SERVICE_LIST)
                .success(result -> {
                    // Old rows are removed before refilling, so each load replaces the list
                    // instead of adding a second copy.
                    layout_messages.removeAllViews();
                    // A missing data key yields null, which the loop guard treats as no messages.
                    JSONArray data = JSON.parseObject(result).getJSONArray("data");
                    for (int i = 0; data != null && i < data.size(); i++) {
                        JSONObject message = data.getJSONObject(i);
                        TextView textView = new TextView(this);
                        // Only each message's content is shown, as one TextView per message in
                        // server order.
                        textView.setText(message.getString("content"));
                        layout_messages.addView(textView);
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .post();
    }

    private void send() {
        // The input is trimmed first, so whitespace-only text counts as empty and is never sent.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToast.showCenterShort(this, "请输入内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        RestClient.builder()
                .url(NetApi.MESSAGE_SERVICE_SEND)
                .params(params)
                .success(result -> {
                    // The box is cleared only on success, so after an error the text stays for
                    // another try. The list is then reloaded from the server rather than extended
                    // locally.
                    et_content.setText("");
                    getMessages();
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .post();
    }
}
