/*
 * Implements TrackingLogger by sending cell logs through DedupLogger, ad and key logs through
 * AnalyticsTracker, and Braze events through BrazeHelper. Cell logs are launched on a scope that
 * runs them one at a time; every other call runs on the caller's thread.
 */
package com.renvadex.productDetail.core.analytics

import com.renvadex.tracker.TrackingLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

class DefaultProductDetailLogger(
    private val tracker: DedupLogger,
    private val eventLogger: AnalyticsTracker,
    private val brazeHelper: BrazeHelper
) : TrackingLogger {
    // Single-threaded scope so queued log calls run one at a time
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(1))
    override fun log20(log: TrackingLog) {
        // With no key, nothing is deduplicated.
        scope.launch { tracker.logDeduped(log) }
    }

    override fun logTrackerOnce(log: TrackingLog, key: String) {
        scope.launch { tracker.logDeduped(log, key) }
    }

    override fun logAdOnce(baseKey: String, json: String) {
        eventLogger.logOnce(baseKey, json)
    }

    override fun logKey(key: String) {
        // The key serves as both the dedup key and the payload.
        eventLogger.logOnce(key, key)
    }

    /**
     * Runs right away rather than on the scope, so cell logs still queued there may run after the
     * sets are cleared.
     */
    override fun clear() {
        tracker.clearLogged()
        eventLogger.clearImpressions()
    }

    override fun logBraze(
        obj: JSONObject,
        isImpression: Boolean?,
        sendAttributes: Boolean
    ) {
        brazeHelper.sendObjectWithAttributes(obj, isImpression, sendAttributes)
    }
}
