/*
 * Shows an auto-playing review video, adding an inflated overlay to the base player view: a
 * thumbnail, a play button, a timer, speaker and full-screen controls, and a replay button. Player
 * state changes arrive in onPlayerStateChanged, which maps them to numeric statuses for
 * updateUIForStatus. That method acts only when the status changes; it switches the overlay views
 * and sends tracking logs. Each log is built from a copy of movieData, and movieData's nested
 * movie_object is the same object as movieObject, so the lap time written on each timer sync
 * travels with every log. The shared flags clickStarted and playEnded each suppress one following
 * start or stop log, and a view-count URL is requested when playing past 2999 ms ends in status 2
 * or 6.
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

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.R;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.global.anim.FadeAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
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

/**
 * 자동 재생 동영상 Player
 *
 */
public class ReviewAutoStartVideoPlayer extends RenvadexExoPlayerView {

    /**
     * Tag for this class's debug and exception logs. getLogTag() returns it, and the count-URL
     * callbacks use that.
     */
    public static String TAG6 = "ReviewAutoStartVideoPlayer" ;
    // 동영상 데이터
    public JSONObject movieData;
    // 재생/다시 재생 클릭 시 true (다음 movie_play_start 로그를 건너뜀)
    public boolean clickStarted = false;

    public String refPageId = null; // 트래킹 로그에 사용할 페이지 아이디

    public GlideImageView niv_thumbnail;
    public ProgressBar pb_video ;
    public ImageView iv_play;
    public TextView tv_time;
    public TextView messageView;
    public LinearLayout layout_detail_view;
    public ImageView detail_btn;
    public ImageView speaker_control;
    public View fullScreenControl;
    public View dimView;
    /**
     * Optional outside view set through setAdditionalOnPlayEmergeView. When it is not null,
     * updateUIForStatus fades it out together with the thumbnail on play and restores it at full
     * alpha on stop or end.
     */
    public View additionalEmergeView;
    /**
     * Overlay faded in when playback starts and faded out by scheduleFadeOut; its pending Runnable
     * is held in hideRunnable.
     */
    public View timerView ;

    /**
     * Constructor context, used by slideInDetail to turn dp margins into pixels.
     */
    public Context context4 ;
    
    
    /**
     * After setMovieObjectData, this is the movie_object entry inside movieData's
     * logData.dataBody, so writes to it such as movie_laptime appear in every later log copy of
     * movieData. It starts null, and while it is null the lap-time methods do nothing.
     */
    public JSONObject movieObject ;


    public boolean playEnded = false ; // 재생 종료 로그 후 정지 로그를 건너뛰기 위해
    
    /**
     * Last status applied by updateUIForStatus; -1 matches none of the statuses set in
     * onPlayerStateChanged, so the first real status always counts as a change.
     */
    public int playerStatus = -1 ;

    /**
     * Recomputed on every status change: true only for the new statuses 2 and 6, telling
     * updateUIForStatus to try sendCountUrl with the previous status after the views are switched.
     */
    public boolean countLogPending = false ;

    public ReviewAutoStartVideoPlayer(Context context) {
        this(context, null);
    }

