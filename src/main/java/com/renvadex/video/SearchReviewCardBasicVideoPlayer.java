/*
 * Drives the overlay of a video card on top of a media3 player view. Player state callbacks are
 * mapped to status codes: 1 is buffering, 2 is idle, 3 is playing and 6 is ended.
 * updateUIForStatus then swaps the thumbnail, play button, timer, speaker control and ended-state
 * detail views for each code. Play, replay and speaker clicks start or restart playback through
 * the video component and send tracking events built from a copy of movieData's logData.
 * setMovieObjectData links a movie_object inside logData.dataBody, and the autoplay flag and lap
 * time written there travel with later logs. Leaving the playing status can also call a view-count
 * URL.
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

import androidx.media3.common.Player;
import androidx.media3.ui.R;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.global.anim.FadeAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchReviewCardBasicVideoPlayer extends RenvadexExoPlayerView {

    public static String TAG = "SearchReviewCardBasicVideoPlayer";

    /**
     * Set by the play and replay clicks so that the next movie_play_start log, which fires when
     * status 3 is reached, is skipped once. logClickEvent clears it when it swallows that event.
     */
    public boolean suppressPlayStartLog = false;
    /**
     * Page id attached to each tracking log as sourceId. It is filled in onAttachedToWindow while
     * it is still empty.
     */
    public String trackingId = null;

    public ProgressBar loadingProgress;
    public ImageView playButton;
    public TextView timeText;
    public GlideImageView thumbnailView;
    public TextView messageText;
    public View dimView;
    public LinearLayout detailLayout;
    public ImageView detailButton;
    public View additionalView;
    public ImageView speakerButton;
    public View timerView;

    /**
     * Holds a reference to the caller's JSON, not a copy. Logs parse it afresh, so their edits
     * don't leak back, while movieObject points into its logData.dataBody.
     */
    public JSONObject movieData;
    /**
     * The movie_object node nested in movieData's logData.dataBody. Lap time and autoplay flag
     * written here appear in every later log built from movieData. It stays null until
     * setMovieObjectData finds a dataBody.
     */
    public JSONObject movieObject;
    /**
     * Set when the ended status is entered. onPlayStopped consumes it to skip one stop log and one
     * lap-time reset.
     */
    public boolean playEnded = false;

    /**
     * Last status applied by updateUIForStatus. The value -1 means none yet, so the first status
     * is never treated as a repeat.
     */
    public int currentStatus = -1;
    public Context viewContext;

    public SearchReviewCardBasicVideoPlayer(Context context) {
        this(context, null);
    }

    public SearchReviewCardBasicVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchReviewCardBasicVideoPlayer(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewContext = context;
        initViews();
    }

    @Override
    public void initViews() {
        // Inflated without a parent and then added with explicit MATCH_PARENT params pinned to the
        // top-left, so the overlay fills this FrameLayout.
        View rootView = LayoutInflater.from(getContext())
                .inflate(LayoutIds.search_review_card_basic_movieview, null);

        addView(rootView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

        // Default height is half the screen width, e.g. a width of 1080 px gives 540 px.
        defaultViewHeight = (int) (ScreenInfo.shared().getWidthPx() * 180.0f / 360.0f);

        thumbnailView = (GlideImageView) findViewById(ViewIds.niv_thumbnail);
        thumbnailView.setAlpha(1.0f);
        thumbnailView.setVisibility(VISIBLE);

        loadingProgress = (ProgressBar) findViewById(ViewIds.pb_video);
        playButton = (ImageView) findViewById(ViewIds.iv_play);
        playButton.setVisibility(VISIBLE);
        playButton.setOnClickListener(this::onPlayClick);

        timeText = (TextView) findViewById(ViewIds.tv_time);
        timeText.setText("00:00");


        detailLayout = (LinearLayout) findViewById(ViewIds.layout_detail_view);
        detailButton = (ImageView) findViewById(ViewIds.detail_btn);
        speakerButton = (ImageView) findViewById(ViewIds.speaker_control);
        // The speaker control stays hidden until playback reaches status 3.
        speakerButton.setVisibility(INVISIBLE);
        // Sets the speaker icon to match the current speaker state before any playback.
        onPositionTick();
        speakerButton.setOnClickListener(this::onSpeakerClick);
        messageText = (TextView) findViewById(ViewIds.tv_msg);
        dimView = findViewById(ViewIds.dim_thumbnail);
        dimView.setVisibility(INVISIBLE);
        timerView = findViewById(ViewIds.timer);
        timerView.setVisibility(VISIBLE);

        // Each timer sync refreshes the elapsed-time label and also stores the value as
        // movie_laptime for logging.
        setOnTimerSyncChangedListener(this::onTimerSync);
        detailButton.setOnClickListener(this::onReplayClick);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Does nothing without a video component. The Intro event is emitted first, and if
     * Intro.showVideoAutoStartKkukPopup() returns true, playback is not started. Otherwise lap
     * time is zeroed and the start log is suppressed, because movie_click_start already records
     * this start.
     */
    private void onPlayClick(View view) {
        if (getVideoComponent() != null) {
            try {
                // A failure here is logged and does not stop the play attempt.
                Intro.getEventSubject().onNext("nothing");
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
            if (!Intro.showVideoAutoStartKkukPopup()) {
                resetLapTime();
                suppressPlayStartLog = true;
                getVideoComponent().setAutoPlay(false);
                getVideoComponent().startPlayer();
                logClickEvent("movie_click_start");
            }
        }
    }

    /**
     * Toggles the speaker and re-reads its state through onPositionTick to update the icon before
     * logging. Any exception in these steps is caught and logged.
     */
    private void onSpeakerClick(View view) {
        try {
            toggleSpeaker();
            onPositionTick();
            logSpeakerEvent("movie_click_mute");
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    private void onTimerSync(int timeMs) {
        updateTimeDisplay(timeMs, timeText);
        setLapTimeLogData(timeMs);
    }

    /**
     * Replay path from the detail button shown at the end. It applies the same lap-time reset and
     * start-log suppression as a play click, but restarts the player and logs movie_click_replay.
     */
    private void onReplayClick(View view) {
        if (getVideoComponent() == null) {
            return;
        }
        resetLapTime();
        suppressPlayStartLog = true;
        getVideoComponent().restartPlayer();
        logClickEvent("movie_click_replay");
    }

    /**
     * Zeroes movie_laptime so the next logs don't carry the previous run's position. It does
     * nothing before setMovieObjectData has linked movieObject.
     */
    private void resetLapTime() {
        try {
            if (movieObject == null) {
                return;
            }
            movieObject.put("movie_laptime", 0);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Only logs the new size; no layout is adapted here.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AppLog.logDebug(TAG, "videoListener width : " + width + ", height : " + height + ", unappliedRotationDegrees : " + unappliedRotationDegrees + ", pixelWidthHeightRatio : " + pixelWidthHeightRatio);
    }

    /**
     * BUFFERING maps to 1 and READY maps to 3 only while playWhenReady is set, and ENDED maps to 6
     * and IDLE to 2 regardless. A paused READY or BUFFERING leaves the current status unchanged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        AppLog.logDebug(TAG, "status precessPlayerStateChanged playWhenReady : " + playWhenReady + ", playbackState_name : " + getStateName(playbackState) + ", playbackState : " + playbackState + ", playerView : " + this + ", player : " + getPlayer());

        switch (playbackState) {
            case Player.STATE_BUFFERING:
                // 버퍼링 중
                if (playWhenReady) {
                    updateUIForStatus(1);
                }
                break;
            case Player.STATE_READY:
                // 재생 가능한 상태
                if (playWhenReady) {
                    updateUIForStatus(3);
                }
                break;
            case Player.STATE_ENDED:
                // 재생 완료
                updateUIForStatus(6);
                break;
            case Player.STATE_IDLE:
                // 초기 상태 (재생 안 함)
                updateUIForStatus(2);
                break;
        }
    }

    /**
     * The given view is shown together with the thumbnail and faded out with it when playback
     * starts.
     */
    @Override
    public void setAdditionalOnPlayEmergeView(View view) {
        additionalView = view;
    }

    /**
     * Recomputed on every status change. When it is true at the end of updateUIForStatus,
     * requestCountUrl runs with the previous status.
     */
    public boolean countUrlPending = false;
    /**
     * The single queued show or hide runnable for the timer. showTimer and hideTimerAfterDelay
     * each cancel it before posting a new one, so at most one is queued.
     */
    public Runnable pendingAnimation = null;
    /**
     * Set to true when an auto-hiding fade-in finishes. hideTimerAfterDelay acts only while it is
     * true and clears it once the fade-out starts.
     */
    public boolean controlsHidden = false;

    @Override
    public void updateUIForStatus(int status) {
        // Repeated callbacks for the same status are ignored, so animations and logs run once per
        // transition.
        if (currentStatus == status) {
            return;
        }

        int beforeStatus = currentStatus;
        currentStatus = status;
        AppLog.logDebug(TAG, "status updateUIForStatus status : " + getUserStatusName(status) + ", beforeStatus : " + getUserStatusName(beforeStatus) + ", playerView : " + hashCode() + ", player : " + getPlayer().hashCode());

        // the view count is reported only when entering status 2 or 6
        countUrlPending = false;
        if (status == 2) {
            countUrlPending = true;
        }

        // Statuses 1, 2 and 4 share the idle screen, which shows the thumbnail and play button and
        // hides the video surface.
        switch (status) {
            case 1:
                // Buffering right after the ended state keeps the ended screen, with its dim and
                // detail layout, until READY moves to status 3.
                if (beforeStatus == 6) {
                    break;
                }
                // falls through
            case 2:
            case 4:
                loadingProgress.setVisibility(INVISIBLE);
                dimView.setVisibility(INVISIBLE);
                thumbnailView.clearAnimation();
                thumbnailView.setVisibility(VISIBLE);
                thumbnailView.setAlpha(1.0f);
                if (additionalView != null) {
                    additionalView.setAlpha(1.0f);
                    additionalView.setVisibility(VISIBLE);
                }
                detailLayout.setVisibility(INVISIBLE);
                timeText.setVisibility(INVISIBLE);
                messageText.setVisibility(INVISIBLE);
                speakerButton.setVisibility(INVISIBLE);
                playButton.setVisibility(VISIBLE);
                findViewById(R.id.exo_content_frame).setVisibility(INVISIBLE);
                stopTimeBarSync();
                hideTimerImmediately();
                // Leaving the playing status for the idle screen counts as a stop and may log
                // movie_play_stop.
                if (beforeStatus == 3) {
                    onPlayStopped();
                }
                break;
            case 3:
                loadingProgress.setVisibility(INVISIBLE);
                dimView.setVisibility(INVISIBLE);

                // Only a thumbnail that is still visible is reset to opaque and faded out over 400
                // ms.
                if (thumbnailView.getVisibility() == VISIBLE) {
                    thumbnailView.clearAnimation();
                    thumbnailView.setAlpha(1.0f);
                    FadeAnimation.fadeOut(thumbnailView, new AccelerateDecelerateInterpolator(), 400);
                }

                if (additionalView != null && additionalView.getVisibility() == VISIBLE) {
                    additionalView.setAlpha(1.0f);
                    FadeAnimation.fadeOut(additionalView, new AccelerateDecelerateInterpolator(), 400);
                }

                playButton.setVisibility(INVISIBLE);

                timeText.setVisibility(VISIBLE);
                messageText.setVisibility(INVISIBLE);
                detailLayout.setVisibility(INVISIBLE);
                speakerButton.setVisibility(VISIBLE);
                onPositionTick();
                findViewById(R.id.exo_content_frame).setVisibility(VISIBLE);
                startTimeBarSync();
                // Fades the timer in and then schedules its auto-hide.
                showControls();
                // Skipped once after a play or replay click, because suppressPlayStartLog is still
                // set then.
                logClickEvent("movie_play_start");
                break;
            // The ended screen shows the dim and detail layout, slides the detail button in, hides
            // the timer after a delay and logs the end.
            case 6:
                loadingProgress.setVisibility(INVISIBLE);
                dimView.setVisibility(VISIBLE);
                thumbnailView.clearAnimation();
                thumbnailView.setVisibility(VISIBLE);
                thumbnailView.setAlpha(1.0f);
                if (additionalView != null) {
                    additionalView.setAlpha(1.0f);
                    additionalView.setVisibility(View.VISIBLE);
                }
                playButton.setVisibility(INVISIBLE);
                timeText.setVisibility(INVISIBLE);
                messageText.setVisibility(INVISIBLE);
                detailLayout.setVisibility(VISIBLE);
                speakerButton.setVisibility(INVISIBLE);
                findViewById(R.id.exo_content_frame).setVisibility(INVISIBLE);
                slideDetailLayout();
                stopTimeBarSync();
                hideTimerAfterDelay();
                onPlayEnd();
                // The ended transition also reports the view count, which requestCountUrl sends
                // only if the previous status was 3.
                countUrlPending = true;
                break;
            // Any other status only stops time sync and schedules the timer to hide.
            default:
                stopTimeBarSync();
                hideTimerAfterDelay();
                break;
        }

        // Example: going from 3 to 6 with a last position of 5000 sends countUrl, while going from
        // 1 to 2 never does, because beforeStatus is not 3.
        if (countUrlPending) {
            requestCountUrl(beforeStatus);
        }
    }

    private void onPlayEnd() {
        playEnded = true;
        logClickEvent("movie_play_end");
    }

    /**
     * Called when leaving status 3 for the idle screen. If playEnded is set, it is cleared and
     * nothing is logged or reset. Otherwise movie_play_stop is logged first, so the log carries
     * the current lap time, and the lap time is zeroed afterwards.
     */
    private void onPlayStopped() {
        if (playEnded) {
            playEnded = false;
            return;
        }
        logClickEvent("movie_play_stop");
        resetLapTime();
    }

    /**
     * Slides the detail button's left margin from -36 dp to 0 dp over 900 ms, the total on which
     * the animation's fractions are based. At density 3, for example, the margin runs from -108 px
     * to 0.
     */
    public void slideDetailLayout() {
        int endLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, viewContext.getResources().getDisplayMetrics());
        int startLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -36, viewContext.getResources().getDisplayMetrics());
        Animation anim = new DetailSlideAnimation(detailLayout, startLeftMargin, endLeftMargin);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(900);
        // Cancels a running slide so each ended state restarts it from the start margin.
        detailLayout.clearAnimation();
        detailLayout.startAnimation(anim);
    }

    public void showControls() {
        showTimer(true);
    }

    /**
     * Posts a 300 ms fade-in of the timer from alpha 0, starting 10 ms later. With autoHide set,
     * the end of the fade marks controlsHidden and queues the delayed hide.
     */
    public void showTimer(final boolean autoHide) {
        // Drops any queued show or hide so that a stale hide can't fade out the timer right after
        // this show.
        timerView.removeCallbacks(pendingAnimation);
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                Animation fadeIn = new FadeAnimation(timerView, true, 0.0f);
                fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
                fadeIn.setDuration(300);
                if (autoHide) {
                    fadeIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            controlsHidden = true;
                            hideTimerAfterDelay();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                timerView.clearAnimation();
                timerView.startAnimation(fadeIn);
            }
        };
        timerView.postDelayed(pendingAnimation, 10);
    }

    /**
     * Acts only after an auto-hiding fade-in has completed. It schedules a 300 ms fade-out 3000 ms
     * later, which is skipped if the timer is already fully transparent.
     */
    public void hideTimerAfterDelay() {
        if (controlsHidden) {
            timerView.removeCallbacks(pendingAnimation);
            pendingAnimation = new Runnable() {
                @Override
                public void run() {
                    if (Float.compare(timerView.getAlpha(), 0.0f) == 0) {
                        return;
                    }
                    Animation fadeOut = new FadeAnimation(timerView, false, 1.0f);
                    fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
                    fadeOut.setDuration(300);
                    timerView.clearAnimation();
                    timerView.startAnimation(fadeOut);
                    controlsHidden = false;
                }
            };
            timerView.postDelayed(pendingAnimation, 3000);
        }
    }

    /**
     * Hides the timer at once, without animation.
     */
    public void hideTimerImmediately() {
        timerView.clearAnimation();
        timerView.setAlpha(0.0f);
    }

    /**
     * Runs on position ticks and after speaker toggles, and picks the speaker or muted icon from
     * isSpeakerOn().
     */
    @Override
    public void onPositionTick() {
        boolean isVolumeVoice = isSpeakerOn();
        if (isVolumeVoice) {
            speakerButton.setImageResource(DrawableIds.ic_speaker_autoplay);
        } else {
            speakerButton.setImageResource(DrawableIds.ic_speaker_mute_autoplay);
        }
    }

    /**
     * Looks up the page id once the view is attached, and keeps an id that is already set.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (StringUtil.isEmpty(trackingId)) {
            trackingId = Log20Tracker.findPageIdFromView(this);
        }
    }

    @Override
    public void setThumbnail2(String url) {
        thumbnailView.setImageUrl(url);
    }

    public boolean moviePlayButtonVisible = true;

    /**
     * Stores the flag and shows or hides the play button now. Later status changes set the
     * button's visibility themselves.
     */
    public void setMoviePlayButtonVisible(boolean visible) {
        moviePlayButtonVisible = visible;
        if (moviePlayButtonVisible) {
            playButton.setVisibility(VISIBLE);
        } else {
            playButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Sends a click tracking event keyed click.<area>.<eventName>, e.g. area review gives
     * click.review.movie_play_end. It returns early without logData. The log gets a parsed copy of
     * movieData, so it carries the current movie_object without later edits changing it.
     * Exceptions are logged, never thrown.
     */
    private void logClickEvent(String eventName) {
        try {
            if (movieData == null || !movieData.has("logData")) {
                return;
            }

            // Only the first movie_play_start after a click is skipped, and the flag is cleared
            // here.
            if ("movie_play_start".equals(eventName) && suppressPlayStartLog) {
                suppressPlayStartLog = false;
                return;
            }

            JSONObject data = new JSONObject(movieData.toString());
            JSONObject logData = data.optJSONObject("logData");
            if (logData != null && logData.has("area")) {
                String eventKey = "click." + logData.optString("area") + "." + eventName;
                TrackingLog trackingLog = new TrackingLog(eventKey, data);
                if (StringUtil.isNotEmpty(trackingId)) {
                    trackingLog.sourceId = trackingId;
                }
                Log20Tracker.trackCellSimple(trackingLog);
            }

        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }

    }

    /**
     * Works like logClickEvent, but first writes check_value into the copy's dataBody: "off" when
     * SpeakerStatus reports on and "on" otherwise, leaving movieData untouched.
     */
    private void logSpeakerEvent(String eventName) {
        try {
            if (movieData == null || !movieData.has("logData")) {
                return;
            }

            JSONObject data = new JSONObject(movieData.toString());
            JSONObject logData = data.optJSONObject("logData");
            if (logData != null && logData.has("dataBody")) {
                JSONObject dataBody = logData.optJSONObject("dataBody");
                if (dataBody != null) {
                    dataBody.put("check_value", SpeakerStatus.getInstance().isOn() ? "off" : "on");
                }
            }

            if (logData != null && logData.has("area")) {
                String eventKey = "click." + logData.optString("area") + "." + eventName;
                TrackingLog trackingLog = new TrackingLog(eventKey, data);
                if (StringUtil.isNotEmpty(trackingId)) {
                    trackingLog.sourceId = trackingId;
                }
                Log20Tracker.trackCellSimple(trackingLog);
            }

        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }

    }

    /**
     * Keeps the latest synced time in movie_object so later logs report how far playback got. It
     * is ignored until movieObject is linked.
     */
    private void setLapTimeLogData(int lapTime) {
        try {
            if (movieObject == null) {
                return;
            }
            movieObject.put("movie_laptime", lapTime);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Keeps a reference to the given JSON and links movieObject to logData.dataBody.movie_object,
     * creating that node when absent. It then records the autoplay flag as Y or N and zeroes the
     * lap time. With null input, no logData or no dataBody, movieObject keeps its previous value.
     */
    @Override
    public void setMovieObjectData(JSONObject movieObject) {
        movieData = movieObject;
        if (movieData == null) {
            return;
        }
        try {
            JSONObject logData = movieData.optJSONObject("logData");
            if (logData == null || !logData.has("dataBody")) {
                return;
            }
            JSONObject dataBody = logData.optJSONObject("dataBody");
            if (dataBody != null) {
                if (!dataBody.has("movie_object")) {
                    // The new node is inserted into dataBody so movieData and movieObject share
                    // it.
                    this.movieObject = new JSONObject();
                    dataBody.put("movie_object", this.movieObject);
                } else {
                    this.movieObject = dataBody.optJSONObject("movie_object");
                }
                this.movieObject.put("movie_auto_play_yn", isAutoPlayEnabled() ? "Y" : "N");
                this.movieObject.put("movie_laptime", 0);
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

    }

    /**
     * Sends the view-count request only when leaving status 3 with a last position above 2999. The
     * URL comes from moviePopupInfo.movieViewCount.countUrl when moviePopupInfo exists, otherwise
     * from movie.countUrl. A missing node or an empty URL sends nothing.
     */
    private void requestCountUrl(int beforeStatus) {
        try {
            if (movieData == null) {
                return;
            }

            if (beforeStatus == 3) {
                JSONObject moviePopupInfo = movieData.optJSONObject("moviePopupInfo");
                String countUrl;
                if (moviePopupInfo == null) {
                    JSONObject movie = movieData.optJSONObject("movie");
                    if (movie == null) {
                        return;
                    }
                    countUrl = movie.optString("countUrl");
                } else {
                    JSONObject movieViewCount = moviePopupInfo.optJSONObject("movieViewCount");
                    if (movieViewCount == null) {
                        return;
                    }
                    countUrl = movieViewCount.optString("countUrl");
                }

                if (StringUtil.isNotEmpty(countUrl)) {
                    if (getLastPosition() > 2999) {
                        String url = countUrl;
                        // The callback only logs the response body or the error, and the request
                        // is not retried.
                        ApiCalls.startCall(url, -1, true, new Callback<String>(){

                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                AppLog.logDebug(getLogTag(), "countUrl : " + url + ", response : " + response.body());
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                AppLog.logDebug(getLogTag(), "countUrl : " + url + ", error : " + t.toString());
                            }
                        });
                    }
                }
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

    }

    public static String getLogTag() {
        return TAG;
    }

    // Accessors used by the detail slide animation
    public static ImageView getDetailButton(SearchReviewCardBasicVideoPlayer player) {
        return player.detailButton;
    }

    public static View getDimView(SearchReviewCardBasicVideoPlayer player) {
        return player.dimView;
    }

    /**
     * Progress drives three parts in separate time windows within the 900 ms total: the detail
     * button's left margin from 200 to 600 ms, its alpha from 200 to 900 ms and the dim view's
     * alpha from 200 to 400 ms. Each window is stored as fractions of totalDuration so it can be
     * compared with interpolatedTime.
     */
    public class DetailSlideAnimation extends Animation {

        /**
         * All timings are in milliseconds. totalDuration has to match the duration set in
         * slideDetailLayout for the windows to line up.
         */
        public float marginStartDelay = 200f;
        public float marginDuration = 400f;
        public float alphaDelay = 200f;
        public float alphaDuration = 700f;
        public float fadeDelay = 400f;
        public float fadeDuration = 300f;
        public float secondDelay = 200f;
        public float secondDuration = 200f;
        public float totalDuration = 900f;

        public View targetView;
        public int startLeftMargin;
        public int endLeftMargin;
        public float marginStartFraction;
        public float marginEndFraction;
        public float alphaStartFraction;
        public float alphaEndFraction;
        public float fadeStartFraction;
        public float fadeEndFraction;
        public float secondFadeStartFraction;
        public float secondFadeEndFraction;

        /**
         * Makes the detail button and dim view transparent so they start hidden before the first
         * frame. The view argument is stored, while the margin is applied to the detail button.
         */
        public DetailSlideAnimation(View view, int start, int end) {
            targetView = view;
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) getDetailButton(SearchReviewCardBasicVideoPlayer.this).getLayoutParams();
            startLeftMargin = start;
            endLeftMargin = end;

            getDetailButton(SearchReviewCardBasicVideoPlayer.this).setAlpha(0.0f);
            getDimView(SearchReviewCardBasicVideoPlayer.this).setAlpha(0.0f);

            // For example, 200/900 ≈ 0.222 and 600/900 ≈ 0.667 bound the margin window.
            marginStartFraction = marginStartDelay / totalDuration;
            marginEndFraction = (marginStartDelay + marginDuration) / totalDuration;

            alphaStartFraction = alphaDelay / totalDuration;
            alphaEndFraction = (alphaDelay + alphaDuration) / totalDuration;

            fadeStartFraction = fadeDelay / totalDuration;
            fadeEndFraction = (fadeDelay + fadeDuration) / totalDuration;

            secondFadeStartFraction = secondDelay / totalDuration;
            secondFadeEndFraction = (secondDelay + secondDuration) / totalDuration;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {

            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) getDetailButton(SearchReviewCardBasicVideoPlayer.this).getLayoutParams();

            // Before the window the start margin holds and after it the end margin holds. In
            // between, progress is rescaled to the range 0 to 1 within the window.
            if (interpolatedTime < marginStartFraction) {
                layout.leftMargin = startLeftMargin;
            } else if (interpolatedTime >= marginEndFraction) {
                layout.leftMargin = endLeftMargin;
            } else {
                // Elapsed ms in the window divided by its length. At interpolatedTime 0.5 this is
                // (0.5 − 0.222) × 900 / 400 ≈ 0.625, so a start margin of -108 px gives about -40
                // px.
                float timeRatio = ((interpolatedTime - marginStartFraction) * 1.0f / marginDuration) * totalDuration;
                float leftMargin = startLeftMargin - ((startLeftMargin - endLeftMargin) * timeRatio);
                layout.leftMargin = (int) leftMargin;
            }

            if (interpolatedTime < alphaStartFraction) {
                getDetailButton(SearchReviewCardBasicVideoPlayer.this).setAlpha(0.0f);
            } else if (interpolatedTime >= alphaEndFraction) {
                getDetailButton(SearchReviewCardBasicVideoPlayer.this).setAlpha(1.0f);
            } else {
                // Same rescaling over 700 ms, so at 0.5 the button alpha is about 0.357.
                float alpha = ((interpolatedTime - alphaStartFraction) * 1.0f / alphaDuration) * totalDuration;
                getDetailButton(SearchReviewCardBasicVideoPlayer.this).setAlpha(alpha);
            }

            if (interpolatedTime < secondFadeStartFraction) {
                getDimView(SearchReviewCardBasicVideoPlayer.this).setAlpha(0.0f);
            } else if (interpolatedTime >= secondFadeEndFraction) {
                getDimView(SearchReviewCardBasicVideoPlayer.this).setAlpha(1.0f);
            } else {
                // The dim view fades over only 200 ms and reaches full opacity at about 0.444 of
                // the animation.
                float alpha = ((interpolatedTime - secondFadeStartFraction) * 1.0f / secondDuration) * totalDuration;
                getDimView(SearchReviewCardBasicVideoPlayer.this).setAlpha(alpha);
            }

            // The margin change takes effect only after a layout pass, so requestLayout runs on
            // every frame.
            getDetailButton(SearchReviewCardBasicVideoPlayer.this).requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return false;
        }
    }

}
