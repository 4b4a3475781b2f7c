/*
 * Grade info decoded from JSON; all four string fields are required and must be non-null.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkUsedProductGradeInfo(
    val grade: String,
    val color: String,
    val description: String,
    val helpLinkUrl: String
)
