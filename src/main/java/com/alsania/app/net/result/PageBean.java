package com.alsania.app.net.result;

import java.util.List;

/**
 * One page of a list: the items and the number of the last page.
 */
public class PageBean<T> {
    private List<T> data;
    private int last_page;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }
}
