/*
 * Restarts the video step of VideoQuestionsActivity. It re-enables the question adapter, disables
 * submit and cancel, fades the action bar and list out and the player in, scrolls the list to the
 * top, then resets the media player and either starts it or loads the survey video.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.ixmera.android.edu720v1.VideoQuestionsActivity;
import com.ixmera.android.edu720v1.utilities.video.EasyVideoPlayer;

import app.ui.dialog.AppUtils;

public class VideoRestartCallback implements ActionCallback {
  public final VideoQuestionsActivity activity;

  @Override
  public void onAction() {
    VideoQuestionsActivity.adapterOf(activity).setEnabled(true, true);
    activity.submitButton.setClickable(false);
    activity.submitButton.setEnabled(false);
    activity.cancelButton.setClickable(false);
    activity.cancelButton.setEnabled(false);
    AppUtils.fadeView(activity.customActionBar, View.INVISIBLE, 0.0f, 300);
    AppUtils.fadeView(activity.listView, View.INVISIBLE, 0.0f, 300);
    AppUtils.fadeView(activity.videoPlayer, View.VISIBLE, 1.0f, 300);

    activity.listView.setSelection(0);

    // Reset the underlying media player before replaying
    EasyVideoPlayer player = activity.videoPlayer;
    MediaPlayer mediaPlayer = player.mediaPlayer;
    if (mediaPlayer != null) {
      // prepared is cleared so the player treats its media as unprepared after the reset.
      player.prepared = false;
      mediaPlayer.reset();
      player.prepared = false;
    }
    if (activity.videoPlayer.isPlaying()) {
      activity.videoPlayer.start();
    } else {
      // The activity is set as the player's callback before setSource, and the video is loaded
      // from survey.videoUrl.
      activity.videoPlayer.setCallback(activity);
      activity.videoPlayer.setSource(Uri.parse(activity.survey.videoUrl));
    }
    activity.hideSystemUi();
  }

  public VideoRestartCallback(VideoQuestionsActivity activity) {
    this.activity = activity;
  }
}
