/*
 * Builds the dependency graph for the video ad view and its landing activity from instances passed
 * in at creation. The factory validates the inputs, then ComponentImpl wraps each one in a
 * provider and chains them into middleware providers. Ten middlewares are gathered into a set
 * that, together with the player, the initial state and the optional overlay, feeds a single
 * Store. The player and store are cached per component, so every SKPAdVideoView and
 * VideoLandingActivity injected by one component shares them.
 */
package com.skplanet.video.di;

import android.content.Context;

import com.skplanet.video.CustomOverlayProvider;
import com.skplanet.video.SKPAdVideoView;
import com.skplanet.video.SKPAdVideoView_MembersInjector;
import com.skplanet.video.VideoClickChecker;
import com.skplanet.video.VideoEventListener;
import com.skplanet.video.VideoRewardEventListener;
import com.skplanet.video.auth.VideoAuthManager;
import com.skplanet.video.domain.LandingBrowserUsecase;
import com.skplanet.video.domain.RequestClickAndFetchVideoItemUsecase;
import com.skplanet.video.domain.RequestEventUrlsUsecase;
import com.skplanet.video.domain.RequestRewardPostbackUsecase;
import com.skplanet.video.landing.VideoLandingActivity;
import com.skplanet.video.landing.VideoLandingActivity_MembersInjector;
import com.skplanet.video.landing.VideoLandingCaller;
import com.skplanet.video.middlewares.AudioFocusMiddleware;
import com.skplanet.video.middlewares.AudioFocusMiddleware_Factory;
import com.skplanet.video.middlewares.BackMiddleware_Factory;
import com.skplanet.video.middlewares.BenefitControllerMiddleware_Factory;
import com.skplanet.video.middlewares.ErrorHandlerMiddleware;
import com.skplanet.video.middlewares.ErrorHandlerMiddleware_Factory;
import com.skplanet.video.middlewares.EventCallbackMiddleware;
import com.skplanet.video.middlewares.EventCallbackMiddleware_Factory;
import com.skplanet.video.middlewares.LandingFullscreenMiddleware;
import com.skplanet.video.middlewares.LandingFullscreenMiddleware_Factory;
import com.skplanet.video.middlewares.PlayerMiddleware;
import com.skplanet.video.middlewares.PlayerMiddleware_Factory;
import com.skplanet.video.middlewares.RewardMiddleware;
import com.skplanet.video.middlewares.RewardMiddleware_Factory;
import com.skplanet.video.middlewares.TrackerMiddleware;
import com.skplanet.video.middlewares.TrackerMiddleware_Factory;
import com.skplanet.video.middlewares.VideoLoaderMiddleware;
import com.skplanet.video.middlewares.VideoLoaderMiddleware_Factory;
import com.skplanet.video.player.VideoPlayer;
import com.skplanet.video.player.exo.ExoVideoPlayer;
import com.skplanet.video.redux.Middleware;
import com.skplanet.video.redux.SKPAdVideoAppState;
import com.skplanet.video.redux.Store;
import com.skplanet.video.util.AudioFocusChecker;
import com.skplanet.video.util.AudioFocusChecker_Factory;
import com.skplanet.video.util.AutoPlayChecker;
import com.skplanet.video.util.AutoPlayChecker_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

public final class DaggerSKPAdVideoComponent {
  /**
   * Each call returns a new factory; each create on it builds a separate graph with its own player
   * and store.
   */
  public static SKPAdVideoComponent.Factory factory() {
    return new ComponentFactory();
  }

