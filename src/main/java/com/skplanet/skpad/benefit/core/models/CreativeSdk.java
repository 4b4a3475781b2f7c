/*
 * Turns the network name and placement given by the server into load data for the ad network
 * loader.
 */
package com.skplanet.skpad.benefit.core.models;

import com.google.gson.annotations.SerializedName;
import com.skplanet.adnadloader.AdnAdLoadData;

/**
 * A creative that an ad network SDK renders (type SDK): the network and its placement.
 */
public class CreativeSdk extends Creative {
  @SerializedName("network")
  private String network;
  @SerializedName("placement_id")
  private String placementId;
  @SerializedName("publisher_id")
  private String publisherId;
  @SerializedName("referrer_url")
  private String referrerUrl;

  /**
   * Uses the mapped network and the placement id. The referrer url and publisher id are passed as
   * optional settings.
   */
  public AdnAdLoadData getAdnAdLoadData() {
    return new AdnAdLoadData.Builder(getAdnNetwork(), placementId)
        .setReferralUrl(referrerUrl)
        .setPublisherId(publisherId)
        .build();
  }

  /**
   * Maps four short names to their constants. Any other name must match a constant exactly, or
   * valueOf throws IllegalArgumentException. A null network throws NullPointerException.
   */
  public AdnAdLoadData.AdnNetwork getAdnNetwork() {
    if ("ADFIT".equals(network)) {
      return AdnAdLoadData.AdnNetwork.ADFIT_NATIVE;
    } else if ("IGAW_NATIVE".equals(network)) {
      return AdnAdLoadData.AdnNetwork.IGAWORKS_NATIVE;
    } else if ("IGAW_BANNER".equals(network)) {
      return AdnAdLoadData.AdnNetwork.IGAWORKS_BANNER;
    } else if ("FIVE".equals(network)) {
      return AdnAdLoadData.AdnNetwork.FIVE_BANNER;
    }
    return AdnAdLoadData.AdnNetwork.valueOf(network);
  }
}
