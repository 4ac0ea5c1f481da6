/*
 * Keeps the rating dialog's views and host activity together so the rating listeners can reach
 * them. The constructor sets only the activity, so each view must be assigned before a listener
 * reads it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixmera.android.edu720v1.DialogMediaActivity;

public class RatingDialogHolder {

    public DialogMediaActivity activity;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;
    public RatingBar ratingBar;
    public EditText commentField;
    public Dialog dialog;

    public RatingDialogHolder(DialogMediaActivity activity) {
        this.activity = activity;
    }

}
