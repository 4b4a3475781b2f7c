package com.renvadex.productDetail.core.analytics

/** Kotlin form of [ImpressionLogger.logImpressionDefaults]: force defaults to false and key to null. */
fun ImpressionLogger.logImpression(item: Any, force: Boolean = false, key: String? = null) = logImpression(item, force, key)
