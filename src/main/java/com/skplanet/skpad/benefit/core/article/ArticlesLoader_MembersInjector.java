/*
 * Fills the two injected fields of an ArticlesLoader, the session repository and the article fetch
 * use case, from their providers. injectMembers reads each provider once per call, session
 * repository first, and writes the values straight into the public fields; the static inject
 * methods let a caller set either field on its own.
 */
package com.skplanet.skpad.benefit.core.article;

import com.skplanet.skpad.benefit.core.article.domain.usecase.FetchArticleUseCase;
import com.skplanet.skpad.benefit.core.auth.SKPAdSessionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticlesLoader_MembersInjector implements MembersInjector {
  public final Provider sessionRepositoryProvider;

  public final Provider fetchArticleUseCaseProvider;

  public ArticlesLoader_MembersInjector(Provider<SKPAdSessionRepository> sessionRepositoryProvider,
      Provider<FetchArticleUseCase> fetchArticleUseCaseProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.fetchArticleUseCaseProvider = fetchArticleUseCaseProvider;
  }

  public static MembersInjector create(
      Provider<SKPAdSessionRepository> sessionRepositoryProvider,
      Provider<FetchArticleUseCase> fetchArticleUseCaseProvider) {
    return new ArticlesLoader_MembersInjector(sessionRepositoryProvider, fetchArticleUseCaseProvider);
  }

  public void injectMembers(ArticlesLoader instance) {
    injectSkpAdSessionRepository(instance, (SKPAdSessionRepository) sessionRepositoryProvider.get());
    injectFetchArticleUseCase(instance, (FetchArticleUseCase) fetchArticleUseCaseProvider.get());
  }

  public static void injectSkpAdSessionRepository(ArticlesLoader instance,
      SKPAdSessionRepository skpAdSessionRepository) {
    instance.sessionRepository = skpAdSessionRepository;
  }

  public static void injectFetchArticleUseCase(ArticlesLoader instance,
      FetchArticleUseCase fetchArticleUseCase) {
    instance.fetchArticleUseCase = fetchArticleUseCase;
  }

  /**
   * Entry point reached through the raw MembersInjector interface; it casts and delegates, so
   * passing anything but an ArticlesLoader throws ClassCastException.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((ArticlesLoader) instance);
  }
}
