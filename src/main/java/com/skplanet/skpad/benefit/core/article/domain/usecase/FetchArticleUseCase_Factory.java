/*
 * Creates FetchArticleUseCase objects for Dagger by resolving an ArticleRepository provider on
 * every get() call and passing the result to newInstance. The static create and newInstance let
 * callers build the factory, or a use case directly, without a provider.
 */
package com.skplanet.skpad.benefit.core.article.domain.usecase;

import com.skplanet.skpad.benefit.core.article.domain.repository.ArticleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchArticleUseCase_Factory implements Factory<FetchArticleUseCase> {
  private final Provider<ArticleRepository> repositoryProvider;

  public FetchArticleUseCase_Factory(Provider<ArticleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchArticleUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchArticleUseCase_Factory create(
      Provider<ArticleRepository> repositoryProvider) {
    return new FetchArticleUseCase_Factory(repositoryProvider);
  }

  public static FetchArticleUseCase newInstance(ArticleRepository repository) {
    return new FetchArticleUseCase(repository);
  }
}
