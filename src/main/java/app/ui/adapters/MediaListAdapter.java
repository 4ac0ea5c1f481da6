package app.ui.adapters;

import android.content.Context;

import app.survey.model.Item;

import d.g.a.e.f_2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Rows of media titles. Rows can be swapped by dragging and removed by swiping.
 */
public class MediaListAdapter extends ListViewAdapter implements f_2 {

    public MediaListAdapter(Context context, ArrayList<Item> items) {
        super(context, items);
    }

    @Override
    public void c(int oldPosition, int newPosition) {
        Collections.swap(items, oldPosition, newPosition);
    }
}
