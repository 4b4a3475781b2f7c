@file:JvmName("LogDataJsonExt")

package com.renvadex.productDetail.core.ui.util

import org.json.JSONObject

/** Kotlin form of [LogDataJsonKt.wrapLogData]: the object under the key "logData". */
fun JSONObject.wrapLogData(): JSONObject = LogDataJsonKt.wrapLogData(this)

/** Null logData gives null. */
@JvmName("wrapLogDataOrNull")
fun wrapLogData(logData: JSONObject?): JSONObject? = logData?.wrapLogData()
