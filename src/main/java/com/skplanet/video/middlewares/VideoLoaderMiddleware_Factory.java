/*
 * Builds VideoLoaderMiddleware for a state container type T from a Context, the click-and-fetch
 * use case and an auth manager. LandingFullscreenMiddleware takes the same use case and auth
 * manager types, so the two middlewares share instances only if the bound providers return the
 * same objects. get() resolves the three providers and delegates to newInstance.
 */
package com.skplanet.video.middlewares;

import android.content.Context;

import com.skplanet.video.auth.VideoAuthManager;
import com.skplanet.video.domain.RequestClickAndFetchVideoItemUsecase;
import com.skplanet.video.redux.SKPAdVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoLoaderMiddleware_Factory<T extends SKPAdVideoAppStateContainer>
    implements Factory<VideoLoaderMiddleware<T>> {
  public final Provider<Context> contextProvider;

  public final Provider<RequestClickAndFetchVideoItemUsecase>
      requestClickAndFetchVideoItemUsecaseProvider;

  public final Provider<VideoAuthManager> videoAuthManagerProvider;

  public VideoLoaderMiddleware_Factory(
      Provider<Context> contextProvider,
      Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider) {
    this.contextProvider = contextProvider;
    this.requestClickAndFetchVideoItemUsecaseProvider = requestClickAndFetchVideoItemUsecaseProvider;
    this.videoAuthManagerProvider = videoAuthManagerProvider;
  }

  @Override
  public VideoLoaderMiddleware<T> get() {
    // Arguments are evaluated left to right, so the context provider is asked first. An exception
    // from any provider stops construction before the later providers run.
    return newInstance(
        contextProvider.get(),
        requestClickAndFetchVideoItemUsecaseProvider.get(),
        videoAuthManagerProvider.get());
  }

  public static <T extends SKPAdVideoAppStateContainer> VideoLoaderMiddleware_Factory<T> create(
      Provider<Context> contextProvider,
      Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider) {
    return new VideoLoaderMiddleware_Factory<T>(
        contextProvider, requestClickAndFetchVideoItemUsecaseProvider, videoAuthManagerProvider);
  }

  /**
   * Takes the resolved values in the constructor's own order and adds nothing. This method checks
   * none of them before passing them on.
   */
  public static <T extends SKPAdVideoAppStateContainer> VideoLoaderMiddleware<T> newInstance(
      Context context,
      RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase,
      VideoAuthManager videoAuthManager) {
    return new VideoLoaderMiddleware<T>(
        context, requestClickAndFetchVideoItemUsecase, videoAuthManager);
  }
}
