/*
 * Base list adapter over an ArrayList of Item. Each row is a one-line text view showing the item's
 * title, and row ids are the items' ids. Subclasses reuse items, context and inflater directly.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.survey.model.Item;

import java.util.ArrayList;

/**
 * Rows of item titles for the swipe-to-dismiss list; the dismiss callback removes rows from items.
 */
public class ListViewAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, so removals or swaps made on it appear once the list view is
     * told the data changed.
     */
    public ArrayList<Item> items;

    public Context context;
    public LayoutInflater inflater;

    public ListViewAdapter(Context context, ArrayList<Item> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is replaced, so convertView must come from
        // this same one-line layout.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(items.get(position).title);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from Item.id, so they are stable only while no two items share an id.
        return true;
    }
}
