package com.renvadex.productDetail.core.analytics

/** The product's tracking data (its appDetail logData) that a cell's logs carry. */
data class ProductTrackingParams(val logData: String? = null)
