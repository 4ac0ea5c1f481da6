/*
 * Long-press handler for a list in ListViewsActivity that passes the pressed row's position to the
 * activity's adapter.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ixmera.android.edu720v1.ListViewsActivity;

public class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
  public final ListViewsActivity activity;

  public ListItemLongClickListener(ListViewsActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onItemLongClick(AdapterView<?> parent, final View view, int position,
      long id) {
    activity.adapter.handleLongClick(position);
    // Returning true marks the long press as consumed, so no ordinary item click follows it.
    return true;
  }
}
