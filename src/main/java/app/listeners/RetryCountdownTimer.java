/*
 * Same countdown as for PDF questions, but bound to a VideoQuestionsActivity: ticks write the
 * seconds left into its timerView, and the finish step hands control to finishCallback. Length and
 * interval in milliseconds go straight to CountDownTimer, which the caller must start.
 */
package app.listeners;

import android.os.CountDownTimer;

import com.ixmera.android.edu720v1.VideoQuestionsActivity;

public class RetryCountdownTimer extends CountDownTimer {
  public final VideoQuestionsActivity activity;
  public final ActionCallback finishCallback;

  public RetryCountdownTimer(VideoQuestionsActivity activity, long millisInFuture, long countDownInterval, ActionCallback finishCallback) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
    this.finishCallback = finishCallback;
  }

  @Override public void onFinish() {
    // Clears the countdown text before running the finish action.
    activity.timerView.setText("");
    finishCallback.onAction();
  }

  @Override public void onTick(long millisUntilFinished) {
    // Shows whole seconds, truncated. For example, 2999 ms shows "2" and 999 ms shows "0".
    activity.timerView.setText(String.valueOf(millisUntilFinished / 1000));
  }
}
