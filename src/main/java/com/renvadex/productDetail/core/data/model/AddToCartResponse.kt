/*
 * Carries the decoded add-to-cart reply; every field is nullable, and brazeLogArray keeps raw JSON
 * and defaults to null when absent.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

@Serializable
data class AddToCartResponse(
    val addCartMsg: String?,
    val addMsg: String?,
    val bcktNo: String?,
    val cartRecommendUrl: String?,
    val imageUrl: String?,
    val incommingCode: String?,
    val status: StatusResponse?,
    val brazeLogArray: JsonArray? = null,
)
