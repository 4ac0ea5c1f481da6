/*
 * Keeps the shop dialog's views and acts as the click listener for its four checkbox-style text
 * views. Each click toggles that view's text between the empty and full check icon strings by
 * comparing the current text with the empty icon resource. Clicks on views with other ids are
 * ignored. All four text views must be assigned before they can be clicked.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ixmera.android.edu720v1.DialogShopActivity;
import com.ixmera.android.edu720v1.R;

public class ShopDialogHolder implements View.OnClickListener {

    public DialogShopActivity activity;
    public TextView headerView;
    public TextView checkBox1;
    public TextView checkBox2;
    public TextView checkBox3;
    public TextView checkBox4;
    public Dialog dialog;

    public ShopDialogHolder(DialogShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TextView check;
        String content;

        // The clicked view's id selects which of the four text views to toggle, and all four cases
        // follow the same rule.
        switch (view.getId()) {
            case R.id.dialog_shop_check1:
                // Text that equals the empty icon becomes the full icon. Any other text becomes
                // the empty icon, including the full icon or unexpected text, so a view showing
                // unrelated text turns empty on its first click.
                if (checkBox1.getText().toString().equals(activity.getString(R.string.material_icon_check_empty))) {
                    check = checkBox1;
                    content = activity.getString(R.string.material_icon_checked_full);
                } else {
                    check = checkBox1;
                    content = activity.getString(R.string.material_icon_check_empty);
                }
                break;
            case R.id.dialog_shop_check2:
                if (checkBox2.getText().toString().equals(activity.getString(R.string.material_icon_check_empty))) {
                    check = checkBox2;
                    content = activity.getString(R.string.material_icon_checked_full);
                } else {
                    check = checkBox2;
                    content = activity.getString(R.string.material_icon_check_empty);
                }
                break;
            case R.id.dialog_shop_check3:
                if (checkBox3.getText().toString().equals(activity.getString(R.string.material_icon_check_empty))) {
                    check = checkBox3;
                    content = activity.getString(R.string.material_icon_checked_full);
                } else {
                    check = checkBox3;
                    content = activity.getString(R.string.material_icon_check_empty);
                }
                break;
            case R.id.dialog_shop_check4:
                if (checkBox4.getText().toString().equals(activity.getString(R.string.material_icon_check_empty))) {
                    check = checkBox4;
                    content = activity.getString(R.string.material_icon_checked_full);
                } else {
                    check = checkBox4;
                    content = activity.getString(R.string.material_icon_check_empty);
                }
                break;
            default:
                // Returning here ensures that setText below runs only after a text view has been
                // chosen.
                return;
        }

        check.setText(content);
    }

}
