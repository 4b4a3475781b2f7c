/*
 * Shows a product video with a thumbnail overlay and sends playback statistics logs. Player state
 * callbacks are mapped to internal status codes (1 buffering, 2 idle, 3 playing, 6 ended), and
 * updateUIForStatus swaps the thumbnail and the content frame, starts or stops the time sync and
 * sends the stop and end logs. Stats are written into movieLogObject, which lives inside
 * movieObjectData under logData.dataBody.movie_object, so each log copy sent by sendClickLog
 * carries the latest lap time, buffer time and auto-play flag. No log is sent until
 * setMovieObjectData has been given data whose logData has an "area" key.
 */
package com.renvadex.video;

import static com.renvadex.util.AppLog.logDebug;
import static com.renvadex.util.AppLog.logError;
import static com.renvadex.util.AppLog.logException;
import static com.renvadex.util.AppLog.logThrowable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.ui.R;

import com.renvadex.cell.CellUtil;
import com.renvadex.global.anim.FadeAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

/**
 * 자체 영상 딜 상품 플레이어
 *
 * - statistics log section
 * - log 전송 및 재생 구간 시간 계산 관련 처리함
 *
 */
public class ProductDealLive11VideoPlayer extends RenvadexExoPlayerView {
    public static String TAG = ProductDealLive11VideoPlayer.class.getSimpleName();

    /**
     * Response JSON for this video; its logData block becomes the payload of every tracking log.
     */
    public JSONObject movieObjectData;
    /**
     * When non-empty this becomes the log sourceId; otherwise the page id is resolved from
     * movieObjectData.
     */
    public String logPage;

    // movie about statistics log
    public JSONObject movieLogObject;
    /**
     * Set by the end log and cleared by the next logMovieStop call, which it swallows once.
     */
    public boolean skipStopLog = false;
    /**
     * Wall-clock milliseconds of the most recent buffering start.
     */
    public long bufferStartTime = 0;
    /**
     * Last measured buffering duration in milliseconds, written to movie_buffer.
     */
    public long bufferTime = 0;

    public GlideImageView thumbnailView;
    /**
     * Starts at -1 so the first updateUIForStatus call always differs and is applied.
     */
    public int playStatus = -1;

