package app.ui.dialog;

import android.view.View;

/**
 * holder.dialog must exist, which showSocialDialog guarantees.
 */
public class SocialPremiumDismissListener implements View.OnClickListener {

    public final SocialDialogHolder holder;

    public SocialPremiumDismissListener(SocialDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }

}
