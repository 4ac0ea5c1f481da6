// Stand-in for ListViewAnimations' StickyListHeadersListViewWrapper under its obfuscated name.
package d.g.a.e;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class e_2 {

    private final StickyListHeadersListView listView;

    public e_2(StickyListHeadersListView listView) {
        this.listView = listView;
    }
}
