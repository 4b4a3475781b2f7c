package com.renvadex.subfragment.product

import android.content.Context
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.Logger
import com.renvadex.util.getOrCreateJsonObject
import org.json.JSONObject

/**
 * The impression logs of the product page's cells under the names they use (also reached as
 * actions or Actions). As with ImpressionLogger, each is sent once per data object, with the
 * data's ad display trackers, on the event's page id. A log made here from the data's logData
 * carries the given body fields (by Log20BodyField ordinal) and the product's logData text.
 */
object ProductDetailHelper {
    @JvmField val actions = this
    @JvmField val Actions = this

    @JvmStatic
    fun sendImpressionLog(context: Context?, data: JSONObject?, log: TrackingLog) {
        try {
            if (data == null || ImpressionLogger.isAlreadyLogged(data)) return
            Log20Tracker.send((log as? TrackingEvent)?.pageId, log)
            if (context != null) ImpressionLogger.sendAdDisplayTrackers(context, data)
            ImpressionLogger.markAsLogged(data)
        } catch (e: Exception) {
            Logger.logger.logException(e)
        }
    }

    @JvmStatic @JvmOverloads
    fun sendImpressionLog(context: Context?, data: JSONObject?, logDataKey: String = "logData", logParams: Map<Int?, Int?>? = null, logData: String? = null) {
        if (data?.optJSONObject(logDataKey) == null) return
        val log = TrackingEvent(data, true, logDataKey).apply {
            logParams?.forEach { (field, value) -> if (field != null) putParam(field, value) }
            this.logData = logData
        }
        sendImpressionLog(context, data, log)
    }

    @JvmStatic fun logImpression(context: Context?, data: JSONObject?, log: TrackingLog) = sendImpressionLog(context, data, log)
    @JvmStatic fun logImpression(context: Context?, data: JSONObject?, logDataKey: String) = sendImpressionLog(context, data, logDataKey)
    @JvmStatic fun sendImpression(context: Context?, data: JSONObject?, log: TrackingLog) = sendImpressionLog(context, data, log)
    @JvmStatic fun logEvent(context: Context?, data: JSONObject?, log: TrackingLog) = sendImpressionLog(context, data, log)
    @JvmStatic fun handleAction(context: Context?, data: JSONObject?) = sendImpressionLog(context, data)
    @JvmStatic @JvmOverloads fun showGiftBenefit(context: Context?, data: JSONObject?, appDetail: String? = null) = sendImpressionLog(context, data, logData = appDetail)
    @JvmStatic @JvmOverloads fun downloadCoupon(context: Context?, data: JSONObject?, productInfo: String? = null) = sendImpressionLog(context, data, logData = productInfo)

    /** Once per key among the product's logs (its appDetail's "impressionLog"), as for the base options of an option cell. */
    @JvmStatic
    fun sendBaseOptionImpressionLog(context: Context?, appDetail: JSONObject, log: TrackingLog, key: String) =
        sendImpressionLog(context, appDetail.getOrCreateJsonObject("impressionLog").getOrCreateJsonObject(key), log)
}
