// Stand-in for ListViewAnimations' OnDismissCallback under its own name; d.g.a.d.d.b is the same under the obfuscated one.
package com.nhaarman.listviewanimations.itemmanipulation.swipedismiss;

import android.view.ViewGroup;

public interface OnDismissCallback extends d.g.a.d.d.b {

    /** The given positions, highest first, are to be removed from the adapter. */
    void onDismiss(ViewGroup listView, int[] reverseSortedPositions);

    @Override
    default void n(ViewGroup listView, int[] reverseSortedPositions) {
        onDismiss(listView, reverseSortedPositions);
    }
}
