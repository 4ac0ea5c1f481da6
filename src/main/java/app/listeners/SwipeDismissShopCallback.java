/*
 * Removes swiped-away rows from the adapter's items and refreshes the list. The activity passed to
 * the constructor is not kept.
 */
package app.listeners;

import android.view.ViewGroup;

import com.ixmera.android.edu720v1.SwipToDissmissShopActivity;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import app.ui.adapters.ShopListAdapter;

public class SwipeDismissShopCallback implements OnDismissCallback {
    public final ShopListAdapter adapter;

    public SwipeDismissShopCallback(SwipToDissmissShopActivity activity, ShopListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(ViewGroup viewGroup, int[] reverseSortedPositions) {
        // Positions arrive in descending order, so removing by index never shifts one still to be
        // removed. For [5, 2], index 5 goes, then 2. In ascending order, old row 5 would slide to
        // 4.
        for (int i : reverseSortedPositions) {
            this.adapter.items.remove(i);
        }
        // One refresh after all removals redraws the list.
        this.adapter.notifyDataSetChanged();
    }
}
