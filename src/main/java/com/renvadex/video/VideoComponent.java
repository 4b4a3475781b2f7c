/*
 * Wraps one Media3 ExoPlayer and a RenvadexExoPlayerView so that a movie, described by a JSON
 * object, can be loaded from a URL, played, paused, stopped and released. A builder supplies the
 * context, JSON and view, and creates the first player. loadUrl then attaches the shared listener,
 * binds the player to the view and builds the media source that startPlayer and preparePlayer hand
 * to the player. The listener keeps playback inside an optional preview window read from
 * movie.preview in the JSON, and forwards state, size and error events to the view. Every method
 * shares the player field; releasePlayer sets it to null and initPlayer builds a fresh one on the
 * next startPlayer.
 */
package com.renvadex.video;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import io.reactivex.disposables.Disposable;

import static com.renvadex.util.Logger.logDebug;
import static com.renvadex.util.Logger.logError;
import static com.renvadex.util.Logger.logThrowable;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import java.util.Objects;

public class VideoComponent {
    private Context context;
    private RenvadexExoPlayerView playerView;
    /**
     * Built by loadUrl and passed to every prepare call in startPlayer and preparePlayer, so
     * loadUrl must run before them; a later player rebuilt by initPlayer reuses it.
     */
    private MediaSource mediaSource;
    /**
     * Null after releasePlayer; most public methods return early or do nothing while it is null,
     * and initPlayer rebuilds it.
     */
    private ExoPlayer exoPlayer;
    /**
     * Holds the preview window (movie.preview.startMillis and endMillis) that the listener reads
     * on each event; setMovieData and stopAndSetMovieData replace it.
     */
    private JSONObject movieData;
    private String mediaUrl;

    /**
     * Last requested play state: startPlayer sets it true, preparePlayer false, setAutoPlay stores
     * the caller's value, and releasePlayer copies it from the player.
     */
    private Boolean playWhenReady = true;
    /**
     * Together with playbackPosition, a snapshot that releasePlayer takes just before the player
     * is released.
     */
    private int currentWindowIndex = 0;
    private Long playbackPosition = 0L;
    private boolean suspended = false;


    /**
     * Registers this component on the view, so the builder's view must be non-null here, unlike
     * the null checks in the other methods.
     */
    private VideoComponent(VideoComponentBuilder builder) {
        this.context = builder.context;
        this.movieData = builder.movieData;
        this.exoPlayer = builder.player;
        this.playerView = builder.playerView;
        this.playerView.setVideoComponent(this);
    }

    /**
     * Volume follows the view's speaker state. For example, 0.0 with the speaker on becomes 0.3,
     * 0.7 with the speaker on stays 0.7, and the speaker off gives 0.0. isIgnoreSpeaker true
     * forces 0.0 in every case.
     */
    public void updateVolume(boolean isIgnoreSpeaker) {
        if(this.exoPlayer == null) {
            return;
        }

        float volume = this.exoPlayer.getVolume();

        if(this.playerView != null) {
            if(!this.playerView.isSpeakerOn()) {
                volume = 0.0f;
            } else if(Float.compare(volume, 0.0f) == 0) {
                volume = 0.3f;
            }
        }

        if(isIgnoreSpeaker) {
            volume = 0.0f;
        }

        // The boolean passed with DEFAULT attributes is Media3's handleAudioFocus flag, so audio
        // focus is requested only while the result is audible.
        if (volume > 0.0f) {
            this.exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
        } else {
            this.exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, false);
        }

