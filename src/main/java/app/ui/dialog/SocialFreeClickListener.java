/*
 * On click, switches the shared social dialog back to the free layout by rebuilding it through the
 * holder.
 */
package app.ui.dialog;

import android.view.View;

public class SocialFreeClickListener implements View.OnClickListener {

    public final SocialDialogHolder holder;

    public SocialFreeClickListener(SocialDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.showSocialDialog();
    }

}