    public ProductDealLive11VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDealLive11VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    @Override
    public void initViews() {

        addView(LayoutInflater.from(getContext()).inflate(com.renvadex.R.layout.product_deal_live11_videoplayer_layout, null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        // Height is 312/360 of the screen width; for example a 1080 px wide screen gives 936 px.
        defaultViewHeight = (int) ((float)ScreenInfo.shared().getWidthPx() * 312f/360f);

        thumbnailView = findViewById(com.renvadex.R.id.niv_thumbnail);
        thumbnailView.setNoneDefaultImage(true);
        thumbnailView.setAlpha(1f);
        thumbnailView.setVisibility(VISIBLE);

        // Each timer tick stores the current play time as movie_laptime, so later logs report how
        // far playback got.
        setOnTimerSyncChangedListener(new TimerSyncListener() {
            @Override
            public void onTimerSync(int nowTime) {
                setLapTimeLogData(nowTime);
            }
        });

        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setAdditionalOnPlayEmergeView(View view) { }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        logDebug(TAG, "status precessPlayerStateChanged playWhenReady : " + playWhenReady + ", playbackState_name : " + getStateName(playbackState) + ", playbackState : " + playbackState + ", playerView : " + this +  ", player : " + getPlayer());

        // READY maps to playing only when playWhenReady is true; a paused READY keeps the old
        // status but still records buffer time.
        switch (playbackState) {
            // ready
            case Player.STATE_READY :
                // Runs on every READY, so movie_buffer is refreshed whether or not playback
                // resumes.
                computeBufferTime();
                if (playWhenReady) {
                    updateUIForStatus(3);
                }
                break;

            // buffering
            case Player.STATE_BUFFERING :
                // A buffer start is marked on every buffering, so the next READY measures from it.
                markBufferStart();
                updateUIForStatus(1);
                break;

            // idle
            case Player.STATE_IDLE :
                updateUIForStatus(2);
                break;

            // end
            case Player.STATE_ENDED :
                updateUIForStatus(6);
                break;
        }

    }

    /**
     * player error
     */
    @Override
    public void onPlaybackError(PlaybackException e) {
        try {

            logError(TAG, "ExoPlaybackException error ");

            // A null error stops here, after only the generic line above has been logged.
            if(e == null) {
                return;
            }

            // Writes the last buffer duration first so the fail log includes it.
            logBufferTime();
            // Message is the error code name, then " msg=", then the exception message.
            String errorMessage = e.getErrorCodeName() + " msg=" + e.getMessage();
            logError(TAG, "sendFailLog msg=" + errorMessage);
            logMovieFail(errorMessage);

        } catch(Exception e1) {
            logThrowable(e1);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        logDebug(TAG, "videoListener width : " + width + ", height : " + height + ", unappliedRotationDegrees : " + unappliedRotationDegrees + ", pixelWidthHeightRatio : " + pixelWidthHeightRatio);
    }

    @Override
    public boolean isSpeakerOn() {
        // Always false for this player.
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 원본 logpage 파라미터로 받은 값 혹은 json 리스폰데이터로 해당 플레이어에 대한 페이지아이디 유추
        CellUtil.resolvePageId(movieObjectData, logPage, this);
    }

    @Override
    public void setThumbnail2(String url) {
        thumbnailView.setImageUrl(url);
    }

    @Override
    public void setMovieObjectData(JSONObject movieObject) {
        // Stored even when null; then no log object is built and every log call does nothing.
        this.movieObjectData = movieObject;
        if(null != movieObjectData) {
            try {
                JSONObject logDataObject = movieObjectData.optJSONObject("logData");
                if(null != logDataObject && logDataObject.has("dataBody")) {
                    JSONObject bodyObject = logDataObject.optJSONObject("dataBody");
                    if(null != bodyObject) {
                        // A missing movie_object is created and attached to dataBody, so values
                        // put into movieLogObject end up in the copied log payload.
                        if(!bodyObject.has("movie_object")) {
                            movieLogObject = new JSONObject();
                            bodyObject.put("movie_object", movieLogObject);
                        } else {
                            movieLogObject = bodyObject.optJSONObject("movie_object");
                        }

                        // Reflects the auto-play setting at the moment the data is set, not at
                        // play time.
                        movieLogObject.put("movie_auto_play_yn", isAutoPlayEnabled() ? "Y" : "N");
                    }
                }
            } catch(Exception e) {
                logThrowable(e);
            }
        }
    }

    @Override
    public void updateUIForStatus(int status) {

        // A repeated status is ignored, so the same transition never sends a second log.
        if(playStatus != status) {
            int beforeStatus = playStatus;
            playStatus = status;

            logDebug(TAG, "status updateUIForStatus status : " + getUserStatusName(status) + ", beforeStatus : " + getUserStatusName(beforeStatus) + ", playerView : " + this.hashCode() +  ", player : " + getPlayer().hashCode());

            switch (status) {
                // play end
                case 6:
                    thumbnailView.clearAnimation();
                    thumbnailView.setVisibility(VISIBLE);
                    thumbnailView.setAlpha(1f);
                    // Hiding the video surface leaves the thumbnail as the only visible content.
                    findViewById(R.id.exo_content_frame).setVisibility(INVISIBLE);

                    stopTimeBarSync();
                    // Also sets skipStopLog, so the next stop after leaving playing sends no
                    // movie_stop.
                    logMovieEnd();
                    break;
                // playing
                case 3:
                    // Alpha is reset to 1 so the 400 ms fade always starts from fully opaque.
                    if(thumbnailView.getVisibility() == VISIBLE) {
                        thumbnailView.clearAnimation();
                        thumbnailView.setAlpha(1f);
                        FadeAnimation.fadeOut(thumbnailView, new AccelerateDecelerateInterpolator(), 400);
                    }
                    findViewById(R.id.exo_content_frame).setVisibility(VISIBLE);

                    // Starts the ticks that update movie_laptime through the listener set in
                    // initViews.
                    startTimeBarSync();
                    break;
                case 1:
                    // Buffering right after the end is ignored, keeping the end screen and sending
                    // no stop log.
                    if(beforeStatus == 6) {
                        return;
                    }
                    // fall through
                case 2:
                case 4:
                    thumbnailView.clearAnimation();
                    thumbnailView.setVisibility(VISIBLE);
                    thumbnailView.setAlpha(1f);
                    findViewById(R.id.exo_content_frame).setVisibility(INVISIBLE);

                    stopTimeBarSync();
                    // A stop is logged only when leaving playing, so idle after buffering or end
                    // sends nothing.
                    if(beforeStatus == 3) {
                        logMovieStop();
                    }
                    break;
                default:
                    // Any other status code only stops the time sync and leaves the views
                    // unchanged.
                    stopTimeBarSync();
                    break;
            }
        }
    }

    ///////////////////////////////////////////////// statistics log section ///////////////////////////////////////////////////////////
    // 스트리밍로그 관련
    /**
     * movie stop log
     */
    private void logMovieStop() {
        if(skipStopLog) {
            skipStopLog = false;
            return;
        }

        sendClickLog("movie_stop");
        // After a stop, movie_laptime is 0 until the timer writes a new value, so the next segment
        // counts from zero.
        resetLapTime();
    }

    /**
     * movie_end log
     */
    private void logMovieEnd() {
        // The flag is set before sending, so a failure in sendClickLog still suppresses the
        // following stop log.
        skipStopLog = true;
        sendClickLog("movie_end");
    }

    /**
     * movie fail log
     */
    private void logMovieFail(String errorMessage) {
        try {
            if(null != movieLogObject && !StringUtil.isEmpty(errorMessage)) {

                // error_code is present only for this one log; it is removed afterwards because
                // sendClickLog catches its own exceptions and always returns.
                movieLogObject.put("error_code", errorMessage);
                sendClickLog("movie_fail");
                movieLogObject.remove("error_code");
            }
        } catch(Exception e) {
            logThrowable(e);
        }
    }

    /**
     * set movie laptime log
     */
    private void setLapTimeLogData(int nowTime) {
        try {
            if(null != movieLogObject) {

                // Overwrites the previous value; the log copy taken at send time holds whatever
                // was last written.
                movieLogObject.put("movie_laptime", nowTime);
            }
        } catch(Exception e) {
            logThrowable(e);
        }
    }

    /**
     * reset lap time for duration log
     */
    private void resetLapTime() {
        try {
            if(null == movieLogObject) {
                return;
            }
            movieLogObject.put("movie_laptime", 0);

        } catch(Exception e) {
            logThrowable(e);
        }
    }

    /**
     * set buffer time log
     */
    private void logBufferTime() {
        try {
            if(null != movieLogObject) {
                movieLogObject.put("movie_buffer", bufferTime);
            }
        } catch(Exception e) {
            logThrowable(e);
        }
    }

    /**
     * mark the start of buffer using the current time for buffer duration log.
     */
    private void markBufferStart() {
        // Refreshed on every buffering, so only the latest stall is measured.
        bufferStartTime = System.currentTimeMillis();
    }

    /**
     * compute buffer time using buffer start mark.
     */
    private void computeBufferTime() {
        // This measures from the last markBufferStart, which each buffering refreshes.
        bufferTime = (System.currentTimeMillis() - bufferStartTime);
        // For example, a mark at 10000 and READY at 10450 give movie_buffer 450.
        logBufferTime();
    }

    /**
     * send movie log impl
     */
    private void sendClickLog(String logName) {
        try {
            if(null != movieObjectData && movieObjectData.has("logData")) {
                // The data is deep-copied through its string form, so later changes to
                // movieLogObject do not alter a log already handed to the tracker.
                JSONObject object = new JSONObject(movieObjectData.toString());
                JSONObject logDataObject = object.optJSONObject("logData");
                if(null != logDataObject && logDataObject.has("area")) {

                    // Log name is "click." plus area plus "." plus logName; area "deal" and
                    // "movie_stop" give "click.deal.movie_stop".
                    TrackingLog trackingLog = new TrackingLog("click." + logDataObject.optString("area") + "." + logName, object);
                    if(StringUtil.isNotEmpty(logPage)) {
                        trackingLog.sourceId = logPage;
                    } else {
                        // With no logPage, the page id is resolved from the response data at send
                        // time.
                        trackingLog.sourceId = CellUtil.resolvePageId(movieObjectData, null, this);
                    }
                    Log20Tracker.trackCellSimple(trackingLog);

                }
            }
        } catch(Exception e){
            // Any failure in building or sending is logged and swallowed, so playback handling is
            // never interrupted.
            logException(TAG, e);
        }
    }
    ///////////////////////////////////////////////// end statistics log section ///////////////////////////////////////////////////////////
}
