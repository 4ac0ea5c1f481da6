/*
 * Closes the travel dialog on click and leaves currentIndex unchanged, so the holder keeps its
 * position.
 */
package app.ui.dialog;

import android.view.View;

public class TravelDismissListener implements View.OnClickListener {

    public final TravelDialogHolder holder;

    public TravelDismissListener(TravelDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }

}
