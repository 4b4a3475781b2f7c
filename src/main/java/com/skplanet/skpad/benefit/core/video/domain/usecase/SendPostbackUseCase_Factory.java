/*
 * Builds SendPostbackUseCase objects for Dagger. create captures a VideoPostbackRepository
 * provider, get pulls one repository from it per call, and newInstance passes that repository to
 * the use-case constructor.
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
public final class SendPostbackUseCase_Factory implements Factory<SendPostbackUseCase> {
  public final Provider<VideoPostbackRepository> repositoryProvider;

  public SendPostbackUseCase_Factory(Provider<VideoPostbackRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendPostbackUseCase get() {
    // Nothing is cached, so two calls return two distinct use-case objects.
    return newInstance(repositoryProvider.get());
  }

  public static SendPostbackUseCase_Factory create(
      Provider<VideoPostbackRepository> repositoryProvider) {
    // Only wraps the provider; the repository is not resolved until get runs.
    return new SendPostbackUseCase_Factory(repositoryProvider);
  }

  public static SendPostbackUseCase newInstance(VideoPostbackRepository repository) {
    return new SendPostbackUseCase(repository);
  }
}
