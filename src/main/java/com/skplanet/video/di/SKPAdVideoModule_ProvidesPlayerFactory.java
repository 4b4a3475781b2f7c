/*
 * Adapts the module's player method to a Dagger Factory. get reads the context and ad view
 * provider from their providers and passes them to SKPAdVideoModule.INSTANCE.providesPlayer.
 * Caching is not done here; the component wraps this factory in DoubleCheck.
 */
package com.skplanet.video.di;

import android.content.Context;

import com.skplanet.video.player.VideoPlayer;
import com.skplanet.video.player.exo.ExoVideoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdVideoModule_ProvidesPlayerFactory implements Factory<VideoPlayer> {
  public final Provider<Context> contextProvider;

  public final Provider<ExoVideoPlayer.AdViewProvider> adViewProviderProvider;

  public SKPAdVideoModule_ProvidesPlayerFactory(Provider<Context> contextProvider,
      Provider<ExoVideoPlayer.AdViewProvider> adViewProviderProvider) {
    this.contextProvider = contextProvider;
    this.adViewProviderProvider = adViewProviderProvider;
  }

  @Override
  public VideoPlayer get() {
    // Both providers are resolved on every call, and nothing is cached at this level.
    return providesPlayer(contextProvider.get(), adViewProviderProvider.get());
  }

  public static SKPAdVideoModule_ProvidesPlayerFactory create(Provider<Context> contextProvider,
      Provider<ExoVideoPlayer.AdViewProvider> adViewProviderProvider) {
    return new SKPAdVideoModule_ProvidesPlayerFactory(contextProvider, adViewProviderProvider);
  }

  public static VideoPlayer providesPlayer(Context context,
      ExoVideoPlayer.AdViewProvider adViewProvider) {
    // Throws NullPointerException if the module returns null, so get never yields a null player.
    return Preconditions.checkNotNullFromProvides(SKPAdVideoModule.INSTANCE.providesPlayer(context, adViewProvider));
  }
}
