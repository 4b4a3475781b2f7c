// Stand-in for the config API client of the ad SDK (served by no registry): the settings of a unit.
package com.skplanet.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class V1ListConfigsResponse {
  @SerializedName("configs")
  public List<V1Config> configs;

  public List<V1Config> getConfigs() {
    return configs == null ? Collections.<V1Config>emptyList() : configs;
  }
}
