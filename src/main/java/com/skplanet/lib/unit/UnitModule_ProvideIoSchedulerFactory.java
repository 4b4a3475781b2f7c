/*
 * Wraps UnitModule.provideIoScheduler() as a Dagger Factory. Both get() and the static
 * provideIoScheduler pass through a single null check, so a module that returns null fails with an
 * exception instead of handing null on.
 */
package com.skplanet.lib.unit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class UnitModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
    private final UnitModule module;

    public UnitModule_ProvideIoSchedulerFactory(UnitModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        return provideIoScheduler(this.module);
    }

    public static UnitModule_ProvideIoSchedulerFactory create(UnitModule module) {
        return new UnitModule_ProvideIoSchedulerFactory(module);
    }

    public static Scheduler provideIoScheduler(UnitModule unitModule) {
        return (Scheduler) Preconditions.checkNotNullFromProvides(unitModule.provideIoScheduler());
    }
}
