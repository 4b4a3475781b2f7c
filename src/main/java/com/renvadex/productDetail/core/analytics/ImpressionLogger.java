package com.renvadex.productDetail.core.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImpressionLogger {
    void logImpression(@NonNull Object nativeObj, boolean force, @Nullable String key);

    /**
     * Bit 2 defaults force to false and bit 4 defaults key to null. A non-null trailing argument
     * skips the call and throws an UnsupportedOperationException.
     */
    public static void logImpressionDefaults(ImpressionLogger impressionLogger, Object item, boolean force, String key, int mask, Object handler) {
        if (handler == null) {
            if ((mask & 2) != 0) {
                force = false;
            }
            if ((mask & 4) != 0) {
                key = null;
            }
            impressionLogger.logImpression(item, force, key);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: impression");
    }
}