  public static final class ComponentFactory implements SKPAdVideoComponent.Factory {
    /**
     * Every argument except customOverlayProvider is rejected with NullPointerException when null;
     * the overlay may be null because it is later wrapped with createNullable.
     */
    @Override
    public SKPAdVideoComponent create(Context context, SKPAdVideoAppState initialState,
        RequestRewardPostbackUsecase requestRewardPostbackUsecase,
        RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase,
        RequestEventUrlsUsecase requestEventUrlsUsecase,
        LandingBrowserUsecase landingBrowserUsecase, CustomOverlayProvider customOverlayProvider,
        VideoClickChecker videoClickChecker, VideoAuthManager videoAuthManager,
        ExoVideoPlayer.AdViewProvider adViewProvider, VideoLandingCaller videoLandingCaller,
        VideoEventListener videoEventListener, VideoRewardEventListener videoRewardEventListener) {
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(initialState);
      Preconditions.checkNotNull(requestRewardPostbackUsecase);
      Preconditions.checkNotNull(requestClickAndFetchVideoItemUsecase);
      Preconditions.checkNotNull(requestEventUrlsUsecase);
      Preconditions.checkNotNull(landingBrowserUsecase);
      Preconditions.checkNotNull(videoClickChecker);
      Preconditions.checkNotNull(videoAuthManager);
      Preconditions.checkNotNull(adViewProvider);
      Preconditions.checkNotNull(videoLandingCaller);
      Preconditions.checkNotNull(videoEventListener);
      Preconditions.checkNotNull(videoRewardEventListener);
      return new ComponentImpl(context, initialState, requestRewardPostbackUsecase, requestClickAndFetchVideoItemUsecase, requestEventUrlsUsecase, landingBrowserUsecase, customOverlayProvider, videoClickChecker, videoAuthManager, adViewProvider, videoLandingCaller, videoEventListener, videoRewardEventListener);
    }
  }

  /**
   * Holds the provider graph; initialize fills the provider fields once from the constructor, and
   * the inject methods read them afterwards.
   */
  public static final class ComponentImpl implements SKPAdVideoComponent {
    public final ComponentImpl componentImpl = this;

    /**
     * Kept as a plain field because injectVideoLandingActivity passes the caller object directly
     * rather than through landingCallerProvider.
     */
    public final VideoLandingCaller videoLandingCaller;

    public Provider<Context> contextProvider;

    public Provider<ExoVideoPlayer.AdViewProvider> adViewProviderProvider;

    public Provider<VideoPlayer> playerProvider;

    public Provider<VideoClickChecker> clickCheckerProvider;

    public Provider<VideoAuthManager> authManagerProvider;

    public Provider<PlayerMiddleware<SKPAdVideoAppState>> playerMiddlewareProvider;

    public Provider<RequestRewardPostbackUsecase> rewardPostbackUsecaseProvider;

    public Provider<VideoRewardEventListener> rewardListenerProvider;

    public Provider<RewardMiddleware<SKPAdVideoAppState>> rewardMiddlewareProvider;

    public Provider<RequestClickAndFetchVideoItemUsecase> clickUsecaseProvider;

    public Provider<VideoLoaderMiddleware<SKPAdVideoAppState>> videoLoaderMiddlewareProvider;

    public Provider<RequestEventUrlsUsecase> eventUrlsUsecaseProvider;

    public Provider<TrackerMiddleware<SKPAdVideoAppState>> trackerMiddlewareProvider;

    public Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider;

    public Provider<VideoLandingCaller<SKPAdVideoAppState>> landingCallerProvider;

    public Provider<LandingFullscreenMiddleware> landingFullscreenMiddlewareProvider;

    public Provider<AudioFocusChecker> audioFocusCheckerProvider;

    public Provider<AudioFocusMiddleware<SKPAdVideoAppState>> audioFocusMiddlewareProvider;

    public Provider<VideoEventListener> eventListenerProvider;

    public Provider<EventCallbackMiddleware<SKPAdVideoAppState>> eventCallbackMiddlewareProvider;

    public Provider<ErrorHandlerMiddleware<SKPAdVideoAppState>> errorHandlerMiddlewareProvider;

    public Provider<Set<Middleware<SKPAdVideoAppState>>> middlewaresProvider;

    public Provider<SKPAdVideoAppState> stateProvider;

    public Provider<CustomOverlayProvider<SKPAdVideoAppState>> overlayProvider;

