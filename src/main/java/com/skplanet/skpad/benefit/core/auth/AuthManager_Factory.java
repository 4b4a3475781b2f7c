/*
 * Supplies AuthManager instances to Dagger from eight providers, one per argument of AuthManager's
 * injected constructor. get() resolves every provider in constructor order and calls newInstance,
 * which uses the constructor taking a Retrofit. Each call therefore builds a new AuthManager
 * together with its own AuthModule and auth use case. create and newInstance let callers build the
 * factory, or an AuthManager, without going through get().
 */
package com.skplanet.skpad.benefit.core.auth;

import android.content.Context;

import com.skplanet.lib.session.domain.SessionUseCase;
import com.skplanet.lib.session.domain.VDIDUseCase;
import com.skplanet.skpad.benefit.core.io.DataStore;
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<Context> contextProvider;

  /**
   * Passed to the constructor parameter annotated with AppId, so the string it supplies becomes
   * the app id used in session requests and login.
   */
  private final Provider<String> appIdProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<ClearUserContextUsecase> clearUserContextUsecaseProvider;

  private final Provider<SessionUseCase> sessionUseCaseProvider;

  private final Provider<LoadAdIdUseCase> loadAdIdUseCaseProvider;

  /**
   * AuthManager uses the Retrofit only to derive an auth-service copy in its constructor and does
   * not keep it.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<VDIDUseCase> vdidUseCaseProvider;

  public AuthManager_Factory(Provider<Context> contextProvider, Provider<String> appIdProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<ClearUserContextUsecase> clearUserContextUsecaseProvider,
      Provider<SessionUseCase> sessionUseCaseProvider,
      Provider<LoadAdIdUseCase> loadAdIdUseCaseProvider, Provider<Retrofit> retrofitProvider,
      Provider<VDIDUseCase> vdidUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.clearUserContextUsecaseProvider = clearUserContextUsecaseProvider;
    this.sessionUseCaseProvider = sessionUseCaseProvider;
    this.loadAdIdUseCaseProvider = loadAdIdUseCaseProvider;
    this.retrofitProvider = retrofitProvider;
    this.vdidUseCaseProvider = vdidUseCaseProvider;
  }

  @Override
  public AuthManager get() {
    // Every provider is resolved again on each call; nothing is cached here, so any reuse of
    // instances must come from the providers themselves.
    return newInstance(contextProvider.get(), appIdProvider.get(), dataStoreProvider.get(), clearUserContextUsecaseProvider.get(), sessionUseCaseProvider.get(), loadAdIdUseCaseProvider.get(), retrofitProvider.get(), vdidUseCaseProvider.get());
  }

  public static AuthManager_Factory create(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<DataStore> dataStoreProvider,
      Provider<ClearUserContextUsecase> clearUserContextUsecaseProvider,
      Provider<SessionUseCase> sessionUseCaseProvider,
      Provider<LoadAdIdUseCase> loadAdIdUseCaseProvider, Provider<Retrofit> retrofitProvider,
      Provider<VDIDUseCase> vdidUseCaseProvider) {
    return new AuthManager_Factory(contextProvider, appIdProvider, dataStoreProvider, clearUserContextUsecaseProvider, sessionUseCaseProvider, loadAdIdUseCaseProvider, retrofitProvider, vdidUseCaseProvider);
  }

  public static AuthManager newInstance(Context context, String appId, DataStore dataStore,
      ClearUserContextUsecase clearUserContextUsecase, SessionUseCase sessionUseCase,
      LoadAdIdUseCase loadAdIdUseCase, Retrofit retrofit, VDIDUseCase vdidUseCase) {
    return new AuthManager(context, appId, dataStore, clearUserContextUsecase, sessionUseCase, loadAdIdUseCase, retrofit, vdidUseCase);
  }
}
