/*
 * Builds the benefit cell state from the product data, keeping the item order that the event
 * handler relies on.
 */
package com.renvadex.productDetail.cell.benefit

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.BenefitTextItem
import com.renvadex.productDetail.core.domain.model.ProductDetailSessionState
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

/**
 * appDetail.benefits -> [BenefitUiState]; null when no benefit line can be shown.
 */
object BenefitStateMapper {
    /**
     * Base color for title text passed to the countdown builder.
     */
    private const val TEXT_COLOR = "#333333"

    fun map(
        appDetailData: AppDetailData,
        session: ProductDetailSessionState = ProductDetailSessionState(),
    ): BenefitUiState? {
        // A line shows a chevron exactly when it has a link, matching the handler, which opens
        // only linked items.
        val items = visibleItems(appDetailData).mapNotNull { item ->
            CountdownTextUtil.buildAnnotatedString(item.titleText, TEXT_COLOR)
                ?.let { BenefitItemUiState(title = it, showChevron = item.link != null) }
        }
        // Null, not an empty state, tells the caller to hide the cell.
        if (items.isEmpty()) return null
        return BenefitUiState(items = items, expanded = session.benefitExpanded)
    }

    /** The benefit lines the cell shows, in order; BenefitEvent.ItemClicked indexes this list. */
    internal fun visibleItems(appDetailData: AppDetailData): List<BenefitTextItem> =
        appDetailData.appDetail.benefits?.textItems.orEmpty().filter { it.titleText.isValid() }
}
