/*
 * Supplies a HeaderBuilder for the app id held by the provider. get() reads the app id on each
 * call and delegates to SKPAdBenefitBaseModule through the static method, which throws if the
 * module returns null.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.lib.header.HeaderBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdBenefitBaseModule_ProvideHeaderBuilderFactory implements Factory<HeaderBuilder> {
    private final Provider<String> appIdProvider;

    public SKPAdBenefitBaseModule_ProvideHeaderBuilderFactory(Provider<String> appIdProviderParam) {
        this.appIdProvider = appIdProviderParam;
    }

    @Override
    public HeaderBuilder get() {
        // The app id is read from the provider at each get rather than captured when the factory
        // is built.
        return provideHeaderBuilder(appIdProvider.get());
    }

    public static SKPAdBenefitBaseModule_ProvideHeaderBuilderFactory create(
            Provider<String> appIdProvider) {
        return new SKPAdBenefitBaseModule_ProvideHeaderBuilderFactory(appIdProvider);
    }

    public static HeaderBuilder provideHeaderBuilder(String appId) {
        // checkNotNullFromProvides throws NullPointerException on a null result.
        return Preconditions.checkNotNullFromProvides(SKPAdBenefitBaseModule.INSTANCE.provideHeaderBuilder(appId));
    }
}
