/*
 * Adapts the media tool's LogSink to the app tracker and logs, and is bound to one page id.
 */
package com.renvadex.mediatool

import com.renvadex.mediatool.util.LogSink
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

internal class TrackingLogger(private val pageId: String) : LogSink {
    override fun recordEvent(eventName: String, body: JSONObject) {
        // Nests the body as {logData: {dataBody: body}} before it is sent with the event name.
        val logData = JSONObject().put("logData", JSONObject().put("dataBody", body))
        Log20Tracker.trackBodyOnly(pageId, TrackingLog(eventName, logData))
    }

    override fun flush() {
        Log20Tracker.trackPage(pageId)
    }

    override fun reportException(e: Exception) {
        AppLog.logException("ESPlayMediaToolUtil", e)
    }

    override fun log(text: String?) {
        AppLog.logDebug("ESPlayMediaToolUtil", text)
    }
}
