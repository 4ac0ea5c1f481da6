// Stand-in for AppRatingDialog (com.stepstone.apprating.AppRatingDialog) and its Builder, on android.app.AlertDialog
// with a RatingBar and a comment field.
package com.stepstone.apprating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixmera.android.edu720v1.R;
import com.stepstone.apprating.listener.RatingDialogListener;

/** The created dialog; show() shows it. */
public class AppRatingDialog {

    private final Activity activity;

    private final Builder.Data data;

    AppRatingDialog(Activity activity, Builder.Data data) {
        this.activity = activity;
        this.data = data;
    }

    public void show() {
        // The activity must implement RatingDialogListener, or this cast throws
        // ClassCastException; the dialog is a plain AlertDialog, not the library's DialogFragment,
        // so it is not recreated after a configuration change.
        final RatingDialogListener listener = (RatingDialogListener) activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);

        TextView title = new TextView(activity);
        title.setId(R.id.rating_dialog_title);
        title.setText(data.title);
        title.setTextSize(20);
        if (data.titleTextColorResId != 0) title.setTextColor(activity.getColor(data.titleTextColorResId));
        layout.addView(title);

        TextView description = new TextView(activity);
        description.setId(R.id.rating_dialog_description);
        description.setText(data.description);
        if (data.descriptionTextColorResId != 0) description.setTextColor(activity.getColor(data.descriptionTextColorResId));
        layout.addView(description);

        final RatingBar stars = new RatingBar(activity);
        stars.setId(R.id.rating_dialog_stars);
        stars.setNumStars(data.stars);
        stars.setMax(data.stars);
        stars.setStepSize(1f);
        stars.setRating(data.rating);
        if (data.starColorResId != 0) stars.setProgressTintList(ColorStateList.valueOf(activity.getColor(data.starColorResId)));
        layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final EditText comment = new EditText(activity);
        comment.setId(R.id.rating_dialog_comment);
        comment.setHint(data.hint);
        if (data.commentTextColorResId != 0) comment.setTextColor(activity.getColor(data.commentTextColorResId));
        if (data.commentBackgroundColorResId != 0) comment.setBackgroundColor(activity.getColor(data.commentBackgroundColorResId));
        if (data.commentInputEnabled) layout.addView(comment);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(layout)
                .setCancelable(data.cancelable)
                .setPositiveButton(data.positive, (dialog, which) ->
                        listener.onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString()));
        if (data.negative != null) builder.setNegativeButton(data.negative, (dialog, which) -> listener.onNegativeButtonClicked());
        if (data.neutral != null) builder.setNeutralButton(data.neutral, (dialog, which) -> listener.onNeutralButtonClicked());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
        if (data.windowAnimationResId != 0) dialog.getWindow().getAttributes().windowAnimations = data.windowAnimationResId;
        dialog.show();
    }

    public static class Builder {

        /** The dialog's settings. */
        public final Data data = new Data();

        public Builder setCancelable(boolean cancelable) {
            data.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            data.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            data.positive = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            data.negative = text;
            return this;
        }

        public Builder setNeutralButtonText(String text) {
            data.neutral = text;
            return this;
        }

        public Builder setDefaultRating(int rating) {
            data.rating = rating;
            return this;
        }

        public Builder setNumberOfStars(int stars) {
            data.stars = stars;
            return this;
        }

        public Builder setTitle(String title) {
            data.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            data.description = description;
            return this;
        }

        public Builder setHint(String hint) {
            data.hint = hint;
            return this;
        }

        /** The activity receives the button clicks. */
        public AppRatingDialog create(Activity activity) {
            return new AppRatingDialog(activity, data);
        }

        public static class Data {
            public boolean commentInputEnabled;
            /** Colour resources; 0 leaves the default. */
            public int starColorResId, noteDescriptionTextColorResId, titleTextColorResId, descriptionTextColorResId;
            public int commentTextColorResId, commentBackgroundColorResId;
            /** Window animation style; 0 leaves the default. */
            public int windowAnimationResId;

            boolean cancelable = true, canceledOnTouchOutside = true;
            String positive, negative, neutral, title, description, hint;
            int rating, stars = 5;
        }
    }
}
