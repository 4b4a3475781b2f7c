/*
 * Dependency-free Dagger factory for SKPAdBenefitCore whose single factory object is shared
 * through a nested holder.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SKPAdBenefitModule_ProvideCoreFactory implements Factory<SKPAdBenefitCore> {
  @Override
  public SKPAdBenefitCore get() {
    return provideCore();
  }

  public static SKPAdBenefitModule_ProvideCoreFactory create() {
    // Always returns the same factory object; the core itself is still requested from the module
    // on each get.
    return InstanceHolder.getInstance();
  }

  public static SKPAdBenefitCore provideCore() {
    // A null core from the module raises an exception.
    return Preconditions.checkNotNullFromProvides(SKPAdBenefitModule.INSTANCE.provideCore());
  }

  // Holds the shared factory instance, since the factory has no dependencies.
  public abstract static class InstanceHolder {
    public static final SKPAdBenefitModule_ProvideCoreFactory INSTANCE = new SKPAdBenefitModule_ProvideCoreFactory();

    public static SKPAdBenefitModule_ProvideCoreFactory getInstance() {
      return INSTANCE;
    }
  }
}
