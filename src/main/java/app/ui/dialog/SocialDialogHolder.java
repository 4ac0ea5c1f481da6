/*
 * Keeps social login dialog state for a free layout and a premium layout that share one Dialog
 * instance. showSocialDialog loads the free layout, looks up its views and wires its buttons. The
 * premium listener loads the other layout, and that layout's free button calls back here.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmera.android.edu720v1.DialogSocialActivity;
import com.ixmera.android.edu720v1.R;

public class SocialDialogHolder {

    public DialogSocialActivity activity;
    public TextView freeButton;
    public TextView premiumButton;
    public TextView okButton;
    public TextView cancelButton;
    public TextView premiumOkButton;
    public TextView premiumCancelButton;
    public EditText usernameField;
    public EditText passwordField;
    public EditText premiumUsernameField;
    public EditText premiumPasswordField;
    public Dialog dialog;

    public SocialDialogHolder(DialogSocialActivity activity) {
        this.activity = activity;
    }

    public void showSocialDialog() {
        // The dialog is created once and then reused, so switching layouts keeps the same window.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.CustomDialogTheme);
        }
        // The content must be set before the lookups below, since findViewById searches only the
        // layout currently in place.
        dialog.setContentView(R.layout.dialog_social);
        dialog.show();
        premiumButton = dialog.findViewById(R.id.dialog_social_premium);
        okButton = dialog.findViewById(R.id.dialog_social_ok);
        cancelButton = dialog.findViewById(R.id.dialog_social_cancel);
        usernameField = dialog.findViewById(R.id.dialog_social_edit_username);
        passwordField = dialog.findViewById(R.id.dialog_social_edit_password);

        // The font is loaded from assets on every call and applied to both text fields.
        Typeface roboto = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");
        usernameField.setTypeface(roboto);
        passwordField.setTypeface(roboto);

        premiumButton.setOnClickListener(new SocialPremiumClickListener(this));
        okButton.setOnClickListener(new SocialOkListener(this));
        cancelButton.setOnClickListener(new SocialCancelListener(this));
    }

}
