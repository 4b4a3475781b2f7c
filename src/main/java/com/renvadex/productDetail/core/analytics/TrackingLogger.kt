package com.renvadex.productDetail.core.analytics

import org.json.JSONObject

import com.renvadex.tracker.TrackingLog

interface TrackingLogger {
    fun clear()

    /** An omitted key defaults to the URL itself, so each URL is logged once. */
    fun logAdOnce(url: String, key: String = url)

    /** Omitted endPoint becomes null and omitted lazy becomes true. */
    fun logBraze(item: JSONObject, endPoint: Boolean? = null, lazy: Boolean = true)

    fun log20(item: TrackingLog)

    fun logKey(key: String)

    /** An omitted key defaults to the event name, so two logs sharing an eventName count as one. */
    fun logTrackerOnce(tracker: TrackingLog, key: String = tracker.eventName)

    // Forms the cells call: impressions are logged once, clicks each time, ad URLs once.
    fun logImpression(tracker: TrackingLog) = logTrackerOnce(tracker)

    fun logTracker(tracker: TrackingLog) = logTrackerOnce(tracker)

    fun logTracker(url: String) = logAdOnce(url)

    fun logClick(tracker: TrackingLog) = log20(tracker)
}
