/*
 * Starts dragging the row the user long-presses in the activity's listView, using that row's
 * adapter position.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ixmera.android.edu720v1.DragAndDropTravelActivity;

public class DragAndDropTravelListener implements AdapterView.OnItemLongClickListener {
    public final DragAndDropTravelActivity activity;

    public DragAndDropTravelListener(DragAndDropTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.listView.startDragging(position);
        // Returning true marks the long click as consumed, so no other handling of this press
        // follows.
        return true;
    }
}
