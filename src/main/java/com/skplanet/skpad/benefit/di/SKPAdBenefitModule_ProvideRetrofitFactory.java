/*
 * Dagger factory that builds a Retrofit instance from a Context via SKPAdBenefitModule; the
 * VideoEvent, BaseReward and base component factories take a Retrofit provider as input.
 */
package com.skplanet.skpad.benefit.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SKPAdBenefitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  public final Provider<Context> contextProvider;

  public SKPAdBenefitModule_ProvideRetrofitFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    // The Context is fetched on every call, and no Retrofit is kept by this factory.
    return provideRetrofit(contextProvider.get());
  }

  public static SKPAdBenefitModule_ProvideRetrofitFactory create(
      Provider<Context> contextProvider) {
    return new SKPAdBenefitModule_ProvideRetrofitFactory(contextProvider);
  }

  public static Retrofit provideRetrofit(Context context) {
    // A null Retrofit from the module causes an exception.
    return Preconditions.checkNotNullFromProvides(SKPAdBenefitModule.INSTANCE.provideRetrofit(context));
  }
}
