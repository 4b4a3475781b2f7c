/*
 * Wires the SDK's object graph from four caller-supplied values: an Android Context, an app id, a
 * SKPAdBenefitBaseConfig and a Retrofit instance. The nested Factory checks those values and
 * builds a component whose constructor stores them and then runs initialize. initialize chains
 * javax.inject Providers from shared preferences through session, auth, campaign-event and
 * video-event objects into one SKPAdBenefitCore. Unit, ad, article, privacy and base-reward
 * objects are instead built fresh on every call by plain methods that read the stored fields and,
 * where needed, that core. Within one component, the user context, the core and the privacy event
 * manager are each created once and reused.
 */
package com.skplanet.skpad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.skplanet.lib.apiclient.ApiClientModule;
import com.skplanet.lib.apiclient.ApiClientModule_ProvideSessionServiceApiFactory;
import com.skplanet.lib.apiclient.ApiClientModule_ProvideUnitServiceApiFactory;
import com.skplanet.lib.apiclient.feature.unit.UnitServiceApi;
import com.skplanet.lib.session.SessionModule;
import com.skplanet.lib.session.SessionModule_ProvideIoSchedulerFactory;
import com.skplanet.lib.session.SessionModule_ProvideMainSchedulerFactory;
import com.skplanet.lib.session.SessionModule_ProvideParamsBuilderFactory;
import com.skplanet.lib.session.SessionModule_ProvideSessionMapperFactory;
import com.skplanet.lib.session.SessionModule_ProvideSessionRequestMapperFactory;
import com.skplanet.lib.session.data.cache.SessionSharedPreferenceCache_Factory;
import com.skplanet.lib.session.data.repository.SessionRepositoryImpl_Factory;
import com.skplanet.lib.session.data.source.SessionCacheDataSource_Factory;
import com.skplanet.lib.session.data.source.SessionRemoteDataSource_Factory;
import com.skplanet.lib.session.domain.SessionUseCase_Factory;
import com.skplanet.lib.session.domain.VDIDUseCase_Factory;
import com.skplanet.lib.unit.UnitModule;
import com.skplanet.lib.unit.UnitModule_ProvideIoSchedulerFactory;
import com.skplanet.lib.unit.UnitModule_ProvideMainSchedulerFactory;
import com.skplanet.lib.unit.data.UnitLocalDataSource;
import com.skplanet.lib.unit.data.UnitRepositoryImpl;
import com.skplanet.lib.unit.data.cache.MemoryCache;
import com.skplanet.lib.unit.data.mapper.ErrorTypeMapper;
import com.skplanet.lib.unit.data.mapper.LockScreenSettingsMapper;
import com.skplanet.lib.unit.data.mapper.UnitMapper;
import com.skplanet.lib.unit.data.mapper.UnitTypeMapper;
import com.skplanet.lib.unit.domain.FetchBenefitUnitUseCase;
import com.skplanet.lib.unit.domain.GetBenefitUnitUseCase;
import com.skplanet.skpad.benefit.BaseRewardManager;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.SKPAdBenefitBase_MembersInjector;
import com.skplanet.skpad.benefit.config.SKPAdBenefitBaseConfig;
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore_Factory;
import com.skplanet.skpad.benefit.core.VersionContext_Factory;
import com.skplanet.skpad.benefit.core.ad.AdsLoader;
import com.skplanet.skpad.benefit.core.ad.AdsLoader_MembersInjector;
import com.skplanet.skpad.benefit.core.ad.CampaignEventDispatcher;
import com.skplanet.skpad.benefit.core.ad.CampaignEventDispatcher_Factory;
import com.skplanet.skpad.benefit.core.ad.PostRewardParamBuilder_Factory;
import com.skplanet.skpad.benefit.core.ad.data.repository.AdRepositoryImpl;
import com.skplanet.skpad.benefit.core.ad.data.repository.CpsCategoryRepositoryImpl;
import com.skplanet.skpad.benefit.core.ad.data.repository.EventUrlRepositoryImpl_Factory;
import com.skplanet.skpad.benefit.core.ad.data.repository.RewardRepositoryImpl_Factory;
import com.skplanet.skpad.benefit.core.ad.data.source.remote.AdRemoteDataSourceRetrofit;
import com.skplanet.skpad.benefit.core.ad.data.source.remote.BaseRewardDataSourceRetrofit;
import com.skplanet.skpad.benefit.core.ad.data.source.remote.CpsCategoryRemoteDataSourceRetrofit;
import com.skplanet.skpad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit_Factory;
import com.skplanet.skpad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit_Factory;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchAdUseCase;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestBlockAdUseCase_Factory;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase_Factory;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase_Factory;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase_Factory;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestRewardUseCase_Factory;
import com.skplanet.skpad.benefit.core.ad.reward.RewardErrorFactory_Factory;
import com.skplanet.skpad.benefit.core.article.ArticlesLoader;
import com.skplanet.skpad.benefit.core.article.ArticlesLoader_MembersInjector;
import com.skplanet.skpad.benefit.core.article.data.repository.ArticleRepositoryImpl;
import com.skplanet.skpad.benefit.core.article.data.source.ArticleRemoteDataSourceRetrofit;
import com.skplanet.skpad.benefit.core.article.domain.usecase.FetchArticleUseCase;
import com.skplanet.skpad.benefit.core.auth.AuthManager_Factory;
import com.skplanet.skpad.benefit.core.auth.SKPAdSessionRepository;
import com.skplanet.skpad.benefit.core.network.BaseRewardServiceApi;
import com.skplanet.skpad.benefit.core.reward.data.repository.BaseRewardRepositoryImpl;
import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase;
import com.skplanet.skpad.benefit.core.unit.BenefitSettingsMapper;
import com.skplanet.skpad.benefit.core.unit.UnitManager;
import com.skplanet.skpad.benefit.core.usercontext.di.UserContextModule_Factory;
import com.skplanet.skpad.benefit.core.video.VideoEventDispatcher_Factory;
import com.skplanet.skpad.benefit.core.video.data.repository.VideoPlayTimeRepositoryImpl_Factory;
import com.skplanet.skpad.benefit.core.video.data.repository.VideoPostbackRepositoryImpl_Factory;
import com.skplanet.skpad.benefit.core.video.data.repository.VideoRepositoryImpl_Factory;
import com.skplanet.skpad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit_Factory;
import com.skplanet.skpad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit_Factory;
import com.skplanet.skpad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit_Factory;
import com.skplanet.skpad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase_Factory;
import com.skplanet.skpad.benefit.core.video.domain.usecase.FetchVideoUseCase_Factory;
import com.skplanet.skpad.benefit.core.video.domain.usecase.SendPBUrlUseCase_Factory;
import com.skplanet.skpad.benefit.core.video.domain.usecase.SendPostbackUseCase_Factory;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyEventManager;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyEventManager_Factory;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyUseCase;
import com.skplanet.skpad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl;
import com.skplanet.skpad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds no state of its own; factory() returns a new Factory on each call, and each create call
 * yields an independent component with its own single core, user context and privacy event
 * manager.
 */
