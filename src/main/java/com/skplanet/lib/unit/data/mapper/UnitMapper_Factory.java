/*
 * Builds a UnitMapper from three mappers: one for benefit settings, one for lock-screen settings
 * and one for unit types, each taken from its own provider. get() resolves all three on every call
 * and hands them to newInstance. Callers that already hold the three mappers can call newInstance
 * directly. DaggerUnitComponent does not use this factory and constructs the mapper inline.
 */
package com.skplanet.lib.unit.data.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitMapper_Factory implements Factory<UnitMapper> {
    private final Provider<BenefitSettingsMapper> benefitSettingsMapperProvider;
    private final Provider<LockScreenSettingsMapper> lockScreenSettingsMapperProvider;
    private final Provider<UnitTypeMapper> unitTypeMapperProvider;

    public UnitMapper_Factory(Provider<BenefitSettingsMapper> benefitSettingsMapperProvider, Provider<LockScreenSettingsMapper> lockScreenSettingsMapperProvider, Provider<UnitTypeMapper> unitTypeMapperProvider) {
        this.benefitSettingsMapperProvider = benefitSettingsMapperProvider;
        this.lockScreenSettingsMapperProvider = lockScreenSettingsMapperProvider;
        this.unitTypeMapperProvider = unitTypeMapperProvider;
    }

    @Override
    public UnitMapper get() {
        return newInstance(this.benefitSettingsMapperProvider.get(), this.lockScreenSettingsMapperProvider.get(), this.unitTypeMapperProvider.get());
    }

    public static UnitMapper_Factory create(Provider<BenefitSettingsMapper> benefitSettingsMapperProvider, Provider<LockScreenSettingsMapper> lockScreenSettingsMapperProvider, Provider<UnitTypeMapper> unitTypeMapperProvider) {
        return new UnitMapper_Factory(benefitSettingsMapperProvider, lockScreenSettingsMapperProvider, unitTypeMapperProvider);
    }

    /**
     * The parameter order must stay benefit, lock-screen, unit type to match UnitMapper's
     * constructor.
     */
    public static UnitMapper newInstance(BenefitSettingsMapper benefitSettingsMapper, LockScreenSettingsMapper lockScreenSettingsMapper, UnitTypeMapper unitTypeMapper) {
        return new UnitMapper(benefitSettingsMapper, lockScreenSettingsMapper, unitTypeMapper);
    }
}
