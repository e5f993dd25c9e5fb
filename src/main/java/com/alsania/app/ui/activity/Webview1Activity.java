/*
 * Opens the URL from the intent's url extra in a WebView, titled from the title extra. It uses
 * BaseTitleActivity's hooks: getLayoutResId supplies the layout and initView does the setup in
 * place of onCreate. The WebView gets wide viewport, overview mode, JavaScript, DOM storage and
 * pinch zoom, plus a WebViewClient that cancels the load on any SSL error. Back walks the WebView
 * history before the activity finishes.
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

public class Webview1Activity extends BaseTitleActivity{

    private Activity activity;

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutResId() {
        // Uses the same layout as WebviewActivity, so the webView id bound above comes from it.
        return R.layout.activity_art_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity=this;

        setOnTitle(getIntent().getStringExtra("title"));
        setIBtnLeft(R.mipmap.icon_back);

        WebSettings webSettings=webView.getSettings();
        webSettings.setUseWideViewPort(true);//设定支持viewport
        webSettings.setLoadWithOverviewMode(true);   //自适应屏幕
        webSettings.setJavaScriptEnabled(true);
        //是否使用DOM（Document Object Model）存储 API。 默认值 false
        webSettings.setDomStorageEnabled(true);
        //设置缩放工具，是否显示缩放按钮，默认false
        webSettings.setBuiltInZoomControls(true);
        //支持缩放，默认true
        webSettings.setSupportZoom(true);
        //是否显示缩放按钮，默认false
        webSettings.setDisplayZoomControls(false);
        //触摸获取焦点
        webView.requestFocusFromTouch();

        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // Replacing the client also keeps link navigation inside this WebView instead of handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abandon any request whose certificate fails, so
                // such a page never loads.
                handler.cancel();
            }
        });

        // Loading starts only after the client is set, so SSL handling applies from the first
        // request.
        webView.loadUrl(getIntent().getStringExtra("url"));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back while the WebView has pages to return to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        // When back has no history the activity is finished; every key is then
        // passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.finishActivity(activity);
        }
        return super.onKeyDown(keyCode, event);
    }

}
