/*
 * Adds to a video answer the final landing beacon and whether the landing page opens on an
 * overlay, and includes both in the event log map.
 */
package com.skplanet.skpad.benefit.core.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The answer of a VAST video url.
 */
public class VastVideoAd extends VideoAd {
  @SerializedName("final_landing_beacon")
  private String finalLandingBeacon;
  @SerializedName("show_landing_page_on_overlay")
  private boolean showLandingPageOnOverlay;

  @Nullable
  public String getFinalLandingBeacon() {
    return finalLandingBeacon;
  }

  public boolean isShowLandingPageOnOverlay() {
    return showLandingPageOnOverlay;
  }

  /** Usable only with a postback url to report the play to. */
  public boolean isValid() {
    // An empty or missing postback url makes it invalid. The other fields are not checked.
    return !TextUtils.isEmpty(getPostbackUrl());
  }

  @Override
  public Map<String, Object> toMap() {
    // Starts from the base map and adds the two VAST fields under their JSON names.
    Map<String, Object> map = super.toMap();
    map.put("final_landing_beacon", finalLandingBeacon);
    map.put("show_landing_page_on_overlay", showLandingPageOnOverlay);
    return map;
  }
}
