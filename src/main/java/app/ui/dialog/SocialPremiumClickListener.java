/*
 * On click, switches the holder's shared dialog to the premium layout, following the same steps as
 * the holder's free layout setup. It creates the dialog only if none exists, replaces its content,
 * then looks up and wires the premium views.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;

import com.ixmera.android.edu720v1.R;

public class SocialPremiumClickListener implements View.OnClickListener {

    public final SocialDialogHolder holder;

    public SocialPremiumClickListener(SocialDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.dialog == null) {
            holder.dialog = new Dialog(holder.activity, R.style.CustomDialogTheme);
        }
        // The layout must be in place before the lookups below, because they find views only in
        // the current content.
        holder.dialog.setContentView(R.layout.dialog_social_premium);
        holder.dialog.show();
        holder.freeButton = holder.dialog.findViewById(R.id.dialog_social_premium_free);
        holder.premiumOkButton = holder.dialog.findViewById(R.id.dialog_social_premium_ok);
        holder.premiumCancelButton = holder.dialog.findViewById(R.id.dialog_social_premium_cancel);
        holder.premiumUsernameField = holder.dialog.findViewById(R.id.dialog_social_premium_edit_username);
        holder.premiumPasswordField = holder.dialog.findViewById(R.id.dialog_social_premium_edit_password);

        Typeface roboto = Typeface.createFromAsset(holder.activity.getAssets(), "fonts/Roboto-Light.ttf");
        holder.premiumUsernameField.setTypeface(roboto);
        holder.premiumPasswordField.setTypeface(roboto);

        // The free button leads back to the free layout through the holder, so users can switch
        // between the two layouts repeatedly.
        holder.freeButton.setOnClickListener(new SocialFreeClickListener(holder));
        holder.premiumOkButton.setOnClickListener(new SocialPremiumOkListener(holder));
        holder.premiumCancelButton.setOnClickListener(new SocialPremiumCancelListener(holder));
    }

}
