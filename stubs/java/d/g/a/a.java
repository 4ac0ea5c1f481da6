// Stand-in for ListViewAnimations' ArrayAdapter (com.nhaarman.listviewanimations.ArrayAdapter) under its obfuscated name.
package d.g.a;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class a<T> extends BaseAdapter {

    private final List<T> items = new ArrayList<T>();

    /** add(T): appends the item and notifies the list. */
    public boolean a(T item) {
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
