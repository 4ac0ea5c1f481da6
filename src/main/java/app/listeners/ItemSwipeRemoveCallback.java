/*
 * Swipe-to-dismiss callback that removes the dismissed rows from the adapter's item list, then
 * refreshes the list once.
 */
package app.listeners;

import android.view.ViewGroup;

import com.ixmera.android.edu720v1.ListViewsActivity;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import app.ui.adapters.ListItemsAdapter;

public class ItemSwipeRemoveCallback implements OnDismissCallback {
  public final ListItemsAdapter adapter;

  @Override public void onDismiss(ViewGroup listView, int[] reverseSortedPositions) {
    // Positions arrive highest first, so removing by index never shifts a position still waiting
    // to be removed.
    for (int position : reverseSortedPositions) {
      adapter.items.remove(position);
    }
    adapter.notifyDataSetChanged();
  }

  public ItemSwipeRemoveCallback(ListViewsActivity activity, ListItemsAdapter adapter) {
    this.adapter = adapter;
  }
}
