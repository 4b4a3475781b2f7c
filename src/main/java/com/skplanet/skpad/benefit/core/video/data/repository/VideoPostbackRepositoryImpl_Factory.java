/*
 * Supplies VideoPostbackRepositoryImpl instances to Dagger by pairing a stored
 * VideoPostbackDataSource provider with the constructor call in newInstance; get is the only
 * method that touches the provider.
 */
package com.skplanet.skpad.benefit.core.video.data.repository;

import com.skplanet.skpad.benefit.core.video.data.source.VideoPostbackDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoPostbackRepositoryImpl_Factory implements Factory<VideoPostbackRepositoryImpl> {
  public final Provider<VideoPostbackDataSource> dataSourceProvider;

  public VideoPostbackRepositoryImpl_Factory(
      Provider<VideoPostbackDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VideoPostbackRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static VideoPostbackRepositoryImpl_Factory create(
      Provider<VideoPostbackDataSource> dataSourceProvider) {
    // The provider is stored without being called, which defers resolving the data source until
    // get runs.
    return new VideoPostbackRepositoryImpl_Factory(dataSourceProvider);
  }

  // Lets callers build the repository directly from a data source they already have, with no
  // provider involved.
  public static VideoPostbackRepositoryImpl newInstance(VideoPostbackDataSource dataSource) {
    return new VideoPostbackRepositoryImpl(dataSource);
  }
}
