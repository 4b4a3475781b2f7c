/*
 * Converts the serialized recommendation area into its domain model.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.RecommendArea
import kotlinx.serialization.Serializable

@Serializable
data class RecommendAreaResponse(
    val adTop: String? = null
) {
    /**
     * A blank or empty adTop becomes null, so "  " maps to no value.
     */
    fun toDomain() = RecommendArea(
        adTop = adTop?.takeIf { it.isNotBlank() },
    )
}
