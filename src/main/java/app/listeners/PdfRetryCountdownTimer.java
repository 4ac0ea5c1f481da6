/*
 * Drives the countdown label of a PDF questions screen: each tick writes the whole seconds left
 * into the activity's timerView, and at the end the supplied ActionCallback runs once. Length and
 * tick spacing come from the constructor, and the caller must start the timer.
 */
package app.listeners;

import android.os.CountDownTimer;

import com.ixmera.android.edu720v1.PdfQuestionsActivity;

public class PdfRetryCountdownTimer extends CountDownTimer {
    public final PdfQuestionsActivity activity;
    public final ActionCallback onFinished;

    /**
     * The label is cleared before the finish action runs.
     */
    @Override
    public void onFinish() {
        activity.timerView.setText("");
        this.onFinished.onAction();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left, rounded down. Example: 4999 ms shows "4".
        this.activity.timerView.setText(String.valueOf(millisUntilFinished / 1000));
    }

    public PdfRetryCountdownTimer(PdfQuestionsActivity activity, long millisInFuture, long countDownInterval, ActionCallback onFinished) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.onFinished = onFinished;
    }

}
