/*
 * Closes the warning dialog on click, which is exactly what the separate dismiss listener for the
 * same holder does.
 */
package app.ui.dialog;

import android.view.View;

public class UniversalWarningCloseListener implements View.OnClickListener {

    public final UniversalWarningDialogHolder holder;

    public UniversalWarningCloseListener(UniversalWarningDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }

}
