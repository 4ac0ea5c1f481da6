/*
 * Passes showIcon as true to ItemRowsAdapter, so each shop row always shows its icon.
 */
package app.edu.client.core.adapters;

import android.content.Context;

import app.survey.model.Item;

import java.util.ArrayList;

/**
 * Rows of the parallax shop screen: picture, title and icon.
 */
public class ShopAdapter extends ItemRowsAdapter {

    public ShopAdapter(Context context, ArrayList<Item> items) {
        super(context, items, true);
    }
}
