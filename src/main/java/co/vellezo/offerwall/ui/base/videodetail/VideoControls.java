package co.vellezo.offerwall.ui.base.videodetail;

/**
 * Interface for video playback events.
 */
public interface VideoControls {

    /**
     * Handles the start of playback.
     */
    void onPlay();

    /**
     * Handles the pause of playback.
     */
    void onPause();
}
