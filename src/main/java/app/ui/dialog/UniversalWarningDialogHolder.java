/*
 * Keeps the host activity, the warning dialog and its title and message views for the close and
 * dismiss listeners. The constructor sets only the activity.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.widget.TextView;

import com.ixmera.android.edu720v1.DialogUniversalWarningActivity;

public class UniversalWarningDialogHolder {

    public DialogUniversalWarningActivity activity;
    public Dialog dialog;
    public TextView titleView;
    public TextView messageView;

    public UniversalWarningDialogHolder(DialogUniversalWarningActivity activity) {
        this.activity = activity;
    }

}
