package com.renvadex.video;

import com.renvadex.intro.Intro;

import org.json.JSONObject;

/**
 * Decides which list rows carry a video and which of them may start playing by themselves.
 */
public final class VideoPlayManager {
    private static final VideoPlayManager instance = new VideoPlayManager();

    public static VideoPlayManager getInstance() {
        return instance;
    }

    public boolean isVideoCell(JSONObject row) {
        return row != null && ("Y".equals(row.optString("movieYn")) || !row.optString("movieUrl").isEmpty());
    }

    public boolean isAutoPlayable(JSONObject row) {
        return isVideoCell(row) && !"ONAIR".equals(row.optString("autoPlayStatus")) && Intro.isVideoAutoPlayEnabled();
    }
}
