/*
 * Builds TrackerMiddleware for a state container type T around a single RequestEventUrlsUsecase.
 * get() resolves the use case from the held provider and passes it through newInstance to the
 * constructor.
 */
package com.skplanet.video.middlewares;

import com.skplanet.video.domain.RequestEventUrlsUsecase;
import com.skplanet.video.redux.SKPAdVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackerMiddleware_Factory<T extends SKPAdVideoAppStateContainer>
    implements Factory<TrackerMiddleware<T>> {
  public final Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider;

  public TrackerMiddleware_Factory(Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider) {
    this.requestEventUrlsUsecaseProvider = requestEventUrlsUsecaseProvider;
  }

  @Override
  public TrackerMiddleware<T> get() {
    // The use case is fetched on each call rather than when the factory is constructed, so
    // creating the factory early does not require the use case to exist yet.
    return newInstance(requestEventUrlsUsecaseProvider.get());
  }

  public static <T extends SKPAdVideoAppStateContainer> TrackerMiddleware_Factory<T> create(
      Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider) {
    return new TrackerMiddleware_Factory<T>(requestEventUrlsUsecaseProvider);
  }

  public static <T extends SKPAdVideoAppStateContainer> TrackerMiddleware<T> newInstance(
      RequestEventUrlsUsecase requestEventUrlsUsecase) {
    return new TrackerMiddleware<T>(requestEventUrlsUsecase);
  }
}
