package com.skplanet.skpad.benefit.presentation.interstitial;

/**
 * An interstitial screen that closes when InterstitialAdEventManager publishes a close request.
 */
public interface InterstitialAdEventListener {
    void onAdCloseRequest();
}
