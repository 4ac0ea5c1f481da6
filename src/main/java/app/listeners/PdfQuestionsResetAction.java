/*
 * Returns the PDF questions screen to its starting state: questions can be edited again, both
 * buttons are disabled, the action bar and question list fade out over 300 ms, and the pager fades
 * in on its first page.
 */
package app.listeners;

import android.view.View;

import com.ixmera.android.edu720v1.PdfQuestionsActivity;

import app.ui.dialog.AppUtils;

public class PdfQuestionsResetAction implements ActionCallback {
    public final PdfQuestionsActivity activity;

    @Override
    public void onAction() {
        // Both flags passed as true re-enable the adapter's answers before the rest of the screen
        // is reset.
        PdfQuestionsActivity.adapterOf(activity).setEnabled(true, true);
        activity.submitButton.setClickable(false);
        activity.submitButton.setEnabled(false);
        activity.cancelButton.setClickable(false);
        activity.cancelButton.setEnabled(false);
        AppUtils.fadeView(activity.actionBarLayout, View.INVISIBLE, 0.0f, 300);
        AppUtils.fadeView(activity.questionList, View.INVISIBLE, 0.0f, 300);
        activity.pager.setCurrentItem(0);
        AppUtils.fadeView(activity.pager, View.VISIBLE, 1.0f, 300);
        // Page counters go back to zero so reaching the last page has to happen again before the
        // question list is shown.
        activity.pageChangeCount = 0;
        activity.lastPageReached = false;
        // The hidden list is scrolled back to its first question for the next time it appears.
        activity.questionList.setSelection(0);
        activity.hideSystemUi();
    }

    public PdfQuestionsResetAction(PdfQuestionsActivity activity) {
        this.activity = activity;
    }

}
