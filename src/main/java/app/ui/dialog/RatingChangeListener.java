/*
 * Handles every rating bar change, whether from the user or from code, by showing the new value as
 * a toast on the holder's activity.
 */
package app.ui.dialog;

import android.widget.RatingBar;
import android.widget.Toast;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final RatingDialogHolder holder;

    public RatingChangeListener(RatingDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Toast.makeText(holder.activity, Float.toString(rating), Toast.LENGTH_SHORT).show();
    }

}
