/*
 * Carries nullable money-back display data, with a nested InfoArea describing a separate styled
 * info block.
 */
package com.renvadex.productDetail.core.domain.model

data class MoneyBack(
    val shareAggregateApiUrl: String?,
    val infoArea: InfoArea?,
    val title: String?,
    val linkUrl: String?,
    val textArray: List<*>?
) {
    /**
     * Every field is an optional string, including bgColor and textColor, so callers parse or
     * default them.
     */
    data class InfoArea(
        val title: String?,
        val image: String?,
        val linkUrl: String?,
        val linkTitle: String?,
        val bgColor: String?,
        val infoText: String?,
        val text: String?,
        val textColor: String?,
    )
}
