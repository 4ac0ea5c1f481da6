/*
 * Builds a DynamicListView in code with a SocialDragAdapter over AppUtils.getProfileItems and
 * hands long presses to DragAndDropSocialListener.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.os.Bundle;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import app.listeners.DragAndDropSocialListener;
import app.ui.adapters.SocialDragAdapter;
import app.ui.dialog.AppUtils;

/**
 * Template screen: people with their photos; a long press picks a row up and dropping it on another swaps the two.
 */
public class DragAndDropSocialActivity extends Activity {

    public DynamicListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new DynamicListView(this);
        listView.setAdapter(new SocialDragAdapter(this, AppUtils.getProfileItems()));
        // listView is public and set before the listener is created, so the listener can reach it
        // through the activity.
        listView.setOnItemLongClickListener(new DragAndDropSocialListener(this));
        setContentView(listView);
    }
}
