/*
 * Closes the info dialog on click, so the holder's dialog must be assigned before the button is
 * clicked.
 */
package app.ui.dialog;

import android.view.View;

public class UniversalInfoDismissListener implements View.OnClickListener {

    public final UniversalInfoDialogHolder holder;

    public UniversalInfoDismissListener(UniversalInfoDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }

}
