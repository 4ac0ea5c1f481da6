/*
 * Starts dragging the row the user long-presses in the activity's listView, using that row's
 * adapter position.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ixmera.android.edu720v1.DragAndDropMediaActivity;

public class DragAndDropMediaListener implements AdapterView.OnItemLongClickListener {
    public final DragAndDropMediaActivity activity;

    public DragAndDropMediaListener(DragAndDropMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.listView.startDragging(position);
        // Returning true marks the long click as consumed, so no other handling of this press
        // follows.
        return true;
    }
}
