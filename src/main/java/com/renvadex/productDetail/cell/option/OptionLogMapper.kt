package com.renvadex.productDetail.cell.option

import com.renvadex.productDetail.core.domain.model.Option
import com.renvadex.productDetail.core.domain.model.ProductKeys
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.tracker.TrackingLog

/** Builds tracker logs and item keys for option items. */
object OptionLogMapper {
    /**
     * Click and impression wrap the same logData unchanged and differ only in isImpression.
     */
    fun click(optionItem: Option.OptionItem): TrackingLog =
        TrackingLog(wrapLogData(optionItem.logData))

    /** Same log data as [click], sent as an impression. */
    fun impression(optionItem: Option.OptionItem): TrackingLog =
        TrackingLog(wrapLogData(optionItem.logData), true)

    /**
     * Delegates to ProductKeys so keys built here match any others built through buildOptionKey.
     */
    fun itemKey(
        variationKey: String,
        optionIndex: Int,
        itemIndex: Int,
    ): String = ProductKeys.buildOptionKey(variationKey, optionIndex, itemIndex)
}
