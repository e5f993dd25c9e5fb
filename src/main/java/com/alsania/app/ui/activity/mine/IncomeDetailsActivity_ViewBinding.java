/*
 * Assigns the refresh layout and the income list fields from a source view, by default the
 * window's decor view, and clears them in unbind. Each lookup fails if the id is missing or the
 * view has the wrong type. A second unbind throws IllegalStateException.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class IncomeDetailsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private IncomeDetailsActivity target;

    public IncomeDetailsActivity_ViewBinding(IncomeDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IncomeDetailsActivity_ViewBinding(IncomeDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
        target.rv_income_details = Utils.findRequiredViewAsType(source, R.id.rv_income_details, "field 'rv_income_details'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IncomeDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind hit the check above.
        this.target = null;

        target.refresh = null;
        target.rv_income_details = null;

        super.unbind();
    }
}
