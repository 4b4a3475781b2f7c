/*
 * Builds LandingFullscreenMiddleware for Dagger from six providers: a Context, the click-and-fetch
 * and landing-browser use cases, the landing caller, a click checker and an auth manager. Unlike
 * most factories in this package, it takes no type parameter, and its landing caller is bound to
 * SKPAdVideoAppState itself rather than to a container type. get() resolves all six providers and
 * passes the results to newInstance, which calls the constructor with the arguments in the same
 * order.
 */
package com.skplanet.video.middlewares;

import android.content.Context;

import com.skplanet.video.VideoClickChecker;
import com.skplanet.video.auth.VideoAuthManager;
import com.skplanet.video.domain.LandingBrowserUsecase;
import com.skplanet.video.domain.RequestClickAndFetchVideoItemUsecase;
import com.skplanet.video.landing.VideoLandingCaller;
import com.skplanet.video.redux.SKPAdVideoAppState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LandingFullscreenMiddleware_Factory implements Factory<LandingFullscreenMiddleware> {
  public final Provider<Context> contextProvider;

  public final Provider<RequestClickAndFetchVideoItemUsecase>
      requestClickAndFetchVideoItemUsecaseProvider;

  public final Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider;

  public final Provider<VideoLandingCaller<SKPAdVideoAppState>> videoLandingCallerProvider;

  public final Provider<VideoClickChecker> videoClickCheckerProvider;

  public final Provider<VideoAuthManager> videoAuthManagerProvider;

  /**
   * The providers are kept unresolved, and nothing is fetched until get() runs, so building the
   * factory does not build any use case or checker.
   */
  public LandingFullscreenMiddleware_Factory(
      Provider<Context> contextProvider,
      Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider,
      Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider,
      Provider<VideoLandingCaller<SKPAdVideoAppState>> videoLandingCallerProvider,
      Provider<VideoClickChecker> videoClickCheckerProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider) {
    this.contextProvider = contextProvider;
    this.requestClickAndFetchVideoItemUsecaseProvider = requestClickAndFetchVideoItemUsecaseProvider;
    this.landingBrowserUsecaseProvider = landingBrowserUsecaseProvider;
    this.videoLandingCallerProvider = videoLandingCallerProvider;
    this.videoClickCheckerProvider = videoClickCheckerProvider;
    this.videoAuthManagerProvider = videoAuthManagerProvider;
  }

  @Override
  public LandingFullscreenMiddleware get() {
    // Providers are asked in argument order, context first and auth manager last. If one of them
    // throws, the later ones are not asked and no middleware is built.
    return newInstance(
        contextProvider.get(),
        requestClickAndFetchVideoItemUsecaseProvider.get(),
        landingBrowserUsecaseProvider.get(),
        videoLandingCallerProvider.get(),
        videoClickCheckerProvider.get(),
        videoAuthManagerProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the shared holder used by the no-argument
   * factories, because each factory keeps its own providers.
   */
  public static LandingFullscreenMiddleware_Factory create(
      Provider<Context> contextProvider,
      Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider,
      Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider,
      Provider<VideoLandingCaller<SKPAdVideoAppState>> videoLandingCallerProvider,
      Provider<VideoClickChecker> videoClickCheckerProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider) {
    return new LandingFullscreenMiddleware_Factory(
        contextProvider,
        requestClickAndFetchVideoItemUsecaseProvider,
        landingBrowserUsecaseProvider,
        videoLandingCallerProvider,
        videoClickCheckerProvider,
        videoAuthManagerProvider);
  }

  /**
   * Entry point for callers that already hold the six dependencies, bypassing the providers. Each
   * argument is passed to the constructor unchanged and in the same order.
   */
  public static LandingFullscreenMiddleware newInstance(
      Context context,
      RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase,
      LandingBrowserUsecase landingBrowserUsecase,
      VideoLandingCaller<SKPAdVideoAppState> videoLandingCaller,
      VideoClickChecker videoClickChecker,
      VideoAuthManager videoAuthManager) {
    return new LandingFullscreenMiddleware(
        context,
        requestClickAndFetchVideoItemUsecase,
        landingBrowserUsecase,
        videoLandingCaller,
        videoClickChecker,
        videoAuthManager);
  }
}
