/*
 * Same setup as the media screen, but the rows are AppUtils.getShopItems in a ShopListAdapter,
 * whose swapItems reorders that list.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.os.Bundle;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import app.listeners.DragAndDropShopListener;
import app.ui.adapters.ShopListAdapter;
import app.ui.dialog.AppUtils;

/**
 * Template screen: shop items; a long press picks a row up and dropping it on another swaps the two.
 */
public class DragAndDropShopActivity extends Activity {

    public DynamicListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new DynamicListView(this);
        listView.setAdapter(new ShopListAdapter(this, AppUtils.getShopItems()));
        listView.setOnItemLongClickListener(new DragAndDropShopListener(this));
        // The list is built in code, so setContentView takes the list view itself and no layout
        // file is used.
        setContentView(listView);
    }
}
