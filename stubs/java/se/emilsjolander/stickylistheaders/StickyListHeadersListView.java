// Stand-in for StickyListHeaders' StickyListHeadersListView: a plain ListView inside, with a header row before each new header id.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class StickyListHeadersListView extends FrameLayout {

    private final ListView list;

    private StickyListHeadersAdapter adapter;

    /** Per row: the item position, or -1 - position for the header before that item. */
    private final List<Integer> rows = new ArrayList<Integer>();

    private final Rows rowAdapter = new Rows();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildRows();
            rowAdapter.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            buildRows();
            rowAdapter.notifyDataSetInvalidated();
        }
    };

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        buildRows();
        list.setAdapter(adapter == null ? null : rowAdapter);
    }

    public StickyListHeadersAdapter getAdapter() {
        return adapter;
    }

    /** Scrolls so that the given item is at the top. */
    public void setSelection(int position) {
        // Only an item that opens a section has a header row (-1 - position), so any other
        // position finds -1 and scrolls to the top, while the library's setSelection shows that
        // item itself.
        list.setSelection(Math.max(0, rows.indexOf(-1 - position)));
    }

    /**
     * Headers are ordinary rows that scroll away, unlike the library, which pins the current
     * section's header at the top; for example, header ids 1, 1, 2 give rows -1, 0, 1, -3, 2.
     */
    private void buildRows() {
        rows.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                rows.add(-1 - i);
            }
            rows.add(i);
        }
    }

    /** The inner list's adapter: headers and items of the sticky adapter in one run. */
    private class Rows extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int row) {
            int position = rows.get(row);
            return position < 0 ? null : adapter.getItem(position);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int row) {
            int position = rows.get(row);
            return position < 0 ? adapter.getViewTypeCount() : adapter.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int row) {
            int position = rows.get(row);
            return position >= 0 && adapter.isEnabled(position);
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            int position = rows.get(row);
            return position < 0 ? adapter.getHeaderView(-1 - position, convertView, parent)
                    : adapter.getView(position, convertView, parent);
        }
    }
}
