/*
 * Lists profile sample items through ListItemsAdapter, wrapped in a SwipeDismissAdapter whose
 * dismiss callback gets this activity and the inner adapter; long presses go to
 * ListItemLongClickListener.
 */
package com.ixmera.android.edu720v1;

import android.app.ListActivity;
import android.os.Bundle;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissAdapter;

import app.listeners.ItemSwipeRemoveCallback;
import app.listeners.ListItemLongClickListener;
import app.ui.adapters.ListItemsAdapter;
import app.ui.dialog.AppUtils;

/**
 * Template screen: people; a row swiped sideways leaves the list, a long press is answered by the adapter.
 */
public class ListViewsActivity extends ListActivity {

    /**
     * Public; this same instance is wrapped and also handed to the swipe callback.
     */
    public ListItemsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ListItemsAdapter(this, AppUtils.getProfileItems());
        SwipeDismissAdapter swipeAdapter = new SwipeDismissAdapter(adapter, new ItemSwipeRemoveCallback(this, adapter));
        // The wrapper is bound to the list view before it becomes the list adapter.
        swipeAdapter.setAbsListView(getListView());
        setListAdapter(swipeAdapter);
        getListView().setOnItemLongClickListener(new ListItemLongClickListener(this));
    }
}
