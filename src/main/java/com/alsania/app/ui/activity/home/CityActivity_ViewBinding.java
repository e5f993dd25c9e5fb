/*
 * Binds CityActivity's flowlayout and tv_city on top of the title views bound by
 * BaseTitleActivity_ViewBinding. Unbind clears these two fields, then hands over to the base
 * class, and a second call throws.
 */
package com.alsania.app.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;
import com.alsania.app.weight.FlowLayout;

public class CityActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CityActivity target;

  @UiThread
  public CityActivity_ViewBinding(CityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityActivity_ViewBinding(CityActivity target, View source) {
    // The base class binds its views first, using the same source root.
    super(target, source);

    this.target = target;

    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
  }

  @Override
  public void unbind() {
    CityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayout = null;
    target.tv_city = null;

    // The base class is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
