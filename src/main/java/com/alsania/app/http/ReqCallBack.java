/*
 * Callback pair: success receives the result, failure an error message.
 */
package com.alsania.app.http;

public interface ReqCallBack<T>{
	void onReqSuccess(T result);
	void onReqFailed(String errorMsg);
}
