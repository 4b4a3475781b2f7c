/*
 * Exposes UnitModule.provideMainScheduler() as a Factory<Scheduler>. DaggerUnitComponent calls the
 * static form directly for each fetch use case.
 */
package com.skplanet.lib.unit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class UnitModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
    private final UnitModule module;

    public UnitModule_ProvideMainSchedulerFactory(UnitModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        return provideMainScheduler(this.module);
    }

    public static UnitModule_ProvideMainSchedulerFactory create(UnitModule module) {
        return new UnitModule_ProvideMainSchedulerFactory(module);
    }

    public static Scheduler provideMainScheduler(UnitModule unitModule) {
        // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
        // null scheduler.
        return (Scheduler) Preconditions.checkNotNullFromProvides(unitModule.provideMainScheduler());
    }
}
