/*
 * Feedback form screen: the user picks a category, types content and a phone number, and attaches
 * images before sending. Images go from the picker (request code 1) to onActivityResult, then to
 * upload. upload appends the string returned in the reply's data to imgs, which the grid adapter
 * also shows. onClick validates the fields. submit then posts type, content, mobile and the
 * comma-joined image strings, and closes the screen when the reply code is "1".
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.alsania.app.base.BaseActivity;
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

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.layout_type)
    LinearLayout layout_type;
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
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private Activity activity;
    private ProgressDialog progressDialog;

    private FeedbackAdapter adapter;
    /**
     * Holds the strings returned by successful uploads. The adapter is given this same list, so
     * adds and removes here show after notifyDataSetChanged.
     */
    private List<String> imgs = new ArrayList<>();

    /**
     * Category labels shown in the picker dialog. The position of the chosen label plus one
     * becomes type.
     */
    private String[] types = new String[]{"功能异常", "用户体验", "新功能建议", "其他"};
    /**
     * Category code sent with the form, from 1 to 4. It starts at 1 to agree with types[0], which
     * onCreate shows as the default label.
     */
    private int type = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        activity = this;
        setOnTitle("意见反馈");
        setIBtnLeft(R.drawable.icon_back);
        progressDialog = new ProgressDialog(activity);

        initImgs();

        // Shows the first label so the text matches the default type of 1.
        tv_type.setText(types[0]);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                et_content.removeTextChangedListener(this);
                // Shows the current length over 300; for example, 12 characters display as 12/300.
                tv_content_length.setText(s.toString().length() + "/" + "300");
                et_content.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both views send their clicks to onClick below, which tells them apart by reference.
        layout_type.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void initImgs() {
        // Width fills the parent and height wraps the content, so the grid grows as images are
        // added.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(params);
        // Three images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new GridDividerItemDecoration3_10(activity));

        // The adapter gets three callbacks: an item click that does nothing, one that opens the
        // picker, and one that deletes by position.
        adapter = new FeedbackAdapter(activity, imgs, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {

            }
        }, new MyOnClickListener() {
            //添加
            @Override
            public void onClickListener(View view, int position) {
                // Single image, no crop, camera allowed. The picked path comes back to
                // onActivityResult under request code 1.
                ISListConfig config = new ISListConfig.Builder()
                        .multiSelect(false)
                        .rememberSelected(false)
                        .btnBgColor(Color.GRAY)
                        .btnTextColor(Color.BLUE)
                        .statusBarColor(activity.getResources().getColor(R.color.white))
                        .backResId(R.drawable.icon_back)
                        .title("图片")
                        .titleColor(activity.getResources().getColor(R.color.c26))
                        .titleBgColor(activity.getResources().getColor(R.color.white))
                        .needCrop(false)
                        .needCamera(true)
                        .build();
                ISNav.getInstance().toListActivity(activity, config, 1);
            }
        }, new MyOnClickListener() {
            //删除
            @Override
            public void onClickListener(View view, int position) {
                // position indexes imgs directly because the adapter displays that same list.
                imgs.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == layout_type) {
            showType();
        } else if (v == btn_submit) {
            // Content that AppUtils.checkBlankSpace flags stops the submit with a toast, before
            // the phone is checked.
            if (AppUtils.checkBlankSpace(et_content.getText().toString())) {
                MyToast.showCenterShort(activity, "请输入反馈内容");
                return;
            }
            // Only the length is checked: any text of 11 or more characters passes, while 10
            // digits are refused.
            if (et_mobile.getText().toString().length() < 11) {
                MyToast.showCenterShort(activity, "请输入正确的手机号");
                return;
            }
            submit();
        }
    }

    private void submit() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("content", et_content.getText().toString());
        params.put("mobile", et_mobile.getText().toString());
        String img = "";
        // Joins the image strings with commas. While img is still blank the first entry is taken
        // as is, and each later one is appended after a comma. So [a, b, c] gives "a,b,c", and an
        // empty list sends "".
        for (int i = 0; i < imgs.size(); i++) {
            if (AppUtils.checkBlankSpace(img)) {
                img = imgs.get(i);
            } else {
                img += ("," + imgs.get(i));
            }
        }
        params.put("img", img);
        // The dialog is dismissed in both callbacks below.
        progressDialog.show();
        RequestManager.getInstance(activity).requestAsyn("api/index/feedback", 1, params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, info.getMsg() + "");
                // Only code "1" closes the screen. Any other reply just shows its message and
                // leaves the form filled in for another try.
                if (info.getCode().equals("1")) {
                    AppUtils.finishActivity(activity);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Opens a dialog listing the labels. The chosen label is displayed and mapped back to type by
     * comparing it with each entry, so picking types[2] sets type to 3. A label that matches none
     * leaves type unchanged.
     */
    private void showType() {
        new SelectDefineDialog(activity, new SelectInterface() {
            @Override
            public void selectedResult(String type) {
                tv_type.setText(type);
                if (type.equals(types[0])) {
                    // The callback parameter named type shadows the field, so the field is reached
                    // through FeedbackActivity.this.
                    FeedbackActivity.this.type = 1;
                } else if (type.equals(types[1])) {
                    FeedbackActivity.this.type = 2;
                } else if (type.equals(types[2])) {
                    FeedbackActivity.this.type = 3;
                } else if (type.equals(types[3])) {
                    FeedbackActivity.this.type = 4;
                }
            }
        }, types).showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one passed to the picker in initImgs. Only the first returned path
        // is uploaded, which matches the single-select setting.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                //上传图片
                upload(pathList.get(0));
            }
        }
    }

    private void upload(String fileUrl) {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        // Sends the picked file. On success the returned data string joins imgs; on failure the
        // dialog closes and nothing is added.
        params.put("file", new File(fileUrl));
        RequestManager.getInstance(activity).upLoadFile("api/upload/upload", params, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo<String> info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<String>>() {
                });
                // A reply with code "1" but null data adds nothing and shows no message.
                if (info.getCode().equals("1")) {
                    if (info.getData() != null) {
                        imgs.add(info.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    MyToast.showCenterShort(activity, info.getMsg() + "");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
            }
        });
    }

}
