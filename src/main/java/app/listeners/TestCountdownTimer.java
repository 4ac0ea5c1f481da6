/*
 * Drives the countdown label of a timed test in VideoQuestionsActivity, writing the seconds left
 * on every tick. Unlike the retry timers it takes no callback, so reaching zero only clears the
 * label and triggers nothing else.
 */
package app.listeners;

import android.os.CountDownTimer;

import com.ixmera.android.edu720v1.VideoQuestionsActivity;

/**
 * Shows the seconds left of a timed test.
 */
public class TestCountdownTimer extends CountDownTimer {
    public final VideoQuestionsActivity activity;

    public TestCountdownTimer(VideoQuestionsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // On finish the text is cleared rather than left at the last second.
        this.activity.timerView.setText("");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 4999 ms left shows "4".
        this.activity.timerView.setText(String.valueOf(millisUntilFinished / 1000L));
    }
}
