/*
 * Base for the app's ExoPlayer views, holding the player-side helpers that subclasses build their
 * overlay on. startTimeBarSync and stopTimeBarSync toggle a flag that a main-thread runnable
 * checks every 100 ms. While the flag is set, the runnable passes the position in whole seconds to
 * the TimerSyncListener, and updateTimeDisplay and updateRemainingTime turn that second into a
 * remaining-time text. On detach it sends status 4 to updateUIForStatus, stops the player through
 * VideoComponent and disposes the player subscription. Speaker state lives in the shared
 * SpeakerStatus, not in the view.
 */
package com.renvadex.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TimeBar;

import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.util.AppLog;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public abstract class RenvadexExoPlayerView extends PlayerView {
    public static final String TAG = RenvadexExoPlayerView.class.getSimpleName();
    public Context context;
    public Disposable playerDisposable;
    /**
     * Guards the sync loop: while it is false, timeBarSyncRunnable neither reports nor reposts
     * itself.
     */
    public boolean timeBarSyncing = false;

    public VideoComponent videoComponent;
    public TimeBar.OnScrubListener scrubListener = new TimeBar.OnScrubListener() {
        @Override
        public void onScrubStart(TimeBar timeBar, long position) {
            AppLog.logDebug(TAG, "onScrubStart position : " + position);
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
            AppLog.logDebug(TAG, "onScrubMove position : " + position);
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            AppLog.logDebug(TAG, "onScrubStop position : " + position + ", canceled");
        }
    };
    public RenvadexExoPlayerView.TimerSyncListener timerSyncListener;
    /**
     * Length in whole seconds. A value of 0 or less means unknown and is filled from the player on
     * the next updateRemainingTime.
     */
    public int movieTime;
    public int displayedSeconds;
    public Runnable timeBarSyncRunnable = new Runnable() {
        @Override
        public void run() {
            if(timeBarSyncing) {
                // Position is truncated to seconds; for example, 2999 ms reports 2, so the
                // listener gets about ten calls per second with the same value.
                if(timerSyncListener != null) timerSyncListener.onTimerSync((int)(getCurrentPosition()/1000));
                handler.postDelayed(timeBarSyncRunnable, 100);
            }
        }
    };
    public abstract void updateUIForStatus(int status);
    public abstract void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    public abstract void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    public int defaultViewHeight;
    public abstract void setThumbnail2(String thumbnail2Url);
    public abstract void setAdditionalOnPlayEmergeView(View v);

    /**
     * Last positive position seen by getCurrentPosition, kept when the player is gone or reports
     * 0.
     */
    public long lastPosition = 0;

    /**
     * Main-looper handler, so sync ticks and their view updates run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public RenvadexExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenvadexExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    public void setMovieObjectData(JSONObject data) {}

    public void initViews() {}

    public long getCurrentPosition() {
        // Returns 0 without a player, and only positive positions replace lastPosition.
        long cur = getPlayer() != null ? getPlayer().getCurrentPosition() : 0;
        if (cur > 0) lastPosition = cur;
        return cur;
    }

    public int getDefaultViewHeight() {
        return defaultViewHeight;
    }

    /**
     * Returns the duration only in STATE_READY, and 0 in every other state or without a player.
     */
    public long getDuration() {
        if(getPlayer() != null && getPlayer().getPlaybackState() == ExoPlayer.STATE_READY) {
            return getPlayer().getDuration();
        }

        return 0;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public VideoComponent getVideoComponent() {
        return videoComponent;
    }

    public boolean isAutoPlayEnabled() {
        return Intro.isVideoAutoPlayEnabled();
    }

    /**
     * Reads the process-wide SpeakerStatus. The auto-start subclass overrides this to always
     * return false.
     */
    public boolean isSpeakerOn() {
        return SpeakerStatus.getInstance().isOn();
    }

    public void onPlaybackError(PlaybackException error) {
        // override to handle playback Error
    }

    public void onPositionTick() {
    }

    public void updateTimeDisplay(int second, TextView targetTextView) {
        displayedSeconds = second;
        updateRemainingTime(targetTextView);
    }

    public final void updateRemainingTime(TextView targetTextView) {
        // movieTime is filled lazily from the player duration; for example, 95000 ms gives 95.
        if(movieTime < 1 && getPlayer() != null && getPlayer().getDuration() > 0) {
            movieTime = (int)(getPlayer().getDuration()/1000);
        }

        // Computed before displayedSeconds is changed below. At second 30 of 95, the text shows
        // the formatted 65.
        int remainedTime = movieTime - displayedSeconds;

        // After this, displayedSeconds equals movieTime for any later read until the next
        // updateTimeDisplay call.
        if(displayedSeconds > 0 && movieTime != 0) {
            displayedSeconds = movieTime;
        }
        targetTextView.setText(VideoDisplayUtil.getInstance().formatTime(remainedTime));
    }

    @Override
    public void onDetachedFromWindow() {
        AppLog.logDebug(TAG, "onDetachedFromWindow player : " + getPlayer());
        // Status 4 is sent first so the subclass can restore its overlay and log a stop while the
        // player is still reachable. An IllegalStateException from these calls is logged and
        // detach continues.
        try {
            // 4 : USER_STATUS_STOP
            if(getPlayer() != null) updateUIForStatus(4);
            if(videoComponent != null) videoComponent.stopPlayer(true);
            stopTimeBarSync();
        } catch (IllegalStateException e) {
            AppLog.logThrowable(e);
        }

        try {
            // The subscription is disposed and also removed from Intro's shared composite.
            if(playerDisposable != null) {
                playerDisposable.dispose();
                Intro.getCompositeDisposable().delete(playerDisposable);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        super.onDetachedFromWindow();
    }

    public void setMovieTime(int movieTime) {
        this.movieTime = movieTime;
    }

    public void setOnTimerSyncChangedListener(RenvadexExoPlayerView.TimerSyncListener timerSyncListener) {
        this.timerSyncListener = timerSyncListener;
    }

    public void setPlayerDisposable(Disposable playerDisposable) {
        this.playerDisposable = playerDisposable;
    }

    public void setSpeakerOn(boolean is) {
        SpeakerStatus.getInstance().setOn(is);
        // Requires setVideoComponent to have been called. updateVolume receives the negation of
        // the new speaker state.
        videoComponent.updateVolume(!is);
    }

    public void setVideoComponent(VideoComponent videoComponent) {
        this.videoComponent = videoComponent;
    }

    public void startTimeBarSync() {
        TimeBar timeBar = findViewById(ViewIds.exo_progress);
        AppLog.logDebug(TAG, "startTimeBarSync getDuration : " + getDuration());

        // Calling again while syncing does nothing. The scrub listener is removed before being
        // added, so it is attached at most once.
        if(!timeBarSyncing) {
            timeBarSyncing = true;
            timeBar.removeListener(scrubListener);
            timeBar.addListener(scrubListener);
            handler.postDelayed(timeBarSyncRunnable, 100);
        }
    }

    /**
     * Unknown codes give an empty name.
     */
    public String getStateName(int state) {
        String stateName = "";
        switch(state) {
            case ExoPlayer.STATE_IDLE : stateName = "STATE_IDLE"; break;
            case ExoPlayer.STATE_BUFFERING : stateName = "STATE_BUFFERING"; break;
            case ExoPlayer.STATE_READY : stateName = "STATE_READY"; break;
            case ExoPlayer.STATE_ENDED : stateName = "STATE_ENDED"; break;
        }
        return stateName;
    }

    /**
     * Names for the user status codes used by updateUIForStatus. Any other value, such as a
     * subclass's initial -1, gives an empty string.
     */
    public String getUserStatusName(int status) {
        String statusName = "";
        switch(status) {
            case 1 : statusName = "USER_STATUS_BUFFERING"; break;
            case 2 : statusName = "USER_STATUS_IDLE"; break;
            case 3 : statusName = "USER_STATUS_PLAY"; break;
            case 4 : statusName = "USER_STATUS_STOP"; break;
            case 5 : statusName = "USER_STATUS_PAUSED"; break;
            case 6 : statusName = "USER_STATUS_FINISHED"; break;
        }
        return statusName;
    }

    /**
     * Clears the flag so the next queued tick ends the loop; the pending tick itself is not
     * removed from the handler.
     */
    public void stopTimeBarSync() {
        TimeBar timeBar = findViewById(ViewIds.exo_progress);
        timeBarSyncing = false;
        timeBar.removeListener(scrubListener);
    }
    
    /**
     * Toggles from the shared SpeakerStatus, not from isSpeakerOn, so an override of isSpeakerOn
     * does not change the result.
     */
    public void toggleSpeaker() {
        this.setSpeakerOn(!SpeakerStatus.getInstance().isOn());
    }

    public interface TimerSyncListener {
        void onTimerSync(int second);
    }
}
