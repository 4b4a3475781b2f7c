package com.renvadex.lockscreen.provider;

import com.renvadex.lockscreen.ad.LockScreenAd;

/**
 * The "ohc" network's offers on the lock screen.
 */
public class OhcAdHandler {

    public static void prepare(LockScreenAd ad) {
        AdTypeResolver.prepare(ad);
    }
}
