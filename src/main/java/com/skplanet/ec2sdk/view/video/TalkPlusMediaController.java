/*
 * Draws a playback overlay over a MediaPlayerControl, which must be set through setMediaPlayer
 * before any click, toggle or show, because those paths call it without a null check. The isInit
 * flag picks between the start panel (initLayout) and the progress panel (playInfoLayout), and the
 * visible flag records whether the timed overlay is up. showWithTimeout shows the overlay, starts
 * progressRunnable to refresh the seek bar and time labels about once per second of playback, and
 * posts hideRunnable to hide the overlay later. The seek listener turns a 0–1000 bar position into
 * a seek and pauses refreshes while the thumb is dragged.
 */
package com.skplanet.ec2sdk.view.video;

import com.renvadex.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Formatter;
import java.util.Locale;


public class TalkPlusMediaController extends FrameLayout implements View.OnClickListener {
    private boolean ready = false;

    MediaController.MediaPlayerControl mediaPlayer;
    private boolean visible;

    LinearLayout initLayout;
    LinearLayout playInfoLayout;

    ImageButton closeButton;
    ImageButton pauseButton;
    ImageButton fullscreenButton;
    ImageButton initPlayButton;
    SeekBar progressBar;
    TextView playTimeView;
    TextView totalTimeView;
    TextView warningView;

    /**
     * False keeps the start panel showing and makes toggleVisibility show only the warning; true
     * selects the progress panel. The init button, start and setInit set it; enableControls clears
     * it.
     */
    private boolean isInit;
    /**
     * Set between onStartTrackingTouch and onStopTrackingTouch; while set, updateProgress returns
     * 0 without touching the views and progressRunnable stops rescheduling itself.
     */
    private boolean dragging;

    /**
     * Shared buffer behind formatter; formatTime empties it before each call so the returned
     * string holds only the newest time.
     */
    StringBuilder              timeBuilder;
    Formatter                  formatter;

    private ButtonClickListener clickCallback;

    public interface ButtonClickListener {
        public void onClick(View view);
    }

    /**
     * Inflation and view lookup run here, so every view field is filled as soon as the constructor
     * returns.
     */
    public TalkPlusMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void initViews() {

        initLayout = (LinearLayout) findViewById(R.id.layout_init);
        playInfoLayout = (LinearLayout) findViewById(R.id.layout_playinfo);
        // isInit is still false at construction, so this shows the start panel and hides the
        // progress panel.
        updateLayoutVisibility();

        closeButton = (ImageButton) findViewById(R.id.button_close);
        pauseButton = (ImageButton) findViewById(R.id.button_pause);
        fullscreenButton = (ImageButton) findViewById(R.id.button_fullscreen);
        initPlayButton = (ImageButton) findViewById(R.id.button_initplay);
        playTimeView = (TextView)findViewById(R.id.textview_playtime);
        totalTimeView = (TextView)findViewById(R.id.textview_totaltime);
        progressBar = (SeekBar) findViewById(R.id.mediaplayer_progress);
        warningView = (TextView)findViewById(R.id.textview_waring);

        initPlayButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);

        timeBuilder = new StringBuilder();
        formatter = new Formatter(timeBuilder, Locale.getDefault());

