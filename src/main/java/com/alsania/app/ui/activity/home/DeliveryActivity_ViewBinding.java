/*
 * Binds DeliveryActivity's goods list and four text views to the views of its layout, and clears
 * them again on unbind. The parent title binding runs first in the constructor and last in unbind.
 */
package com.alsania.app.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class DeliveryActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private DeliveryActivity target;

  @UiThread
  public DeliveryActivity_ViewBinding(DeliveryActivity target) {
    // Searches the activity's whole window, so the content view must already be set; a missing id
    // makes findRequiredViewAsType throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryActivity_ViewBinding(DeliveryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.tv_cang = Utils.findRequiredViewAsType(source, R.id.tv_cang, "field 'tv_cang'", TextView.class);
    target.tv_pei = Utils.findRequiredViewAsType(source, R.id.tv_pei, "field 'tv_pei'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryActivity target = this.target;
    // A second unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_goods = null;
    target.tv_cang = null;
    target.tv_pei = null;
    target.tv_mobile = null;
    target.tv_time = null;

    super.unbind();
  }
}
