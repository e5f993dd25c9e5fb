/*
 * Takes the auction item passed as the "score" extra, shows a coloured prompt with its name and
 * floor price, and checks the typed bid against that floor. A bid at or above the floor is posted
 * to "api/Scoregoods/voucher"; success posts the "exchange_score_success" event that reloads the
 * store list and opens the success screen.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.ScoreGoodsBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MyToast;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 输入哇呱币
 */
@SuppressWarnings("all")
public class UseScoreActivity extends BaseTitleActivity {
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.et_score)
    EditText et_score;
    private Activity activity;
    private ScoreGoodsBean score;
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("哇呱商城");
        setIBtnLeft(R.mipmap.icon_back);
        // The extra is put by StoreActivity for type "2" items; getName and getScore are called on
        // it right away.
        score = (ScoreGoodsBean) getIntent().getSerializableExtra("score");
        // An empty name still yields the pair of curly quotes.
        String name = "“"+(TextUtils.isEmpty(score.getName())?"":score.getName())+"”";
        String price = (TextUtils.isEmpty(score.getScore())?"0":score.getScore())+"哇呱币";
        String text = "您即将参与商品" + name + "的竞价活动。底价" + price + "，活动结束时，所有参与者中，竞价最高者获得此商品！竞价失败退回所花费的所有哇呱币！";
        SpannableString spannableString = new SpannableString(text);
        // Offsets come from the lengths of the same prefixes used to build the text, so they
        // follow any name or price length; 7 is the length of "您即将参与商品", and a name "“A”" colours
        // 7–10 red.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#747474")), 0,
                7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F34530")), 7,
                ("您即将参与商品"+name).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#747474")), ("您即将参与商品"+name).length(),
                ("您即将参与商品"+name+"的竞价活动。底价").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F34530")), ("您即将参与商品"+name+"的竞价活动。底价").length(),
                ("您即将参与商品"+name+"的竞价活动。底价"+price).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#747474")), ("您即将参与商品"+name+"的竞价活动。底价"+price).length(),
                text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            try{
                // An empty score or empty input counts as 0; a value that is not a number throws
                // and the catch drops the click silently.
                BigDecimal low_price = new BigDecimal(TextUtils.isEmpty(score.getScore())?"0":score.getScore());
                BigDecimal now_price = new BigDecimal(!TextUtils.isEmpty(et_score.getText().toString())?et_score.getText().toString():"0");
                // compareTo not equal to -1 means equal or greater: with a floor of 100, "100" is
                // sent and "99.5" shows the minimum-bid toast.
                if(now_price.compareTo(low_price)!=-1){
                    exchange(now_price+"");
                }else{
                    MyToast.showCenterShort(activity,"竞价最低"+low_price+"哇呱币");
                }
            }catch (Exception e){}
        });
    }
    /**
     * Sends the goods id with the bid as a string; error and failure give no feedback apart from
     * closing the loading dialog.
     */
    private void exchange(String score_price) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("score_goods_id",score.getId());
        map.put("score",score_price);
        RestClient.builder().url("api/Scoregoods/voucher")
                .params(map)
                .success((data) -> {
                    LiveEventBus.get("exchange_score_success").post("");
                    AppUtils.startActivity(activity,new Intent(activity, UseScoreSuccessActivity.class),true);
                }).error((code, message) -> {
        }).failure(() -> {

        }).onRequest(new IRequest() {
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
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_use_score;
    }

}
