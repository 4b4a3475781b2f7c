/*
 * Supplies BenefitSettingsMapper to Dagger. One shared factory, reached through create(), builds a
 * new mapper on each get() by calling newInstance(), since the mapper takes no dependencies.
 */
package com.skplanet.skpad.benefit.core.unit;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BenefitSettingsMapper_Factory implements Factory<BenefitSettingsMapper> {
  @Override
  public BenefitSettingsMapper get() {
    return newInstance();
  }

  public static BenefitSettingsMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static BenefitSettingsMapper newInstance() {
    return new BenefitSettingsMapper();
  }

  // The nested holder keeps INSTANCE in its own class, so the instance is created when the holder
  // is first used.
  public abstract static class InstanceHolder {
    public static final BenefitSettingsMapper_Factory INSTANCE = new BenefitSettingsMapper_Factory();

    public static BenefitSettingsMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
