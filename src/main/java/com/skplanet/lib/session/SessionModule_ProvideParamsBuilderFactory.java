/*
 * Supplies the module's ParamsBuilder for SessionRequest. get() and the static method both call
 * SessionModule.provideParamsBuilder(), and the component uses the static form when it builds the
 * remote data source.
 */
package com.skplanet.lib.session;

import com.skplanet.lib.apiclient.feature.session.SessionRequest;
import com.skplanet.lib.paramsbuilder.ParamsBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideParamsBuilderFactory implements Factory<ParamsBuilder<SessionRequest>> {
    private final SessionModule module;

    public SessionModule_ProvideParamsBuilderFactory(SessionModule module) {
        this.module = module;
    }

    @Override
    public ParamsBuilder<SessionRequest> get() {
        return provideParamsBuilder(module);
    }

    public static SessionModule_ProvideParamsBuilderFactory create(SessionModule module) {
        return new SessionModule_ProvideParamsBuilderFactory(module);
    }

    /** Proxies {@link SessionModule#provideParamsBuilder()}. */
    public static ParamsBuilder<SessionRequest> provideParamsBuilder(SessionModule instance) {
        // A null result from the module becomes an exception here instead of being passed on to
        // SessionRemoteDataSource.
        return Preconditions.checkNotNullFromProvides(instance.provideParamsBuilder());
    }
}
