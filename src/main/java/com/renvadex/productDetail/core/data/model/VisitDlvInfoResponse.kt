/*
 * Deserializes a visit-delivery info payload and maps it to the domain model, dropping the whole
 * record when it has no usable title.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.VisitDlvInfo
import kotlinx.serialization.Serializable

@Serializable
data class VisitDlvInfoResponse(
    val title: String?,
    val content: String?,
    val visitPickUp: Boolean = false,
    val iconUrl: String?,
    val visitDlvLinkTitle: String?,
    val link: LinkResponse?,
) {
    fun toDomain(): VisitDlvInfo? {
        // A title of "  " trims to "", which becomes null, so the mapper returns null instead of
        // an object.
        val titleStr = title?.trim()?.ifEmpty { null } ?: return null
        // Absent content and link title become "", while a blank icon URL becomes null.
        return VisitDlvInfo(
            title = titleStr,
            content = content ?: "",
            visitPickUp = visitPickUp,
            iconUrl = iconUrl?.ifBlank { null },
            linkTitle = visitDlvLinkTitle ?: "",
            link = link?.toDomain(),
        )
    }
}
