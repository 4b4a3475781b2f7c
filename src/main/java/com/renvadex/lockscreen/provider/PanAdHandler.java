package com.renvadex.lockscreen.provider;

import com.renvadex.lockscreen.ad.LockScreenAd;

/**
 * The "pan" network's offers on the lock screen.
 */
public class PanAdHandler {

    public static void prepare(LockScreenAd ad) {
        AdTypeResolver.prepare(ad);
    }
}
