// Stand-in for the device maker's SDK vendor check: true only on the maker's own devices.
package com.samsung.android.sdk;

import android.os.Build;

public final class SsdkVendorCheck {
    private SsdkVendorCheck() {
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
