/*
 * Fetches a share link from the server, draws it as a 250×250 QR code, and lets the user send it
 * as a web page message to a WeChat chat. url is the shared state: it stays null until getUrl
 * succeeds, and the share button does nothing while it is empty. The title bar's right button
 * opens the income details screen.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.alsania.app.MyApplication;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.ShareBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.QrCodeGenerator;

/**
 * Description:邀请好友
 */
public class InviteActivity extends BaseTitleActivity {

    private Activity activity;
    @BindView(R.id.iv_qr)
    ImageView iv_qr;
    //分享的网址
    private String url;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity=this;
        setOnTitle("邀请好友");
        setIBtnLeft(R.mipmap.icon_back);
        setRight("我的收益","#434343");
        // The request starts before the share listener is set, and taps that come before the
        // response are stopped by the empty-url check.
        getUrl();
        findViewById(R.id.tv_share).setOnClickListener(view -> {
            if(TextUtils.isEmpty(url)){
                return;
            }
            //初始化一个 WXWebpageObject 对象，填写分享的网址
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = url;
            //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title="哇呱商城";
            msg.description="下载哇呱商城app";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            // The message thumbnail is built from the app logo resource.
            msg.thumbData = AppUtils.bmpToByteArray(thumb, true);

            //构造一个 Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The literal is never empty, so the transaction is always "webpage" followed by the
            // current time in milliseconds.
            req.transaction = TextUtils.isEmpty("webpage") ? String.valueOf(System.currentTimeMillis()) : "webpage" + System.currentTimeMillis();
            req.message = msg;
            // WXSceneSession sends the message to a chat.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            //调用 api 接口，发送数据到微信
            MyApplication.iwxapi.sendReq(req);
        });
    }

    //获取分享的连接
    private void getUrl(){
        RestClient.builder()
                .url("api/user/shareUrl")
                .success(result -> {
                    BaseDataResponse<ShareBean> baseBean = JSON.parseObject(result, new TypeReference<BaseDataResponse<ShareBean>>() {});
                    if(baseBean.getData()!=null){
                        // A missing url in the data becomes an empty string, so url stays null
                        // only until a response that carries data.
                        this.url=TextUtils.isEmpty(baseBean.getData().getUrl())?"":baseBean.getData().getUrl();
                        // A QR code is drawn only when url is non-empty; otherwise the image keeps
                        // whatever it showed before.
                        if(!TextUtils.isEmpty(url))
                            iv_qr.setImageBitmap(QrCodeGenerator.getQrCodeImage(url,250,250));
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
                .post();
    }

    //导航栏右边按钮事件
    @Override
    public void onClickRight(){
        // The base handling runs first, then the income details screen opens.
        super.onClickRight();
        AppUtils.startActivity(activity, new Intent(activity, IncomeDetailsActivity.class),false);
    }
}
