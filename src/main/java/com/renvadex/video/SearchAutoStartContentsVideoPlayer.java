/*
 * Plays a search-result video inside a Media3 player view with its own overlay: a thumbnail, a
 * play button, a speaker toggle, an elapsed-time label and an end screen with a detail link.
 * Player state callbacks are mapped to status codes (1 buffering, 2 idle, 3 playing, 6 ended), and
 * updateUIForStatus switches overlay visibility, animations and logging each time that code
 * changes. Movie data given through setMovieObjectData drives the click and impression tracking
 * logs. It also holds a lap-time field that the time-sync callback keeps current, and a view-count
 * URL requested when playback stops past a set position. The time label's fade-out and fade-in
 * share one pending runnable, so scheduling either one cancels the other.
 */
package com.renvadex.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renvadex.util.StringUtil;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAutoStartContentsVideoPlayer extends RenvadexExoPlayerView {
    private static String TAG7 = "SearchAutoStartContentsVideoPlayer";
    /**
     * Context passed to the constructor; showDetailView uses its display metrics to convert dp
     * margins to pixels.
     */
    private Context context5;
    private GlideImageView thumbnailView;
    private ProgressBar progressBar;
    private ImageView playButton;
    private LinearLayout detailLayout;
    private ImageView detailButton;
    private TextView detailText;
    private ImageView speakerButton;
    private TextView messageView;
    private View dimView;
    private TextView timeView;
    /**
     * Optional caller-supplied view shown together with the thumbnail and faded out with it when
     * playback starts; null means there is no extra view.
     */
    private View additionalView;
    /**
     * Movie JSON set by setMovieObjectData; tracking data is read from its top-level logData or
     * from movie.logData, and link and view-count URLs from its top level.
     */
    private JSONObject movieObject;
    /**
     * Points at dataBody.movie_object inside movieObject, so values written here (auto-play flag,
     * lap time) appear in every later copy that sendLog makes of movieObject.
     */
    private JSONObject movieStatsObject; // 로깅 필드
    
    /**
     * When true, the next movie_play_start log is dropped and the flag is cleared, so each setting
     * suppresses at most one start log.
     */
    private boolean skipPlayStartLog = false;

    /**
     * Page id used as the tracking source; filled from the view hierarchy on attach if it is still
     * empty.
     */
    private String trackingReferrer = null;

    public SearchAutoStartContentsVideoPlayer(Context context){
        this(context, null);
    }

    public SearchAutoStartContentsVideoPlayer(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * Runs initViews after super, so the overlay is added as the last child over what the base
     * view built; the overlay fields stay null until then.
     */
    public SearchAutoStartContentsVideoPlayer(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context5 = context;

        initViews();
    }


    // ═══════════════════════════════════════════════════════════════
    // 초기화
    // ═══════════════════════════════════════════════════════════════

    @Override
    public void initViews() {
        // The overlay is inflated without a parent, so the full-size, top-left layout params are
        // supplied explicitly when it is added.
        LayoutInflater overlayInflater = LayoutInflater.from(getContext());
        View overlayLayoutView = overlayInflater.inflate(LayoutIds.search_autostart_contents_movieview, null);
        FrameLayout.LayoutParams frameLayoutParmas =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP);

        addView(overlayLayoutView, frameLayoutParmas);

        // The thumbnail starts visible and opaque; while playing it is also the tap target for
        // pause and resume.
        thumbnailView = (GlideImageView) findViewById(ViewIds.niv_thumbnail);
        thumbnailView.setNoneDefaultImage(true);
        thumbnailView.setAlpha(1.0f);
        thumbnailView.setVisibility(View.VISIBLE);
        thumbnailView.setOnClickListener(this::onThumbnailClick);

        progressBar = (ProgressBar)findViewById(ViewIds.pb_video);

        playButton = (ImageView) findViewById(ViewIds.iv_play);
        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(this::onPlayButtonClick);

        detailLayout = (LinearLayout) findViewById(ViewIds.layout_detail_view);
        detailButton = (ImageView) findViewById(ViewIds.detail_btn);
        detailText = (TextView) findViewById(ViewIds.detail_text);
        detailButton.setOnClickListener(this::onDetailClick);

        speakerButton = (ImageView) findViewById(ViewIds.speaker_control);
        speakerButton.setVisibility(View.INVISIBLE);
        // Sets the speaker icon to match the current speaker state before the button is first
        // shown.
        onPositionTick();
        speakerButton.setOnClickListener(this::onSpeakerClick);

        messageView = findViewById(ViewIds.tv_msg);
        dimView = findViewById(ViewIds.dim_thumbnail);
        dimView.setVisibility(View.INVISIBLE);
        timeView = findViewById(ViewIds.tv_time);
        // Registers onTimeSync as the receiver of position ticks, which update the time label and
        // the logged lap time.
        setOnTimerSyncChangedListener(this::onTimeSync);
        detailLayout.setOnClickListener(this::onDetailMoreClick);

        setBackgroundColor(Color.WHITE);

    }

    // ═══════════════════════════════════════════════════════════════
    // Player State Changed
    // ═══════════════════════════════════════════════════════════════
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        String playbackState_name = getStateName(playbackState);
        AppLog.logDebug(TAG7, "status precessPlayerStateChanged playWhenReady : " + playWhenReady +  ", playbackState_name : " + playbackState_name + ", playbackState : " + playbackState  + ", playerView : " + this + ", player : " + getPlayer());
        // Maps idle to 2 and ended to 6. Buffering and ready map to 1 and 3 only while
        // playWhenReady is set, so a ready player that is paused leaves the status untouched and a
        // paused video stays at 3.
        switch (playbackState) {
            case Player.STATE_IDLE:
                updateUIForStatus(2);
                break;
            case Player.STATE_BUFFERING:
                if (playWhenReady) {
                    updateUIForStatus(1);
                }
                break;
            case Player.STATE_READY:
                if (playWhenReady) {
                    updateUIForStatus(3);
                }
                break;
            case Player.STATE_ENDED:
                updateUIForStatus(6);
                break;
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // Video Listener
    // ═══════════════════════════════════════════════════════════════
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AppLog.logDebug(TAG7, "videoListener width : " + width + ", height : " + height + ", unappliedRotationDegrees : " + unappliedRotationDegrees + ", pixelWidthHeightRatio : " + pixelWidthHeightRatio);
    }

    @Override
    public void onPositionTick() {
        if(isSpeakerOn()){
            speakerButton.setImageResource(DrawableIds.ic_speaker_autoplay);
        } else {
            speakerButton.setImageResource(DrawableIds.ic_speaker_mute_autoplay);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The page id is looked up on attach because the view must be in a hierarchy by then; a
        // referrer that is already non-empty is kept.
        if(StringUtil.isEmpty(trackingReferrer)) {
            trackingReferrer = Log20Tracker.findPageIdFromView(this);
        }
    }

    @Override
    public void setThumbnail2(String imagePath) {
        thumbnailView.setImageUrl(imagePath);
    }

    @Override
    public void setAdditionalOnPlayEmergeView(View view) {
        additionalView = view;
    }

    @Override
    public void setMovieObjectData(JSONObject movieObjectData){
        // Stores the data first, so the early returns below still leave movieObject set for links
        // and logging.
        movieObject = movieObjectData;

        if (movieObject == null) {
            return;
        }

        JSONObject logData = null;
        try {
            // logData may sit under a nested movie object or at the top level; sendLog and
            // sendClickLog resolve it in the same order.
            if(movieObject.has("movie")) {
                logData = movieObject.optJSONObject("movie").optJSONObject("logData");
            } else {
                logData = movieObject.optJSONObject("logData");
            }

            if(logData == null || !logData.has("dataBody")) {
                return;
            }

            JSONObject dataBody = logData.optJSONObject("dataBody");

            if(dataBody == null) {
                return;
            }
            
            // movie_object 생성/조회
            if(!dataBody.has("movie_object")) {
                movieStatsObject = new JSONObject();
                dataBody.put("movie_object", movieStatsObject);
            } else {
                movieStatsObject = dataBody.optJSONObject("movie_object");
            }

            // 초기값 설정
            movieStatsObject.put("movie_auto_play_yn", isAutoPlayEnabled() ? "Y" : "N");
            // Lap time starts at 0 for each new movie; onTimeSync then overwrites it, and it is
            // reset after a logged stop.
            movieStatsObject.put("movie_laptime", 0);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    // 상태값: 3 재생 중, 6 재생 완료
    @Override
    public void updateUIForStatus(final int status) {
        // The previous status is kept because several branches depend on the transition, not only
        // the target: stop logging and view counting only follow 3, and buffering after 6 keeps
        // the end screen.
        int beforeStatus = currentStatus;

        // A repeated status does nothing, so fades and movie_play_start do not run again; for
        // example, resuming a paused video reports ready while the status is still 3.
        if(currentStatus == status) return;

        currentStatus = status;

        String statusName = getUserStatusName(currentStatus);
        String beforeStatusString = getUserStatusName(beforeStatus);
        AppLog.logDebug(TAG7, "status updateUIForStatus status : " + statusName + ", beforeStatus : " + beforeStatusString  + ", playerView : " + this.hashCode() + ", player : " + getPlayer().hashCode());

        // countPending is cleared on each change and set only on entering 2 or 6, the transitions
        // that may send the view count.
        countPending = false;

        switch (status) {
            case 1:
            case 2:
            case 4:
                // Skips the reset when buffering follows the end (6 to 1), so a replay keeps the
                // end screen until playback reaches 3.
                if(status != 1 || beforeStatus != 6) {
                    if (status == 2) {
                        countPending = true;
                    }

                    progressBar.setVisibility(View.INVISIBLE);
                    dimView.setVisibility(View.INVISIBLE);

                    thumbnailView.clearAnimation();
                    thumbnailView.setVisibility(View.VISIBLE);
                    thumbnailView.setAlpha(1.0f);

                    if(additionalView != null){
                        additionalView.setAlpha(1.0f);
                        additionalView.setVisibility(View.VISIBLE);
                    }

                    detailLayout.setVisibility(View.INVISIBLE);
                    messageView.setVisibility(View.INVISIBLE);
                    speakerButton.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    // Hides the Media3 content frame so only the thumbnail shows while not
                    // playing.
                    findViewById(R.id.exo_content_frame).setVisibility(View.INVISIBLE);
                    startTimeBarSync();
                    showTimeView();
                    
                    // Leaving the playing status here counts as a stop, which handlePlayStop may
                    // log.
                    if (beforeStatus == 3) {
                        handlePlayStop();
                    }
                }

                break;
            case 3:
                progressBar.setVisibility(View.INVISIBLE);
                dimView.setVisibility(View.INVISIBLE);

                // The thumbnail is faded only if it is visible; its alpha is reset to 1 first, so
                // the 400 ms fade starts from fully opaque even if an earlier animation was cut
                // short.
                if(thumbnailView.getVisibility() == View.VISIBLE){
                    thumbnailView.clearAnimation();
                    thumbnailView.setAlpha(1.0f);
                    FadeAnimation.fadeOut(thumbnailView, new AccelerateDecelerateInterpolator(), 400);
                }

                if(additionalView != null && additionalView.getVisibility() == View.VISIBLE)
                {
                    additionalView.setAlpha(1.0f);
                    FadeAnimation.fadeOut(additionalView, new AccelerateDecelerateInterpolator(), 400);
                }

                playButton.setVisibility(View.INVISIBLE);
                messageView.setVisibility(View.INVISIBLE);
                detailLayout.setVisibility(View.INVISIBLE);
                speakerButton.setVisibility(View.VISIBLE);
                onPositionTick();
                findViewById(R.id.exo_content_frame).setVisibility(View.VISIBLE);
                startTimeBarSync();
                // Starts the time label's delayed fade-out so it does not stay over the playing
                // video.
                scheduleHideAnimated();

                // Logged on each entry into 3 from another status, including 1 to 3 after
                // buffering.
                logClick("movie_play_start");
                break;
            case 6:

                progressBar.setVisibility(View.INVISIBLE);
                // End screen: the dim layer and the detail layout are shown over the thumbnail,
                // and showDetailView animates them in.
                dimView.setVisibility(View.VISIBLE);

                thumbnailView.clearAnimation();
                thumbnailView.setVisibility(View.VISIBLE);
                thumbnailView.setAlpha(1.0f);

                if(additionalView != null){
                    additionalView.setAlpha(1.0f);
                    additionalView.setVisibility(View.VISIBLE);
                }

                playButton.setVisibility(View.INVISIBLE);
                messageView.setVisibility(View.INVISIBLE);
                detailLayout.setVisibility(View.VISIBLE);
                speakerButton.setVisibility(View.INVISIBLE);
                findViewById(R.id.exo_content_frame).setVisibility(View.INVISIBLE);
                showDetailView();
                stopTimeBarSync();
                scheduleFadeIn();

                // The end log is sent here; the view-count check below uses beforeStatus, so it
                // only counts when the video was at 3 just before ending.
                onMoviePlayEnd();
                countPending = true;
                break;

            // Any status other than 1, 2, 3, 4 and 6 only stops the time sync and schedules the
            // label's fade-in.
            default:
                stopTimeBarSync();
                scheduleFadeIn();
                break;
        }

        // Example: going from 3 to 6 sets countPending and passes beforeStatus 3, so
        // requestViewCount may send. Going from 1 to 6 also sets it, but requestViewCount returns
        // because beforeStatus is not 3.
        if(countPending) {
            requestViewCount(beforeStatus);
        }
    }

    private void onThumbnailClick(View view) {
        // Taps on the thumbnail act only at status 3. They toggle between pause, which shows the
        // play button and hides the time label, and resume.
        if(currentStatus == 3){
            if(getPlayer().getPlayWhenReady()) {
                getVideoComponent().pausePlayer();
                playButton.setVisibility(View.VISIBLE);

                hideTimeView();

                logClick("movie_click_pause");
            } else {
                // 일시정지 상태일 때
                playButton.setVisibility(View.INVISIBLE);

                getVideoComponent().playPlayer();
                logClick("movie_click_start");
            }
        }
    }

    private void onPlayButtonClick(View view){
        // At status 3 with playback paused, the button resumes the current player; in every other
        // case it starts playback anew with auto-play turned off.
        if(currentStatus == 3) {
            if(!getPlayer().getPlayWhenReady()) {
                // 일시정지 상태일 때
                playButton.setVisibility(View.INVISIBLE);

                getVideoComponent().playPlayer();
                logClick("movie_click_start");

                return;
            }
        }

        if(getVideoComponent() == null) return;
        
        try {
            // Publishes to the Intro event subject before starting; a failure there is logged and
            // does not stop playback.
            Intro.getEventSubject().onNext("nothing");
        } catch (Exception e) {AppLog.logThrowable(e);}

        getVideoComponent().setAutoPlay(false);
        getVideoComponent().startPlayer();
        logClick("movie_click_start");
    }

    private void onDetailClick(View view){
        try {
            logClick("product_more");

            Intro.getEventSubject().onNext("nothing");

            // The linkUrl is opened through the app-link handler with videoEndYn=Y appended, after
            // product_more is logged.
            String url = movieObject.optString("linkUrl");
            url += "&videoEndYn=Y";

            if (StringUtil.isNotEmpty(url)) {
                HbComponentManager.getInstance().openAppLink(url);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    private void onSpeakerClick(View view){
        try {
            // The icon is refreshed after the toggle, and the mute log is sent afterwards so its
            // check_value carries the speaker state read at that point.
            toggleSpeaker();
            onPositionTick();

            sendClickLog("movie_click_mute");
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    
    private void resetLapTime() {
        try {
            if(movieStatsObject == null) {
                return;
            }
            
            movieStatsObject.put("movie_laptime", 0);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }
    
    /**
     * Marks the end so that the next stop from status 3 is not logged as movie_play_stop; see
     * handlePlayStop.
     */
    private void onMoviePlayEnd() {
        playEnded = true;
        logClick("movie_play_end");
    }
    
    private void logClick(String id) {
        sendLog(id, false);
    }
    
    /**
     * Builds a tracking log from a copy of movieObject, where viewTracking selects the impression
     * type instead of click. Nothing is sent unless movieObject has logData or movie and the
     * resolved logData has an area.
     */
    public final void sendLog(String id, boolean viewTracking) {
        try {
            if(movieObject == null || (!movieObject.has("logData") && !movieObject.has("movie"))) {
                return;
            }
            
            if("movie_play_start".equals(id) && skipPlayStartLog) {
                skipPlayStartLog = false;
                return;
            }
            
            String type = "click";
            
            if(viewTracking) {
                type = "impression";
            }
            
            // Copying through toString keeps movieObject unchanged when logData is lifted to the
            // top level below; current movie_object values, such as the lap time, are included in
            // the copy.
            JSONObject eventObject = new JSONObject(movieObject.toString());
            JSONObject eventLogData;
            
            if(eventObject.has("movie")) {
                eventLogData = eventObject.optJSONObject("movie").optJSONObject("logData");
                eventObject.putOpt("logData", eventLogData);
            } else {
                eventLogData = eventObject.optJSONObject("logData");
            }
            
            if(eventLogData != null && eventLogData.has("area")) {
                String area = eventLogData.optString("area");
                // Example: with area "search" and id movie_play_start, a click log gets the code
                // click.search.movie_play_start.
                String logCode = type + "." + area + "." + id;
                TrackingLog trackingLog = new TrackingLog(logCode, eventObject);
                
                if(StringUtil.isNotEmpty(trackingReferrer)) {
                    trackingLog.sourceId = trackingReferrer;
                }
                
                Log20Tracker.trackCellSimple(trackingLog);
            }
        } catch (Exception e) {
            AppLog.logException(TAG7, e);
        }
    }

    /**
     * Differs from sendLog in three ways: it always uses the click type, it ignores
     * skipPlayStartLog, and it adds dataBody.check_value ("on" or "off" from SpeakerStatus) to the
     * copy.
     */
    private void sendClickLog(String id) {
        try {
            if (movieObject == null || (!movieObject.has("logData") && !movieObject.has("movie"))) {
                return;
            }

            JSONObject eventObject = new JSONObject(movieObject.toString());
            JSONObject eventLogData;

            if (eventObject.has("movie")) {
                eventLogData = eventObject.optJSONObject("movie").optJSONObject("logData");
            } else {
                eventLogData = eventObject.optJSONObject("logData");
            }

            // /logData/dataBody/check_value 설정
            if (eventLogData != null && eventLogData.has("dataBody")) {
                JSONObject dataBody = eventLogData.optJSONObject("dataBody");
                if (dataBody != null) {
                    String checkValue = SpeakerStatus.getInstance().isOn() ? "on" : "off";
                    dataBody.put("check_value", checkValue);
                }
            }

            if (eventLogData != null && eventLogData.has("area")) {
                eventObject.putOpt("logData", eventLogData);

                String area = eventLogData.optString("area");
                String logCode = "click" + "." + area + "." + id;
                TrackingLog trackingLog = new TrackingLog(logCode, eventObject);

                if (StringUtil.isNotEmpty(trackingReferrer)) {
                    trackingLog.sourceId = trackingReferrer;
                }

                Log20Tracker.trackCellSimple(trackingLog);
            }
        } catch (Exception e) {
            AppLog.logException(TAG7, e);
        }
    }
    
    /**
     * Called when leaving 3 for 1, 2 or 4. If the video ended since the last such call, the flag
     * is consumed and nothing is logged; otherwise movie_play_stop is logged with the current lap
     * time, which is then reset to 0.
     */
    private void handlePlayStop() {
        if(playEnded) {
            playEnded = false;
            return;
        }
        
        logClick("movie_play_stop");
        resetLapTime();
    }
    
    /**
     * Stores the latest position from onTimeSync in movie_object so later logs carry it; it does
     * nothing until setMovieObjectData has found a dataBody.
     */
    private void setLapTimeLogData(int currentPosition) {
        try {
            if(movieStatsObject != null) {
                movieStatsObject.put("movie_laptime", currentPosition);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Set when playback ends and cleared by the next handlePlayStop, so it suppresses one stop
     * log.
     */
    private boolean playEnded = false;
    
    /**
     * Current overlay status code; -1 means none yet, so the first updateUIForStatus call always
     * applies.
     */
    private int currentStatus = -1;
    
    private boolean countPending = false;

    /**
     * Sends a one-off view-count request only when leaving status 3 with
     * moviePopupInfo.movieViewCount.countUrl present; the response or error is only logged.
     */
    private void requestViewCount(int beforeStatus) {
        try {
            if(movieObject == null || beforeStatus != 3) {
                return;
            }

            JSONObject moviePopupInfo = movieObject.optJSONObject("moviePopupInfo");

            if(moviePopupInfo == null) {
                return;
            }

            JSONObject countData = moviePopupInfo.optJSONObject("movieViewCount");

            if(countData == null) {
                return;
            }

            String countUrl = countData.optString("countUrl");

            // Requires getLastPosition() above 2999, so a playback that stops before that position
            // is not counted.
            if(StringUtil.isNotEmpty(countUrl) && getLastPosition() > 2999L) {
                ApiCalls.startCall(countUrl, -1, true, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        String responseValue = (String) response.body();
                        AppLog.logDebug(TAG7, "countUrl : " + countUrl + ", response : " + responseValue);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        AppLog.logDebug(TAG7, "countUrl : " + countUrl + ", error : " + t.toString());
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * End-screen animation on a 900-unit timeline. The detail button's left margin slides from 200
     * to 600, the button fades in from 200 to 900, the text from 400 to 700 and the dim layer from
     * 200 to 400. It drives detailButton, detailText and dimView of the enclosing player directly.
     */
    public class SlideAnimation extends Animation {
        private View target;
        private int fromLeftMargin, toLeftMargin;

        private float marginStartFraction, marginEndFraction;
        private float buttonAlphaStartFraction, buttonAlphaEndFraction;
        private float textAlphaStartFraction, textAlphaEndFraction;
        private float dimAlphaStartFraction, dimAlphaEndFraction;

        /**
         * Delays and durations share the units of totalDuration; showDetailView sets a 900 ms
         * duration to match, so these read as milliseconds.
         */
        private float marginDelay = 200f;
        private float marginDuration = 400f;
        private float buttonAlphaDelay = 200f;
        private float buttonAlphaDuration = 700f;
        private float textAlphaDelay = 400f;
        private float textAlphaDuration = 300f;
        private float dimAlphaDelay = 200f;
        private float dimAlphaDuration = 200f;
        private float totalDuration = 900f;

        public SlideAnimation(View target, int fromLeftMargin, int toLeftMargin) {
            this.target = target;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailButton.getLayoutParams();
            this.fromLeftMargin = fromLeftMargin;
            this.toLeftMargin = toLeftMargin;
            
            // Alphas start at 0 so nothing appears at full opacity before the first frame is
            // applied.
            detailButton.setAlpha(0f);
            detailText.setAlpha(0f);
            dimView.setAlpha(0f);

            // Each phase becomes a fraction of the timeline, e.g. the margin runs from 200/900 ≈
            // 0.222 to 600/900 ≈ 0.667.
            marginStartFraction = marginDelay / totalDuration;
            marginEndFraction = (marginDelay + marginDuration) / totalDuration;

            buttonAlphaStartFraction = buttonAlphaDelay / totalDuration;
            buttonAlphaEndFraction = (buttonAlphaDelay + buttonAlphaDuration) / totalDuration;

            textAlphaStartFraction = textAlphaDelay / totalDuration;
            textAlphaEndFraction = (textAlphaDelay + textAlphaDuration) / totalDuration;

            dimAlphaStartFraction = dimAlphaDelay / totalDuration;
            dimAlphaEndFraction = (dimAlphaDelay + dimAlphaDuration) / totalDuration;
        }

        @Override
        public boolean willChangeBounds() {
            return false;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailButton.getLayoutParams();

            if (interpolatedTime < marginStartFraction) {
                layoutParams.leftMargin = fromLeftMargin;
            } else if (interpolatedTime >= marginEndFraction) {
                layoutParams.leftMargin = toLeftMargin;
            } else {
                // Rescales the fraction to 0–1 within the margin phase. Example: at 0.5, (0.5 −
                // 0.222) × 900 / 400 ≈ 0.625, so a −108 to 0 px slide gives −108 + 108 × 0.625 =
                // −40.5, truncated to −40 px.
                float marginTime = (interpolatedTime - marginStartFraction) * 1f / marginDuration * totalDuration;
                layoutParams.leftMargin = (int) (fromLeftMargin - (fromLeftMargin - toLeftMargin) * marginTime);
            }

            if (interpolatedTime < buttonAlphaStartFraction) {
                detailButton.setAlpha(0f);
            } else if (interpolatedTime >= buttonAlphaEndFraction) {
                detailButton.setAlpha(1f);
            } else {
                // Same rescaling for the button fade: at 0.5, (0.5 − 0.222) × 900 / 700 ≈ 0.357
                // alpha.
                float buttonTime = (interpolatedTime - buttonAlphaStartFraction) * 1f / buttonAlphaDuration * totalDuration;
                detailButton.setAlpha(buttonTime);
            }

            if (interpolatedTime < textAlphaStartFraction) {
                detailText.setAlpha(0f);
            } else if (interpolatedTime >= textAlphaEndFraction) {
                detailText.setAlpha(1f);
            } else {
                float textTime = (interpolatedTime - textAlphaStartFraction) * 1f / textAlphaDuration * totalDuration;
                detailText.setAlpha(textTime);
            }

            if (interpolatedTime < dimAlphaStartFraction) {
                dimView.setAlpha(0f);
            } else if (interpolatedTime >= dimAlphaEndFraction) {
                dimView.setAlpha(1f);
            } else {
                float dimTime = (interpolatedTime - dimAlphaStartFraction) * 1f / dimAlphaDuration * totalDuration;
                dimView.setAlpha(dimTime);
            }

            // A margin change only shows after a layout pass, hence the request on every frame.
            detailButton.requestLayout();
        }
    }


    /**
     * Single slot shared by the fade-out and fade-in tasks; scheduling either one removes whatever
     * task is pending.
     */
    private Runnable hideRunnable = null;

    public void scheduleHideAnimated() {
        scheduleHide(true);
    }

    /**
     * Posts the fade-out 10 ms later; when animated is set, the end of the fade marks the label
     * auto-hidden and schedules the fade-in.
     */
    public void scheduleHide(final boolean animated) {
        timeView.removeCallbacks(hideRunnable);
        hideRunnable = new Runnable() {
            public void run() {
                Animation anim = new FadeAnimation(timeView, true, 0f);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(300);
                if(animated)
                {
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            autoHidden = true;
                            scheduleFadeIn();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }

                timeView.clearAnimation();
                timeView.startAnimation(anim);
            }
        };
        timeView.postDelayed(hideRunnable, 10);
    }

    /**
     * True from the end of an animated fade-out until the fade-in runs; scheduleFadeIn does
     * nothing while it is false.
     */
    private boolean autoHidden = false;

    /**
     * Waits 3000 ms before fading the label back in; the end status also calls this so that an
     * auto-hidden label returns there.
     */
    public void scheduleFadeIn() {
        if(autoHidden)
        {
            timeView.removeCallbacks(hideRunnable);

            hideRunnable = new Runnable() {
                public void run() {

                    // Skips the fade-in when alpha is exactly 0, the value hideTimeView sets on
                    // pause; autoHidden then stays true.
                    if (Float.compare(timeView.getAlpha(), 0) == 0) return;

                    Animation anim = new FadeAnimation(timeView, false, 1f);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.setDuration(300);
                    timeView.clearAnimation();
                    timeView.startAnimation(anim);

                    autoHidden = false;
                }
            };

            timeView.postDelayed(hideRunnable, 3000);
        }
    }

    /**
     * Hides the label at once, cancelling any running fade, when the user pauses.
     */
    public void hideTimeView() {
        timeView.clearAnimation();

        timeView.setAlpha(0f);
    }

    /**
     * Cancels any pending fade task and shows the label fully; used when playback leaves status 3
     * for 1, 2 or 4.
     */
    public void showTimeView() {
        if(hideRunnable != null)
        {
            timeView.removeCallbacks(hideRunnable);
        }

        timeView.clearAnimation();

        timeView.setAlpha(1f);
    }

    /**
     * Opens linkUrl1 with the generic URL opener, unlike onDetailClick, which uses linkUrl and the
     * app-link handler.
     */
    public final void onDetailMoreClick(View v) {
        HbComponentManager.getInstance().openUrl(movieObject.optString("linkUrl1"));

        logClick("movie_more");
    }

    /**
     * Timer callback: each tick updates the label text and the lap time sent with later logs.
     */
    public final void onTimeSync(int currentPosition) {
        updateTimeDisplay(currentPosition, timeView);
        setLapTimeLogData(currentPosition);
    }

    public void showDetailView(){
        // Converts dp to pixels: at density 3.0, −36 dp gives −108 px and 0 dp stays 0.
        int toMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context5.getResources().getDisplayMetrics());
        int fromMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -36, context5.getResources().getDisplayMetrics());

        // The 900 ms duration matches SlideAnimation's totalDuration, so its phase fractions line
        // up with real time.
        Animation animation = new SlideAnimation(detailLayout, fromMargin, toMargin);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(900);
        detailLayout.clearAnimation();
        detailLayout.startAnimation(animation);

        // Logged as an impression, giving a code of the form impression.<area>.product_more.
        sendLog("product_more", true);
    }

}