public final class DaggerSKPAdBenefitBaseComponent {
    public static SKPAdBenefitBaseComponent.Factory factory() {
        return new Factory();
    }

    /**
     * The only way to build a component; all four arguments are required.
     */
    public static final class Factory implements SKPAdBenefitBaseComponent.Factory {
        public Factory() {}

        @Override
        public SKPAdBenefitBaseComponent create(
                Context context,
                String appId,
                SKPAdBenefitBaseConfig config,
                Retrofit retrofit) {
            // A null argument stops creation here with a NullPointerException from Dagger's
            // Preconditions, before any module or provider has been made.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(appId);
            Preconditions.checkNotNull(config);
            Preconditions.checkNotNull(retrofit);
            // New module objects are made for every component. SessionModule goes only to
            // initialize and is not kept in a field, while ApiClientModule and UnitModule are
            // stored because the plain accessor methods call their static provide methods later.
            return new SKPAdBenefitBaseComponentImpl(
                    new ApiClientModule(),
                    new SessionModule(),
                    new UnitModule(),
                    context,
                    appId,
                    config,
                    retrofit);
        }
    }

    public static final class SKPAdBenefitBaseComponentImpl implements SKPAdBenefitBaseComponent {
        /**
         * Set in initialize to wrap the constructor's Context, so factories can take it through
         * the Provider interface like any other dependency.
         */
        public Provider<Context> contextProvider;

