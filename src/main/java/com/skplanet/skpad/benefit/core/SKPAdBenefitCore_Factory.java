/*
 * Builds SKPAdBenefitCore instances for the dependency-injection graph from ten providers, one per
 * constructor argument. create wraps the providers, and get pulls one value from each provider and
 * hands them to newInstance, which calls the constructor. Each get call therefore constructs a new
 * core, and that also triggers its ad id load. Any sharing of a single instance has to come from
 * whoever holds this factory.
 */
package com.skplanet.skpad.benefit.core;

import android.content.Context;

import com.skplanet.lib.header.HeaderBuilder;
import com.skplanet.skpad.benefit.core.ad.CampaignEventDispatcher;
import com.skplanet.skpad.benefit.core.auth.AuthManager;
import com.skplanet.skpad.benefit.core.io.DataStore;
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;
import com.skplanet.skpad.benefit.core.video.VideoEventDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SKPAdBenefitCore_Factory implements Factory<SKPAdBenefitCore> {
  public final Provider<Context> contextProvider;

  public final Provider<String> appIdProvider;

  public final Provider<DataStore> dataStoreProvider;

  public final Provider<AuthManager> authManagerProvider;

  public final Provider<VersionContext> versionContextProvider;

  public final Provider<GetUserContextUsecase> getUserContextUsecaseProvider;

  public final Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider;

  public final Provider<HeaderBuilder> headerBuilderProvider;

  public final Provider<CampaignEventDispatcher> campaignEventDispatcherProvider;

  public final Provider<VideoEventDispatcher> videoEventDispatcherProvider;

  // Stores the providers only; nothing is resolved until get runs, so no dependency is created
  // when the factory itself is built.
  public SKPAdBenefitCore_Factory(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<DataStore> dataStoreProvider,
      Provider<AuthManager> authManagerProvider, Provider<VersionContext> versionContextProvider,
      Provider<GetUserContextUsecase> getUserContextUsecaseProvider,
      Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider,
      Provider<HeaderBuilder> headerBuilderProvider,
      Provider<CampaignEventDispatcher> campaignEventDispatcherProvider,
      Provider<VideoEventDispatcher> videoEventDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.authManagerProvider = authManagerProvider;
    this.versionContextProvider = versionContextProvider;
    this.getUserContextUsecaseProvider = getUserContextUsecaseProvider;
    this.setPointInfoUsecaseProvider = setPointInfoUsecaseProvider;
    this.headerBuilderProvider = headerBuilderProvider;
    this.campaignEventDispatcherProvider = campaignEventDispatcherProvider;
    this.videoEventDispatcherProvider = videoEventDispatcherProvider;
  }

  @Override
  public SKPAdBenefitCore get() {
    // Arguments follow the core constructor's parameter order, where headerBuilder comes after the
    // two use cases, not the core's field order. Each provider is queried once per call, left to
    // right.
    return newInstance(contextProvider.get(), appIdProvider.get(), dataStoreProvider.get(), authManagerProvider.get(), versionContextProvider.get(), getUserContextUsecaseProvider.get(), setPointInfoUsecaseProvider.get(), headerBuilderProvider.get(), campaignEventDispatcherProvider.get(), videoEventDispatcherProvider.get());
  }

  // Same as calling the constructor; it adds no caching.
  public static SKPAdBenefitCore_Factory create(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<DataStore> dataStoreProvider,
      Provider<AuthManager> authManagerProvider, Provider<VersionContext> versionContextProvider,
      Provider<GetUserContextUsecase> getUserContextUsecaseProvider,
      Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider,
      Provider<HeaderBuilder> headerBuilderProvider,
      Provider<CampaignEventDispatcher> campaignEventDispatcherProvider,
      Provider<VideoEventDispatcher> videoEventDispatcherProvider) {
    return new SKPAdBenefitCore_Factory(contextProvider, appIdProvider, dataStoreProvider, authManagerProvider, versionContextProvider, getUserContextUsecaseProvider, setPointInfoUsecaseProvider, headerBuilderProvider, campaignEventDispatcherProvider, videoEventDispatcherProvider);
  }

  // Skips the providers for callers that already hold every dependency. It passes them straight to
  // the constructor, so the same ad id load still happens.
  public static SKPAdBenefitCore newInstance(Context applicationContext, String appId,
      DataStore dataStore, AuthManager authManager, VersionContext versionContext,
      GetUserContextUsecase getUserContextUsecase, SetPointInfoUsecase setPointInfoUsecase,
      HeaderBuilder headerBuilder, CampaignEventDispatcher campaignEventDispatcher,
      VideoEventDispatcher videoEventDispatcher) {
    return new SKPAdBenefitCore(applicationContext, appId, dataStore, authManager, versionContext, getUserContextUsecase, setPointInfoUsecase, headerBuilder, campaignEventDispatcher, videoEventDispatcher);
  }
}
