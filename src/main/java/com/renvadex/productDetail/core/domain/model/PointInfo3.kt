/*
 * Nested point data: the top level holds untyped lists plus a limit text, point string and icon,
 * while Item2 and its SubTextItem describe entries with text, styling, point string, link and JSON
 * log data. Because the lists are List<*>, their elements come out as Any?, so reading them as
 * Item2 or SubTextItem takes a type check or cast.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class PointInfo3(
    val guidance: List<*>?,
    val itemArray: List<*>?,
    val saveLimitText: TextMessage?,
    val point: String?,
    val text: String?,
    val iconUrl: String?
) {
    /**
     * Prints under the name PointInfo rather than PointInfo3.
     */
    override fun toString(): String {
        return "PointInfo(guidance=$guidance, itemArray=$itemArray, saveLimitText=$saveLimitText, " +
            "point=$point, text=$text, iconUrl=$iconUrl)"
    }

    data class Item2(
        val text: String?,
        val color: String?,
        val attributes: List<*>?,
        val highlightTextArray: List<*>?,
        val iconUrl: String?,
        val point: String?,
        val subTextArray: List<*>?,
        val link: Link?,
        val logData: JSONObject?
    ) {
        /**
         * Prints under the name Item rather than Item2.
         */
        override fun toString(): String {
            return "Item(text=$text, color=$color, attributes=$attributes, " +
                "highlightTextArray=$highlightTextArray, iconUrl=$iconUrl, point=$point, " +
                "subTextArray=$subTextArray, link=$link, logData=$logData)"
        }

        /**
         * Keeps the default data-class toString, so it prints as SubTextItem(...).
         */
        data class SubTextItem(
            val link: Link?,
            val point: String?,
            val iconUrl: String?,
            val text: String?,
            val color: String?,
            val attributes: List<*>?,
            val highlightTextArray: List<*>?,
            val logData: JSONObject?
        )
    }
}