    public ReviewAutoStartVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with null attributes and style 0; the
     * context is kept in context4 and the overlay is built at once.
     */
    public ReviewAutoStartVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context4 = context ;
        initViews();
    }

    /**
     * Inflates the overlay layout into this view at full size, finds each control, sets its
     * starting visibility and alpha, and wires the click handlers and the timer-sync listener.
     */
    @Override
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(LayoutIds.review_autostart_movieview, null);

        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

        // 기본 높이 설정
        int baseHeightPx = (int) (ScreenInfo.shared().getWidthPx() * 180f / 360f);
        // Default height is half the screen width; a 1080 px wide screen gives 540 px.
        defaultViewHeight = baseHeightPx;
        niv_thumbnail = findViewById(ViewIds.niv_thumbnail);
        niv_thumbnail.setAlpha(1f);
        niv_thumbnail.setVisibility(VISIBLE);
        pb_video = (ProgressBar) findViewById(ViewIds.pb_video);
        iv_play = findViewById(ViewIds.iv_play);
        iv_play.setVisibility(View.VISIBLE);
        iv_play.setOnClickListener(this:: onPlayClick);

        tv_time = findViewById(ViewIds.tv_time);
        tv_time.setText("00:00");

        layout_detail_view = findViewById(ViewIds.layout_detail_view);
        detail_btn = findViewById(ViewIds.detail_btn);
        speaker_control = findViewById(ViewIds.speaker_control);
        speaker_control.setVisibility(View.INVISIBLE);

        // Sets the speaker icon to the current speaker state before the view is first shown.
        onPositionTick();
        speaker_control.setOnClickListener(this:: onSpeakerClick);

        fullScreenControl = findViewById(ViewIds.fullScreenControl);
        fullScreenControl.setVisibility(View.INVISIBLE);
        fullScreenControl.setOnClickListener(this:: onFullScreenClick);
        messageView = (TextView) findViewById(ViewIds.tv_msg);
        dimView = findViewById(ViewIds.dim_thumbnail);
        dimView.setVisibility(View.INVISIBLE);

        timerView = findViewById(ViewIds.timer);
        timerView.setVisibility(View.VISIBLE);

        // Each timer sync from the base view goes to onTimerSync, which updates the time text and
        // the logged lap time.
        setOnTimerSyncChangedListener(this::onTimerSync);
        
        detail_btn.setOnClickListener(this:: onReplayClick);

        setBackgroundColor(Color.WHITE);
    }
    
    /**
     * Starts playback on a user click. The Intro event is emitted first, and any exception from it
     * is only logged. If Intro.showVideoAutoStartKkukPopup returns true, nothing starts. Otherwise
     * the lap time is reset so the click log reports 0, clickStarted is set so the coming status-3
     * play-start log is dropped, and autoplay is turned off before the player starts.
     */
    private void onPlayClick(View view) {
        if(getVideoComponent() != null) {
            try {
                Intro.getEventSubject().onNext("nothing");
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }

            if(!Intro.showVideoAutoStartKkukPopup()) {
                resetLapTime();
                clickStarted = true;
                getVideoComponent().setAutoPlay(false);
                getVideoComponent().startPlayer();

                sendClickLog("movie_click_start");
            }
        }
    }
    
    /**
     * The speaker is toggled first, so both the icon refresh and the check_value in the mute log
     * see the new state.
     */
    private void onSpeakerClick(View view) {
        try {

            toggleSpeaker();
            onPositionTick();

            sendMuteLog("movie_click_mute");
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Zeroes movie_laptime in movieObject, and through it in movieData, so the next log copy
     * reports a fresh lap.
     */
    private void resetLapTime() {
        try {
            if (movieObject==null)
                return;
            movieObject.put("movie_laptime", 0);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Marks the end so that one following stop log is skipped, then logs the end with the lap time
     * still in place.
     */
    private void onPlayEnd() {
        playEnded = true;

        sendClickLog("movie_play_end");
    }

    /**
     * Sends a click tracking log named from logData.area. For example, area review with eventType
     * movie_play_end gives click.review_movie.movie_play_end. Nothing is sent without logData and
     * area. A movie_play_start event is dropped once after a click start, and that clears
     * clickStarted; this check runs only after movieData with logData is found.
     */
    private void sendClickLog(String eventType) {
        try {
            if (movieData == null || !movieData.has("logData")) {
                return;
            }

            if ("movie_play_start".equals(eventType) && clickStarted) {
                clickStarted = false;
                return; // 클릭 로그를 남긴 경우 movie_play_start 로그는 남기지 않음
            }

            // 새로운 객체로 복사
            JSONObject newData = new JSONObject(movieData.toString());

            // The copy, made through toString, captures the current lap time, and later changes to
            // movieData do not reach the log's data.
            JSONObject logData = newData.optJSONObject("logData");
            if (logData == null || !logData.has("area")) {
                return;
            }

            TrackingLog trackingLog = new TrackingLog("click." + logData.optString("area") + "_movie." + eventType, newData);
            if (StringUtil.isNotEmpty(refPageId)) {
                trackingLog.sourceId = refPageId; // 부모의 페이지 아이디를 한번 더 명시적으로 설정
            }
            Log20Tracker.trackCellSimple(trackingLog);
        } catch (Exception e) {
            AppLog.logException(TAG6, e);
        }
    }

    /**
     * Requests the view-count URL only when status, which updateUIForStatus passes as the previous
     * status, is 3 and more than 2999 ms have played. The URL comes from
     * moviePopupInfo.movieViewCount.countUrl when moviePopupInfo exists, otherwise from
     * movie.countUrl; a missing object or an empty URL sends nothing. For example, playback that
     * ends at 5000 ms sends the request, while a stop at 2000 ms does not.
     */
    private void sendCountUrl(int status) {
        try {
            if (movieData == null) {
                return;
            }

            // 재생 상태에서 벗어날 때만 카운트 전송
            if (status != 3) {
                return;
            }

            JSONObject movie_popup = movieData.optJSONObject("moviePopupInfo");

            String countUrl = null;
            if (movie_popup == null) {
                JSONObject movie = movieData.optJSONObject("movie");
                if (movie == null) {
                    return;
                }
                countUrl = movie.optString("countUrl");
            } else {
                JSONObject movieViewCount = movie_popup.optJSONObject("movieViewCount");
                if (movieViewCount == null) {
                    return;
                }
                countUrl = movieViewCount.optString("countUrl");
            }

            if (StringUtil.isNotEmpty(countUrl) && getLastPosition() > 2999) { // 3초 이상 재생되었을 때만 카운팅 하도록
                final String finalCountUrl = countUrl;
                // The reply and any failure only go to the debug log; a failed request is not
                // retried.
                ApiCalls.request(countUrl, -1, true, new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        AppLog.logDebug(getLogTag(), "countUrl : " + finalCountUrl + ", error : " + t.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        AppLog.logDebug(getLogTag(), "countUrl : " + finalCountUrl + ", response : " + (String) response.body());
                    }
                });
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Works like sendClickLog, but first writes check_value into dataBody of the copy: off when
     * the speaker is now on, on when it is now off. Only the copy changes; movieData itself is not
     * touched.
     */
    private void sendMuteLog(String eventType) {
        try {
            if (movieData == null || !movieData.has("logData")) {
                return;
            }

            // 새로운 객체로 복사
            JSONObject newData = new JSONObject(movieData.toString());
            JSONObject logData = newData.optJSONObject("logData");

            if (logData != null && logData.has("dataBody")) {
                JSONObject dataBody = logData.optJSONObject("dataBody");
                if (dataBody != null) {
                    dataBody.put("check_value", SpeakerStatus.getInstance().isOn() ? "off" : "on"); // 음소거 설정에 따라 check_value 값 설정
                }
            }

            if (logData == null || !logData.has("area")) {
                return;
            }

            TrackingLog trackingLog = new TrackingLog("click." + logData.optString("area") + "_movie." + eventType, newData);
            if (StringUtil.isNotEmpty(refPageId)) {
                trackingLog.sourceId = refPageId; // 부모의 페이지 아이디를 한번 더 명시적으로 설정
            }
            Log20Tracker.trackCellSimple(trackingLog);
        } catch (Exception e) {
            AppLog.logException(TAG6, e);
        }
    }

    /**
     * After an end, skips one stop log and clears the flag. Otherwise it logs the stop with the
     * current lap time and only then resets it, so the played time reaches the log.
     */
    private void sendPlayStopLog() {
        if(playEnded) {
            playEnded = false;
            return;
        }
        sendClickLog("movie_play_stop");
        resetLapTime();
    }
    
    public static String getLogTag() {
        return TAG6;
    }
    
    /**
     * Stores the reported position as movie_laptime; this has no effect until setMovieObjectData
     * has set movieObject.
     */
    private void setLapTimeLogData(int currentPos) {
        try {
            if (movieObject!=null) {
                movieObject.put("movie_laptime", currentPos);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }
    
    
    /**
     * These static accessors are how the inner animation and the fade runnables reach this
     * player's views.
     */
    public static ImageView getDetailButton(ReviewAutoStartVideoPlayer obj) {
        return obj.detail_btn ;
    }

    /**
     * Animation run on layout_detail_view that, on each frame, moves detail_btn's left margin and
     * fades detail_btn and dimView in. Each phase is a delay and a duration in ms over a 900 ms
     * total, turned into fractions of interpolatedTime. The margin moves from 200/900 ≈ 0.22 to
     * 600/900 ≈ 0.67, the button fades from 0.22 to 1.0, and the dim view fades over the engange
     * window from 0.22 to 400/900 ≈ 0.44.
     */
    public class SlideFadeAnimation extends Animation {

        public View view;
        public int startLeftMargin;
        public int endLeftMargin;
        public float marginRatioStart;
        public float marginRatioStartDelay = 200;
        public float marginRatioDuration = 400;
        public float marginRatioEnd;

        public float fadeRatioStart;
        public float fadeRatioStartDelay = 200;
        public float fadeRatioDuration = 700;
        public float fadeRatioEnd;

        public float dimRatioStart;
        public float dimRatioStartDelay = 400;
        public float dimRatioDuration = 300;
        public float dimRatioEnd;

        public float engangeRatioStart;
        public float engangeRatioStartDelay = 200;
        public float engangeRatioDuration = 200;
        public float engangeRatioEnd;

        public float totalDuration = 900;

        /**
         * Sets both animated views to alpha 0 at once so they do not show before the first frame,
         * then turns each phase into its start and end fraction.
         */
        public SlideFadeAnimation(View view, int startLeftMargin, int endLeftMargin) {
            this.view = view;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getDetailButton(ReviewAutoStartVideoPlayer.this).getLayoutParams();
            this.startLeftMargin = startLeftMargin;
            this.endLeftMargin = endLeftMargin;
            getDetailButton(ReviewAutoStartVideoPlayer.this).setAlpha(0f);
            getDimView(ReviewAutoStartVideoPlayer.this).setAlpha(0f);

            marginRatioStart = marginRatioStartDelay/totalDuration;
            marginRatioEnd = (marginRatioStartDelay+marginRatioDuration)/totalDuration;

            fadeRatioStart = fadeRatioStartDelay/totalDuration;
            fadeRatioEnd = (fadeRatioStartDelay+fadeRatioDuration)/totalDuration;

            dimRatioStart = dimRatioStartDelay/totalDuration;
            dimRatioEnd = (dimRatioStartDelay+dimRatioDuration)/totalDuration;

            engangeRatioStart = engangeRatioStartDelay/totalDuration;
            engangeRatioEnd = (engangeRatioStartDelay+ engangeRatioDuration)/totalDuration;
        }


        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getDetailButton(ReviewAutoStartVideoPlayer.this).getLayoutParams();
            if(interpolatedTime < marginRatioStart) {
                lp.leftMargin = startLeftMargin;
            } else if(interpolatedTime >= marginRatioEnd) {
                lp.leftMargin = endLeftMargin;
            } else {
                float ratio = (interpolatedTime - marginRatioStart)*1.0f / marginRatioDuration * totalDuration;
                lp.leftMargin = (int)(startLeftMargin - (startLeftMargin - endLeftMargin) * ratio);
            }

            if(interpolatedTime < fadeRatioStart) {
                getDetailButton(ReviewAutoStartVideoPlayer.this).setAlpha(0);
            } else if(interpolatedTime >= fadeRatioEnd) {
                getDetailButton(ReviewAutoStartVideoPlayer.this).setAlpha(1.0f);
            } else  {
                float ratio = (interpolatedTime - fadeRatioStart)*1.0f / fadeRatioDuration * totalDuration;
                getDetailButton(ReviewAutoStartVideoPlayer.this).setAlpha(ratio);
            }

            // 딤 뷰는 engange 구간 값으로 페이드 인
            if(interpolatedTime < engangeRatioStart) {
                getDimView(ReviewAutoStartVideoPlayer.this).setAlpha(0);
            } else if(interpolatedTime >= engangeRatioEnd) {
                getDimView(ReviewAutoStartVideoPlayer.this).setAlpha(1.0f);
            } else  {
                float ratio = (interpolatedTime - engangeRatioStart)*1.0f / engangeRatioDuration * totalDuration;
                getDimView(ReviewAutoStartVideoPlayer.this).setAlpha(ratio);
            }

            // The margin lives in layout params, so a layout pass is needed for the change to
            // show.
            getDetailButton(ReviewAutoStartVideoPlayer.this).requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return false;
        }
    }

    /**
     * Slides the detail button in from -36 dp to 0 dp. The linear interpolator and the 900 ms
     * duration match totalDuration, so interpolatedTime equals elapsed ms over 900 and the phase
     * fractions line up with real time. Clearing first restarts a slide that is already running.
     */
    public  void slideInDetail() {
        int endMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context4.getResources().getDisplayMetrics());
        int startMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -36, context4.getResources().getDisplayMetrics());

        Animation a = new SlideFadeAnimation(layout_detail_view, startMarginPx, endMarginPx);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(900);
        layout_detail_view.clearAnimation();
        layout_detail_view.startAnimation(a);
    }

    public final
    void onFullScreenClick(View view) {
        if (movieData != null && movieData.has("detailUrl")) {
            HbComponentManager.getInstance().openAppLink(movieData.optString("detailUrl"));

        }
    }

    /**
     * Keeps the time text and the logged lap time in step with the reported position.
     */
    public final void onTimerSync(int currentFramePx) {
        updateTimeDisplay(currentFramePx, tv_time);
        setLapTimeLogData(currentFramePx);
    }

    /**
     * Restarts playback from the beginning. clickStarted drops the next play-start log, and
     * playEnded is cleared so the earlier end does not swallow the next stop log.
     */
    public final void onReplayClick(View view) {
        if(getVideoComponent() == null) return;

        resetLapTime();
        clickStarted = true;
        playEnded = false;
        // 다시 재생 기능
        getVideoComponent().restartPlayer();

        sendClickLog("movie_click_replay");
    }

    /**
     * 전광판 페이드 인 (3초 후 자동으로 사라짐)
     */
    public  void fadeInOverlay() {
        fadeInOverlay(true);
    }

    /**
     * 전광판 페이드 인
     *
     * @param autoDismiss true : 3초 후 자동으로 사라짐, false : 계속 지속 (페이드 아웃 필요)
     */
    public  void fadeInOverlay(boolean autoDismiss) {
        // Only one hideRunnable is pending at a time: any earlier fade in or fade out is cancelled
        // before the new fade in is posted 10 ms later.
        timerView.removeCallbacks(hideRunnable);
        hideRunnable = new Runnable() {
            @Override public void run() {
                FadeAnimation fadeAnimation = new FadeAnimation(getTimerView(ReviewAutoStartVideoPlayer.this), true, 0);
                fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                fadeAnimation.setDuration(300);
                if (autoDismiss) {
                    fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // hidden marks that a fade out is due; scheduleFadeOut returns at once
                            // unless it is true.
                            hidden = true;
                            scheduleFadeOut();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                getTimerView(ReviewAutoStartVideoPlayer.this).clearAnimation();
                getTimerView(ReviewAutoStartVideoPlayer.this).startAnimation(fadeAnimation);
            }
        };
        timerView.postDelayed(hideRunnable, 10L);
    }

    /**
     * Pending timerView fade, shared by fadeInOverlay and scheduleFadeOut so that either one
     * cancels the other.
     */
    public Runnable hideRunnable = null;
    /**
     * True from the end of an auto-dismissing fade in until the scheduled fade out starts.
     */
    public boolean hidden = false;

    /**
     * Posts a fade out of timerView 3000 ms later, only after a fade in has completed. The posted
     * fade is skipped when the view is already at alpha 0, for example after resetOrHide. It
     * clears hidden when it starts the fade.
     */
    public  void scheduleFadeOut() {
        if (hidden == false) return;
        timerView.removeCallbacks(hideRunnable);
        hideRunnable = new Runnable() {
            @Override public void run() {
                if (Float.compare(getTimerView(ReviewAutoStartVideoPlayer.this).getAlpha(), 0f) == 0) return;
                FadeAnimation fadeAnimation = new FadeAnimation(getTimerView(ReviewAutoStartVideoPlayer.this), false, 1.0f);
                fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                fadeAnimation.setDuration(300);
                getTimerView(ReviewAutoStartVideoPlayer.this).clearAnimation();
                getTimerView(ReviewAutoStartVideoPlayer.this).startAnimation(fadeAnimation);
                hidden = false;
            }
        };
        timerView.postDelayed(hideRunnable, 3000L);
    }
    
    
    public static View getDimView(ReviewAutoStartVideoPlayer obj) {
        return obj.dimView ;
    }
    
    public static View getTimerView(ReviewAutoStartVideoPlayer obj) {
        return obj.timerView ;
    }

    /**
     * Hides timerView at once by cancelling its animation and setting its alpha to 0; the stopped
     * statuses call it.
     */
    public void resetOrHide() {
        timerView.clearAnimation();
        timerView.setAlpha(0f);
    }

    @Override
    public void setThumbnail2(String thumbnailUrl) {
        niv_thumbnail.setImageUrl(thumbnailUrl);
    }

    @Override
    public void setAdditionalOnPlayEmergeView(View view) {
        additionalEmergeView = view;
    }

    /**
     * Keeps the movie JSON and makes sure logData.dataBody.movie_object exists, creating and
     * attaching it if needed, so movieObject and movieData share it. The autoplay flag and a zero
     * lap time are written on every call. Without logData or dataBody, movieData is still set, but
     * movieObject is left as it was.
     */
    @Override
    public void setMovieObjectData(JSONObject movie) {
        movieData = movie;
        try {
            if (movieData!=null) {
                JSONObject logData = movieData.optJSONObject("logData");
                if (logData == null || !logData.has("dataBody")) {
                    return;
                }
                JSONObject dataBody = logData.optJSONObject("dataBody");
                if (dataBody == null) return;
                if (!dataBody.has("movie_object")) {
                    movieObject = new JSONObject();
                    dataBody.put("movie_object", movieObject);
                } else {
                    movieObject = dataBody.optJSONObject("movie_object");
                }
                
                
                movieObject.put("movie_auto_play_yn", isAutoPlayEnabled() ? "Y":"N");
                movieObject.put("movie_laptime", 0);
                

            }
            
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public boolean playButtonVisible = true;
    public void setMoviePlayButtonVisible(boolean visible) {
        playButtonVisible = visible;
        if(playButtonVisible) {
            iv_play.setVisibility(VISIBLE);
        } else {
            iv_play.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void updateUIForStatus(int status) {
        if(playerStatus != status) {
            int beforeStatus = playerStatus;
            playerStatus = status;

            AppLog.logDebug(TAG6, "status updateUIForStatus status : " + getUserStatusName(status) + ", beforeStatus : " + getUserStatusName(beforeStatus) + ", playerView : " + (hashCode()) + ", player : " + (getPlayer().hashCode()));

            // Reset here, then set for status 2 now and for status 6 in its case below.
            countLogPending = false;

            if(status == 2) {
                countLogPending = true;
            }


            switch(status) {
                case 1:
                    // Status 1 falls through to the stopped overlay of 2 and 4, unless it comes
                    // from 6, in which case the end screen stays.
                    if(beforeStatus == 6) { // 종료 상태에서 버퍼링으로 가는 경우 UI 유지
                        break;
                    }
                case 2:
                case 4:
                    pb_video.setVisibility(View.INVISIBLE);
                    dimView.setVisibility(View.INVISIBLE);
                    niv_thumbnail.clearAnimation();
                    niv_thumbnail.setVisibility(VISIBLE);
                    niv_thumbnail.setAlpha(1f);
                    if(additionalEmergeView != null) {
                        additionalEmergeView.setAlpha(1f);
                        additionalEmergeView.setVisibility(VISIBLE);
                    }
                    layout_detail_view.setVisibility(View.INVISIBLE);
                    tv_time.setVisibility(View.INVISIBLE);
                    messageView.setVisibility(View.INVISIBLE);
                    speaker_control.setVisibility(View.INVISIBLE);
                    fullScreenControl.setVisibility(View.INVISIBLE);
                    iv_play.setVisibility(View.VISIBLE);
                    // The video surface is hidden so the thumbnail shows in its place.
                    findViewById(R.id.exo_content_frame).setVisibility(View.INVISIBLE);
                    stopTimeBarSync();
                    resetOrHide();
                    // Only a stop that follows playing logs movie_play_stop.
                    if(beforeStatus == 3) {
                        sendPlayStopLog();
                    }
                    break;
                case 3: // 재생
                    pb_video.setVisibility(View.INVISIBLE);
                    dimView.setVisibility(View.INVISIBLE);
                    // The thumbnail and the extra view fade out over 400 ms only when visible;
                    // full alpha is set first so each fade starts from 1.
                    if(niv_thumbnail.getVisibility() == VISIBLE) {
                        niv_thumbnail.clearAnimation();
                        niv_thumbnail.setAlpha(1f);
                        FadeAnimation.fadeOut(niv_thumbnail, new AccelerateDecelerateInterpolator(), 400);
                    }
                    if(additionalEmergeView != null && additionalEmergeView.getVisibility() == VISIBLE) {
                        additionalEmergeView.setAlpha(1f);
                        FadeAnimation.fadeOut(additionalEmergeView, new AccelerateDecelerateInterpolator(), 400);
                    }
                    iv_play.setVisibility(View.INVISIBLE);
                    tv_time.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.INVISIBLE);
                    layout_detail_view.setVisibility(View.INVISIBLE);
                    speaker_control.setVisibility(View.VISIBLE);
                    fullScreenControl.setVisibility(View.VISIBLE);
                    onPositionTick();
                    findViewById(R.id.exo_content_frame).setVisibility(View.VISIBLE);
                    startTimeBarSync();
                    fadeInOverlay();

                    // Dropped once when this play came from a play or replay click.
                    sendClickLog("movie_play_start");
                    break;
                case 6: // 재생 종료
                    pb_video.setVisibility(View.INVISIBLE);
                    dimView.setVisibility(View.VISIBLE);
                    niv_thumbnail.clearAnimation();
                    niv_thumbnail.setVisibility(VISIBLE);
                    niv_thumbnail.setAlpha(1f);
                    if(additionalEmergeView != null) {
                        additionalEmergeView.setAlpha(1f);
                        additionalEmergeView.setVisibility(VISIBLE);
                    }
                    iv_play.setVisibility(View.INVISIBLE);
                    tv_time.setVisibility(View.INVISIBLE);
                    messageView.setVisibility(View.INVISIBLE);
                    layout_detail_view.setVisibility(View.VISIBLE);
                    speaker_control.setVisibility(View.INVISIBLE); // 재생 종료 시 음소거 아이콘 숨김
                    fullScreenControl.setVisibility(View.INVISIBLE);
                    findViewById(R.id.exo_content_frame).setVisibility(View.INVISIBLE);
                    slideInDetail();
                    stopTimeBarSync();
                    // The overlay fade out is scheduled only if its fade in has finished.
                    scheduleFadeOut();
                    onPlayEnd();

                    countLogPending = true;
                    break;
                default:
                    stopTimeBarSync();
                    scheduleFadeOut();
                    break;
            }

            // The count is sent with the previous status, so only 3 to 2 and 3 to 6 can count; a
            // move from 3 to 1 leaves countLogPending false.
            if(countLogPending) {
                sendCountUrl(beforeStatus);
            }
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        AppLog.logDebug(TAG6, "status precessPlayerStateChanged playWhenReady : " + playWhenReady + ", playbackState_name : " + getStateName(playbackState) + ", playbackState : " + playbackState + ", playerView : " + (this) + ", player : " + (getPlayer()));

        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                if(playWhenReady) {
                    updateUIForStatus(1);
                }
                break;
            case ExoPlayer.STATE_ENDED:
                updateUIForStatus(6);
                break;
            case ExoPlayer.STATE_IDLE:
                updateUIForStatus(2);
                break;
            case ExoPlayer.STATE_READY:
                if(playWhenReady) {
                    updateUIForStatus(3);
                }
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AppLog.logDebug(TAG6, "videoListener width : " + width + ", height : " + height + ", unappliedRotationDegrees : " + unappliedRotationDegrees + ", pixelWidthHeightRatio : " + pixelWidthHeightRatio);

    }

    /**
     * Picks the speaker icon from isSpeakerOn; it is called at startup, after a speaker toggle and
     * when play starts.
     */
    @Override
    public void onPositionTick() {
        boolean isOn = isSpeakerOn();
        if (isOn) {
            speaker_control.setImageResource(com.renvadex.DrawableIds.ic_speaker_autoplay);
        } else {
            speaker_control.setImageResource(DrawableIds.ic_speaker_mute_autoplay);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(StringUtil.isEmpty(refPageId)) {
            refPageId = Log20Tracker.findPageIdFromView(this);
        }
    }

}
