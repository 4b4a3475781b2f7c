package com.renvadex.productDetail.core.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okio.h;

import org.json.JSONObject;

import com.renvadex.tracker.TrackingLog;

public interface TrackingLogger {
    void clear();
    void logAdOnce(@NonNull String url, @Nullable String key);
    void logBraze(@NonNull JSONObject item, @Nullable Boolean endPoint, boolean lazy);
    void log20(@NonNull TrackingLog item);
    void logKey(@NonNull String key);
    void logTrackerOnce(@NonNull TrackingLog tracker, @Nullable String key);

    public static void logAdOnceDefaults(TrackingLogger trackingLogger, String str, String str2, int i2, Object obj) {
        if (obj == null) {
            // An omitted key defaults to the URL itself, so each URL is logged once.
            if ((i2 & 2) != 0) {
                str2 = str;
            }
            trackingLogger.logAdOnce(str, str2);
            return;
        }
        h.a("Super calls with default arguments not supported in this target, function: adOnce");
    }

    public static void logBrazeDefaults(TrackingLogger trackingLogger, JSONObject jSONObject, Boolean bool, boolean z, int i2, Object obj) {
        if (obj == null) {
            // Omitted endPoint becomes null and omitted lazy becomes true. Bits 2 and 4 mark them.
            if ((i2 & 2) != 0) {
                bool = null;
            }
            if ((i2 & 4) != 0) {
                z = true;
            }
            trackingLogger.logBraze(jSONObject, bool, z);
            return;
        }
        h.a("Super calls with default arguments not supported in this target, function: braze");
    }

    public static void log20OnceDefaults(TrackingLogger trackingLogger, TrackingLog trackingLog, String str, int i2, Object obj) {
        if (obj == null) {
            if ((i2 & 2) != 0) {
                // An omitted key defaults to the event name, so two logs sharing an eventName
                // count as one.
                str = trackingLog.eventName;
            }
            trackingLogger.logTrackerOnce(trackingLog, str);
            return;
        }
        h.a("Super calls with default arguments not supported in this target, function: log20Once");
    }
}
