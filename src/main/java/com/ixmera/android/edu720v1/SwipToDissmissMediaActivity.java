/*
 * Shows the media titles from resources in a MediaListAdapter wrapped in a SwipeDismissAdapter.
 * The SwipeDismissMediaCallback gets the same adapter instance that the public field keeps.
 */
package com.ixmera.android.edu720v1;

import android.app.ListActivity;
import android.os.Bundle;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissAdapter;

import app.listeners.SwipeDismissMediaCallback;
import app.survey.model.Item;
import app.ui.adapters.MediaListAdapter;

import java.util.ArrayList;

/**
 * Template screen: media titles; a row swiped sideways leaves the list.
 */
public class SwipToDissmissMediaActivity extends ListActivity {

    /**
     * Set once in onCreate and null before it runs.
     */
    public MediaListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Item> items = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.media_titles)) {
            // The list size before each add numbers the titles from 0 in resource order.
            items.add(new Item(items.size(), null, title, 0));
        }
        adapter = new MediaListAdapter(this, items);
        SwipeDismissAdapter swipeAdapter = new SwipeDismissAdapter(adapter, new SwipeDismissMediaCallback(this, adapter));
        swipeAdapter.setAbsListView(getListView());
        setListAdapter(swipeAdapter);
    }
}
