package com.alsania.app.net.result;

import java.util.List;

/**
 * The envelope with a list as data.
 */
public class BaseListResponse<T> extends BaseResponse {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
