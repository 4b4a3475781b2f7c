/*
 * Supplies RewardErrorFactory objects, which take no dependencies.
 */
package com.skplanet.skpad.benefit.core.ad.reward;

import dagger.internal.Factory;

public final class RewardErrorFactory_Factory implements Factory {
  @Override
  public RewardErrorFactory get() {
    return newInstance();
  }

  public static RewardErrorFactory_Factory create() {
    return Holder.getInstance();
  }

  public static RewardErrorFactory newInstance() {
    return new RewardErrorFactory();
  }

  /**
   * Holder's static field is set when Holder is first used, so create() always returns the same
   * factory, while get() still builds a new RewardErrorFactory on every call.
   */
  public abstract static class Holder {
    public static final RewardErrorFactory_Factory INSTANCE = new RewardErrorFactory_Factory();

    public static RewardErrorFactory_Factory getInstance() {
      return INSTANCE;
    }
  }
}