        public Provider<String> appIdProvider;

        /**
         * Single core per component. injectBase, baseRewardManager and skpAdSessionRepository call
         * get() on it, and the first such call builds the whole session, auth, campaign and video
         * chain.
         */
        public Provider<SKPAdBenefitCore> skpAdBenefitCore;

        /**
         * Single instance with no dependencies; every PrivacyPolicyUseCase from this component
         * receives the same manager.
         */
        public Provider<PrivacyPolicyEventManager> privacyPolicyEventManager;
        /**
         * The config is not used while building the graph; injectBase only hands it to
         * SKPAdBenefitBase.
         */
        public final SKPAdBenefitBaseConfig config;
        public final Context context;
        public final String appId;
        public final Retrofit retrofit;
        public final ApiClientModule apiClientModule;
        public final UnitModule unitModule;

        public final SKPAdBenefitBaseComponentImpl component = this;
        /**
         * Raw Provider fields, each assigned once in initialize. An unscoped one calls its factory
         * again on every get(), so two consumers that hold the same Provider can still receive
         * different objects.
         */
        public Provider dataStore;
        /**
         * Wrapped in DoubleCheck, so the clear, get and set-point-info use cases all start from
         * one user-context object.
         */
        public Provider userContext;
        public Provider clearUserContextUseCase;
        /**
         * Feeds both VDIDUseCase and the session cache, so both use the preferences chosen by the
         * same context and appId.
         */
        public Provider<SharedPreferences> sharedPreferencesProvider;
        public Provider vdidUseCase;
        public Provider sessionSharedPreferenceCache;
        public Provider ioScheduler;
        public Provider sessionCacheDataSource;
        public Provider<Retrofit> retrofitProvider;
        public Provider sessionServiceApi;
        public Provider sessionMapper;
        public Provider sessionRequestMapper;
        public Provider paramsBuilder;
        public Provider sessionRemoteDataSource;
        public Provider sessionRepository;
        public Provider mainScheduler;
        public Provider sessionUseCase;
        public Provider authManager;
        public Provider versionContext;
        public Provider getUserContextUseCase2;
        public Provider setPointInfoUseCase;
        public Provider headerBuilder;
        public Provider campaignEventHttpClient;
        public Provider eventUrlDataSource;
        public Provider eventUrlRepository;
        public Provider requestEventUrlUseCase;
        public Provider rewardDataSource;
        public Provider rewardRepository;
        public Provider requestRewardUseCase;
        public Provider requestRewardEventUseCase;
        public Provider requestConversionCheckUseCase;
        public Provider requestBlockAdUseCase;
        public Provider<CampaignEventDispatcher> campaignEventDispatcher;
        public Provider videoEventHttpClient;
        public Provider videoDataSource;
        public Provider videoRepository;
        public Provider fetchVideoUseCase;
        public Provider videoPlayTimeDataSource;
        public Provider videoPlayTimeRepository;
        public Provider fetchVideoPlayTimeUseCase;
        public Provider videoPostbackDataSource;
        public Provider videoPostbackRepository;
        public Provider sendPostbackUseCase;
        public Provider sendPBUrlUseCase;
        public Provider videoEventDispatcher;

        /**
         * Fields are assigned before initialize runs. initialize reads only its parameters, but
         * the plain accessor methods below depend on config, context, appId, retrofit and the two
         * stored modules.
         */
        public SKPAdBenefitBaseComponentImpl(
                ApiClientModule apiClientModuleParam,
                SessionModule sessionModuleParam,
                UnitModule unitModuleParam,
                Context contextParam,
                String appIdParam,
                SKPAdBenefitBaseConfig configParam,
                Retrofit retrofitParam) {
            this.config = configParam;
            this.context = contextParam;
            this.appId = appIdParam;
            this.retrofit = retrofitParam;
            this.apiClientModule = apiClientModuleParam;
            this.unitModule = unitModuleParam;
            initialize(
                    apiClientModuleParam,
                    sessionModuleParam,
                    unitModuleParam,
                    contextParam,
                    appIdParam,
                    configParam,
                    retrofitParam);
        }

