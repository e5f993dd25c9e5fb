/*
 * Finds the QR image view in a source view, by default the window's decor view, and assigns it to
 * InviteActivity.iv_qr. unbind clears that field and throws if it is called a second time.
 */
package com.alsania.app.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity_ViewBinding;

public class InviteActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private InviteActivity target;

    public InviteActivity_ViewBinding(InviteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteActivity_ViewBinding(InviteActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookup fails if the id is missing from the layout or the view is not an ImageView.
        target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    }

    @Override
    public void unbind() {
        InviteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_qr = null;

        super.unbind();
    }
}
