/*
 * Builds PlayerMiddleware for a state container type T and wires in a Context, the VideoPlayer, a
 * click checker, an auth manager and an autoplay checker. The five providers are stored when the
 * factory is built. Each get() asks each provider once, in that order, and hands the results to
 * newInstance, which passes them to the constructor.
 */
package com.skplanet.video.middlewares;

import android.content.Context;

import com.skplanet.video.VideoClickChecker;
import com.skplanet.video.auth.VideoAuthManager;
import com.skplanet.video.player.VideoPlayer;
import com.skplanet.video.redux.SKPAdVideoAppStateContainer;
import com.skplanet.video.util.AutoPlayChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * T only narrows the type of the middleware produced. The factory stores nothing of type T, and
 * the type argument is chosen when create() is called.
 */
public final class PlayerMiddleware_Factory<T extends SKPAdVideoAppStateContainer>
    implements Factory<PlayerMiddleware<T>> {
  public final Provider<Context> contextProvider;

  public final Provider<VideoPlayer> playerProvider;

  public final Provider<VideoClickChecker> videoClickCheckerProvider;

  public final Provider<VideoAuthManager> videoAuthManagerProvider;

  public final Provider<AutoPlayChecker> autoPlayCheckerProvider;

  public PlayerMiddleware_Factory(
      Provider<Context> contextProvider,
      Provider<VideoPlayer> playerProvider,
      Provider<VideoClickChecker> videoClickCheckerProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider,
      Provider<AutoPlayChecker> autoPlayCheckerProvider) {
    this.contextProvider = contextProvider;
    this.playerProvider = playerProvider;
    this.videoClickCheckerProvider = videoClickCheckerProvider;
    this.videoAuthManagerProvider = videoAuthManagerProvider;
    this.autoPlayCheckerProvider = autoPlayCheckerProvider;
  }

  @Override
  public PlayerMiddleware<T> get() {
    // The player comes from a Provider<VideoPlayer>, the same type that fills
    // VideoLandingActivity's player field. Whether both receive one shared player depends on how
    // that provider is scoped, not on this class.
    return newInstance(
        contextProvider.get(),
        playerProvider.get(),
        videoClickCheckerProvider.get(),
        videoAuthManagerProvider.get(),
        autoPlayCheckerProvider.get());
  }

  public static <T extends SKPAdVideoAppStateContainer> PlayerMiddleware_Factory<T> create(
      Provider<Context> contextProvider,
      Provider<VideoPlayer> playerProvider,
      Provider<VideoClickChecker> videoClickCheckerProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider,
      Provider<AutoPlayChecker> autoPlayCheckerProvider) {
    return new PlayerMiddleware_Factory<T>(
        contextProvider,
        playerProvider,
        videoClickCheckerProvider,
        videoAuthManagerProvider,
        autoPlayCheckerProvider);
  }

  /**
   * Works without Dagger: a caller holding the five objects gets the same middleware that get()
   * would build, with no provider involved.
   */
  public static <T extends SKPAdVideoAppStateContainer> PlayerMiddleware<T> newInstance(
      Context context,
      VideoPlayer player,
      VideoClickChecker videoClickChecker,
      VideoAuthManager videoAuthManager,
      AutoPlayChecker autoPlayChecker) {
    return new PlayerMiddleware<T>(
        context,
        player,
        videoClickChecker,
        videoAuthManager,
        autoPlayChecker);
  }
}
