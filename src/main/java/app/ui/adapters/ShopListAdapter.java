/*
 * Behaves exactly like MediaListAdapter, including swapItems, under its own type for the shop
 * screens.
 */
package app.ui.adapters;

import android.content.Context;

import app.survey.model.Item;

import java.util.ArrayList;

/**
 * Rows of shop items. Rows can be swapped by dragging and removed by swiping.
 */
public class ShopListAdapter extends MediaListAdapter {

    public ShopListAdapter(Context context, ArrayList<Item> items) {
        super(context, items);
    }
}
