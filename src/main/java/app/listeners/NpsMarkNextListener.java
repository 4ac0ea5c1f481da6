/*
 * Moves from the NPS mark screen to the comment screen once a mark is chosen, forwarding the
 * survey, the mark and any comment the mark screen received.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixmera.android.edu720v1.NpsCommentActivity;
import com.ixmera.android.edu720v1.NpsMarkActivity;
import com.ixmera.android.edu720v1.R;

import app.ui.dialog.AppUtils;

public class NpsMarkNextListener implements View.OnClickListener {
    public final NpsMarkActivity activity;

    @Override
    public void onClick(View view) {
        // A currentMark of -1 means no mark has been picked yet, so a warning is shown and nothing
        // is opened.
        if (activity.currentMark == -1) {
            AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), this.activity.getResources().getString(R.string.nps_mark_required), this.activity);
            return;
        }
        Intent intent = new Intent(activity, NpsCommentActivity.class);
        intent.putExtra("ANKETA", activity.survey);
        intent.putExtra("current_mark", activity.currentMark);
        // The comment passed into the mark screen is handed on so the comment screen can show it
        // again.
        intent.putExtra("comment", activity.getIntent().getStringExtra("comment"));
        activity.startActivity(intent);
    }

    public NpsMarkNextListener(NpsMarkActivity activity) {
        this.activity = activity;
    }
}
