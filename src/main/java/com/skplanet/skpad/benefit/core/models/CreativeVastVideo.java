/*
 * Adds to the shared creative fields the VAST tag to play, its click-through and tracking urls,
 * and its layout, replay, thumbnail and autoplay settings.
 */
package com.skplanet.skpad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A VAST video creative (type VAST): the tag to play and its click urls.
 */
public class CreativeVastVideo extends Creative {
  @SerializedName("vast_tag")
  private String vastTag;
  @SerializedName("vast_click_through")
  private String vastClickThrough;
  @SerializedName("vast_click_trackings")
  private List<String> vastClickTrackings;
  @SerializedName("template_type")
  private CreativeVideo.TemplateType templateType;
  /**
   * Boxed, so it stays null when the JSON omits it, unlike the primitive fields.
   */
  @SerializedName("allow_replay")
  private Boolean allowReplay;
  @SerializedName("thumbnail_url")
  private String thumbnailUrl;
  /**
   * A raw number. AutoplayType.valueOf(int) maps it, and anything outside 0 to 2 reads as
   * DISABLED.
   */
  @SerializedName("autoplay")
  private int autoplay;

  public String getVastTag() {
    return vastTag;
  }

  public String getVastClickThrough() {
    return vastClickThrough;
  }

  public List<String> getVastClickTrackings() {
    return vastClickTrackings;
  }

  public CreativeVideo.TemplateType getTemplateType() {
    return templateType;
  }

  public Boolean getAllowReplay() {
    return allowReplay;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public int getAutoplay() {
    return autoplay;
  }
}
