/*
 * Creates VideoPlayTimeDataSourceRetrofit objects from a VideoEventServiceApi provider. get
 * resolves the API and delegates construction to newInstance, which can also be called on its own
 * with an existing API object.
 */
package com.skplanet.skpad.benefit.core.video.data.source.remote;

import com.skplanet.skpad.benefit.core.network.VideoEventServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoPlayTimeDataSourceRetrofit_Factory implements Factory<VideoPlayTimeDataSourceRetrofit> {
  public final Provider<VideoEventServiceApi> apiProvider;

  public VideoPlayTimeDataSourceRetrofit_Factory(Provider<VideoEventServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VideoPlayTimeDataSourceRetrofit get() {
    // Repeated calls build separate data-source objects, each wrapping whatever API object the
    // provider returns at that time.
    return newInstance(apiProvider.get());
  }

  public static VideoPlayTimeDataSourceRetrofit_Factory create(
      Provider<VideoEventServiceApi> apiProvider) {
    return new VideoPlayTimeDataSourceRetrofit_Factory(apiProvider);
  }

  public static VideoPlayTimeDataSourceRetrofit newInstance(VideoEventServiceApi api) {
    return new VideoPlayTimeDataSourceRetrofit(api);
  }
}
