/*
 * Closes the shop dialog on click, so the holder's dialog field must be set first.
 */
package app.ui.dialog;

import android.view.View;

public class ShopDismissListener implements View.OnClickListener {

    public final ShopDialogHolder holder;

    public ShopDismissListener(ShopDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }

}
