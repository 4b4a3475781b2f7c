/*
 * Supplies the Rx Scheduler from ConfigModule.provideMainScheduler through the Factory interface.
 * get forwards to the static method, which DaggerConfigComponent calls directly.
 */
package com.skplanet.lib.config.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class ConfigModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
  private final ConfigModule module;

  public ConfigModule_ProvideMainSchedulerFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideMainScheduler(module);
  }

  public static ConfigModule_ProvideMainSchedulerFactory create(ConfigModule module) {
    return new ConfigModule_ProvideMainSchedulerFactory(module);
  }

  public static Scheduler provideMainScheduler(ConfigModule instance) {
    // Throws on a null Scheduler, so callers always receive a value.
    return Preconditions.checkNotNullFromProvides(instance.provideMainScheduler());
  }
}
