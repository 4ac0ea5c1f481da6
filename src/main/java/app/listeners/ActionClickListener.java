/*
 * Adapts an ActionCallback to a dialog button listener, ignoring which button fired.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * Runs its callback, when there is one, on a dialog button.
 */
public class ActionClickListener implements DialogInterface.OnClickListener {
    public final ActionCallback callback;

    public ActionClickListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null callback is allowed; the click then does nothing here.
        if (callback != null) {
            callback.onAction();
        }
    }
}
