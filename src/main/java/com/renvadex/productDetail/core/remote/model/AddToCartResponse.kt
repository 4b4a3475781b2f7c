/*
 * Holds the add-to-cart response body decoded by kotlinx.serialization.
 */
package com.renvadex.productDetail.core.remote.model

import com.renvadex.productDetail.core.network.model.NetworkStatus
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

/**
 * Under default Json settings, only brazeLogArray may be missing from the input; the other keys
 * must be present, even if null.
 */
@Serializable
data class AddToCartResponse(
    val addCartMsg: String?,
    val addMsg: String?,
    val bcktNo: String?,
    val cartRecommendUrl: String?,
    val imageUrl: String?,
    val incommingCode: String?,
    val status: NetworkStatus?,
    val brazeLogArray: JsonArray? = null,
)
