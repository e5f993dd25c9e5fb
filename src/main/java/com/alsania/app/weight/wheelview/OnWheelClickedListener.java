package com.alsania.app.weight.wheelview;

/**
 * Called with the index of the wheel item the user clicked.
 */
public interface OnWheelClickedListener {

	/**
	 * Callback method to be invoked when current item clicked
	 * 当前item点击时调用的回调方法
	 * @param wheel the wheel view whose state has changed
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
