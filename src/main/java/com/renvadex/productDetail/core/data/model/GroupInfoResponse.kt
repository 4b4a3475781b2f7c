/*
 * Serializable holder for one group link: link, title and product number must be present, while
 * prefix and image URL may be missing.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupInfoResponse(
    val link: String,
    val prefix: String?,
    val title: String,
    val prdNo: Long,
    val imageUrl: String?
)
