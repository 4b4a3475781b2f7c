/*
 * Serializable image payload that converts to a domain emblem image only when it has a usable URL.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.EmblemImage
import kotlinx.serialization.Serializable

@Serializable
data class EmblemImageResponse(
    val imageUrl: String?
) {
    /**
     * A null or empty URL yields null, so no emblem is built without a URL.
     */
    fun toDomain(): EmblemImage? =
        imageUrl?.takeIf { it.isNotEmpty() }?.let {
            EmblemImage(it)
        }
}
