/*
 * Implements UnitComponent. A builder collects a required ApiClientComponent and an optional
 * UnitModule, and the component then assembles the unit use cases by hand. Every use-case accessor
 * builds a new UnitRepositoryImpl, which gets its own UnitLocalDataSource, MemoryCache and
 * UnitMapper. As a result, use cases from one component share no repository, cache or mapper. The
 * service API comes from the ApiClientComponent, and both schedulers come from the UnitModule.
 */
package com.skplanet.lib.unit;

import com.skplanet.lib.apiclient.ApiClientComponent;
import com.skplanet.lib.apiclient.feature.unit.UnitServiceApi;
import com.skplanet.lib.unit.data.UnitLocalDataSource;
import com.skplanet.lib.unit.data.UnitRepositoryImpl;
import com.skplanet.lib.unit.data.cache.MemoryCache;
import com.skplanet.lib.unit.data.mapper.BenefitSettingsMapper;
import com.skplanet.lib.unit.data.mapper.ErrorTypeMapper;
import com.skplanet.lib.unit.data.mapper.LockScreenSettingsMapper;
import com.skplanet.lib.unit.data.mapper.UnitMapper;
import com.skplanet.lib.unit.data.mapper.UnitTypeMapper;
import com.skplanet.lib.unit.domain.FetchBenefitUnitUseCase;
import com.skplanet.lib.unit.domain.FetchLockScreenUnitUseCase;
import com.skplanet.lib.unit.domain.GetBenefitUnitUseCase;
import com.skplanet.lib.unit.domain.GetLockScreenUnitUseCase;

import dagger.internal.Preconditions;

public final class DaggerUnitComponent {

    public static final class BuilderImpl implements UnitComponent.Builder {
        public ApiClientComponent apiClientComponent;
        public UnitModule unitModule;

        public BuilderImpl() {
        }

        @Override
        public BuilderImpl apiClientComponent(ApiClientComponent component) {
            // A null argument is rejected here with an exception instead of being left for build()
            // to catch.
            this.apiClientComponent = (ApiClientComponent)Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public BuilderImpl unitModule(UnitModule module) {
            this.unitModule = (UnitModule)Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public UnitComponent build() {
            // build() throws if apiClientComponent was never set, because every repository needs
            // its unitServiceApi. The module, by contrast, falls back to a default instance.
            Preconditions.checkBuilderRequirement(this.apiClientComponent, ApiClientComponent.class);
            if (this.unitModule == null) {
                this.unitModule = new UnitModule();
            }
            return new UnitComponentImpl(this.unitModule, apiClientComponent);
        }
    }

    public static UnitComponent.Builder builder() {
        return new BuilderImpl();
    }

    public static final class UnitComponentImpl implements UnitComponent {
        public final UnitComponentImpl unitComponent;
        public final ApiClientComponent apiClientComponent;
        public final UnitModule unitModule;

        public UnitComponentImpl(UnitModule unitModule, ApiClientComponent apiClientComponent) {
            this.unitComponent = this;
            this.apiClientComponent = apiClientComponent;
            this.unitModule = unitModule;
        }

        public final UnitLocalDataSource unitLocalDataSource() {
            // Each call wraps a newly created MemoryCache, so no two data sources from this
            // component hold the same cache instance.
            return new UnitLocalDataSource(new MemoryCache());
        }

        public final UnitMapper unitMapper() {
            return new UnitMapper(new BenefitSettingsMapper(), new LockScreenSettingsMapper(), new UnitTypeMapper());
        }

        public final UnitRepositoryImpl unitRepositoryImpl() {
            // checkNotNullFromComponent throws if the ApiClientComponent returns null for
            // unitServiceApi. The repository receives the IO scheduler, while the fetch use cases
            // receive the main scheduler.
            return new UnitRepositoryImpl((UnitServiceApi) Preconditions.checkNotNullFromComponent(this.apiClientComponent.unitServiceApi()), unitLocalDataSource(), UnitModule_ProvideIoSchedulerFactory.provideIoScheduler(this.unitModule), unitMapper(), new ErrorTypeMapper());
        }

        @Override
        public FetchBenefitUnitUseCase fetchBenefitUseCase() {
            // Pairs a new repository with the module's main scheduler. Calling this twice yields
            // two independent repositories.
            return new FetchBenefitUnitUseCase(unitRepositoryImpl(), UnitModule_ProvideMainSchedulerFactory.provideMainScheduler(this.unitModule));
        }

        @Override
        public FetchLockScreenUnitUseCase fetchLockScreenUnitUseCase() {
            return new FetchLockScreenUnitUseCase(unitRepositoryImpl(), UnitModule_ProvideMainSchedulerFactory.provideMainScheduler(this.unitModule));
        }

        @Override
        public GetBenefitUnitUseCase getBenefitUseCase() {
            // Unlike the fetch use cases, the get variants take only a repository and no
            // scheduler.
            return new GetBenefitUnitUseCase(unitRepositoryImpl());
        }

        @Override
        public GetLockScreenUnitUseCase getLockScreenUnitUseCase() {
            return new GetLockScreenUnitUseCase(unitRepositoryImpl());
        }
    }

    private DaggerUnitComponent() {
    }
}
