package com.alsania.app.impl;

import android.view.View;

/**
 * Click inside a nested list: the clicked view, the outer position and the inner position.
 */
public interface MyItemOnClickListener {
    void onClickListener(View view, int position, int itemPosition);
}
