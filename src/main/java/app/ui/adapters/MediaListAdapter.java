/*
 * Adds swapping to the base title list; the drag-and-drop list view calls swapItems as a dragged
 * row passes another.
 */
package app.ui.adapters;

import android.content.Context;

import app.survey.model.Item;

import com.nhaarman.listviewanimations.util.Swappable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Rows of media titles. Rows can be swapped by dragging and removed by swiping.
 */
public class MediaListAdapter extends ListViewAdapter implements Swappable {

    public MediaListAdapter(Context context, ArrayList<Item> items) {
        super(context, items);
    }

    @Override
    public void swapItems(int oldPosition, int newPosition) {
        // Swaps entries in the shared items list itself; an index outside 0 to size minus 1 throws
        // IndexOutOfBoundsException.
        Collections.swap(items, oldPosition, newPosition);
    }
}
