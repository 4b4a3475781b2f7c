/*
 * Hands out SettingsGetNotificationCountUseCase objects for Dagger's Factory interface: the
 * factory is a single instance kept in InstanceHolder and returned by create(), and every get() or
 * newInstance() call builds a new use case from its no-argument constructor.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry;

import dagger.internal.Factory;

public final class SettingsGetNotificationCountUseCase_Factory implements Factory<SettingsGetNotificationCountUseCase> {
  public static SettingsGetNotificationCountUseCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static SettingsGetNotificationCountUseCase newInstance() {
    return new SettingsGetNotificationCountUseCase();
  }

  @Override
  public SettingsGetNotificationCountUseCase get() {
    return newInstance();
  }

  public abstract static class InstanceHolder {
    public static final SettingsGetNotificationCountUseCase_Factory INSTANCE = new SettingsGetNotificationCountUseCase_Factory();

    public static SettingsGetNotificationCountUseCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
