/*
 * Builds a DynamicListView in code with a TravelDragAdapter over AppUtils.getTravelItems and hands
 * long presses to DragAndDropTravelListener.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.os.Bundle;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import app.listeners.DragAndDropTravelListener;
import app.ui.adapters.TravelDragAdapter;
import app.ui.dialog.AppUtils;

/**
 * Template screen: travel tours with their photos; a long press picks a row up and dropping it on another swaps the two.
 */
public class DragAndDropTravelActivity extends Activity {

    public DynamicListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new DynamicListView(this);
        listView.setAdapter(new TravelDragAdapter(this, AppUtils.getTravelItems()));
        listView.setOnItemLongClickListener(new DragAndDropTravelListener(this));
        // Only the adapter and the listener differ from the other drag-and-drop screens; the list
        // view is the whole content.
        setContentView(listView);
    }
}
