package com.skplanet.skpad.benefit.core.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Choices of the user that the SDK keeps (stored as JSON under "user-preferences").
 */
public class UserPreferences {
  @SerializedName("autoplay_type")
  private AutoplayType autoplayType;

  public UserPreferences(@Nullable AutoplayType autoplayType) {
    this.autoplayType = autoplayType;
  }

  /** Overrides the autoplay of video creatives when set. */
  @Nullable
  public AutoplayType getAutoplayType() {
    return autoplayType;
  }
}
