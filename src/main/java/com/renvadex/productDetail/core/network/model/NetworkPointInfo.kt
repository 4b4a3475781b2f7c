/*
 * Serializable data classes describe a points-information payload from the network, with guidance,
 * items, a save-limit text, a point value, text and an icon. Items and their sub-text entries
 * implement HighlightTextHolder, so shared code can read their text, color, attributes and
 * highlights the same way. Every property is nullable, so callers must handle nulls.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.model.HighlightTextHolder
import kotlinx.serialization.Serializable

@Serializable
data class NetworkPointInfo(
    val guidance: List<NetworkHighlightText>?,
    val itemArray: List<Item>?,
    val saveLimitText: NetworkHighlightText?,
    val point: String?,
    val text: String?,
    val iconUrl: String?,
) {
    /**
     * Each item adds its own icon, point, link and nested sub-text lines to the shared highlight
     * fields.
     */
    @Serializable
    data class Item(
        override val text: String?,
        override val color: String?,
        override val attributes: List<String>?,
        override val highlightTextArray: List<NetworkHighlightText>?,
        val iconUrl: String?,
        val point: String?,
        val subTextArray: List<SubTextItem>?,
        val link: NetworkLink?,
    ) : HighlightTextHolder {

        /**
         * Sub-text entries repeat the highlight contract one level down, with an optional link and
         * point.
         */
        @Serializable
        data class SubTextItem(
            val link: NetworkLink?,
            val point: String?,
            override val text: String?,
            override val color: String?,
            override val attributes: List<String>?,
            override val highlightTextArray: List<NetworkHighlightText>?,
        ) : HighlightTextHolder
    }
}
