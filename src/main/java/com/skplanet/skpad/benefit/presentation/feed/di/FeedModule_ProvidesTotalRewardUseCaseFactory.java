/*
 * Produces a TotalRewardUseCase from two inputs, a FeedConfig and a FeedItemLoaderManager, through
 * FeedModule.providesTotalRewardUseCase. The factory holds the module and one provider per input.
 * On get() it resolves both providers and passes the results, in that order, to the static method,
 * which calls the module and rejects a null result. The FeedItemLoaderManager input can itself
 * come from the FeedItemLoaderManager factory.
 */
package com.skplanet.skpad.benefit.presentation.feed.di;

import com.skplanet.skpad.benefit.presentation.feed.FeedConfig;
import com.skplanet.skpad.benefit.presentation.feed.FeedItemLoaderManager;
import com.skplanet.skpad.benefit.presentation.feed.domain.TotalRewardUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvidesTotalRewardUseCaseFactory implements Factory {
    public final FeedModule module;

    public final Provider configProvider;

    public final Provider feedItemLoaderManagerProvider;

    public FeedModule_ProvidesTotalRewardUseCaseFactory(FeedModule module, Provider<FeedConfig> configProvider,
            Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
    }

    public static FeedModule_ProvidesTotalRewardUseCaseFactory create(FeedModule module,
            Provider<FeedConfig> configProvider, Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider) {
        return new FeedModule_ProvidesTotalRewardUseCaseFactory(module, configProvider,
                feedItemLoaderManagerProvider);
    }

    public static TotalRewardUseCase providesTotalRewardUseCase(FeedModule module, FeedConfig config,
            FeedItemLoaderManager feedItemLoaderManager) {
        // If the module returns null, checkNotNullFromProvides throws instead of passing null on
        // to callers.
        return (TotalRewardUseCase) Preconditions.checkNotNullFromProvides(module.providesTotalRewardUseCase(config, feedItemLoaderManager));
    }

    @Override
    public TotalRewardUseCase get() {
        // The config is resolved before the loader manager, and both are resolved again on every
        // get().
        return providesTotalRewardUseCase(module, (FeedConfig) configProvider.get(),
                (FeedItemLoaderManager) feedItemLoaderManagerProvider.get());
    }
}
