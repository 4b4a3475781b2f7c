/*
 * Holds one article as Gson reads it: its id, title, channel, creative, events and impression
 * urls. The event lookup returns the first event of a type, and the reward check is built on that
 * lookup.
 */
package com.skplanet.skpad.benefit.core.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One article of the articles response ("result.articles"), read by Gson.
 */
public class Article implements Serializable {
  /**
   * Only the channel's name is read. getName gives null when the JSON has none.
   */
  public static class Channel implements Serializable {
    @SerializedName("name")
    private String name;

    @Nullable
    public String getName() {
      return name;
    }
  }

  @SerializedName("id")
  private int id;
  @SerializedName("title")
  private String title;
  @SerializedName("channel")
  private Channel channel;
  @SerializedName("creative")
  private Creative creative;
  @SerializedName("events")
  private List<Event> events;
  @SerializedName("impression_urls")
  private List<String> impressionUrls;

  public int getId() {
    return id;
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  @Nullable
  public Channel getChannel() {
    return channel;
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
   * The first event of the type wins. A missing list, no match, or an event with an unreadable
   * type all give null.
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
   * Needs only a reward object on the event. A zero amount still returns true.
   */
  public boolean hasRewardForEventType(@NonNull Event.Type type) {
    Event event = getEvent(type);
    return event != null && event.getReward() != null;
  }

  @Nullable
  public List<String> getImpressionUrls() {
    return impressionUrls;
  }
}
