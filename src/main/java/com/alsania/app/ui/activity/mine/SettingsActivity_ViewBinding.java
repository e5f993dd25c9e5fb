/*
 * Binds SettingsActivity's four clickable entries. Each one is looked up by id, cast into its
 * field, kept for unbind and given a debouncing listener that forwards taps to onClick. unbind may
 * run only once: it nulls the fields, removes the four listeners and then clears the base
 * bindings.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set by the constructor and cleared in unbind, so a null value marks the bindings as released.
   */
  private SettingsActivity target;

  private View view7f080247;

  private View view7f080130;

  private View view7f080218;

  private View view7f08025d;

  /**
   * Roots all lookups at the decor view, so the content view must already be set.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an error if the id is missing or the view has another class, and
    // the quoted field name appears in its message.
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tv_feedback' and method 'onClick'");
    target.tv_feedback = Utils.castView(view, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    view7f080247 = view;
    // The debouncing listener stops a fast double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear, "field 'layout_clear' and method 'onClick'");
    target.layout_clear = Utils.castView(view, R.id.layout_clear, "field 'layout_clear'", LinearLayout.class);
    view7f080130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tv_about' and method 'onClick'");
    target.tv_about = Utils.castView(view, R.id.tv_about, "field 'tv_about'", TextView.class);
    view7f080218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onClick'");
    target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    view7f08025d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call to unbind fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_feedback = null;
    target.layout_clear = null;
    target.tv_about = null;
    target.tv_logout = null;

    // Removing the listeners stops the views from reaching the activity through this binding.
    view7f080247.setOnClickListener(null);
    view7f080247 = null;
    view7f080130.setOnClickListener(null);
    view7f080130 = null;
    view7f080218.setOnClickListener(null);
    view7f080218 = null;
    view7f08025d.setOnClickListener(null);
    view7f08025d = null;

    // The base class's bindings are released after this class's own.
    super.unbind();
  }
}
