/*
 * Sends ad and URL tracking events through AccessLogger while suppressing repeats within one
 * tracker. logOnce and logAdImpression share a single set of seen keys, so a key logged by one
 * suppresses the other until clearImpressions empties the set. Ad impressions and clicks are sent
 * only when the JSON carries the matching tracking URL list.
 */
package com.renvadex.productDetail.core.analytics;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvadex.accesslog.AccessLogger;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

public final class AnalyticsTracker implements ImpressionLogger {
    public final Context context;
    public final Set<String> loggedKeys;
    public AnalyticsTracker(@NonNull Context context) {
        // Holds the application context rather than the caller's, so a passed Activity is not
        // retained.
        this.context = context.getApplicationContext();
        this.loggedKeys = new LinkedHashSet<>();
    }

    public final void logOnce(String url, String key) {
        // A null key skips deduplication, so the URL is sent on every call.
        if (key != null && !loggedKeys.add(key)) {
            return;
        }
        AccessLogger.holder.getInstance().sendTrackingUrl(context, url);
    }
    public final void clearImpressions() {
        loggedKeys.clear();
    }
    @Override
    public void logImpression(@NonNull Object item, boolean force, @Nullable String key) {
        // Only a JSONObject is accepted here; any other item type throws ClassCastException.
        logAdImpression((JSONObject) item, force, key);
    }
    public void logAdImpression(@NonNull JSONObject adJson, boolean force, @Nullable String key) {
        if (key == null) {
            // Without an explicit key, the ad's full JSON text serves as the key, so identical ad
            // payloads dedupe against each other.
            key = adJson.toString();
        }
        // With force true the short circuit skips add(), so the key is not recorded and a later
        // unforced call still logs it. Unforced calls record the key even when no impression URL
        // list exists and nothing is sent.
        if (!force && !loggedKeys.add(key)) {
            return;
        }
        if (adJson.optJSONArray("adDispTrcUrlList") != null) {
            AccessLogger.holder.getInstance().trackImpressionList(context, adJson);
        }
    }
    public void logAdClick(@NonNull View view, @NonNull JSONObject adJson) {
        if (adJson.optJSONArray("adClickTrcUrlList") != null) {
            AccessLogger.holder.getInstance().trackAdClicks(context, adJson);
        }
    }

    public static void logOnceDefaults(AnalyticsTracker analyticsTracker, String url, String key, int mask, Object marker) {
        // Bit 2 drops the key, turning the call into an unconditional send.
        if ((mask & 2) != 0) {
            key = null;
        }
        analyticsTracker.logOnce(url, key);
    }
}
