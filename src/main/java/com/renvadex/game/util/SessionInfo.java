package com.renvadex.game.util;

/** The session side of the game module, done by the app (GameDelegateImpl). */
public interface SessionInfo {
    String getUserId();

    String getAccessToken();

    String getLanguage();

    String getPreferenceString(String url, String name);

    void requestRefresh(AlertConfig alertConfig);
}
