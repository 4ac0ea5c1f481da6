// Stand-in for ListViewAnimations' OnDismissCallback (com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback).
package com.nhaarman.listviewanimations.itemmanipulation.swipedismiss;

import android.view.ViewGroup;

public interface OnDismissCallback {

    /** The given positions, highest first, are to be removed from the adapter. */
    void onDismiss(ViewGroup listView, int[] reverseSortedPositions);
}