    public Provider<Store<SKPAdVideoAppState>> storeProvider;

    public ComponentImpl(Context contextParam, SKPAdVideoAppState initialStateParam,
        RequestRewardPostbackUsecase requestRewardPostbackUsecaseParam,
        RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecaseParam,
        RequestEventUrlsUsecase requestEventUrlsUsecaseParam,
        LandingBrowserUsecase landingBrowserUsecaseParam,
        CustomOverlayProvider customOverlayProviderParam, VideoClickChecker videoClickCheckerParam,
        VideoAuthManager videoAuthManagerParam, ExoVideoPlayer.AdViewProvider adViewProviderParam,
        VideoLandingCaller videoLandingCallerParam, VideoEventListener videoEventListenerParam,
        VideoRewardEventListener videoRewardEventListenerParam) {
      this.videoLandingCaller = videoLandingCallerParam;
      initialize(contextParam, initialStateParam, requestRewardPostbackUsecaseParam, requestClickAndFetchVideoItemUsecaseParam, requestEventUrlsUsecaseParam, landingBrowserUsecaseParam, customOverlayProviderParam, videoClickCheckerParam, videoAuthManagerParam, adViewProviderParam, videoLandingCallerParam, videoEventListenerParam, videoRewardEventListenerParam);

    }

