package com.renvadex.review.movie;

import android.os.Build;

/**
 * The device's Android API level.
 */
public final class SDKInfo {
    public static int getVersion() {
        return Build.VERSION.SDK_INT;
    }
}