        /**
         * New mapper objects on every call; nothing here is cached.
         */
        public final UnitMapper unitMapper() {
            return new UnitMapper(
                    new com.skplanet.lib.unit.data.mapper.BenefitSettingsMapper(),
                    new LockScreenSettingsMapper(),
                    new UnitTypeMapper());
        }

        /**
         * Each call makes a new MemoryCache, so every UnitRepositoryImpl from unitRepository() has
         * its own unshared cache.
         */
        public final UnitLocalDataSource unitLocalDataSource() {
            return new UnitLocalDataSource(new MemoryCache());
        }

        /**
         * The UnitServiceApi comes from the stored ApiClientModule and the Retrofit given to the
         * Factory.
         */
        public final UnitServiceApi unitServiceApi() {
            return ApiClientModule_ProvideUnitServiceApiFactory.provideUnitServiceApi(
                    apiClientModule, retrofit);
        }

        /**
         * Built anew on each call from a new service API, a new local data source with its own
         * cache, the UnitModule io scheduler and new mappers. A caller that needs two use cases
         * over one cache must reuse a single result, as unitManager does.
         */
        public final UnitRepositoryImpl unitRepository() {
            return new UnitRepositoryImpl(
                    unitServiceApi(),
                    unitLocalDataSource(),
                    UnitModule_ProvideIoSchedulerFactory.provideIoScheduler(unitModule),
                    unitMapper(),
                    new ErrorTypeMapper());
        }

        /**
         * Reads through sharedPreferences(), the same module method, keyed by context and appId,
         * that backs sharedPreferencesProvider.
         */
        public final PrivacyPolicyLocalDataSource privacyPolicyLocalDataSource() {
            return new PrivacyPolicyLocalDataSource(sharedPreferences());
        }

        public final PrivacyPolicyRepositoryImpl privacyPolicyRepository() {
            return new PrivacyPolicyRepositoryImpl(privacyPolicyLocalDataSource());
        }

        /**
         * The data source receives the Retrofit instance itself, not a service interface made from
         * it.
         */
        public final CpsCategoryRemoteDataSourceRetrofit cpsCategoryRemoteDataSource() {
            return new CpsCategoryRemoteDataSourceRetrofit(retrofit);
        }

        public final CpsCategoryRepositoryImpl cpsCategoryRepository() {
            return new CpsCategoryRepositoryImpl(cpsCategoryRemoteDataSource());
        }

        /**
         * Calls the module's static provide method directly instead of going through
         * sharedPreferencesProvider, which passes the same two values.
         */
        public final SharedPreferences sharedPreferences() {
            return SKPAdBenefitBaseModule_ProvideSharedPreferencesFactory
                    .provideSharedPreferences(context, appId);
        }

        /**
         * Retrofit is turned into a BaseRewardServiceApi by the module method on every call.
         */
        public final BaseRewardServiceApi baseRewardServiceApi() {
            return SKPAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory
                    .provideBaseRewardHttpClient(retrofit);
        }

        public final BaseRewardDataSourceRetrofit baseRewardDataSource() {
            return new BaseRewardDataSourceRetrofit(baseRewardServiceApi());
        }

        /**
         * Service API, data source and repository are all rebuilt on each call; none is shared
         * between use cases.
         */
        public final BaseRewardRepositoryImpl baseRewardRepository() {
            return new BaseRewardRepositoryImpl(baseRewardDataSource());
        }

        /**
         * Hands the use case the stored appId along with a new repository chain. Both
         * baseRewardUseCase and baseRewardManager build on this method.
         */
        @Override
        public BaseRewardUseCase fetchBaseRewardUseCase() {
            return new BaseRewardUseCase(appId, baseRewardRepository());
        }

