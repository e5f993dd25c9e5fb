/*
 * Finds each view field of EditAddressActivity by its layout id and assigns it, then clears the
 * fields again in unbind(). The one-argument constructor searches the activity's decor view, so it
 * must run after the layout is set; the two-argument one searches any given root.
 * findRequiredViewAsType fails if a view is missing or has the wrong type, naming the field in its
 * message.
 */
package com.alsania.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsania.app.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind(); null afterwards marks the bindings as cleared.
     */
    private EditAddressActivity target;

    @UiThread
    public EditAddressActivity_ViewBinding(EditAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
        this.target = target;

        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
        target.btn_del = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btn_del'", Button.class);
        target.layout_city = Utils.findRequiredViewAsType(source, R.id.layout_city, "field 'layout_city'", LinearLayout.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        target.iv_on_off = Utils.findRequiredViewAsType(source, R.id.iv_on_off, "field 'iv_on_off'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditAddressActivity target = this.target;
        // A second unbind() throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_save = null;
        target.btn_del = null;
        target.layout_city = null;
        target.et_name = null;
        target.et_mobile = null;
        target.tv_city = null;
        target.et_address = null;
        target.iv_on_off = null;
    }
}
