// Stand-in for AppRatingDialog's Builder under its obfuscated name, on android.app.AlertDialog with a RatingBar and a comment field.
package d.a.a.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixmera.android.edu720v1.R;

public class a {

    /** The dialog's settings. */
    public final a_2 k = new a_2();

    /** setCancelable. */
    public a c(boolean cancelable) {
        k.cancelable = cancelable;
        return this;
    }

    /** setCanceledOnTouchOutside. */
    public a d(boolean canceledOnTouchOutside) {
        k.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /** setPositiveButtonText. */
    public a l(String text) {
        k.positive = text;
        return this;
    }

    /** setNegativeButtonText. */
    public a i(String text) {
        k.negative = text;
        return this;
    }

    /** setNeutralButtonText. */
    public a j(String text) {
        k.neutral = text;
        return this;
    }

    /** setDefaultRating. */
    public a e(int rating) {
        k.rating = rating;
        return this;
    }

    /** setNumberOfStars. */
    public a k(int stars) {
        k.stars = stars;
        return this;
    }

    /** setTitle. */
    public a m(String title) {
        k.title = title;
        return this;
    }

    /** setDescription. */
    public a g(String description) {
        k.description = description;
        return this;
    }

    /** setHint. */
    public a h(String hint) {
        k.hint = hint;
        return this;
    }

    /** create: the activity receives the button clicks. */
    public b a(Activity activity) {
        return new b(activity, k);
    }

    /** Builder.Data. */
    public static class a_2 {
        /** Comment input enabled. */
        public boolean t;
        /** Colours: stars, note descriptions, title, description. */
        public int u, v, w, x;
        /** Colours: comment text, comment background. */
        public int z, A;
        /** Window animation style. */
        public int B;

        boolean cancelable = true, canceledOnTouchOutside = true;
        String positive, negative, neutral, title, description, hint;
        int rating, stars = 5;
    }

    /** The created dialog; a() shows it. */
    public static class b {

        private final Activity activity;

        private final a_2 data;

        b(Activity activity, a_2 data) {
            this.activity = activity;
            this.data = data;
        }

        /** show. */
        public void a() {
            final d.a.a.l.b listener = (d.a.a.l.b) activity;
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, 0);

            TextView title = new TextView(activity);
            title.setId(R.id.rating_dialog_title);
            title.setText(data.title);
            title.setTextSize(20);
            if (data.w != 0) title.setTextColor(activity.getColor(data.w));
            layout.addView(title);

            TextView description = new TextView(activity);
            description.setId(R.id.rating_dialog_description);
            description.setText(data.description);
            if (data.x != 0) description.setTextColor(activity.getColor(data.x));
            layout.addView(description);

            final RatingBar stars = new RatingBar(activity);
            stars.setId(R.id.rating_dialog_stars);
            stars.setNumStars(data.stars);
            stars.setMax(data.stars);
            stars.setStepSize(1f);
            stars.setRating(data.rating);
            if (data.u != 0) stars.setProgressTintList(ColorStateList.valueOf(activity.getColor(data.u)));
            layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            final EditText comment = new EditText(activity);
            comment.setId(R.id.rating_dialog_comment);
            comment.setHint(data.hint);
            if (data.z != 0) comment.setTextColor(activity.getColor(data.z));
            if (data.A != 0) comment.setBackgroundColor(activity.getColor(data.A));
            if (data.t) layout.addView(comment);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(layout)
                    .setCancelable(data.cancelable)
                    .setPositiveButton(data.positive, (dialog, which) ->
                            listener.p((int) stars.getRating(), comment.getText().toString()));
            if (data.negative != null) builder.setNegativeButton(data.negative, (dialog, which) -> listener.e());
            if (data.neutral != null) builder.setNeutralButton(data.neutral, (dialog, which) -> listener.y());
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
            if (data.B != 0) dialog.getWindow().getAttributes().windowAnimations = data.B;
            dialog.show();
        }
    }
}
