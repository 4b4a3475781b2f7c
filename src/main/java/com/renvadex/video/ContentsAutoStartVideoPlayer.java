/*
 * Video player view that lays a thumbnail, play button, speaker toggle, elapsed-time label and an
 * end-of-play detail panel over the inherited player, and sends tracking logs.
 * onPlayerStateChanged maps player states to numeric statuses. updateUIForStatus applies each new
 * status once: it switches the overlay views, starts or stops time sync, sends start, stop and end
 * logs, and may call requestViewCount. Log payloads are copies of movieInfo, whose nested
 * movie_object (held as movieLogData) carries the auto-play flag and a lap time updated from the
 * timer callback. setMovieObjectData must run before logs can carry that data. The clickStarted
 * and playEnded flags each suppress a single later log.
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

public class ContentsAutoStartVideoPlayer extends RenvadexExoPlayerView {

    public Context context2;

    public ImageView playButton;
    public ImageView speakerButton;
    public ImageView detailButton;

    public TextView messageView;
    public TextView timeView;
    public TextView detailText;

    public ProgressBar progressBar;

    public GlideImageView thumbnailView;
    public View dimThumbnail;
    public View additionalView;

    public LinearLayout detailLayout;

    /**
     * Source JSON for logs, the more-link URL and the view-count URL; while null, no movie logs
     * are sent and requestViewCount returns at once.
     */
    public JSONObject movieInfo = null;
    /**
     * The same movie_object instance stored inside movieInfo's logData.dataBody, so lap-time
     * writes here appear in every later log copy made from movieInfo.
     */
    public JSONObject movieLogData = null;
    /**
     * Set by onPlayClick so that the movie_play_start log triggered by the click's own READY
     * status is skipped once, since movie_click_start was already sent.
     */
    public boolean clickStarted = false;
    public String trackingKey = null;
    public boolean playEnded = false;
    /**
     * Starts at -1 so the first updateUIForStatus call never matches its same-status guard and is
     * always applied.
     */
    public int playStatus = -1;
    /**
     * Recomputed on every status change; only statuses 2 and 6 set it, and it is then checked at
     * the end of updateUIForStatus.
     */
    public boolean viewCountPending = false;

    public static String TAG4 = "ContentsAutoStartVideoPlayer";

    public static String getLogTag() {
        return ContentsAutoStartVideoPlayer.TAG4;
    }

    /**
     * Zeroes the lap time kept in movieLogData; does nothing until setMovieObjectData has created
     * or found movie_object.
     */
    private void resetLapTime() {
        try {
            if (movieLogData == null)
                return;

            movieLogData.put("movie_laptime", 0);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Sends one tracking event named from logData.area plus the event, e.g. area "main" and event
     * movie_play_stop give "click.main_movie.movie_play_stop"; nothing is sent without logData or
     * area.
     */
    private void sendMovieLog(String movieEvent) {

        try {
            if (movieInfo != null && movieInfo.has("logData")) {

                // 클릭으로 시작한 재생은 시작 로그를 이미 보냈으므로 한 번 건너뛴다
                if ("movie_play_start".equals(movieEvent) && clickStarted) {
                    clickStarted = false;
                    return;
                }

                // Serializing and reparsing gives the tracker a separate object, so later writes
                // to movieInfo or movieLogData do not reach the logged payload.
                JSONObject tempJsonData = new JSONObject(movieInfo.toString());
                JSONObject jsonLogData = tempJsonData.optJSONObject("logData");
                if (jsonLogData != null && jsonLogData.has("area")) {
                    TrackingLog log = new TrackingLog("click." + jsonLogData.optString("area") + "_movie." + movieEvent, tempJsonData);
                    if (StringUtil.isNotEmpty(this.trackingKey))
                        log.sourceId = this.trackingKey;

                    Log20Tracker.trackCellSimple(log);
                }
            }
        } catch (Exception e) {
            AppLog.logException(ContentsAutoStartVideoPlayer.TAG4, e);
        }
    }

    /**
     * Reached only from updateUIForStatus when leaving status 3 for status 1, 2 or 4; it logs the
     * stop and then zeroes the lap time, so the next run's logs count from 0.
     */
    private void handlePlayStop() {

        // 재생 종료 로그 직후에는 정지 로그를 한 번 건너뛴다
        if (this.playEnded) {
            this.playEnded = false;
            return;
        }

        sendMovieLog("movie_play_stop");
        resetLapTime();
    }

    /**
     * Converts 0 and -36 dip to pixels and animates the more-button margin between them, e.g. at
     * density 2.0 from -72 px to 0 px, while the button, text and dim fade in.
     */
    public void slideDetailLayout() {

        int fromXDelta = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.context2.getResources().getDisplayMetrics());
        int toXDelta = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -36, this.context2.getResources().getDisplayMetrics());

        Animation translateAnimation = new ContentsAutoStartVideoPlayer.LayoutFadeAnimation(detailLayout, toXDelta, fromXDelta);
        translateAnimation.setInterpolator(new LinearInterpolator());
        // 900 ms matches LayoutFadeAnimation.totalDuration, so its delay and span fields map onto
        // real milliseconds.
        translateAnimation.setDuration(900);

        detailLayout.clearAnimation();
        detailLayout.startAnimation(translateAnimation);
    }

    private void setLapTimeLogData(int currentTime) {

        try {
            if (this.movieLogData != null) {
                this.movieLogData.put("movie_laptime", currentTime);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Does nothing without a video component; when Intro.showVideoAutoStartKkukPopup returns true,
     * playback does not start and no click log is sent.
     */
    public final void onPlayClick(View v) {

        if (getVideoComponent() == null)
            return;

        try {
            Intro.getEventSubject().onNext("nothing");

        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }
        boolean showPopup = Intro.showVideoAutoStartKkukPopup();
        if (!showPopup) {
            // Lap time is zeroed and clickStarted is set before starting, so the READY that
            // follows logs from 0 and skips the duplicate start log.
            resetLapTime();

            clickStarted = true;
            getVideoComponent().setAutoPlay(false);
            getVideoComponent().startPlayer();
            sendMovieLog("movie_click_start");
        }
    }

    /**
     * Toggles first, then redraws the icon through onPositionTick, then logs, so both the icon and
     * check_value reflect the new speaker state.
     */
    public final void onSpeakerClick(View v) {

        try {
            toggleSpeaker();
            onPositionTick();

            sendMuteLog("movie_click_mute");
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }


    /**
     * Called by the time-bar sync listener registered in initViews, i.e. between startTimeBarSync
     * and stopTimeBarSync; it shows the time and stores it as the lap time.
     */
    public final void onTimeChanged(int currentTime) {

        updateTimeDisplay(currentTime, this.timeView);
        setLapTimeLogData(currentTime);
    }

    public final void onMoreClick(View v) {

        HbComponentManager.getInstance().openUrl(movieInfo.optString("linkUrl1"));
        sendMovieLog("movie_more");
    }

    /**
     * Sets playEnded before logging so that handlePlayStop skips the next stop log after a
     * movie_play_end.
     */
    public final void markPlayEnded() {

        this.playEnded = true;
        sendMovieLog("movie_play_end");
    }

    /**
     * Hits moviePopupInfo.movieViewCount.countUrl only when the status being left was 3 and the
     * last position exceeds 2999; a missing level or an empty URL sends nothing.
     */
    public final void requestViewCount(int beforeStatus) {

        try {
            if (movieInfo == null)
                return;

            if (beforeStatus != 3)
                return;

            // The single-pass loop lets each missing JSON level break straight to the end instead
            // of nesting the checks.
            do {

                JSONObject tempMoviePopupInfo = movieInfo.optJSONObject("moviePopupInfo");
                if (tempMoviePopupInfo == null)
                    break;

                JSONObject tempMovieViewCount = tempMoviePopupInfo.optJSONObject("movieViewCount");
                if (tempMovieViewCount == null)
                    break;

                final String countUrl = tempMovieViewCount.optString("countUrl");
                if (StringUtil.isEmpty(countUrl))
                    break;

                // 3초 가까이 재생된 경우에만 뷰카운트 요청
                if (getLastPosition() > 2999L) {
                    // Both callbacks only write debug logs; the response body is not used
                    // otherwise.
                    ApiCalls.startCall(countUrl, -1, true, new Callback<String>() {
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            AppLog.logDebug(ContentsAutoStartVideoPlayer.getLogTag(), "countUrl : " + countUrl + ", error : " + t.toString());
                        }

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            AppLog.logDebug(ContentsAutoStartVideoPlayer.getLogTag(), "countUrl : " + countUrl + ", response : " + response.body());
                        }
                    });
                }
            } while (false);

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Like sendMovieLog, but first writes check_value into the copied dataBody; there is no
     * clickStarted skip here.
     */
    public final void sendMuteLog(String movieEvent) {

        try {
            if (movieInfo != null && movieInfo.has("logData")) {
                JSONObject tempJsonData = new JSONObject(movieInfo.toString());
                JSONObject jsonLogData = tempJsonData.optJSONObject("logData");
                if (jsonLogData != null && jsonLogData.has("dataBody")) {
                    JSONObject jsonDataBody = jsonLogData.optJSONObject("dataBody");
                    if (jsonDataBody != null) {
                        String strVolume = "";
                        // Read after the toggle in onSpeakerClick: a speaker that is now on
                        // records "off", a muted speaker records "on".
                        if (SpeakerStatus.getInstance().isOn())
                            strVolume = "off";
                        else
                            strVolume = "on";

                        // Written into the copy only, so movieInfo never keeps check_value between
                        // logs.
                        jsonDataBody.put("check_value", strVolume);
                    }
                }

                if (jsonLogData != null && jsonLogData.has("area")) {
                    TrackingLog log = new TrackingLog("click." + jsonLogData.optString("area") + "_movie." + movieEvent, tempJsonData);
                    if (StringUtil.isNotEmpty(this.trackingKey))
                        log.sourceId = this.trackingKey;

                    Log20Tracker.trackCellSimple(log);
                }
            }
        } catch (Exception e) {
            AppLog.logException(ContentsAutoStartVideoPlayer.TAG4, e);
        }
    }

    /**
     * One slot shared by showOverlayWithFade and hideOverlayDelayed; removing it before each
     * reschedule keeps at most one overlay step pending.
     */
    public Runnable hideOverlayRunnable = null;
    public boolean overlayHidden = false;

    public void showOverlay() {
        showOverlayWithFade(true);
    }

    /**
     * After 10 ms it runs FadeAnimation(timeView, true, 0) for 300 ms; with fade true, the
     * animation's end sets overlayHidden and schedules hideOverlayDelayed, while fade false runs
     * only this first step.
     */
    public void showOverlayWithFade(boolean fade) {

        this.timeView.removeCallbacks(this.hideOverlayRunnable);
        this.hideOverlayRunnable = new Runnable() {

            @Override
            public void run() {

                Animation timeAnimation = new FadeAnimation(timeView, true, 0);
                timeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                timeAnimation.setDuration(300);

                if (fade) {
                    timeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            ContentsAutoStartVideoPlayer.this.overlayHidden = true;
                            ContentsAutoStartVideoPlayer.this.hideOverlayDelayed();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                timeView.clearAnimation();
                ContentsAutoStartVideoPlayer.this.timeView.startAnimation(timeAnimation);
            }
        };

        this.timeView.postDelayed(hideOverlayRunnable, 10);
    }

    /**
     * Acts only when overlayHidden is set; 3000 ms later it runs FadeAnimation(timeView, false, 1)
     * and clears the flag, unless the time view's alpha is already exactly 0.
     */
    public void hideOverlayDelayed() {

        if (this.overlayHidden) {
            this.timeView.removeCallbacks(this.hideOverlayRunnable);
            this.hideOverlayRunnable = new Runnable() {

                @Override
                public void run() {

                    // An alpha of 0, as set by resetOverlay, cancels the delayed step so a reset
                    // label is not animated again.
                    if (Float.compare(ContentsAutoStartVideoPlayer.this.timeView.getAlpha(), 0f) == 0)
                        return;

                    Animation timeAnimation = new FadeAnimation(timeView, false, 1);
                    timeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    timeAnimation.setDuration(300);

                    timeView.clearAnimation();
                    ContentsAutoStartVideoPlayer.this.timeView.startAnimation(timeAnimation);

                    ContentsAutoStartVideoPlayer.this.overlayHidden = false;
                }
            };

            this.timeView.postDelayed(hideOverlayRunnable, 3000);
        }
    }

    /**
     * Stops any running animation on the time view and sets its alpha to 0; a pending step stays
     * posted but returns early in hideOverlayDelayed.
     */
    public void resetOverlay() {
        this.timeView.clearAnimation();
        this.timeView.setAlpha(0.0f);
    }

    public ContentsAutoStartVideoPlayer(Context context) {
        this(context, null);
    }

    public ContentsAutoStartVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context2 is stored before initViews, since slideDetailLayout later reads display metrics
     * from it.
     */
    public ContentsAutoStartVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context2 = context;
        initViews();
    }

    /**
     * Inflates the overlay layout at full size on top of the player, caches its views and wires
     * the play, speaker, more-link and timer callbacks.
     */
    @Override
    public void initViews() {

        View viewContents = LayoutInflater.from(getContext()).inflate(LayoutIds.contents_autostart_movieview, null);
        addView(viewContents, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

        this.thumbnailView = (GlideImageView) findViewById(ViewIds.niv_thumbnail);
        this.thumbnailView.setNoneDefaultImage(true);
        this.thumbnailView.setAlpha(1.0f);
        this.thumbnailView.setVisibility(View.VISIBLE);

        this.progressBar = (ProgressBar) findViewById(ViewIds.pb_video);
        this.playButton = (ImageView) findViewById(ViewIds.iv_play);
        this.playButton.setVisibility(View.VISIBLE);

        this.playButton.setOnClickListener(v -> onPlayClick(v));

        this.detailLayout = (LinearLayout) findViewById(ViewIds.layout_detail_view);
        this.detailButton = (ImageView) findViewById(ViewIds.detail_btn);
        this.detailText = (TextView) findViewById(ViewIds.detail_text);

        this.speakerButton = (ImageView) findViewById(ViewIds.speaker_control);
        // The speaker stays hidden until status 3; onPositionTick sets its icon now so it is
        // already correct when shown.
        this.speakerButton.setVisibility(View.INVISIBLE);
        onPositionTick();

        this.speakerButton.setOnClickListener(v -> onSpeakerClick(v));


        this.messageView = (TextView) findViewById(ViewIds.tv_msg);
        this.dimThumbnail = findViewById(ViewIds.dim_thumbnail);
        this.dimThumbnail.setVisibility(View.INVISIBLE);

        this.timeView = (TextView) findViewById(ViewIds.tv_time);

        setOnTimerSyncChangedListener(position -> onTimeChanged(position));

        this.detailLayout.setOnClickListener(v -> onMoreClick(v));

        setBackgroundColor(Color.WHITE);
    }

    /**
     * READY with playWhenReady gives 3, IDLE gives 2, BUFFERING with playWhenReady gives 1, ENDED
     * gives 6; READY or BUFFERING without playWhenReady leaves the status unchanged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        AppLog.logDebug(ContentsAutoStartVideoPlayer.TAG4, "status precessPlayerStateChanged playWhenReady : " + playWhenReady + ", playbackState_name : " + this.getStateName(playbackState) + ", playbackState : " + playbackState + ", playerView : " + this + ", player : " + getPlayer());
        switch (playbackState) {

            case Player.STATE_READY:
                if (playWhenReady)
                    this.updateUIForStatus(3);

                break;

            case Player.STATE_IDLE:
                this.updateUIForStatus(2);
                break;

            case Player.STATE_BUFFERING:
                if (playWhenReady)
                    this.updateUIForStatus(1);

                break;

            case Player.STATE_ENDED:
                this.updateUIForStatus(6);
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AppLog.logDebug(ContentsAutoStartVideoPlayer.TAG4, "videoListener width : " + width + ", height : " + height + ", unappliedRotationDegrees : " + unappliedRotationDegrees + ", pixelWidthHeightRatio : " + pixelWidthHeightRatio);
    }

    /**
     * Only refreshes the speaker icon from isSpeakerOn; it is also called directly after toggles,
     * in initViews and on status 3.
     */
    @Override
    public void onPositionTick() {

        if (isSpeakerOn())
            this.speakerButton.setImageResource(DrawableIds.ic_speaker_autoplay);
        else
            this.speakerButton.setImageResource(DrawableIds.ic_speaker_mute_autoplay);
    }

    /**
     * Looks up the page id once, on the first attach with an empty trackingKey; a key set earlier
     * is kept.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 로그에 출력되는 소스아이디
        if (StringUtil.isEmpty(this.trackingKey))
            this.trackingKey = Log20Tracker.findPageIdFromView(this);
    }

    @Override
    public void setThumbnail2(String strUrl) {
        this.thumbnailView.setImageUrl(strUrl);
    }

    @Override
    public void setAdditionalOnPlayEmergeView(View view) {
        this.additionalView = view;
    }

    /**
     * Stores the JSON and makes sure logData.dataBody holds a movie_object, reusing one that
     * already exists, then resets its auto-play flag and lap time.
     */
    @Override
    public void setMovieObjectData(JSONObject jsonMovieInfo) {
        
        this.movieInfo = jsonMovieInfo;
        if (jsonMovieInfo != null) {
            try {
                JSONObject jsonLog = jsonMovieInfo.optJSONObject("logData");
                if (jsonLog != null && jsonLog.has("dataBody")) {

                    JSONObject jsonDataBody = jsonLog.optJSONObject("dataBody");
                    if (jsonDataBody != null) {
                        if (!jsonDataBody.has("movie_object")) {
                            this.movieLogData = new JSONObject();
                            jsonDataBody.put("movie_object", this.movieLogData);
                        } else {
                            this.movieLogData = jsonDataBody.optJSONObject("movie_object");
                        }

                        // The auto-play flag is taken at call time as "Y" or "N"; later changes
                        // reach it only through another call.
                        this.movieLogData.put("movie_auto_play_yn", isAutoPlayEnabled() ? "Y" : "N");
                        this.movieLogData.put("movie_laptime", 0);
                    }
                }

            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }
    }

    /**
     * Applies a status once; a repeat of the current status is ignored. Example: 3 then 2 logs
     * movie_play_stop, sets viewCountPending and, if the last position exceeds 2999, requests the
     * view count.
     */
    @Override
    public void updateUIForStatus(int status) {

        if (this.playStatus == status)
            return;

        int beforeStatus = this.playStatus;
        this.playStatus = status;

        AppLog.logDebug(ContentsAutoStartVideoPlayer.TAG4, "status updateUIForStatus status : " + this.getUserStatusName(status) + ", beforeStatus : " + this.getUserStatusName(beforeStatus) + ", playerView : " + this.hashCode() + ", player : " + this.getPlayer().hashCode());

        this.viewCountPending = false;

        switch (status) {
            case 1:
                // While the ended panel (6) is showing, a buffering status leaves the UI as is;
                // otherwise status 1 falls through to the idle reset.
                if (beforeStatus == 6)
                    break;
                // falls through
            case 2:
            case 4:
                if (status == 2)
                    this.viewCountPending = true;

                this.progressBar.setVisibility(View.INVISIBLE);
                this.dimThumbnail.setVisibility(View.INVISIBLE);
                this.thumbnailView.clearAnimation();
                this.thumbnailView.setVisibility(View.VISIBLE);
                this.thumbnailView.setAlpha(1.0f);
                if (this.additionalView != null) {
                    this.additionalView.setAlpha(1.0f);
                    this.additionalView.setVisibility(View.VISIBLE);
                }
                this.detailLayout.setVisibility(View.INVISIBLE);
                this.messageView.setVisibility(View.INVISIBLE);
                this.speakerButton.setVisibility(View.INVISIBLE);
                this.playButton.setVisibility(View.VISIBLE);
                findViewById(R.id.exo_content_frame).setVisibility(View.INVISIBLE);

                this.stopTimeBarSync();

                resetOverlay();

                // A stop is logged only when active playback (3) is left; leaving 6 or 1 logs
                // nothing.
                if (beforeStatus == 3)
                    this.handlePlayStop();

                break;

            case 3:
                this.progressBar.setVisibility(View.INVISIBLE);
                this.dimThumbnail.setVisibility(View.INVISIBLE);

                // The thumbnail fades out only if it is visible, so a repeated start does not
                // flash it back in.
                if (this.thumbnailView.getVisibility() == View.VISIBLE) {
                    this.thumbnailView.clearAnimation();
                    this.thumbnailView.setAlpha(1.0f);

                    FadeAnimation.fadeOut(this.thumbnailView, new AccelerateDecelerateInterpolator(), 400);
                }

                if (this.additionalView != null && this.additionalView.getVisibility() == View.VISIBLE) {
                    this.additionalView.setAlpha(1.0f);

                    FadeAnimation.fadeOut(this.additionalView, new AccelerateDecelerateInterpolator(), 400);
                }

                this.playButton.setVisibility(View.INVISIBLE);
                this.messageView.setVisibility(View.INVISIBLE);
                this.detailLayout.setVisibility(View.INVISIBLE);

                this.speakerButton.setVisibility(View.VISIBLE);
                onPositionTick();

                findViewById(R.id.exo_content_frame).setVisibility(View.VISIBLE);

                // Starts the onTimeChanged callbacks that keep the time label and lap time
                // current.
                startTimeBarSync();

                this.showOverlay();

                // A new playback run clears the end flag so the next real stop is logged.
                this.playEnded = false;

                // After a play click, clickStarted makes this call skip once.
                this.sendMovieLog("movie_play_start");
                break;

            case 6:
                this.progressBar.setVisibility(View.INVISIBLE);
                this.dimThumbnail.setVisibility(View.VISIBLE);

                this.thumbnailView.clearAnimation();
                this.thumbnailView.setVisibility(View.VISIBLE);
                this.thumbnailView.setAlpha(1.0f);
                if (this.additionalView != null) {
                    this.additionalView.setAlpha(1.0f);
                    this.additionalView.setVisibility(View.VISIBLE);
                }

                this.playButton.setVisibility(View.INVISIBLE);
                this.messageView.setVisibility(View.INVISIBLE);
                this.detailLayout.setVisibility(View.VISIBLE);
                this.speakerButton.setVisibility(View.INVISIBLE);
                findViewById(R.id.exo_content_frame).setVisibility(View.INVISIBLE);
                // The LayoutFadeAnimation constructor zeroes the button, text and dim alphas right
                // away, so the panel's views start hidden even though it is already visible.
                this.slideDetailLayout();

                this.stopTimeBarSync();
                this.hideOverlayDelayed();

                // Sets playEnded and logs the end; beforeStatus is normally 3 here, so the
                // view-count request below can fire.
                this.markPlayEnded();
                this.viewCountPending = true;

                break;

            default:
                this.stopTimeBarSync();
                this.hideOverlayDelayed();
                break;
        }

        // Runs last, after the UI and logs, using the status that was left, e.g. 3 to 6 at
        // position 12000 sends the count request.
        if (this.viewCountPending)
            this.requestViewCount(beforeStatus);
    }

    // 더보기 영역의 마진 이동과 더보기 버튼, 텍스트, 딤 영역의 페이드인 애니메이션
    public class LayoutFadeAnimation extends Animation {

        public float marginDelay = 200;     // 마진 이동 시작 시간 (ms)
        public float marginSpan = 400;      // 마진 이동 진행 시간 (ms)
        public float buttonFadeDelay = 200; // 더보기 버튼 fadein 시작 시간 (ms)
        public float buttonFadeSpan = 700; // 더보기 버튼 fadein 진행 시간 (ms)
        public float textFadeDelay = 400;     // 더보기 텍스트 fadein 시작 시간 (ms)
        public float textFadeSpan = 300; // 더보기 텍스트 fadein 진행 시간 (ms)
        public float dimFadeDelay = 200;
        public float dimFadeSpan = 200;
        /**
         * Must match the setDuration in slideDetailLayout; each delay and span is divided by it to
         * get 0-1 fractions.
         */
        public float totalDuration = 900;
        public View layout;
        public int startMargin;
        public int endMargin;
        /**
         * Fraction bounds filled in by the constructor, e.g. margin 200/900 to 600/900, i.e. about
         * 0.222 to 0.667.
         */
        public float marginStartFraction;
        public float marginEndFraction;
        public float buttonFadeStart;
        public float buttonFadeEnd;
        public float textFadeStart;
        public float textFadeEnd;
        public float dimFadeStart;
        public float dimFadeEnd;

        /**
         * The target argument becomes startMargin and the third argument becomes endMargin, so
         * slideDetailLayout moves from -36 dip to 0; the alphas are set to 0 at once.
         */
        public LayoutFadeAnimation(View layout, int target, int startMargin) {
            this.layout = layout;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailButton.getLayoutParams();

            this.startMargin = target;
            this.endMargin = startMargin;

            detailButton.setAlpha(0.0f);
            detailText.setAlpha(0.0f);
            dimThumbnail.setAlpha(0.0f);

            // With the defaults: button 0.222 to 1.0, text 0.444 to 0.778, dim 0.222 to 0.444.
            this.marginStartFraction = marginDelay / totalDuration;      // 마진 시작지점. 0 ~ 1 사이
            this.marginEndFraction = (marginDelay + marginSpan) / totalDuration;    // 마진 끝지점. 0 ~ 1 사이
            this.buttonFadeStart = buttonFadeDelay / totalDuration;      // 더보기 버튼 fadein 시작지점. 0 ~ 1 사이
            this.buttonFadeEnd = (buttonFadeDelay + buttonFadeSpan) / totalDuration;      // 더보기 버튼 fadein 끝 지점. 0 ~ 1 사이
            this.textFadeStart = textFadeDelay / totalDuration;        // 더보기 텍스트 fadein 시작지점. 0 ~ 1 사이
            this.textFadeEnd = (textFadeDelay + textFadeSpan) / totalDuration;        // 더보기 텍스트 fadein 끝 지점. 0 ~ 1 사이

            this.dimFadeStart = dimFadeDelay / totalDuration;
            this.dimFadeEnd = (dimFadeDelay + dimFadeSpan) / totalDuration;
        }

        /**
         * Each track holds its start value before its window and its end value after it, and
         * inside the window maps (t - start) * total / span to 0-1. The layout argument is kept
         * but not read here.
         */
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailButton.getLayoutParams();
            // margin animation
            if (interpolatedTime < marginStartFraction) {
                params.leftMargin = startMargin;
            } else if (interpolatedTime >= marginEndFraction) {
                params.leftMargin = endMargin;
            } else {
                // 구간 내 진행률
                float delta = (interpolatedTime - marginStartFraction) * 1 / marginSpan * totalDuration;
                float scale = delta;
                int start = startMargin;
                int relTo = endMargin;
                // Example at t = 0.5 with -72 to 0 px: progress is (0.5 - 0.222) * 900 / 400 =
                // 0.625, so the margin is -72 + 45 = -27.
                int margin = (int) (start - scale * (start - relTo));
                params.leftMargin = margin;
            }

            // fade in animation 더보기 버튼
            if (interpolatedTime < buttonFadeStart) {
                detailButton.setAlpha(0.0f);
            } else if (interpolatedTime >= buttonFadeEnd) {
                detailButton.setAlpha(1.0f);
            } else {
                // 구간 내 진행률
                float delta = (interpolatedTime - buttonFadeStart) * 1 / buttonFadeSpan * totalDuration;
                float scale = delta;
                // Example at t = 0.5: (0.5 - 0.222) * 900 / 700 gives an alpha of about 0.357.
                detailButton.setAlpha(scale);
            }

            // fade in animation 더보기 텍스트
            if (interpolatedTime < textFadeStart) {
                detailText.setAlpha(0.0f);
            } else if (interpolatedTime >= textFadeEnd) {
                detailText.setAlpha(1.0f);
            } else {
                // 구간 내 진행률
                float delta = (interpolatedTime - textFadeStart) * 1 / textFadeSpan * totalDuration;
                float scale = delta;
                detailText.setAlpha(scale);
            }

            if (interpolatedTime < dimFadeStart) {
                dimThumbnail.setAlpha(0.0f);
            } else if (interpolatedTime >= dimFadeEnd) {
                dimThumbnail.setAlpha(1.0f);
            } else {
                float delta = (interpolatedTime - dimFadeStart) * 1 / dimFadeSpan * totalDuration;
                float scale = delta;
                // The dim window is 200 ms, so at t = 0.333 the alpha is about 0.5.
                dimThumbnail.setAlpha(scale);
            }

            // Changing leftMargin in the LayoutParams does not move the button by itself;
            // requestLayout makes the new margin take effect on each frame.
            detailButton.requestLayout();
        }

        /**
         * Returns false because the animation changes the button margin and alphas on its own
         * views, not the animated view's bounds through the transformation.
         */
        @Override
        public boolean willChangeBounds() {
            return false;
        }
    }

}
