/*
 * Sets the core and config fields of an SKPAdBenefitBase from two providers: injectMembers fetches
 * the core first and then the config, assigning each through a static helper that can also be
 * called directly with ready values.
 */
package com.skplanet.skpad.benefit;

import com.skplanet.skpad.benefit.config.SKPAdBenefitBaseConfig;
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SKPAdBenefitBase_MembersInjector implements MembersInjector<SKPAdBenefitBase> {
    public final Provider<SKPAdBenefitBaseConfig> configProvider;
    public final Provider<SKPAdBenefitCore> coreProvider;

    public SKPAdBenefitBase_MembersInjector(Provider<SKPAdBenefitCore> coreProvider, Provider<SKPAdBenefitBaseConfig> configProvider) {
        this.coreProvider = coreProvider;
        this.configProvider = configProvider;
    }

    public static MembersInjector<SKPAdBenefitBase> create(Provider<SKPAdBenefitCore> coreProvider, Provider<SKPAdBenefitBaseConfig> configProvider) {
        return new SKPAdBenefitBase_MembersInjector(coreProvider, configProvider);
    }

    /**
     * Writes the field directly with no null check, so a null config from the provider is stored
     * as is.
     */
    public static void injectConfig(SKPAdBenefitBase base, SKPAdBenefitBaseConfig config) {
        base.config = config;
    }

    public static void injectCore(SKPAdBenefitBase base, SKPAdBenefitCore core) {
        base.core = core;
    }

    @Override
    public void injectMembers(SKPAdBenefitBase base) {
        // Each injectMembers call queries both providers again; nothing is cached here.
        injectCore(base, (SKPAdBenefitCore) this.coreProvider.get());
        injectConfig(base, (SKPAdBenefitBaseConfig) this.configProvider.get());
    }
}
