/*
 * Builds a DynamicListView in code, fills it from the media titles resource through a
 * MediaListAdapter, and hands long presses to DragAndDropMediaListener.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.os.Bundle;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import app.listeners.DragAndDropMediaListener;
import app.survey.model.Item;
import app.ui.adapters.MediaListAdapter;

import java.util.ArrayList;

/**
 * Template screen: media titles; a long press picks a row up and dropping it on another swaps the two.
 */
public class DragAndDropMediaActivity extends Activity {

    public DynamicListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new DynamicListView(this);
        ArrayList<Item> items = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.media_titles)) {
            // Reading items.size() before the add gives ids 0, 1, 2 and so on in array order, so
            // each id is unique as hasStableIds needs; three titles get ids 0, 1 and 2.
            items.add(new Item(items.size(), null, title, 0));
        }
        listView.setAdapter(new MediaListAdapter(this, items));
        listView.setOnItemLongClickListener(new DragAndDropMediaListener(this));
        setContentView(listView);
    }
}
