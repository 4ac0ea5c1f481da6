package app.listeners;

import android.view.ViewGroup;

import com.ixmera.android.edu720v1.SwipToDissmissListViewActivity;

import app.ui.adapters.PlaylistAdapter;

/**
 * Removes swiped-away rows from the adapter's list.
 */
public class SwipeDismissPlaylistCallbackB implements d.g.a.d.d.b {
    public final PlaylistAdapter adapter;

    public SwipeDismissPlaylistCallbackB(SwipToDissmissListViewActivity activity, PlaylistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void n(ViewGroup viewGroup, int[] reverseSortedPositions) {
        // Positions must arrive highest first; removing a lower index first would shift every
        // later row down by one.
        for (int i : reverseSortedPositions) {
            this.adapter.items.remove(i);
        }
        this.adapter.notifyDataSetChanged();
    }
}
