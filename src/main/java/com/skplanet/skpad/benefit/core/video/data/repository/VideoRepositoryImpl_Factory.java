/*
 * Turns a VideoDataSource provider into VideoRepositoryImpl objects. create captures the provider,
 * and get resolves one data source per call and passes it to newInstance.
 */
package com.skplanet.skpad.benefit.core.video.data.repository;

import com.skplanet.skpad.benefit.core.video.data.source.VideoDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoRepositoryImpl_Factory implements Factory<VideoRepositoryImpl> {
  // Final, so the dependency source is fixed for the factory's lifetime.
  public final Provider<VideoDataSource> dataSourceProvider;

  public VideoRepositoryImpl_Factory(Provider<VideoDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VideoRepositoryImpl get() {
    // Each call yields a new repository object; the factory itself holds no instance.
    return newInstance(dataSourceProvider.get());
  }

  public static VideoRepositoryImpl_Factory create(Provider<VideoDataSource> dataSourceProvider) {
    return new VideoRepositoryImpl_Factory(dataSourceProvider);
  }

  public static VideoRepositoryImpl newInstance(VideoDataSource dataSource) {
    return new VideoRepositoryImpl(dataSource);
  }
}
