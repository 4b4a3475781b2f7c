/*
 * Sends analytics events as JSON through BrazeUtil and can attach one stored set of user
 * attributes to them. Attributes are only included after setUserAttributes has been called; before
 * that, null goes out in their place. Single-object sends attach attributes by default, while
 * array sends leave them off by default. One-time impressions are tracked by writing a "Y" flag
 * into the caller's JSON object, so that object holds the sent state, not this helper.
 */
package com.renvadex.productDetail.core.analytics

import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.braze.BrazeUtil
import com.renvadex.util.Logger
import org.json.JSONArray
import org.json.JSONObject

class BrazeHelper {
    private val tag = "BrazeHelper"
    /**
     * Each setUserAttributes call replaces this object whole; it is never merged.
     */
    private var userAttributes: JSONObject? = null
    fun setUserAttributes(attrs: JSONObject) {
        userAttributes = attrs
    }
    fun sendObject(obj: JSONObject) = sendObjectWithAttributes(obj)
    fun sendObjectWithFlag(obj: JSONObject, isImpression: Boolean?) {
        sendObjectWithAttributes(obj, isImpression)
    }

    fun sendObjectWithAttributes(
        obj: JSONObject,
        isImpression: Boolean? = null,
        sendAttributes: Boolean = true
    ) {
        BrazeUtil.logEvent(obj, if (sendAttributes) userAttributes else null, isImpression)
    }
    fun sendArray(array: JSONArray) = sendArrayEvent(array)

    /**
     * Unlike sendObjectWithAttributes, attributes are left off unless sendAttributes is true.
     */
    fun sendArrayEvent(array: JSONArray, sendAttributes: Boolean = false) {
        val attributes: JSONObject? = if (sendAttributes) userAttributes else null
        BrazeUtil.logEvents(array, attributes)
    }

    fun trackImpressionOnce(
        info: JSONObject?,
        checkedKey: String,
        eventName: String,
        predicate: () -> Boolean = { true }
    ): Boolean {
        // Any exception, whether from the predicate, the send or the put, is logged and reported
        // as false.
        return try {
            if (!predicate()) {
                false
            } else if (info == null) {
                false
            } else if (info.optString(checkedKey) == "Y") {
                false
            } else {
                val payload = JSONObject().apply {
                    put("event", JSONObject().apply {
                        put("type", "impression")
                        put("name", eventName)
                    })
                }
                // Goes out with the stored attributes and a null impression flag. If this throws,
                // the flag below is never set, so a later call sends again.
                sendObject(payload)
                // Mark info so this impression is sent only once
                info.put(checkedKey, "Y")
                true
            }
        } catch (e: Exception) {
            Logger.logException(tag, e)
            false
        }
    }

    fun trackBrazeImpression(log20: TrackingLog) {
        try {
            val brazeImpression = JSONObject()
            val property = JSONObject()
            // Each attribute is copied into a new object. With no attributes set, an empty
            // property object is still attached.
            userAttributes?.let { attrs ->
                val keys = attrs.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = attrs.opt(key)
                    if (value != null) property.put(key, value)
                }
            }
            brazeImpression.put("property", property)
            log20.putJsonField(Log20BodyField.BRAZE_IMPRESSION, brazeImpression)
        } catch (e: Exception) {
            Logger.logException(tag, e)
        }
    }
}
