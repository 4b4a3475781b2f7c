/*
 * Plays one product video inside a FrameLayout of overlay controls, rendering into a TextureView
 * on API 14+ devices whose model is not in a fixed list, and into a SurfaceView otherwise.
 * playMovie resolves the URL from a JSON object, pauses the view held in the static activeView,
 * drops any previous player, enters PREPARING and builds a MoviePlayer whose listeners then move
 * the view through setStatus, which sets the visibility of every overlay and sends play tracking
 * events. While playing, a runnable posted on the time bar polls the position to drive the
 * countdown text, the progress bar and detection of a stalled end. The mute flag, the active view
 * and the texture support cache are static, so they are shared by every instance.
 */
package com.braterex.video11st.lite.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.renvadex.R;
import com.renvadex.intro.Intro;
import com.renvadex.u.Tracker;
import com.renvadex.u.TrackingEvent;
import com.renvadex.u.TrackingSender;
import com.renvadex.b.ConfigStore;
import com.renvadex.c.a.MovieUrlResolver;
import com.renvadex.v.RequestQueueHolder;
import com.braterex.video11st.lite.a.MoviePlayer;
import com.braterex.video11st.lite.a.MoviePlayerPool;
import com.braterex.video11st.lite.b.ImageCacheHolder;
import skt.tmall.mobile.d.UserAgentProvider;
import skt.tmall.mobile.util.NumberFormatter;
import skt.tmall.mobile.util.StringUtils;
import com.renvadex.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * status is what the overlays currently show, while targetStatus is what the caller wants once
 * asynchronous preparation or the TextureView surface arrives. Both the player listeners and the
 * public play, pause and release methods write these two fields, so changes to either must keep
 * the two in step.
 */
public class TextureProductDetailAutoPlayMovieView extends FrameLayout {

    // 상태 값
    private static final int PAUSED = 1;
    private static final int STOPPED = 2;
    private static final int PREPARING = 3;
    private static final int PREPARED = 4;
    private static final int PLAYING = 5;
    private static final int ERROR = 6;
    /**
     * PREPARING_QUITE looks like STOPPED but keeps the play button and thumbnail visible without
     * the loading spinner.
     */
    private static final int PREPARING_QUITE = 7;
    /**
     * READY_PAUSE is entered from a tap while playing; playback keeps running, the pause button
     * shows, and after 3000 ms finishAutoStop puts the view back into plain playing.
     */
    private static final int READY_PAUSE = 8;
    /**
     * STOPPED_REWIND is set when playback completes and shows the rewind button instead of the
     * play button.
     */
    private static final int STOPPED_REWIND = 9;

    // Product Detail 에서 MoviePlayer 가 TextureView 지원 여부 케시
    private static int textureSupportCache = -1;
    /**
     * Each entry is matched with contains against Build.MODEL, so any matching device takes the
     * SurfaceView path. The textureSupportCache field above uses -1 for not yet computed, 0 for
     * unsupported and 1 for supported.
     */
    private static final String[] unsupportedModels = {"IM-A850", "IM-A840", "IM-A830", "IM-A820", "IM-A810", "IM-A800", "IM-T100"};
    // 영상 mute 여부
    protected static boolean muted = true;
    // 현재 재생 중인 뷰
    private static TextureProductDetailAutoPlayMovieView activeView = null;
    /**
     * Event names sent as tracking keys; buildTrackingParams compares against the end and replay
     * names to decide which time value to report.
     */
    private final String clickStartEvent = "click.movie.movie_click_start";
    private final String clickPauseEvent = "click.movie.movie_click_pause";
    private final String clickReplayEvent = "click.movie.movie_click_replay";
    private final String clickFullscreenEvent = "click.movie.movie_click_fullscreen";
    private final String playStartEvent = "click.movie.movie_play_start";
    private final String playStopEvent = "click.movie.movie_play_stop";
    private final String playEndEvent = "click.movie.movie_play_end";
    /**
     * Product Detail 에서 MoviePlayer 가 TextureView 지원 여부를 확인
     */
    public static boolean isTextureSupported() {
        // The answer is worked out once per process and then read from the static cache, so a
        // model check costs one loop at most.
        if (textureSupportCache == -1) {
            if (Build.VERSION.SDK_INT >= 14) {
                // Set to supported first and lowered to 0 only if a listed model matches below.
                textureSupportCache = 1;
                boolean unsupported = false;
                for (int i = 0; i < unsupportedModels.length; ++i) {
                    // The check asks whether the device MODEL contains a listed entry. So a MODEL
                    // that adds a suffix after a listed base name also counts as unsupported.
                    if (android.os.Build.MODEL.contains(unsupportedModels[i])) {
                        unsupported = true;
                        break;
                    }
                }
                if (unsupported) {
                    textureSupportCache = 0;
                }
            } else {
                textureSupportCache = 0;
            }
        }
        return textureSupportCache == 1;
    }

    /**
     * 상태 값
     */
    private int status = STOPPED;
    /**
     * Read in onPrepared and onSurfaceTextureAvailable: PLAYING starts playback, ERROR releases
     * the player, and any other value stops and releases it.
     */
    private int targetStatus = STOPPED;
    /**
     * Guards the play count request so it goes out at most once per view; it is only set after the
     * request has been queued without an exception.
     */
    private boolean updateSent;
    /**
     * Only the productNo constructor reads the auto play setting, so views built from XML report
     * "N" in tracking.
     */
    private boolean autoPlay;
    /**
     * Toggles so that stop events alternate. After a start resets it to false, the first stop is
     * sent and sets it true, the second stop is swallowed and resets it, and a third is sent
     * again.
     */
    boolean stopSent;

    private MoviePlayer mediaPlayer;
    // 사용자가 요청한 마지막 액션의 status
    int interactionStatus = PLAYING;
    boolean autoRestart = true;
    private Context context;
    private String moviePath;
    private String fullMoviePath;
    /**
     * Holds the parsed count; setViewCount leaves it unchanged when the text is not a number.
     */
    int viewCount = 0;

    private ImageView fullSizeButton;
    private ImageView muteButton;
    private ProgressBar progressBar;
    private ImageView playButton;
    private ImageView pauseButton;
    private ImageView rewindButton;
    private NetworkImageView thumbnailView;
    private TextView timeView;
    private TextView durationView;
    private TextView viewCountView;
    private TextView messageView;
    private View dimView;
    private View controllerView;
    private NetworkImageView coverThumbnail;

    /**
     * Besides drawing progress, its message queue carries progressRunnable, so start and stop of
     * progress polling go through this view.
     */
    private TimeBar timeBar;
    private View movieView;
    /**
     * Updated only by getCurrentPosition and only with positive values, so it keeps the last real
     * position after the player is released and reads 0.
     */
    private int lastPosition = 0;
    /**
     * Total length in seconds, used as the start of the countdown: with 95 and a position of 30500
     * ms the time text reads 95 - 30 = 65 seconds, "01:05".
     */
    private int playPosition; // 영상 길이(초)
    /**
     * Wraps the TextureView's SurfaceTexture for the player; releasePlayer and releaseAll release
     * it and clear it.
     */
    private Surface surface;

