package app.listeners;

import android.view.ViewGroup;

import app.ui.adapters.ListViewAdapter;

import com.ixmera.android.edu720v1.SwipToDissmissListViewActivity;

public class SwipeDismissListCallback implements d.g.a.d.d.b {
    public final ListViewAdapter adapter;

    public SwipeDismissListCallback(SwipToDissmissListViewActivity activity, ListViewAdapter adapter) {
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
