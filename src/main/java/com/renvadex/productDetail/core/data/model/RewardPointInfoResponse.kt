/*
 * Maps the serialized reward-point response to its domain model, dropping blank or invalid parts
 * and returning null when nothing worth showing remains.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.RewardPointInfo
import kotlinx.serialization.Serializable

@Serializable
data class RewardPointInfoResponse(
    val text: String?,
    val point: String?,
    val itemArray: List<PointInfoResponse.Item>?,
    val guidance: List<HighlightTextResponse>?,
    val saveLimitText: HighlightTextResponse?,
    val buttonInfo: RewardButtonInfoResponse?,
) {
    fun toDomain(): RewardPointInfo? {
        // An item survives if either its text or its icon URL is non-blank; one with both blank is
        // dropped.
        val domainItems = itemArray.orEmpty()
            .map { it.toDomain() }
            .filter { item ->
                !item.text.isNullOrBlank() ||
                    !item.iconUrl.isNullOrBlank()
            }

        val domainGuidance = guidance.orEmpty()
            .map { it.toDomain() }
            .filter { it.isValid() }

        // An invalid save-limit text becomes null, so it cannot by itself keep the result alive.
        val domainSaveLimitText = saveLimitText
            ?.toDomain()
            ?.takeIf { it.isValid() }
        val domainButtonInfo = buttonInfo?.toDomain()

        val hasText = !text.isNullOrBlank()
        val hasPoint = !point.isNullOrBlank()
        // Only the text and the point together count as content on their own.
        if (!(hasText && hasPoint) &&
            domainItems.isEmpty() &&
            domainGuidance.isEmpty() &&
            domainSaveLimitText == null &&
            domainButtonInfo == null
        ) {
            // Example: text set but point blank, with all lists empty after filtering and no
            // button, gives null.
            return null
        }

        // Blank strings and empty lists are passed on as null rather than as empty values.
        return RewardPointInfo(
            text = if (hasText) text else null,
            point = if (hasPoint) point else null,
            itemArray = if (domainItems.isNotEmpty()) domainItems else null,
            guidance = if (domainGuidance.isNotEmpty()) domainGuidance else null,
            saveLimitText = domainSaveLimitText,
            buttonInfo = domainButtonInfo,
        )
    }
}
