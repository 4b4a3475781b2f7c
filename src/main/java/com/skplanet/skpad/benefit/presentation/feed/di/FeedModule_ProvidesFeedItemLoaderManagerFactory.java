/*
 * Supplies a FeedItemLoaderManager by passing a UnitManager to
 * FeedModule.providesFeedItemLoaderManager. The constructor and create only keep the module and
 * the UnitManager provider. get() pulls a UnitManager and routes it through the static method.
 */
package com.skplanet.skpad.benefit.presentation.feed.di;

import com.skplanet.skpad.benefit.core.unit.UnitManager;
import com.skplanet.skpad.benefit.presentation.feed.FeedItemLoaderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvidesFeedItemLoaderManagerFactory implements Factory {
    public final FeedModule module;

    public final Provider unitManagerProvider;

    public FeedModule_ProvidesFeedItemLoaderManagerFactory(FeedModule module,
            Provider<UnitManager> unitManagerProvider) {
        this.module = module;
        this.unitManagerProvider = unitManagerProvider;
    }

    public static FeedModule_ProvidesFeedItemLoaderManagerFactory create(FeedModule module,
            Provider<UnitManager> unitManagerProvider) {
        return new FeedModule_ProvidesFeedItemLoaderManagerFactory(module, unitManagerProvider);
    }

    public static FeedItemLoaderManager providesFeedItemLoaderManager(FeedModule module, UnitManager unitManager) {
        // Dagger's checkNotNullFromProvides makes a null return from the module method fail here
        // with an exception.
        return (FeedItemLoaderManager) Preconditions.checkNotNullFromProvides(module.providesFeedItemLoaderManager(unitManager));
    }

    @Override
    public FeedItemLoaderManager get() {
        // Each get() call asks the provider for a UnitManager again and then calls the module once
        // more.
        return providesFeedItemLoaderManager(module, (UnitManager) unitManagerProvider.get());
    }
}
