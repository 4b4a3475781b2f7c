/*
 * Serializable text that may carry a link; either part can be null.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkLinkableSubText(
    val text: String?,
    val link: NetworkLink?
)