        /**
         * The article data source is the only one here that takes context, appId and Retrofit
         * together; the ad data source below takes the same three.
         */
        public final ArticleRemoteDataSourceRetrofit articleRemoteDataSource() {
            return new ArticleRemoteDataSourceRetrofit(context, appId, retrofit);
        }

        public final ArticleRepositoryImpl articleRepository() {
            return new ArticleRepositoryImpl(articleRemoteDataSource());
        }

        /**
         * New use case over a new repository on every call; injectArticlesLoader is its caller.
         */
        public final FetchArticleUseCase fetchArticleUseCase() {
            return new FetchArticleUseCase(articleRepository());
        }

        /**
         * If this and fetchBenefitUnitUseCase() are called one after the other, the two use cases
         * sit on two separate repositories, each with its own MemoryCache.
         */
        public final GetBenefitUnitUseCase getBenefitUnitUseCase() {
            return new GetBenefitUnitUseCase(unitRepository());
        }

        /**
         * The main scheduler comes from the stored UnitModule, while the repository's io scheduler
         * comes from the same module inside unitRepository().
         */
        public final FetchBenefitUnitUseCase fetchBenefitUnitUseCase() {
            return new FetchBenefitUnitUseCase(
                    unitRepository(),
                    UnitModule_ProvideMainSchedulerFactory.provideMainScheduler(unitModule));
        }

        @Override
        public UnitManager unitManager() {
            // One repository is built and passed to both use cases, so a fetch and a later get go
            // through the same UnitLocalDataSource and its MemoryCache. Each unitManager() call
            // still makes a new repository, so two managers share no cache.
            UnitRepositoryImpl sharedUnitRepository = unitRepository();
            return new UnitManager(
                    new BenefitSettingsMapper(),
                    new FetchBenefitUnitUseCase(
                            sharedUnitRepository,
                            UnitModule_ProvideMainSchedulerFactory.provideMainScheduler(unitModule)),
                    new GetBenefitUnitUseCase(sharedUnitRepository));
        }

        /**
         * New data source on every call, carrying context, appId and Retrofit.
         */
        public final AdRemoteDataSourceRetrofit adRemoteDataSource() {
            return new AdRemoteDataSourceRetrofit(context, appId, retrofit);
        }

        public final AdRepositoryImpl adRepository() {
            return new AdRepositoryImpl(adRemoteDataSource());
        }

        /**
         * Built from the single core, so every session repository handed out rests on the same
         * SKPAdBenefitCore. The first call anywhere triggers construction of the core and its
         * whole provider chain.
         */
        public final SKPAdSessionRepository skpAdSessionRepository() {
            return SKPAdBenefitBaseModule_ProvideSKPAdSessionRepositoryFactory
                    .provideSKPAdSessionRepository(skpAdBenefitCore.get());
        }

        /**
         * Each call rebuilds the category data source and repository around the stored Retrofit.
         */
        @Override
        public FetchCpsCategoryUseCase fetchCpsCategoryUseCase() {
            return new FetchCpsCategoryUseCase(cpsCategoryRepository());
        }

        /**
         * Pairs a new ad repository with a session repository taken from the single core.
         */
        public final FetchAdUseCase fetchAdUseCase() {
            return new FetchAdUseCase(adRepository(), skpAdSessionRepository());
        }

