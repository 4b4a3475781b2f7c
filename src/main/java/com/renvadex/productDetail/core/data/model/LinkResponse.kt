package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON with any key missing still decodes.
 */
@Serializable
data class LinkResponse(
    val url: String? = null,
    val title: String? = null,
    val landingType: String? = null,
    val needLogin: Boolean? = null
)