        this.exoPlayer.setVolume(volume);
    }

    /**
     * Dropped without effect when there is no view.
     */
    public void setDisposable(Disposable disposable) {
        if(this.playerView != null) {
            this.playerView.setPlayerDisposable(disposable);
        }
    }

    /**
     * Only asks the view to process a position tick; any exception from the view is logged instead
     * of thrown.
     */
    public void resetPlayerView() {
        try {
            if(this.playerView != null) {
                this.playerView.onPositionTick();
            }
        } catch (Exception e) {
            logThrowable(e);
        }

    }

    /**
     * Ensures a player exists, prepares it with the source from loadUrl and starts playback. An
     * IllegalStateException is ignored without logging; other exceptions are logged.
     */
    public void startPlayer() {
        try {
            initPlayer();
            if(this.exoPlayer != null) {
                logDebug("VideoComponent", "startPlayer before mediaSource : " + mediaSource + ", url : " + mediaUrl + ", VideoComponent : " + hashCode() + ", playerview : " +  playerView.hashCode()+ ", player : " + this.exoPlayer.hashCode() +", viewPlayer : " + playerView.getPlayer().hashCode());

                initPlayer();

                // Both flags false ask the player to keep its current position and state rather
                // than reset them.
                this.exoPlayer.prepare(mediaSource, false, false);
                this.playWhenReady = true;
                this.exoPlayer.setPlayWhenReady(this.playWhenReady);

                logDebug("VideoComponent", "startPlayer after mediaSource : " + mediaSource + ", url : " + mediaUrl + ", VideoComponent : " + hashCode() + ", playerview : " +  playerView.hashCode()+", player : " + this.exoPlayer.hashCode() + ", viewPlayer : " + playerView.getPlayer().hashCode());
            }
        } catch (IllegalStateException ise) {
        } catch (Exception e) {
            logThrowable(e);
        }
    }

    /**
     * Player.stop moves the player to idle but keeps it for a later prepare; the view is still
     * shown the ENDED state.
     */
    public void stopPlayer(boolean isLeave) {
        try {
            if(this.exoPlayer != null) {
                logDebug("VideoComponent", "stopPlayer mediaSource : " + mediaSource + ", url : " + mediaUrl + ", VideoComponent : " + hashCode() + ", playerview : " +  playerView.hashCode()+", player : " + this.exoPlayer.hashCode() + ", viewPlayer : " + playerView.getPlayer().hashCode());
                this.exoPlayer.stop();
                playerView.updateUIForStatus(Player.STATE_ENDED);
            }
        } catch (IllegalStateException ise) {
        } catch (Exception e) {
            logThrowable(e);
        }
    }


    /**
     * Listeners added here go onto the current player only; a player rebuilt by initPlayer gets
     * just the internal listener.
     */
    public void addListener(Player.Listener playerListener) {
        if(exoPlayer != null) {
            exoPlayer.addListener(playerListener);
        }
    }

    /**
     * Maps the movieResolution name to a maximum video size, width first: "720p" gives 720 by
     * 1280. An unknown name keeps Integer.MAX_VALUE for both values, which means no limit.
     */
    public void applyResolution(JSONObject data) {
        try {
            String resolutionName = data.optString("movieResolution");
            int width = Integer.MAX_VALUE;
            int height = Integer.MAX_VALUE;
            switch (resolutionName) {
                case "240p":
                    width = 240;
                    height = 360;
                    break;
                case "360p":
                    width = 360;
                    height = 640;
                    break;
                case "480p":
                    width = 480;
                    height = 854;
                    break;
                case "720p":
                    width = 720;
                    height = 1280;
                    break;
                case "1080p":
                    width = 1080;
                    height = 1920;
                    break;
                default:
                    break;
            }

            // Assumes the player's selector is a DefaultTrackSelector; a failed cast, or a null
            // player after release, ends in the catch and is logged.
            DefaultTrackSelector trackSelector = (DefaultTrackSelector) exoPlayer.getTrackSelector();
            if(trackSelector != null) {
                DefaultTrackSelector.Parameters currentParams = trackSelector.getParameters();
                // A non-empty but unknown name such as "4k" also takes this branch, with both
                // limits at Integer.MAX_VALUE.
                if(!resolutionName.isEmpty()) {
                    if(currentParams.maxVideoWidth != width || currentParams.maxVideoHeight != height) {
                        // Parameters are built from defaults, not from the current ones, so other
                        // selection settings return to their defaults, and the bitrate cap is
                        // lifted.
                        trackSelector.setParameters(new DefaultTrackSelector.Parameters.Builder(context)
                                .setMaxVideoSize(width, height)
                                .setMaxVideoBitrate(Integer.MAX_VALUE)
                                .build());

                        trackSelector.buildUponParameters();
                    }
                }
                else {
                    // An empty name restores the defaults, but only when a limit is currently set,
                    // because the default limits equal the Integer.MAX_VALUE width and height held
                    // here.
                    if(currentParams.maxVideoWidth != width || currentParams.maxVideoHeight != height) {
                        trackSelector.setParameters(new DefaultTrackSelector.Parameters.Builder(context));
                        trackSelector.buildUponParameters();
                    }
                }
            }
        } catch (Exception e) {
            logThrowable(e);
        }
    }

    /**
     * Clears only those links that still point at this component and its player, so a view already
     * taken over by another component or player is left alone.
     */
    private void detachPlayerView() {
        if (this.playerView != null) {
            if (this.playerView.getPlayer() == this.exoPlayer) {
                this.playerView.setPlayer(null);
            }
            if (playerView.getVideoComponent() == this) {
                this.playerView.setVideoComponent(null);
            }
        }
    }

    public ExoPlayer getPlayer2() {
        return exoPlayer;
    }

    /**
     * Returns movieData.movie.preview, or null when any level is missing or not an object; a
     * non-null result is what turns on the preview handling in the listener.
     */
    private JSONObject getPreviewJson() {
        if (movieData != null && movieData.has("movie")) {
            JSONObject movieObject = movieData.optJSONObject("movie");
            if (movieObject != null && movieObject.has("preview")) {
                JSONObject previewObject = movieObject.optJSONObject("preview");
                return previewObject;
            }
        }

        return null;
    }

    /**
     * The Long.MAX_VALUE default means a preview without endMillis never triggers the jump back in
     * readRemovePreview.
     */
    private long readPreviewEndMillis() {
        JSONObject previewObject = getPreviewJson();
        long endMillis = Long.MAX_VALUE;
        if (previewObject != null) {
            endMillis = previewObject.optLong("endMillis", Long.MAX_VALUE);
        }
        return endMillis;
    }

    /**
     * The 0 default means seekToPreviewStart leaves the position alone when startMillis is absent.
     */
    private long readPreviewStartMillis() {
        JSONObject previewObject = getPreviewJson();
        long startMillis = 0;
        if (previewObject != null) {
            startMillis = previewObject.optLong("startMillis", 0);
        }
        return startMillis;
    }

    /**
     * -1 marks "no player"; playbackStateName maps it to an empty string.
     */
    public int getPlaybackState() {
        if(this.exoPlayer != null) {
            return this.exoPlayer.getPlaybackState();
        }
        return -1;
    }

    public String playbackStateName(int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                return "BUFFERING";
            case Player.STATE_READY:
                return "READY";
            case Player.STATE_ENDED:
                return "ENDED";
            case Player.STATE_IDLE:
                return "IDLE";
            default:
                return "";
        }
    }

    /**
     * Only clears playWhenReady, so the position and buffered media are kept for playPlayer.
     */
    public void pausePlayer() {
        if(this.exoPlayer == null) {
            return;
        }
        this.exoPlayer.setPlayWhenReady(false);
        this.exoPlayer.getPlaybackState();
    }

    /**
     * Same prepare as startPlayer, but playback stays paused. It never creates a player, so after
     * releasePlayer it does nothing until startPlayer or loadUrl supplies one.
     */
    public void preparePlayer() {
        try {
            if(exoPlayer != null) {
                exoPlayer.prepare(mediaSource, false, false);
                logDebug("VideoComponent", "preparePlayer mediaSource : " + mediaSource + ", url : " + mediaUrl + ", VideoComponent : " + hashCode() + ", playerview : " +  playerView.hashCode()+", player : " + this.exoPlayer.hashCode() + ", viewPlayer : " + playerView.getPlayer().hashCode());
                this.playWhenReady = false;
                this.exoPlayer.setPlayWhenReady(this.playWhenReady);
            }
        } catch (IllegalStateException ise) {
        } catch (Exception e) {
            logThrowable(e);
        }
    }
    /**
     * Prepares the player paused before handing the new JSON to the view; the preview window
     * changes at once because the listener reads movieData on each event.
     */
    public void setMovieData(JSONObject movieData) {
        this.movieData = movieData;
        preparePlayer();

        if(this.playerView == null) {
            return;
        }

        this.playerView.setMovieObjectData(movieData);
    }

    /**
     * Order: snapshot the state, hide the view, pause, release, detach the view, clear the field.
     * Detaching after release still works because detachPlayerView compares against the player
     * field, which is cleared only afterwards.
     */
    public void releasePlayer() {
        try {
            // With no player, still unlinks the view so it no longer refers to this component.
            if(this.exoPlayer == null) {
                detachPlayerView();
                return;
            }

            logDebug("VideoComponent", "releasePlayer mediaSource : " + mediaSource + ", url : " + mediaUrl + ", VideoComponent : " + hashCode() + ", playerview : " +  playerView.hashCode()+", player : " + this.exoPlayer.hashCode() + ", viewPlayer : " + Objects.hashCode(playerView.getPlayer()));
            playbackPosition = this.exoPlayer.getCurrentPosition();
            currentWindowIndex = this.exoPlayer.getCurrentWindowIndex();
            playWhenReady = this.exoPlayer.getPlayWhenReady();

            logDebug("VideoComponent", "releasePlayer playbackPosition : " + playbackPosition + ", currentWindow : " + currentWindowIndex + ", playWhenReady : " + playWhenReady);
            playerView.setVisibility(View.GONE);
            this.exoPlayer.setPlayWhenReady(false);
            this.exoPlayer.release();
            detachPlayerView();
            this.exoPlayer = null;
        } catch (IllegalStateException ise) {

        } catch (Exception e) {
            logThrowable(e);
        }
    }

    /**
     * Rewinds to 0 and plays without preparing again, so it depends on the player still holding a
     * prepared source.
     */
    public void restartPlayer() {
        try {
            if(this.exoPlayer == null) {
                return;
            }

            this.exoPlayer.seekTo(0);
            this.exoPlayer.setPlayWhenReady(true);
        } catch (Exception e) {
            logThrowable(e);
        }
    }

    /**
     * Creates a player only when none exists, then attaches the internal listener and binds the
     * view. An existing player is left as it is, including its listeners.
     */
    private void initPlayer() {
        if(exoPlayer == null) {
            exoPlayer = new ExoPlayer.Builder(context.getApplicationContext()).build();
            if(playerListener != null) {
                exoPlayer.addListener(playerListener);
            }
            if(playerView != null) {
                playerView.setPlayer(exoPlayer);
            }
        }
    }

    /**
     * One listener instance is shared by every player this component creates, so its callbacks act
     * on the current exoPlayer field, not on whichever player fired the event.
     */
    final private Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            logDebug("VideoComponent", "onLoadingChanged isLoading : " + isLoading);
            if (isLoading) {
                readRemovePreview();
            }
        }
        @Override
        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
            logDebug("VideoComponent", "onMaxSeekToPreviousPositionChanged:" + maxSeekToPreviousPositionMs);
        }
        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            logDebug("VideoComponent", "onPlaybackParametersChanged playbackParameters : " + playbackParameters);
        }
        @Override
        public void onPlayerError(PlaybackException error) {
            // The error is logged, then passed to the view, which decides how to show it.
            logError("VideoComponent", "onPlayerError error : " + error);
            try {
                if(playerView != null) {
                    playerView.onPlaybackError(error);
                }
            } catch (Exception e) {
                logThrowable(error);
            }
        }
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            try {
                if(exoPlayer != null) {
                    logDebug("VideoComponent", "eventListener playWhenReady : " + playWhenReady + ", playbackState : " + playbackStateName(playbackState) + ", url : " + mediaUrl + ", VideoComponent : " + hashCode() + ", playerview : " +  playerView.hashCode()+", player : " + exoPlayer.hashCode() +", viewPlayer : " + playerView.getPlayer().hashCode());
                    switch (playbackState) {
                        // Buffering at a position of 0 or less is treated as a fresh start and
                        // jumps to the preview start.
                        case Player.STATE_BUFFERING: {
                            seekToPreviewStart();
                            break;
                        }
                        // Ended playback is paused and rewound to 0, ready to replay; the ENDED
                        // state still reaches the view below.
                        case Player.STATE_ENDED: {
                            exoPlayer.setPlayWhenReady(false);
                            exoPlayer.seekTo(0);
                            break;
                        }
                        default:
                            break;
                    }
                    // While a preview object exists, buffering is not forwarded to the view;
                    // without one, every state reaches it.
                    if(playbackState == Player.STATE_BUFFERING) {
                        if(getPreviewJson() != null) {
                            return;
                        }
                    }
                    playerView.onPlayerStateChanged(playWhenReady, playbackState);
                }
            } catch (Exception e) {
                logThrowable(e);
            }
        }

        // Jumps back to the preview start once playback passes the preview end.
        private void readRemovePreview() {
            // With a preview of 10000 to 40000 ms, a position of 41000 seeks back to 10000; at
            // 39000 nothing happens.
            if(exoPlayer != null && exoPlayer.getCurrentPosition() > readPreviewEndMillis() && getPreviewJson() != null) {
                exoPlayer.seekTo(readPreviewStartMillis());
            }
        }

        // Moves a player still at the beginning to the preview start.
        private void seekToPreviewStart() {
            // The position check limits this to a fresh start, and a start of 0 causes no seek, so
            // a playing video is never pulled back here.
            if(exoPlayer != null && exoPlayer.getCurrentPosition() <= 0) {
                long startMillis = readPreviewStartMillis();
                if(startMillis > 0) {
                    exoPlayer.seekTo(startMillis);
                }
            }
        }
        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            logDebug("VideoComponent", "onPositionDiscontinuity reason : " + reason);
        }
        @Override
        public void onRepeatModeChanged(int repeatMode) {
            logDebug("VideoComponent", "onRepeatModeChanged repeatMode : " + repeatMode);
        }
        @Override
        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
            logDebug("VideoComponent", "onSeekBackIncrementChanged:" + seekBackIncrementMs);
        }
        @Override
        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
            logDebug("VideoComponent", "onSeekForwardIncrementChanged:" + seekForwardIncrementMs);
        }
        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            logDebug("VideoComponent", "onShuffleModeEnabledChanged shuffleModeEnabled : " + shuffleModeEnabled);
        }
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            logDebug("VideoComponent", "onTimelineChanged timeline : " + timeline + ", reason : " + reason);
        }
        @Override
        public void onTracksChanged(Tracks tracks) {
            logDebug("VideoComponent", "onTracksChanged tracks : " + tracks);
        }
        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            logDebug("VideoComponent", "videoListener width : " + videoSize.width + ", height : " + videoSize.height + ", unappliedRotationDegrees : " + videoSize.unappliedRotationDegrees + ", pixelWidthHeightRatio : " + videoSize.pixelWidthHeightRatio);
            // Forwards the decoded size, rotation and pixel ratio so the view can lay out its
            // surface.
            if(playerView != null) {
                playerView.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
            }
        }
    };

    /**
     * Only stores the flag; startPlayer and preparePlayer overwrite it, so by itself it does not
     * change playback.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.playWhenReady = autoPlay;
    }

    /**
     * Only sets playWhenReady, so the player must already be prepared for playback to begin.
     */
    public void playPlayer() {
        if(this.exoPlayer == null) {
            return;
        }
        this.exoPlayer.setPlayWhenReady(true);
        this.exoPlayer.getPlaybackState();
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * Stores the URL, reuses or creates the player, attaches the shared listener on every call and
     * binds the view, then builds the source. It does not prepare the player, so startPlayer or
     * preparePlayer must follow.
     */
    public void loadUrl(String url, boolean isUseCache) {
        mediaUrl = url;

        if (exoPlayer == null) {
            exoPlayer = new ExoPlayer.Builder(context.getApplicationContext()).build();
        }
        exoPlayer.addListener(playerListener);

        if (playerView != null) {
            playerView.setPlayer(exoPlayer);
        }

        mediaSource = createMediaSource2(Uri.parse(mediaUrl), isUseCache);

    }

    /**
     * Picks the source type from the last path segment. Network reads go through OkHttp with the
     * package-based user agent, and most sources read through the cache factory.
     */
    private MediaSource createMediaSource2(Uri uri, boolean isUseCache) {

        CacheDataSource.Factory cacheDataSourceFactory;

        String magicApiKey = context.getPackageName();
        String userAgent = Util.getUserAgent(context, magicApiKey);

        OkHttpDataSource.Factory okHttpDataSourceFactory = new OkHttpDataSource.Factory(new OkHttpClient())
                .setUserAgent(userAgent);

        cacheDataSourceFactory = new CacheDataSource.Factory()
                .setCache(VideoDisplayUtil.getInstance().getCache())
                .setUpstreamDataSourceFactory(okHttpDataSourceFactory);

        // A URI with no path segment yields null, which becomes an empty string and falls through
        // to the progressive branch.
        String filename = uri.getLastPathSegment();
        if (filename == null) {
            filename = "";
        }
        // Uses contains, not a suffix check, so "clip.mp4" and "mp4file.bin" both go progressive
        // and "index.m3u8" goes HLS. A name containing both "mp4" and "m3u8" is treated as
        // progressive, because this test comes first.
        if (filename.contains("mp3") || filename.contains("mp4")) {
            return new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        } else if (filename.contains("m3u8")) {
            // Only HLS honours isUseCache; progressive sources always read through the cache
            // factory.
            if (isUseCache) {
                return new HlsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            }
            return new HlsMediaSource.Factory(okHttpDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        } else {
            return new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        }
    }

    /**
     * Stores the JSON even without a view; with a view, it stops the player only if playback was
     * requested, then passes the data to the view.
     */
    public void stopAndSetMovieData(JSONObject movieData) {
        this.movieData = movieData;
        if(this.playerView == null) {
            return;
        }

        if(this.exoPlayer != null) {
            if(this.exoPlayer.getPlayWhenReady()) {
                this.exoPlayer.stop();
            }
        }

        this.playerView.setMovieObjectData(movieData);
    }




    /**
     * Collects the three required inputs and builds an ExoPlayer from the application context at
     * once. The component adopts that player with no listener and no view binding until loadUrl
     * adds them.
     */
    public static class VideoComponentBuilder {
        private Context context;
        private JSONObject movieData;
        private ExoPlayer player;
        private RenvadexExoPlayerView playerView;

        // 필수값
        public VideoComponentBuilder(Context context, JSONObject movieData, RenvadexExoPlayerView playerView) {
            this.context = context;
            this.movieData = movieData;
            this.player =  new ExoPlayer.Builder(context.getApplicationContext()).build();
            this.playerView = playerView;
        }

        public VideoComponent build() {
            return new VideoComponent(this);
        }
    }
}
