// Stand-in for ListViewAnimations' StickyListHeadersListViewWrapper (com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper).
package com.nhaarman.listviewanimations.util;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StickyListHeadersListViewWrapper {

    /**
     * Only stored; the library's wrapper forwards list queries to it.
     */
    private final StickyListHeadersListView listView;

    public StickyListHeadersListViewWrapper(StickyListHeadersListView listView) {
        this.listView = listView;
    }
}
