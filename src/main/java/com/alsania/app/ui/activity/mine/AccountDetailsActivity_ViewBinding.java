/*
 * Connects AccountDetailsActivity's annotated fields and click handler to its layout. The
 * constructor finds each view by ID, stores it on the target, and routes taps on the month label
 * and both tab labels to target.onClick. unbind undoes this in order: it nulls the target's
 * fields, detaches the three listeners and then calls the parent's unbind. A second unbind call
 * throws, because target is already null by then.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class AccountDetailsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind. A null value means unbinding has already
   * happened.
   */
  private AccountDetailsActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View viewTvTime;

  private View viewTvTypeBalance;

  private View viewTvTypeAlsania;

  public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target) {
    // Uses the window's decor view as the root, so the ID lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AccountDetailsActivity_ViewBinding(final AccountDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the ID is missing or the view has the wrong type. The quoted text only names the
    // field in that error.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    viewTvTime = view;
    // The debouncing listener ignores taps that come in rapid succession, so a double tap does not
    // open two dialogs or start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_type = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layout_type'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_type_balance, "field 'tv_type_balance' and method 'onClick'");
    target.tv_type_balance = Utils.castView(view, R.id.tv_type_balance, "field 'tv_type_balance'", TextView.class);
    viewTvTypeBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_alsania, "field 'tv_type_alsania' and method 'onClick'");
    target.tv_type_alsania = Utils.castView(view, R.id.tv_type_alsania, "field 'tv_type_alsania'", TextView.class);
    viewTvTypeAlsania = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountDetailsActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recyclerView = null;
    target.tv_time = null;
    target.layout_type = null;
    target.tv_type_balance = null;
    target.tv_type_alsania = null;

    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewTvTypeBalance.setOnClickListener(null);
    viewTvTypeBalance = null;
    viewTvTypeAlsania.setOnClickListener(null);
    viewTvTypeAlsania = null;

    // The parent's bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