    /**
     * The tracking value reflects the state before the flip, so tapping while muted sends "off".
     * Because muted is static, the new value also applies to every other instance's next
     * applyVolume.
     */
    View.OnClickListener muteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Tracker.sendClick(view, new TrackingEvent("click.movie.movie_click_mute", 33, muted ? "off" : "on"));
                muted = !muted;
                updateMuteIcon();
                if (muted) {
                    mute();
                } else {
                    unmute();
                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
    };

    // sizing 용
    int viewWidth = 0;
    int viewHeight = 0;
    /**
     * The video size reported by onVideoSizeChanged; applyVideoRatio zeroes both after applying
     * them, so a size is applied once per report.
     */
    int videoWidth = 0;
    int videoHeight = 0;
    /**
     * Set when the TextureView surface is destroyed mid-playback, so that the next
     * onSurfaceTextureAvailable reattaches the player to the new surface.
     */
    private boolean surfacePending;

    private String productNo = "";
    private String logSuffix = "";

    /**
     * Set only below API 24 by markRestartOnResume; it suppresses the automatic resume on the next
     * surface reattach and is then cleared.
     */
    boolean restartOnResume = false;
    /**
     * Set when the player was created before the TextureView had a SurfaceTexture;
     * onSurfaceTextureAvailable then attaches the surface and decides whether to start.
     */
    protected boolean surfaceWaiting = false;

    boolean progressUpdating = false;
    /**
     * -1 means no check pending; otherwise a position in ms past which progressRunnable forces the
     * PLAYING status. It is set to 30 whenever playback is started.
     */
    long seekTarget = -1;
    int updateInterval = 10;
    /**
     * -1 until progressRunnable first runs and picks a device-specific interval;
     * lastProgressPosition below feeds stall detection and elapsedSeconds feeds the tracking lap
     * time.
     */
    int normalInterval = -1;
    int lastProgressPosition = 0;
    int elapsedSeconds = 0;

    /**
     * Runs on the main thread through timeBar.post and reposts itself while progressUpdating is
     * true, so one chain polls the player until stopProgressUpdates removes it.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // 기기별 갱신 주기(ms) 결정
            if (normalInterval == -1) {
                // Decided once per view: 10 ms on TextureView devices, 200 ms otherwise.
                if (isTextureSupported()) {
                    normalInterval = 10;
                } else {
                    normalInterval = 200;
                }
            }

            int position = updateProgress();

            // Playback started from the surface wait path calls mediaPlayer.start without
            // setStatus, so the status becomes PLAYING here once the position passes seekTarget
            // (30 ms). setStatus returns early if the status is already PLAYING.
            if (seekTarget != -1) {
                if (position > seekTarget) {
                    setStatus(TextureProductDetailAutoPlayMovieView.PLAYING, interactionStatus, true);
                    seekTarget = -1;
                }
            }

            // Only the first 100 ms of playback are polled at the fast interval; for example on a
            // TextureView device the ticks are 10 ms apart until the position reaches 100, then
            // 200 ms apart.
            if (position < 100) {
                updateInterval = normalInterval;
            } else {
                updateInterval = 200;
            }

            // The next tick is queued before end detection; if the end is detected below,
            // stopProgressUpdates removes that queued tick again.
            if (progressUpdating) {
                timeBar.postDelayed(progressRunnable, updateInterval);
            }

            int duration = 0;
            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
                elapsedSeconds = mediaPlayer.getCurrentPosition() / 1000;
            }

            // 재생 위치가 멈춘 채 끝에 가까우면 종료 처리
            if (duration != 0) {
                // Treats playback as finished when the position has not moved since the last tick
                // and lies within 800 ms of the duration. With a duration of 60000 and two ticks
                // at 59300, 59300 + 800 = 60100 >= 60000, so playback is stopped.
                if ((lastProgressPosition == position) && (position + 800 >= duration)) {
                    stopProgressUpdates();
                    // This path sets STOPPED, not STOPPED_REWIND, so the play button shows instead
                    // of rewind. It also pauses the player rather than releasing it as
                    // onCompletion does.
                    setStatus(TextureProductDetailAutoPlayMovieView.STOPPED, interactionStatus, true);
                    mediaPlayer.pause();
                    if (listener != null) {
                        listener.onPlaybackFinished(TextureProductDetailAutoPlayMovieView.this);
                    }
                }
            }

            lastProgressPosition = position;
        }
    };

    /**
     * Carries only the 3-second auto-stop posted by scheduleAutoStop.
     * removeCallbacksAndMessages(null) on it cancels that runnable but not controller runnables,
     * which are posted on controllerView's own queue.
     */
    Handler handler = new Handler();
    /**
     * The single pending controller margin animation; showController and animateControllerMargin
     * remove the previous one before posting, so only the latest request runs.
     */
    Runnable controllerRunnable = null;
    /**
     * When false, showController does nothing, so the controller is never slid away after playback
     * starts.
     */
    boolean controllerHideEnabled = true;

