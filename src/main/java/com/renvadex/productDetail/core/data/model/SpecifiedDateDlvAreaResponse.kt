/*
 * Maps a serialized SpecifiedDateDlvArea payload to its domain model, yielding null when the text
 * is absent or blank.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.SpecifiedDateDlvArea
import kotlinx.serialization.Serializable

@Serializable
data class SpecifiedDateDlvAreaResponse(
    val text: String?,
    val link: LinkResponse?,
) {
    fun toDomain(): SpecifiedDateDlvArea? {
        val safeText = text?.trim().orEmpty()
        // Text of "  " trims to empty, so the whole area is dropped even when a link is present.
        if (safeText.isEmpty()) return null
        return SpecifiedDateDlvArea(
            safeText,
            link?.toDomain(),
        )
    }
}
