/*
 * Connects MyInfoActivity to its layout: the three display views are assigned to its fields, and
 * the three row layouts send taps to its onClick(View). unbind reverses both steps.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class MyInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private MyInfoActivity target;

  /**
   * The clickable rows are kept only so unbind can remove their listeners.
   */
  private View viewLayoutHead;

  private View viewLayoutNickname;

  private View viewLayoutMobile;

  /**
   * With no root view given, the search for ids starts from the activity window's decor view.
   */
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    // The base class binds its own views first, before this class binds the profile views.
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception that names the field when the id is missing from the
    // layout or has another type, so a layout change is caught when the screen is created.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_head, "method 'onClick'");
    viewLayoutHead = view;
    // The debouncing listener drops repeated taps that arrive while one click is being handled,
    // then passes the tapped view to the activity's shared onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nickname, "method 'onClick'");
    viewLayoutNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mobile, "method 'onClick'");
    viewLayoutMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_nickname = null;
    target.tv_mobile = null;

    // Removing the listeners lets the rows stop holding the activity through their click handlers.
    viewLayoutHead.setOnClickListener(null);
    viewLayoutHead = null;
    viewLayoutNickname.setOnClickListener(null);
    viewLayoutNickname = null;
    viewLayoutMobile.setOnClickListener(null);
    viewLayoutMobile = null;

    // The base class is unbound last, so it is undone in the reverse order of binding.
    super.unbind();
  }
}
