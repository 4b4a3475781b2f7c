package com.skplanet.skpad.benefit.core.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The answer of a video url: how long the video must play to earn the reward and where to report
 * it. VastVideoAd and DirectVideoAd are its two kinds.
 */
public abstract class VideoAd implements Serializable {
  @SerializedName("postback_url")
  private String postbackUrl;
  @SerializedName("session_id")
  private String sessionId;
  /** "percentage", "time", "play_start" or "play_end". */
  @SerializedName("minimum_time_type")
  private String minimumTimeType;
  @SerializedName("minimum_time_value")
  private int minimumTimeValue;

  @Nullable
  public String getPostbackUrl() {
    return postbackUrl;
  }

  @Nullable
  public String getSessionId() {
    return sessionId;
  }

  @Nullable
  public String getMinimumTimeType() {
    return minimumTimeType;
  }

  public int getMinimumTimeValue() {
    return minimumTimeValue;
  }

  /**
   * Seconds of a video of the given length (ms) that must play, never more than the whole video:
   * a percentage of it, a fixed time, 1 for "play_start", and all of it otherwise.
   */
  public long getMinimumTimeInSecond(long durationMillis) {
    long durationInSec = Math.max(durationMillis, 0L) / 1000;
    long seconds;
    if ("percentage".equals(minimumTimeType)) {
      seconds = minimumTimeValue * durationInSec / 100;
    } else if ("time".equals(minimumTimeType)) {
      seconds = minimumTimeValue;
    } else if ("play_start".equals(minimumTimeType)) {
      seconds = 1L;
    } else {
      seconds = durationInSec;
    }
    return Math.min(seconds, durationInSec);
  }

  /** The fields, for an event log. */
  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    map.put("postback_url", postbackUrl);
    map.put("session_id", sessionId);
    map.put("minimum_time_type", minimumTimeType);
    map.put("minimum_time_value", minimumTimeValue);
    return map;
  }
}
