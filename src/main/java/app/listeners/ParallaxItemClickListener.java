/*
 * Shows a short toast with the text of the list item that was tapped, taken from the adapter's
 * item at that position through toString.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixmera.android.edu720v1.ParallaxKenBurnsActivity;

public class ParallaxItemClickListener implements AdapterView.OnItemClickListener {
    public final ParallaxKenBurnsActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(activity, activity.listView.getAdapter().getItem(position).toString(), Toast.LENGTH_SHORT).show();
    }

    public ParallaxItemClickListener(ParallaxKenBurnsActivity activity) {
        this.activity = activity;
    }

}
