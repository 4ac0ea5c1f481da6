// Stand-in for ListViewAnimations' OnDismissCallback under its obfuscated name.
package d.g.a.d.d;

import android.view.ViewGroup;

public interface b {
    /** onDismiss(listView, reverseSortedPositions). */
    void n(ViewGroup viewGroup, int[] reverseSortedPositions);
}
