/*
 * Reuses ItemRowsAdapter's row binding unchanged and leaves the icon choice to its caller, adding
 * no behaviour of its own.
 */
package app.edu.client.core.adapters;

import android.content.Context;

import app.survey.model.Item;

import java.util.ArrayList;

/**
 * Rows under the Ken Burns header: picture and title, and the icon when showIcon is set.
 */
public class KenBurnsAdapter extends ItemRowsAdapter {

    public KenBurnsAdapter(Context context, ArrayList<Item> items, boolean showIcon) {
        super(context, items, showIcon);
    }
}
