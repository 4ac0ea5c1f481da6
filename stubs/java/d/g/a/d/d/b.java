// Stand-in for ListViewAnimations' OnDismissCallback under its obfuscated name.
package d.g.a.d.d;

import android.view.ViewGroup;

public interface b {

    /** onDismiss, positions highest first. */
    void n(ViewGroup listView, int[] reverseSortedPositions);
}
