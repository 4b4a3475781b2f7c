// Stand-in for the Samsung Camera SDK (not served by any registry): the SDK's log.
package com.samsung.android.sdk.camera.internal;

public final class SDKUtil {
    private SDKUtil() {
    }

    public static final class Log {
        private Log() {
        }

        public static void v(String tag, String message) {
            android.util.Log.v(tag, message);
        }
    }
}
