// Stand-in for ConvenientBanner 2.1 (com.bigkoo:convenientbanner), which Maven Central does not
// serve. Only the members the app calls, written from its callers.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Makes the holder for a page inflated from getLayoutId().
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
