/*
 * Closes the warning dialog on click and behaves like the close listener for the same holder, so
 * either one can be attached.
 */
package app.ui.dialog;

import android.view.View;

public class UniversalWarningDismissListener implements View.OnClickListener {

    public final UniversalWarningDialogHolder holder;

    public UniversalWarningDismissListener(UniversalWarningDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }

}
