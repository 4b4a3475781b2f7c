/*
 * Decodes one promotion flag: a label plus text, background and border color strings, all required
 * and non-null.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPromotionFlagsItem(
    val name: String,
    val textColor: String,
    val bgColor: String,
    val borderColor: String
) {
    companion object
}
