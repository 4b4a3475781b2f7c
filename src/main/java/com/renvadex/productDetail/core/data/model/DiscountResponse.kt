/*
 * Holds a discount payload decoded with kotlinx.serialization, nesting highlight-text, link and
 * linkable sub-text response types.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * subTextArray, linkableSubText and isSub have defaults, so decoding still succeeds when those
 * keys are missing; logData goes through JsonObjectSerializer because JSONObject has no built-in
 * serializer.
 */
@Serializable
data class DiscountResponse (
    val text: String?,
    val color: String?,
    val attributes: List<String>?,
    val highlightTextArray: List<HighlightTextResponse>?,
    val iconUrl: String?,
    val price: HighlightTextResponse?,
    val link: LinkResponse?,
    val subTextArray: List<HighlightTextResponse>? = null,
    val linkableSubText: LinkableSubTextResponse? = null,
    @Serializable(JsonObjectSerializer::class)
    val logData: JSONObject?,
    val isSub: Boolean = false
)
