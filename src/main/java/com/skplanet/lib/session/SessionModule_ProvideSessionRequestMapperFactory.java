/*
 * Supplies the module's SessionRequestMapper. get() and the static provideSessionRequestMapper
 * both delegate to SessionModule.provideSessionRequestMapper() and throw if the module returns
 * null; the component uses the static form as the fourth argument to the remote data source.
 */
package com.skplanet.lib.session;

import com.skplanet.lib.session.data.mapper.SessionRequestMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideSessionRequestMapperFactory implements Factory<SessionRequestMapper> {
    private final SessionModule module;

    public SessionModule_ProvideSessionRequestMapperFactory(SessionModule module) {
        this.module = module;
    }

    @Override
    public SessionRequestMapper get() {
        return provideSessionRequestMapper(module);
    }

    public static SessionModule_ProvideSessionRequestMapperFactory create(SessionModule module) {
        return new SessionModule_ProvideSessionRequestMapperFactory(module);
    }

    /** Proxies {@link SessionModule#provideSessionRequestMapper()}. */
    public static SessionRequestMapper provideSessionRequestMapper(SessionModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSessionRequestMapper());
    }
}
