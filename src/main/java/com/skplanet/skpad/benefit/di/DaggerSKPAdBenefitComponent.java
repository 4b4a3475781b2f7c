/*
 * Assembles the SDK's object graph by hand from a Context, an app id and a SKPAdBenefitConfig.
 * factory() hands out a factory whose create checks the three inputs and builds
 * SKPAdBenefitComponentImpl with new ApiClientModule and UnitModule instances. The component keeps
 * the inputs as fields and wraps them in providers, then caches the base component and the
 * privacy-policy event manager with DoubleCheck so each is built once per component. Almost every
 * other getter assembles a fresh chain of objects on each call. NativeComponentImpl, reached
 * through getNativeComponentFactory, keeps a reference to its parent and reuses the parent's data
 * store, feed unit id, navigate command and reward use case when it injects
 * NativeToFeedOverlayView.
 */
package com.skplanet.skpad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.skplanet.lib.apiclient.ApiClientModule;
import com.skplanet.lib.apiclient.ApiClientModule_ProvideUnitServiceApiFactory;
import com.skplanet.lib.apiclient.feature.unit.UnitServiceApi;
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
import com.skplanet.skpad.benefit.SKPAdBenefit;
import com.skplanet.skpad.benefit.SKPAdBenefitConfig;
import com.skplanet.skpad.benefit.SKPAdBenefit_MembersInjector;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.skplanet.skpad.benefit.core.auth.AuthManager;
import com.skplanet.skpad.benefit.core.io.DataStore;
import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase;
import com.skplanet.skpad.benefit.core.unit.BenefitSettingsMapper;
import com.skplanet.skpad.benefit.core.unit.UnitManager;
import com.skplanet.skpad.benefit.presentation.bi.NativeEventTracker;
import com.skplanet.skpad.benefit.presentation.di.NativeComponent;
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.skplanet.skpad.benefit.presentation.navigation.NavigateCommand;
import com.skplanet.skpad.benefit.presentation.overlay.data.NativeToFeedOverlayLocalDataSource;
import com.skplanet.skpad.benefit.presentation.overlay.data.NativeToFeedOverlayRepositoryImpl;
import com.skplanet.skpad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase;
import com.skplanet.skpad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView;
import com.skplanet.skpad.benefit.presentation.overlay.presentation.NativeToFeedOverlayViewModel;
import com.skplanet.skpad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView_MembersInjector;
import com.skplanet.skpad.benefit.presentation.overlay.service.TimeServiceImpl;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyEventManager;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyEventManager_Factory;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyUseCase;
import com.skplanet.skpad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl;
import com.skplanet.skpad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerSKPAdBenefitComponent {
    /**
     * Returns a new stateless factory on every call; nothing is shared between factories.
     */
    public static SKPAdBenefitComponent.Factory factory() {
        return new SKPAdBenefitComponentFactory();
    }

    private static final class SKPAdBenefitComponentFactory implements SKPAdBenefitComponent.Factory {
        private SKPAdBenefitComponentFactory() {
        }

        @Override
        public SKPAdBenefitComponent create(Context context, String appId, SKPAdBenefitConfig config) {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(appId);
            Preconditions.checkNotNull(config);
            return new SKPAdBenefitComponentImpl(new ApiClientModule(), new UnitModule(), context, appId, config);
        }
    }

    /**
     * Binds every native component it creates to one parent, so all of them share that parent's
     * cached base component and event manager.
     */
    private static final class NativeComponentFactoryImpl implements NativeComponent.Factory {
        private final SKPAdBenefitComponentImpl component;

        private NativeComponentFactoryImpl(SKPAdBenefitComponentImpl component) {
            this.component = component;
        }

        @Override
        public NativeComponent create(String appId) {
            // This appId is the caller's native id. It becomes the view's native unit id and the
            // event tracker's id, while data storage still uses the parent's appId.
            Preconditions.checkNotNull(appId);
            return new NativeComponentImpl(component, appId);
        }
    }

    private static final class SKPAdBenefitComponentImpl implements SKPAdBenefitComponent {
        private final ApiClientModule apiClientModule;

        private final UnitModule unitModule;

        private final SKPAdBenefitConfig config;

        private final Context context;

        private final String appId;

        /**
         * Passed to NativeComponentFactoryImpl so native components reach this instance's private
         * creation methods.
         */
        private final SKPAdBenefitComponentImpl self = this;

        private Provider<Context> contextProvider;

        private Provider<String> appIdProvider;

        private Provider<SKPAdBenefitConfig> configProvider;

        private Provider<Retrofit> retrofitProvider;

        /**
         * Wrapped in DoubleCheck in initialize: the first get builds the base component from
         * context, appId, config and Retrofit, and later gets return that same object.
         */
        private Provider<SKPAdBenefitBaseComponent> baseComponentProvider;

        /**
         * Also wrapped in DoubleCheck, so every PrivacyPolicyUseCase built by this component
         * shares a single event manager.
         */
        private Provider<PrivacyPolicyEventManager> privacyPolicyEventManagerProvider;

        /**
         * The fields are assigned before initialize runs, and no getter is usable until initialize
         * has filled the provider fields, because getBaseRewardUseCase and getPrivacyPolicyUseCase
         * dereference them.
         */
        private SKPAdBenefitComponentImpl(ApiClientModule apiClientModuleParam, UnitModule unitModuleParam, Context contextParam, String appIdParam, SKPAdBenefitConfig configParam) {
            this.config = configParam;
            this.context = contextParam;
            this.appId = appIdParam;
            this.apiClientModule = apiClientModuleParam;
            this.unitModule = unitModuleParam;
            initialize(apiClientModuleParam, unitModuleParam, contextParam, appIdParam, configParam);
        }

        /**
         * These static accessors expose private creation methods to NativeComponentImpl; each call
         * builds a new object rather than returning a shared one.
         */
        private static DataStore dataStoreOf(SKPAdBenefitComponentImpl component) {
            return component.createDataStore();
        }

        private static String feedUnitIdOf(SKPAdBenefitComponentImpl component) {
            return component.getFeedUnitId();
        }

        private static NavigateCommand navigateCommandOf(SKPAdBenefitComponentImpl component) {
            return component.createNavigateCommand();
        }

        /**
         * The order matters: the instance providers are created first because retrofitProvider
         * reads contextProvider and baseComponentProvider reads all four. Moving a line up would
         * hand a null provider to a factory.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ApiClientModule apiClientModuleParam, final UnitModule unitModuleParam,
                final Context contextParam, final String appIdParam, final SKPAdBenefitConfig configParam) {
            this.contextProvider = InstanceFactory.create(contextParam);
            this.appIdProvider = InstanceFactory.create(appIdParam);
            this.configProvider = InstanceFactory.create(configParam);
            // Not wrapped in DoubleCheck, so it is only as cached as its factory makes it.
            this.retrofitProvider = SKPAdBenefitModule_ProvideRetrofitFactory.create(contextProvider);
            this.baseComponentProvider = dagger.internal.DoubleCheck.provider(SKPAdBenefitModule_ProvideBaseComponentFactory.create(contextProvider, appIdProvider, configProvider, retrofitProvider));
            this.privacyPolicyEventManagerProvider = dagger.internal.DoubleCheck.provider(PrivacyPolicyEventManager_Factory.create());
        }

        @Override
        public Context getContext() {
            return context;
        }

        private String getFeedUnitId() {
            // The feed unit id is derived from config again on every call, with no caching.
            return SKPAdBenefitModule.INSTANCE.provideFeedUnitId(config);
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public SKPAdBenefitConfig getSKPAdBenefitConfig() {
            return config;
        }

        @Override
        public UnitManager getUnitManager() {
            // Each call returns a new UnitManager. The fetch and get use cases each call
            // createUnitRepository, so they sit on two separate repositories, each with its own
            // MemoryCache.
            return new UnitManager(new BenefitSettingsMapper(), createFetchBenefitUnitUseCase(), createGetBenefitUnitUseCase());
        }

        @Override
        public AuthManager getAuthManager() {
            // The AuthManager is derived from the core object returned by provideCore, not from
            // the base component.
            return SKPAdBenefitModule_ProvidesAuthManagerFactory.providesAuthManager(SKPAdBenefitModule_ProvideCoreFactory.provideCore());
        }

        @Override
        public void inject(SKPAdBenefit skpAdBenefit) {
            // Only the privacy-policy manager is set on the instance. Its use case gets a new
            // repository but the shared event manager.
            injectSKPAdBenefit(skpAdBenefit);
        }

        @Override
        public BaseRewardManager getBaseRewardManager() {
            // A new manager each call, pairing the reward use case from the cached base component
            // with the core object.
            return new BaseRewardManager(getBaseRewardUseCase(), SKPAdBenefitModule_ProvideCoreFactory.provideCore());
        }

        @Override
        public BaseRewardUseCase getBaseRewardUseCase() {
            // The first call here, or any call to getSKPAdBenefitBaseComponent or
            // getFetchCpsCategoryUseCase, triggers the one-time build of the base component.
            return SKPAdBenefitModule_ProvidesBaseRewardUseCaseFactory.providesBaseRewardUseCase(baseComponentProvider.get());
        }

        @Override
        public OptInAndShowCommand getOptInAndShowPopCommand() {
            // Each call creates a new DataStore for this context and appId.
            return SKPAdBenefitModule.INSTANCE.provideOptInAndShowPopCommand(config, createDataStore(), getContext());
        }

        @Override
        public FetchCpsCategoryUseCase getFetchCpsCategoryUseCase() {
            return SKPAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory.providesFetchCpsCategoryUseCase(baseComponentProvider.get());
        }

        @Override
        public Retrofit getRetrofit() {
            // Calls provideRetrofit directly rather than going through retrofitProvider. The unit
            // service API built from this method therefore does not draw its Retrofit from the
            // provider that fed the base component.
            return SKPAdBenefitModule_ProvideRetrofitFactory.provideRetrofit(context);
        }

        @Override
        public PrivacyPolicyUseCase getPrivacyPolicyUseCase() {
            // The repository and its SharedPreferences-backed data source are rebuilt on every
            // call; only the event manager is shared.
            return new PrivacyPolicyUseCase(createPrivacyPolicyRepository(), privacyPolicyEventManagerProvider.get());
        }

        @Override
        public SKPAdBenefitBaseComponent getSKPAdBenefitBaseComponent() {
            return baseComponentProvider.get();
        }

        @Override
        public NativeComponent.Factory getNativeComponentFactory() {
            // A new factory each call, but all of them point at this same component.
            return new NativeComponentFactoryImpl(self);
        }

        private SKPAdBenefit injectSKPAdBenefit(SKPAdBenefit instance) {
            SKPAdBenefit_MembersInjector.injectPrivacyPolicyManager(instance, createPrivacyPolicyManager());
            return instance;
        }

        private SharedPreferences createSharedPreferences() {
            // The preferences are chosen by the context together with this component's appId.
            return SKPAdBenefitModule_ProvideSharedPreferencesFactory.provideSharedPreferences(getContext(), appId);
        }

        private PrivacyPolicyLocalDataSource createPrivacyPolicyLocalDataSource() {
            return new PrivacyPolicyLocalDataSource(createSharedPreferences());
        }

        private PrivacyPolicyRepositoryImpl createPrivacyPolicyRepository() {
            return new PrivacyPolicyRepositoryImpl(createPrivacyPolicyLocalDataSource());
        }

        private PrivacyPolicyManager createPrivacyPolicyManager() {
            return new PrivacyPolicyManager(getPrivacyPolicyUseCase());
        }

        private FetchBenefitUnitUseCase createFetchBenefitUnitUseCase() {
            // Fetching is given the main scheduler, while the repository underneath runs on the IO
            // scheduler from createUnitRepository.
            return new FetchBenefitUnitUseCase(createUnitRepository(), UnitModule_ProvideMainSchedulerFactory.provideMainScheduler(unitModule));
        }

        private GetBenefitUnitUseCase createGetBenefitUnitUseCase() {
            return new GetBenefitUnitUseCase(createUnitRepository());
        }

        private DataStore createDataStore() {
            return SKPAdBenefitModule_ProvideDataStoreFactory.provideDataStore(context, appId);
        }

        private NavigateCommand createNavigateCommand() {
            return SKPAdBenefitModule.INSTANCE.provideNavigateToFeedCommand(config);
        }

        private UnitServiceApi createUnitServiceApi() {
            // Every call builds a new service from a new getRetrofit result.
            return ApiClientModule_ProvideUnitServiceApiFactory.provideUnitServiceApi(apiClientModule, getRetrofit());
        }

        private UnitLocalDataSource createUnitLocalDataSource() {
            // A new in-memory cache per data source, so cached units are not shared between
            // repositories.
            return new UnitLocalDataSource(new MemoryCache());
        }

        private UnitMapper createUnitMapper() {
            // The lib unit BenefitSettingsMapper is named in full because the imported
            // BenefitSettingsMapper is a different class, used by UnitManager.
            return new UnitMapper(new com.skplanet.lib.unit.data.mapper.BenefitSettingsMapper(), new LockScreenSettingsMapper(), new UnitTypeMapper());
        }

        private UnitRepositoryImpl createUnitRepository() {
            // Wires remote API, local cache, IO scheduler, unit mapper and error mapper into one
            // repository; each piece is created fresh.
            return new UnitRepositoryImpl(createUnitServiceApi(), createUnitLocalDataSource(), UnitModule_ProvideIoSchedulerFactory.provideIoScheduler(unitModule), createUnitMapper(), new ErrorTypeMapper());
        }
    }

    /**
     * Child component holding a native appId next to the parent; it keeps no caches of its own.
     */
    private static final class NativeComponentImpl implements NativeComponent {
        private final SKPAdBenefitComponentImpl componentImpl;

        private final String appId;

        private final NativeComponentImpl self = this;

        private NativeComponentImpl(SKPAdBenefitComponentImpl componentImplParam, String appIdParam) {
            this.componentImpl = componentImplParam;
            this.appId = appIdParam;
        }

        @Override
        public void inject(NativeToFeedOverlayView nativeToFeedOverlayView) {
            injectNativeToFeedOverlayView(nativeToFeedOverlayView);
        }

        private NativeToFeedOverlayView injectNativeToFeedOverlayView(NativeToFeedOverlayView instance) {
            // The view receives its native unit id, then a view model, then the navigate-to-feed
            // command built from the parent's config.
            NativeToFeedOverlayView_MembersInjector.injectNativeUnitId(instance, appId);
            NativeToFeedOverlayView_MembersInjector.injectViewModel(instance, createViewModel());
            NativeToFeedOverlayView_MembersInjector.injectSetNavigateToFeedCommand$skpad_benefit_native_release(instance, SKPAdBenefitComponentImpl.navigateCommandOf(componentImpl));
            return instance;
        }

        private NativeToFeedOverlayLocalDataSource createLocalDataSource() {
            // The data store uses the parent's appId, not this component's native appId.
            return new NativeToFeedOverlayLocalDataSource(SKPAdBenefitComponentImpl.dataStoreOf(componentImpl));
        }

        private NativeToFeedOverlayRepositoryImpl createRepository() {
            return new NativeToFeedOverlayRepositoryImpl(createLocalDataSource());
        }

        private NativeToFeedOverlayUseCase createUseCase() {
            // The overlay use case combines a fresh repository, a new TimeServiceImpl and the feed
            // unit id derived from the parent's config.
            return new NativeToFeedOverlayUseCase(createRepository(), new TimeServiceImpl(), SKPAdBenefitComponentImpl.feedUnitIdOf(componentImpl));
        }

        private NativeEventTracker createNativeEventTracker() {
            // The tracker is keyed by the native appId.
            return new NativeEventTracker(appId);
        }

        private NativeToFeedOverlayViewModel createViewModel() {
            // The reward use case comes from the parent's cached base component, so every view
            // model shares it. The feed unit id is derived again, giving the same value as the one
            // used by the use case.
            return new NativeToFeedOverlayViewModel(createUseCase(), componentImpl.getBaseRewardUseCase(), createNativeEventTracker(), SKPAdBenefitComponentImpl.feedUnitIdOf(componentImpl), SKPAdBenefitModule_ProvideCoreFactory.provideCore());
        }
    }
}
