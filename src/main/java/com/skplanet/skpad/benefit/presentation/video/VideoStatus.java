/*
 * Mutable holder of a video's muted and finished flags. Both start false and change only through
 * their setters.
 */
package com.skplanet.skpad.benefit.presentation.video;

public class VideoStatus {
    private boolean muted;
    private boolean finished;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
