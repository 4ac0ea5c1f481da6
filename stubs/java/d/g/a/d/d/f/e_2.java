// Stand-in for ListViewAnimations' UndoAdapter under its obfuscated name.
package d.g.a.d.d.f;

import android.view.View;
import android.view.ViewGroup;

public interface e_2 {
    /** getUndoClickView(view). */
    View a(View view);

    /** getUndoView(position, convertView, parent). */
    View b(int position, View convertView, ViewGroup parent);
}
