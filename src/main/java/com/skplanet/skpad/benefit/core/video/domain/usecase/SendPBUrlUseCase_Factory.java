/*
 * Produces SendPBUrlUseCase objects from a VideoPostbackRepository provider, resolving the
 * repository on each get and building the use case with newInstance.
 */
package com.skplanet.skpad.benefit.core.video.domain.usecase;

import com.skplanet.skpad.benefit.core.video.domain.repository.VideoPostbackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SendPBUrlUseCase_Factory implements Factory<SendPBUrlUseCase> {
  // Stored unresolved; create and the constructor never call it, and only get does.
  public final Provider<VideoPostbackRepository> repositoryProvider;

  public SendPBUrlUseCase_Factory(Provider<VideoPostbackRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendPBUrlUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SendPBUrlUseCase_Factory create(
      Provider<VideoPostbackRepository> repositoryProvider) {
    return new SendPBUrlUseCase_Factory(repositoryProvider);
  }

  // Static entry point for building the use case from a repository already in hand.
  public static SendPBUrlUseCase newInstance(VideoPostbackRepository repository) {
    return new SendPBUrlUseCase(repository);
  }
}
