/*
 * Shows a thumbnail-backed video tile that auto-plays a clip through a MoviePlayer. It renders to
 * a TextureView on most devices and to a SurfaceView on the listed models. showMovie records the
 * path and log data, stops the clip held by the static currentView, and then either prepares the
 * player at once or waits for a surface callback; the player's prepared, completion and error
 * listeners then move the view through the integer status codes. setStatus maps each status to the
 * visibility of the thumbnail, play button, time text, detail strip and video surface, and it also
 * starts or stops the progress loop and sends the stop log. progressRunnable polls the player
 * position to drive the TimeBar, the countdown text and the lap time kept in movieObject, while
 * the static muted flag and currentView are shared by every instance.
 */
package com.braterex.video11st.lite.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIdResources;
import com.renvadex.cell.CellLogger;
import com.renvadex.global.anim.ViewAnimator;
import com.renvadex.intro.Intro;
import com.renvadex.network.client.UserAgentProvider;
import com.renvadex.view.GlideImageView;
import com.braterex.video11st.lite.MediaPlayer.MediaPlayerPool;
import com.braterex.video11st.lite.MediaPlayer.MoviePlayer;
import com.braterex.video11st.lite.config.AppResources;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.renvadex.util.Logger;
import skt.tmall.mobile.util.StringHelper;

public class TextureAutoStartMovieView extends FrameLayout {

    /**
     * Each preparePlayer call creates a new player, and both release methods set it to null, so a
     * null value means no clip is loaded.
     */
    private MoviePlayer player;

    /**
     * Holds a TextureView on texture devices (made in initViews or recreateTextureView) and a
     * SurfaceView otherwise (made in createSurfaceView); preparePlayer casts it to whichever type
     * isTextureViewDevice selects, so the two must stay in step.
     */
    private View videoView = null;
    /**
     * Wraps the TextureView's SurfaceTexture for the player on texture devices only; both release
     * methods release it and set it to null, so each clip gets a new one.
     */
    private Surface surface;
    // 1 PAUSED, 2 STOPPED, 3 PREPARING, 4 PREPARED, 5 PLAYING, 6 ERROR,
    // 7 PREPARING_QUITE, 8 STOPPED_REWIND, 9 STOPPED_FULL
    private int status = 2;

    /**
     * Last position above zero seen by getCurrentPosition; it survives the player's release, so
     * getLastPosition can still report where playback stopped.
     */
    private int lastPosition = 0;

    // 플레이 플래그 변수
    private boolean endLogged = false;

    /**
     * Shared by all instances; applyMuteState reads it right before each player start, so a newly
     * prepared clip picks up the current setting.
     */
    protected static boolean muted = true;

    /**
     * Each setStatus call in this class passes this field back in, so it changes only when an
     * outside caller supplies a different value.
     */
    int userInteraction = 5;

    /**
     * Used for the error string, the external-viewer intent, the header-based data source and the
     * display metrics in slideDetailLayout.
     */
    private Context context;

    /**
     * Stores the flag for later clips and applies it at once to the clip in currentView, if there
     * is one; other views pick it up at their next applyMuteState.
     */
    public static void setMute(boolean muted) {
        TextureAutoStartMovieView.muted = muted;
        if (muted) {
            if (currentView != null)
                currentView.mute();
        } else {
            if (currentView != null)
                currentView.unmute();
        }
    }

    public interface MovieCallback {

    }

    /**
     * Both constructors keep the context and then build the child views; initViews must run before
     * any other method because it fills the view fields that setStatus and the listeners use.
     */
    public TextureAutoStartMovieView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TextureAutoStartMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void setCallback(MovieCallback callback) {

    }

