/*
 * Assigns the store, the video player and the autoplay checker directly to SKPAdVideoView's
 * fields. Those fields must therefore be visible from this package, and each call simply
 * overwrites whatever was set before.
 */
package com.skplanet.video;

import com.skplanet.video.player.VideoPlayer;
import com.skplanet.video.redux.SKPAdVideoAppState;
import com.skplanet.video.redux.Store;
import com.skplanet.video.util.AutoPlayChecker;

/**
 * Sets the view's @Inject fields; the component calls these from inject(SKPAdVideoView).
 */
public final class SKPAdVideoView_MembersInjector {
  public static void injectStore(SKPAdVideoView instance, Store<SKPAdVideoAppState> store) {
    instance.store = store;
  }

  public static void injectPlayer(SKPAdVideoView instance, VideoPlayer player) {
    instance.player = player;
  }

  public static void injectAutoPlayChecker(SKPAdVideoView instance, AutoPlayChecker autoPlayChecker) {
    instance.autoPlayChecker = autoPlayChecker;
  }
}
