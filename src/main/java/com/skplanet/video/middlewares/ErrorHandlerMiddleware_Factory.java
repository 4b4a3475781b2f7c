/*
 * Builds ErrorHandlerMiddleware instances for Dagger and passes in an Android Context taken from
 * the held provider. create stores the provider, and get() resolves it and defers to newInstance.
 * Callers that already have a Context can call newInstance directly.
 */
package com.skplanet.video.middlewares;

import android.content.Context;

import com.skplanet.video.redux.SKPAdVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorHandlerMiddleware_Factory<T extends SKPAdVideoAppStateContainer>
    implements Factory<ErrorHandlerMiddleware<T>> {
  public final Provider<Context> contextProvider;

  public ErrorHandlerMiddleware_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorHandlerMiddleware<T> get() {
    // The context is fetched on each get(), so which Context the middleware receives is decided
    // entirely by the bound provider.
    return newInstance(contextProvider.get());
  }

  public static <T extends SKPAdVideoAppStateContainer> ErrorHandlerMiddleware_Factory<T> create(
      Provider<Context> contextProvider) {
    return new ErrorHandlerMiddleware_Factory<T>(contextProvider);
  }

  public static <T extends SKPAdVideoAppStateContainer> ErrorHandlerMiddleware<T> newInstance(
      Context context) {
    return new ErrorHandlerMiddleware<T>(context);
  }
}
