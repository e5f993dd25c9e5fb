package com.alsania.app.impl;

import android.view.View;

/**
 * Click on a list item or one of its buttons: the clicked view and the item's position.
 */
public interface MyOnClickListener {
    void onClickListener(View view, int position);
}
