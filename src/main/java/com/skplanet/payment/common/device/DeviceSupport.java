package com.skplanet.payment.common.device;

import android.os.Build;

public final class DeviceSupport {
    private DeviceSupport() {
    }

    /** The device-side pay authenticator is only found on the maker's own devices. */
    public static boolean isSupported() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
