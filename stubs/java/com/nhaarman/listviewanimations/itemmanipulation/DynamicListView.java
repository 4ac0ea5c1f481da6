// Stand-in for ListViewAnimations' DynamicListView: a ListView whose dragged row swaps places with the rows it is moved over.
package com.nhaarman.listviewanimations.itemmanipulation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;
import com.nhaarman.listviewanimations.util.Swappable;

public class DynamicListView extends ListView {

    private int dragPosition = AdapterView.INVALID_POSITION;

    public DynamicListView(Context context) {
        super(context);
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The row at this position follows the touch until it is lifted. */
    public void startDragging(int position) {
        dragPosition = position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // The row swaps as soon as the touch is over another row, with no floating copy of the
            // row drawn and no scrolling near the list's edges, both of which the library's drag
            // does.
            int target = pointToPosition((int) event.getX(), (int) event.getY());
            if (target != AdapterView.INVALID_POSITION && target != dragPosition) {
                swap(dragPosition, target);
                dragPosition = target;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragPosition = AdapterView.INVALID_POSITION;
        }
        return true;
    }

    /** Swaps through the Swappable adapter, looking inside the decorators. */
    private void swap(int from, int to) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        ListAdapter inner = adapter;
        while (!(inner instanceof Swappable) && inner instanceof BaseAdapterDecorator) {
            inner = ((BaseAdapterDecorator) inner).mDecoratedBaseAdapter;
        }
        if (inner instanceof Swappable) {
            ((Swappable) inner).swapItems(from - getHeaderViewsCount(), to - getHeaderViewsCount());
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
    }
}
