/*
 * Dagger factory that assembles an SKPAdBenefitBaseComponent from four inputs (a Context, a name
 * string, the SDK config and a Retrofit instance) by delegating to SKPAdBenefitModule. The
 * component type it yields is the input type taken by the BaseRewardUseCase and
 * FetchCpsCategoryUseCase factories.
 */
package com.skplanet.skpad.benefit.di;

import android.content.Context;

import com.skplanet.skpad.benefit.SKPAdBenefitConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SKPAdBenefitModule_ProvideBaseComponentFactory implements Factory<SKPAdBenefitBaseComponent> {
  public final Provider<Context> contextProvider;

  public final Provider<String> nameProvider;

  public final Provider<SKPAdBenefitConfig> configProvider;

  public final Provider<Retrofit> retrofitProvider;

  public SKPAdBenefitModule_ProvideBaseComponentFactory(Provider<Context> contextProvider,
      Provider<String> nameProvider, Provider<SKPAdBenefitConfig> configProvider,
      Provider<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
    this.configProvider = configProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SKPAdBenefitBaseComponent get() {
    // All four providers are read on each call, in the same order as the module method's
    // parameters, and the built component is not cached here.
    return provideBaseComponent(contextProvider.get(), nameProvider.get(), configProvider.get(), retrofitProvider.get());
  }

  public static SKPAdBenefitModule_ProvideBaseComponentFactory create(
      Provider<Context> contextProvider, Provider<String> nameProvider,
      Provider<SKPAdBenefitConfig> configProvider, Provider<Retrofit> retrofitProvider) {
    return new SKPAdBenefitModule_ProvideBaseComponentFactory(contextProvider, nameProvider, configProvider, retrofitProvider);
  }

  public static SKPAdBenefitBaseComponent provideBaseComponent(Context context, String name,
      SKPAdBenefitConfig config, Retrofit retrofit) {
    // A null component from the module raises an exception here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(SKPAdBenefitModule.INSTANCE.provideBaseComponent(context, name, config, retrofit));
  }
}
