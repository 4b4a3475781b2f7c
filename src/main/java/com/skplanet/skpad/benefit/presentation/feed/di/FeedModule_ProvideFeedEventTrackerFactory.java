/*
 * Supplies a FeedEventTracker from FeedModule for a unit id. get() reads the id from its provider
 * on every call and passes it, with the module, to the static provideFeedEventTracker.
 * DaggerFeedComponent also calls that static method directly, with its stored unit id.
 */
package com.skplanet.skpad.benefit.presentation.feed.di;

import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvideFeedEventTrackerFactory implements Factory<FeedEventTracker> {
  public final FeedModule feedModule;

  public final Provider<String> unitIdProvider;

  public FeedModule_ProvideFeedEventTrackerFactory(FeedModule feedModule,
      Provider<String> unitIdProvider) {
    this.feedModule = feedModule;
    this.unitIdProvider = unitIdProvider;
  }

  @Override
  public FeedEventTracker get() {
    // Nothing is cached here. Each get() reads the provider again and asks the module for a
    // tracker.
    return provideFeedEventTracker(feedModule, unitIdProvider.get());
  }

  public static FeedModule_ProvideFeedEventTrackerFactory create(FeedModule feedModule,
      Provider<String> unitIdProvider) {
    return new FeedModule_ProvideFeedEventTrackerFactory(feedModule, unitIdProvider);
  }

  public static FeedEventTracker provideFeedEventTracker(FeedModule instance, String unitId) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers of this method never receive a null tracker.
    return (FeedEventTracker) Preconditions.checkNotNullFromProvides(instance.provideFeedEventTracker(unitId));
  }
}
