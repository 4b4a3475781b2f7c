/*
 * Flattens a MaxDiscount into one flat list of DiscountItem rows, with Spacer and Divider entries
 * between sections. buildItems walks the sections in a fixed order: base discounts, limit box,
 * multi-product discounts, additional discounts, max price, extra discounts, then credit card.
 * Each section goes through one of the extension builders below, which turns it into a
 * DiscountItem.Item with a ProductDiscountViewType. The same onLinkClick and onImpression
 * callbacks are passed into every row.
 */
package com.renvadex.productDetail.core.ui.discount

import android.text.SpannableStringBuilder
import com.renvadex.Mobile11stApplication
import com.renvadex.productDetail.core.domain.model.Discount
import com.renvadex.productDetail.core.domain.model.HighlightText
import com.renvadex.productDetail.core.domain.model.Link
import com.renvadex.productDetail.core.domain.model.MaxDiscount
import com.renvadex.productDetail.core.domain.model.MaxDiscountPrice
import com.renvadex.productDetail.core.ui.discount.model.DiscountItem
import com.renvadex.productDetail.core.ui.discount.model.ProductDiscountViewType
import com.renvadex.productDetail.core.ui.util.toSpannedList
import com.renvadex.productDetail.core.ui.util.toSpannedText
import com.renvadex.productDetail.core.ui.util.wrapLogData
import org.json.JSONObject

