/*
 * Adapts a DedupLogger to the ImpressionLogger interface. Impressions arrive as untyped items, are
 * cast to TrackingLog (other types throw ClassCastException), and are forwarded with their force
 * flag and key. Clicks pass the view and log straight to logView.
 */
package com.renvadex.productDetail.core.analytics;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvadex.tracker.TrackingLog;

public final class TrackerAdapter implements ImpressionLogger {
    public final DedupLogger tracker;
    public TrackerAdapter(@NonNull DedupLogger tracker) {
        this.tracker = tracker;
    }
    public void logTrackerImpression(@NonNull TrackingLog log, boolean force, @Nullable String key) {
        this.tracker.logWithKey(log, force, key);
    }
    @Override
    public void logImpression(@NonNull Object item, boolean force, @Nullable String key) {
        logTrackerImpression((TrackingLog) item, force, key);
    }
    public void logClick(@NonNull View view, @NonNull TrackingLog log) {
        this.tracker.logView(view, log);
    }
}
