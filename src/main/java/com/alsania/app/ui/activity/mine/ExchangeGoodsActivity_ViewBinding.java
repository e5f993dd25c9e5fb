/*
 * Butter Knife view binding for ExchangeGoodsActivity. The constructor looks up each @BindView id
 * in the source view and assigns the view to the matching activity field, and unbind sets those
 * fields back to null. The base binding is set up first and released last.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class ExchangeGoodsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ExchangeGoodsActivity target;

  @UiThread
  public ExchangeGoodsActivity_ViewBinding(ExchangeGoodsActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeGoodsActivity_ViewBinding(ExchangeGoodsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.layout_address_data = Utils.findRequiredViewAsType(source, R.id.layout_address_data, "field 'layout_address_data'", RelativeLayout.class);
    target.tv_address_empty = Utils.findRequiredViewAsType(source, R.id.tv_address_empty, "field 'tv_address_empty'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeGoodsActivity target = this.target;
    if (target == null) {
      // Unbinding twice is treated as an error rather than ignored.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference before the fields are cleared makes any later unbind hit the check
    // above.
    this.target = null;

    target.iv_img = null;
    target.tv_title = null;
    target.tv_score = null;
    target.layout_address_data = null;
    target.tv_address_empty = null;
    target.tv_name = null;
    target.tv_address = null;

    super.unbind();
  }
}
