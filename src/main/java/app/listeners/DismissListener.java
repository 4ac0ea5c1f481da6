/*
 * Button listener that dismisses its dialog whichever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * Closes the dialog.
 */
public class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
