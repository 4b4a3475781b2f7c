/*
 * Builds one tracking record per screen action and hands it to the remote source. The record holds
 * the page view id, the action type, the event map as a nested object and a timestamp in
 * milliseconds.
 */
package co.vellezo.offerwall.data.repo

import co.vellezo.offerwall.data.source.remote.TrackingRemoteDataSource
import org.json.JSONObject

/**
 * User actions of the offerwall screens (banner and popup clicks, video completion).
 */
interface TrackingRepository {
    fun track(pageViewId: String, actionType: String, event: Map<String, Any?>)
}

internal class TrackingRepositoryImpl(private val remote: TrackingRemoteDataSource) : TrackingRepository {
    override fun track(pageViewId: String, actionType: String, event: Map<String, Any?>) {
        // created_at comes from the device clock at call time, not from the server time.
        remote.send(JSONObject().put("page_view_id", pageViewId).put("action_type", actionType)
            .put("event", JSONObject(event)).put("created_at", System.currentTimeMillis()))
    }
}
