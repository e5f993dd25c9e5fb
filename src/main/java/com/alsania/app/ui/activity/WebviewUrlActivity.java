/*
 * Opens the web page named by the "url" extra inside a WebView, titled from the "title" extra. The
 * WebView is set up the same way as in WebviewActivity: JavaScript and DOM storage on, zoom
 * allowed without built-in controls, and loads cancelled on certificate errors. After that setup,
 * the page is loaded with loadUrl. Back walks the page history before closing the screen.
 */
package com.alsania.app.ui.activity;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.utils.AppUtils;

/**
 * 加载网页Activity
 */
public class WebviewUrlActivity extends BaseTitleActivity{

    @BindView(R.id.webView)
    WebView webView;

    private Activity activity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getIntent().getStringExtra("title"));
        setIBtnLeft(R.mipmap.icon_back);
        initWeb();
        // Loading comes after initWeb so that the settings and the client apply from the first
        // page.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
    private void initWeb(){

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setBuiltInZoomControls(false); //关闭内置缩放控件
        webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        webSettings.setSupportZoom(true);  //设置可以支持缩放
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webView.requestFocusFromTouch(); //解决html无法获得焦点

        //处理各种通知、请求等事件
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时不继续加载
                handler.cancel();
            }

        });

    }

    /**
     * Back with history goes back one page and consumes the key. Otherwise back finishes the
     * screen and the key still reaches the parent, as every non-back key does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean result = false;
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
            webView.goBack();
            result = true;
        }else{
            if(keyCode == KeyEvent.KEYCODE_BACK){
                AppUtils.finishActivity(activity);
            }
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
