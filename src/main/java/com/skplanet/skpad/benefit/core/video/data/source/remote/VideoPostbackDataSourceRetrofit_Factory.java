/*
 * Builds VideoPostbackDataSourceRetrofit objects for Dagger along the same path as the other
 * data-source factories: create stores an API provider, get asks it for a VideoEventServiceApi,
 * and newInstance wraps that API.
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
public final class VideoPostbackDataSourceRetrofit_Factory implements Factory<VideoPostbackDataSourceRetrofit> {
  // Read only by get; constructing the factory never calls it.
  public final Provider<VideoEventServiceApi> apiProvider;

  public VideoPostbackDataSourceRetrofit_Factory(Provider<VideoEventServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VideoPostbackDataSourceRetrofit get() {
    return newInstance(apiProvider.get());
  }

  public static VideoPostbackDataSourceRetrofit_Factory create(
      Provider<VideoEventServiceApi> apiProvider) {
    return new VideoPostbackDataSourceRetrofit_Factory(apiProvider);
  }

  // Static and stateless, so it does not use apiProvider.
  public static VideoPostbackDataSourceRetrofit newInstance(VideoEventServiceApi api) {
    return new VideoPostbackDataSourceRetrofit(api);
  }
}
