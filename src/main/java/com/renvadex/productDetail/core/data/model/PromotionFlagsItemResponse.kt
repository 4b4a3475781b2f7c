/*
 * Serializable promotion flag with a name and three colour strings, all required with no defaults.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PromotionFlagsItemResponse(
    val name : String,
    val textColor : String,
    val bgColor : String,
    val borderColor : String
)
