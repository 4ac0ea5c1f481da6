/*
 * The constructor creates the ListView but adds it only in onFinishInflate. There it first moves
 * the inflated first child into the list as its header, so that child must come from the layout's
 * XML. The list's touches reach onTouch, which measures how far the finger has moved down since
 * the list was at its top and scales zoomView from its top edge. Returning false in every other
 * case leaves scrolling to the list.
 */
package com.ixmera.android.edu720v1.view.pzv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose header is the view given as this layout's child. Pulling down while the list is at
 * its top zooms the header's first child (its picture); letting go zooms it back.
 */
public class PullToZoomListViewEx extends LinearLayout implements View.OnTouchListener {

    private final ListView listView;
    private View zoomView;
    /**
     * -1 means no pull is being tracked.
     */
    private float startY = -1;

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        listView.setOnTouchListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View header = getChildAt(0);
        if (header != null) {
            removeView(header);
            listView.addHeaderView(header);
            // A header that is a group zooms only its first child; any other header zooms as a
            // whole.
            zoomView = header instanceof ViewGroup ? ((ViewGroup) header).getChildAt(0) : header;
        }
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (zoomView == null) {
            return false;
        }
        // The list counts as at its top when it is empty or its first row shows with its top not
        // above the list edge.
        boolean atTop = listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture started mid-list begins tracking on the first move that finds the list
                // at its top.
                startY = atTop ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0 && atTop) {
                    startY = event.getY();
                }
                float pulled = startY < 0 ? 0 : event.getY() - startY;
                if (pulled > 0 && zoomView.getHeight() > 0) {
                    // Example: pulling 150 pixels on a 300-pixel picture gives 1 + 150 / 300 / 2 =
                    // 1.25.
                    float scale = 1f + pulled / zoomView.getHeight() / 2f;
                    zoomView.setPivotY(0);
                    zoomView.setScaleX(scale);
                    zoomView.setScaleY(scale);
                    // Consuming the move keeps the list from scrolling while the picture zooms.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                // On every release or cancel, zoomed or not, the picture eases back to its own
                // size over 200 ms.
                zoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                break;
        }
        return false;
    }
}
