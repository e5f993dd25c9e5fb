/*
 * Butter Knife binding for OrderTrackActivty: it looks up the refresh layout and the list by id,
 * assigns them to the activity's fields, and clears them again in unbind. The one-argument
 * constructor searches the activity window's decor view.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class OrderTrackActivty_ViewBinding extends BaseTitleActivity_ViewBinding {
  private OrderTrackActivty target;

  @UiThread
  public OrderTrackActivty_ViewBinding(OrderTrackActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTrackActivty_ViewBinding(OrderTrackActivty target, View source) {
    super(target, source);

    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderTrackActivty target = this.target;
    // unbind works once; the first call nulls target, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recyclerView = null;

    // The subclass fields are cleared first, then the base binding releases its own views.
    super.unbind();
  }
}
