package com.renvadex.lockscreen.provider;

import com.renvadex.lockscreen.ad.LockScreenAd;

/**
 * The "iga" network's offers on the lock screen.
 */
public class IgaAdHandler {

    public static void prepare(LockScreenAd ad) {
        AdTypeResolver.prepare(ad);
    }
}
