/*
 * Holds text with an optional link; both keys must appear in the input, though either may be null.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LinkableSubTextResponse(
    val text: String?,
    val link: LinkResponse?
)
