/*
 * Add-or-edit screen for one shipping address. The intent extra "type" picks the mode: 1 starts
 * with empty fields, and any other value fills the fields from the "address" extra and shows the
 * delete button. The province list is loaded in the background to feed the region picker. Saving
 * checks that four fields are non-empty, then posts to the add or edit endpoint. Saving or
 * deleting successfully posts the "refresh_address" event and closes the screen.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.AddressBean;
import com.alsania.app.bean.ProvinceBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.wheelview.SelectAddress1Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增(编辑)地址
 */
public class EditAddressActivity extends BaseTitleActivity {
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_del)
    TextView btn_del;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.iv_on_off)
    ImageView iv_on_off;
    /**
     * Starts true, so a new address is marked default unless the user flips the switch. Edit mode
     * overwrites it from the bean, and it is sent as type 1 (default) or 2.
     */
    private boolean isDefault = true;
    /**
     * Read from the intent with a default of 1, so a missing extra means add mode; every other
     * value is treated as edit.
     */
    private int type;  // 1新增2编辑
    /**
     * Only assigned in edit mode. del() and edit() read its id, and they are reachable only in
     * that mode because the delete button is hidden and save calls add() when type is 1.
     */
    private AddressBean addressBean;
    private Activity activity;
    /**
     * Filled asynchronously by getArea(), so it stays empty until the response arrives and the
     * region picker does nothing before then.
     */
    private List<ProvinceBean> provinces = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        type = getIntent().getIntExtra("type", 1);
        setIBtnLeft(R.mipmap.icon_back);
        if (type == 1) {
            setOnTitle("新增地址");
            btn_del.setVisibility(View.GONE);
        } else {
            addressBean = (AddressBean) getIntent().getSerializableExtra("address");
            setOnTitle("编辑地址");
            btn_del.setVisibility(View.VISIBLE);
            et_name.setText(TextUtils.isEmpty(addressBean.getName()) ? "" : addressBean.getName());
            et_mobile.setText(TextUtils.isEmpty(addressBean.getPhone()) ? "" : addressBean.getPhone());
            // Joins the three area parts with commas in the same format the picker writes, e.g.
            // "Guangdong", "Shenzhen", "Nanshan" gives "Guangdong,Shenzhen,Nanshan". Empty parts
            // leave empty slots, so an area with all parts empty gives ",", which is not empty; a
            // null area gives "".
            String area = addressBean.getArea() != null ? (TextUtils.isEmpty(addressBean.getArea().getProvince()) ? "" : addressBean.getArea().getProvince()) + "," +
                    (TextUtils.isEmpty(addressBean.getArea().getCity()) ? "" : addressBean.getArea().getCity()) + "," +
                    (TextUtils.isEmpty(addressBean.getArea().getRegion()) ? "" : addressBean.getArea().getRegion()) : "";
            tv_city.setText(area);
            et_address.setText(TextUtils.isEmpty(addressBean.getDetail()) ? "" : addressBean.getDetail());
            // "1" means default; any other string turns the switch off.
            if (addressBean.getIsdefault().equals("1")) {
                isDefault = true;
                iv_on_off.setImageResource(R.mipmap.icon_on);
            } else {
                isDefault = false;
                iv_on_off.setImageResource(R.mipmap.icon_off);
            }
        }
        // Loads the region list in both modes, because the user can change the region while
        // editing too.
        getArea();
    }

    @OnClick({R.id.btn_del, R.id.btn_save, R.id.layout_city, R.id.iv_on_off})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_del: // 删除
                showDel();
                break;
            case R.id.btn_save: // 保存
                // Checks run in the order of the form, and the first empty field shows its prompt
                // and stops the save. Only emptiness is checked, not the format.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    MyToast.showCenterShort(activity, "请输入收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_mobile.getText().toString())) {
                    MyToast.showCenterShort(activity, "请输入收货人手机号");
                    return;
                }
                if (TextUtils.isEmpty(tv_city.getText().toString())) {
                    MyToast.showCenterShort(activity, "请选择收货地区");
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText().toString())) {
                    MyToast.showCenterShort(activity, "请输入详细地址");
                    return;
                }
                if (type == 1) { // 新增
                    add();
                } else { // 编辑
                    edit();
                }
                break;
            case R.id.iv_on_off:  // 默认开关
                // Only the local flag and icon change here; the value reaches the server only when
                // the address is saved.
                isDefault = !isDefault;
                if (isDefault) {
                    iv_on_off.setImageResource(R.mipmap.icon_on);
                } else {
                    iv_on_off.setImageResource(R.mipmap.icon_off);
                }
                break;
            case R.id.layout_city:
                // The picker opens only once the province list has loaded; before that the click
                // is silently ignored. The chosen parts are joined as "province,city,district",
                // the format that initView also builds.
                if (provinces.size() > 0) {
                    new SelectAddress1Dialog(activity, (province, city, district) -> tv_city.setText(province + "," + city + "," + district),
                            provinces).showDialog();
                }
                break;
        }
    }

    private void getArea() {
        // Parses the reply as a list of provinces. Clearing first keeps a repeated call from
        // duplicating entries, and null data leaves the list empty. Errors and failures are
        // ignored, so the picker just stays unavailable.
        RestClient.builder().url("api/common/area").success(s -> {
            BaseListResponse<ProvinceBean> result = JSON.parseObject(s, new TypeReference<BaseListResponse<ProvinceBean>>() {
            });
            provinces.clear();
            if (result.getData() != null) {
                provinces.addAll(result.getData());
            }
        }).error((code, msg) -> {
        }).failure(() -> {
        }).build().post();
    }

    /**
     * Builds a confirm prompt: cancel only dismisses it, and confirm starts the delete request and
     * then dismisses it.
     */
    private void showDel() {
        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        Dialog dialog = MyDialog.myCenterDialog(activity, view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_title.setText("确认删除该收货地址？");
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            del();
            dialog.dismiss();
        });
    }

    /**
     * Sends only the address id. Other screens listening for "refresh_address" reload their list
     * before this screen closes.
     */
    private void del() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", addressBean.getAddress_id());
        RestClient.builder().url("api/adress/del").params(map).success(s -> {
            MyToast.showCenterShort(activity, "删除成功");
            LiveEventBus.get("refresh_address").post("");
            AppUtils.finishActivity(activity);
        }).error((code, msg) -> {
        }).failure(() -> {
        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
                // The delete button is disabled while the request runs so it cannot be sent twice,
                // and it is re-enabled when the request ends.
                btn_del.setEnabled(false);
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
                btn_del.setEnabled(true);
            }
        }).build().post();
    }

    /**
     * Sends the same fields as add() plus the address id. The region is sent as the displayed
     * comma-joined text, not as separate parts.
     */
    private void edit() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", addressBean.getAddress_id());
        map.put("name", et_name.getText().toString());
        map.put("phone", et_mobile.getText().toString());
        map.put("detail", et_address.getText().toString());
        map.put("region", tv_city.getText().toString());
        map.put("type", isDefault ? 1 : 2);
        RestClient.builder().url("api/adress/edit").params(map).success(s -> {
            MyToast.showCenterShort(activity, "保存成功");
            LiveEventBus.get("refresh_address").post("");
            AppUtils.finishActivity(activity);
        }).error((code, msg) -> {
        }).failure(() -> {
        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
                // The save button is disabled during the request to block duplicate submits.
                btn_save.setEnabled(false);
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
                btn_save.setEnabled(true);
            }
        }).build().post();
    }

    /**
     * Sends no id, unlike edit(); otherwise the body is identical, including type 1 for default
     * and 2 otherwise.
     */
    private void add() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", et_name.getText().toString());
        map.put("phone", et_mobile.getText().toString());
        map.put("detail", et_address.getText().toString());
        map.put("region", tv_city.getText().toString());
        map.put("type", isDefault ? 1 : 2);
        RestClient.builder().url("api/adress/add").params(map).success(s -> {
            MyToast.showCenterShort(activity, "保存成功");
            LiveEventBus.get("refresh_address").post("");
            AppUtils.finishActivity(activity);
        }).error((code, msg) -> {
        }).failure(() -> {
        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
                btn_save.setEnabled(false);
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
                btn_save.setEnabled(true);
            }
        }).build().post();
    }

}
