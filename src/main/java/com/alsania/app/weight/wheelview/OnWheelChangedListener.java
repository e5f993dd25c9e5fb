package com.alsania.app.weight.wheelview;

/**
 * Called with the previous and new item index whenever a wheel's current item changes.
 */
public interface OnWheelChangedListener {

	/**
	 * Callback method to be invoked when current item changed 当当前item改变时调用的回调方法
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
