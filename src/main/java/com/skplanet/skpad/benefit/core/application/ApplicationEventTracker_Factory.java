/*
 * Supplies ApplicationEventTracker objects, which take no dependencies.
 */
package com.skplanet.skpad.benefit.core.application;

import dagger.internal.Factory;

public final class ApplicationEventTracker_Factory implements Factory {
  @Override
  public ApplicationEventTracker get() {
    return newInstance();
  }

  public static ApplicationEventTracker_Factory create() {
    return Holder.getInstance();
  }

  public static ApplicationEventTracker newInstance() {
    return new ApplicationEventTracker();
  }

  /**
   * Holder's static field is set when Holder is first used, so create() always returns one shared
   * factory instance, yet get() still constructs a new ApplicationEventTracker on every call.
   */
  public abstract static class Holder {
    public static final ApplicationEventTracker_Factory INSTANCE = new ApplicationEventTracker_Factory();

    public static ApplicationEventTracker_Factory getInstance() {
      return INSTANCE;
    }
  }
}
