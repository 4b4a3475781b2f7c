/*
 * Decodes a brand title payload: highlighted name, link and icon URLs, and store name, each
 * allowed to be null.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BrandTitleResponse(
    val name: HighlightTextResponse?,
    val linkUrl: String?,
    val iconUrl: String?,
    val storeName : String?
)
