/*
 * Supplies the SKPAdSessionRepository built from a SKPAdBenefitCore. get() reads the core from the
 * held provider on every call and delegates to SKPAdBenefitBaseModule through the static provide
 * method, which throws NullPointerException if the module returns null.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;
import com.skplanet.skpad.benefit.core.auth.SKPAdSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdBenefitBaseModule_ProvideSKPAdSessionRepositoryFactory implements Factory<SKPAdSessionRepository> {
    private final Provider<SKPAdBenefitCore> coreProvider;

    public SKPAdBenefitBaseModule_ProvideSKPAdSessionRepositoryFactory(
            Provider<SKPAdBenefitCore> coreProviderParam) {
        this.coreProvider = coreProviderParam;
    }

    @Override
    public SKPAdSessionRepository get() {
        // The core is fetched at each get, so this factory caches no repository of its own.
        return provideSKPAdSessionRepository(coreProvider.get());
    }

    public static SKPAdBenefitBaseModule_ProvideSKPAdSessionRepositoryFactory create(
            Provider<SKPAdBenefitCore> coreProvider) {
        return new SKPAdBenefitBaseModule_ProvideSKPAdSessionRepositoryFactory(coreProvider);
    }

    public static SKPAdSessionRepository provideSKPAdSessionRepository(SKPAdBenefitCore core) {
        // checkNotNullFromProvides turns a null result from the module into a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(SKPAdBenefitBaseModule.INSTANCE.provideSKPAdSessionRepository(core));
    }
}
