/*
 * Converts a StoreBundleDiscount into the cell's UI state. Each item becomes a display item with
 * its own tracking logs, and the items are grouped into pages of six. createLogMeta builds an
 * item's impression, click and cart-click logs, and putPosition stamps the same two-level position
 * on each of them.
 */
package com.renvadex.productDetail.cell.storebundlediscount

import com.renvadex.productDetail.core.common.ValueHolder
import com.renvadex.productDetail.core.domain.model.StoreBundleDiscount
import com.renvadex.productDetail.core.ui.util.HighlightTextUtil
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog

internal fun StoreBundleDiscount.toUiState(): StoreBundleDiscountUiState {

    // index is the position in the whole list, not within a page, so the seventh item gets index 6
    // and logs POSITION_L2 7. A discount rate that is null or converts to 0 or less shows no text,
    // and 15 shows "15%".
    val items = items.mapIndexed { index, item ->
        StoreBundleDiscountItem(
            stockNo = item.stockNo,
            productNo = item.productNo,
            productImageUrl = item.imageUrl,
            titleText = item.title,
            discountText = if ((item.discountRate?.toInt() ?: 0) > 0) "${item.discountRate?.toInt()}%" else "",
            priceText = item.price,
            priceUnitText = item.priceUnit,
            linkUrl = item.linkUrl,
            logMeta = ValueHolder(
                createLogMeta(item, index)
            )
        )
    }

    // A null title or description becomes empty text. chunked(6) splits 13 items into pages of 6,
    // 6 and 1, and an empty list gives no pages.
    return StoreBundleDiscountUiState(
        titleText = title?.let { pdsTitleColor -> HighlightTextUtil.buildHighlightedText(pdsTitleColor, "#000000")} ?: "",
        linkUrl = storeLinkUrl,
        storeBundleDiscountText = storeBundleDiscountText?.let { pdsDetailColor -> HighlightTextUtil.buildHighlightedText(pdsDetailColor, "#000000") } ?: "",
        // 한 페이지에 6개씩
        pages = items.chunked(6),
        logMeta = ValueHolder(
            StoreBundleDiscountUiState.LogMeta(
                moreClickLog20 = TrackingLog("click.store_discount.more")
            )
        )
    )
}

private fun createLogMeta(item: StoreBundleDiscount.Item, index:Int): StoreBundleDiscountItem.LogMeta {
    // impL0 becomes the impression log and impL1 the click log. Both wrap the same logData, or
    // null when it is absent, and they differ only by the extra true argument.
    val impL0 = TrackingLog(
        item.logData?.wrapLogData(),
        true
    ).apply {
        putPosition(index)
    }

    val impL1 = TrackingLog(
        item.logData?.wrapLogData()
    ).apply {
        putPosition(index)
    }

    val log20L0 = TrackingLog(
        "click.store_discount.cart"
    ).apply {
        putStringField(Log20BodyField.CONTENT_TYPE, "PRODUCT")
        putLongField(Log20BodyField.CONTENT_NO, item.productNo)
        // Commas are removed from the displayed price, so "12,900" is logged as "12900".
        putStringField(Log20BodyField.LAST_DISCOUNT_PRICE, item.price.replace(",", ""))
        putStringField(Log20BodyField.SEND_IMPRESSION, "N")
        putPosition(index)
    }

    return StoreBundleDiscountItem.LogMeta(
        impressionLog20 = impL0,
        clickLog20 = impL1,
        cartClickLog20 = log20L0
    )

}

/**
 * POSITION_L1 is fixed at 1 and POSITION_L2 is 1-based, so index 0 logs 1.
 */
private fun TrackingLog.putPosition(index: Int) {
    putIntField(Log20BodyField.POSITION_L1, 1)
    putIntField(Log20BodyField.POSITION_L2, index+1)
}
