/*
 * Connects the views declared with @BindView in AccountDetailsActivity to that activity's fields,
 * and detaches them again. The one-argument constructor searches the activity's window decor view.
 * The two-argument constructor looks up each id in the given view and assigns the matching field;
 * Butter Knife's findRequiredViewAsType fails if a view is absent or of another type. unbind
 * releases the fields.
 */
package com.alsania.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;

public class AccountDetailsActivity_ViewBinding implements Unbinder {
    private AccountDetailsActivity target;

    @UiThread
    public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target, View source) {
        this.target = target;

        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.layout_type = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layout_type'", LinearLayout.class);
        target.tv_type_balance = Utils.findRequiredViewAsType(source, R.id.tv_type_balance, "field 'tv_type_balance'", TextView.class);
        target.tv_type_alsania = Utils.findRequiredViewAsType(source, R.id.tv_type_alsania, "field 'tv_type_alsania'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDetailsActivity target = this.target;
        // target is cleared before the fields, so a second unbind call finds null and throws
        // rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.recyclerView = null;
        target.tv_time = null;
        target.layout_type = null;
        target.tv_type_balance = null;
        target.tv_type_alsania = null;
    }
}
