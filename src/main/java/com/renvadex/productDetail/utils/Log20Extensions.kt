@file:JvmName("Log20TrackingLogExt")

package com.renvadex.productDetail.utils

import com.renvadex.tracker.TrackingLog

/** Kotlin form of [Log20ExtensionsKt.setSendImpression]. */
fun TrackingLog.setSendImpression() = Log20ExtensionsKt.setSendImpression(this)

@JvmName("setSendImpressionOf")
fun setSendImpression(trackingLog: TrackingLog) = trackingLog.setSendImpression()
