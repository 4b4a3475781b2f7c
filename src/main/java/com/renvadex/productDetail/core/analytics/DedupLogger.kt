/*
 * Sends tracking logs and remembers keys it has already sent, so a repeated key goes out once
 * until it is removed or cleared. The key set is concurrent, and one set serves the cell logs and
 * the screen-view sends alike. Before each cell or view log, the screen name is stamped on as
 * sourceId.
 */
package com.renvadex.productDetail.core.analytics

import android.view.View
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.TrackingLog
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class DedupLogger(private val screenName: String? = null) : ImpressionLogger {
    private val loggedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    override fun logImpression(item: Any, isImpression: Boolean, customKey: String?) {
        logWithKey(item as TrackingLog, isImpression, customKey)
    }

    fun clearLogged() = loggedKeys.clear()

    fun logView(view: View, trackingLog: TrackingLog) {
        applyScreenName(trackingLog)
        ClickTracker.trackView(view, trackingLog)
    }

    fun logWithKey(trackingLog: TrackingLog, isImpression: Boolean, customKey: String?) {
        val impressionKey = dedupKey(trackingLog, customKey)
        // The key is checked and recorded only when isImpression is false; when it is true, the
        // log always goes out and the set is left alone.
        if (!isImpression && !loggedKeys.add(impressionKey)) return
        applyScreenName(trackingLog)
        Log20Tracker.trackCellSimple(trackingLog)
    }

    fun logDeduped(trackingLog: TrackingLog, key: String? = null) {
        // A null key skips deduplication, so the log is sent on every call.
        if (key != null && !loggedKeys.add(key)) return
        applyScreenName(trackingLog)
        Log20Tracker.trackCellSimple(trackingLog)
    }

    fun removeLogged(key: String) {
        loggedKeys.remove(key)
    }

    fun dedupKey(trackingLog: TrackingLog, customKey: String?): String {
        // With customKey null, logObject null and eventName "click.atf.refurbish", the key is
        // "action:click.atf.refurbish"; two logs whose logObject text matches share one key.
        return customKey ?: (trackingLog.logObject?.toString() ?: "action:${trackingLog.eventName}")
    }

    fun sendImpression(screenType: String, productJson: JSONObject?, key: String) {
        // A key used here also blocks logDeduped with the same key, and the reverse holds too.
        if (!loggedKeys.add(key)) return
        AnalyticsTracker.sendScreenViewFull(
            screenType, null,
            null, null, null, null,
            null, null, null, null,
            null, true, screenName, productJson
        )
    }

    fun applyScreenName(trackingLog: TrackingLog) {
        // A null screenName leaves the log's existing sourceId as it is.
        screenName?.let { trackingLog.sourceId = it }
    }
}
