/*
 * Closes the rating dialog on click, so the holder's dialog field must already be set.
 */
package app.ui.dialog;

import android.view.View;

public class RatingDismissListener implements View.OnClickListener {

    public final RatingDialogHolder holder;

    public RatingDismissListener(RatingDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }

}
