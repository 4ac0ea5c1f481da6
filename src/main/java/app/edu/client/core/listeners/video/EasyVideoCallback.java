/*
 * Lists the events an EasyVideoPlayer reports to its listening screen: start and pause,
 * preparation, buffering, errors, completion, and the retry and submit actions, which both carry
 * the source Uri.
 */
package app.edu.client.core.listeners.video;

import android.net.Uri;

import com.ixmera.android.edu720v1.utilities.video.EasyVideoPlayer;

/**
 * Events of an EasyVideoPlayer, handed to the screen that set itself as its callback.
 */
public interface EasyVideoCallback {

    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    /** The source was handed to the media player and is being prepared. */
    void onPreparing(EasyVideoPlayer player);

    /** The source is prepared and the player is laid out, so it can start. */
    void onPrepared(EasyVideoPlayer player);

    /**
     * Only the percentage is passed, not the player.
     */
    void onBuffering(int percent);

    void onError(EasyVideoPlayer player, Exception e);

    void onCompletion(EasyVideoPlayer player);

    void onRetry(EasyVideoPlayer player, Uri source);

    void onSubmit(EasyVideoPlayer player, Uri source);
}
