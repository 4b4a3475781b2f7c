@file:JvmName("Log20TrackingLogExt")

package com.renvadex.productDetail.utils

import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import org.json.JSONObject

/** Kotlin form of [Log20ExtensionsKt.setSendImpression]. */
fun TrackingLog.setSendImpression() = Log20ExtensionsKt.setSendImpression(this)

@JvmName("setSendImpressionOf")
fun setSendImpression(trackingLog: TrackingLog) = trackingLog.setSendImpression()

/** [Log20ExtensionsKt.getPageId] for the appDetail JSON: logData's page_id, else the tracker's last page id, else "". */
fun JSONObject?.getPageIdFromLogData(): String =
    this?.optJSONObject("logData")?.optString("page_id").orEmpty().ifEmpty { Log20Tracker.lastPageId.orEmpty() }

@JvmName("getPageIdFromLogDataOf")
fun getPageIdFromLogData(appDetail: JSONObject?) = appDetail.getPageIdFromLogData()
