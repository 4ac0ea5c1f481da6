/*
 * On click, shows a toast with the current rating and comment text read from the holder's views,
 * for example "Rate: 3.5 with comment: ok". Nothing is sent or stored here.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.Toast;

import text.TextHelper;

public class RatingSubmitClickListener implements View.OnClickListener {

    public final RatingDialogHolder holder;

    public RatingSubmitClickListener(RatingDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(holder.activity, TextHelper.newBuilder("Rate: ").append(Float.toString(holder.ratingBar.getRating())).append(" with comment: ").append(holder.commentField.getText()).toString(), Toast.LENGTH_SHORT).show();
    }

}
