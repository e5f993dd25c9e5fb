// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout), which Maven
// Central does not serve. Only the members the app calls, written from its callers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * What the screens hold their pull-to-refresh container as.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * True stops load-more until the next refresh.
     */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /**
     * Ends the refreshing state after the given delay in milliseconds.
     */
    RefreshLayout finishRefresh(int delayed);

    /**
     * Ends the loading state after the given delay in milliseconds.
     */
    RefreshLayout finishLoadMore(int delayed);
}
