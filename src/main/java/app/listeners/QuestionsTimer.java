package app.listeners;

import android.os.CountDownTimer;

import com.ixmera.android.edu720v1.VideoQuestionsActivity;

import app.listeners.ActionCallback;

public class QuestionsTimer extends CountDownTimer {
    public final VideoQuestionsActivity activity;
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
    public void onTick(long j) {
        // Shows whole seconds left, rounded down. Example: 4999 ms shows "4".
        this.activity.timerView.setText(String.valueOf(j / 1000));
    }

    public QuestionsTimer(VideoQuestionsActivity questionsActivity, long j, long j2, ActionCallback actionCallback) {
        super(j, j2);
        this.activity = questionsActivity;
        this.onFinished = actionCallback;
    }

}
