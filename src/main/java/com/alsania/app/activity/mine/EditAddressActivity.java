/*
 * Lets the user create a new shipping address or change or delete an existing one, with the mode
 * chosen by the "type" intent extra. onCreate fixes the mode and, in edit mode, fills the form
 * from the AddressBean passed as "address". onClick then routes taps to the region picker, the
 * default toggle, the delete prompt or the save checks. Save validates the four fields and calls
 * add() or edit(), while delete goes through showDel() to del(). Each request disables its button
 * and shows progressDialog until the reply arrives, and a reply with code "1" sets result 1 and
 * closes the screen.
 */
package com.alsania.app.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.bean.AddressBean;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;
import com.alsania.app.weight.wheelview.SelectAddressDialog;
import com.alsania.app.weight.wheelview.SelectAddressInterface;

import java.util.HashMap;

public class EditAddressActivity extends BaseActivity {
    private Activity activity;
    /**
     * Mode flag, set only in onCreate: 1 means add a new address, and any other value means edit
     * the address passed in the intent.
     */
    private int type;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_del)
    Button btn_del;
    @BindView(R.id.layout_city)
    LinearLayout layout_city;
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
     * Starts true, so a new address is marked default unless the user toggles it off; in edit mode
     * it is overwritten from the bean.
     */
    private boolean isDefault = true;
    /**
     * Stays null in add mode. del() and edit() read it, but they are reached only in edit mode,
     * because the delete button is hidden and save calls add() when type is 1.
     */
    private AddressBean addressBean;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        activity = this;
        progressDialog = new ProgressDialog(activity, "");
        // A missing extra gives 1, so the screen opens in add mode by default.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setOnTitle("新增地址");
            btn_del.setVisibility(View.GONE);
        } else {
            // Edit mode expects the caller to pass the address being changed under "address";
            // every fill-in step below reads from it.
            addressBean = (AddressBean) getIntent().getSerializableExtra("address");
            setOnTitle("编辑地址");
            btn_del.setVisibility(View.VISIBLE);

            et_name.setText(AppUtils.checkBlankSpace(addressBean.getName()) ? "" : addressBean.getName());
            et_mobile.setText(AppUtils.checkBlankSpace(addressBean.getPhone()) ? "" : addressBean.getPhone());

            // Builds "province,city,region" for display, leaving blank parts empty but keeping the
            // commas: province "P", a blank city and region "R" give "P,,R". This is the same
            // comma format the picker writes and save sends as "region". If the bean has no area
            // the text stays empty, so saving will ask for a region.
            String area = "";
            if (addressBean.getArea() != null) {
                area += (AppUtils.checkBlankSpace(addressBean.getArea().getProvince()) ? "" : addressBean.getArea().getProvince()) + ",";
                area += (AppUtils.checkBlankSpace(addressBean.getArea().getCity()) ? "" : addressBean.getArea().getCity()) + ",";
                area += (AppUtils.checkBlankSpace(addressBean.getArea().getRegion()) ? "" : addressBean.getArea().getRegion());
            }
            tv_city.setText(area);

            et_address.setText(AppUtils.checkBlankSpace(addressBean.getDetail()) ? "" : addressBean.getDetail());
            // The string "1" marks the default address; any other value is shown as not default.
            if (addressBean.getIsdefault().equals("1")) {
                isDefault = true;
            } else {
                isDefault = false;
            }
            if (isDefault) {
                iv_on_off.setImageResource(R.drawable.icon_on);
            } else {
                iv_on_off.setImageResource(R.drawable.icon_off);
            }
        }

        setIBtnLeft(R.drawable.icon_back);
        layout_city.setOnClickListener(this);
        btn_del.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        iv_on_off.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first; the checks below then compare against this screen's
        // own views.
        super.onClick(v);
        if (v == layout_city) {
            // The picker reports three names, which are joined with commas in the same format that
            // onCreate builds and that save sends as "region".
            SelectAddressDialog dialog = new SelectAddressDialog(activity, new SelectAddressInterface() {
                @Override
                public void setAreaString(String province, String city, String area) {
                    tv_city.setText(province + "," + city + "," + area);
                }
            }, null);
            dialog.showDialog();
        } else if (v == btn_del) {
            showDel();
        } else if (v == iv_on_off) {
            // Only the local flag and its icon change here; the choice reaches the server only
            // when saving.
            isDefault = !isDefault;
            if (isDefault) {
                iv_on_off.setImageResource(R.drawable.icon_on);
            } else {
                iv_on_off.setImageResource(R.drawable.icon_off);
            }
        } else if (v == btn_save) {
            // Fields are checked in screen order (name, mobile, region, detail), and the first
            // blank one shows a prompt and stops the save. Nothing beyond being non-blank is
            // checked.
            if (AppUtils.checkBlankSpace(et_name.getText().toString())) {
                MyToast.showCenterShort(activity, "请输入收货人姓名");
                return;
            } else if (AppUtils.checkBlankSpace(et_mobile.getText().toString())) {
                MyToast.showCenterShort(activity, "请输入收货人手机号");
                return;
            } else if (AppUtils.checkBlankSpace(tv_city.getText().toString())) {
                MyToast.showCenterShort(activity, "请选择收货地区");
                return;
            } else if (AppUtils.checkBlankSpace(et_address.getText().toString())) {
                MyToast.showCenterShort(activity, "请输入详细地址");
                return;
            }
            // type picks the endpoint: add for 1, edit otherwise.
            if (type == 1) {
                add();
            } else {
                edit();
            }
        }
    }

    /**
     * Asks for confirmation in a centred dialog built from dialog_prompt; only the confirm button
     * starts the deletion.
     */
    private void showDel() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, layout);
        final TextView tv_title = layout.findViewById(R.id.tv_title);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);

        tv_title.setText("确认删除该收货地址？");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // del() only starts an async request, so the dialog can close at once while
                // progressDialog covers the wait.
                del();
                dialog.dismiss();
            }
        });
    }

    /**
     * Deletes the address by its id. The button stays disabled while the request runs to block
     * repeat taps, and is re-enabled on failure or on any reply code other than "1".
     */
    private void del() {
        progressDialog.show();
        btn_del.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", addressBean.getAddress_id());
        RequestManager.getInstance(activity).requestAsyn("api/adress/del", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                // The reply is parsed as BaseRequestInfo. Its message is shown whatever the code,
                // and only code "1" counts as success.
                BaseRequestInfo base = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, base.getMsg() + "");
                if (base.getCode().equals("1")) {
                    // Result 1 tells the calling screen that the address changed, before this
                    // screen closes.
                    setResult(1);
                    AppUtils.finishActivity(activity);
                } else {
                    btn_del.setEnabled(true);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // The errorMsg is not shown; the button is simply re-enabled so the user can
                // retry.
                progressDialog.dismiss();
                btn_del.setEnabled(true);
            }
        });
    }

    /**
     * Sends the whole form plus the address id; apart from the id, the map matches the one add()
     * builds.
     */
    private void edit() {
        progressDialog.show();
        btn_save.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", addressBean.getAddress_id());
        map.put("name", et_name.getText().toString());
        map.put("phone", et_mobile.getText().toString());
        map.put("detail", et_address.getText().toString());
        // The region goes as one comma-joined string, such as "P,C,R", not as separate fields.
        map.put("region", tv_city.getText().toString());
        // The default flag is sent as the number 1 for default and 2 for not default, unlike the
        // string "1" read in onCreate.
        map.put("type", isDefault ? 1 : 2);
        RequestManager.getInstance(activity).requestAsyn("api/adress/edit", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo base = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, base.getMsg() + "");
                if (base.getCode().equals("1")) {
                    setResult(1);
                    AppUtils.finishActivity(activity);
                } else {
                    btn_save.setEnabled(true);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
                btn_save.setEnabled(true);
            }
        });
    }

    /**
     * Same flow as edit(), but with no id and against the add endpoint: success sets result 1 and
     * closes, and any other outcome re-enables save.
     */
    private void add() {
        progressDialog.show();
        btn_save.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", et_name.getText().toString());
        map.put("phone", et_mobile.getText().toString());
        map.put("detail", et_address.getText().toString());
        map.put("region", tv_city.getText().toString());
        map.put("type", isDefault ? 1 : 2);
        RequestManager.getInstance(activity).requestAsyn("api/adress/add", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo base = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                MyToast.showCenterShort(activity, base.getMsg() + "");
                if (base.getCode().equals("1")) {
                    setResult(1);
                    AppUtils.finishActivity(activity);
                } else {
                    btn_save.setEnabled(true);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();
                btn_save.setEnabled(true);
            }
        });
    }
}
