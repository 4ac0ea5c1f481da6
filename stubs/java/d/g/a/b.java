// Stand-in for ListViewAnimations' BaseAdapterDecorator under its obfuscated name: shows the rows of the adapter it wraps.
package d.g.a;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class b extends BaseAdapter {

    /** The decorated adapter. */
    public final BaseAdapter k;

    protected AbsListView listView;

    public b(BaseAdapter decorated) {
        k = decorated;
        // Changes of the decorated adapter reach the list through this one.
        k.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** setAbsListView. */
    public void b(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return k.getCount();
    }

    @Override
    public Object getItem(int position) {
        return k.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return k.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return k.getView(position, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return k.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return k.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return k.isEnabled(position);
    }

    @Override
    public int getViewTypeCount() {
        return k.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return k.getItemViewType(position);
    }
}
