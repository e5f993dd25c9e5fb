/*
 * Binds MessageActivity_old's refresh layout and message list on top of the parent title binding.
 * On unbind it clears both before the parent clears its own views.
 */
package com.alsania.app.ui.activity.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class MessageActivity_old_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MessageActivity_old target;

  @UiThread
  public MessageActivity_old_ViewBinding(MessageActivity_old target) {
    // Searches the activity window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_old_ViewBinding(MessageActivity_old target, View source) {
    super(target, source);

    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageActivity_old target = this.target;
    // Calling unbind a second time throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recyclerView = null;

    super.unbind();
  }
}
