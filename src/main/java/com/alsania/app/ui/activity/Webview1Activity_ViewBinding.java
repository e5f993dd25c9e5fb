/*
 * ButterKnife binding for the web-view screen. The constructor first lets the base binding bind
 * its views, then looks up the required WebView. unbind drops that reference and then lets the
 * base unbind; a second unbind throws.
 */
package com.alsania.app.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

/**
 * Adds the web view binding to the one of BaseTitleActivity. unbind clears the web view before the
 * base unbinds.
 */
public class Webview1Activity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private Webview1Activity target;

  public Webview1Activity_ViewBinding(Webview1Activity target) {
    // Searches from the window's decor view, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public Webview1Activity_ViewBinding(Webview1Activity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    Webview1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
