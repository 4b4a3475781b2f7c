/*
 * Turns app detail data into the option area's UI state. map reads the option section, builds one
 * variation key for the product and maps each option to a row; mapRow keeps only image and text
 * options, and mapCards turns each item into a card keyed by variation key, option index and item
 * index. Price strings share one unit, and deal flags are built only when their gradient colors
 * parse. map returns null when the section is missing or no row survives, so a non-null result
 * always has at least one row.
 */
package com.renvadex.productDetail.cell.option

import androidx.compose.ui.graphics.Color
import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.DealFlag
import com.renvadex.productDetail.core.domain.model.Option
import com.renvadex.productDetail.core.domain.model.ProductKeys
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors
import com.renvadex.productDetail.core.ui.compose.util.ColorUtils2
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil
import unnamed.CountFormatter

/** 앱 상세 데이터 → 옵션 UI 상태 매핑 */
object OptionStateMapper {

    private const val DEFAULT_PRICE_UNIT = "원"
    private const val DELIVERY_COLOR = "#0B83E6"
    private const val PRICE_PER_UNIT_COLOR = "#000000"
    private const val TYPE_IMAGE = "IMG"
    private const val TYPE_TEXT = "TEXT"

    fun map(appDetailData: AppDetailData): OptionUiState? {
        val section = appDetailData.appDetail.optionInfo ?: return null

        val variationKey = ProductKeys.buildItemKey(appDetailData.appDetail)
        // mapIndexedNotNull passes the original position, so dropped options leave gaps: if option
        // 0 is skipped, the next row still has optionIndex 1, and its item keys use 1 too.
        val rows = section.options.mapIndexedNotNull { optionIndex, option ->
            mapRow(variationKey, optionIndex, option)
        }
        // An empty list is turned into null, so callers never get a state with zero rows.
        if (rows.isEmpty()) return null
        return OptionUiState(rows = rows)
    }

    private fun mapRow(variationKey: String, optionIndex: Int, option: Option): OptionRowUiState? {
        return when (option.type) {
            TYPE_IMAGE, TYPE_TEXT -> mapCards(variationKey, optionIndex, option)
            else -> null
        }
    }

    private fun mapCards(variationKey: String, optionIndex: Int, option: Option): OptionRowUiState? {
        // An option with no items yields no row, even if its type is supported.
        if (option.list.isEmpty()) return null
        val items = option.list.mapIndexed { itemIndex, item ->
            mapCard(item, ProductKeys.buildOptionKey(variationKey, optionIndex, itemIndex))
        }
        // indexOfFirst gives -1 when no card is selected, and takeIf turns that into null; with
        // flags [false, true, true] the first match wins and selectedIndex is 1.
        return OptionRowUiState(
            optionIndex = optionIndex,
            optionName = option.title,
            currentName = option.selectedOptionTitle,
            items = items,
            selectedIndex = items.indexOfFirst { it.selected }.takeIf { it >= 0 },
        )
    }

    private fun mapCard(item: Option.OptionItem, itemKey: String): OptionCardUiState {
        // Both a null and an empty unitText fall back to DEFAULT_PRICE_UNIT.
        val unit = item.unitText?.ifEmpty { null } ?: DEFAULT_PRICE_UNIT
        // An empty img means no image info, so the deal flag is dropped too; a flag that fails
        // mapDealFlag leaves the image with a null dealFlag.
        val imageInfo = item.img.takeIf { it.isNotEmpty() }?.let { url ->
            OptionCardUiState.ImageInfo(
                url = url,
                dealFlag = item.dealFlag?.let { mapDealFlag(it) },
            )
        }

        return OptionCardUiState(
            itemKey = itemKey,
            image = imageInfo,
            titleText = item.title,
            selected = item.isSelectedFlag,
            disabled = item.isDisabledFlag,
            clickable = item.isClickable,
            priceText = item.discountBasePrice?.let { "${CountFormatter.format(it.toLong())}$unit" },
            discountPriceText = item.finalPrice?.let { buildPriceText(item.discountRate, it.toLong(), unit, item.optPrcText) },
            maxDiscountPriceText = item.maxDiscountPrice?.let { buildPriceText(item.maxDiscountRate, it.toLong(), unit, item.optPrcText) },
            pricePerUnitText = item.pricePerUnit?.let {
                CountdownTextUtil.buildAnnotatedString(it, PRICE_PER_UNIT_COLOR)
            },
            stockText = item.text.takeIf { it.isNotEmpty() },
            stockTextColor = ColorUtils2.colorValueOrDefault(item.textColor, ProductDetailColors.alertRed),
            deliveryText = item.deliveryText?.let {
                CountdownTextUtil.buildAnnotatedString(it, DELIVERY_COLOR)
            },
        )
    }

    private fun mapDealFlag(dealFlag: DealFlag): OptionDealFlagUiState? {
        // Each `?: return null` below, even inside the constructor arguments, exits mapDealFlag,
        // so a missing gradient or an unparseable start or end color drops the whole flag.
        val gradient = dealFlag.gradient ?: return null
        return OptionDealFlagUiState(
            gradientStartColor = ColorUtils2.parseColorOrNull(gradient.startColor) ?: return null,
            gradientEndColor = ColorUtils2.parseColorOrNull(gradient.endColor) ?: return null,
            textColor = ColorUtils2.colorValueOrDefault(dealFlag.textColor, Color.White),
            isTimer = dealFlag.isTimer,
            endTime = dealFlag.endTime,
            labelText = dealFlag.text,
        )
    }

    /**
     * A rate is shown only when it is above zero: rate 10 gives "10% ", then the formatted price
     * and unit, while null or 0 gives only price and unit. optPrcText is appended with no
     * separator.
     */
    private fun buildPriceText(rate: Int?, price: Long, unit: String, optPrcText: String?): String {
        var text = if (rate != null && rate > 0) {
            "$rate% ${CountFormatter.format(price)}$unit"
        } else {
            "${CountFormatter.format(price)}$unit"
        }
        if (!optPrcText.isNullOrEmpty()) {
            text += optPrcText
        }
        return text
    }
}
