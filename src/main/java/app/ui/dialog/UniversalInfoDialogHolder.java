/*
 * Keeps the host activity, the info dialog and its message view so the dismiss listener can reach
 * the dialog. The constructor sets only the activity.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.widget.TextView;

import com.ixmera.android.edu720v1.DialogUniversalInfoActivity;

public class UniversalInfoDialogHolder {

    public DialogUniversalInfoActivity activity;
    public Dialog dialog;
    public TextView messageView;

    public UniversalInfoDialogHolder(DialogUniversalInfoActivity activity) {
        this.activity = activity;
    }

}
