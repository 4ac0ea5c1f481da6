// Stand-in for ListViewAnimations' UndoAdapter under its obfuscated name.
package d.g.a.d.d.f;

import android.view.View;
import android.view.ViewGroup;

public interface e_2 {

    /** getUndoView. */
    View b(int position, View convertView, ViewGroup parent);

    /** getUndoClickView. */
    View a(View undoView);
}