        // Builds the provider graph; scoped bindings are wrapped in DoubleCheck.
        public final void initialize(
                final ApiClientModule apiClientModuleParam,
                final SessionModule sessionModuleParam,
                final UnitModule unitModuleParam,
                final Context contextParam,
                final String appIdParam,
                final SKPAdBenefitBaseConfig configParam,
                final Retrofit retrofitParam) {
            // Each assignment below passes the current value of earlier Provider fields into a
            // factory, so a field must be assigned before any later line reads it. Moving the
            // sessionRepository line above sessionCacheDataSource, for example, would hand its
            // factory null. InstanceFactory returns the same wrapped object on every get().
            this.contextProvider = InstanceFactory.create(contextParam);
            this.appIdProvider = InstanceFactory.create(appIdParam);
            // The data-store provider is later consumed by authManager, versionContext and the
            // core.
            this.dataStore =
                    SKPAdBenefitBaseModule_ProvideDataStoreFactory.create(
                            contextProvider, appIdProvider);
            // This is the only DoubleCheck before the core, so all three user-context use-case
            // providers below share one user context.
            this.userContext = DoubleCheck.provider(UserContextModule_Factory.create(contextProvider));
            this.clearUserContextUseCase =
                    SKPAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory.create(
                            userContext);
            this.sharedPreferencesProvider =
                    SKPAdBenefitBaseModule_ProvideSharedPreferencesFactory.create(
                            contextProvider, appIdProvider);
            // Consumed twice: by the session cache and directly by authManager.
            this.vdidUseCase = VDIDUseCase_Factory.create(sharedPreferencesProvider);
            this.sessionSharedPreferenceCache =
                    SessionSharedPreferenceCache_Factory.create(sharedPreferencesProvider, vdidUseCase);
            // One io scheduler provider serves both the cache data source and the remote data
            // source of the session chain.
            this.ioScheduler = SessionModule_ProvideIoSchedulerFactory.create(sessionModuleParam);
            this.sessionCacheDataSource =
                    SessionCacheDataSource_Factory.create(sessionSharedPreferenceCache, ioScheduler);
            // Wraps the Factory's Retrofit for the session API, authManager and both event HTTP
            // clients; the plain accessor methods use the retrofit field instead.
            this.retrofitProvider = InstanceFactory.create(retrofitParam);
            // The session service API is made from the ApiClientModule passed in, not the stored
            // field, though both hold the same module object.
            this.sessionServiceApi =
                    ApiClientModule_ProvideSessionServiceApiFactory.create(
                            apiClientModuleParam, retrofitProvider);
            this.sessionMapper =
                    SessionModule_ProvideSessionMapperFactory.create(sessionModuleParam);
            this.sessionRequestMapper =
                    SessionModule_ProvideSessionRequestMapperFactory.create(sessionModuleParam);
            this.paramsBuilder =
                    SessionModule_ProvideParamsBuilderFactory.create(sessionModuleParam);
            // Session API, io scheduler, both mappers and the params builder are combined into the
            // remote side of the session repository.
            this.sessionRemoteDataSource =
                    SessionRemoteDataSource_Factory.create(
                            sessionServiceApi,
                            ioScheduler,
                            sessionMapper,
                            sessionRequestMapper,
                            paramsBuilder);
            // Joins cache and remote data sources; the use case on the next lines pairs this
            // repository with the main scheduler.
            this.sessionRepository =
                    SessionRepositoryImpl_Factory.create(
                            sessionCacheDataSource, sessionRemoteDataSource);
            this.mainScheduler = SessionModule_ProvideMainSchedulerFactory.create(sessionModuleParam);
            this.sessionUseCase = SessionUseCase_Factory.create(sessionRepository, mainScheduler);
            // Gathers context, appId, data store, the clear-user-context use case, the session use
            // case, a LoadAdId use-case provider made by a fresh factory, Retrofit and the VDID
            // use case. authManager is unscoped, so each get() builds a new manager.
            this.authManager =
                    AuthManager_Factory.create(
                            contextProvider,
                            appIdProvider,
                            dataStore,
                            clearUserContextUseCase,
                            sessionUseCase,
                            SKPAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory.create(),
                            retrofitProvider,
                            vdidUseCase);
            // Version information is built over the same data-store provider that auth and the
            // core receive.
            this.versionContext = VersionContext_Factory.create(dataStore);
            // Both this and the set-point-info provider draw on the single user context, as
            // clearUserContextUseCase does.
            this.getUserContextUseCase2 =
                    SKPAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory.create(userContext);
            this.setPointInfoUseCase =
                    SKPAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory.create(userContext);
            // The header builder depends only on the appId.
            this.headerBuilder =
                    SKPAdBenefitBaseModule_ProvideHeaderBuilderFactory.create(appIdProvider);
            // One Provider for the campaign HTTP client feeds both the event-URL and the reward
            // data sources; because it is unscoped, the module method runs again for each data
            // source it builds.
            this.campaignEventHttpClient =
                    SKPAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory.create(
                            retrofitProvider);
            this.eventUrlDataSource =
                    EventUrlDataSourceRetrofit_Factory.create(campaignEventHttpClient);
            this.eventUrlRepository =
                    EventUrlRepositoryImpl_Factory.create(eventUrlDataSource);
            this.requestEventUrlUseCase =
                    RequestEventUrlUseCase_Factory.create(eventUrlRepository);
            // Adds a PostRewardParamBuilder from a new factory and the appId provider to the
            // campaign client.
            this.rewardDataSource =
                    RewardDataSourceRetrofit_Factory.create(
                            campaignEventHttpClient, PostRewardParamBuilder_Factory.create(), appIdProvider);
            this.rewardRepository =
                    RewardRepositoryImpl_Factory.create(rewardDataSource);
            // The reward repository provider backs three use cases: reward, reward event and
            // conversion check.
            this.requestRewardUseCase =
                    RequestRewardUseCase_Factory.create(rewardRepository);
            this.requestRewardEventUseCase =
                    RequestRewardEventUseCase_Factory.create(rewardRepository);
            this.requestConversionCheckUseCase =
                    RequestConversionCheckUseCase_Factory.create(rewardRepository);
            // Block-ad requests share the event-URL repository provider with
            // requestEventUrlUseCase.
            this.requestBlockAdUseCase =
                    RequestBlockAdUseCase_Factory.create(eventUrlRepository);
            // Five request use cases plus a RewardErrorFactory feed the dispatcher. It is not
            // wrapped in DoubleCheck, and the core factory receives this provider rather than a
            // built dispatcher.
            this.campaignEventDispatcher =
                    CampaignEventDispatcher_Factory.create(
                            requestEventUrlUseCase,
                            requestRewardUseCase,
                            requestRewardEventUseCase,
                            requestConversionCheckUseCase,
                            requestBlockAdUseCase,
                            RewardErrorFactory_Factory.create());
            // One video HTTP client provider feeds all three video data sources: video, play time
            // and postback.
            this.videoEventHttpClient =
                    SKPAdBenefitBaseModule_ProvideVideoEventHttpClientFactory.create(retrofitProvider);
            this.videoDataSource =
                    VideoDataSourceRetrofit_Factory.create(videoEventHttpClient);
            this.videoRepository =
                    VideoRepositoryImpl_Factory.create(videoDataSource);
            this.fetchVideoUseCase =
                    FetchVideoUseCase_Factory.create(videoRepository);
            this.videoPlayTimeDataSource =
                    VideoPlayTimeDataSourceRetrofit_Factory.create(videoEventHttpClient);
            this.videoPlayTimeRepository =
                    VideoPlayTimeRepositoryImpl_Factory.create(videoPlayTimeDataSource);
            this.fetchVideoPlayTimeUseCase =
                    FetchVideoPlayTimeUseCase_Factory.create(videoPlayTimeRepository);
            this.videoPostbackDataSource =
                    VideoPostbackDataSourceRetrofit_Factory.create(videoEventHttpClient);
            this.videoPostbackRepository =
                    VideoPostbackRepositoryImpl_Factory.create(videoPostbackDataSource);
            // sendPostbackUseCase and sendPBUrlUseCase sit on the same postback repository
            // provider.
            this.sendPostbackUseCase =
                    SendPostbackUseCase_Factory.create(videoPostbackRepository);
            this.sendPBUrlUseCase =
                    SendPBUrlUseCase_Factory.create(videoPostbackRepository);
            // Reuses requestEventUrlUseCase from the campaign chain and makes its own
            // RewardErrorFactory factory, separate from the one given to campaignEventDispatcher.
            this.videoEventDispatcher =
                    VideoEventDispatcher_Factory.create(
                            fetchVideoUseCase,
                            fetchVideoPlayTimeUseCase,
                            sendPostbackUseCase,
                            requestEventUrlUseCase,
                            RewardErrorFactory_Factory.create(),
                            sendPBUrlUseCase);
            // DoubleCheck makes the core both lazy and single: nothing in the chain above is built
            // until the first get(), and every later call returns the same core.
            this.skpAdBenefitCore =
                    DoubleCheck.provider(
                            SKPAdBenefitCore_Factory.create(
                                    contextProvider,
                                    appIdProvider,
                                    dataStore,
                                    authManager,
                                    versionContext,
                                    getUserContextUseCase2,
                                    setPointInfoUseCase,
                                    headerBuilder,
                                    campaignEventDispatcher,
                                    videoEventDispatcher));
            // Has no dependencies, so its single instance can be created on the first
            // privacyPolicyUseCase call without touching the core.
            this.privacyPolicyEventManager =
                    DoubleCheck.provider(PrivacyPolicyEventManager_Factory.create());
        }

