/*
 * Assembles the session object graph by hand. builder() collects a SharedPreferences, an
 * ApiClientComponent and an optional SessionModule, and build() passes them to
 * SessionComponentImpl. sessionUseCase() creates a repository from two data sources: a cache
 * source, made of a preferences-backed cache and an IO scheduler, and a remote source, made of the
 * client component's session API plus the module's scheduler, mappers and params builder. The
 * repository is then paired with the main scheduler. Nothing is memoized, so each call yields new
 * objects that share only the three builder inputs.
 */
package com.skplanet.lib.session;

import android.content.SharedPreferences;

import com.skplanet.lib.apiclient.ApiClientComponent;
import com.skplanet.lib.apiclient.feature.session.SessionServiceApi;
import com.skplanet.lib.session.data.cache.SessionSharedPreferenceCache;
import com.skplanet.lib.session.data.cache.SessionSharedPreferenceCache_Factory;
import com.skplanet.lib.session.data.cache.SessionSharedPreferenceCache_MembersInjector;
import com.skplanet.lib.session.data.repository.SessionRepositoryImpl;
import com.skplanet.lib.session.data.source.SessionCacheDataSource;
import com.skplanet.lib.session.data.source.SessionRemoteDataSource;
import com.skplanet.lib.session.domain.SessionUseCase;
import com.skplanet.lib.session.domain.VDIDUseCase;

import dagger.internal.Preconditions;

public final class DaggerSessionComponent {
    /**
     * Private, so the class only serves as a holder for builder() and is never instantiated.
     */
    private DaggerSessionComponent() {
    }

    public static SessionComponent.Builder builder() {
        // Each call returns a new builder with nothing set, so callers must supply the required
        // inputs before build().
        return new SessionComponentBuilder();
    }

    public static final class SessionComponentBuilder implements SessionComponent.Builder {
        public SessionModule sessionModule;

        public SharedPreferences sharedPreferences;

        public ApiClientComponent apiClientComponent;

        public SessionComponentBuilder() {
        }

        @Override
        public SessionComponentBuilder sessionModule(SessionModule aSessionModule) {
            // Each setter rejects null at once through Dagger's null check, so a null argument
            // fails here rather than later in build().
            this.sessionModule = Preconditions.checkNotNull(aSessionModule);
            return this;
        }

        @Override
        public SessionComponentBuilder sharedPreference(SharedPreferences aSharedPreferences) {
            this.sharedPreferences = Preconditions.checkNotNull(aSharedPreferences);
            return this;
        }

        @Override
        public SessionComponentBuilder apiClientComponent(ApiClientComponent aApiClientComponent) {
            this.apiClientComponent = Preconditions.checkNotNull(aApiClientComponent);
            return this;
        }

        @Override
        public SessionComponent build() {
            // Preferences and the API client component are required, and build() fails if either
            // setter was never called.
            Preconditions.checkBuilderRequirement(sharedPreferences, SharedPreferences.class);
            Preconditions.checkBuilderRequirement(apiClientComponent, ApiClientComponent.class);
            // The module is optional; without one, a default SessionModule supplies the
            // schedulers, mappers and params builder.
            if (sessionModule == null) {
                this.sessionModule = new SessionModule();
            }
            return new SessionComponentImpl(sessionModule, apiClientComponent, sharedPreferences);
        }
    }

    public static final class SessionComponentImpl implements SessionComponent {
        public final SharedPreferences provideSharedPreferenceProvider;

        public final SessionComponentImpl sessionComponentImpl = this;

        public SessionComponentImpl(SessionModule sessionModuleParam,  ApiClientComponent apiClientComponentParam, SharedPreferences provideSharedPreferenceProviderParam) {
            this.provideSharedPreferenceProvider = provideSharedPreferenceProviderParam;
            this.sessionModule = sessionModuleParam;
            this.apiClientComponent = apiClientComponentParam;
        }

        /**
         * Finishes a cache that was constructed with preferences only by setting its
         * field-injected VDIDUseCase, so a cache is fully wired only after this step.
         */
        public final SessionSharedPreferenceCache injectSessionSharedPreferenceCache(SessionSharedPreferenceCache instance
) {
            SessionSharedPreferenceCache_MembersInjector.injectVdidUseCase(instance, VDIDUseCase());
            return instance;
        }

        public final SessionRepositoryImpl sessionRepositoryImpl() {
            // Argument order matters: the cache source comes first and the remote source second.
            return new SessionRepositoryImpl(cacheDataSource(), remoteDataSource());
        }

        public final SessionCacheDataSource cacheDataSource() {
            return new SessionCacheDataSource(sessionSharedPreferenceCache(), SessionModule_ProvideIoSchedulerFactory.provideIoScheduler(sessionModule));
        }

        public final SessionRemoteDataSource remoteDataSource() {
            // The session API comes from the client component and must not be null; the scheduler,
            // both mappers and the params builder come from the module through factories that
            // reject null results.
            return new SessionRemoteDataSource((SessionServiceApi) Preconditions.checkNotNullFromComponent(apiClientComponent.sessionServiceApi()), SessionModule_ProvideIoSchedulerFactory.provideIoScheduler(sessionModule), SessionModule_ProvideSessionMapperFactory.provideSessionMapper(sessionModule), SessionModule_ProvideSessionRequestMapperFactory.provideSessionRequestMapper(sessionModule), SessionModule_ProvideParamsBuilderFactory.provideParamsBuilder(sessionModule));
        }

        public final SessionSharedPreferenceCache sessionSharedPreferenceCache() {
            // Builds the cache in two steps, constructor then field injection, so each call gives
            // a new cache holding a new VDIDUseCase.
            return injectSessionSharedPreferenceCache(SessionSharedPreferenceCache_Factory.newInstance(provideSharedPreferenceProvider));
        }

        public final SessionModule sessionModule;

        public final ApiClientComponent apiClientComponent;

        @Override
        public VDIDUseCase VDIDUseCase() {
            // Each call returns a new VDIDUseCase over the same SharedPreferences that was handed
            // to the builder.
            return new VDIDUseCase(provideSharedPreferenceProvider);
        }

        @Override
        public SessionUseCase sessionUseCase() {
            // Each call builds a whole new chain, including the repository, both data sources and
            // the cache, and pairs it with the module's main scheduler.
            return new SessionUseCase(sessionRepositoryImpl(), SessionModule_ProvideMainSchedulerFactory.provideMainScheduler(sessionModule));
        }

    }
}
