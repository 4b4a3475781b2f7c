package com.skplanet.skpad.benefit.presentation.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.core.ad.AdError;

/**
 * Loads the ads of an interstitial unit and shows them in one kind of screen (dialog, bottom sheet
 * or full screen).
 */
public abstract class InterstitialAdHandler {
    /**
     * Told when the ads are loaded or fail to load, and when the screen finishes.
     */
    public interface OnInterstitialAdEventListener {
        void onAdLoaded();

        void onAdLoadFailed(@NonNull AdError error);

        void onFinish();
    }

    public abstract void show(@NonNull Context context);

    public abstract void show(@NonNull Context context, @Nullable InterstitialAdConfig config);

    public abstract void show(@NonNull Context context, @Nullable InterstitialAdConfig config,
                              @Nullable OnInterstitialAdEventListener eventListener);
}
