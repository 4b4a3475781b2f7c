/*
 * Adapts the interstitial handler's load events to a full screen preload listener. On a load, it
 * reads the native ads cached for the handler's unit id from InterstitialAdDataManager, adds up
 * their available reward, and reports that total together with handler.getSize(). A load failure
 * is passed on unchanged, and onFinish does nothing.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen;

import androidx.annotation.NonNull;

import com.skplanet.skpad.benefit.core.ad.AdError;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdDataManager;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdHandler;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;

import java.util.List;

/**
 * Turns the result of a full screen preload into the preload listener's calls: the number of ads
 * loaded and the reward they still offer, or the error.
 */
public class PreloadEventListener implements InterstitialAdHandler.OnInterstitialAdEventListener {
    @NonNull
    private final InterstitialAdFullScreenHandler.FullScreenPreloadListener preloadListener;
    @NonNull
    private final InterstitialAdFullScreenHandler handler;

    public PreloadEventListener(@NonNull InterstitialAdFullScreenHandler.FullScreenPreloadListener preloadListener,
                                @NonNull InterstitialAdFullScreenHandler handler) {
        this.preloadListener = preloadListener;
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        int totalReward = 0;
        // A null list leaves the total at 0, and onPreloaded is still called. For example, three
        // ads offering 10, 0 and 5 report 15.
        List<NativeAd> nativeAds = InterstitialAdDataManager.getInstance().getNativeAds(handler.getUnitId());
        if (nativeAds != null) {
            for (NativeAd nativeAd : nativeAds) {
                totalReward += nativeAd.getAvailableReward();
            }
        }
        preloadListener.onPreloaded(handler.getSize(), totalReward);
    }

    @Override
    public void onAdLoadFailed(@NonNull AdError error) {
        preloadListener.onError(error);
    }

    /**
     * Left empty because the preload listener is only told about a load or a failure.
     */
    @Override
    public void onFinish() {
    }
}
