/*
 * Builds AudioFocusMiddleware instances for Dagger from an AudioFocusChecker provider. get() asks
 * the provider for a checker and passes it to newInstance, which calls the constructor. create
 * only wraps the provider.
 */
package com.skplanet.video.middlewares;

import com.skplanet.video.redux.SKPAdVideoAppStateContainer;
import com.skplanet.video.util.AudioFocusChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFocusMiddleware_Factory<T extends SKPAdVideoAppStateContainer>
    implements Factory<AudioFocusMiddleware<T>> {
  public final Provider<AudioFocusChecker> checkerProvider;

  public AudioFocusMiddleware_Factory(Provider<AudioFocusChecker> checkerProvider) {
    this.checkerProvider = checkerProvider;
  }

  @Override
  public AudioFocusMiddleware<T> get() {
    // Every get() call builds a new middleware. The type parameter T is fixed by whoever calls
    // create and is not checked at run time.
    return newInstance(checkerProvider.get());
  }

  public static <T extends SKPAdVideoAppStateContainer> AudioFocusMiddleware_Factory<T> create(
      Provider<AudioFocusChecker> checkerProvider) {
    return new AudioFocusMiddleware_Factory<T>(checkerProvider);
  }

  public static <T extends SKPAdVideoAppStateContainer> AudioFocusMiddleware<T> newInstance(
      AudioFocusChecker checker) {
    return new AudioFocusMiddleware<T>(checker);
  }
}
