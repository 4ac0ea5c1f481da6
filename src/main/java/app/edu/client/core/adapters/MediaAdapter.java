/*
 * Fixes showIcon to true on the shared row adapter, so every row shows the icon glyph as well.
 */
package app.edu.client.core.adapters;

import android.content.Context;

import app.survey.model.Item;

import java.util.ArrayList;

/**
 * Rows of the parallax media screen: picture, title and icon.
 */
public class MediaAdapter extends ItemRowsAdapter {

    public MediaAdapter(Context context, ArrayList<Item> items) {
        super(context, items, true);
    }
}
