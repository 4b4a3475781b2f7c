/*
 * Builds the feed's object graph from values passed to the factory and uses it to fill fields on
 * feed screens, dialogs and the feed handler. Factory.create checks its arguments and constructs
 * ComponentImpl. That constructor stores the values and then calls initialize, which sets up two
 * providers. The FeedItemLoaderManager provider is memoized, so every consumer in one component
 * shares one loader manager. The privacy policy manager, remote config, event tracker, toolbar
 * menu factory, total reward use case and view model factory are obtained anew on each call. Each
 * inject method hands off to a matching helper, which calls the member injectors and returns the
 * same instance.
 */
package com.skplanet.skpad.benefit.presentation.feed.di;

import android.content.Context;

import com.skplanet.skpad.benefit.config.SKPAdBenefitBaseConfig;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.skplanet.skpad.benefit.core.auth.AuthManager;
import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase;
import com.skplanet.skpad.benefit.core.unit.UnitManager;
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker;
import com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity_MembersInjector;
import com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetDialogFragment;
import com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetDialogFragment_MembersInjector;
import com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetFeedFragment;
import com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetFeedFragment_MembersInjector;
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig;
import com.skplanet.skpad.benefit.presentation.feed.FeedFragment;
import com.skplanet.skpad.benefit.presentation.feed.FeedFragment_MembersInjector;
import com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity;
import com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity_MembersInjector;
import com.skplanet.skpad.benefit.presentation.feed.FeedHandler;
import com.skplanet.skpad.benefit.presentation.feed.FeedHandler_Factory;
import com.skplanet.skpad.benefit.presentation.feed.FeedHandler_MembersInjector;
import com.skplanet.skpad.benefit.presentation.feed.FeedItemLoaderManager;
import com.skplanet.skpad.benefit.presentation.feed.FeedRemoteConfig;
import com.skplanet.skpad.benefit.presentation.feed.FeedViewModelFactory;
import com.skplanet.skpad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog;
import com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog_MembersInjector;
import com.skplanet.skpad.benefit.presentation.feed.navigation.FeedNavigator;
import com.skplanet.skpad.benefit.presentation.feed.settings.SettingsFragment;
import com.skplanet.skpad.benefit.presentation.feed.settings.SettingsFragment_MembersInjector;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryCheckAvailabilityUseCase;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsCheckAvailabilityUseCase;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerFeedComponent {
  /**
   * Each call returns a new Factory. The Factory holds no state, so one factory can create many
   * independent components.
   */
  public static FeedComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements FeedComponent.Factory {
    public Factory() {
    }

    @Override
    public FeedComponent create(Context context, String appId, String unitId,
        FeedConfig feedConfig, SKPAdBenefitBaseConfig sdkConfig,
        PrivacyPolicyUseCase privacyPolicyUseCase, Retrofit retrofit, UnitManager unitManager,
        OptInAndShowCommand optInAndShowCommand, AuthManager authManager,
        FetchCpsCategoryUseCase fetchCpsCategoryUseCase, BaseRewardUseCase baseRewardUseCase) {
      // The checked arguments fail fast here with NullPointerException, rather than failing later
      // when a screen is injected.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(unitId);
      Preconditions.checkNotNull(feedConfig);
      Preconditions.checkNotNull(sdkConfig);
      Preconditions.checkNotNull(privacyPolicyUseCase);
      Preconditions.checkNotNull(retrofit);
      Preconditions.checkNotNull(unitManager);
      Preconditions.checkNotNull(authManager);
      Preconditions.checkNotNull(fetchCpsCategoryUseCase);
      Preconditions.checkNotNull(baseRewardUseCase);
      // Each component receives its own new FeedModule, and every provide call in that component
      // goes through that module instance.
      return new ComponentImpl(new FeedModule(), context, appId, unitId, feedConfig, sdkConfig, privacyPolicyUseCase, retrofit, unitManager, optInAndShowCommand, authManager, fetchCpsCategoryUseCase, baseRewardUseCase);
    }
  }

  public static final class ComponentImpl implements FeedComponent {
    public final ComponentImpl self = this;

    public final FeedModule feedModule;

    public final Context context;

    public final String appId;

    public final String unitId;

    public final FeedConfig feedConfig;

    public final UnitManager unitManager;

    public final OptInAndShowCommand optInAndShowCommand;

    public final AuthManager authManager;

    public final FetchCpsCategoryUseCase fetchCpsCategoryUseCase;

    public final BaseRewardUseCase baseRewardUseCase;

    public final PrivacyPolicyUseCase privacyPolicyUseCase;

    /**
     * Wraps the given unitManager in a provider, so the loader manager factory can read it through
     * the Provider interface. It is raw-typed, which is why results are cast where they are used.
     */
    public Provider unitManagerProvider;

    /**
     * Set by initialize to a memoizing provider. Every get() after the first returns the same
     * FeedItemLoaderManager. It stays null until initialize has run.
     */
    public Provider feedItemLoaderManagerProvider;

    public ComponentImpl(FeedModule feedModuleParam, Context contextParam, String appIdParam,
        String unitIdParam, FeedConfig feedConfigParam, SKPAdBenefitBaseConfig sdkConfigParam,
        PrivacyPolicyUseCase privacyPolicyUseCaseParam, Retrofit retrofitParam,
        UnitManager unitManagerParam, OptInAndShowCommand optInAndShowCommandParam,
        AuthManager authManagerParam, FetchCpsCategoryUseCase fetchCpsCategoryUseCaseParam,
        BaseRewardUseCase baseRewardUseCaseParam) {

      this.feedModule = feedModuleParam;
      this.context = contextParam;
      this.appId = appIdParam;
      this.unitId = unitIdParam;
      this.feedConfig = feedConfigParam;
      this.unitManager = unitManagerParam;
      this.optInAndShowCommand = optInAndShowCommandParam;
      this.authManager = authManagerParam;
      this.fetchCpsCategoryUseCase = fetchCpsCategoryUseCaseParam;
      this.baseRewardUseCase = baseRewardUseCaseParam;
      this.privacyPolicyUseCase = privacyPolicyUseCaseParam;
      // initialize builds the providers from the parameters rather than the fields. Until it
      // returns, feedItemLoaderManagerProvider is null, and so are totalRewardUseCase,
      // feedViewModelFactory and the injectors that depend on it.
      initialize(feedModuleParam, contextParam, appIdParam, unitIdParam, feedConfigParam, sdkConfigParam, privacyPolicyUseCaseParam, retrofitParam, unitManagerParam, optInAndShowCommandParam, authManagerParam, fetchCpsCategoryUseCaseParam, baseRewardUseCaseParam);

    }

    public final PrivacyPolicyManager privacyPolicyManager() {
      // Asks the module for a manager built from the stored privacyPolicyUseCase. The component
      // does not cache the result, so each caller triggers its own module call.
      return FeedModule_ProvidePrivacyPolicyManagerFactory.providePrivacyPolicyManager(feedModule, privacyPolicyUseCase);
    }

    public final FeedRemoteConfig feedRemoteConfig() {
      // Creates a new FeedRemoteConfig on every call, from the context, both ids and the auth
      // manager.
      return new FeedRemoteConfig(context, appId, unitId, authManager);
    }

    public final FeedToolbarMenuFactory feedToolbarMenuFactory() {
      // The four availability and notification-count use cases take no arguments and are created
      // new for each factory.
      return new FeedToolbarMenuFactory(new SettingsCheckAvailabilityUseCase(), new SettingsGetNotificationCountUseCase(), new InquiryCheckAvailabilityUseCase(), new InquiryGetNotificationCountUseCase());
    }

    public final TotalRewardUseCase totalRewardUseCase() {
      // Combines feedConfig with the shared loader manager. Every TotalRewardUseCase from this
      // component therefore sees the same FeedItemLoaderManager that FeedHandler and the view
      // model factory receive.
      return FeedModule_ProvidesTotalRewardUseCaseFactory.providesTotalRewardUseCase(feedModule, feedConfig, (FeedItemLoaderManager) feedItemLoaderManagerProvider.get());
    }

    public final FeedEventTracker feedEventTracker() {
      // Passes the stored unitId straight to the static helper instead of going through a
      // provider. That helper throws if the module returns null.
      return FeedModule_ProvideFeedEventTrackerFactory.provideFeedEventTracker(feedModule, unitId);
    }

    /**
     * The fragment gets a new event tracker and a new view model factory on each injection, so two
     * fragments injected from one component do not share those objects.
     */
    public final FeedFragment injectFeedFragment(FeedFragment instance) {
      FeedFragment_MembersInjector.injectPrivacyPolicyManager(instance, privacyPolicyManager());
      FeedFragment_MembersInjector.injectAppId(instance, appId);
      FeedFragment_MembersInjector.injectOptInAndShowPopCommand(instance, optInAndShowCommand);
      FeedFragment_MembersInjector.injectEventTracker(instance, feedEventTracker());
      FeedFragment_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
      return instance;
    }

    public final SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      // Each injection gets a new FeedNavigator.
      SettingsFragment_MembersInjector.injectFeedNavigator(instance, new FeedNavigator());
      return instance;
    }

    /**
     * Used both by inject(FeedHandler) and by feedHandler(). In the second path, the constructor
     * already received feedConfig, unitManager, appId and a privacy policy manager, and the fields
     * are then set again here. That includes a second call to privacyPolicyManager().
     */
    public final FeedHandler injectFeedHandler(FeedHandler instance) {
      FeedHandler_MembersInjector.injectFeedConfig(instance, feedConfig);
      FeedHandler_MembersInjector.injectPrivacyPolicyManager(instance, privacyPolicyManager());
      FeedHandler_MembersInjector.injectUnitManager(instance, unitManager);
      FeedHandler_MembersInjector.injectAppId(instance, appId);
      // This get() and the one inside totalRewardUseCase() on the next line both return the single
      // memoized loader manager. The handler and its reward use case therefore work on the same
      // object.
      FeedHandler_MembersInjector.injectFeedItemLoaderManager(instance, (FeedItemLoaderManager) feedItemLoaderManagerProvider.get());
      FeedHandler_MembersInjector.injectTotalRewardUseCase(instance, totalRewardUseCase());
      return instance;
    }

    public final FeedInterstitialAdBottomSheetDialog injectFeedInterstitialAdBottomSheetDialog(
        FeedInterstitialAdBottomSheetDialog instance) {
      // The dialog receives a new FeedViewModelFactory, but inside it the loader manager is the
      // shared one.
      FeedInterstitialAdBottomSheetDialog_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
      return instance;
    }

    public final FeedBottomSheetDialogFragment injectFeedBottomSheetDialogFragment(
        FeedBottomSheetDialogFragment instance) {
      FeedBottomSheetDialogFragment_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
      FeedBottomSheetDialogFragment_MembersInjector.injectFeedEventTracker(instance, feedEventTracker());
      return instance;
    }

    public final FeedBottomSheetFeedFragment injectFeedBottomSheetFeedFragment(
        FeedBottomSheetFeedFragment instance) {
      FeedBottomSheetFeedFragment_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
      FeedBottomSheetFeedFragment_MembersInjector.injectFeedEventTracker(instance, feedEventTracker());
      // The toolbar menu factory is new for each injection, so its use cases are not shared
      // between screens.
      FeedBottomSheetFeedFragment_MembersInjector.injectToolbarMenuFactory(instance, feedToolbarMenuFactory());
      return instance;
    }

    public final FeedBottomSheetActivity injectFeedBottomSheetActivity(FeedBottomSheetActivity instance) {
      FeedBottomSheetActivity_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
      // The authManager is the single instance passed to Factory.create, so both activities share
      // it.
      FeedBottomSheetActivity_MembersInjector.injectAuthManager(instance, authManager);
      return instance;
    }

    public final FeedFullscreenActivity injectFeedFullscreenActivity(FeedFullscreenActivity instance) {
      FeedFullscreenActivity_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory());
      FeedFullscreenActivity_MembersInjector.injectAuthManager(instance, authManager);
      FeedFullscreenActivity_MembersInjector.injectToolbarMenuFactory(instance, feedToolbarMenuFactory());
      FeedFullscreenActivity_MembersInjector.injectFeedEventTracker(instance, feedEventTracker());
      return instance;
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final FeedModule feedModuleParam, final Context contextParam,
        final String appIdParam, final String unitIdParam, final FeedConfig feedConfigParam,
        final SKPAdBenefitBaseConfig sdkConfigParam,
        final PrivacyPolicyUseCase privacyPolicyUseCaseParam, final Retrofit retrofitParam,
        final UnitManager unitManagerParam, final OptInAndShowCommand optInAndShowCommandParam,
        final AuthManager authManagerParam, final FetchCpsCategoryUseCase fetchCpsCategoryUseCaseParam,
        final BaseRewardUseCase baseRewardUseCaseParam) {
      this.unitManagerProvider = InstanceFactory.create(unitManagerParam);
      // DoubleCheck.provider memoizes with thread-safe double-checked locking. The first get()
      // asks the module's factory for the loader manager, with unitManager taken from
      // unitManagerProvider, and later calls return that same object. For example, one
      // injectFeedHandler call runs get() twice, once directly and once through
      // totalRewardUseCase, and gets one object.
      this.feedItemLoaderManagerProvider = DoubleCheck.provider(FeedModule_ProvidesFeedItemLoaderManagerFactory.create(feedModuleParam, unitManagerProvider));
    }

    @Override
    public void inject(FeedFragment fragment) {
      // The helper's return value is discarded, because injection changes the fragment in place.
      injectFeedFragment(fragment);
    }

    @Override
    public FeedViewModelFactory feedViewModelFactory() {
      // Builds a new factory on every call from nine dependencies. Of these, only the loader
      // manager comes from the memoized provider. The remote config and total reward use case are
      // created new each time.
      return new FeedViewModelFactory(context, feedConfig, authManager, privacyPolicyUseCase, fetchCpsCategoryUseCase, baseRewardUseCase, (FeedItemLoaderManager) feedItemLoaderManagerProvider.get(), totalRewardUseCase(), feedRemoteConfig());
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    @Override
    public void inject(FeedHandler feedHandler) {
      injectFeedHandler(feedHandler);
    }

    @Override
    public FeedHandler feedHandler() {
      // Each call constructs a new FeedHandler and then runs the field injectors on it. The
      // handler instances are therefore separate, while their loader manager is shared.
      return injectFeedHandler(FeedHandler_Factory.newInstance(feedConfig, unitManager, appId, privacyPolicyManager()));
    }

    @Override
    public void inject(FeedInterstitialAdBottomSheetDialog dialog) {
      injectFeedInterstitialAdBottomSheetDialog(dialog);
    }

    @Override
    public void inject(FeedBottomSheetDialogFragment fragment) {
      injectFeedBottomSheetDialogFragment(fragment);
    }

    @Override
    public void inject(FeedBottomSheetFeedFragment fragment) {
      injectFeedBottomSheetFeedFragment(fragment);
    }

    @Override
    public void inject(FeedBottomSheetActivity activity) {
      injectFeedBottomSheetActivity(activity);
    }

    @Override
    public void inject(FeedFullscreenActivity activity) {
      // As with the other inject overrides, the activity is filled in place and nothing is
      // returned.
      injectFeedFullscreenActivity(activity);
    }
  }
}
