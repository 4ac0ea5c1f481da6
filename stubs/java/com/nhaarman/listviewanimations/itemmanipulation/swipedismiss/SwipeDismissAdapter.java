// Stand-in for ListViewAnimations' SwipeDismissAdapter: once bound to a list with setAbsListView, a row dragged
// sideways by more than a third of the list's width goes to the dismiss callback and the list is redrawn.
package com.nhaarman.listviewanimations.itemmanipulation.swipedismiss;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;

public class SwipeDismissAdapter extends BaseAdapterDecorator implements View.OnTouchListener {
    private final OnDismissCallback callback;
    private View row;
    private int position;
    private float downX;

    public SwipeDismissAdapter(BaseAdapter adapter, OnDismissCallback callback) {
        super(adapter);
        this.callback = callback;
    }

    @Override
    public void setAbsListView(AbsListView listView) {
        super.setAbsListView(listView);
        listView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                position = listView.pointToPosition((int) downX, (int) event.getY());
                row = position == AdapterView.INVALID_POSITION ? null
                        : listView.getChildAt(position - listView.getFirstVisiblePosition());
                return false;
            case MotionEvent.ACTION_MOVE:
                if (row != null) row.setTranslationX(event.getX() - downX);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (row == null) return false;
                row.setTranslationX(0);
                row = null;
                // Only the drag distance decides here, and the row snaps back without animation,
                // while the library also dismisses on a fast fling and animates the row out.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getX() - downX) > listView.getWidth() / 3f) {
                    // The list gets a cancel instead of the up, so the swipe is not also a tap.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                    callback.onDismiss(listView, new int[] {position});
                    notifyDataSetChanged();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