    /**
     * The XML constructors leave productNo empty and autoPlay false.
     */
    public TextureProductDetailAutoPlayMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TextureProductDetailAutoPlayMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    //SurfaceView
    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "surfaceCreated");
            // Lets this FrameLayout draw itself, which a ViewGroup skips by default.
            setWillNotDraw(false);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "surfaceDestroyed");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "surfaceChanged");
            // 미디어 자원 설정
            if (!"".equals(moviePath) && status != TextureProductDetailAutoPlayMovieView.PLAYING && status != TextureProductDetailAutoPlayMovieView.PAUSED && mediaPlayer == null) {
                // In the SurfaceView path the player is built only here, once the surface has a
                // size, and only when a path is set, the view is neither playing nor paused, and
                // no player exists yet.
                preparePlayer();
            }
        }
    };

    /**
     * The only constructor that sets productNo for tracking and reads the auto play setting.
     */
    public TextureProductDetailAutoPlayMovieView(Context context, String productNo) {
        super(context);
        this.context = context;
        this.productNo = productNo;
        this.autoPlay = Intro.isAutoPlayEnabled();
        initViews();
    }

    /**
     * Called both when the player reports completion and when progressRunnable detects a stalled
     * end.
     */
    public static interface PlaybackCallback {
        public void onPlaybackFinished(TextureProductDetailAutoPlayMovieView player);
    }

    /**
     * Used for debug logging of each status change; unknown values give an empty string.
     */
    public String getStatusString() {
        switch (status) {
            case TextureProductDetailAutoPlayMovieView.STOPPED:
                return "STOPED";
            case TextureProductDetailAutoPlayMovieView.PLAYING:
                return "PLAYING";
            case TextureProductDetailAutoPlayMovieView.PREPARING:
                return "PREPARING";
            case TextureProductDetailAutoPlayMovieView.PREPARING_QUITE:
                return "PREPARING_QUITE";
            case TextureProductDetailAutoPlayMovieView.PREPARED:
                return "PREPARED";
            case TextureProductDetailAutoPlayMovieView.ERROR:
                return "ERROR";
            case TextureProductDetailAutoPlayMovieView.PAUSED:
                return "PAUSED";
            case TextureProductDetailAutoPlayMovieView.STOPPED_REWIND:
                return "STOPED_REWIND";
            case TextureProductDetailAutoPlayMovieView.READY_PAUSE:
                return "READY_PAUSE";
            default:
                return "";
        }
    }

    public int getStatus() {
        return status;
    }

    public int getUserInteractionStatus() {
        return interactionStatus;
    }

    /**
     * 상태 값 설정 및 UI 적용.
     */
    public void setStatus(int status, int pushSourceStatus, boolean beRealStatus) {
        // A repeated status is ignored entirely, so neither the overlays nor tracking nor
        // interactionStatus change, and each transition sends at most one tracking event.
        if (this.status == status) {
            return;
        }

        this.status = status;
        Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "status = " + getStatusString());
        this.interactionStatus = pushSourceStatus;

        // Each branch sets the visibility of the overlays for its status; beRealStatus only
        // decides whether a tracking event is sent. Some branches leave durationView or
        // pauseButton untouched, so those keep their earlier state.
        switch (status) {
            case TextureProductDetailAutoPlayMovieView.STOPPED_REWIND:
                // Sends the play end event, which reports the full length as lap time.
                if (beRealStatus) {
                    trackPlayEnd();
                }
                progressBar.setVisibility(View.INVISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.INVISIBLE);
                rewindButton.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                durationView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.INVISIBLE);
                muteButton.setVisibility(View.VISIBLE);
                dimView.setVisibility(View.VISIBLE);

                if (movieView != null) {
                    movieView.setVisibility(View.INVISIBLE);
                }
                controllerView.setVisibility(View.GONE);

                updateTimeView();
                stopProgressUpdates();
                hideController();
                break;
            case TextureProductDetailAutoPlayMovieView.STOPPED:
                // Stopped : 정지하면 발송!
                if (beRealStatus) {
                    // Goes through the alternating stopSent guard in trackPlayStop.
                    trackPlayStop();
                }
                progressBar.setVisibility(View.INVISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);

                timeView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.INVISIBLE);
                muteButton.setVisibility(View.VISIBLE);
                dimView.setVisibility(View.VISIBLE);
                controllerView.setVisibility(View.INVISIBLE);

                durationView.setVisibility(View.VISIBLE);

                if (movieView != null) {
                    movieView.setVisibility(View.INVISIBLE);
                }
                updateTimeView();
                stopProgressUpdates();

                // Snaps the controller margin back to 0 without animation.
                resetControllerMargin();
                // Cancels a pending auto-stop from READY_PAUSE.
                handler.removeCallbacksAndMessages(null);
                break;
            case TextureProductDetailAutoPlayMovieView.PLAYING:
                if (beRealStatus) {
                    // Resets stopSent, so the next stop after this start is always sent.
                    trackPlayStart();
                }
                progressBar.setVisibility(View.INVISIBLE);
                thumbnailView.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.INVISIBLE);

                muteButton.setVisibility(View.VISIBLE);

                rewindButton.setVisibility(View.GONE);
                durationView.setVisibility(View.INVISIBLE);
                dimView.setVisibility(View.GONE);
                controllerView.setVisibility(View.VISIBLE);

                if (movieView != null) {
                    movieView.setVisibility(View.VISIBLE);
                }

                // The cover thumbnail fades only while it is visible; once the animation ends it
                // is GONE, so later PLAYING transitions skip this block.
                if (Intro.isAutoPlayEnabled() && coverThumbnail.getVisibility() == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            coverThumbnail.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Overrides the duration that comes with the platform fade-out animation.
                    anim.setDuration(400);
                    coverThumbnail.startAnimation(anim);
                }

                // showController waits 3000 ms before sliding the controller, so it stays in place
                // briefly after playback starts.
                showController();
                handler.removeCallbacksAndMessages(null);
                break;
            case TextureProductDetailAutoPlayMovieView.PREPARING:
                // Spinner and thumbnail are shown while the player prepares; the video view stays
                // invisible until PLAYING.
                progressBar.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.INVISIBLE);
                muteButton.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.GONE);
                dimView.setVisibility(View.VISIBLE);
                controllerView.setVisibility(View.GONE);

                if (movieView != null) {
                    movieView.setVisibility(View.INVISIBLE);
                }

                stopProgressUpdates();
                handler.removeCallbacksAndMessages(null);
                break;
            case TextureProductDetailAutoPlayMovieView.PREPARED:
                // Keeps the spinner, but the controller becomes visible and the dim layer is
                // removed.
                progressBar.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                rewindButton.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.INVISIBLE);
                durationView.setVisibility(View.INVISIBLE);
                muteButton.setVisibility(View.VISIBLE);

                dimView.setVisibility(View.GONE);
                controllerView.setVisibility(View.VISIBLE);

                if (movieView != null) {
                    movieView.setVisibility(View.INVISIBLE);
                }
                stopProgressUpdates();
                handler.removeCallbacksAndMessages(null);
                break;
            // Playback is not paused here: the pause button shows over the running video,
            // hideController moves the controller to margin 0, and scheduleAutoStop reverts to
            // playing after 3000 ms unless the pause button is tapped first.
            case TextureProductDetailAutoPlayMovieView.READY_PAUSE:
                progressBar.setVisibility(View.INVISIBLE);
                thumbnailView.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.INVISIBLE);
                durationView.setVisibility(View.INVISIBLE);
                muteButton.setVisibility(View.VISIBLE);
                dimView.setVisibility(View.VISIBLE);
                controllerView.setVisibility(View.VISIBLE);

                if (movieView != null) {
                    movieView.setVisibility(View.VISIBLE);
                }

                hideController();
                // No tracking is sent for this status, and the handler queue is left intact so the
                // auto-stop just posted survives.
                scheduleAutoStop();
                break;
            case TextureProductDetailAutoPlayMovieView.PREPARING_QUITE:
                // Like STOPPED but the pause button and controller keep their earlier visibility.
                progressBar.setVisibility(View.INVISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.INVISIBLE);
                muteButton.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.GONE);
                dimView.setVisibility(View.VISIBLE);

                if (movieView != null) {
                    movieView.setVisibility(View.INVISIBLE);
                }
                updateTimeView();
                stopProgressUpdates();
                handler.removeCallbacksAndMessages(null);
                break;
            case TextureProductDetailAutoPlayMovieView.ERROR:
                // The message text itself is set by showPlayError after releaseAll enters this
                // status.
                progressBar.setVisibility(View.INVISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
                muteButton.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.GONE);
                dimView.setVisibility(View.VISIBLE);
                controllerView.setVisibility(View.GONE);

                if (movieView != null) {
                    movieView.setVisibility(View.INVISIBLE);
                }
                stopProgressUpdates();
                updateTimeView();
                handler.removeCallbacksAndMessages(null);
                break;
            case TextureProductDetailAutoPlayMovieView.PAUSED:
                // Unlike STOPPED, the video view stays visible, so the paused frame remains on
                // screen behind the play button.
                if (beRealStatus) {
                    trackPlayStop();
                }
                progressBar.setVisibility(View.INVISIBLE);
                thumbnailView.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                rewindButton.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.INVISIBLE);
                durationView.setVisibility(View.INVISIBLE);
                muteButton.setVisibility(View.VISIBLE);
                dimView.setVisibility(View.VISIBLE);
                controllerView.setVisibility(View.VISIBLE);

                if (movieView != null) {
                    movieView.setVisibility(View.VISIBLE);
                }

                stopProgressUpdates();
                hideController();
                handler.removeCallbacksAndMessages(null);
                break;
        }

        // Refreshed after every transition because the static muted flag may have been changed
        // elsewhere through setMute.
        updateMuteIcon();
    }

    public void setViewCountVisible(boolean visible) {
        if (visible) {
            viewCountView.setVisibility(VISIBLE);
        } else {
            viewCountView.setVisibility(INVISIBLE);
        }

    }

    private void setViewCountText(String viewCountText) {
        viewCountView.setText(viewCountText);
    }

    /**
     * A non-numeric input throws in parseInt and is only logged, leaving both the stored count and
     * the text unchanged; otherwise the text is a fixed prefix followed by the formatted count.
     */
    public void setViewCount(String viewCount) {
        try {
            this.viewCount = Integer.parseInt(viewCount);
            setViewCountText("\uc870\ud68c\uc218 " + NumberFormatter.formatNumber(viewCount));
        } catch (Exception e) {
            Logger.error("TextureProductDetailAutoPlayMovieView", e);
        }
    }

    public void setFullMovieUrl(String fullUrl) {
        fullMoviePath = fullUrl;
    }

    /**
     * 화면 초기화
     */
    @SuppressLint("NewApi")
    private void initViews() {

        // Controller Inflate
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The inflated overlay layout fills the view; the video view is later inserted at index 0
        // and the time bar appended, so the video sits beneath the overlays and the time bar on
        // top.
        addView(inflater.inflate(R.layout.texture_product_detail_auto_play_movieview_layout, null), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

        // 요소 바인딩
        thumbnailView = (NetworkImageView) findViewById(R.id.niv_thumbail);
        thumbnailView.setNoneDefaultImage(true);

        coverThumbnail = (NetworkImageView) findViewById(R.id.cover_thumbnail);
        coverThumbnail.setNoneDefaultImage(true);

        // The cover image hides the black video area until the first PLAYING, where it fades out.
        if (Intro.isAutoPlayEnabled()) {
            coverThumbnail.setVisibility(View.VISIBLE);
        } else {
            coverThumbnail.setVisibility(View.GONE);
        }

        progressBar = (ProgressBar) findViewById(R.id.pb_video);
        playButton = (ImageView) findViewById(R.id.btn_play);
        // Play and rewind both go through togglePlayback, which picks the action from the current
        // status.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingEvent event = new TrackingEvent(clickStartEvent);
                event.setParam(82, buildTrackingParams(clickStartEvent));
                Tracker.sendClick(view, event);
                togglePlayback();
            }
        });

        pauseButton = (ImageView) findViewById(R.id.btn_pause);
        // Pauses directly, which also ends a pending READY_PAUSE before its 3-second auto-stop.
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingEvent event = new TrackingEvent(clickPauseEvent);
                event.setParam(82, buildTrackingParams(clickPauseEvent));
                Tracker.sendClick(view, event);
                pausePlayback();
            }
        });

        rewindButton = (ImageView) findViewById(R.id.btn_rewind);
        rewindButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingEvent event = new TrackingEvent(clickReplayEvent);
                event.setParam(82, buildTrackingParams(clickReplayEvent));
                Tracker.sendClick(view, event);
                togglePlayback();
            }
        });

        timeView = (TextView) findViewById(R.id.tv_time);
        timeView.setText("00:00");

        viewCountView = (TextView) findViewById(R.id.tv_video_views);
        viewCountView.setText("\uc870\ud68c\uc218 0");
        messageView = (TextView) findViewById(R.id.tv_msg);

        muteButton = (ImageView) findViewById(R.id.iv_mute);
        muteButton.setOnClickListener(muteClickListener);

        fullSizeButton = (ImageView) findViewById(R.id.iv_full_size);
        // Exceptions from starting the external activity are logged so the tap does not crash the
        // view.
        fullSizeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TrackingEvent event = new TrackingEvent(clickFullscreenEvent);
                event.setParam(82, buildTrackingParams(clickFullscreenEvent));
                Tracker.sendClick(v, event);
                try {
                    openFullscreen();
                } catch (Exception e) {
                    Logger.error("TextureProductDetailAutoPlayMovieView", e);
                }
            }
        });

        controllerView = findViewById(R.id.rl_controller);
        durationView = (TextView) findViewById(R.id.tv_duration);
        dimView = findViewById(R.id.dim_thumbnail);

        // The bar is 7 pixels high, not dp, anchored to the bottom and hidden until
        // setTimeBarVisible(true).
        timeBar = new TimeBar(getContext());
        FrameLayout.LayoutParams timeBarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 7);
        timeBarParams.gravity = Gravity.BOTTOM;
        addView(timeBar, timeBarParams);
        timeBar.setVisibility(View.INVISIBLE);

        setBackgroundColor(Color.BLACK);

        // The TextureView is created once here; on other devices playMovie creates a SurfaceView
        // through addSurfaceView.
        if (isTextureSupported()) {
            movieView = new TextureView(getContext());
            FrameLayout.LayoutParams movieParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 keeps the video beneath the inflated overlays.
            addView(movieView, 0, movieParams);
        }

        // An empty path is what the SurfaceView callback treats as nothing to play.
        moviePath = "";
    }

    /**
     * 비디오 재생과 일시정지를 제어하는 메소드
     */
    private void togglePlayback() {
        // The tag must hold the media JSONObject or null; the cast throws for any other tag type.
        JSONObject jsonObject = (JSONObject) getTag();
        // A tap while PLAYING only enters READY_PAUSE and a second tap during that window pauses;
        // taps in PREPARING, PREPARED, PREPARING_QUITE or ERROR do nothing.
        if (getStatus() == TextureProductDetailAutoPlayMovieView.PLAYING) {
            rewindPlayback();
        } else if (getStatus() == TextureProductDetailAutoPlayMovieView.READY_PAUSE) {
            pausePlayback();
        } else if (getStatus() == TextureProductDetailAutoPlayMovieView.PAUSED) {
            resumePlayback();
        } else if (getStatus() == TextureProductDetailAutoPlayMovieView.STOPPED || getStatus() == TextureProductDetailAutoPlayMovieView.STOPPED_REWIND) {
            if (jsonObject != null) {
                playMovie(jsonObject);
            }
        }
    }

    public void setTimeBarVisible(boolean show) {
        if (show) {
            timeBar.setVisibility(View.VISIBLE);
        } else {
            timeBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The time text is refreshed only in STOPPED or ERROR, so it does not overwrite the running
     * countdown or the buffering percentage.
     */
    public void setPlayTime(int playTime) {
        this.playPosition = playTime;
        if (status == TextureProductDetailAutoPlayMovieView.STOPPED || status == TextureProductDetailAutoPlayMovieView.ERROR) {
            updateTimeView();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored for applyVideoRatio; the video view is resized only when a video size is
        // reported.
        viewWidth = w;
        viewHeight = h;
    }

    @SuppressLint("NewApi")
    protected void applyVideoRatio() {
        if (movieView == null) {
            return;
        }

        // TextureView - Surface 의 크기를 적용해 주어야 한다.
        if (videoHeight <= 0 || videoWidth <= 0) {
            // Zero values also mean the last reported size has already been applied.
            return;
        }

        // Width always fills the view and the height follows the video ratio, capped at the view
        // height and snapped to full height when within 10%. For a 1080x640 view and a 1280x720
        // video, 720*1080/1280 = 607, and 640 - 607 = 33 < 64, so the height becomes 640.
        int newHeight = videoHeight * viewWidth / videoWidth;
        newHeight = newHeight > viewHeight ? viewHeight : newHeight;
        newHeight = ((viewHeight - newHeight) < (viewHeight * .1f)) ? viewHeight : newHeight;
        int newWidth = viewWidth;

        // Skips relayout when the video view already has the computed size.
        if (movieView.getHeight() == newHeight && movieView.getWidth() == newWidth) {
            return;
        }

        Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "applyRatioIfReserved");

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(newWidth, newHeight, Gravity.CENTER);
        movieView.setLayoutParams(p);
        movieView.requestLayout();

        // 적용한 비디오 크기 초기화
        videoWidth = 0;
        // Together with videoWidth above, forces the next onVideoSizeChanged to supply a fresh
        // size.
        videoHeight = 0;
    }

    public void updateDurationView() {
        // Looks up the same view held in durationView and shows the total length.
        TextView tvDuration = (TextView) findViewById(R.id.tv_duration);
        tvDuration.setText(formatTime(playPosition));
    }

    public void updateTimeView() {
        timeView.setText(formatTime(playPosition));
    }

    public void setTimeText(int sec) {
        timeView.setText(formatTime(sec));
    }

    /**
     * Minutes are not wrapped at 60, so 125 gives "02:05" and 3725 gives "62:05".
     */
    private String formatTime(int sec) {
        int min = sec / 60;
        sec = sec % 60;
        String minString, secString;

        if (min < 10) {
            minString = "0" + min;
        } else {
            minString = min + "";
        }

        if (sec < 10) {
            secString = "0" + sec;
        } else {
            secString = sec + "";
        }
        return minString + ":" + secString;
    }

    public void setDefaultImageResId(int resource) {
        thumbnailView.setDefaultImageResId(resource);
        coverThumbnail.setDefaultImageResId(resource);
    }

    /**
     * The same image is loaded into both the thumbnail under the controls and the cover shown
     * before the first playback.
     */
    public void setThumbnailUrl(String url) {
        thumbnailView.setImageUrl(url, ImageCacheHolder.getInstance().getImageLoader());
        coverThumbnail.setImageUrl(url, ImageCacheHolder.getInstance().getImageLoader());
    }

    public void markRestartOnResume() {
        // Only below API 24; the flag is consumed on the next onSurfaceTextureAvailable.
        if (android.os.Build.VERSION.SDK_INT < 24) {
            restartOnResume = true;
        }
    }

    @TargetApi(14)
    public void playMovie(JSONObject mediaInfo) {
        // A null or empty URL returns before anything is paused or released, so the current state
        // is kept.
        String path = MovieUrlResolver.getMovieUrl(mediaInfo);
        String id = mediaInfo.optString("movieNo");

        Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "showMovie " + path);

        if (path == null || "".equals(path)) {
            return;
        }

        // 재생 중인 다른 영상 일시정지
        pauseActivePlayer();

        // 이전에 기존 놈 들은 죽이고
        releasePlayer();

        // Set before preparation so onPrepared and onSurfaceTextureAvailable know to start
        // playback.
        targetStatus = TextureProductDetailAutoPlayMovieView.PLAYING;
        // No tracking on entering PREPARING; the start event is sent when PLAYING is reached.
        setStatus(TextureProductDetailAutoPlayMovieView.PREPARING, interactionStatus, false);

        // Claimed before the player is ready, so a later playMovie or resumePlayback elsewhere
        // pauses this view even mid-preparation.
        activeView = this;
        moviePath = path;

        if (isTextureSupported()) {
            // A new listener is installed on each call, replacing the previous one on the same
            // TextureView.
            TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "onSurfaceTextureSizeChanged");
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "onSurfaceTextureDestroyed");
                    // Returning true lets the TextureView release its SurfaceTexture; only a view
                    // that has already played past 0 is paused and marked for reattachment.
                    if (getCurrentPosition() > 0) {
                        pausePlayback();
                        surfacePending = true;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "onSurfaceTextureAvailable");

                    try {
                        // Reattaches the player to the new surface; it resumes automatically only
                        // with auto play on and no restartOnResume, and resumePlayback itself
                        // resumes only from PAUSED, otherwise setting STOPPED.
                        if (surfacePending) {
                            SurfaceTexture surfaceTextureNew = ((TextureView) movieView).getSurfaceTexture();
                            surface = new Surface(surfaceTextureNew);
                            mediaPlayer.setSurface(surface);
                            if (Intro.isAutoPlayEnabled() && !restartOnResume) {
                                resumePlayback();
                            }
                            restartOnResume = false;
                            surfacePending = false;
                        } else if (surfaceWaiting) {
                            surfaceWaiting = false;

                            if (targetStatus == TextureProductDetailAutoPlayMovieView.PLAYING) {
                                SurfaceTexture surfaceTextureNew = ((TextureView) movieView).getSurfaceTexture();
                                surface = new Surface(surfaceTextureNew);
                                mediaPlayer.setSurface(surface);
                                if (mediaPlayer.isPrepared()) {
                                    applyVolume();
                                    mediaPlayer.start();

                                    seekTarget = 30;
                                    startProgressUpdates();
                                }

                            } else {
                                // 플레이 스탑하기!
                                setStatus(TextureProductDetailAutoPlayMovieView.STOPPED, interactionStatus, true);
                                targetStatus = TextureProductDetailAutoPlayMovieView.STOPPED;
                                releasePlayer();
                            }
                        }
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                }
            };
            ((TextureView) movieView).setSurfaceTextureListener(surfaceTextureListener);
            // On TextureView devices the player is built right away; the SurfaceView path waits
            // for surfaceChanged.
            preparePlayer();
        } else {
            addSurfaceView();
        }

        // 전송 여부
        if (!updateSent) {
            // optString gives an empty string when movieNo is missing, so the request is still
            // sent with an empty id.
            sendPlayUpdate(id);
        }
    }

    /**
     * Builds the play count URL from a configured template by replacing the movieNo placeholder
     * with the id and queues it; the response is ignored and no error listener is passed.
     */
    private void sendPlayUpdate(String id) {

        try {
            String url = ConfigStore.getInstance().getString("updateMoviePlayCntPrefix");
            url = url.replaceAll("\\{\\{movieNo\\}\\}", id);
            Response.Listener<String> listener = new Response.Listener<String>() {
                public void handleResponse(String response) {
                }

                @Override
                public void onResponse(String response) {
                    handleResponse(response);
                }
            };

            StringRequest request = new StringRequest(url, listener, null);
            RequestQueueHolder.getInstance().getRequestQueue().add(request);
            updateSent = true;
        } catch (Exception e) {
            Logger.error("TextureProductDetailAutoPlayMovieView", e);
        }


    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @TargetApi(14)
    private void preparePlayer() {
        try {
            Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "preparePlayer");
            // A new MoviePlayer is created for each preparation; the pool is only handed players
            // on release.
            mediaPlayer = new MoviePlayer();

            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "onVideoSizeChanged " + width + " " + height);
                    // Applied right away; applyVideoRatio reads the view size stored by
                    // onSizeChanged.
                    videoWidth = width;
                    videoHeight = height;
                    applyVideoRatio();
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(final MediaPlayer mp) {
                    Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "onPrepared");

                    try {
                        // The TextureView branch starts the player before setStatus, while the
                        // SurfaceView branch sets PLAYING first and then starts.
                        if (isTextureSupported()) {
                            if (null != movieView) {
                                if (targetStatus == TextureProductDetailAutoPlayMovieView.PLAYING) {
                                    seekTarget = 30;
                                    startProgressUpdates();
                                    applyVolume();
                                    mp.start();
                                    setStatus(TextureProductDetailAutoPlayMovieView.PLAYING, interactionStatus, true);
                                } else if (targetStatus == TextureProductDetailAutoPlayMovieView.ERROR) {
                                    releasePlayer();
                                    setStatus(TextureProductDetailAutoPlayMovieView.ERROR, interactionStatus, false);
                                } else {
                                    // -> PREPARED가 되면 플레이 시작 안 함.
                                    setStatus(TextureProductDetailAutoPlayMovieView.STOPPED, interactionStatus, true);
                                    // Keeps the target consistent with the STOPPED status so later
                                    // callbacks do not restart playback.
                                    targetStatus = TextureProductDetailAutoPlayMovieView.STOPPED;
                                    releasePlayer();
                                }
                            }
                        } else {
                            if (targetStatus == TextureProductDetailAutoPlayMovieView.PLAYING) {
                                setStatus(TextureProductDetailAutoPlayMovieView.PLAYING, interactionStatus, true);
                                seekTarget = 30;
                                startProgressUpdates();
                                applyVolume();
                                mp.start();
                            } else {
                                // On the SurfaceView path the prepared player is kept and shown as
                                // PAUSED, so resumePlayback can start it later.
                                setStatus(TextureProductDetailAutoPlayMovieView.PAUSED, interactionStatus, true);
                            }
                        }
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                }
            });

            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(final MediaPlayer mp, int percent) {
                    Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "onBufferingUpdate " + percent);
                    // Buffering percent replaces the time text only while preparing; at 100% with
                    // the position still at 0 the status jumps to PLAYING.
                    if (status == TextureProductDetailAutoPlayMovieView.PREPARED || status == TextureProductDetailAutoPlayMovieView.PREPARING) {
                        timeView.setText(percent + " %");
                        if (percent == 100) {
                            try {
                                if (mp.getCurrentPosition() == 0) {
                                    setStatus(TextureProductDetailAutoPlayMovieView.PLAYING, interactionStatus, true);
                                }
                            } catch (Exception e) {
                                Logger.printStackTrace(e);
                            }
                        }
                    }
                }
            });


            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    try {
                        // Inside the Intro activity an mp4 URL is handed to an external video
                        // viewer, leaving this view's player and status as they are; other errors
                        // show the service error message.
                        if (context instanceof Intro && StringUtils.isNotEmpty(moviePath) && moviePath.toLowerCase().contains(".mp4")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(moviePath));
                            intent.setDataAndType(Uri.parse(moviePath), "video/mp4");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            showPlayError();
                        }
                        // Returning true tells MediaPlayer the error was handled, so the
                        // completion listener is not called for it.
                        return true;
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                        showPlayError();
                    }
                    return true;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // releasePlayer first enters STOPPED, which sends a stop event, and
                    // STOPPED_REWIND then sends the end event, so completion normally produces
                    // both in that order.
                    releasePlayer();
                    setStatus(TextureProductDetailAutoPlayMovieView.STOPPED_REWIND, interactionStatus, true);
                    if (listener != null) {
                        listener.onPlaybackFinished(TextureProductDetailAutoPlayMovieView.this);
                    }
                    // Reset after the callback, so the finish listener still sees the last elapsed
                    // value.
                    elapsedSeconds = 0;
                }
            });

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setLooping(false);
            // Attaches the TextureView surface if it exists yet, otherwise marks the player as
            // waiting for onSurfaceTextureAvailable.
            if (isTextureSupported()) {
                SurfaceTexture surfaceTexture = ((TextureView) movieView).getSurfaceTexture();
                if (surfaceTexture != null) {
                    surface = new Surface(surfaceTexture);
                    mediaPlayer.setSurface(surface);
                } else {
                    surfaceWaiting = true;
                }
            } else {
                mediaPlayer.setDisplay(((SurfaceView) movieView).getHolder());
            }
            Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "preparePlayer mp.setDataSource(path)");
            // 디버그 모드에서는 쿠키와 User-Agent 헤더를 함께 전달
            if (Logger.isDebug) {
                // Cookie and User-Agent headers are added only in debug mode and only when a
                // cookie exists for the fixed host; any exception falls back to the plain path.
                try {

                    Map<String, String> headers = new HashMap<>();

                    String cookieStr = CookieManager.getInstance().getCookie("shop.example");
                    if (cookieStr != null) {
                        headers.put("Cookie", cookieStr);
                        headers.put("User-Agent", UserAgentProvider.getInstance().getUserAgent());
                        mediaPlayer.setDataSource(context, Uri.parse(moviePath), headers);
                    } else {
                        mediaPlayer.setDataSource(moviePath);
                    }

                } catch (Exception e) {
                    Logger.error("TextureProductDetailAutoPlayMovieView", e);
                    mediaPlayer.setDataSource(moviePath);
                }
            } else {
                mediaPlayer.setDataSource(moviePath);
            }

            Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "preparePlayer mp.prepareAsync Start");
            // Returns immediately; the prepared, buffering and error listeners drive everything
            // that follows.
            mediaPlayer.prepareAsync();
            Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "preparePlayer mp.prepareAsync End");
        } catch (Exception e) {
            // Any failure while setting up releases the player, which leaves the view in STOPPED.
            Logger.printStackTrace(e);
            releasePlayer();
        }
    }

    /**
     * releaseAll enters ERROR without tracking; targetStatus ERROR makes a late onPrepared release
     * instead of playing.
     */
    private void showPlayError() {
        releaseAll();
        messageView.setText(context.getString(R.string.message_service_error));
        targetStatus = TextureProductDetailAutoPlayMovieView.ERROR;
    }

    /**
     * Builds a new translucent SurfaceView at index 0 and hooks the callback that prepares the
     * player once the surface has a size; the push-buffer type is a deprecated flag.
     */
    @SuppressWarnings("deprecation")
    private void addSurfaceView() {
        movieView = new SurfaceView(getContext());
        SurfaceHolder holder = ((SurfaceView) movieView).getHolder();
        holder.addCallback(callback);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        FrameLayout.LayoutParams movieParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP);
        addView(movieView, 0, movieParams);
    }

    /**
     * 일시정지된 영상 재생 재개
     */
    public void resumePlayback() {
        // Another active view is paused first so only this one plays.
        if (activeView != this) {
            pauseActivePlayer();
        }
        // Only a PAUSED view with a live player resumes from its position; any other case falls to
        // STOPPED, which sends a stop event.
        if (mediaPlayer != null && status == TextureProductDetailAutoPlayMovieView.PAUSED) {
            applyVolume();
            mediaPlayer.start();
            setStatus(TextureProductDetailAutoPlayMovieView.PLAYING, interactionStatus, true);
            startProgressUpdates();
            // Claims the active slot only after a successful resume.
            activeView = this;
        } else {
            setStatus(TextureProductDetailAutoPlayMovieView.STOPPED, interactionStatus, true);
        }
    }

    /**
     * 재생 중이면 일시정지 준비 상태로 전환
     */
    public void rewindPlayback() {
        // Records READY_PAUSE as the target even when nothing plays; the visible state changes
        // only while the player is actually playing, and playback itself continues.
        try {
            targetStatus = TextureProductDetailAutoPlayMovieView.READY_PAUSE;
            if (null != mediaPlayer && mediaPlayer.isPlaying()) { //활성화 상태일때만 실행
                setStatus(TextureProductDetailAutoPlayMovieView.READY_PAUSE, interactionStatus, false);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * 재생 일시정지
     */
    public void pausePlayback() {
        try {
            // When called during preparation the status becomes STOPPED without tracking, and
            // because the target is now PAUSED, onPrepared on the TextureView path stops and
            // releases the player.
            targetStatus = TextureProductDetailAutoPlayMovieView.PAUSED;
            if (null != mediaPlayer
                    && mediaPlayer.isPlaying()) { //활성화 상태일때만 실행
                mediaPlayer.pause();
                setStatus(TextureProductDetailAutoPlayMovieView.PAUSED, interactionStatus, true);
            } else if (null == mediaPlayer || status != TextureProductDetailAutoPlayMovieView.PAUSED) {
                setStatus(TextureProductDetailAutoPlayMovieView.STOPPED, interactionStatus, false);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * 플레이어와 Surface 해제
     */
    public void releasePlayer() {
        // STOPPED is set first so overlays and stop tracking update even if release fails; release
        // runs on a new thread and the field is cleared at once so later calls see no player.
        try {
            setStatus(TextureProductDetailAutoPlayMovieView.STOPPED, interactionStatus, true);
            if (null != mediaPlayer) {
                Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "restoreMovie = mp.release();");
                final MoviePlayer player = mediaPlayer;
                new Thread(() -> {
                    Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "restoreMovie = mp.release(); Really");
                    player.release();
                }).start();
                mediaPlayer = null;
                MoviePlayerPool.getInstance().recycle(mediaPlayer);
            }
            // The Surface is released after the player is detached, and only on the TextureView
            // path, since the SurfaceView path never creates one.
            if (isTextureSupported()) {
                if (null != surface) {
                    Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "restoreMovie = surface.release() start;");
                    surface.release();
                    Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "restoreMovie = surface.release() end;");
                    surface = null;
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Same teardown as releasePlayer but enters ERROR with no tracking and without catching
     * exceptions.
     */
    @SuppressLint("NewApi")
    public void releaseAll() {
        setStatus(TextureProductDetailAutoPlayMovieView.ERROR, interactionStatus, false);
        if (null != mediaPlayer) {
            Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "restoreMovie = mp.release();");
            final MoviePlayer player = mediaPlayer;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "restoreMovie = mp.release(); Really");
                    player.release();
                }
            }).start();
            mediaPlayer = null;
            MoviePlayerPool.getInstance().recycle(mediaPlayer);
        }
        if (isTextureSupported()) {
            if (null != surface) {
                Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "restoreMovie = surface.release() start;");
                surface.release();
                Logger.debug("TextureProductDetailAutoPlayMovieView " + logSuffix, "restoreMovie = surface.release() end;");
                surface = null;
            }
        }
    }

    /**
     * Returns 0 without a player and records any positive position in lastPosition.
     */
    public int getCurrentPosition() {
        int position = 0;
        if (mediaPlayer != null) {
            position = mediaPlayer.getCurrentPosition();
        }
        if (position > 0) {
            lastPosition = position;
        }
        return position;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Reports 0 until the player is prepared.
     */
    public int getDuration() {
        int duration = 0;
        if (mediaPlayer != null && mediaPlayer.isPrepared()) {
            duration = mediaPlayer.getDuration();
        }
        return duration;
    }

    /**
     * Feeds the time bar with position over duration and, only while PLAYING or READY_PAUSE, shows
     * the remaining seconds: playPosition 60 and position 15000 give "00:45".
     */
    public int updateProgress() {
        int position = getCurrentPosition();
        int duration = mediaPlayer != null ? mediaPlayer.getDuration() : 0;

        timeBar.setProgress((float) position / duration);

        if (status == TextureProductDetailAutoPlayMovieView.PLAYING || status == TextureProductDetailAutoPlayMovieView.READY_PAUSE) {
            setTimeText(playPosition - position / 1000);
        }

        return position;
    }

    /**
     * The flag keeps a second start from creating a parallel polling chain; removing before
     * posting keeps exactly one runnable queued.
     */
    public void startProgressUpdates() {
        if (!progressUpdating) {
            progressUpdating = true;
            timeBar.removeCallbacks(progressRunnable);
            timeBar.post(progressRunnable);
        }
    }

    public void stopProgressUpdates() {
        // Clearing the flag stops rescheduling even if a tick is already running.
        progressUpdating = false;
        timeBar.removeCallbacks(progressRunnable);
    }

    /**
     * Static so other views and screens can pause whichever view currently owns playback.
     */
    public static void pauseActivePlayer() {
        try {
            if (activeView != null) {
                activeView.pausePlayback();
            }
        } catch (Exception e) {
            Logger.error("TextureProductDetailAutoPlayMovieView", e);
        }
    }

    /**
     * Changes the shared flag for all views but applies the volume only to the active one; other
     * views pick it up on their next start.
     */
    public static void setMute(boolean mute) {
        muted = mute;

        if (muted) {
            if (activeView != null) {
                activeView.mute();
            }
        } else {
            if (activeView != null) {
                activeView.unmute();
            }
        }
    }

    public void updateMuteIcon() {
        if (muted) {
            muteButton.setImageResource(R.drawable.ic_speaker_mute);
        } else {
            muteButton.setImageResource(R.drawable.ic_speaker);
        }
    }

    /**
     * The full-length URL is preferred when set; the inline player is stopped, not paused, and the
     * view goes to STOPPED before the external viewer opens.
     */
    public void openFullscreen() {
        String path = moviePath;
        if (fullMoviePath != null && !"".equals(fullMoviePath)) {
            path = fullMoviePath;
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        setStatus(TextureProductDetailAutoPlayMovieView.STOPPED, interactionStatus, true);

        Uri uri = Uri.parse(path);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(uri, "video/*");
        // Extra read by the receiving video activity.
        i.putExtra("force_fullscreen", true);

        context.startActivity(i);
    }

    /**
     * Called before each start so the shared mute flag applies to the new or resumed player.
     */
    public void applyVolume() {
        if (muted) {
            mute();
        } else {
            unmute();
        }
    }

    public void mute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0.0f, 0.0f);
        }
    }

    public void unmute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1.0f, 1.0f);
        }
    }

    private void scheduleAutoStop() {
        // Posted on the view's handler so any later setStatus that clears the handler queue
        // cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAutoStop();
            }
        }, 3000L);
    }

    /**
     * Writes status directly instead of calling setStatus, so no tracking is sent and the other
     * overlays keep their READY_PAUSE state apart from the pause button and dim layer.
     */
    public void finishAutoStop() {
        try {
            status = TextureProductDetailAutoPlayMovieView.PLAYING;
            showController();
            pauseButton.setVisibility(View.GONE);
            dimView.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    private void resetControllerMargin() {
        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) controllerView.getLayoutParams();
            params.bottomMargin = 0;
            controllerView.requestLayout();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public void hideController() {
        animateControllerMargin(false);
    }

    /**
     * Slides the controller's bottom margin back to 0 after 10 ms; with finish set, showController
     * runs when the slide ends.
     */
    public void animateControllerMargin(final boolean finish) {
        controllerView.removeCallbacks(controllerRunnable);

        controllerRunnable = new Runnable() {
            @Override
            public void run() {
                Animation anim = new MarginAnimation(controllerView, 0);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(300L);

                if (finish) {
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            showController();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }


                controllerView.clearAnimation();
                controllerView.startAnimation(anim);
            }
        };

        controllerView.postDelayed(controllerRunnable, 10L);
    }

    public void setControllerDownEnable(boolean hideEnabled) {
        controllerHideEnabled = hideEnabled;
    }

    /**
     * After 3000 ms, animates the controller's bottom margin to -40 dp; a newer request cancels
     * the pending one.
     */
    public void showController() {
        if (controllerHideEnabled) {
            controllerView.removeCallbacks(controllerRunnable);

            controllerRunnable = new Runnable() {
                @Override
                public void run() {
                    // Converts 40 dp to pixels, for example 120 px at a density of 3.
                    int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());

                    Animation anim = new MarginAnimation(controllerView, -dp);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.setDuration(300L);

                    controllerView.clearAnimation();
                    controllerView.startAnimation(anim);
                }
            };

            controllerView.postDelayed(controllerRunnable, 3000L);
        }
    }

    /**
     * Receives finish notifications; null means none are sent.
     */
    PlaybackCallback listener;

    public void setCallback(PlaybackCallback callback) {
        listener = callback;
    }

    /**
     * Only stores the path; surfaceChanged reads it to decide whether to prepare a player.
     */
    public void setPath(String path) {
        this.moviePath = path;
    }

    /**
     * Collects product number, movie number from the tag, lap time and the auto play flag. For end
     * or replay events the lap time is the full length, otherwise elapsedSeconds: with
     * playPosition 95 and 12 seconds elapsed, a pause click reports "12" and a replay click "95".
     */
    private JSONObject buildTrackingParams(String events) {
        JSONObject json = new JSONObject();
        try {
            json.put("product_no", productNo);

            JSONObject tag = (JSONObject) getTag();
            if (tag != null) {
                String movieNo = tag.optString("movieNo");
                json.put("movie_no", movieNo);
            }

            int secs = elapsedSeconds;
            if (StringUtils.isNotEmpty(events)) {
                if (events.equalsIgnoreCase(playEndEvent) || events.equalsIgnoreCase(clickReplayEvent)) {
                    secs = playPosition;
                }
            }


            json.put("movie_laptime", Integer.toString(secs));
            json.put("movie_auto_play_yn", autoPlay ? "Y" : "N");

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return json;
    }

    private void trackPlayStart() {
        // Re-arms stop tracking so the first stop after this start is sent.
        stopSent = false;
        sendTracking(playStartEvent);
    }

    private void trackPlayStop() {
        // Alternates: a stop directly after a sent stop is swallowed and re-arms the next one.
        if (stopSent) {
            stopSent = false;
            return;
        }
        stopSent = true;

        sendTracking(playStopEvent);
    }

    private void trackPlayEnd() {
        sendTracking(playEndEvent);
    }

    private void sendTracking(String events) {
        TrackingEvent event = new TrackingEvent(events);
        // Every play event is reported under the same page path.
        event.pagePath = "/prd_detail";
        event.setParam(82, buildTrackingParams(events));
        TrackingSender.send(event);
    }

    /**
     * Animates a view's bottom margin from its value at construction to endMargin by changing
     * layout params on each frame.
     */
    public class MarginAnimation extends Animation {
        View target;
        int startMargin;
        int endMargin;

        public MarginAnimation(View target, int endMargin) {
            this.target = target;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getLayoutParams();
            this.startMargin = params.bottomMargin;
            this.endMargin = endMargin;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getLayoutParams();
            // Linear in interpolatedTime: from 0 to -120 the margin is -60 halfway through.
            params.bottomMargin = (int) (startMargin + ((endMargin - startMargin) * interpolatedTime));
            target.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            // Reports no bound change, even though each frame triggers a relayout through
            // requestLayout.
            return (false);
        }
    }
}
