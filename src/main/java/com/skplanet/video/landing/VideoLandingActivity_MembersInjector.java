/*
 * Sets the player, store and landing-caller fields on a VideoLandingActivity that already exists,
 * following Dagger's members-injection contract. The three providers are kept from construction.
 * injectMembers asks each provider for one value, in the order player, store, caller, and hands
 * each value to a static setter that assigns the matching field. Callers that already hold ready
 * values can call the static setters directly and skip the providers.
 */
package com.skplanet.video.landing;

import com.skplanet.video.player.VideoPlayer;
import com.skplanet.video.redux.SKPAdVideoAppState;
import com.skplanet.video.redux.Store;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoLandingActivity_MembersInjector implements MembersInjector<VideoLandingActivity> {
  public final Provider<VideoPlayer> playerProvider;

  public final Provider<Store<SKPAdVideoAppState>> storeProvider;

  public final Provider<VideoLandingCaller<SKPAdVideoAppState>> videoLandingCallerProvider;

  public VideoLandingActivity_MembersInjector(Provider<VideoPlayer> playerProvider,
      Provider<Store<SKPAdVideoAppState>> storeProvider,
      Provider<VideoLandingCaller<SKPAdVideoAppState>> videoLandingCallerProvider) {
    this.playerProvider = playerProvider;
    this.storeProvider = storeProvider;
    this.videoLandingCallerProvider = videoLandingCallerProvider;
  }

  public static MembersInjector<VideoLandingActivity> create(
      Provider<VideoPlayer> playerProvider,
      Provider<Store<SKPAdVideoAppState>> storeProvider,
      Provider<VideoLandingCaller<SKPAdVideoAppState>> videoLandingCallerProvider) {
    return new VideoLandingActivity_MembersInjector(
        playerProvider, storeProvider, videoLandingCallerProvider);
  }

  @Override
  public void injectMembers(VideoLandingActivity instance) {
    // Nothing is cached here. The providers are asked again on every injectMembers call, so
    // whether two activities share one player depends on how the provider is bound.
    injectPlayer(instance, playerProvider.get());
    injectStore(instance, storeProvider.get());
    injectVideoLandingCaller(instance, videoLandingCallerProvider.get());
  }

  public static void injectPlayer(
      VideoLandingActivity instance, VideoPlayer player) {
    // The field is assigned directly, so it must be visible from this package, and the activity
    // needs no setter method.
    instance.player = player;
  }

  public static void injectStore(
      VideoLandingActivity instance, Store<SKPAdVideoAppState> store) {
    instance.store = store;
  }

  public static void injectVideoLandingCaller(
      VideoLandingActivity instance,
      VideoLandingCaller<SKPAdVideoAppState> videoLandingCaller) {
    instance.videoLandingCaller = videoLandingCaller;
  }
}
