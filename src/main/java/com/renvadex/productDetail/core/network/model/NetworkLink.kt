/*
 * Serializable wire form of a link; its landing type reuses the core model's Link.LandingType.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.model.Link
import kotlinx.serialization.Serializable

@Serializable
data class NetworkLink(
    val url: String,
    val title: String?,
    val landingType: Link.LandingType?,
    val needLogin: Boolean
)
