/*
 * Serializable network model for a linked group entry with a link, title, product number and an
 * optional prefix and image URL.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkGroupInfo(
    val link: String,
    val prefix: String?,
    val title: String,
    val prdNo: Long,
    val imageUrl : String?
)