    /**
     * Builds a new MoviePlayer, wires its listeners, attaches the render target and starts
     * asynchronous preparation, so the outcome arrives later through onPrepared or onError. Any
     * exception during setup is logged and the player is released, which leaves the view in
     * STOPPED.
     */
    private void preparePlayer() {
        try {
            Logger.debug("TextureAutoStartMovieView " + logTag, "preparePlayer");
            player = new MoviePlayer();
            // Stores the decoded size and resizes the video view so the clip keeps its aspect
            // ratio inside the current view bounds.
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    Logger.debug("TextureAutoStartMovieView " + logTag, "onVideoSizeChanged " + width + " " + height);

                    videoWidth = width;
                    videoHeight = height;
                    applyVideoRatio();
                }
            });

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    try {
                        Logger.debug("TextureAutoStartMovieView " + logTag, "onPrepared");
                        // On texture devices the decision depends on targetState, which showMovie,
                        // pause2 or showError may have changed while preparation was running.
                        if (isTextureViewDevice()) {

                            // The video view may be gone by the time preparation ends; in that
                            // case nothing is started.
                            if (videoView == null)
                                return;

                            // Status is not set to PLAYING here: seekThreshold makes
                            // progressRunnable switch to PLAYING only once the position passes 30
                            // ms, so the thumbnail stays over the video until frames are actually
                            // advancing.
                            if (targetState == 5) {

                                seekThreshold = 30;
                                startProgressUpdates();
                                applyMuteState();
                                mp.start();
                            } else if (targetState == 6) {

                                // A failure was recorded during preparation, so the new player is
                                // dropped; releasePlayer passes through STOPPED before ERROR is
                                // set.
                                releasePlayer();
                                setStatus(6, userInteraction);
                            }
                            //아직은 멈춤상태
                            else {
                                // Any other target, such as PAUSED from pause2, ends in STOPPED
                                // and releases the prepared player instead of keeping it.
                                setStatus(2, userInteraction);
                                targetState = 2;
                                releasePlayer();
                            }
                        }
                        else {

                            // On SurfaceView devices PLAYING is set at once, so the later
                            // setStatus(5) from the seekThreshold check returns early because the
                            // status is unchanged.
                            if (targetState == 5) {

                                setStatus(5, userInteraction);
                                seekThreshold = 30;
                                startProgressUpdates();
                                applyMuteState();
                                mp.start();
                            } else {
                                // Otherwise the prepared player is kept in PAUSED, and
                                // resumePlayback can start it later.
                                setStatus(1, userInteraction);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            });

            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    Logger.debug("TextureAutoStartMovieView " + logTag, "onBufferingUpdate " + percent);
                    // The buffering percent replaces the countdown only while preparing or
                    // prepared; during playback the time text keeps showing the remaining time.
                    if (status == 4 || status == 3)
                        timeText.setText(percent + " %");
                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    try {
                        // Inside an Intro activity, an mp4 path is handed to an external viewer
                        // through ACTION_VIEW; any other error, or a failure to launch, shows the
                        // error state. Returning true marks the error as handled, so MediaPlayer
                        // does not also call onCompletion.
                        if (context != null && context instanceof Intro &&
                                StringHelper.isNotEmpty(path) && path.toLowerCase().contains(".mp4")) {

                            // 인트로에서는 외부 플레이어로 재생
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                            intent.setDataAndType(Uri.parse(path), "video/mp4");
                            // NEW_TASK starts the external viewer in its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            showError();
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                        showError();
                    }
                    return true;
                }
            });

            // Logs movie_end before releasing; endLogged then makes logStop skip the movie_stop
            // event that releasePlayer's switch from PLAYING to STOPPED would otherwise send, and
            // the view ends in STOPPED_REWIND.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    onMovieEnd();
                    releasePlayer();
                    setStatus(8, userInteraction);
                }
            });

            // Plays on the music stream and only once, so the completion listener runs at the end
            // of the clip instead of the clip restarting.
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);

            if (isTextureViewDevice()) {

                // If the TextureView has no SurfaceTexture yet, surfaceTexturePending defers
                // attaching until onSurfaceTextureAvailable, which also starts playback if
                // preparation has already finished.
                SurfaceTexture st = ((TextureView) videoView).getSurfaceTexture();
                if (st != null) {
                    surface = new Surface(st);
                    player.setSurface(surface);
                } else {
                    // 텍스처가 준비되면 onSurfaceTextureAvailable 에서 연결
                    surfaceTexturePending = true;
                }
            } else {
                // On these devices preparePlayer is reached only from surfaceChanged, so the
                // holder's surface already exists when it is attached.
                player.setDisplay(((SurfaceView) videoView).getHolder());
            }

            Logger.debug("TextureAutoStartMovieView " + logTag, "preparePlayer mp.setDataSource(path)");

            // When Logger.enabled is false the path is opened directly; otherwise the cookies
            // CookieManager holds for a fixed host are sent along with the app's User-Agent. It
            // falls back to the plain path when there are no cookies or the header call throws.
            if (!Logger.enabled) {
                player.setDataSource(path);

            } else {
                try {
                    Map<String, String> headers = new HashMap<String, String>();
                    String QuaviFenCookies = CookieManager.getInstance().getCookie("shop.example");
                    if (QuaviFenCookies != null) {
                        headers.put("Cookie", QuaviFenCookies);
                        headers.put("User-Agent", UserAgentProvider.getUserAgent());

                        player.setDataSource(context, Uri.parse(path), headers);

                    } else {

                        player.setDataSource(path);
                    }
                } catch (Exception e) {
                    Logger.error("TextureAutoStartMovieView", e);
                    player.setDataSource(path);
                }
            }


            Logger.debug("TextureAutoStartMovieView " + logTag, "preparePlayer mp.prepareAsync Start");
            // Returns at once; the prepared, error and size listeners registered above report the
            // result.
            player.prepareAsync();
            Logger.debug("TextureAutoStartMovieView " + logTag, "preparePlayer mp.prepareAsync End");
        } catch (Exception e) {
            // Also covers failures from prepareAsync and from the plain setDataSource fallback
            // inside the header branch.
            Logger.error(e);
            releasePlayer();
        }


    }

    /**
     * 플레이 시간 데이터 초기화
     */
    private void resetLapTime() {

        // Without movieObject (no dataBody in the log data) there is nothing to reset.
        try {
            if (movieObject == null)
                return;
            movieObject.put("movie_laptime", 0);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void onMovieEnd() {
        // Set before logging, so the STOPPED transition that releasePlayer causes right after
        // completion skips its movie_stop event.
        endLogged = true;
        logEvent("movie_end");
    }

    /**
     * Log payload given to showMovie; movieObject points inside its logData.dataBody, so lap-time
     * and auto-play writes land in the same object that logEvent sends.
     */
    private JSONObject logObject = null;
    private JSONObject movieObject = null;

    /**
     * 동영상 로그 이벤트 처리 --> 셀 데이터를 보내는 부분 (셀 데이터가 있어야 동작)
     *
     * @param eventName
     */
    private void logEvent(String eventName) {
        try {
            // Without logData nothing is sent, so a view shown without cell data logs no events.
            if (logObject == null || !logObject.has("logData")) {
                return;
            }

            // A copy made through the JSON string gives CellLogger a separate reference object
            // next to the live logObject, taken with the current movie_object values.
            JSONObject refObj = new JSONObject(logObject.toString());
            JSONObject logData = refObj.optJSONObject("logData");
            CellLogger.send(eventName, logObject, logData, refObj);

        } catch (Exception e) {
            Logger.error("TextureAutoStartMovieView", e);
        }
    }

    /**
     * 동영상 정지 로그 처리 (종료 로그 직후에는 한 번 건너뜀)
     */
    private void logStop() {
        // The flag is consumed here, so only the first stop after an end is skipped; later stops
        // log again and reset the lap time.
        if (endLogged) {
            endLogged = false;
            return;
        }
        logEvent("movie_stop");
        resetLapTime();
    }

    /**
     * 재생 시간(초)을 로그 데이터에 기록
     */
    private void setLapTimeLogData(int position) {
        // Positions under one second are not written; otherwise whole seconds are stored, for
        // example 12345 ms becomes 12.
        if (position >= 1000) {
            try {
                if (movieObject != null) {
                    movieObject.put("movie_laptime", position / 1000);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    private void showError() {
        // releasePlayerForError sets ERROR and frees the player, and targetState 6 records the
        // failure for onPrepared's check.
        releasePlayerForError();
        messageText.setText(context.getString(AppResources.errorMessage));
        targetState = 6;
    }

    /**
     * Stays -1 until isTextureViewDevice first runs, then holds 1 for texture devices or 0 for
     * listed models; shared by all instances.
     */
    private static int textureSupport = -1;

    // TextureView 대신 SurfaceView 를 쓰는 기종
    private static final String[] excludedModels = new String[]{
            "IM-A850",
            "IM-A840",
            "IM-A830",
            "IM-A820",
            "IM-A810",
            "IM-A800",
            "IM-T100",
    };

    /**
     * The result is cached in a static field after the first call. A match means Build.MODEL
     * contains the list entry, so a model with a suffix after a listed base name also matches.
     */
    public static boolean isTextureViewDevice() {

        if (textureSupport == -1) {

            textureSupport = 1;
            for (int i = 0; i < excludedModels.length; i++) {
                if (Build.MODEL.contains(excludedModels[i])) {
                    textureSupport = 0;
                    break;
                }
            }
        }
        return (textureSupport == 1);
    }

    public void unmute() {
        if (player != null)
            player.setVolume(1.0f, 1.0f);
    }

    /**
     * Does nothing without a player; applyMuteState applies the shared flag again at the next
     * start.
     */
    public void mute() {
        if (player != null)
            player.setVolume(0.0f, 0.0f);
    }

    /**
     * The view most recently started by showMovie or resumePlayback; pauseCurrentMovie and setMute
     * act only on it. It is not cleared when that view stops or detaches.
     */
    private static TextureAutoStartMovieView currentView = null;

    /**
     * Pauses the tracked view and sets its lap time to zero; exceptions are only logged, so a
     * caller switching clips carries on.
     */
    public static void pauseCurrentMovie() {
        try {
            if (currentView != null) {
                currentView.pause2();
                currentView.resetLapTime();
            }
        } catch (Exception e) {
            Logger.error("TextureAutoStartMovieView", e);
        }
    }

    /**
     * Tells onPrepared and onSurfaceTextureAvailable what to do once they fire: 5 starts playback,
     * 6 treats the clip as failed, and any other value stops it. showMovie sets 5, pause2 sets 1
     * and showError sets 6.
     */
    private int targetState = 2;

    public void pause2() {
        // targetState is set first, so a clip that is still preparing stops when it becomes ready.
        // A playing clip is paused and stays loaded; otherwise the view goes to STOPPED, unless a
        // loaded player is already PAUSED.
        targetState = 1;
        if (player != null && player.isPlaying()) {
            player.pause();
            setStatus(1, userInteraction);
        } else if (player == null || status != 1) {
            setStatus(2, userInteraction);
        }
    }

    //call on surface destroyed
    public void recreateTextureView() {

        // Adds a new TextureView at index 0, beneath the overlay views, because returning true
        // from onSurfaceTextureDestroyed lets the old SurfaceTexture be released. The new view
        // gets a SurfaceTextureListener only at the next showMovie.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        videoView = new TextureView(getContext());
        this.addView(videoView, 0, layoutParams);
    }

    int lastProgress = 0;

    /**
     * Fills the TimeBar with position over duration (3000 of 12000 ms gives 0.25) and updates the
     * countdown only while PLAYING. Returns the raw position for progressRunnable.
     */
    public int updateProgress() {

        int position = getCurrentPosition();
        int duration = player != null ? player.getDuration() : 0;

        if (duration > 0) {
            timeBar.setProgress(position / ((float) duration));
        }
        if (status == 5) {
            updateTimeText(position / 1000);
        }

        return position;
    }

    /**
     * Moves to STOPPED while the player still exists, so setStatus can send a stop log when
     * leaving PLAYING. The player is released on a new thread, away from the UI thread, and the
     * field is cleared at once, so later calls see no clip even before that thread finishes.
     */
    public void releasePlayer() {

        setStatus(2, userInteraction);

        if (player != null) {

            Logger.debug("TextureAutoStartMovieView " + logTag, "restoreMovie = mp.release();");
            final MoviePlayer old = player;

            // release 는 별도 스레드에서 처리
            Thread releaseMoviePlayer = new Thread(new Runnable() {

                @Override
                public void run() {

                    Logger.debug("TextureAutoStartMovieView " + logTag, "restoreMovie = mp.release(); Really");
                    old.release();
                }
            });

            releaseMoviePlayer.start();

            player = null;
            MediaPlayerPool.getInstance().release(player);

        }

        // Only texture devices create a Surface; releasing it here lets the next preparePlayer
        // wrap a new one.
        if (isTextureViewDevice()) {

            if (surface != null) {

                Logger.debug("TextureAutoStartMovieView " + logTag, "restoreMovie = surface.release() start;");
                surface.release();
                Logger.debug("TextureAutoStartMovieView " + logTag, "restoreMovie = surface.release() end;");
                surface = null;
            }
        }
    }


    // 동영상 재생 에러시에 호출되는 메소드
    public void releasePlayerForError() {
        // Same teardown as releasePlayer, but it ends in ERROR rather than STOPPED, so no stop log
        // is sent and the play button shows again for a retry.
        setStatus(6, userInteraction);

        if (player != null) {

            Logger.debug("TextureAutoStartMovieView " + logTag, "restoreMovie = mp.release();");
            final MoviePlayer old = player;

            Thread releaseMoviePlayer = new Thread(new Runnable() {

                @Override
                public void run() {

                    Logger.debug("TextureAutoStartMovieView " + logTag, "restoreMovie = mp.release(); Really");
                    old.release();
                }
            });

            releaseMoviePlayer.start();

            player = null;
            MediaPlayerPool.getInstance().release(player);
        }

        if (isTextureViewDevice()) {

            if (surface != null) {

                Logger.debug("TextureAutoStartMovieView " + logTag, "restoreMovie = surface.release() start;");
                surface.release();
                Logger.debug("TextureAutoStartMovieView " + logTag, "restoreMovie = surface.release() end;");
                surface = null;
            }
        }
    }

    /**
     * Pauses whichever other view is tracked, then restarts this player only if it is loaded and
     * PAUSED. Otherwise the view settles in STOPPED, and the clip must be loaded again through
     * showMovie.
     */
    public void resumePlayback() {

        if (currentView != this) {

            pauseCurrentMovie();
        }

        if (player != null && status == 1) {

            applyMuteState();
            player.start();
            setStatus(5, userInteraction);
            startProgressUpdates();
            currentView = this;
        } else {
            setStatus(2, userInteraction);
        }
    }

    /**
     * True while a player waits for the TextureView's SurfaceTexture; only preparePlayer sets it
     * and onSurfaceTextureAvailable clears it.
     */
    protected boolean surfaceTexturePending = false;

    /**
     * A null or empty path is ignored, and any current playback is left alone.
     */
    public void showMovie(String path, JSONObject logObject) {

        Logger.debug("TextureAutoStartMovieView " + logTag, "showMovie " + path);
        if (path == null || "".equals(path)) {
            return;
        }
        this.logObject = logObject;
        // When logData.dataBody exists, movie_object is created or reused inside it and flagged
        // with auto-play Y; movieObject keeps the reference, so later lap times are written into
        // the caller's JSON.
        if (logObject != null) {
            try {
                JSONObject data = logObject.optJSONObject("logData");

                if (data != null && data.has("dataBody")) {
                    JSONObject dataBody = data.optJSONObject("dataBody");
                    if (dataBody != null) {
                        if (!dataBody.has("movie_object")) {
                            movieObject = new JSONObject();
                            dataBody.put("movie_object", movieObject);
                        } else {
                            movieObject = dataBody.optJSONObject("movie_object");
                        }
                        movieObject.put("movie_auto_play_yn", "Y");
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        // The previously tracked clip and any player this view still holds are stopped before the
        // new one is prepared.
        pauseCurrentMovie();
        releasePlayer();

        // targetState and PREPARING are set before preparePlayer because onPrepared reads
        // targetState when it fires.
        targetState = 5;
        setStatus(3, userInteraction);
        currentView = this;

        this.path = path;

        if (isTextureViewDevice()) {
            TextureView.SurfaceTextureListener listener = new TextureView.SurfaceTextureListener() {

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

                    try {
                        Logger.debug("TextureAutoStartMovieView " + logTag, "onSurfaceTextureAvailable");
                        // Acts only when preparePlayer found no SurfaceTexture; a texture that
                        // appears later without a waiting player is ignored.
                        if (surfaceTexturePending) {

                            final int lastState = targetState;
                            surfaceTexturePending = false;
                            if (lastState == 5) {
                                SurfaceTexture st = ((TextureView) videoView).getSurfaceTexture();
                                TextureAutoStartMovieView.this.surface = new Surface(st);
                                player.setSurface(TextureAutoStartMovieView.this.surface);

                                // Starts here only if the player is already prepared; otherwise
                                // onPrepared starts it later.
                                if (player.isPrepared()) {
                                    applyMuteState();
                                    player.start();
                                    seekThreshold = 30;
                                    startProgressUpdates();
                                }
                            }
                            else {
                                // A target other than PLAYING, as after pause2, ends in STOPPED
                                // and releases the waiting player.
                                setStatus(2, userInteraction);
                                targetState = 2;
                                releasePlayer();

                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    Logger.debug("TextureAutoStartMovieView " + logTag, "onSurfaceTextureDestroyed");

                    // 데스트로이드 되었을 때 새로 만들어줌
                    releasePlayer();
                    // The player bound to the old surface has just been released; the replacement
                    // TextureView has no listener, so playback resumes only through another
                    // showMovie call.
                    recreateTextureView();
                    return true;
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    Logger.debug("TextureAutoStartMovieView " + logTag, "onSurfaceTextureSizeChanged");
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            };
            ((TextureView) videoView).setSurfaceTextureListener(listener);

            // Texture devices prepare at once; the surface is attached now or when it becomes
            // available.
            preparePlayer();
        } else {

            // SurfaceView devices build a new SurfaceView, and its surfaceChanged callback calls
            // preparePlayer.
            createSurfaceView();
        }
    }

    /**
     * Shows movieTime minus playTime as mm:ss; movieTime 125 and playTime 5 gives 120 s, shown as
     * 02:00. The difference is taken first; afterwards a positive playTime is set to movieTime, so
     * the next refresh shows 00:00.
     */
    public void refreshTimeText() {
        int time = movieTime - playTime;
        if (playTime > 0 && movieTime != 0) {
            playTime = movieTime;
        }

        int minutes = time / 60;
        int seconds = time % 60;

        timeText.setText(((minutes < 10) ? "0" : "") + minutes + ":" +
                ((seconds < 10) ? "0" : "") + seconds);
    }

    /**
     * Limits playTime to movieTime so the countdown stops at 00:00; movieTime 30 with 31 s played
     * shows 00:00, not a negative value. With movieTime 0, every position shows 00:00.
     */
    public void updateTimeText(int seconds) {
        playTime = seconds;

        if (movieTime < playTime) {
            playTime = movieTime;
        }

        int time = movieTime - playTime;
        int minutes = time / 60;
        int secs = time % 60;

        timeText.setText(((minutes < 10) ? "0" : "") + minutes + ":" +
                ((secs < 10) ? "0" : "") + secs);
    }

    private void createSurfaceView() {
        SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Logger.debug("TextureAutoStartMovieView " + logTag, "surfaceChanged");
                // Prepares only for a non-empty path, when not already PLAYING or PAUSED and when
                // no player exists yet, so repeated surfaceChanged calls do not restart a running clip.
                if (!"".equals(path) && status != 5 && status != 1 && player == null) {
                    preparePlayer();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Logger.debug("TextureAutoStartMovieView " + logTag, "surfaceCreated");
                // ViewGroups skip their own drawing by default; this turns drawing back on once
                // the surface exists.
                TextureAutoStartMovieView.this.setWillNotDraw(false);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Logger.debug("TextureAutoStartMovieView " + logTag, "surfaceDestroyed");
            }
        };
        // Type and format are set before the view is added at index 0, beneath the overlays;
        // PUSH_BUFFERS is ignored on newer platform versions.
        videoView = new SurfaceView(getContext());
        ((SurfaceView) videoView).getHolder().addCallback(callback);
        ((SurfaceView) videoView).getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        ((SurfaceView) videoView).getHolder().setFormat(PixelFormat.TRANSLUCENT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
        addView(videoView, 0, layoutParams);
    }


    /**
     * Set in onSizeChanged and read by applyVideoRatio; they stay 0 until the first layout.
     */
    int viewWidth = 0;
    int viewHeight = 0;
    /**
     * Set by onVideoSizeChanged and set back to zero by applyVideoRatio after it resizes the view,
     * so another size report is needed before the view is resized again.
     */
    int videoWidth = 0;        // video 너비.
    int videoHeight = 0;    // video 높이.


    /**
     * When false, setStatus keeps the play button hidden in every state.
     */
    private boolean playButtonVisible = true;
    /**
     * Prevents progressRunnable from being posted twice; the runnable posts itself again only
     * while this stays true.
     */
    boolean progressUpdating = false;

    /**
     * removeCallbacks before post ensures a single queued copy of the runnable.
     */
    public void startProgressUpdates() {
        if (progressUpdating == false) {
            progressUpdating = true;
            timeBar.removeCallbacks(progressRunnable);
            timeBar.post(progressRunnable);
        }
    }

    public void stopProgressUpdates() {
        progressUpdating = false;
        timeBar.removeCallbacks(progressRunnable);
    }

    /**
     * Calls fadeInControls with fadeOut true, so the end of its animation leads to
     * fadeOutControls.
     */
    public void showControls() {
        fadeInControls(true);
    }

    // 재생 위치를 주기적으로 갱신
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {

            // The fast interval is chosen once: 10 ms on texture devices and 200 ms on SurfaceView
            // devices. It applies only while the position is under 100 ms; after that, polling
            // runs every 200 ms.
            if (fastInterval == -1) {
                if (isTextureViewDevice()) {
                    fastInterval = 10;
                } else {
                    fastInterval = 200;
                }
            }

            int currentPosition = updateProgress();

            // The first position past the 30 ms threshold switches to PLAYING and turns the
            // threshold off, so this runs once per start.
            if (seekThreshold != -1 && currentPosition > seekThreshold) {
                setStatus(5, userInteraction);
                seekThreshold = -1;
            }

            if (currentPosition < 100) {
                updateInterval = fastInterval;
            } else {
                updateInterval = 200;
            }

            // The next run is queued before the end check below, which removes it again through
            // stopProgressUpdates when playback has stalled at the end.
            if (progressUpdating) {
                timeBar.postDelayed(progressRunnable, updateInterval);
            }

            // The end check needs an unchanged position since the last run, within 800 ms of the
            // duration; with duration 10000 and two runs at 9300, 10100 >= 10000, so updates stop,
            // STOPPED is set and the player is paused.
            int duration = player == null ? 0 : player.getDuration();
            setLapTimeLogData(currentPosition);

            // 진행이 안되고 끝에 도달했으면 멈추고 있는 것임
            if (duration != 0 && lastProgress == currentPosition && (currentPosition + 800) >= duration) {
                stopProgressUpdates();
                setStatus(2, userInteraction);
                player.pause();
            }
            lastProgress = currentPosition;
        }
    };
    int fastInterval = -1;
    long seekThreshold = -1;
    int updateInterval = 10;

    /**
     * Fits the video to the view width and caps the height at the view height, snapping to full
     * height when the gap is under 10%. If the width needed for that height overflows the view,
     * the height is taken from the full width instead. A 1080x700 view with a 1280x720 clip gives
     * height 607 and width 1079.
     */
    protected void applyVideoRatio() {

        if (videoView != null && videoHeight > 0 && videoWidth > 0) {
            int sw = viewWidth;
            int sh = viewWidth * videoHeight / videoWidth;

            if (sh > viewHeight) {
                sh = viewHeight;
            }

            if (viewHeight - sh < viewHeight * 0.10f) {
                sh = viewHeight;
            }

            int fitWidth = videoWidth * sh / videoHeight;

            if (fitWidth > viewWidth) {
                sh = videoHeight * viewWidth / videoWidth;
            } else {
                sw = fitWidth;
            }

            // Resizes only when the computed size differs; zeroing the video size afterwards stops
            // later calls from resizing again until the player reports a size.
            if (videoView.getHeight() != sh || videoView.getWidth() != sw) {
                Logger.debug("TextureAutoStartMovieView " + logTag, "applyRatioIfReserved");
                FrameLayout.LayoutParams pLayoutParams = new FrameLayout.LayoutParams(sw, sh, Gravity.CENTER);
                videoView.setLayoutParams(pLayoutParams);
                videoView.requestLayout();
                videoHeight = 0;
                videoWidth = 0;
            }
        }
    }

    /**
     * The single pending fade step; each fade method removes it before posting a new one, so fades
     * do not overlap.
     */
    Runnable fadeRunnable = null;
    boolean overlayFaded = false;

    /**
     * After 10 ms, runs a 300 ms ViewAnimator on timerView. With fadeOut true, the end of that
     * animation sets overlayFaded and calls fadeOutControls.
     */
    public void fadeInControls(final boolean fadeOut) {
        timerView.removeCallbacks(fadeRunnable);

        fadeRunnable = new Runnable() {
            @Override
            public void run() {
                ViewAnimator aniamtor = new ViewAnimator(timerView, true, 0.0f);
                aniamtor.setInterpolator(new AccelerateDecelerateInterpolator());
                aniamtor.setDuration(300);
                if (fadeOut) {
                    aniamtor.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            overlayFaded = true;
                            fadeOutControls();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                timerView.clearAnimation();
                timerView.startAnimation(aniamtor);

            }
        };
        timerView.postDelayed(fadeRunnable, 10);
    }

    /**
     * Does nothing unless overlayFaded is set, which only the fadeInControls listener does. After
     * 1.5 s it runs a ViewAnimator with the opposite flag and clears overlayFaded, so each fade-in
     * leads to at most one fade-out.
     */
    public void fadeOutControls() {

        if (overlayFaded) {
            timerView.removeCallbacks(fadeRunnable);

            fadeRunnable = new Runnable() {
                @Override
                public void run() {
                    ViewAnimator aniamtor = new ViewAnimator(timerView, false, 1.0f);
                    aniamtor.setInterpolator(new AccelerateDecelerateInterpolator());
                    aniamtor.setDuration(300);

                    timerView.clearAnimation();
                    timerView.startAnimation(aniamtor);

                    overlayFaded = false;
                }
            };
            timerView.postDelayed(fadeRunnable, 1500);
        }
    }

    /**
     * Sets timerView transparent at once, with no animation; used when preparing starts.
     */
    public void hideTimer() {
        timerView.setAlpha(0.0f);
    }

    /**
     * A repeated status returns early, except that a repeated STOPPED still restores the thumbnail
     * and sets the lap time to zero. A new status resets the overlay views, and userInteraction is
     * stored only when the status changes.
     */
    public void setStatus(int status, int userInteraction) {
        final int oldStatus = this.status;
        if (status == this.status) {

            if (status == 2) {
                thumbnailView.setVisibility(VISIBLE);
                thumbnailView.setAlpha(1.0f);
                resetLapTime();
            }
            return;
        }

        this.status = status;
        Logger.debug("TextureAutoStartMovieView " + logTag, "status = " + getStatusString());

        this.userInteraction = userInteraction;

        switch (status) {

            // PAUSED
            case 1:
                // PAUSED keeps the last video frame visible with the thumbnail hidden, and stops
                // polling.
                progressBar.setVisibility(INVISIBLE);
                dimThumbnail.setVisibility(INVISIBLE);
                thumbnailView.setVisibility(INVISIBLE);
                if (additionalPlayView != null) {
                    additionalPlayView.setVisibility(INVISIBLE);
                }
                playButton.setVisibility(playButtonVisible ? VISIBLE : INVISIBLE);
                timeText.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.INVISIBLE);
                detailLayout.setVisibility(View.INVISIBLE);
                if (videoView != null) {
                    videoView.setAlpha(1.0f);
                    videoView.setVisibility(View.VISIBLE);
                }
                stopProgressUpdates();
                break;

            // STOPPED
            case 2:
                // STOPPED covers the hidden video with the full thumbnail and puts the play icon
                // back.
                progressBar.setVisibility(INVISIBLE);
                dimThumbnail.setVisibility(INVISIBLE);
                thumbnailView.setVisibility(VISIBLE);
                thumbnailView.setAlpha(1.0f);
                if (additionalPlayView != null) {
                    additionalPlayView.setVisibility(VISIBLE);
                    additionalPlayView.setAlpha(1.0f);
                }
                playButton.setVisibility(playButtonVisible ? VISIBLE : INVISIBLE);
                playButton.setImageResource(DrawableIds.btn_play_movie);
                timeText.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.INVISIBLE);
                detailLayout.setVisibility(View.INVISIBLE);
                if (videoView != null) {
                    videoView.setAlpha(0.0f);
                    videoView.setVisibility(View.INVISIBLE);
                }
                refreshTimeText();
                stopProgressUpdates();
                fadeOutControls();

                // Only a change from PLAYING to STOPPED calls logStop; a completion also reaches
                // here through releasePlayer, where endLogged suppresses the event.
                if (oldStatus == 5) {
                    logStop();
                }
                break;

            // PREPARING
            case 3:
                // PREPARING shows the thumbnail, hides the play button and makes the timer
                // transparent at once.
                progressBar.setVisibility(INVISIBLE);
                dimThumbnail.setVisibility(INVISIBLE);
                thumbnailView.setVisibility(VISIBLE);
                thumbnailView.setAlpha(1.0f);
                if (additionalPlayView != null) {
                    additionalPlayView.setVisibility(VISIBLE);
                }
                playButton.setVisibility(INVISIBLE);
                timeText.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.INVISIBLE);
                detailLayout.setVisibility(View.INVISIBLE);
                if (videoView != null) {
                    videoView.setAlpha(0.0f);
                    videoView.setVisibility(View.INVISIBLE);
                }
                stopProgressUpdates();
                hideTimer();
                break;

            // PREPARED
            case 4:
                // PREPARED looks like PREPARING but calls fadeOutControls rather than hiding the
                // timer.
                progressBar.setVisibility(INVISIBLE);
                dimThumbnail.setVisibility(INVISIBLE);
                thumbnailView.setVisibility(VISIBLE);
                thumbnailView.setAlpha(1.0f);
                if (additionalPlayView != null) {
                    additionalPlayView.setVisibility(VISIBLE);
                }
                playButton.setVisibility(INVISIBLE);
                timeText.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.INVISIBLE);
                detailLayout.setVisibility(View.INVISIBLE);
                if (videoView != null) {
                    videoView.setAlpha(0.0f);
                    videoView.setVisibility(View.INVISIBLE);
                }
                stopProgressUpdates();
                fadeOutControls();
                break;

            // PLAYING
            case 5:

                progressBar.setVisibility(INVISIBLE);
                dimThumbnail.setVisibility(INVISIBLE);
                // If the thumbnail is still showing, it and the extra play view go through
                // ViewAnimator.fadeIn while the video is made visible at alpha 0 and passed to
                // fadeTo; when the thumbnail is already hidden, as when resuming from PAUSED, the
                // video is shown at full alpha.
                if (thumbnailView.getVisibility() == View.VISIBLE) {
                    thumbnailView.setAlpha(1.0f);
                    ViewAnimator.fadeIn(thumbnailView, new AccelerateDecelerateInterpolator(), 400L);
                }
                if (additionalPlayView != null && additionalPlayView.getVisibility() == View.VISIBLE) {
                    additionalPlayView.setAlpha(1.0f);
                    ViewAnimator.fadeIn(additionalPlayView, new AccelerateDecelerateInterpolator(), 400L);
                }
                playButton.setVisibility(INVISIBLE);
                timeText.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.INVISIBLE);
                detailLayout.setVisibility(View.INVISIBLE);
                if (videoView != null) {
                    if (thumbnailView.getVisibility() == View.VISIBLE) {
                        videoView.setAlpha(0.0f);
                        videoView.setVisibility(View.VISIBLE);
                        ViewAnimator.fadeTo(videoView, new AccelerateDecelerateInterpolator(), 0.0f, 400L);
                    } else {
                        videoView.setAlpha(1.0f);
                        videoView.setVisibility(View.VISIBLE);
                    }
                }

                showControls();
                break;

            // ERROR
            case 6:
                // ERROR restores the thumbnail and play icon like STOPPED but sends no stop log.
                progressBar.setVisibility(INVISIBLE);
                dimThumbnail.setVisibility(INVISIBLE);
                thumbnailView.setVisibility(VISIBLE);
                thumbnailView.setAlpha(1.0f);
                if (additionalPlayView != null) {
                    additionalPlayView.setVisibility(VISIBLE);
                    additionalPlayView.setAlpha(1.0f);
                }
                playButton.setVisibility(playButtonVisible ? VISIBLE : INVISIBLE);
                playButton.setImageResource(DrawableIds.btn_play_movie);
                timeText.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.INVISIBLE);
                detailLayout.setVisibility(View.INVISIBLE);
                if (videoView != null) {
                    videoView.setAlpha(0.0f);
                    videoView.setVisibility(View.INVISIBLE);
                }
                stopProgressUpdates();
                break;

            // PREPARING_QUITE
            case 7:

                // Looks like STOPPED but leaves the play icon image and the extra view's alpha
                // unchanged and sends no stop log.
                progressBar.setVisibility(INVISIBLE);
                dimThumbnail.setVisibility(INVISIBLE);
                thumbnailView.setVisibility(VISIBLE);
                thumbnailView.setAlpha(1.0f);
                if (additionalPlayView != null) {
                    additionalPlayView.setVisibility(VISIBLE);
                }
                playButton.setVisibility(playButtonVisible ? VISIBLE : INVISIBLE);
                timeText.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.INVISIBLE);
                detailLayout.setVisibility(View.INVISIBLE);
                if (videoView != null) {
                    videoView.setAlpha(0.0f);
                    videoView.setVisibility(View.INVISIBLE);
                }
                refreshTimeText();
                stopProgressUpdates();
                fadeOutControls();
                break;

            // STOPPED_REWIND
            case 8:
                // End of clip: dims the thumbnail and shows the detail strip with its slide
                // animation; the play button stays hidden.
                progressBar.setVisibility(INVISIBLE);
                dimThumbnail.setVisibility(VISIBLE);
                thumbnailView.setVisibility(VISIBLE);
                thumbnailView.setAlpha(1.0f);
                playButton.setVisibility(INVISIBLE);
                timeText.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.INVISIBLE);
                detailLayout.setVisibility(View.VISIBLE);
                slideDetailLayout();
                if (videoView != null) {
                    videoView.setVisibility(View.INVISIBLE);
                }
                refreshTimeText();
                stopProgressUpdates();
                fadeOutControls();
                break;

            // STOPPED_FULL
            case 9:
                // Shows the replay image from AppResources on the play button; detailLayout is
                // left as it was.
                progressBar.setVisibility(View.INVISIBLE);
                dimThumbnail.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                thumbnailView.setAlpha(1.0f);
                playButton.setVisibility(playButtonVisible ? VISIBLE : INVISIBLE);
                playButton.setImageResource(AppResources.replayButton);
                timeText.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.INVISIBLE);
                if (videoView != null) {
                    videoView.setVisibility(View.INVISIBLE);
                }
                refreshTimeText();
                stopProgressUpdates();
                fadeOutControls();
                break;

            default:
                break;
        }
    }

    public int getCurrentPosition() {

        // Returns 0 without a player; only positive positions update lastPosition, so stopping or
        // releasing keeps the last real position.
        int position = player != null ? player.getCurrentPosition() : 0;
        if (position > 0) {
            lastPosition = position;
        }
        return position;
    }

    public int getDuration() {

        // Returns 0 until the player reports it is prepared, whereas updateProgress reads the
        // duration from the player directly.
        if (player != null && player.isPrepared()) {
            int duration = player.getDuration();
            return duration;
        }
        return 0;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Thin bar along the bottom, filled by updateProgress; progressRunnable is also posted through
     * this view.
     */
    private TimeBar timeBar;

    public int getStatus() {
        return status;
    }

    /**
     * Used in debug logging; unknown codes give an empty string.
     */
    public String getStatusString() {
        switch (status) {
            case 1:
                return "PAUSED";
            case 2:
                return "STOPPED";
            case 3:
                return "PREPARING";
            case 4:
                return "PREPARED";
            case 5:
                return "PLAYING";
            case 6:
                return "ERROR";
            case 7:
                return "PREPARING_QUITE";
            case 8:
                return "STOPPED_REWIND";
            case 9:
                return "STOPPED_FULL";
            default:
                return "";
        }
    }

    public int getUserInteractionStatus() {
        return userInteraction;
    }

    private void initViews() {

        // The overlay layout is added first, so the video views added later at index 0 sit beneath
        // it; on SurfaceView devices no video view exists until createSurfaceView runs.
        addView(LayoutInflater.from(getContext())
                .inflate(LayoutIds.textureautostartmovieview_layout, null),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

        thumbnailView = (GlideImageView) findViewById(ViewIdResources.niv_thumbnail);
        thumbnailView.setNoneDefaultImage(true);
        thumbnailView.setAlpha(1.0f);
        thumbnailView.setVisibility(VISIBLE);
        progressBar = (ProgressBar) findViewById(ViewIdResources.pb_video);
        playButton = (ImageView) findViewById(ViewIdResources.iv_play);
        playButton.setVisibility(VISIBLE);
        timeText = (TextView) findViewById(ViewIdResources.tv_time);
        timeText.setText("00:00");
        detailLayout = (LinearLayout) findViewById(ViewIdResources.layout_detail_view);
        detailButton = (ImageView) findViewById(ViewIdResources.detail_btn);
        detailText = (TextView) findViewById(ViewIdResources.detail_text);
        messageText = (TextView) findViewById(ViewIdResources.tv_msg);
        dimThumbnail = findViewById(ViewIdResources.dim_thumbnail);
        dimThumbnail.setVisibility(INVISIBLE);
        timerView = findViewById(ViewIdResources.timer);
        timeBar = new TimeBar(getContext());
        // Seven pixels tall, full width, at the bottom, and hidden until setTimeBarVisible shows
        // it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 7);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(timeBar, layoutParams);
        timeBar.setVisibility(INVISIBLE);

        setBackgroundColor(0xFFFFFFFF);

        if (isTextureViewDevice()) {

            videoView = new TextureView(getContext());
            // Starts with WRAP_CONTENT width until applyVideoRatio sets an exact, centered size.
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.addView(videoView, 0, layoutParams1);
        }

        // An empty path keeps surfaceChanged from preparing before showMovie sets a real one.
        path = "";
    }


    private GlideImageView thumbnailView;
    private ProgressBar progressBar;
    private ImageView playButton;
    private TextView timeText, messageText, detailText;
    private LinearLayout detailLayout;
    private ImageView detailButton;
    private View dimThumbnail;
    private View additionalPlayView;
    private View timerView;
    private String logTag = "";
    private int movieTime, playTime;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player and surface when the view leaves the window; currentView may still
        // point at this view afterwards.
        releasePlayer();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only records the size; the ratio is applied when the player next reports a video size.
        viewWidth = w;
        viewHeight = h;
    }

    public void setAdditionalOnPlayEmergeView(View view) {
        // Optional extra view shown with the thumbnail and faded when playback starts; setStatus
        // checks it for null before touching it.
        additionalPlayView = view;
    }

    public void setDefaultImageResId(int imageResId) {
        thumbnailView.setDefaultImageResId(imageResId);
    }

    public void setMoviePlayButtonVisible(boolean playButtonVisible) {
        // setStatus reads the flag too, so the choice persists across later status changes.
        this.playButtonVisible = playButtonVisible;
        if (playButtonVisible) {
            playButton.setVisibility(VISIBLE);
        } else {
            playButton.setVisibility(INVISIBLE);
        }
    }

    public void setMovieTime(int time) {
        // Time in seconds; the countdown refreshes at once only while STOPPED or ERROR, and during
        // playback updateTimeText uses the new value on its next tick.
        this.movieTime = time;
        if (status == 2 || status == 6) {
            refreshTimeText();
        }
    }

    /**
     * Starts as an empty string in initViews; surfaceChanged prepares only for a non-empty value.
     */
    private String path;

    public void setPath(String path) {
        // Does not start playback; showMovie overwrites the value.
        this.path = path;
    }

    public void setPlayTime(int time) {
        // Refreshes at once only while STOPPED or ERROR, and refreshTimeText may then set playTime
        // to movieTime.
        this.playTime = time;
        if (status == 2 || status == 6) {
            refreshTimeText();
        }
    }

    public void setTimeBarVisible(boolean visible) {
        if (visible) {
            timeBar.setVisibility(View.VISIBLE);
        } else {
            timeBar.setVisibility(View.INVISIBLE);
        }
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        // The thumbnail stays on screen in every state except PAUSED and after a PLAYING fade.
        thumbnailView.setImageUrl(thumbnailUrl);
    }


    public void slideDetailLayout() {

        final int startMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());
        final int endMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -36, context.getResources().getDisplayMetrics());

        // The pixel values are passed in swapped order, so the constructor's startMargin is the
        // -36 dp value and the button's left margin moves from -36 dp to 0 over the 900 ms linear
        // run.
        Animation anim = new SlideFadeAnimation(detailLayout, endMargin, startMargin);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(900);
        detailLayout.clearAnimation();
        detailLayout.startAnimation(anim);

    }

    /**
     * Runs four staggered effects inside one 900 ms animation by turning each effect's millisecond
     * window into a fraction of the total: slide 200 to 600 ms, button fade 200 to 900 ms, text
     * fade 400 to 700 ms, dim 200 to 400 ms.
     */
    public class SlideFadeAnimation extends Animation {

        float slideStartMs = 200.0f;
        float slideDurationMs = 400.0f;
        float firstFadeStartMs = 200.0f;
        float firstFadeDurationMs = 700.0f;
        float secondFadeStartMs = 400.0f;
        float secondFadeDurationMs = 300.0f;
        float thirdFadeStartMs = 200.0f;
        float thirdFadeDurationMs = 200.0f;
        float totalDurationMs = 900.0f;

        float slideStartFraction, slideEndFraction, firstFadeStartFraction, firstFadeEndFraction;
        float secondFadeStartFraction, secondFadeEndFraction, thirdFadeStartFraction, thirdFadeEndFraction;

        int startMargin, endMargin;
        View layout;

        /**
         * Makes the three views transparent at construction so nothing shows before the first
         * frame; the slide window becomes 200/900, about 0.222, to 600/900, about 0.667.
         */
        public SlideFadeAnimation(View layout, int startMargin, int endMargin) {

            this.layout = layout;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailButton.getLayoutParams();
            this.startMargin = startMargin;
            this.endMargin = endMargin;
            detailButton.setAlpha(0.0f);
            detailText.setAlpha(0.0f);
            dimThumbnail.setAlpha(0.0f);

            slideStartFraction = slideStartMs / totalDurationMs;
            slideEndFraction = (slideStartMs + slideDurationMs) / totalDurationMs;
            firstFadeStartFraction = firstFadeStartMs / totalDurationMs;
            firstFadeEndFraction = (firstFadeStartMs + firstFadeDurationMs) / totalDurationMs;
            secondFadeStartFraction = secondFadeStartMs / totalDurationMs;
            secondFadeEndFraction = (secondFadeStartMs + secondFadeDurationMs) / totalDurationMs;
            thirdFadeStartFraction = thirdFadeStartMs / totalDurationMs;
            thirdFadeEndFraction = (thirdFadeStartMs + thirdFadeDurationMs) / totalDurationMs;

        }

        /**
         * Each effect is fixed at its start or end value outside its window and changes linearly
         * inside it, where (t minus start fraction) times total over duration gives progress from
         * 0 to 1; at t = 0.5 the slide progress is (0.5 - 0.222) * 900 / 400, about 0.625.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            //has to consider start time,duration in one anim duration
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailButton.getLayoutParams();

            //slide
            if (interpolatedTime < slideStartFraction) {
                params.leftMargin = startMargin;
            } else if (interpolatedTime >= slideEndFraction) {
                params.leftMargin = endMargin;
            } else {
                float f = ((interpolatedTime - slideStartFraction) * 1.0f / slideDurationMs) * totalDurationMs;
                // With a start of -108 px (-36 dp at density 3) and an end of 0, progress 0.625
                // gives -108 + 67.5 = -40.5, which the int cast turns into -40.
                params.leftMargin = (int) (startMargin - (startMargin - endMargin) * f);
            }

            //1st fade in(btn)
            if (interpolatedTime < firstFadeStartFraction) {
                detailButton.setAlpha(0);
            } else if (interpolatedTime >= firstFadeEndFraction) {
                detailButton.setAlpha(1);
            } else {
                float time = (interpolatedTime - firstFadeStartFraction) * 1.0f / firstFadeDurationMs;
                time *= totalDurationMs;
                detailButton.setAlpha(time);
            }

            //2nd fade in(text)
            if (interpolatedTime < secondFadeStartFraction) {
                detailText.setAlpha(0);
            } else if (interpolatedTime >= secondFadeEndFraction) {
                detailText.setAlpha(1);
            } else {
                float time = (interpolatedTime - secondFadeStartFraction) * 1.0f / secondFadeDurationMs;
                time *= totalDurationMs;
                detailText.setAlpha(time);
            }

            //3rd dim thumbnail
            if (interpolatedTime < thirdFadeStartFraction) {
                dimThumbnail.setAlpha(0);
            } else if (interpolatedTime >= thirdFadeEndFraction) {
                dimThumbnail.setAlpha(1);
            } else {
                float time = (interpolatedTime - thirdFadeStartFraction) * 1.0f / thirdFadeDurationMs;
                time *= totalDurationMs;
                dimThumbnail.setAlpha(time);
            }

            // Only the button's margin affects layout, so only the button requests a layout; alpha
            // changes need none.
            detailButton.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return false;
        }
    }

    /**
     * Called right before each player start, so the shared muted flag applies to every clip.
     */
    public void applyMuteState() {
        if (muted)
            mute();
        else
            unmute();
    }

}
