/*
 * Builds EventCallbackMiddleware instances for Dagger around a VideoEventListener. The provider is
 * kept from construction and asked for a listener each time get() runs. newInstance does the
 * actual construction, and callers that already hold a listener can use it directly.
 */
package com.skplanet.video.middlewares;

import com.skplanet.video.VideoEventListener;
import com.skplanet.video.redux.SKPAdVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventCallbackMiddleware_Factory<T extends SKPAdVideoAppStateContainer>
    implements Factory<EventCallbackMiddleware<T>> {
  public final Provider<VideoEventListener> listenerProvider;

  public EventCallbackMiddleware_Factory(Provider<VideoEventListener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public EventCallbackMiddleware<T> get() {
    // No null check is made here, so if the provider returns null, that null goes straight into
    // the middleware constructor.
    return newInstance(listenerProvider.get());
  }

  public static <T extends SKPAdVideoAppStateContainer> EventCallbackMiddleware_Factory<T> create(
      Provider<VideoEventListener> listenerProvider) {
    return new EventCallbackMiddleware_Factory<T>(listenerProvider);
  }

  public static <T extends SKPAdVideoAppStateContainer> EventCallbackMiddleware<T> newInstance(
      VideoEventListener listener) {
    return new EventCallbackMiddleware<T>(listener);
  }
}
