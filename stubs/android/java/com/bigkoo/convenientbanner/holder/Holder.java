// Stand-in for ConvenientBanner 2.1 (com.bigkoo:convenientbanner), which Maven Central does not
// serve. Only the members the app calls, written from its callers.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * One banner page. The constructor hands the inflated page to initView, so subclasses find their
 * views there; updateUI then fills them with the page's item.
 */
public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
