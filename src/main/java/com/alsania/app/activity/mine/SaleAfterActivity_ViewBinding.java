/*
 * Binds nine views of SaleAfterActivity's layout to that activity's fields and releases them
 * again. The constructors look up each id under a root view and write the cast result directly
 * into the fields. unbind nulls those same fields, and it may run only once. The binding must come
 * after the content view is set.
 */
package com.alsania.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class SaleAfterActivity_ViewBinding implements Unbinder {
  private SaleAfterActivity target;

  @UiThread
  public SaleAfterActivity_ViewBinding(SaleAfterActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleAfterActivity_ViewBinding(SaleAfterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // class; the quoted name appears in that error.
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.tv_number_total = Utils.findRequiredViewAsType(source, R.id.tv_number_total, "field 'tv_number_total'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.layout_type = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layout_type'", LinearLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // recyclerView is the image grid and comes from id rv, not from an id named after the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleAfterActivity target = this.target;
    // Calling unbind twice throws here. The target is cleared before the fields are, so the
    // binding stops referencing the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_goods = null;
    target.tv_freight = null;
    target.tv_number_total = null;
    target.tv_money = null;
    target.layout_type = null;
    target.tv_type = null;
    target.et_content = null;
    target.recyclerView = null;
    target.btn_submit = null;
  }
}
