/*
 * Closes the social dialog on click without reading the username or password fields.
 */
package app.ui.dialog;

import android.view.View;

public class SocialOkListener implements View.OnClickListener {

    public final SocialDialogHolder holder;

    public SocialOkListener(SocialDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }

}
