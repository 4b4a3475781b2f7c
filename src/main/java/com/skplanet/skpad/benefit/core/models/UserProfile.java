/*
 * Holds the user's ids, session key and optional profile, read and written by Gson. The class has
 * no setters. Builder copies a profile or starts empty, takes changes into a private working copy,
 * and makes a new profile from it on each build. ParamsBuilder.userProfile turns these values into
 * request parameters and skips a device id of 0 and a birth year of 0 or less.
 */
package com.skplanet.skpad.benefit.core.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user as the ad server knows them: ids, session key and the optional profile (birth year,
 * gender, region). Stored as JSON under "user-profile"; changed only through Builder.
 */
public class UserProfile implements Serializable {
  public enum Gender {
    MALE, FEMALE
  }

  @SerializedName("user_id")
  private String userId;
  @SerializedName("ad_id")
  private String adId;
  @SerializedName("session_key")
  private String sessionKey;
  /**
   * 0 means unset. Request parameters leave it out.
   */
  @SerializedName("user_device_id")
  private int userDeviceId;
  /**
   * Only values above 0 are sent, so the default 0 means not given.
   */
  @SerializedName("birth_year")
  private int birthYear;
  /**
   * Kept as text so Gson stores the constant's name. Builder.gender is the only setter here.
   */
  @SerializedName("gender")
  private String gender;
  @SerializedName("region")
  private String region;

  @Nullable
  public String getUserId() {
    return userId;
  }

  @Nullable
  public String getAdId() {
    return adId;
  }

  @Nullable
  public String getSessionKey() {
    return sessionKey;
  }

  public int getUserDeviceId() {
    return userDeviceId;
  }

  public int getBirthYear() {
    return birthYear;
  }

  /** The name of a Gender constant, or null. */
  @Nullable
  public String getGender() {
    return gender;
  }

  @Nullable
  public String getRegion() {
    return region;
  }

  /**
   * Edits a working copy that no caller sees. Each build copies it again, so later builder calls
   * never change a profile already built, and one builder can make several profiles.
   */
  public static class Builder {
    private final UserProfile profile = new UserProfile();

    /** Starts from a copy of the given profile, or from an empty one. */
    public Builder(@Nullable UserProfile from) {
      // Copies field by field, so edits through the builder never touch the source profile.
      if (from != null) {
        profile.userId = from.userId;
        profile.adId = from.adId;
        profile.sessionKey = from.sessionKey;
        profile.userDeviceId = from.userDeviceId;
        profile.birthYear = from.birthYear;
        profile.gender = from.gender;
        profile.region = from.region;
      }
    }

    public Builder userId(@Nullable String userId) {
      profile.userId = userId;
      return this;
    }

    public Builder adId(@Nullable String adId) {
      profile.adId = adId;
      return this;
    }

    public Builder sessionKey(@Nullable String sessionKey) {
      profile.sessionKey = sessionKey;
      return this;
    }

    public Builder userDeviceId(int userDeviceId) {
      profile.userDeviceId = userDeviceId;
      return this;
    }

    public Builder birthYear(int birthYear) {
      profile.birthYear = birthYear;
      return this;
    }

    public Builder gender(@Nullable Gender gender) {
      // Stores the constant's name, so FEMALE becomes "FEMALE". Null clears the gender.
      profile.gender = gender == null ? null : gender.name();
      return this;
    }

    public Builder region(@Nullable String region) {
      profile.region = region;
      return this;
    }

    public UserProfile build() {
      // A new object on each call, separate from the working copy.
      UserProfile built = new UserProfile();
      built.userId = profile.userId;
      built.adId = profile.adId;
      built.sessionKey = profile.sessionKey;
      built.userDeviceId = profile.userDeviceId;
      built.birthYear = profile.birthYear;
      built.gender = profile.gender;
      built.region = profile.region;
      return built;
    }
  }
}
