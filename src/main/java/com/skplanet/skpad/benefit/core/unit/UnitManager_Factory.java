/*
 * Builds UnitManager for Dagger from three providers: the mapper, the fetch use case and the get
 * use case. create() wraps the providers in a factory. Each get() call then pulls one value from
 * every provider and passes them, in that order, to newInstance(), which calls the UnitManager
 * constructor.
 */
package com.skplanet.skpad.benefit.core.unit;

import com.skplanet.lib.unit.domain.FetchBenefitUnitUseCase;
import com.skplanet.lib.unit.domain.GetBenefitUnitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UnitManager_Factory implements Factory<UnitManager> {
  public final Provider<BenefitSettingsMapper> mapperProvider;

  public final Provider<FetchBenefitUnitUseCase> fetchBenefitUnitUseCaseProvider;

  public final Provider<GetBenefitUnitUseCase> getBenefitUnitUseCaseProvider;

  public UnitManager_Factory(Provider<BenefitSettingsMapper> mapperProvider,
      Provider<FetchBenefitUnitUseCase> fetchBenefitUnitUseCaseProvider,
      Provider<GetBenefitUnitUseCase> getBenefitUnitUseCaseProvider) {
    this.mapperProvider = mapperProvider;
    this.fetchBenefitUnitUseCaseProvider = fetchBenefitUnitUseCaseProvider;
    this.getBenefitUnitUseCaseProvider = getBenefitUnitUseCaseProvider;
  }

  @Override
  public UnitManager get() {
    // The providers are asked again on every call, so whether two UnitManager instances share
    // dependencies depends on how those providers are bound, not on this factory.
    return newInstance(mapperProvider.get(), fetchBenefitUnitUseCaseProvider.get(), getBenefitUnitUseCaseProvider.get());
  }

  public static UnitManager_Factory create(
      Provider<BenefitSettingsMapper> mapperProvider,
      Provider<FetchBenefitUnitUseCase> fetchBenefitUnitUseCaseProvider,
      Provider<GetBenefitUnitUseCase> getBenefitUnitUseCaseProvider) {
    return new UnitManager_Factory(mapperProvider, fetchBenefitUnitUseCaseProvider, getBenefitUnitUseCaseProvider);
  }

  // Lets callers that already hold the three dependencies build a UnitManager without going
  // through providers.
  public static UnitManager newInstance(BenefitSettingsMapper mapper,
      FetchBenefitUnitUseCase fetchBenefitUnitUseCase,
      GetBenefitUnitUseCase getBenefitUnitUseCase) {
    return new UnitManager(mapper, fetchBenefitUnitUseCase, getBenefitUnitUseCase);
  }
}
