/*
 * Serializable brand heading with a highlighted name, link URL and icon URL, all nullable.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkBrandTitle(
    val name: NetworkHighlightText?,
    val linkUrl: String?,
    val iconUrl: String?,
)
