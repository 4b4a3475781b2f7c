/*
 * kotlinx.serialization model holding a background gradient's start and end colors, both nullable
 * strings.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkBackgroundGradient(
    val startColor: String?,
    val endColor: String?
)