    /**
     * Assignments run in dependency order: each create call receives the provider field's value at
     * that moment, so moving a line above the provider it uses would pass null into that factory.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final Context contextParam,
        final SKPAdVideoAppState initialStateParam,
        final RequestRewardPostbackUsecase requestRewardPostbackUsecaseParam,
        final RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecaseParam,
        final RequestEventUrlsUsecase requestEventUrlsUsecaseParam,
        final LandingBrowserUsecase landingBrowserUsecaseParam,
        final CustomOverlayProvider customOverlayProviderParam,
        final VideoClickChecker videoClickCheckerParam, final VideoAuthManager videoAuthManagerParam,
        final ExoVideoPlayer.AdViewProvider adViewProviderParam,
        final VideoLandingCaller videoLandingCallerParam,
        final VideoEventListener videoEventListenerParam,
        final VideoRewardEventListener videoRewardEventListenerParam) {
      // InstanceFactory returns the same bound object on every get, so context and the other
      // inputs are never copied or rebuilt.
      this.contextProvider = InstanceFactory.create(contextParam);
      this.adViewProviderProvider = InstanceFactory.create(adViewProviderParam);
      // DoubleCheck makes the player lazy and cached: the first get calls the module method, and
      // later gets, including the one made while the store is built, return that same player.
      this.playerProvider = DoubleCheck.provider(SKPAdVideoModule_ProvidesPlayerFactory.create(contextProvider, adViewProviderProvider));
      this.clickCheckerProvider = InstanceFactory.create(videoClickCheckerParam);
      this.authManagerProvider = InstanceFactory.create(videoAuthManagerParam);
      // Not wrapped in DoubleCheck, so this component does not cache the middleware; the store,
      // built once, is what keeps the instance it receives.
      this.playerMiddlewareProvider = PlayerMiddleware_Factory.create(contextProvider, playerProvider, clickCheckerProvider, authManagerProvider, AutoPlayChecker_Factory.create());
      this.rewardPostbackUsecaseProvider = InstanceFactory.create(requestRewardPostbackUsecaseParam);
      this.rewardListenerProvider = InstanceFactory.create(videoRewardEventListenerParam);
      this.rewardMiddlewareProvider = RewardMiddleware_Factory.create(contextProvider, rewardPostbackUsecaseProvider, rewardListenerProvider);
      this.clickUsecaseProvider = InstanceFactory.create(requestClickAndFetchVideoItemUsecaseParam);
      this.videoLoaderMiddlewareProvider = VideoLoaderMiddleware_Factory.create(contextProvider, clickUsecaseProvider, authManagerProvider);
      this.eventUrlsUsecaseProvider = InstanceFactory.create(requestEventUrlsUsecaseParam);
      this.trackerMiddlewareProvider = TrackerMiddleware_Factory.create(eventUrlsUsecaseProvider);
      this.landingBrowserUsecaseProvider = InstanceFactory.create(landingBrowserUsecaseParam);
      this.landingCallerProvider = InstanceFactory.create(videoLandingCallerParam);
      this.landingFullscreenMiddlewareProvider = LandingFullscreenMiddleware_Factory.create(contextProvider, clickUsecaseProvider, landingBrowserUsecaseProvider, landingCallerProvider, clickCheckerProvider, authManagerProvider);
      // The audio focus checker receives the context provider directly, and only
      // AudioFocusMiddleware depends on it.
      this.audioFocusCheckerProvider = AudioFocusChecker_Factory.create(contextProvider);
      this.audioFocusMiddlewareProvider = AudioFocusMiddleware_Factory.create(audioFocusCheckerProvider);
      this.eventListenerProvider = InstanceFactory.create(videoEventListenerParam);
      this.eventCallbackMiddlewareProvider = EventCallbackMiddleware_Factory.create(eventListenerProvider);
      this.errorHandlerMiddlewareProvider = ErrorHandlerMiddleware_Factory.create(contextProvider);
      // The builder is sized for 10 individual providers and 0 collection providers, and exactly
      // ten addProvider calls follow; changing the list means changing the first count too. The
      // set is assembled from the providers each time get is called.
      this.middlewaresProvider = SetFactory.<Middleware<SKPAdVideoAppState>>builder(10, 0).addProvider(playerMiddlewareProvider).addProvider(rewardMiddlewareProvider).addProvider(videoLoaderMiddlewareProvider).addProvider(trackerMiddlewareProvider).addProvider(landingFullscreenMiddlewareProvider).addProvider(BenefitControllerMiddleware_Factory.create()).addProvider(audioFocusMiddlewareProvider).addProvider(eventCallbackMiddlewareProvider).addProvider(errorHandlerMiddlewareProvider).addProvider(BackMiddleware_Factory.create()).build();
      this.stateProvider = InstanceFactory.create(initialStateParam);
      // createNullable lets the overlay provider return null, matching the skipped null check in
      // create.
      this.overlayProvider = InstanceFactory.createNullable(customOverlayProviderParam);
      // The store is cached like the player and is built from that same cached player, so the
      // store and the injected views observe one player instance.
      this.storeProvider = DoubleCheck.provider(SKPAdVideoModule_ProvidesStoreFactory.create(playerProvider, middlewaresProvider, stateProvider, overlayProvider));
    }

    @Override
    public void inject(SKPAdVideoView it) {
      injectSKPAdVideoView(it);
    }

    @Override
    public void inject(VideoLandingActivity it) {
      injectVideoLandingActivity(it);
    }

    /**
     * Store and player come from the cached providers, so views injected by one component share
     * them, while each view gets its own AutoPlayChecker.
     */
    public final SKPAdVideoView injectSKPAdVideoView(SKPAdVideoView instance) {
      SKPAdVideoView_MembersInjector.injectStore(instance, storeProvider.get());
      SKPAdVideoView_MembersInjector.injectPlayer(instance, playerProvider.get());
      SKPAdVideoView_MembersInjector.injectAutoPlayChecker(instance, new AutoPlayChecker());
      return instance;
    }

    /**
     * The activity receives the same player and store as the views injected by this component,
     * which lets it continue the same playback state.
     */
    public final VideoLandingActivity injectVideoLandingActivity(VideoLandingActivity instance) {
      VideoLandingActivity_MembersInjector.injectPlayer(instance, playerProvider.get());
      VideoLandingActivity_MembersInjector.injectStore(instance, storeProvider.get());
      VideoLandingActivity_MembersInjector.injectVideoLandingCaller(instance, videoLandingCaller);
      return instance;
    }
  }
}