        /**
         * Sets the loader's session repository, built from the single core, and a new article use
         * case. It returns the same instance it was given.
         */
        public final ArticlesLoader injectArticlesLoader(ArticlesLoader instance) {
            ArticlesLoader_MembersInjector.injectSkpAdSessionRepository(
                    instance, skpAdSessionRepository());
            ArticlesLoader_MembersInjector.injectFetchArticleUseCase(
                    instance, fetchArticleUseCase());
            return instance;
        }

        /**
         * Fills context and appId from the stored fields, then a core-backed session repository
         * and a new FetchAdUseCase. The session repository step builds the core if no earlier call
         * has.
         */
        public final AdsLoader injectAdsLoader(AdsLoader instance) {
            AdsLoader_MembersInjector.injectContext(instance, context);
            AdsLoader_MembersInjector.injectAppId(instance, appId);
            AdsLoader_MembersInjector.injectSkpAdSessionRepository(
                    instance, skpAdSessionRepository());
            AdsLoader_MembersInjector.injectFetchAdUseCase(
                    instance, fetchAdUseCase());
            return instance;
        }

        /**
         * Gives the base object the single core, building it if needed, and the config passed to
         * the Factory.
         */
        public final SKPAdBenefitBase injectBase(SKPAdBenefitBase instance) {
            SKPAdBenefitBase_MembersInjector.injectCore(instance, skpAdBenefitCore.get());
            SKPAdBenefitBase_MembersInjector.injectConfig(instance, config);
            return instance;
        }

