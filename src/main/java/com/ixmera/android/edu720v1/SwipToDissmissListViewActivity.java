/*
 * Builds one of two swipe-to-dismiss lists, chosen by a string extra on the launching intent:
 * media titles from resources in a PlaylistAdapter, or AppUtils travel items in a ListViewAdapter.
 * Either adapter is wrapped in a SwipeDismissAdapter. The wrapper's callback holds that same
 * adapter, and the wrapper becomes the list's adapter.
 */
package com.ixmera.android.edu720v1;

import android.app.ListActivity;
import android.os.Bundle;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissAdapter;

import app.listeners.SwipeDismissListCallback;
import app.listeners.SwipeDismissPlaylistCallback;
import app.survey.model.Item;
import app.ui.adapters.ListViewAdapter;
import app.ui.adapters.PlaylistAdapter;
import app.ui.dialog.AppUtils;

import java.util.ArrayList;

/**
 * Template screen: a list whose rows leave it when swiped sideways. The extra
 * "com.ixmera.android.uiapptemplate.SwipToDissmissListViewActivity" chooses the list: "Playlist" shows media
 * titles, anything else the travel items.
 */
public class SwipToDissmissListViewActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeDismissAdapter swipeAdapter;
        // The constant is compared first, so an intent without the extra yields null and takes the
        // travel branch instead of throwing.
        if ("Playlist".equals(getIntent().getStringExtra("com.ixmera.android.uiapptemplate.SwipToDissmissListViewActivity"))) {
            ArrayList<Item> items = new ArrayList<>();
            for (String title : getResources().getStringArray(R.array.media_titles)) {
                // items.size() is read before the add, so the titles get 0, 1, 2 and so on in
                // array order.
                items.add(new Item(items.size(), null, title, 0));
            }
            PlaylistAdapter adapter = new PlaylistAdapter(this, items);
            swipeAdapter = new SwipeDismissAdapter(adapter, new SwipeDismissPlaylistCallback(this, adapter));
        } else {
            ListViewAdapter adapter = new ListViewAdapter(this, AppUtils.getTravelItems());
            swipeAdapter = new SwipeDismissAdapter(adapter, new SwipeDismissListCallback(this, adapter));
        }
        // The wrapper is bound to this screen's ListView before setListAdapter hands it to the
        // list.
        swipeAdapter.setAbsListView(getListView());
        setListAdapter(swipeAdapter);
    }
}
