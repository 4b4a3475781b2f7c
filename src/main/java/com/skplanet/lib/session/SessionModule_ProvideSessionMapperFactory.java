/*
 * Supplies the module's SessionMapper. get() and the static provideSessionMapper both delegate to
 * SessionModule.provideSessionMapper() and throw when it returns null; the component calls the
 * static form while it builds the remote data source.
 */
package com.skplanet.lib.session;

import com.skplanet.lib.session.data.mapper.SessionMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideSessionMapperFactory implements Factory<SessionMapper> {
    private final SessionModule module;

    public SessionModule_ProvideSessionMapperFactory(SessionModule module) {
        this.module = module;
    }

    @Override
    public SessionMapper get() {
        return provideSessionMapper(module);
    }

    public static SessionModule_ProvideSessionMapperFactory create(SessionModule module) {
        return new SessionModule_ProvideSessionMapperFactory(module);
    }

    /** Proxies {@link SessionModule#provideSessionMapper()}. */
    public static SessionMapper provideSessionMapper(SessionModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSessionMapper());
    }
}
