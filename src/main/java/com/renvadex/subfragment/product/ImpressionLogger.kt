/*
 * Sends impression tracking logs for JSON cells at most once per cell, by writing a boolean flag
 * into the cell JSON after sending. Event names come from the "area" and "label" of the cell's
 * log-data object, and optional body fields are copied into the log by type. Cells that hold an
 * "adDispTrcUrlList" array also have their ad display trackers fired through AccessLogger.
 * Exceptions raised while sending are caught and logged, not thrown.
 */
package com.renvadex.subfragment.product

import android.content.Context
import android.view.View
import com.renvadex.accesslog.AccessLogger
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.Logger
import com.renvadex.util.getOrCreateJsonObject
import org.json.JSONException
import org.json.JSONObject

abstract class ImpressionLogger {

    companion object {
        private const val ALREADY_LOG_SENT_FLAG = "KEY_ALREADY_LOG_SENT_FLAG"

        fun buildImpressionLog(
            cell: JSONObject,
            logData: JSONObject,
            bodyFields: Map<Log20BodyField, Any>?,
            sourceId: String?
        ): TrackingLog {
            // Area "top" and label "banner" give "impression.top.banner". Missing keys leave empty
            // segments, because optString returns "".
            val eventName = "impression.${logData.optString("area")}.${logData.optString("label")}"
            val log = TrackingLog(eventName, cell)
            // Only Int, String and JSONObject values are copied, and values of any other type are
            // dropped.
            bodyFields?.forEach { entry ->
                when (val value = entry.value) {
                    is Int -> log.putIntField(entry.key, value)
                    is String -> log.putStringField(entry.key, value)
                    is JSONObject -> log.putJsonField(entry.key, value)
                }
            }
            if (!sourceId.isNullOrBlank()) {
                log.sourceId = sourceId
            }
            return log
        }

        /**
         * optBoolean returns false for a missing key, so a fresh cell counts as not logged.
         */
        fun isAlreadyLogged(cell: JSONObject): Boolean {
            return cell.optBoolean(ALREADY_LOG_SENT_FLAG)
        }

        @Throws(JSONException::class)
        fun markAsLogged(cell: JSONObject) {
            cell.put(ALREADY_LOG_SENT_FLAG, true)
        }

        fun sendAdDisplayTrackers(context: Context, cell: JSONObject) {
            if (cell.optJSONArray("adDispTrcUrlList") != null) {
                AccessLogger.getInstance().trackImpressionList(context, cell)
            }
        }

        fun sendLog(trackingLog: TrackingLog, view: View?) {
            Log20Tracker.trackCellWithView(trackingLog, view)
        }

         /**
          * The sent flag lives in a per-section object under productDetailJson's "impressionLog",
          * keyed by sectionName, so each section is logged once per product detail JSON rather
          * than once per cell.
          */
         fun logImpressionSection(
            context: Context,
            productDetailJson: JSONObject,
            log: TrackingLog,
            sectionName: String = log.eventName
        ) {
            val impressionLog = productDetailJson.getOrCreateJsonObject("impressionLog")
            if (impressionLog != null) {
                val sectionData = impressionLog.getOrCreateJsonObject(sectionName)
                if (sectionData != null) {
                    logImpressionSafely(context, sectionData, log)
                }
            }
        }

        fun logImpressionSafely(context: Context?, sectionData: JSONObject, log: TrackingLog) {
            try {
                if (!isAlreadyLogged(sectionData)) {
                    // No view is attached to section logs.
                    sendLog(log, null)
                    if (context != null) {
                        sendAdDisplayTrackers(context, sectionData)
                    }
                    if (!sectionData.optBoolean(ALREADY_LOG_SENT_FLAG)) {
                        markAsLogged(sectionData)
                    }
                }
            } catch (e: Exception) {
                Logger.logger.logException(e)
            }
        }

        fun logImpression(
            context: Context,
            cell: JSONObject,
            jsonKey: String = "logData",
            rootView: View? = null,
            bodyFields: Map<Log20BodyField, Any>? = null
        ) {
            logImpressionWithTarget(context, cell, jsonKey, rootView, bodyFields, null)
        }

        /** Sends a ready-made log once per cell. */
        fun logImpression(context: Context?, cell: JSONObject, log: TrackingLog) = logImpressionSafely(context, cell, log)

        fun logImpressionWithTarget(
            context: Context? = null,
            cell: JSONObject,
            jsonKey: String = "logData",
            rootView: View? = null,
            bodyFields: Map<Log20BodyField, Any>? = null,
            target: String?
        ) {
            try {
                if (!isAlreadyLogged(cell)) {
                    // A cell without the log-data object is neither sent nor flagged, so it is
                    // checked again on every call.
                    val logDataObj = cell.optJSONObject(jsonKey)
                    if (logDataObj != null) {
                        // target becomes the log's sourceId only when it is not blank.
                        val trackingLog = buildImpressionLog(cell, logDataObj, bodyFields, target)
                        sendLog(trackingLog, rootView)
                        if (context != null) {
                            sendAdDisplayTrackers(context, cell)
                        }
                        if (!cell.optBoolean(ALREADY_LOG_SENT_FLAG)) {
                            markAsLogged(cell)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logger.logException(e)
            }
        }
    }
}
