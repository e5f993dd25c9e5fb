/*
 * Binds RechageActivity's view fields and click handlers by looking up each required view by id
 * and casting it, and detaches them again in unbind. The one-argument constructor uses the
 * window's decor view as the lookup root. All four clickable views forward to the activity's
 * onClick through DebouncingOnClickListener. Each one is kept in a field so unbind can remove its
 * listener.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;

@UiThread
public class RechageActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private RechageActivity target;

  /**
   * These four fields exist only so unbind can clear the click listeners.
   */
  private View btnPayView;
  private View ivBackView;
  private View layoutWechatView;
  private View layoutAlipayView;

  @UiThread
  public RechageActivity_ViewBinding(RechageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechageActivity_ViewBinding(final RechageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the given description if the id is missing or the view
    // has another type.
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    View view;
    // btn_pay is both a field and a click source, so it is looked up once, then cast and wired.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayView = view;
    // The debouncing listener ignores repeated clicks until the main thread resets it, which
    // limits double taps on pay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_wechat_choose = Utils.findRequiredViewAsType(source, R.id.iv_wechat_choose, "field 'iv_wechat_choose'", ImageView.class);
    target.iv_alipay_choose = Utils.findRequiredViewAsType(source, R.id.iv_alipay_choose, "field 'iv_alipay_choose'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    // iv_back has no field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
    layoutWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_alipay, "method 'onClick'");
    layoutAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechageActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_top = null;
    target.btn_pay = null;
    target.iv_wechat_choose = null;
    target.iv_alipay_choose = null;
    target.recyclerView = null;
    target.et_money = null;
    target.tv_balance = null;

    // Removing the listeners drops their references to the activity.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutWechatView.setOnClickListener(null);
    layoutWechatView = null;
    layoutAlipayView.setOnClickListener(null);
    layoutAlipayView = null;
  }
}
