// Stand-in for StickyListHeaders' StickyListHeadersAdapter under its obfuscated name.
package o.a.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface h_2 extends ListAdapter {

    /** getHeaderView. */
    View d(int position, View convertView, ViewGroup parent);

    /** getHeaderId. */
    long e(int position);
}
