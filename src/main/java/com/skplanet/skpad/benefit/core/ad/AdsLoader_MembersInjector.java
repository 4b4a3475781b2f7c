/*
 * Fills four fields of an AdsLoader that already exists: the context, the app ID, the session
 * repository and the ad-fetch use case. A caller builds it through create and then calls
 * injectMembers on the loader. Each call reads every provider again and assigns the results in
 * this order: context, app ID, session repository, fetch use case. The static inject methods each
 * set one field directly and can be called on their own.
 */
package com.skplanet.skpad.benefit.core.ad;

import android.content.Context;

import com.skplanet.dagger.base.qualifier.AppId;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchAdUseCase;
import com.skplanet.skpad.benefit.core.auth.SKPAdSessionRepository;

import javax.inject.Provider;

public final class AdsLoader_MembersInjector implements dagger.MembersInjector {
  /**
   * Held as a raw Provider, so injectMembers casts each value to its type when it reads it.
   */
  public final Provider contextProvider;

  public final Provider appIdProvider;

  public final Provider sessionRepositoryProvider;

  public final Provider fetchAdUseCaseProvider;

  public AdsLoader_MembersInjector(
      Provider<Context> contextProvider,
      Provider<String> appIdProvider,
      Provider<SKPAdSessionRepository> sessionRepositoryProvider,
      Provider<FetchAdUseCase> fetchAdUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.fetchAdUseCaseProvider = fetchAdUseCaseProvider;
  }

  public static dagger.MembersInjector create(
      Provider<Context> contextProvider,
      Provider<String> appIdProvider,
      Provider<SKPAdSessionRepository> sessionRepositoryProvider,
      Provider<FetchAdUseCase> fetchAdUseCaseProvider) {
    return new AdsLoader_MembersInjector(contextProvider, appIdProvider, sessionRepositoryProvider, fetchAdUseCaseProvider);
  }

  public void injectMembers(AdsLoader instance) {
    injectContext(instance, (Context) contextProvider.get());
    injectAppId(instance, (String) appIdProvider.get());
    injectSkpAdSessionRepository(instance, (SKPAdSessionRepository) sessionRepositoryProvider.get());
    injectFetchAdUseCase(instance, (FetchAdUseCase) fetchAdUseCaseProvider.get());
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((AdsLoader) instance);
  }

  public static void injectContext(AdsLoader instance, Context context) {
    instance.context = context;
  }

  @AppId
  public static void injectAppId(AdsLoader instance, String appId) {
    instance.appId = appId;
  }

  public static void injectSkpAdSessionRepository(AdsLoader instance,
      SKPAdSessionRepository sessionRepository) {
    instance.sessionRepository = sessionRepository;
  }

  public static void injectFetchAdUseCase(AdsLoader instance, FetchAdUseCase fetchAdUseCase) {
    instance.fetchAdUseCase = fetchAdUseCase;
  }
}
