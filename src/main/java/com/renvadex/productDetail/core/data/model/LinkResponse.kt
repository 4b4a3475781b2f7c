/*
 * Deserializes link payloads whose fields all default to null, so absent keys are allowed, and
 * hands conversion to nullable domain Links to LinkMapper.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.Link
import kotlinx.serialization.Serializable

@Serializable
data class LinkResponse(
    val url: String? = null,
    val title: String? = null,
    val landingType: String? = null,
    val needLogin: Boolean? = null
)

fun LinkResponse.toDomain(): Link? = LinkMapper.toDomain(this)

/**
 * Lets a nullable string be turned into a Link by LinkMapper.
 */
fun String?.toLink(): Link? = LinkMapper.createLink(this)
