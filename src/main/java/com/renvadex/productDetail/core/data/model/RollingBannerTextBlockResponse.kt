/*
 * Maps the serialized rolling banner text block to its domain form, returning null when the
 * highlighted text is invalid and dropping only the deal flag when it has nothing to show.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.DealFlag
import com.renvadex.productDetail.core.domain.model.RollingBannerTextBlock
import kotlinx.serialization.Serializable

@Serializable
data class RollingBannerTextBlockResponse(
    override val text: String?,
    override val color: String?,
    override val attributes: List<String>?,
    override val highlightTextArray: List<HighlightTextResponse>?,
    val linkUrl: String?,
    val dealFlag: DealFlagResponse?
) : HighlightTextHolder {
    fun toDomain(): RollingBannerTextBlock? {
        val highlighted = highlightText.toDomain()
        // An invalid highlight discards the whole block, so the link and deal flag are not mapped.
        if (!highlighted.isValid()) return null
        val dispDeal = dealFlag?.toDomain()
            .takeIf { // 사용 가능한 값으로 판단되면 포함
                it != null && isValidDealFlag(it)
            }
        return RollingBannerTextBlock(
            highlighted,
            linkUrl.toLink(),
            dispDeal
        )
    }

    // 값이 없다면 화면 표시에 사용할 의미 X
    private fun isValidDealFlag(dealFlag: DealFlag): Boolean {
        // A flag is rejected only when both end time and text are blank.
        return !dealFlag.endTime.isBlank() || !dealFlag.text.isBlank()
    }
}
