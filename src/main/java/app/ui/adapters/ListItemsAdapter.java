/*
 * Adds a long-press handler to ListViewAdapter; rows, ids and views all come from the base class,
 * which supplies the shared items list and the context.
 */
package app.ui.adapters;

import android.content.Context;
import android.widget.Toast;

import com.ixmera.android.edu720v1.R;

import app.survey.model.Item;

import java.util.ArrayList;

/**
 * Rows of the list-views demo: swiped rows leave items, a long press is answered with a toast.
 */
public class ListItemsAdapter extends ListViewAdapter {

    public ListItemsAdapter(Context context, ArrayList<Item> items) {
        super(context, items);
    }

    /**
     * Answers a long press on a row with a toast naming its item.
     */
    public void handleLongClick(int position) {
        // position must be a valid index into items; the item's title fills the format argument of
        // the string resource.
        Toast.makeText(context, context.getString(R.string.list_item_long_pressed, items.get(position).title),
                Toast.LENGTH_SHORT).show();
    }
}
