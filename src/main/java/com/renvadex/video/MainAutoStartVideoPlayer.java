/*
 * Drives an auto-starting video cell built on the ExoPlayer view base. It inflates its own overlay
 * (thumbnail, dim layer, countdown timer, detail button, message) and switches those views as
 * player states arrive. onPlayerStateChanged maps ExoPlayer states to numeric user statuses, and
 * updateUIForStatus acts only when the status changes: it fades the thumbnail away on play and
 * restores it on buffering, idle, stop or finish. The same transitions drive tracking: a
 * movie_object inside the JSON given to setMovieObjectData collects lap time, buffer time and
 * errors, and sendMovieLog posts a snapshot of that JSON for stop, end and fail events. The timer
 * overlay fades in and out through one shared pending runnable, so each new schedule cancels the
 * previous one.
 */
package com.renvadex.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.R;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellUtil;
import com.renvadex.global.anim.FadeAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public class MainAutoStartVideoPlayer extends RenvadexExoPlayerView{
    public static String TAG5 = MainAutoStartVideoPlayer.class.getSimpleName();

    public GlideImageView thumbnailView;
    public View additionalView;
    public ProgressBar progressBar;
    public ImageView playButton;
    public TextView timeText;
    public LinearLayout detailLayout;
    public ImageView detailButton;
    public TextView detailText;
    public TextView messageText;
    public View dimThumbnail;
    public View timerView;
    public boolean movieEnded = false;  //  동영상이 끝나서 stop 로그를 호출하지 않아야 함!!!

    /**
     * Kept from the constructor and used by showDetailLayout to convert dp offsets to pixels.
     */
    public Context context3;
    /**
     * Set by markBufferStart on each STATE_BUFFERING. onBufferingEnded subtracts it from the clock
     * to get bufferDuration in milliseconds, which is then written as movie_buffer.
     */
    public long bufferStartTime = 0L;
    public long bufferDuration = 0L;
    /**
     * Tracking source id. When it is empty, sendMovieLog falls back to CellUtil.resolvePageId.
     */
    public String logPath;
    /**
     * Points into movieObjectData at logData.dataBody.movie_object, so puts here change the JSON
     * that sendMovieLog copies. It stays null until setMovieObjectData finds a dataBody.
     */
    public JSONObject movieObject;
    public JSONObject movieObjectData;
    /**
     * Last user status applied. -1 matches no code, so the first updateUIForStatus call always
     * runs.
     */
    public int status = -1;

    /**
     * Single pending fade for the timer overlay. hideTimer and scheduleTimerShow remove it before
     * replacing it, so only the latest request runs.
     */
    public Runnable timerRunnable = null;
    /**
     * Set only when a hide fade that should re-show has ended. scheduleTimerShow does nothing
     * while this is false.
     */
    public boolean timerHidden = false;

    /**
     * Stored by setMoviePlayButtonVisible. updateUIForStatus hides the button in its state cases
     * without reading this flag.
     */
    public boolean playButtonVisible = true;

    public MainAutoStartVideoPlayer(Context context2, AttributeSet attrs, int defStyleAttr) {
        super(context2, attrs, defStyleAttr);

        // The overlay is inflated here, after super returns, so this class's field initializers
        // such as status = -1 have already run.
        context3 = context2;
        initViews();
    }

    public MainAutoStartVideoPlayer(Context context2, AttributeSet attrs) {
        this(context2, attrs, 0);
    }

    public MainAutoStartVideoPlayer(Context context2) {
        this(context2, null);
    }


    @Override
    public void initViews() {
        // Inflated without a parent, then added so it fills this view, anchored top-left.
        View v = LayoutInflater.from(getContext()).inflate(LayoutIds.textureautostartmovieview_layout, null);
        addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,  Gravity.LEFT | Gravity.TOP));
        // Default height is half the screen width, a 2:1 frame; for example, 1080 px wide gives
        // 540 px.
        this.defaultViewHeight = (int)((ScreenInfo.shared().getWidthPx() * 180.0f)/360);

        this.thumbnailView = (GlideImageView) this.findViewById(ViewIds.niv_thumbnail);
        this.thumbnailView.setNoneDefaultImage(true);
        this.thumbnailView.setAlpha(1.0f);
        this.thumbnailView.setVisibility(View.VISIBLE);
        this.progressBar = this.findViewById(ViewIds.pb_video);
        this.playButton = this.findViewById(ViewIds.iv_play);
        // The play button and dim layer start hidden. The timer starts visible, and the countdown
        // shows 00:00 until the first sync tick.
        this.playButton.setVisibility(View.INVISIBLE);

        this.timeText = this.findViewById(ViewIds.tv_time);
        this.timeText.setText("00:00");
        this.detailLayout = this.findViewById(ViewIds.layout_detail_view);
        this.detailButton = this.findViewById(ViewIds.detail_btn);
        this.detailText = this.findViewById(ViewIds.detail_text);
        this.messageText = this.findViewById(ViewIds.tv_msg);
        this.dimThumbnail = this.findViewById(ViewIds.dim_thumbnail);
        this.dimThumbnail.setVisibility(View.INVISIBLE);

        this.timerView = this.findViewById(ViewIds.timer);
        this.timerView.setVisibility(View.VISIBLE);

        // Called about every 100 ms while the base class syncs the time bar, with the position in
        // whole seconds. It refreshes the remaining-time text and records the second as
        // movie_laptime.
        setOnTimerSyncChangedListener(new TimerSyncListener() {
            @Override
            public void onTimerSync(int second) {
                updateTimeDisplay(second, timeText);
                setLapTimeLogData(second);
            }
        });

        setBackgroundColor(Color.WHITE);
    }

    /**
     * Always reports the speaker as off for this player, ignoring the shared SpeakerStatus that
     * the base class reads.
     */
    @Override
    public boolean isSpeakerOn() {
        return false;
    }

    /**
     * Cancels any running fade and sets alpha to exactly 0, which also makes a pending
     * scheduleTimerShow run skip its fade-in.
     */
    public void hideTimerImmediately() {
        timerView.clearAnimation();
        timerView.setAlpha(0.0f);
    }

    /**
     * Fades the timer out over 300 ms after a 10 ms post. With willShow true, the end of the fade
     * sets timerHidden and schedules the fade back in 3 s later.
     */
    public void hideTimer(boolean willShow) {
        // Drops any queued hide or show so that two fades never race on the same view.
        timerView.removeCallbacks(timerRunnable);

        timerRunnable = new Runnable() {
            @Override
            public void run() {
                Animation animation = new FadeAnimation(timerView, true, 0.0f);

                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setDuration(300);

                if(willShow) {
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            timerHidden = true;
                            scheduleTimerShow();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                timerView.clearAnimation();
                timerView.startAnimation(animation);
            }
        };
        timerView.postDelayed(timerRunnable, 10);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        thumbnailView.setScaleType(scaleType);
    }



    /**
     * Used when playback starts: hide the timer, then show it again after the delay.
     */
    public void scheduleTimerHide() {
        hideTimer(true);
    }

    /**
     * Does nothing unless a re-showing hide has finished. The fade-in runs 3000 ms later and
     * clears timerHidden.
     */
    public void scheduleTimerShow() {
        if(timerHidden) {
            timerView.removeCallbacks(timerRunnable);
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    // Alpha exactly 0 means hideTimerImmediately ran after the hide (on idle or
                    // stop). The timer then stays hidden and timerHidden stays true.
                    if(Float.compare(timerView.getAlpha(), 0.0f) == 0) return;

                    Animation animation = new FadeAnimation(timerView, false, 1.0f);
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation.setDuration(300);
                    timerView.clearAnimation();
                    timerView.startAnimation(animation);
                    timerHidden = false;
                }
            };
            timerView.postDelayed(timerRunnable, 3000);
        }
    }

    public void setMoviePlayButtonVisible(boolean isVisible) {
        playButtonVisible = isVisible;
        playButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Applies a user status (1 buffering, 2 idle, 3 play, 4 stop, 5 paused, 6 finished) only when
     * it differs from the last one, so repeated state callbacks do not restart fades or logs.
     */
    @Override
    public void updateUIForStatus(int currentPlayStatus) {
        if(status != currentPlayStatus) {
            // The previous status decides the side effects: buffering right after finishing is
            // ignored, and leaving play for idle or stop sends the stop log.
            int beforeStatus = status;
            status = currentPlayStatus;
            String status_name = getUserStatusName(status);
            String beforeStatus_name = getUserStatusName(beforeStatus);

            AppLog.logDebug(TAG5, "status updateUIForStatus status : " + status_name +
                    ", beforeStatus : " + beforeStatus_name + ", playerView : " + hashCode() +
                    ", player : " + getPlayer().hashCode());

            switch (currentPlayStatus) {
                case 3: // USER_STATUS_PLAY
                    // Clears the end flag so a later stop after this play is logged again.
                    movieEnded = false;
                    progressBar.setVisibility(View.INVISIBLE);
                    dimThumbnail.setVisibility(View.INVISIBLE);
                    // The thumbnail fades out over 400 ms only if it is visible. Alpha is reset to
                    // 1 first so the fade starts from full opacity even after an interrupted fade.
                    if(thumbnailView.getVisibility() == View.VISIBLE) {
                        thumbnailView.clearAnimation();
                        thumbnailView.setAlpha(1.0f);
                        FadeAnimation.fadeOut(thumbnailView,
                                new AccelerateDecelerateInterpolator(),
                                400);
                    }

                    if(additionalView != null && additionalView.getVisibility() == View.VISIBLE) {
                        additionalView.setAlpha(1.0f);
                        FadeAnimation.fadeOut(additionalView,
                                new AccelerateDecelerateInterpolator(),
                                400);
                    }

                    playButton.setVisibility(View.INVISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.INVISIBLE);
                    detailLayout.setVisibility(View.INVISIBLE);

                    // The video surface frame is shown only in play. Buffering, idle, stop and
                    // finished hide it behind the thumbnail, and paused leaves it as it is.
                    this.findViewById(R.id.exo_content_frame).setVisibility(View.VISIBLE);
                    startTimeBarSync();
                    // Second ticks and the hide-then-show timer cycle start together with
                    // playback.
                    scheduleTimerHide();
                    break;
                // No break: buffering shares the idle layout below, except when it arrives
                // straight after the finished state.
                case 1: // USER_STATUS_BUFFERING
                    // Keeps the finished screen (dim layer and detail button) in place. Status has
                    // already been set to 1, so a later finished callback passes the change check
                    // again.
                    if(beforeStatus == 6) return;
                case 2: // USER_STATUS_IDLE
                    progressBar.setVisibility(View.INVISIBLE);
                    dimThumbnail.setVisibility(View.INVISIBLE);
                    thumbnailView.clearAnimation();
                    thumbnailView.setVisibility(View.VISIBLE);
                    thumbnailView.setAlpha(1.0f);


                    if(additionalView != null) {
                        additionalView.setAlpha(1.0f);
                        additionalView.setVisibility(View.VISIBLE);
                    }

                    playButton.setVisibility(View.INVISIBLE);
                    timeText.setVisibility(View.INVISIBLE);
                    messageText.setVisibility(View.INVISIBLE);
                    detailLayout.setVisibility(View.INVISIBLE);
                    this.findViewById(R.id.exo_content_frame).setVisibility(View.INVISIBLE);

                    stopTimeBarSync();
                    // The timer is hidden at once rather than faded, and no later show is
                    // scheduled.
                    hideTimerImmediately();

                    // Stop is logged only when leaving play, and onMovieStop still skips it if
                    // movieEnded is set.
                    if(beforeStatus == 3) onMovieStop();
                    break;
                case 6: // USER_STATUS_FINISHED
                    progressBar.setVisibility(View.INVISIBLE);
                    // Finished differs from stop: the dim layer and detail button are shown, the
                    // timer comes back instead of staying hidden, and an end log is sent.
                    dimThumbnail.setVisibility(View.VISIBLE);
                    thumbnailView.clearAnimation();
                    thumbnailView.setVisibility(View.VISIBLE);
                    thumbnailView.setAlpha(1.0f);

                    if(additionalView != null) {
                        additionalView.setAlpha(1.0f);
                        additionalView.setVisibility(View.VISIBLE);
                    }

                    playButton.setVisibility(View.INVISIBLE);
                    timeText.setVisibility(View.INVISIBLE);
                    messageText.setVisibility(View.INVISIBLE);
                    detailLayout.setVisibility(View.VISIBLE);

                    this.findViewById(R.id.exo_content_frame).setVisibility(View.INVISIBLE);

                    // Starts the 900 ms slide and fade of the detail button, text and dim layer.
                    // The animation's constructor sets their alphas to 0 first.
                    showDetailLayout();

                    stopTimeBarSync();
                    scheduleTimerShow();
                    // Sets movieEnded before logging movie_end.
                    onMovieEnd();
                    break;
                // Same layout as idle. The base class sends this status from onDetachedFromWindow.
                case 4: // USER_STATUS_STOP
                    progressBar.setVisibility(View.INVISIBLE);
                    dimThumbnail.setVisibility(View.INVISIBLE);
                    thumbnailView.clearAnimation();
                    thumbnailView.setVisibility(View.VISIBLE);
                    thumbnailView.setAlpha(1.0f);

                    if(additionalView != null) {
                        additionalView.setAlpha(1.0f);
                        additionalView.setVisibility(View.VISIBLE);
                    }

                    playButton.setVisibility(View.INVISIBLE);
                    timeText.setVisibility(View.INVISIBLE);
                    messageText.setVisibility(View.INVISIBLE);
                    detailLayout.setVisibility(View.INVISIBLE);
                    this.findViewById(R.id.exo_content_frame).setVisibility(View.INVISIBLE);

                    stopTimeBarSync();
                    hideTimerImmediately();

                    if(beforeStatus == 3) onMovieStop();
                    break;
                // Paused and unknown codes only stop the second ticks and bring the timer back;
                // the overlay views keep their current state.
                case 5: // USER_STATUS_PAUSED
                default:
                    stopTimeBarSync();
                    scheduleTimerShow();
                    break;
            }
        }
    }

    /**
     * Slides the detail button's left margin from -36 dp to 0 dp while fading views in, over 900
     * ms. The linear interpolator makes interpolatedTime track elapsed time directly.
     */
    public void showDetailLayout() {
        int endLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, context3.getResources().getDisplayMetrics());
        int startLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -36.0f, context3.getResources().getDisplayMetrics());
        Animation a = new SlideAnimation(detailLayout, startLeftMargin, endLeftMargin);

        a.setInterpolator(new LinearInterpolator());
        a.setDuration(900);

        detailLayout.clearAnimation();
        detailLayout.startAnimation(a);
    }

    /**
     * Runs several sub-animations on one 900 ms clock. Each has a delay and a duration in ms,
     * converted to start and end fractions of the total, and applyTransformation maps the time
     * fraction into each window.
     */
    public class SlideAnimation extends Animation {
        public View target;
        public int startLeftMargin;
        public int endLeftMargin;

        /**
         * Windows in ms: margin 200 to 600, button alpha 200 to 900, text alpha 400 to 700, dim
         * alpha 200 to 400.
         */
        public float marginFadeDelay = 200.0f, marginDuration = 400.0f, detailAlphaDelay = 200.0f,
                detailAlphaDuration = 700.0f, textAlphaDelay = 400.0f, textAlphaDuration = 300.0f,
                dimAlphaDelay = 200.0f, dimAlphaDuration = 200.0f;
        public float marginStartFraction, marginEndFraction, detailAlphaStart, detailAlphaEnd, textAlphaStart, textAlphaEnd,
                        dimAlphaStart, dimAlphaEnd, totalDuration = 900.0f;

        public SlideAnimation(View target, int startLeftMargin, int endLeftMargin) {
            this.target = target;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailButton.getLayoutParams();
            this.startLeftMargin = startLeftMargin;
            this.endLeftMargin = endLeftMargin;
            // Alphas start at 0 here, before the first frame, so the views do not flash at full
            // opacity.
            detailButton.setAlpha(0.0f);
            detailText.setAlpha(0.0f);
            dimThumbnail.setAlpha(0.0f);

            // For example, the margin window starts at 200/900 ≈ 0.222 and ends at 600/900 ≈ 0.667
            // of the animation.
            marginStartFraction = marginFadeDelay/totalDuration;
            marginEndFraction = (marginFadeDelay + marginDuration)/totalDuration;
            detailAlphaStart = detailAlphaDelay/totalDuration;
            detailAlphaEnd = (detailAlphaDelay + detailAlphaDuration)/totalDuration;
            textAlphaStart = textAlphaDelay/totalDuration;
            textAlphaEnd = (textAlphaDelay + textAlphaDuration)/totalDuration;
            dimAlphaStart = dimAlphaDelay/totalDuration;
            dimAlphaEnd = (dimAlphaDelay + dimAlphaDuration)/totalDuration;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailButton.getLayoutParams();
            if(interpolatedTime < marginStartFraction) {
                params.leftMargin = startLeftMargin;
            } else if(interpolatedTime < marginEndFraction) {
                // Progress within the window, from 0 to 1. At interpolatedTime 0.5 (450 ms), (0.5
                // - 0.222) / 400 * 900 = 0.625, so the margin is start + 0.625 * (end - start),
                // about -13.5 dp.
                float diff = ((interpolatedTime - marginStartFraction)*1.0f)/marginDuration * totalDuration;
                params.leftMargin = (int) (startLeftMargin - diff * (startLeftMargin - endLeftMargin));
            } else {
                params.leftMargin = endLeftMargin;
            }

            if(interpolatedTime < detailAlphaStart) {
                detailButton.setAlpha(0.0f);
            } else if(interpolatedTime < detailAlphaEnd) {
                // The same 0-to-1 progress is used directly as alpha. This window ends at exactly
                // 1.0, so the final frame takes the else branch and sets full opacity.
                float diff = ((interpolatedTime - detailAlphaStart)*1.0f)/detailAlphaDuration * totalDuration;
                detailButton.setAlpha(diff);
            } else {
                detailButton.setAlpha(1.0f);
            }

            if(interpolatedTime < textAlphaStart) {
                detailText.setAlpha(0.0f);
            } else if(interpolatedTime < textAlphaEnd) {
                float diff = ((interpolatedTime - textAlphaStart)*1.0f)/textAlphaDuration * totalDuration;
                detailText.setAlpha(diff);
            } else {
                detailText.setAlpha(1.0f);
            }

            if(interpolatedTime < dimAlphaStart) {
                dimThumbnail.setAlpha(0.0f);
            } else if(interpolatedTime < dimAlphaEnd) {
                float diff = ((interpolatedTime - dimAlphaStart)*1.0f)/dimAlphaDuration * totalDuration;
                dimThumbnail.setAlpha(diff);
            } else {
                dimThumbnail.setAlpha(1.0f);
            }

            // Margin changes need a layout pass; alpha changes do not.
            detailButton.requestLayout();
        }

        /**
         * Reports no bounds change for the target. The margin is changed through detailButton's
         * layout params and requestLayout instead.
         */
        @Override
        public boolean willChangeBounds() {
            return false;
        }
    }

    /**
     * Locates logData.dataBody, creating movie_object there if it is absent, and keeps movieObject
     * pointing at it. Lap time defaults to 0 only when missing, while the auto-play flag is
     * rewritten on every call.
     */
    @Override
    public void setMovieObjectData(JSONObject movieObjectData) {
        this.movieObjectData = movieObjectData;
        // With null data or no logData.dataBody, movieObject is not touched and keeps any earlier
        // value.
        if(movieObjectData != null) {
            try {
                JSONObject logData = movieObjectData.optJSONObject("logData");
                if(logData != null&&logData.has("dataBody")) {
                    JSONObject dataBody = logData.optJSONObject("dataBody");
                    if(dataBody!=null) {
                        if(!dataBody.has("movie_object")) {
                            movieObject = new JSONObject();
                            dataBody.put("movie_object", movieObject);
                        }else{
                            // If movie_object exists but is not an object, movieObject becomes
                            // null here, and the exception that follows is caught and logged.
                            movieObject = dataBody.optJSONObject("movie_object");
                        }
                        if(!movieObject.has("movie_laptime")) movieObject.put("movie_laptime", 0);

                        movieObject.put("movie_auto_play_yn", isAutoPlayEnabled() ?"Y":"N");
                    }
                }
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // resolvePageId is called with logPath on attach; its return value is not used here.
        CellUtil.resolvePageId(movieObjectData, logPath, this);
    }

    public final void markBufferStart() {
        bufferStartTime = System.currentTimeMillis();
    }

    /**
     * Called on every STATE_READY. The duration runs from the last markBufferStart and is stored
     * as movie_buffer right away.
     */
    public final void onBufferingEnded() {
        bufferDuration = System.currentTimeMillis() - bufferStartTime;
        logBufferTime();
    }

    /**
     * Adds error_code only for one movie_fail log, so later stop or end logs do not carry it.
     * sendMovieLog catches its own exceptions, so the removal still runs. An empty message or a
     * missing movieObject sends nothing.
     */
    public final void logFailure(String msg) {
        try {
            if(movieObject != null && !StringUtil.isEmpty(msg)) {
                movieObject.put("error_code", msg);
                sendMovieLog(LOG_MOVIE_FAIL);
                movieObject.remove("error_code");
            }
        } catch(Exception e) {
            AppLog.logThrowable(e);
        }
    }

    private static final String LOG_MOVIE_STOP = "movie_stop";
    private static final String LOG_MOVIE_END = "movie_end";
    private static final String LOG_MOVIE_FAIL = "movie_fail";

    /**
     * When movieEnded is set, only the flag is cleared. Otherwise movie_stop is sent and lap time
     * is reset to 0 for the next play.
     */
    private void onMovieStop() {
        if(movieEnded) {
            movieEnded = false;
        } else {
            sendMovieLog(LOG_MOVIE_STOP);
            clearLapTimeLogData();
        }
    }

    private void onMovieEnd() {
        movieEnded = true;
        sendMovieLog(LOG_MOVIE_END);
    }

    /**
     * Sends a snapshot: movieObjectData is copied through its JSON text, so later lap-time or
     * buffer writes cannot change the queued log. The event name is click.<area>.<gubun>; for
     * example, area x with movie_end gives click.x.movie_end.
     */
    private void sendMovieLog(String gubun) {
        try {
            if(movieObjectData != null && movieObjectData.has("logData")) {
                JSONObject logData = new JSONObject(movieObjectData.toString());
                // Despite its name, this variable holds the logData object, which carries area.
                // The whole copied root is what gets tracked.
                JSONObject dataBody = logData.optJSONObject("logData");

                if(dataBody != null && dataBody.has("area")) {
                    TrackingLog log = new TrackingLog("click."+dataBody.optString("area")+"."+gubun, logData);
                    // sourceId uses logPath when set, otherwise resolvePageId called with no path.
                    if(StringUtil.isNotEmpty(logPath)) {
                        log.sourceId = logPath;
                    } else{
                        log.sourceId = CellUtil.resolvePageId(movieObjectData, null, this);
                    }
                    Log20Tracker.trackCellSimple(log);
                }
            }
        } catch(Exception e) {
            AppLog.logException(TAG5, e);
        }
    }

    @Override
    public void setThumbnail2(String thumbnail2Url) {
        thumbnailView.setImageUrl(thumbnail2Url);
    }

    /**
     * Fed by the per-second sync ticks, so movie_laptime holds the last second seen while playing.
     */
    private void setLapTimeLogData(int timeInSecond) {
        try {
            if(movieObject != null) movieObject.put("movie_laptime", timeInSecond);
        } catch(Exception e) {
            AppLog.logThrowable(e);
        }
    }

    private void clearLapTimeLogData() {
        try {
            if(movieObject == null) return;
            movieObject.put("movie_laptime", 0);
        } catch(Exception e) {
            AppLog.logThrowable(e);
        }
    }
    /**
     * Writes the last measured bufferDuration. onPlaybackError also calls it before the fail log,
     * so that log carries the value.
     */
    public final void logBufferTime() {
        try {
            if(movieObject != null) {
                movieObject.put("movie_buffer", bufferDuration);
            }
        } catch(Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * May stay null. updateUIForStatus fades this view out on play and shows it again on
     * buffering, idle, stop and finish.
     */
    @Override
    public void setAdditionalOnPlayEmergeView(View view) {
        this.additionalView = view;
    }
    /**
     * Only logs the new size; layout is not changed here.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AppLog.logDebug(TAG5, "videoListener width : " + width +
                ", height : " + height + ", unappliedRotationDegrees : " + unappliedRotationDegrees +
                ", pixelWidthHeightRatio : " + pixelWidthHeightRatio);

    }

    /**
     * With a null error, only the first line is logged. Otherwise the buffer time is stored, then
     * a movie_fail log is sent with error_code set to "<error code name> msg=<message>".
     */
    @Override
    public void onPlaybackError(PlaybackException error) {
        try {
            AppLog.logError(TAG5, "ExoPlaybackException error ");

            if(error == null) return;

            logBufferTime();

            String msg = error.getErrorCodeName() + " msg=" + error.getMessage();
            AppLog.logError(TAG5, "sendFailLog:" + msg);
            logFailure(msg);

        } catch(Exception e) {
            AppLog.logThrowable(e);
        }

    }

    /**
     * Maps ExoPlayer states to user statuses. BUFFERING becomes 1 after marking the buffer start,
     * READY becomes 3 only when playWhenReady is true, ENDED becomes 6 and IDLE becomes 2; a ready
     * but paused player leaves the UI as it is.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        String playbackState_name = getStateName(playbackState);
        AppLog.logDebug(TAG5, "status precessPlayerStateChanged playWhenReady : " + playWhenReady +
                ", playbackState_name : " + playbackState_name +
                ", playbackState : " + playbackState + ", playerView : " + this +
                ", player : " + getPlayer());

        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                markBufferStart();
                updateUIForStatus(1); // USER_STATUS_BUFFERING
                break;
            case ExoPlayer.STATE_READY:
                // Runs on each READY even without playWhenReady, so buffer time is also measured
                // for paused loads.
                onBufferingEnded();
                if(playWhenReady) updateUIForStatus(3); // USER_STATUS_PLAY
                break;
            case ExoPlayer.STATE_ENDED:
                updateUIForStatus(6); // USER_STATUS_FINISHED
                break;
            case ExoPlayer.STATE_IDLE:
                updateUIForStatus(2); // USER_STATUS_IDLE
                break;
        }
    }

}
