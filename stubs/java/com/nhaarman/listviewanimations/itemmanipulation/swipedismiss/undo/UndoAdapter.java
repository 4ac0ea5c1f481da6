// Stand-in for ListViewAnimations' UndoAdapter (com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter).
package com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo;

import android.view.View;
import android.view.ViewGroup;

public interface UndoAdapter {

    View getUndoView(int position, View convertView, ViewGroup parent);

    View getUndoClickView(View undoView);
}
