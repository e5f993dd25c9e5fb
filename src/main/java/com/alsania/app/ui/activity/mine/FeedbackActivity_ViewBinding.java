/*
 * Connects FeedbackActivity's annotated fields and its click handler to views found under a source
 * view, and undoes this in unbind. The one-argument constructor uses the window's decor view as
 * the source. The category row and the submit button each get a debouncing listener that forwards
 * to target.onClick, so rapid repeated taps are filtered before they reach the activity's switch.
 * unbind can run once; a second call throws because target has already been cleared.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private FeedbackActivity target;

    /**
     * These views are kept so unbind can detach the listeners it attached.
     */
    private View view7f080158;
    private View view7f08006b;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup fails if the id is missing from the layout or the view has a different type;
        // the quoted text names the field in that error.
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.tv_content_length = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'tv_content_length'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        // The quoted text names the method that needs this view if the lookup fails.
        view = Utils.findRequiredView(source, R.id.layout_type, "method 'onClick'");
        view7f080158 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                }
        );
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        view7f08006b = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                }
        );
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a repeated unbind reaches the check above and throws.
        this.target = null;

        target.tv_type = null;
        target.et_mobile = null;
        target.et_content = null;
        target.tv_content_length = null;
        target.recyclerView = null;

        // Listeners are removed before the references are dropped, then super.unbind releases the
        // base-class bindings.
        view7f080158.setOnClickListener(null);
        view7f080158 = null;
        view7f08006b.setOnClickListener(null);
        view7f08006b = null;

        super.unbind();
    }
}
