/*
 * Plays the video named by the "video_url" intent extra in an EasyVideoPlayer set to autoplay and
 * go fullscreen. The player reports back to this activity through its callback methods. A source
 * whose text lacks "vimeo" gets an error dialog whose action leaves the screen, though the rest of
 * setup still runs. An eight-second timer offers a retry if playback has not begun, completion
 * leaves after two seconds, and back leaves at once. Each of these exits goes to HistoryActivity
 * and finishes this screen. onDestroy pauses and releases the player and cancels both timers.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.ixmera.android.edu720v1.utilities.video.EasyVideoPlayer;

import app.listeners.ActionCallback;
import app.listeners.ActionClickListener;
import app.edu.client.core.listeners.video.EasyVideoCallback;
import app.ui.dialog.AppUtils;

public class PlayVideoActivity extends Activity implements EasyVideoCallback {

    public EasyVideoPlayer videoPlayer;
    /**
     * Built and started in onCreate. The retry action starts it again.
     */
    public CountDownTimer retryTimer;
    /**
     * Stays null until playback completes.
     */
    public CountDownTimer exitTimer;

    public Uri videoUri;

    public PlayVideoActivity() {
        super();
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    /**
     * Pauses first if the video is playing, so playback is stopped before HistoryActivity is
     * started and this activity finishes.
     */
    public void exitToHistory() {
        if (!videoPlayer.isPlaying()) {

        } else {
            videoPlayer.pause();
        }

        Intent intent = new Intent(this,HistoryActivity.class);
        startActivity(intent);

        PlayVideoActivity.this.finish();
    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        player.hideControls();

        // Waits 2000 ms with the controls hidden before returning to HistoryActivity. The 1000 ms
        // ticks do nothing. onDestroy cancels it.
        exitTimer = new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                Intent intent = new Intent(PlayVideoActivity.this,HistoryActivity.class);
                startActivity(intent);

                PlayVideoActivity.this.finish();
            }

        }.start();

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri uri) {

    }

    @Override
    public void onBackPressed() {
        this.exitToHistory();
    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer easyVideoPlayer) {

    }

    @Override
    public void onPrepared(final EasyVideoPlayer player) {
        // Only starts playback when the player is not already playing. A player not yet prepared
        // or laid out is checked again 100 ms later.
        if (!player.isPlaying()) {
            if (!player.isPrepared() || player.getHeight() == 0 || player.getWidth() == 0) {
                player.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onPrepared(player);
                    }
                }, 100);
                return;
            }

            player.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video_layout);
        videoPlayer = findViewById(R.id.video_player_history);
        videoPlayer.setCallback(this);
        videoPlayer.setAutoPlay(true);
        videoPlayer.setAutoFullscreen(true);

        // The extra must be present, because its value is handed straight to Uri.parse.
        videoUri = Uri.parse(getIntent().getStringExtra("video_url"));

        videoPlayer.setSource(videoUri);

        videoPlayer.setQuestions(false);

        // This is a case-sensitive substring test on the whole URI string. The dialog does not
        // stop setup, so the source stays set and the retry timer below still starts.
        if (!videoUri.toString().contains("vimeo"))
        {

            AppUtils.showMessageDialog(getResources().getString(R.string.edu_error),"Playback format is currently unsupported!", this, new ActionCallback() {
                @Override
                public void onAction() {
                    exitToHistory();
                }
            });
        }

        // Eight-second check, started once it is built. The first tick that finds playback running
        // cancels it. Otherwise onFinish offers a retry or exit.
        this.retryTimer = new CountDownTimer(8000, 1000) {

            // Ticks come about once a second. Cancelling here stops onFinish from running, so no
            // retry dialog appears.
            public void onTick(long millisUntilFinished)
            {
                if (videoPlayer != null) {
                    if (videoPlayer.isPlaying()) {
                        retryTimer.cancel();
                    }
                }
            }

            public void onFinish() {

                // Playback is checked once more at the end, since it may begin after the last
                // tick.
                if (!videoPlayer.isPlaying()) {

                    final ActionCallback callback = new ActionCallback() {

                        @Override
                        public void onAction()
                        {
                            // Retry sets the same source again and restarts this same timer, which
                            // gives another eight seconds. This can repeat until playback starts
                            // or the user exits.
                            if (videoPlayer != null) {
                                videoPlayer.setSource(videoUri);
                                retryTimer.start();
                            }
                        }
                    };

                    // Cancel leaves the screen the same way back does.
                    final ActionCallback exitCallback = new ActionCallback() {

                        @Override
                        public void onAction()
                        {
                            exitToHistory();
                        }
                    };

                    String title = getResources().getString(R.string.edu_error);
                    String message = "There is a problem with video playback, retry?";
                    Context context = PlayVideoActivity.this;

                    // OK runs the retry callback and the cancel button runs the exit callback,
                    // each through an ActionClickListener.
                    new AlertDialog.Builder(context).setTitle(title)
                            .setMessage(message)
                            .setPositiveButton("OK", new ActionClickListener(callback))
                            .setNegativeButton(context.getString(R.string.education_cancel), new ActionClickListener(exitCallback))
                            .setIcon(R.drawable.warning_icon).show();
                }
            }
        };
        this.retryTimer.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses before release if still playing. The timers are cancelled so neither the retry
        // dialog nor a second HistoryActivity can come after destroy.
        if (!videoPlayer.isPlaying()) {

        } else {
            videoPlayer.pause();
        }
        // The player is released after any pause. The timers are cancelled after that.
        videoPlayer.release();
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        if (exitTimer != null) {
            exitTimer.cancel();
        }
    }


}
