/*
 * Adapts the module's store method to a Dagger Factory for Store of SKPAdVideoAppState. Its four
 * providers hold the player, the middleware set, the initial state and the overlay provider; get
 * resolves all four and passes them to SKPAdVideoModule.INSTANCE.providesStore. The component
 * wraps this factory in DoubleCheck, so in that graph the method runs only once.
 */
package com.skplanet.video.di;

import com.skplanet.video.CustomOverlayProvider;
import com.skplanet.video.player.VideoPlayer;
import com.skplanet.video.redux.Middleware;
import com.skplanet.video.redux.SKPAdVideoAppState;
import com.skplanet.video.redux.Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class SKPAdVideoModule_ProvidesStoreFactory implements Factory<Store<SKPAdVideoAppState>> {
  public final Provider<VideoPlayer> playerProvider;

  public final Provider<Set<Middleware<SKPAdVideoAppState>>> middlewaresProvider;

  public final Provider<SKPAdVideoAppState> stateProvider;

  /**
   * In the component this provider comes from createNullable, so its get may return null and
   * providesStore must accept a null overlay.
   */
  public final Provider<CustomOverlayProvider<SKPAdVideoAppState>> overlayProvider;

  public SKPAdVideoModule_ProvidesStoreFactory(Provider<VideoPlayer> playerProvider,
      Provider<Set<Middleware<SKPAdVideoAppState>>> middlewaresProvider,
      Provider<SKPAdVideoAppState> stateProvider,
      Provider<CustomOverlayProvider<SKPAdVideoAppState>> overlayProvider) {
    this.playerProvider = playerProvider;
    this.middlewaresProvider = middlewaresProvider;
    this.stateProvider = stateProvider;
    this.overlayProvider = overlayProvider;
  }

  @Override
  public Store<SKPAdVideoAppState> get() {
    // Each call pulls a fresh middleware set, because the set provider rebuilds it on get,
    // together with the cached player and the bound initial state, then builds a new store.
    return providesStore(playerProvider.get(), middlewaresProvider.get(), stateProvider.get(), overlayProvider.get());
  }

  public static SKPAdVideoModule_ProvidesStoreFactory create(Provider<VideoPlayer> playerProvider,
      Provider<Set<Middleware<SKPAdVideoAppState>>> middlewaresProvider,
      Provider<SKPAdVideoAppState> stateProvider,
      Provider<CustomOverlayProvider<SKPAdVideoAppState>> overlayProvider) {
    return new SKPAdVideoModule_ProvidesStoreFactory(playerProvider, middlewaresProvider, stateProvider, overlayProvider);
  }

  /**
   * Exposed as a static method so the module call can run without a factory instance; its result
   * still passes the non-null check below.
   */
  public static Store<SKPAdVideoAppState> providesStore(VideoPlayer player,
      Set<Middleware<SKPAdVideoAppState>> middlewares, SKPAdVideoAppState initialState,
      CustomOverlayProvider<SKPAdVideoAppState> overlayProvider) {
    // A null store from the module becomes a NullPointerException here instead of propagating into
    // the injected views.
    return Preconditions.checkNotNullFromProvides(SKPAdVideoModule.INSTANCE.providesStore(player, middlewares, initialState, overlayProvider));
  }
}
