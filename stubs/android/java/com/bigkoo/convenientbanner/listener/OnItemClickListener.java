// Stand-in for ConvenientBanner 2.1 (com.bigkoo:convenientbanner), which Maven Central does not
// serve. Only the members the app calls, written from its callers.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
