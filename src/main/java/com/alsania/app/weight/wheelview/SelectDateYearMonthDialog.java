/*
 * Builds a fresh bottom dialog on every showDateDialog call: a cancel/confirm bar over two
 * side-by-side wheels of year and month labels. The wheels' indexes map straight back into the
 * label arrays, and confirm joins the two chosen labels for the callback.
 */
package com.alsania.app.weight.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alsania.app.R;

import java.util.Calendar;

/**
 * Bottom dialog with a year wheel (the last ten years) and a month wheel, opening on this month.
 * Confirm hands "yyyy年M月" (e.g. "2024年3月") to the callback.
 */
public class SelectDateYearMonthDialog {
    private static final int YEARS = 10;
    private SelectInterface selectInterface;

    public SelectDateYearMonthDialog(SelectInterface selectInterface) {
        this.selectInterface = selectInterface;
    }

    public void showDateDialog(Activity context) {
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        String[] years = new String[YEARS];
        for (int i = 0; i < YEARS; i++) {
            // Oldest year first, so index YEARS − 1 is the current year: for year Y the labels run
            // from Y − 9 to Y.
            years[i] = (thisYear - YEARS + 1 + i) + "年";
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        View tv_cancel = SelectDefineDialog.barButton(context, "取消", Color.parseColor("#666666"));
        View tv_confirm = SelectDefineDialog.barButton(context, "确定", Color.parseColor("#f24430"));
        bar.addView(tv_cancel);
        // A zero-width view with weight 1 pushes the confirm button to the right end of the bar.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(tv_confirm);
        layout.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        WheelView wv_year = new WheelView(context);
        wv_year.setViewAdapter(new ArrayWheelAdapter<String>(context, years));
        wv_year.setVisibleItems(5);
        // setCurrentItem ignores indexes outside the items, so each adapter is set before its
        // current item.
        wv_year.setCurrentItem(YEARS - 1);
        WheelView wv_month = new WheelView(context);
        wv_month.setViewAdapter(new ArrayWheelAdapter<String>(context, months));
        wv_month.setVisibleItems(5);
        // Calendar.MONTH counts from 0, matching the months array index.
        wv_month.setCurrentItem(calendar.get(Calendar.MONTH));
        wheels.addView(wv_year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(wv_month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(wheels, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        // Cancel, confirm and a touch outside all close the dialog; only confirm calls the
        // callback.
        tv_cancel.setOnClickListener(v -> dialog.cancel());
        tv_confirm.setOnClickListener(v -> {
            // Labels are read at confirm time from the wheels' current indexes, which stay inside
            // the arrays because both arrays are nonempty.
            selectInterface.selectedResult(years[wv_year.getCurrentItem()] + months[wv_month.getCurrentItem()]);
            dialog.cancel();
        });
        dialog.show();
        // After show, the window is widened to the screen and pinned to the bottom, with the decor
        // padding removed so the content reaches the edges.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }
}