        progressBar.setOnSeekBarChangeListener(seekListener);
        // A max of 1000 makes the bar a per-mille scale of the duration; updateProgress and
        // onProgressChanged both convert with this same factor.
        progressBar.setMax(1000);
    }

    private void inflateLayout() {
        LayoutInflater inflate = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.talkplus_media_controller, this);
        initViews();
    }

    // state 5 of the attached VideoView
    private boolean isVideoPlayingState() {
        // The cast requires the player to be a VideoView; any other MediaPlayerControl makes this
        // throw ClassCastException.
        return ((VideoView) mediaPlayer).getCurrentState() == 5;
    }
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////// UI update ///////////////////////////////////
    private void updateLayoutVisibility() {
        initLayout.setVisibility(isInit ? View.GONE : View.VISIBLE);
        playInfoLayout.setVisibility(isInit ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the position in ms, or 0 with no player or during a drag. Example: position 45000 of
     * duration 180000 gives progress 250, and 40 % buffered gives secondary progress 400.
     */
    private int updateProgress() {
        if (mediaPlayer == null || dragging) {
            return 0;
        }

        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (progressBar != null) {
            // A zero or negative duration skips the bar update to avoid dividing by zero, but the
            // labels are still written.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progressBar.setProgress( (int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (totalTimeView != null)
            totalTimeView.setText(formatTime(duration));
        if (playTimeView != null)
            playTimeView.setText(formatTime(position));

        return position;
    }

    /**
     * Shows the start panel and the whole control without changing isInit or the visible flag.
     */
    private void showInitLayout() {
        warningView.setVisibility(View.GONE);
        initLayout.setVisibility(View.VISIBLE);
        playInfoLayout.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Example: 3725000 ms gives 3725 s, shown as 1:02:05; 125000 ms gives 02:05. Hours are not
     * wrapped.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        // Formatter appends to timeBuilder, so it must be emptied or times would pile up in the
        // output.
        timeBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private void updatePauseButton() {
        if (pauseButton == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            pauseButton.setImageResource(R.drawable.tp_bt_player_pause);
        } else {
            pauseButton.setImageResource(R.drawable.tp_bt_player_play);
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////

    public void hide() {
        visible = false;
        // Stops the refresh loop; a hideRunnable still queued is not removed here.
        removeCallbacks(progressRunnable);
        setVisibility(View.GONE);
    }

    public void enableControls(boolean enable) {
        // Resets to the start panel; the flag only enables or disables the seek bar, then
        // toggleVisibility shows the warning and the control.
        isInit = false;
        progressBar.setEnabled(enable);
        updateLayoutVisibility();
        toggleVisibility();
    }

    public boolean isShowing() {
        return visible;
    }

    ////////////////////////////////////////////////////////////////
    ////////////////////   View Events    //////////////////////////
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_close || id == R.id.button_fullscreen) {
            hide();
            if (clickCallback != null) {
                // The tag carries whether playback was running at the moment of the click, so the
                // callback can read that state.
                view.setTag(mediaPlayer.isPlaying());
                clickCallback.onClick(view);
            }
        }
        else if (id == R.id.button_pause) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            // Re-evaluates the overlay after the play state flips, which refreshes the play/pause
            // icon and the hide timer.
            toggleVisibility();
        }
        else if (id == R.id.button_initplay) {
            // Starts playback, switches to the progress panel, then hides the overlay until the
            // next toggle.
            mediaPlayer.start();
            isInit = true;
            updateLayoutVisibility();
            hide();
        }
    }

    public void toggleVisibility() {
        // Before init, only the warning and the control are shown; the visible flag is left false.
        if (!isInit) {
            warningView.setVisibility(View.VISIBLE);
            setVisibility(VISIBLE);
            return;
        }

        // In the state checked by isVideoPlayingState the hide timer is cancelled and the start
        // panel is shown; otherwise the timed overlay is used.
        if (isVideoPlayingState()) {
            removeCallbacks(hideRunnable);
            showInitLayout();
        } else {
            showWithTimeout(3000);
        }
    }

    public void showWithTimeout(int timeout) {
        // Only the first show while hidden refreshes progress and moves focus; every call
        // reapplies panels and the icon.
        if (!visible) {
            updateProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }

            setVisibility(VISIBLE);
            visible = true;
        }
        updateLayoutVisibility();
        updatePauseButton();

        // While playing, the refresh loop runs and the hide timer restarts with the given timeout;
        // when paused, the timer is cancelled so the overlay stays until hide is called.
        if (mediaPlayer.isPlaying()) {
            post(progressRunnable);
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, timeout);
        } else {
            updateProgress();
            removeCallbacks(hideRunnable);
        }
    }

    public void start() {
        // The flag is set before starting so later toggles use the timed overlay rather than the
        // warning.
        isInit = true;
        mediaPlayer.start();
    }

    //////////////////////////////////////////////////////////////////////////
    //////////////////////// SeekBar Events //////////////////////////////////
    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        public void onStartTrackingTouch(SeekBar bar) {
            // A 3600000 ms (one hour) timeout keeps the overlay up during the drag; it is called
            // before dragging is set so its updateProgress still refreshes the views.
            showWithTimeout(3600000);
            dragging = true;

            // By removing these pending progress messages we make sure
            // that a) we won't update the progress while the user adjusts
            // the seekbar and b) once the user is done dragging the thumb
            // we will post one of these messages to the queue again and
            // this ensures that there will be exactly one message queued up.
            removeCallbacks(progressRunnable);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            long duration = mediaPlayer.getDuration();
            // Long math avoids overflow. Example: duration 200000 ms and progress 500 seek to
            // 100000 ms.
            long newposition = (duration * progress) / 1000L;
            mediaPlayer.seekTo( (int) newposition);
            if (playTimeView != null)
                playTimeView.setText(formatTime( (int) newposition));
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // Cleared first, because updateProgress returns early while dragging is true.
            dragging = false;
            updateProgress();
            updatePauseButton();
            showWithTimeout(3000);
            // Restarts the refresh loop that onStartTrackingTouch removed.
            post(progressRunnable);
        }
    };
    //////////////////////////////////////////////////////////////
    //////////////////    Runnable    ////////////////////////////
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int pos = updateProgress();
            if (!dragging && visible && mediaPlayer.isPlaying()) {
                // Waits until the next whole second of playback: position 12300 gives a 700 ms
                // delay. The loop ends when dragging, hidden or paused.
                postDelayed(progressRunnable, 1000 - (pos % 1000));
            }
        }
    };
    ///////////////////////// Setter/Getter///////////////////////////
    public void setButtonClickCallBack(ButtonClickListener listener) {
        this.clickCallback = listener;
    }

    public void setFulltScreenButtonIcon(int drawResId) {
        fullscreenButton.setImageResource(drawResId);
    }

    public void setInit(boolean init) {
        // Changes only the flag; panels change on the next updateLayoutVisibility or
        // toggleVisibility.
        isInit = init;
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.mediaPlayer = player;
    }
}
