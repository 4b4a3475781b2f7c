/*
 * Keeps one process-wide MediaPlayer and one slot per event kind for listeners. prepare() releases
 * any current player and builds a new one whose callbacks read the listener slots at event time.
 * It then sets the source and starts asynchronous preparation, so callers start playback only
 * after their PreparedListener fires. Each slot holds one listener, so setting a listener replaces
 * the previous view's, and only the view that set it last receives that event.
 */
package com.skplanet.ec2sdk.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * One MediaPlayer shared by the chat's video views. prepare() loads a source asynchronously; the
 * player's events go to the listeners that the current view has set.
 */
public class MediaPlayerManager {

    public interface VideoSizeListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface PreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface CompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface InfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface ErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface BufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    private static MediaPlayerManager instance;

    private final Context context;
    private MediaPlayer mediaPlayer;
    private VideoSizeListener videoSizeListener;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private InfoListener infoListener;
    private ErrorListener errorListener;
    private BufferingUpdateListener bufferingUpdateListener;

    private MediaPlayerManager(Context context) {
        // The application context lets the static instance live on without holding any activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context creates the instance; contexts passed later are ignored.
     */
    public static synchronized MediaPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayerManager(context);
        }
        return instance;
    }

    /** The shared player, made for the given source when there is none yet. */
    public MediaPlayer getMediaPlayer(Uri uri) {
        // The uri matters only when no player exists: an existing player is returned whatever
        // source it holds, and null comes back when prepare fails.
        if (mediaPlayer == null) {
            prepare(uri);
        }
        return mediaPlayer;
    }

    public boolean prepare(Uri uri) {
        // Releasing first keeps at most one player in existence.
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        player.setOnVideoSizeChangedListener((mp, w, h) -> {
            if (videoSizeListener != null) videoSizeListener.onVideoSizeChanged(mp, w, h);
        });
        player.setOnPreparedListener(mp -> {
            if (preparedListener != null) preparedListener.onPrepared(mp);
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) completionListener.onCompletion(mp);
        });
        // With no listener set, both callbacks return false; for errors MediaPlayer then calls the
        // completion callback, so a CompletionListener also sees failed playback.
        player.setOnInfoListener((mp, what, extra) -> infoListener != null && infoListener.onInfo(mp, what, extra));
        player.setOnErrorListener((mp, what, extra) -> errorListener != null && errorListener.onError(mp, what, extra));
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (bufferingUpdateListener != null) bufferingUpdateListener.onBufferingUpdate(mp, percent);
        });
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            player.release();
            return false;
        }
        mediaPlayer = player;
        return true;
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            // Nulling the field makes the next getMediaPlayer call build a fresh player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setVideoSizeListener(VideoSizeListener l) { videoSizeListener = l; }

    public void setPreparedListener(PreparedListener l) { preparedListener = l; }

    public void setCompletionListener(CompletionListener l) { completionListener = l; }

    public void setInfoListener(InfoListener l) { infoListener = l; }

    public void setErrorListener(ErrorListener l) { errorListener = l; }

    public void setBufferingUpdateListener(BufferingUpdateListener l) { bufferingUpdateListener = l; }

    /**
     * Clearing a slot drops that kind of event; the player itself keeps running.
     */
    public void removeVideoSizeListener() { videoSizeListener = null; }

    public void removePreparedListener() { preparedListener = null; }

    public void removeCompletionListener() { completionListener = null; }

    public void removeInfoListener() { infoListener = null; }

    public void removeErrorListener() { errorListener = null; }

    public void removeBufferingUpdateListener() { bufferingUpdateListener = null; }
}
