package com.renvadex.productDetail.core.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImpressionLogger {
    void logImpression(@NonNull Object nativeObj, boolean z, @Nullable String str);

    /**
     * Bit 2 defaults force to false and bit 4 defaults key to null. A non-null trailing argument
     * skips the call and throws an UnsupportedOperationException.
     */
    public static void logImpressionDefaults(ImpressionLogger impressionLogger, Object obj, boolean z, String str, int i2, Object obj2) {
        if (obj2 == null) {
            if ((i2 & 2) != 0) {
                z = false;
            }
            if ((i2 & 4) != 0) {
                str = null;
            }
            impressionLogger.logImpression(obj, z, str);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: impression");
    }
}
