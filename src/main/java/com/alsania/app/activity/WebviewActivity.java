/*
 * Displays HTML passed in the intent's content extra inside a WebView, with the screen title taken
 * from the title extra. onCreate sets the layout and title, then turns on wide viewport, overview
 * mode, JavaScript, DOM storage and pinch zoom without on-screen zoom buttons before loading the
 * data. A device-width viewport tag is placed in front of the content so pages sized for phones
 * fit the screen. Back steps through WebView history first and finishes the activity only once
 * there is none left.
 */
package com.alsania.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alsania.app.R;
import com.alsania.app.base.BaseActivity;
import com.alsania.app.utils.AppUtils;

public class WebviewActivity extends BaseActivity{

    private Activity activity;

    @BindView(R.id.webView)
    WebView webView;

    //htmlStr是要显示的网页源代码
    private String htmlStr ="<meta name=\"viewport\" content=\"width=device-width\" > ";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_art_details);

        activity=this;

        setOnTitle(getIntent().getStringExtra("title"));
        setIBtnLeft(R.drawable.icon_back);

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

        // The content is loaded as text/html in UTF-8 against a fixed base URL; a null content
        // extra is concatenated as the text "null".
        webView.loadDataWithBaseURL("http://www.app-host.example", htmlStr+getIntent().getStringExtra("content"),"text/html", "UTF-8", null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back while the WebView still has pages to return to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        // When back has no history, the activity is finished; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.finishActivity(activity);
        }
        // Back reaches super here too, right after finishActivity, not only the other keys.
        return super.onKeyDown(keyCode, event);
    }

}
