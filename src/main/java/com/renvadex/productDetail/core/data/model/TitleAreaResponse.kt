/*
 * Maps the title area payload to TitleArea, turning a blank reviewTabCount such as " " into null;
 * non-blank values pass through untrimmed.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.TitleArea
import kotlinx.serialization.Serializable

@Serializable
data class TitleAreaResponse(
    val reviewTabCount: String?,
) {
    fun toDomain(): TitleArea = TitleArea(
        reviewTabCount?.takeIf { it.isNotBlank() },
    )
}
