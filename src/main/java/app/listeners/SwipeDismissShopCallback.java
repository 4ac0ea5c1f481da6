package app.listeners;

import android.view.ViewGroup;

import com.ixmera.android.edu720v1.SwipToDissmissShopActivity;

import app.ui.adapters.ShopListAdapter;

public class SwipeDismissShopCallback implements d.g.a.d.d.b {
    public final ShopListAdapter adapter;

    public SwipeDismissShopCallback(SwipToDissmissShopActivity activity, ShopListAdapter adapter) {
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
