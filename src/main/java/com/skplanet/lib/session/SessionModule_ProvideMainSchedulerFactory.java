/*
 * Supplies the session module's main scheduler. get() and the static provideMainScheduler both
 * delegate to SessionModule.provideMainScheduler() and throw on a null result; sessionUseCase() in
 * the component calls the static method directly, while create() wraps a module for provider-based
 * use.
 */
package com.skplanet.lib.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SessionModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
    private final SessionModule module;

    public SessionModule_ProvideMainSchedulerFactory(SessionModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        return provideMainScheduler(module);
    }

    public static SessionModule_ProvideMainSchedulerFactory create(SessionModule module) {
        return new SessionModule_ProvideMainSchedulerFactory(module);
    }

    /** Proxies {@link SessionModule#provideMainScheduler()}. */
    public static Scheduler provideMainScheduler(SessionModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideMainScheduler());
    }
}