abstract class DiscountItemMapper {
    companion object {
        /**
         * Each section is first narrowed to null when empty or invalid, so a single safe-call
         * chain skips it. The order of the blocks is the order on screen, and the separator after
         * a section depends on which neighbours are present.
         */
        fun buildItems(
            maxDiscount: MaxDiscount, onLinkClick: (Link) -> Unit, onImpression: (JSONObject) -> Unit
        ) : List<DiscountItem> {
            val baseDiscounts = maxDiscount.baseDiscounts?.takeIf { it.isNotEmpty() }
            val discountLimitText = maxDiscount.discountLimitText?.takeIf { it.isValid() }
            val multipleProductDiscounts = maxDiscount.multipleProductDiscounts?.takeIf { it.isNotEmpty() }
            val additionalDiscounts = maxDiscount.additionalDiscounts?.takeIf { it.isNotEmpty() }
            val maxDiscountPrice = maxDiscount.maxDiscountPrice?.takeIf { it.getHasValidPrice() }
            val extraDiscounts = maxDiscount.extraDiscounts
            val creditCardDiscount = maxDiscount.creditCardDiscount
            val items = mutableListOf<DiscountItem>()
            // Base discounts are separated by itemSpacing spacers. If every entry fails
            // isPriceValid, the mapped list is empty and nothing is added.
            baseDiscounts?.filter { it.isPriceValid() }?.map {
                it.toListItem(
                    ProductDiscountViewType.TEXT_STYLE,
                    "",
                    "",
                    "",
                    onLinkClick,
                    onImpression
                )
            }?.addWithDividers(items, Mobile11stApplication.itemSpacing)
            discountLimitText?.toBoxItem(
                ProductDiscountViewType.BOX_STYLE,
                "",
                onLinkClick,
                onImpression
            )?.let {
                items.apply {
                    add(DiscountItem.Spacer(Mobile11stApplication.boxSpacing))
                    add(it)
                    add(DiscountItem.Spacer(Mobile11stApplication.itemSpacing))
                }
            }
            // This section divider is added unconditionally, even when neither base discounts nor
            // the limit box produced a row.
            items.add(DiscountItem.Divider(Mobile11stApplication.sectionSpacing))
            // The closing divider follows whenever the list was non-empty before filtering,
            // because let also runs on an empty mapped list. The rows themselves go in back to
            // back, with no spacers between them.
            multipleProductDiscounts?.filter {
                it.isPriceValid()
            }?.map { it ->
                it.toListItem(
                    ProductDiscountViewType.TEXT_STYLE,
                    "",
                    "",
                    "",
                    onLinkClick,
                    onImpression
                )
            }?.let {
                items += it
                items.add(DiscountItem.Divider(Mobile11stApplication.sectionSpacing))
            }
            // BUTTON_STYLE sends these rows to the button holder, and they are separated by
            // sectionSpacing spacers instead of itemSpacing.
            additionalDiscounts?.filter { it.isPriceValid() }
                ?.map { it ->
                    it.toListItem(
                        ProductDiscountViewType.BUTTON_STYLE,
                        "",
                        "",
                        "",
                        onLinkClick,
                        onImpression
                    )
                }?.let {
                    it.addWithDividers(items, Mobile11stApplication.sectionSpacing)
                    items.add(DiscountItem.Divider(Mobile11stApplication.sectionSpacing))
                }
            maxDiscountPrice?.toTextItem(
                ProductDiscountViewType.TEXT_STYLE, "", "", onLinkClick, onImpression
            )?.let { item ->
                items += item
                // The divider after the max price depends only on extraDiscounts being non-null,
                // not on whether any extra row survives the filter.
                extraDiscounts?.let {
                    items += DiscountItem.Divider(Mobile11stApplication.sectionSpacing)
                }
            }
            extraDiscounts?.takeIf { it.isNotEmpty() }?.filter { it.isPriceValid() }?.map {
                it.toListItem(
                    ProductDiscountViewType.TEXT_STYLE,
                    "",
                    "",
                    "",
                    onLinkClick,
                    onImpression
                )
            }?.let {
                items += it
                // items += returns Unit, so let never yields null and run executes only when
                // creditCardDiscount is null. In that case a sectionSpacing spacer and a
                // zero-padding divider end the section.
                creditCardDiscount?.let {
                    items += DiscountItem.Divider(Mobile11stApplication.sectionSpacing)
                } ?: run {
                    items.add(DiscountItem.Spacer(Mobile11stApplication.sectionSpacing))
                    items.add(DiscountItem.Divider(0))
                }
            }
            // The card box is built as TEXT_STYLE, so the text row holder draws it rather than the
            // box holder.
            creditCardDiscount?.takeIf { it.isValid() }?.toBoxItem(
                ProductDiscountViewType.TEXT_STYLE,
                "",
                onLinkClick,
                onImpression
            )?.let {
                items += it
            }
            return items
        }

        /**
         * The main text comes from buildPrice, and price becomes a separate span. Each line of
         * subTextArray becomes a span, and the spans are joined with "\n"; the result is null when
         * subTextArray is null. linkableSubText is always null here. Every caller in buildItems
         * passes "" for all three prefixes.
         */
        fun Discount.toListItem(
            type: ProductDiscountViewType,
            priceFirstChar: String,
            priceSecondChar: String,
            subTextFirstChar: String,
            onLinkClick: (Link) -> Unit,
            onImpression: (JSONObject) -> Unit
        ) = DiscountItem.Item(
            viewType = type,
            isShowSubLayerIcon = this.isSub,
            iconUrl = this.iconUrl,
            spannedText = this.buildPrice().toSpannedText(priceFirstChar),
            priceText = this.price?.toSpannedText(priceSecondChar),
            link = this.link,
            spannedSubText = this.subTextArray?.toSpannedList(subTextFirstChar)
                ?.joinTo(SpannableStringBuilder(), "\n"),
            logData = this.logData?.wrapLogData(),
            linkableSubText = null,
            linkClick = onLinkClick,
            impression = onImpression
        )

        fun HighlightText.toBoxItem(
            type: ProductDiscountViewType,
            firstChar: String,
            onLinkClick: (Link) -> Unit,
            onImpression: (JSONObject) -> Unit
        ) = DiscountItem.Item(
            viewType = type,
            spannedText = this.toSpannedText(firstChar),
            linkClick = onLinkClick,
            impression = onImpression
        )

        /**
         * priceFirstChar goes both into createOptPriceInfo and into its toSpannedText.
         * karmaFirstChar is used the same way for the createPriceInfo line.
         */
        fun MaxDiscountPrice.toTextItem(
            type: ProductDiscountViewType,
            priceFirstChar: String,
            karmaFirstChar: String,
            onLinkClick: (Link) -> Unit,
            onImpression: (JSONObject) -> Unit
        ) = DiscountItem.Item(
            viewType = type,
            spannedText = this.createOptPriceInfo(priceFirstChar).toSpannedText(priceFirstChar),
            priceText = this.createPriceInfo(karmaFirstChar).toSpannedText(karmaFirstChar),
            linkClick = onLinkClick,
            impression = onImpression
        )

        // Adds the items to the list with a spacer of the given height between each pair
        fun List<DiscountItem.Item>.addWithDividers(
            list: MutableList<DiscountItem>,
            spacerHeight: Int
        ) = forEachIndexed { index, item ->
            list.add(item)
            // For three items this adds item, spacer, item, spacer, item, which is five entries
            // with no trailing spacer. An empty list adds nothing.
            if (index < lastIndex) {
                list.add(DiscountItem.Spacer(spacerHeight))
            }
        }
    }
}
