package app.listeners;

import android.view.ViewGroup;

import com.ixmera.android.edu720v1.SwipToDissmissListViewActivity;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import app.ui.adapters.PlaylistAdapter;

/**
 * Removes swiped-away rows from the adapter's list.
 */
public class SwipeDismissPlaylistCallbackB implements OnDismissCallback {
    public final PlaylistAdapter adapter;

    public SwipeDismissPlaylistCallbackB(SwipToDissmissListViewActivity activity, PlaylistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(ViewGroup viewGroup, int[] reverseSortedPositions) {
        // Positions must arrive highest first; removing a lower index first would shift every
        // later row down by one.
        for (int i : reverseSortedPositions) {
            this.adapter.items.remove(i);
        }
        this.adapter.notifyDataSetChanged();
    }
}
