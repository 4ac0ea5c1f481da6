/*
 * Switches the questions screen from its question list to video playback. It disables submit and
 * cancel, fades the action bar and list out while fading the player in, all over 300 ms. It then
 * resets the existing media player and either starts it or reloads the survey video with the
 * activity as player callback. The system UI is hidden last.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.ixmera.android.edu720v1.VideoQuestionsActivity;
import com.ixmera.android.edu720v1.utilities.video.EasyVideoPlayer;

import app.ui.dialog.AppUtils;

public class QuestionsPlayerCallback implements ActionCallback {
    public final VideoQuestionsActivity activity;

    public QuestionsPlayerCallback(VideoQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        VideoQuestionsActivity.adapterOf(this.activity).setEnabled(true, true);
        // Submit and cancel are made both unclickable and disabled while the video is in front.
        this.activity.submitButton.setClickable(false);
        this.activity.submitButton.setEnabled(false);
        this.activity.cancelButton.setClickable(false);
        this.activity.cancelButton.setEnabled(false);
        AppUtils.fadeView(this.activity.customActionBar, View.INVISIBLE, 0.0f, 300);
        AppUtils.fadeView(this.activity.listView, View.INVISIBLE, 0.0f, 300);
        AppUtils.fadeView(this.activity.videoPlayer, View.VISIBLE, 1.0f, 300);
        // The list is scrolled back to its first row, so it starts at the top when it is shown
        // again.
        this.activity.listView.setSelection(0);
        // Reset the player before restarting or loading the video.
        EasyVideoPlayer videoPlayer = this.activity.videoPlayer;
        MediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
        if (mediaPlayer != null) {
            videoPlayer.prepared = false;
            mediaPlayer.reset();
            videoPlayer.prepared = false;
        }
        // If the player reports itself prepared it only starts. Otherwise the activity is set as
        // the callback before setSource loads survey.videoUrl, so it gets the player's events for
        // the new load.
        if (this.activity.videoPlayer.isPrepared()) {
            this.activity.videoPlayer.start();
        } else {
            this.activity.videoPlayer.setCallback(this.activity);
            this.activity.videoPlayer.setSource(Uri.parse(this.activity.survey.videoUrl));
        }
        this.activity.hideSystemUi();
    }
}
