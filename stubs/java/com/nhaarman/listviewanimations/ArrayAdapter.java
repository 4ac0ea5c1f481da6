// Stand-in for ListViewAnimations' ArrayAdapter (com.nhaarman.listviewanimations.ArrayAdapter).
package com.nhaarman.listviewanimations;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Only adds items; the library's ArrayAdapter also removes, inserts and swaps them.
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {

    private final List<T> items = new ArrayList<T>();

    /** Appends the item and notifies the list. */
    public boolean add(T item) {
        boolean added = items.add(item);
        notifyDataSetChanged();
        return added;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }
}
