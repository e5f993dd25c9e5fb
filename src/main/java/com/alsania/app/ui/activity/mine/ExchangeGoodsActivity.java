/*
 * Shows one score-goods item passed in the launching Intent under "score", lets the user choose a
 * delivery address, and posts an exchange request for it. On start it fetches the address list and
 * fills the address card with the default entry. An address returned from AddressActivity replaces
 * that entry through onActivityResult. The confirm button calls exchange() only once address is
 * set. A successful exchange posts "exchange_score_success" on LiveEventBus, which the exchange
 * record screen observes so it can reload page 1, and then closes this screen.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.AddressBean;
import com.alsania.app.bean.ScoreGoodsBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseListResponse;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.MyToast;

import java.util.HashMap;

public class ExchangeGoodsActivity extends BaseTitleActivity {
    private Activity activity;


    /**
     * Item being exchanged, read from the Intent extra "score" in initView; it has to be present,
     * because its fields are read at once without a null check.
     */
    private ScoreGoodsBean score;
    /**
     * Chosen delivery address. It stays null until the default-address lookup or a returned pick
     * sets it, and the confirm button refuses to go on while it is null.
     */
    private AddressBean address;

    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.layout_address_data)
    RelativeLayout layout_address_data;
    @BindView(R.id.tv_address_empty)
    TextView tv_address_empty;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exchange_goods;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;

        setOnTitle("确认收货地址");
        setIBtnLeft(R.mipmap.icon_back);

        score = (ScoreGoodsBean) getIntent().getSerializableExtra("score");

        GlideUtils.glideLoad(activity, score.getImage(), iv_img);
        tv_title.setText(TextUtils.isEmpty(score.getName()) ? "" : score.getName());
        // Appending "" turns the score into text, so setText receives a CharSequence rather than a
        // number it could take as a resource id.
        tv_score.setText(score.getScore() + "");


        findViewById(R.id.tv_complete).setOnClickListener(v -> {
            if (address == null) {
                MyToast.showCenterShort(activity, "请选择收货地址");
                return;
            }
            exchange();
        });
        findViewById(R.id.layout_address).setOnClickListener(v -> {
            // Opens the address list with type 1 and request code 1. The result comes back in
            // onActivityResult, which checks resultCode 1 but not the request code.
            AppUtils.startActivityForResult(activity, new Intent(activity, AddressActivity.class).putExtra("type", 1), 1, false);
        });

        // The lookup starts after the listeners are set. If the user picks an address before this
        // response arrives, the early return in its success handler keeps that pick.
        getAddress();

    }

    /**
     * Sends the item id and the chosen address id to the exchange endpoint, and shows a progress
     * dialog from request start to request end. The error and failure callbacks do nothing, so on
     * any problem the screen stays open and the user can press confirm again.
     */
    private void exchange() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("score_goods_id", score.getId());
        params.put("address_id", address.getAddress_id());
        RestClient.builder()
                .url("api/Scoregoods/goods")
                .params(params)
                .success(result -> {
                    MyToast.showCenterShort(activity, "兑换成功");
                    // The payload is empty; observers use the event only as a signal to reload.
                    LiveEventBus.get("exchange_score_success").post("");
                    AppUtils.finishActivity(activity);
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


    /**
     * Loads the address list and keeps the entry whose isdefault is "1". If several are marked,
     * the last one wins. If none is marked, address and the layout are left as they were. If the
     * user has already picked an address, the response leaves that pick in place.
     */
    private void getAddress() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RestClient.builder()
                .url("api/adress/lists")
                .params(params)
                .success(result -> {
                    if (address != null) {
                        return;
                    }
                    BaseListResponse<AddressBean> baseListResponse = JSON.parseObject(result, new TypeReference<BaseListResponse<AddressBean>>() {
                    });
                    if (baseListResponse.getData() != null) {
                        for (int i = 0; i < baseListResponse.getData().size(); i++) {
                            AddressBean data = baseListResponse.getData().get(i);
                            if (data != null) {
                                String isdefault = TextUtils.isEmpty(data.getIsdefault()) ? "" : data.getIsdefault();
                                if (isdefault.equals("1")) {
                                    address = data;
                                }

                            }
                        }

                        if (address != null) {
                            layout_address_data.setVisibility(View.VISIBLE);
                            tv_address_empty.setVisibility(View.GONE);

                            // Builds "收货人：" followed by the name, two spaces, then the phone.
                            // Missing parts become empty strings, so the text never shows "null".
                            tv_name.setText("收货人：" + (TextUtils.isEmpty(address.getName()) ? "" : address.getName()) + "  " + (TextUtils.isEmpty(address.getPhone()) ? "" : address.getPhone()));
                            String provinceRegion = "";
                            if (address.getArea() != null) {
                                provinceRegion += (TextUtils.isEmpty(address.getArea().getProvince()) ? "" : address.getArea().getProvince());
                                provinceRegion += (TextUtils.isEmpty(address.getArea().getCity()) ? "" : address.getArea().getCity());
                                provinceRegion += (TextUtils.isEmpty(address.getArea().getRegion()) ? "" : address.getArea().getRegion());
                            }
                            // Parts are joined with no separators; for example, province "A", city
                            // "B", region "C" and detail "D" give "ABCD". A null area leaves only
                            // the detail.
                            String addressDetail = provinceRegion + (TextUtils.isEmpty(address.getDetail()) ? "" : address.getDetail());
                            tv_address.setText("收货人地址：" + addressDetail);
                        }
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .post();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on resultCode 1, whatever the request code. Other codes, such as
        // RESULT_CANCELED (0) from a back press, leave the current address untouched.
        if (resultCode == 1) {
            if (data != null) {
                // A returned Intent without an address clears the earlier choice, so confirm is
                // blocked again and the empty-address view is shown.
                address = (AddressBean) data.getSerializableExtra("address");
                if (address != null) {
                    layout_address_data.setVisibility(View.VISIBLE);
                    tv_address_empty.setVisibility(View.GONE);

                    // Uses the same text format as the getAddress success path, so a change to one
                    // should be made in the other too.
                    tv_name.setText("收货人：" + (TextUtils.isEmpty(address.getName()) ? "" : address.getName()) + "  " + (TextUtils.isEmpty(address.getPhone()) ? "" : address.getPhone()));
                    String provinceRegion = "";
                    if (address.getArea() != null) {
                        provinceRegion += (TextUtils.isEmpty(address.getArea().getProvince()) ? "" : address.getArea().getProvince());
                        provinceRegion += (TextUtils.isEmpty(address.getArea().getCity()) ? "" : address.getArea().getCity());
                        provinceRegion += (TextUtils.isEmpty(address.getArea().getRegion()) ? "" : address.getArea().getRegion());
                    }
                    String addressDetail = provinceRegion + (TextUtils.isEmpty(address.getDetail()) ? "" : address.getDetail());
                    tv_address.setText("收货人地址：" + addressDetail);
                } else {
                    layout_address_data.setVisibility(View.GONE);
                    tv_address_empty.setVisibility(View.VISIBLE);
                }

            } else {
                layout_address_data.setVisibility(View.GONE);
                tv_address_empty.setVisibility(View.VISIBLE);
            }
        }


    }
}
