/*
 * Preparation is asynchronous. setSource resets the player and calls prepareAsync. onPrepared then
 * sets the seek bar to the duration and, through layoutWaiter, waits until the view has a size.
 * onReady finally informs the callback and applies autoPlay. The Surface lives from
 * onSurfaceTextureAvailable to onSurfaceTextureDestroyed and is attached by whichever of the
 * source or the surface arrives second. After release, mediaPlayer is null and prepared is false,
 * so setSource and start return at once.
 */
package com.ixmera.android.edu720v1.utilities.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmera.android.edu720v1.R;

import app.edu.client.core.listeners.video.EasyVideoCallback;

/**
 * Video view on android.media.MediaPlayer. The picture is drawn on a TextureView, a bar with
 * play/pause and a seek bar lies over the bottom edge, and the player's events go to its
 * EasyVideoCallback. In questions mode the seek bar is locked, so the video cannot be skipped.
 */
public class EasyVideoPlayer extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Created once in the constructor and set to null by release. Uses check it for null first or
     * are guarded by prepared, which release clears.
     */
    public MediaPlayer mediaPlayer;
    /** True once the source is prepared; cleared by setSource, and by callers around a reset. */
    public boolean prepared;

    /**
     * Optional: every call into it checks for null first.
     */
    public EasyVideoCallback callback;
    public Uri source;

    public boolean autoPlay;
    public boolean autoFullscreen;
    /**
     * Also checked in onProgressChanged, so seeking stays off even if the seek bar is enabled
     * again.
     */
    public boolean questions;
    /**
     * Only disableControls sets it, and nothing clears it.
     */
    public boolean controlsDisabled;

    public TextureView textureView;
    /**
     * Null until the texture is available and again after it is destroyed. setSource attaches it
     * only when it exists.
     */
    public Surface surface;
    public View controls;
    public TextView playPauseView;
    public SeekBar seekBar;

    /** Moves the seek bar while the video plays and the controls show. */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The runnable stops reposting itself once playback stops or the controls hide.
            // hideControls and release also remove it.
            if (isPlaying() && controls.getVisibility() == VISIBLE) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                // The bar is refreshed every 500 ms, so it trails the real position by at most
                // about half a second.
                postDelayed(this, 500);
            }
        }
    };

    /** Hands a prepared source on once the player has a size. */
    private final OnLayoutChangeListener layoutWaiter = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Layouts with zero size are ignored. The listener removes itself on the first sized
            // layout, so one wait hands on at most once.
            if (getWidth() > 0 && getHeight() > 0) {
                removeOnLayoutChangeListener(this);
                // If setSource replaced the source meanwhile, prepared is false and nothing is
                // handed on.
                if (prepared) {
                    onReady();
                }
            }
        }
    };

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The texture view is added before the controls are inflated, so in this FrameLayout the
        // controls draw above the picture.
        inflate(context, R.layout.video_player_controls, this);
        controls = findViewById(R.id.video_controls);
        playPauseView = findViewById(R.id.video_play_pause);
        playPauseView.setOnClickListener(this);
        seekBar = findViewById(R.id.video_seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        // A tap on the player that no control takes comes to onClick and toggles the controls.
        setOnClickListener(this);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** When set, the system bars hide while the controls are hidden. */
    public void setAutoFullscreen(boolean autoFullscreen) {
        this.autoFullscreen = autoFullscreen;
    }

    /** Questions mode: the video must be watched through, so seeking is off. */
    public void setQuestions(boolean questions) {
        this.questions = questions;
        // The bar is disabled so the user cannot drag it at all in questions mode.
        seekBar.setEnabled(!questions);
    }

    /** Hides the controls for good: a tap on the picture no longer shows them. */
    public void disableControls() {
        controlsDisabled = true;
        hideControls();
    }

    public void hideControls() {
        controls.setVisibility(GONE);
        removeCallbacks(progressUpdater);
        if (autoFullscreen) {
            setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public void showControls() {
        controls.setVisibility(VISIBLE);
        // The system bars come back with the controls, whether or not autoFullscreen is set.
        setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
        // If the video is not playing, the runnable returns at once and does not repeat.
        post(progressUpdater);
    }

    /**
     * Loads a new source from the start and prepares it; onPreparing, then onPrepared (or onError)
     * follow.
     */
    public void setSource(Uri source) {
        this.source = source;
        // Cleared first, so a pending layoutWaiter or a start call does not act on the old source.
        prepared = false;
        if (mediaPlayer == null) {
            return;
        }
        // reset returns MediaPlayer to its idle state, which setDataSource requires when another
        // source was loaded before.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(getContext(), source);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            if (callback != null) {
                callback.onPreparing(this);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(this, e);
            }
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void start() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        playPauseView.setText(R.string.video_pause);
        // Hiding the controls also stops progressUpdater.
        hideControls();
        if (callback != null) {
            callback.onStarted(this);
        }
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        playPauseView.setText(R.string.video_play);
        if (callback != null) {
            callback.onPaused(this);
        }
    }

    public void release() {
        removeCallbacks(progressUpdater);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // The seek bar works in milliseconds, like seekTo. A 90-second video gives a max of 90000,
        // and a progress value maps straight to a position.
        seekBar.setMax(mp.getDuration());
        seekBar.setProgress(0);
        // Before the first layout the view has zero size, so the hand-off waits for layoutWaiter.
        if (getWidth() > 0 && getHeight() > 0) {
            onReady();
        } else {
            addOnLayoutChangeListener(layoutWaiter);
        }
    }

    /** The callback may start the prepared video itself; else autoPlay does. */
    private void onReady() {
        if (callback != null) {
            callback.onPrepared(this);
        }
        // start checks prepared as well, so if the callback released the player nothing happens
        // here.
        if (autoPlay && !isPlaying()) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The label returns to play so that the next tap calls start again.
        playPauseView.setText(R.string.video_play);
        if (callback != null) {
            callback.onCompletion(this);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) {
            callback.onBuffering(percent);
        }
    }

    /** Handled here, so the media player does not report a completion as well. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (callback != null) {
            // what and extra are MediaPlayer's error codes; they are passed on only inside the
            // message text.
            callback.onError(this, new Exception("Video playback error " + what + " (" + extra + ")"));
        }
        return true;
    }

    /** Fits the picture into the player, keeping the video's aspect ratio. */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // With any zero size the texture keeps its current layout, full size until the first fit.
        if (width == 0 || height == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1920x1080 video in a 1000x1000 player gives min(0.52, 0.93) = 0.52. The
        // texture becomes about 1000x562 and stays centred by its gravity.
        float scale = Math.min(getWidth() / (float) width, getHeight() / (float) height);
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        textureView.setLayoutParams(params);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Attached at once if the player exists. Otherwise setSource is not reached either,
        // because a null player makes it return.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        // Returning true lets the TextureView release its SurfaceTexture. The Surface wrapped
        // around it is released here first.
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /** Play/pause toggles playback; a tap on the picture shows or hides the controls. */
    @Override
    public void onClick(View view) {
        // Only the play/pause view toggles playback. Any other click source reaching here is the
        // player itself.
        if (view == playPauseView) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (!controlsDisabled) {
            if (controls.getVisibility() == VISIBLE) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // fromUser filters out the updates made by progressUpdater and onPrepared, so only drags
        // seek.
        if (fromUser && prepared && !questions) {
            mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
