/*
 * Resolves the twelve tab-bar views of MainActivity, a container layout, an icon and a label for
 * each of the home, alsania, car and mine tabs, from a view tree into the activity's fields.
 * unbind later sets the same twelve fields back to null. Each lookup is by resource id and
 * expected class, and the field name string is used only to describe the view when the lookup
 * fails.
 */
package com.alsania.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view so every id is searched across the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view is not of the given
        // class, naming the field in its message.
        target.layout_home = Utils.findRequiredViewAsType(source, R.id.layout_home, "field 'layout_home'", LinearLayout.class);
        target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
        target.layout_alsania = Utils.findRequiredViewAsType(source, R.id.layout_alsania, "field 'layout_alsania'", LinearLayout.class);
        target.iv_alsania = Utils.findRequiredViewAsType(source, R.id.iv_alsania, "field 'iv_alsania'", ImageView.class);
        target.tv_alsania = Utils.findRequiredViewAsType(source, R.id.tv_alsania, "field 'tv_alsania'", TextView.class);
        target.layout_car = Utils.findRequiredViewAsType(source, R.id.layout_car, "field 'layout_car'", LinearLayout.class);
        target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
        target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
        target.layout_mine = Utils.findRequiredViewAsType(source, R.id.layout_mine, "field 'layout_mine'", LinearLayout.class);
        target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
        target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to these views.
        target.layout_home = null;
        target.iv_home = null;
        target.tv_home = null;
        target.layout_alsania = null;
        target.iv_alsania = null;
        target.tv_alsania = null;
        target.layout_car = null;
        target.iv_car = null;
        target.tv_car = null;
        target.layout_mine = null;
        target.iv_mine = null;
        target.tv_mine = null;
    }
}
