// Stand-in for the config API client of the ad SDK (served by no registry): base path and default
// headers of its calls.
package com.skplanet.config.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiClient {
  private String basePath = "";
  final Map<String, String> defaultHeaders = new LinkedHashMap<>();

  public String getBasePath() {
    return basePath;
  }

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public ApiClient addDefaultHeader(String key, String value) {
    defaultHeaders.put(key, value);
    return this;
  }
}
