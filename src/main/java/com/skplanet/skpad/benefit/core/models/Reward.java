package com.skplanet.skpad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

/**
 * The reward of an event: the amount that can be received, whether it was received, and the url
 * that checks its status.
 */
public class Reward implements Serializable {
  @SerializedName("amount")
  private int receivableAmount;
  @SerializedName("is_rewarded")
  private boolean rewarded;
  @SerializedName("status_check_url")
  private String statusCheckUrl;
  @SerializedName("extra")
  private Map<String, Object> extra;

  public int getReceivableAmount() {
    return receivableAmount;
  }

  public boolean isReceivable() {
    return receivableAmount > 0;
  }

  public boolean isRewarded() {
    return rewarded;
  }

  public void markAsRewarded() {
    rewarded = true;
  }

  public String getStatusCheckUrl() {
    return statusCheckUrl;
  }

  public Map<String, Object> getExtra() {
    return extra == null ? Collections.<String, Object>emptyMap() : extra;
  }

  @Override
  public String toString() {
    return "Reward{receivableAmount=" + receivableAmount + ", rewarded=" + rewarded + '}';
  }
}
