/*
 * Dagger factory that extracts an AuthManager from SKPAdBenefitCore using SKPAdBenefitModule, with
 * a non-null guard.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;
import com.skplanet.skpad.benefit.core.auth.AuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdBenefitModule_ProvidesAuthManagerFactory implements Factory<AuthManager> {
  /**
   * Supplies the core that is passed to the module on each get call.
   */
  public final Provider<SKPAdBenefitCore> coreProvider;

  public SKPAdBenefitModule_ProvidesAuthManagerFactory(Provider<SKPAdBenefitCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public AuthManager get() {
    return providesAuthManager(coreProvider.get());
  }

  public static SKPAdBenefitModule_ProvidesAuthManagerFactory create(
      Provider<SKPAdBenefitCore> coreProvider) {
    return new SKPAdBenefitModule_ProvidesAuthManagerFactory(coreProvider);
  }

  public static AuthManager providesAuthManager(SKPAdBenefitCore core) {
    // Throws if the module returns no AuthManager for the given core.
    return Preconditions.checkNotNullFromProvides(SKPAdBenefitModule.INSTANCE.providesAuthManager(core));
  }
}
