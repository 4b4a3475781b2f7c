/*
 * Holds one ad as Gson reads it from the response: its texts, reward amounts, creative, events,
 * tracking urls and extra data. Lookups by event type scan the events list, and the reward check
 * builds on that lookup. The revenue-type checks pass the raw revenue_type string to
 * AdRevenueType. The expiry check compares end_at with the device clock. The impressed flag is
 * local state that markAsImpressed turns on and nothing here turns off.
 */
package com.skplanet.skpad.benefit.core.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.skplanet.skpad.benefit.core.ad.AdRevenueType;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One ad of the ads response ("result.ads"), read by Gson. The creative is read by its type
 * (Creative.Deserializer).
 */
public class Ad implements Serializable {
  /**
   * Only RECEIVED is named, so Gson leaves rewardStatus null when the field is missing or holds
   * any other value.
   */
  public enum RewardStatus { RECEIVED }

  @SerializedName("id")
  private int id;
  @SerializedName("title")
  private String title;
  @SerializedName("description")
  private String description;
  @SerializedName("icon_url")
  private String iconUrl;
  @SerializedName("call_to_action")
  private String callToAction;
  @SerializedName("revenue_type")
  private String revenueType;
  @SerializedName("reward")
  private int reward;
  @SerializedName("display_reward")
  private int displayReward;
  @SerializedName("landing_reward")
  private int landingReward;
  @SerializedName("action_reward")
  private int actionReward;
  @SerializedName("reward_status")
  private RewardStatus rewardStatus;
  @SerializedName("reward_delay")
  private int rewardDelay;
  @SerializedName("creative")
  private Creative creative;
  @SerializedName("events")
  private List<Event> events;
  @SerializedName("impression_urls")
  private List<String> impressionUrls;
  @SerializedName("click_beacons")
  private List<String> clickBeacons;
  @SerializedName("product")
  private Product product;
  @SerializedName("extra")
  private Map<String, Object> extra;
  @SerializedName("payload")
  private String payload;
  @SerializedName("conversion_check_url")
  private String conversionCheckUrl;
  /** Epoch seconds after which the ad is not shown; 0 when it does not expire. */
  @SerializedName("end_at")
  private long endAt;

  private boolean impressed;

  public int getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getCallToAction() {
    return callToAction;
  }

  public String getRevenueType() {
    return revenueType;
  }

  public int getReward() {
    return reward;
  }

  public int getDisplayReward() {
    return displayReward;
  }

  public int getLandingReward() {
    return landingReward;
  }

  public int getActionReward() {
    return actionReward;
  }

  @Nullable
  public RewardStatus getRewardStatus() {
    return rewardStatus;
  }

  public int getRewardDelay() {
    return rewardDelay;
  }

  @Nullable
  public Creative getCreative() {
    return creative;
  }

  @Nullable
  public List<Event> getEvents() {
    return events;
  }

  /**
   * Returns the first event whose type matches, so a later event of the same type is never
   * reached. Null when events is missing or nothing matches. An event whose type Gson could not
   * read has a null type and matches no argument.
   */
  @Nullable
  public Event getEvent(@NonNull Event.Type type) {
    if (events != null) {
      for (Event event : events) {
        if (event.getType() == type) {
          return event;
        }
      }
    }
    return null;
  }

  /**
   * True when an event of this type exists and carries a reward object. The amount is not checked,
   * so a reward of 0 still counts.
   */
  public boolean hasRewardForEventType(@NonNull Event.Type type) {
    Event event = getEvent(type);
    return event != null && event.getReward() != null;
  }

  @Nullable
  public List<String> getImpressionUrls() {
    return impressionUrls;
  }

  /**
   * Gives an empty list in place of a missing one, so callers can loop without a null check.
   */
  @NonNull
  public List<String> getClickBeacons() {
    return clickBeacons == null ? Collections.<String>emptyList() : clickBeacons;
  }

  @Nullable
  public Product getProduct() {
    return product;
  }

  @Nullable
  public Map<String, Object> getExtra() {
    return extra;
  }

  /**
   * Turns extra back into JSON with a new Gson on each call. Null when extra is missing.
   */
  @Nullable
  public String getExtraByJsonString() {
    return extra == null ? null : new Gson().toJson(extra);
  }

  @Nullable
  public String getPayload() {
    return payload;
  }

  @Nullable
  public String getConversionCheckUrl() {
    return conversionCheckUrl;
  }

  public boolean isActionType() {
    return AdRevenueType.isActionType(revenueType);
  }

  public boolean isCPQE() {
    return AdRevenueType.isCPQE(revenueType);
  }

  public boolean isCPCA() {
    return AdRevenueType.isCPCA(revenueType);
  }

  /**
   * Works in whole seconds. With endAt 1000 and the clock at 1000999 ms, now is 1000, which is not
   * greater, so the ad is live. At 1001000 ms it has expired. An endAt of 0 or less never expires.
   */
  public boolean isExpired() {
    return endAt > 0 && System.currentTimeMillis() / 1000 > endAt;
  }

  public boolean isImpressed() {
    return impressed;
  }

  public void markAsImpressed() {
    impressed = true;
  }
}
