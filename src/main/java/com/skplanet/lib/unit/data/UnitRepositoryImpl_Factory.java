/*
 * Assembles a UnitRepositoryImpl from five providers: a UnitServiceApi, a UnitDataSource, a
 * Scheduler, a UnitMapper and an ErrorTypeMapper. get() resolves every provider on each call and
 * passes the results to newInstance, which forwards them to the constructor in the same order. The
 * fields are declared in a different order from the constructor parameters. Each field is assigned
 * by name, though, so nothing depends on declaration order.
 */
package com.skplanet.lib.unit.data;

import com.skplanet.lib.apiclient.feature.unit.UnitServiceApi;
import com.skplanet.lib.unit.data.mapper.ErrorTypeMapper;
import com.skplanet.lib.unit.data.mapper.UnitMapper;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UnitRepositoryImpl_Factory implements Factory<UnitRepositoryImpl> {
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ErrorTypeMapper> errorTypeMapperProvider;
    /**
     * This is typed as the UnitDataSource interface, while DaggerUnitComponent passes the concrete
     * UnitLocalDataSource.
     */
    private final Provider<UnitDataSource> unitLocalDataSourceProvider;
    private final Provider<UnitMapper> unitMapperProvider;
    private final Provider<UnitServiceApi> unitServiceApiProvider;

    public UnitRepositoryImpl_Factory(Provider<UnitServiceApi> unitServiceApiProvider, Provider<UnitDataSource> unitLocalDataSourceProvider, Provider<Scheduler> schedulerProvider, Provider<UnitMapper> unitMapperProvider, Provider<ErrorTypeMapper> errorTypeMapperProvider) {
        this.unitServiceApiProvider = unitServiceApiProvider;
        this.unitLocalDataSourceProvider = unitLocalDataSourceProvider;
        this.schedulerProvider = schedulerProvider;
        this.unitMapperProvider = unitMapperProvider;
        this.errorTypeMapperProvider = errorTypeMapperProvider;
    }

    @Override
    public UnitRepositoryImpl get() {
        return newInstance(this.unitServiceApiProvider.get(), this.unitLocalDataSourceProvider.get(), this.schedulerProvider.get(), this.unitMapperProvider.get(), this.errorTypeMapperProvider.get());
    }

    public static UnitRepositoryImpl_Factory create(Provider<UnitServiceApi> unitServiceApiProvider, Provider<UnitDataSource> unitLocalDataSourceProvider, Provider<Scheduler> schedulerProvider, Provider<UnitMapper> unitMapperProvider, Provider<ErrorTypeMapper> errorTypeMapperProvider) {
        return new UnitRepositoryImpl_Factory(unitServiceApiProvider, unitLocalDataSourceProvider, schedulerProvider, unitMapperProvider, errorTypeMapperProvider);
    }

    /**
     * Arguments are positional: api, data source, scheduler, unit mapper, error mapper. Because
     * all five types differ, the compiler rejects any reordering.
     */
    public static UnitRepositoryImpl newInstance(UnitServiceApi unitServiceApi, UnitDataSource unitDataSource, Scheduler scheduler, UnitMapper unitMapper, ErrorTypeMapper errorTypeMapper) {
        return new UnitRepositoryImpl(unitServiceApi, unitDataSource, scheduler, unitMapper, errorTypeMapper);
    }
}
