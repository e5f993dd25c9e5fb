/*
 * Adapts a Retrofit String callback to four optional listeners. onResponse sends HTTP errors to
 * IError and passes WeChat replies straight to ISuccess. Other replies are parsed as a JSON
 * code/msg envelope, whose code picks success, error, or error plus a logout event. Both entry
 * points end with onRequestEnd, and nothing here calls onRequestStart.
 */
package com.alsania.app.net.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.alsania.app.net.configs.AppContext;
import com.alsania.app.net.result.BaseResponse;
import com.alsania.app.utils.LogUtils;
import com.alsania.app.utils.MyToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCallbacks implements Callback<String> {

    /**
     * Any listener may be null; each use is null-checked, so a caller passes only the ones it
     * needs.
     */
    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IError ERROR;
    private final IFailure FAILURE;

    public RequestCallbacks(IRequest request, ISuccess success,
                            IError error, IFailure failure) {
        this.REQUEST = request;
        this.SUCCESS = success;
        this.ERROR = error;
        this.FAILURE = failure;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            if (call.isExecuted()) {
                // Without a SUCCESS listener nothing below runs, so the body is not logged or
                // parsed and a code 3 reply posts no logout.
                if (SUCCESS != null) {
                    LogUtils.e("=====" + call.request().url() + " : " + response.body());
                    // WeChat API responses are passed through without the app's code/msg envelope
                    if (call.request().url().toString().startsWith("https://api.weixin.qq.com")) {
                        SUCCESS.onSuccess(response.body());
                    } else {
                        BaseResponse baseResponse = JSON.parseObject(response.body(), new TypeReference<BaseResponse>() {
                        });
                        // Codes are compared as strings; on "1" the raw body, not the parsed
                        // BaseResponse, goes to onSuccess, and any code other than "1" or "3" only
                        // reports the error and toasts msg.
                        if (baseResponse.getCode().equals("1")) {
                            SUCCESS.onSuccess(response.body());
                        } else if (baseResponse.getCode().equals("3")) {
                            // code 3: session invalid, notify listeners to log out
                            if (ERROR != null) {
                                // Concatenating with "" turns a null msg into the text "null"
                                // instead of passing null.
                                ERROR.onError(baseResponse.getCode(), "" + baseResponse.getMsg());
                            }
                            MyToast.showCenterShort(AppContext.getApplicationContext(), "" + baseResponse.getMsg());
                            // Sent after the error callback and the toast, with an empty string as
                            // its payload.
                            LiveEventBus.get("logout").post("");
                        } else {
                            if (ERROR != null) {
                                ERROR.onError(baseResponse.getCode(), "" + baseResponse.getMsg());
                            }
                            MyToast.showCenterShort(AppContext.getApplicationContext(), "" + baseResponse.getMsg());
                        }
                    }
                }
            }
        } else {
            // Status outside 200–299 goes out as text, so 404 arrives as "404"; the log and toast
            // also depend on ERROR being set.
            if (ERROR != null) {
                ERROR.onError(response.code() + "", response.message());
                LogUtils.e(response.message() + response.code());
                MyToast.showCenterShort(AppContext.getApplicationContext(), "请求失败");
            }
        }

        // Reached after every branch above, so onRequestEnd fires once for each reply that returns
        // normally.
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        LogUtils.e(call.toString());
        LogUtils.e("t" + t.getMessage());
        if (FAILURE != null) {
            FAILURE.onFailure();
            // Cancelled calls still notify FAILURE but skip the toast, which, as on the HTTP error
            // path, shows only when a listener is set.
            if (!call.isCanceled()) {
                MyToast.showCenterShort(AppContext.getApplicationContext(), "请求失败");
            }
        }

        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
    }
}
