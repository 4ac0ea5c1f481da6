/*
 * Closes the social dialog from its premium OK button through the shared holder, so it acts on
 * whichever dialog the holder has at click time.
 */
package app.ui.dialog;

import android.view.View;

/**
 * holder.dialog must exist before the first click.
 */
public class SocialPremiumOkListener implements View.OnClickListener {

    public final SocialDialogHolder holder;

    public SocialPremiumOkListener(SocialDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }

}
