/*
 * Carries the url and parameters of one play time report and a Listener for its outcome, which
 * gets the Retrofit response on success and nothing on failure.
 */
package com.skplanet.skpad.benefit.core.video.domain.model;

import androidx.annotation.NonNull;

import java.util.Map;

import retrofit2.Response;

/**
 * A play time report: posted as a JSON body of params to url.
 */
public class VideoPlayTimeRequest {
  public interface Listener {
    void onSuccess(@NonNull Response<Void> response);

    void onFailure();
  }

  @NonNull
  private final String url;
  @NonNull
  private final Map<String, String> params;

  public VideoPlayTimeRequest(@NonNull String url, @NonNull Map<String, String> params) {
    this.url = url;
    // Stored as given, not copied.
    this.params = params;
  }

  @NonNull
  public String getUrl() {
    return url;
  }

  @NonNull
  public Map<String, String> getParams() {
    return params;
  }
}
