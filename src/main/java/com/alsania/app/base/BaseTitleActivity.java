/*
 * Gives titled screens one shared bar. onCreate keeps the order layout, inflate, bind, initView,
 * because binding must find the subclass's inflated views and initView may use the bound fields.
 * Subclasses fill the bar through the setters and receive right-text taps in onClickRight.
 */
package com.alsania.app.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.utils.AppUtils;

/**
 * A screen under a title bar: the subclass's layout (getLayoutResId) goes below the bar, its views
 * are bound, then initView runs. The left button closes the screen; the right text calls
 * onClickRight.
 */
public abstract class BaseTitleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private so the generated binding class in this package can assign them; they stay
     * null until bind runs.
     */
    ImageButton base_ibtn_left;
    TextView base_tv_title;
    TextView base_tv_right;

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        getLayoutInflater().inflate(getLayoutResId(), (ViewGroup) findViewById(R.id.base_content), true);
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    protected void setOnTitle(String title) {
        base_tv_title.setText(title);
    }

    protected void setIBtnLeft(int resId) {
        base_ibtn_left.setImageResource(resId);
        base_ibtn_left.setVisibility(View.VISIBLE);
    }

    protected void setRight(String text) {
        base_tv_right.setText(text);
        base_tv_right.setVisibility(View.VISIBLE);
    }

    protected void setRight(String text, String color) {
        setRight(text);
        // Color.parseColor takes forms like "#FF5500" or "#80FF5500" and throws
        // IllegalArgumentException on text it can't read.
        base_tv_right.setTextColor(Color.parseColor(color));
    }

    public void onClickRight() {
    }

    @Override
    public void onClick(View v) {
        // Clicks arrive here through the listeners the binding class sets on both views.
        if (v.getId() == R.id.base_ibtn_left) {
            AppUtils.finishActivity(this);
        } else if (v.getId() == R.id.base_tv_right) {
            onClickRight();
        }
    }
}
