package com.alsania.app.net.result;

/**
 * The envelope with one object as data.
 */
public class BaseDataResponse<T> extends BaseResponse {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
