/*
 * Holds a deal badge's label and colours, timer end, alert text, an optional gradient and a
 * sale-count message.
 */
package com.renvadex.productDetail.core.domain.model

data class DealFlag(
    val text: String,
    val textColor: String,
    val isTimer: Boolean,
    val endTime: String,
    val gradient: Gradient?,
    val sellingCountMessage: String,
    val type: String?,
    val endAlertText: String,
) {
    data class Gradient(
        val startColor: String,
        val endColor: String,
    )
}
