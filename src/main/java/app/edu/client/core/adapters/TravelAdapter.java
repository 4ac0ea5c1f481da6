/*
 * Builds on ItemRowsAdapter with showIcon always true, so travel rows show their icon too.
 */
package app.edu.client.core.adapters;

import android.content.Context;

import app.survey.model.Item;

import java.util.ArrayList;

/**
 * Rows of the parallax travel screen: picture, title and icon.
 */
public class TravelAdapter extends ItemRowsAdapter {

    public TravelAdapter(Context context, ArrayList<Item> items) {
        super(context, items, true);
    }
}
