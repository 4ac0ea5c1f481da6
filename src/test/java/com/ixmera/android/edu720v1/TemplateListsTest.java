/*
 * Robolectric tests for the list demo screens, driven by synthetic touches from the private
 * helpers. touch sends one MotionEvent, longPress holds a press past the long-press delay, and
 * swipe drags a row almost the full width of the list. Rows are addressed as on-screen child
 * views, so positions count from the first visible row. After each gesture the main looper is
 * idled, so that animations and posted callbacks finish before the assertions read the list.
 */
package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;

import app.ui.dialog.ImageOptions;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplateListsTest {

    @Test
    public void rowDraggedOntoAnotherSwapsWithIt() {
        ListView list = Robolectric.buildActivity(DragAndDropShopActivity.class).setup().get().listView;
        // The drag starts with a long press on the first row. The move and the release then both
        // land at the vertical center of the second row.
        longPress(list, list.getChildAt(0));
        View target = list.getChildAt(1);
        touch(list, MotionEvent.ACTION_MOVE, 10, target.getTop() + target.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, 10, target.getTop() + target.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        // After the drop, the adapter's item 0 and the visible second row hold each other's former
        // texts.
        assertEquals("Black Sweater", list.getItemAtPosition(0).toString());
        assertEquals("Black Shirt", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void swipedRowLeavesTheList() {
        SwipToDissmissShopActivity activity = Robolectric.buildActivity(SwipToDissmissShopActivity.class).setup().get();
        ListView list = activity.getListView();
        swipe(list, 1);
        // Swiping child 1 removes its item, which leaves 6 in the list.
        assertEquals(6, list.getCount());
        assertEquals("Shirt", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void swipedRowIsReportedByEachScreensOwnAdapter() {
        // SwipToDissmissListViewActivity is built twice, once without this extra and once with it,
        // so both of its variants are swiped.
        Intent playlist = new Intent().putExtra("com.ixmera.android.uiapptemplate.SwipToDissmissListViewActivity", "Playlist");
        for (ListActivity activity : new ListActivity[] {
                Robolectric.buildActivity(SwipToDissmissListViewActivity.class).setup().get(),
                Robolectric.buildActivity(SwipToDissmissListViewActivity.class, playlist).setup().get(),
                Robolectric.buildActivity(SwipToDissmissMediaActivity.class).setup().get(),
                Robolectric.buildActivity(SwipToDissmissShopActivity.class).setup().get(),
                Robolectric.buildActivity(ListViewsActivity.class).setup().get()}) {
            // A one-element array lets the anonymous observer set a flag that the loop can read
            // afterwards, because captured locals must be effectively final.
            boolean[] changed = {false};
            ((BaseAdapterDecorator) activity.getListAdapter()).mDecoratedBaseAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    changed[0] = true;
                }
            });
            swipe(activity.getListView(), 1);
            // The local class name is the failure message, so a failure names the screen that did
            // not report the change.
            assertTrue(activity.getLocalClassName(), changed[0]);
        }
    }

    @Test
    public void roundedImageReportsToTheCallersListener() {
        boolean[] done = {false};
        // A null URI is passed. done is checked with no idling, so the listener must hear
        // completion before displayRoundedImage returns.
        ImageOptions.displayRoundedImage(new ImageView(RuntimeEnvironment.getApplication()), null, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String uri, View view, Bitmap image) {
                done[0] = true;
            }
        });
        assertTrue(done[0]);
    }

    @Test
    public void longPressOnAListViewsRowIsAnswered() {
        ListView list = Robolectric.buildActivity(ListViewsActivity.class).setup().get().getListView();
        longPress(list, list.getChildAt(2));
        assertEquals("Long pressed: Abigail Ross", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expandableListOpensAndClosesAGroup() {
        ExpandableListView list = Robolectric.buildActivity(ExpandableTravelListViewActivity.class).setup().get()
                .getExpandableListView();
        int rows = list.getCount();
        // Clicking group 0's row expands it, which adds one flat row for its child.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(list.isGroupExpanded(0));
        assertEquals(rows + 1, list.getCount());
        // The child row's view is read only after idling, so that layout has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Two hours past the old monuments", ((TextView) list.getChildAt(1)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(list.isGroupExpanded(0));
    }

    private static void longPress(View list, View row) {
        // No ACTION_UP is sent. Advancing the main looper's clock by the tap timeout plus the
        // long-press timeout is what fires the view's long-press callback.
        touch(list, MotionEvent.ACTION_DOWN, 10, row.getTop() + row.getHeight() / 2f);
        shadowOf(Looper.getMainLooper())
                .idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
    }

    private static void swipe(ListView list, int position) {
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        // The swipe moves from x = 10 through the middle to 10 pixels short of the right edge, all
        // at the row's center height.
        touch(list, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 10, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same instant, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events from MotionEvent.obtain come from a pool, so each one is recycled after dispatch.
        event.recycle();
    }
}
