/*
 * Converts an option info payload into its domain model with non-null defaults.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.OptionInfo
import kotlinx.serialization.Serializable

@Serializable
data class OptionInfoResponse(
    val options: List<OptionResponse>?,
    val selectableOption: SelectableOptionResponse?,
    val isCard: Boolean?,
) {
    fun toDomain() = OptionInfo(
        options = options?.map { it.toDomain() } ?: emptyList(),
        selectableOption = selectableOption?.toDomain(),
        isCard = isCard ?: false,
    )
}
