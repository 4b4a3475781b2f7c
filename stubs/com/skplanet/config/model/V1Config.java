// Stand-in for the config API client of the ad SDK (served by no registry): one remote setting.
package com.skplanet.config.model;

import com.google.gson.annotations.SerializedName;

public class V1Config {
  @SerializedName("key")
  public String key;
  @SerializedName("value")
  public String value;

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }
}
