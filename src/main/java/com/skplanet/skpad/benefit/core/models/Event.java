package com.skplanet.skpad.benefit.core.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An event of an ad or article ("events"): its tracking urls and the reward it gives.
 */
public class Event implements Serializable {
  public enum Type {
    LANDING
  }

  @SerializedName("type")
  private Type type;
  @SerializedName("tracking_urls")
  private String[] trackingUrls;
  @SerializedName("reward")
  private Reward reward;

  @Nullable
  public Type getType() {
    return type;
  }

  public String[] getTrackingUrls() {
    return trackingUrls == null ? new String[0] : trackingUrls;
  }

  @Nullable
  public Reward getReward() {
    return reward;
  }
}
