package com.renvadex.productDetail.core.analytics

import android.view.View
import com.renvadex.tracker.TrackingEvent
import org.json.JSONObject

/**
 * A cell's logger: the product's tracking data fills what an event brings none of, and the logs go
 * through a dedup tracker on the product's page.
 */
class AnalyticsLogger(private val params: ProductTrackingParams) {

    val tracker = TrackerAdapter(DedupLogger(params.logData?.let { runCatching { JSONObject(it).optString("page_id").ifEmpty { null } }.getOrNull() }))

    fun log(view: View, event: TrackingEvent) {
        if (event.logData == null) event.logData = params.logData
        tracker.logClick(view, event)
    }
}
