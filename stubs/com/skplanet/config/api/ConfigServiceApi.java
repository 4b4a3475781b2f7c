// Stand-in for the config API client of the ad SDK (served by no registry): lists the remote settings
// of an app unit with a blocking GET of basePath/v1/configs.
package com.skplanet.config.api;

import com.google.gson.Gson;
import com.skplanet.config.model.V1ListConfigsResponse;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ConfigServiceApi {
  private final ApiClient apiClient = new ApiClient();
  private final OkHttpClient httpClient = new OkHttpClient();

  public ApiClient getApiClient() {
    return apiClient;
  }

  public V1ListConfigsResponse listConfigs(String appId, String unitId, String ifa) throws IOException {
    HttpUrl url = HttpUrl.get(apiClient.getBasePath()).newBuilder()
        .addPathSegments("v1/configs")
        .addQueryParameter("app_id", appId)
        .addQueryParameter("unit_id", unitId)
        .addQueryParameter("ifa", ifa)
        .build();
    Request.Builder request = new Request.Builder().url(url);
    for (Map.Entry<String, String> header : apiClient.defaultHeaders.entrySet()) {
      request.addHeader(header.getKey(), header.getValue());
    }
    try (Response response = httpClient.newCall(request.build()).execute()) {
      if (!response.isSuccessful() || response.body() == null) {
        throw new IOException("HTTP " + response.code());
      }
      return new Gson().fromJson(response.body().charStream(), V1ListConfigsResponse.class);
    }
  }
}
