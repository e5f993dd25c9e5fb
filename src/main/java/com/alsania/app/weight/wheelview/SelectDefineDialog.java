/*
 * Builds the dialog once in the constructor, a cancel/confirm bar over one wheel of the given
 * labels, and shows it on each showDialog call. The same WheelView is reused, so the dialog
 * reopens on the last chosen item; it first opens on item 0. The wheel index maps straight into
 * items on confirm.
 */
package com.alsania.app.weight.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsania.app.R;

/**
 * Bottom dialog with one wheel over the given labels. Confirm hands the label in the middle to the
 * callback.
 */
public class SelectDefineDialog implements View.OnClickListener {
    private Dialog overdialog;
    private WheelView wheelView;
    private TextView tv_cancel, tv_confirm;
    private SelectInterface selectInterface;
    private String[] items;

    public SelectDefineDialog(Activity context, SelectInterface selectInterface, String[] items) {
        this.selectInterface = selectInterface;
        this.items = items;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        tv_cancel = barButton(context, "取消", Color.parseColor("#666666"));
        tv_confirm = barButton(context, "确定", Color.parseColor("#f24430"));
        bar.addView(tv_cancel);
        View space = new View(context);
        // The weight 1 spacer pushes confirm to the right end of the bar.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(tv_confirm);
        layout.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wheelView = new WheelView(context);
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, items));
        wheelView.setVisibleItems(5);
        layout.addView(wheelView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        overdialog = new Dialog(context, R.style.BottomDialog);
        overdialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        overdialog.setContentView(layout);
        // A touch outside closes the dialog like cancel, with no callback.
        overdialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Shared with the year-month dialog: 15 sp text with 15 dp padding on every side, e.g. 45 px
     * at density 3.
     */
    static TextView barButton(Activity context, String text, int color) {
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    public void showDialog() {
        overdialog.show();
        Window dialogWindow = overdialog.getWindow();
        // Zero decor padding plus full width and bottom gravity turn the dialog into a full-width
        // sheet at the bottom of the screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_confirm) {
            // Null or empty items leave nothing to pick, so confirm then just closes without
            // calling back.
            if (items != null && items.length > 0) {
                // The wheel's index stays within items, so it indexes the array directly.
                selectInterface.selectedResult(items[wheelView.getCurrentItem()]);
            }
            overdialog.cancel();
        }
        if (v == tv_cancel) {
            overdialog.cancel();
        }
    }
}
