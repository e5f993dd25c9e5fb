/*
 * Binds the WebView field of WebviewActivity on top of the title-bar bindings from
 * BaseTitleActivity_ViewBinding. The parent binds first in the constructor, and unbind clears this
 * class's field before calling the parent's unbind.
 */
package com.alsania.app.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class WebviewActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private WebviewActivity target;

  public WebviewActivity_ViewBinding(WebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception if the layout has no WebView under this id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    // Throws on a second call, before the parent's unbind can run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
