/*
 * Builds RewardMiddleware for a state container type T from a Context, a reward-postback use case
 * and a reward event listener. The factory holds the three providers and asks each one again on
 * every get(). It then delegates to newInstance, which calls the constructor with the values in
 * the same order.
 */
package com.skplanet.video.middlewares;

import android.content.Context;

import com.skplanet.video.VideoRewardEventListener;
import com.skplanet.video.domain.RequestRewardPostbackUsecase;
import com.skplanet.video.redux.SKPAdVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardMiddleware_Factory<T extends SKPAdVideoAppStateContainer>
    implements Factory<RewardMiddleware<T>> {
  public final Provider<Context> contextProvider;

  public final Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider;

  public final Provider<VideoRewardEventListener> videoRewardEventListenerProvider;

  public RewardMiddleware_Factory(
      Provider<Context> contextProvider,
      Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider,
      Provider<VideoRewardEventListener> videoRewardEventListenerProvider) {
    this.contextProvider = contextProvider;
    this.requestRewardPostbackUsecaseProvider = requestRewardPostbackUsecaseProvider;
    this.videoRewardEventListenerProvider = videoRewardEventListenerProvider;
  }

  @Override
  public RewardMiddleware<T> get() {
    // Each get() produces a new middleware, and its dependencies are fetched again unless their
    // providers are scoped. The factory caches neither.
    return newInstance(
        contextProvider.get(),
        requestRewardPostbackUsecaseProvider.get(),
        videoRewardEventListenerProvider.get());
  }

  public static <T extends SKPAdVideoAppStateContainer> RewardMiddleware_Factory<T> create(
      Provider<Context> contextProvider,
      Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider,
      Provider<VideoRewardEventListener> videoRewardEventListenerProvider) {
    return new RewardMiddleware_Factory<T>(
        contextProvider, requestRewardPostbackUsecaseProvider, videoRewardEventListenerProvider);
  }

  /**
   * Static and free of provider lookups, so hand-written wiring or tests can pass stubs for the
   * use case and listener directly.
   */
  public static <T extends SKPAdVideoAppStateContainer> RewardMiddleware<T> newInstance(
      Context context,
      RequestRewardPostbackUsecase requestRewardPostbackUsecase,
      VideoRewardEventListener videoRewardEventListener) {
    return new RewardMiddleware<T>(
        context, requestRewardPostbackUsecase, videoRewardEventListener);
  }
}
