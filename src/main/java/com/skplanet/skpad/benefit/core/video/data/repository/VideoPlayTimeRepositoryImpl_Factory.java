/*
 * Builds VideoPlayTimeRepositoryImpl objects for Dagger. create wraps a data-source provider, and
 * each get call pulls a data source from that provider and hands it to newInstance, so the
 * provider is consulted only when an instance is requested.
 */
package com.skplanet.skpad.benefit.core.video.data.repository;

import com.skplanet.skpad.benefit.core.video.data.source.VideoPlayTimeDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoPlayTimeRepositoryImpl_Factory implements Factory<VideoPlayTimeRepositoryImpl> {
  public final Provider<VideoPlayTimeDataSource> dataSourceProvider;

  public VideoPlayTimeRepositoryImpl_Factory(
      Provider<VideoPlayTimeDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VideoPlayTimeRepositoryImpl get() {
    // Nothing is cached here, so every call constructs a fresh repository; whether the data source
    // is shared depends on the provider's binding.
    return newInstance(dataSourceProvider.get());
  }

  public static VideoPlayTimeRepositoryImpl_Factory create(
      Provider<VideoPlayTimeDataSource> dataSourceProvider) {
    return new VideoPlayTimeRepositoryImpl_Factory(dataSourceProvider);
  }

  public static VideoPlayTimeRepositoryImpl newInstance(VideoPlayTimeDataSource dataSource) {
    return new VideoPlayTimeRepositoryImpl(dataSource);
  }
}
