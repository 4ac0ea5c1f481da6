/*
 * Shows AppUtils shop items in a ShopListAdapter wrapped by a SwipeDismissAdapter; the
 * SwipeDismissShopCallback and the public field share that one adapter instance.
 */
package com.ixmera.android.edu720v1;

import android.app.ListActivity;
import android.os.Bundle;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissAdapter;

import app.listeners.SwipeDismissShopCallback;
import app.ui.adapters.ShopListAdapter;
import app.ui.dialog.AppUtils;

/**
 * Template screen: shop items; a row swiped sideways leaves the list.
 */
public class SwipToDissmissShopActivity extends ListActivity {

    public ShopListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ShopListAdapter(this, AppUtils.getShopItems());
        // The wrapper, not the ShopListAdapter itself, becomes the list adapter, after being bound
        // to this screen's ListView.
        SwipeDismissAdapter swipeAdapter = new SwipeDismissAdapter(adapter, new SwipeDismissShopCallback(this, adapter));
        swipeAdapter.setAbsListView(getListView());
        setListAdapter(swipeAdapter);
    }
}
