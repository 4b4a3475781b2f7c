package com.skplanet.ec2sdk.manager;

/** Whether a chat screen or the chat gallery is open in this process. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private volatile boolean activityActive;
    private volatile boolean galleryActive;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void setActivityActive(boolean active) {
        activityActive = active;
    }

    public void setGalleryActive(boolean active) {
        galleryActive = active;
    }
}