        @Override
        public void inject(SKPAdBenefitBase skPAdBenefitBase) {
            injectBase(skPAdBenefitBase);
        }

        @Override
        public void inject(CampaignEventDispatcher campaignEventDispatcher) {}

        @Override
        public void inject(AdsLoader adsLoader) {
            injectAdsLoader(adsLoader);
        }

        @Override
        public void inject(ArticlesLoader articlesLoader) {
            injectArticlesLoader(articlesLoader);
        }

        /**
         * Same as fetchBaseRewardUseCase: each call returns a new use case over a new repository
         * chain.
         */
        @Override
        public BaseRewardUseCase baseRewardUseCase() {
            return fetchBaseRewardUseCase();
        }

        @Override
        public PrivacyPolicyUseCase privacyPolicyUseCase() {
            // Each call builds a new repository over a new local data source and a fresh
            // SharedPreferences lookup, but every use case from this component shares the one
            // PrivacyPolicyEventManager.
            return new PrivacyPolicyUseCase(
                    privacyPolicyRepository(), privacyPolicyEventManager.get());
        }

        @Override
        public PrivacyPolicyManager privacyPolicyManager() {
            // Each manager wraps its own new use case; only the event manager inside it is shared.
            return new PrivacyPolicyManager(privacyPolicyUseCase());
        }

        @Override
        public BaseRewardManager baseRewardManager() {
            // Combines a new base-reward use case with the single core, so building a manager also
            // builds the core on first use.
            return new BaseRewardManager(fetchBaseRewardUseCase(), skpAdBenefitCore.get());
        }
    }
}
