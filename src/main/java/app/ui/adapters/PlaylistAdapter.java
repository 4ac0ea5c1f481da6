/*
 * Adds nothing to ListViewAdapter: it gives the playlist rows their own type while reusing the
 * base class's title rows and ids.
 */
package app.ui.adapters;

import android.content.Context;

import app.survey.model.Item;

import java.util.ArrayList;

/**
 * Rows of a playlist for the swipe-to-dismiss list; the dismiss callback removes rows from items.
 */
public class PlaylistAdapter extends ListViewAdapter {

    public PlaylistAdapter(Context context, ArrayList<Item> items) {
        super(context, items);
    }
}
