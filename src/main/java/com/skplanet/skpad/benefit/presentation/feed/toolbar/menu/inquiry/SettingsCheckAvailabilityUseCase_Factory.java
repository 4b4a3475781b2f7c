/*
 * Serves SettingsCheckAvailabilityUseCase through Dagger's Factory interface, where the factory
 * itself is one shared InstanceHolder object returned by create(), but get() and newInstance()
 * construct a separate use case with no arguments each time they run.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry;

import dagger.internal.Factory;

public final class SettingsCheckAvailabilityUseCase_Factory implements Factory<SettingsCheckAvailabilityUseCase> {
  public static SettingsCheckAvailabilityUseCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static SettingsCheckAvailabilityUseCase newInstance() {
    return new SettingsCheckAvailabilityUseCase();
  }

  @Override
  public SettingsCheckAvailabilityUseCase get() {
    return newInstance();
  }

  public abstract static class InstanceHolder {
    public static final SettingsCheckAvailabilityUseCase_Factory INSTANCE = new SettingsCheckAvailabilityUseCase_Factory();

    public static SettingsCheckAvailabilityUseCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
