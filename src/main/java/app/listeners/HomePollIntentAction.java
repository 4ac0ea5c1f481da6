/*
 * Opens the video questions screen in poll mode for the poll map given at construction, from the
 * home activity.
 */
package app.listeners;

import android.content.Intent;

import com.google.gson.internal.LinkedTreeMap;
import com.ixmera.android.edu720v1.HomeActivity;
import com.ixmera.android.edu720v1.VideoQuestionsActivity;

public class HomePollIntentAction implements ActionCallback {
    public final HomeActivity activity;
    public final LinkedTreeMap poll;

    public HomePollIntentAction(HomeActivity activity, LinkedTreeMap poll) {
        this.activity = activity;
        this.poll = poll;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(this.activity, VideoQuestionsActivity.class);

        // The flag tells the questions screen it is showing a poll. The Gson map travels through
        // the Serializable putExtra overload.
        intent.putExtra("isPoll", true);
        intent.putExtra("poll", poll);

        // Any progress dialog the home activity still holds is closed before leaving; a null
        // dialog is skipped.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }

        this.activity.startActivity(intent);
    }
}
