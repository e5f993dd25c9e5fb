/*
 * Looks up the single text view of a spec row by id into the holder's tv_spec_name and clears it
 * on unbind. A second unbind throws because the stored target is already null.
 */
package com.alsania.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class SpecNextAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecNextAdapter.ViewHolder target;

  public SpecNextAdapter$ViewHolder_ViewBinding(SpecNextAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_spec_name = Utils.findRequiredViewAsType(source, R.id.tv_spec_name, "field 'tv_spec_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecNextAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_spec_name = null;
  }
}
