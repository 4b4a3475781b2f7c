package com.renvadex.tracker

import org.json.JSONObject

/**
 * A Log20 event of the product page's cells: a TrackingLog whose body fields the callers name by
 * their Log20BodyField ordinal (64 = SEND_IMPRESSION, 18/19 = POSITION_L1/L2, ...), given as
 * (field, value) pairs after the event name or put one by one. The product's log data, set as
 * logData, appDetail or productInfo (its JSON text), fills the fields that the event lacks and gives its page id.
 */
class TrackingEvent : TrackingLog {
    constructor(eventName: String?) : super(eventName)
    constructor(eventName: String?, vararg fieldValues: Any?) : super(eventName) {
        for (i in 0 until fieldValues.size - 1 step 2) putParam(fieldValues[i] as Int, fieldValues[i + 1])
    }
    constructor(json: JSONObject?) : super(json ?: JSONObject())
    constructor(json: JSONObject?, isImpression: Boolean) : super(json ?: JSONObject(), isImpression)
    constructor(json: JSONObject?, logDataKey: String) : super(json ?: JSONObject(), logDataKey)
    constructor(json: JSONObject?, isImpression: Boolean, logDataKey: String?) : super(null, json ?: JSONObject(), null, -1, -1, isImpression, logDataKey)

    /** The page the event is logged on; the product's log data gives it when not set. */
    var pageId: String? = null

    /** The product's logData as JSON text. */
    var logData: String? = null
        set(value) {
            field = value
            if (!value.isNullOrEmpty()) merge(JSONObject(value))
        }
    var appDetail: String?
        get() = logData
        set(value) { logData = value }
    var productInfo: String?
        get() = logData
        set(value) { logData = value }

    var productCode: String?
        get() = getStringValue(Log20BodyField.PRODUCT_NO)
        set(value) = putStringField(Log20BodyField.PRODUCT_NO, value)

    /** The event's key among the logs of a page: its event name. */
    val mapId: String? get() = eventName

    fun putParam(field: Int, value: Any?) {
        if (value != null) bodyFields[Log20BodyField.values()[field]] = value
    }
    fun setParam(field: Int, value: Any?) = putParam(field, value)
    fun put(field: Int, value: Any?) = putParam(field, value)
    fun putValue(field: Int, value: Any?) = putParam(field, value)
    fun putString(field: Int, value: String?) = putParam(field, value)
    fun putInt(field: Int, value: Int) = putParam(field, value)
    fun putJson(field: Int, value: JSONObject?) = putParam(field, value)

    /** Takes from the product's log data (its dataBody, or itself as the logData) the fields and page id this event lacks. */
    private fun merge(productLogData: JSONObject) {
        val logDataObj = productLogData.optJSONObject("logData") ?: productLogData
        val product = TrackingLog(JSONObject().put("logData", logDataObj))
        for ((field, value) in product.bodyFields) {
            if (!hasField(field)) bodyFields[field] = value
        }
        if (pageId.isNullOrEmpty()) pageId = logDataObj.optString("page_id").ifEmpty { null }
    }
}
