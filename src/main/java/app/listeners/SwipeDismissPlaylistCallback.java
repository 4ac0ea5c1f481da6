package app.listeners;

import android.view.ViewGroup;

import com.ixmera.android.edu720v1.SwipToDissmissListViewActivity;

import app.ui.adapters.PlaylistAdapter;

public class SwipeDismissPlaylistCallback implements d.g.a.d.d.b {
    public final PlaylistAdapter adapter;

    public SwipeDismissPlaylistCallback(SwipToDissmissListViewActivity activity, PlaylistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void n(ViewGroup viewGroup, int[] reverseSortedPositions) {
        // Removal by index relies on positions arriving highest first; ascending order would shift
        // the rows still to remove.
        for (int i : reverseSortedPositions) {
            this.adapter.items.remove(i);
        }
        this.adapter.notifyDataSetChanged();
    }
}
