package com.skplanet.video.auth;

/**
 * Tells the player whether a user session exists; without one, no video is loaded or played.
 */
public interface VideoAuthManager {
    boolean isLogin();
}
