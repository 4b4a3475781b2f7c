package com.renvadex.productDetail.feature.orderdrawer.orderlist.model

import android.graphics.Typeface.BOLD
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import com.renvadex.cell.CellCreator
import com.renvadex.productDetail.core.domain.model.OrderData
import com.renvadex.productDetail.feature.orderdrawer.state.ItemAction
import com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder.OrderMainViewType

/**
 * Immutable row model for the main product cell of the order list, shown with view type
 * MAIN_PRODUCT. The create factory precomputes the styled name and price text. onEvent passes the
 * row's user actions back to whoever built it.
 */
data class OrderMain(
    val stockNo: Long,
    val productImageUrl: String,
    val useRemoveButton: Boolean,
    val deliveryLogoImageUrl: String,
    val productName: CharSequence,
    val optionName: String?,
    val deliveryText: String,
    val orderAddItemSelected: Boolean,
    val orderAddIconImageUrl: String,
    val orderAddTitleText: String,
    val memberShipLogoUrl: String,
    val subText: String,
    val quantity: Int,
    val priceText: CharSequence,
    val requirementsText: String,
    val inputOptionTextHint: String,
    val userInputOptionText: String,
    val onEvent: (ItemAction) -> Unit,
): OrderItemModel(OrderMainViewType.MAIN_PRODUCT) {

    companion object {
        /** 주문 총 가격을 계산한다. */
        private fun parsePrice(orderData: OrderData, orderAddItemSelected: Boolean): Long {
            // Stays 0 unless the add item is selected and its price string parses. A malformed
            // price makes runCatching swallow the error, so only the product price counts.
            var additionalPrice = 0L
            if (orderAddItemSelected) {
                orderData.orderInfo.orderAddItem?.price?.let {
                    runCatching {
                        // Commas are stripped before parsing, so "1,500" becomes 1500.
                        additionalPrice = it.replace(",", "").toLong()
                    }
                }
            }

            val productPrice = runCatching {
                // A positive coupon final price wins over the list price. A coupon price that is
                // null or 0 falls back to orderInfo.price, so "12,000" gives 12000. If that parse
                // throws, the product price becomes 0.
                orderData.couponInfo?.finalPrice?.takeIf { it > 0L } ?: orderData.orderInfo.price.replace(",", "").toLong()
            }.getOrDefault(0L)

            // With a selected add item priced "500" and a product price of 12000, the result is
            // 12500.
            return (additionalPrice + productPrice)
        }

        /** 상품명 */
        private fun getProductName(orderData: OrderData): Pair<String, String> {
            // When group info is present, it supplies both the bold prefix and the title.
            // Otherwise the order's own prefix and prdNm are used.
            return (orderData.groupInfo?.let {
                it.prefix to it.title
            } ?: run {
                orderData.orderInfo.prefix to orderData.orderInfo.prdNm
            })
        }

        /** 요구사항 목록을 " / "로 연결한다. */
        private fun parseJoinedRequirements(orderData: OrderData): String {
            // A null list gives an empty string, and ["A", "B"] gives "A / B".
            return orderData.orderInfo.requirements
                ?.joinToString(" / ")
                .orEmpty()
        }

        /**
         * 사용자 입력 옵션 값
         * ex) userInputOne / userInputSecond
         **/
        private fun parseJoinedUserInputOptions(orderData: OrderData): String =
            orderData.userInputOptions
                ?.map { selectOption -> selectOption.optionText }
                ?.joinToString(" / ")
                .orEmpty()

        /**
         * Calls the parsePrice lambda once. It appends the formatted number in bold, then the unit
         * at 12dp; the true argument makes the size density-independent.
         */
        private fun makePriceText(parsePrice: () -> Long, unit: CharSequence):CharSequence {
            val builder = SpannableStringBuilder()
            val boldStyleSpan = StyleSpan(BOLD)
            val priceStart = builder.length
            builder.append(CellCreator.formatNumber(parsePrice()))
            // The bold span covers only the number, from priceStart to the current end.
            builder.setSpan(boldStyleSpan, priceStart, builder.length, SPAN_INCLUSIVE_EXCLUSIVE)
            val absoluteSizeSpan = AbsoluteSizeSpan(12, true)
            val unitStart = builder.length
            builder.append(unit)
            builder.setSpan(absoluteSizeSpan, unitStart, builder.length, SPAN_INCLUSIVE_EXCLUSIVE)
            // Copies the builder into an immutable SpannedString, so later builder changes cannot
            // reach the model.
            return SpannedString(builder)
        }

        private fun makeProductName(prefix: String, prdNm: String): CharSequence {
            val builder = SpannableStringBuilder()
            val boldStyleSpan = StyleSpan(BOLD)
            builder.append(prefix).also {
                // The bold span runs from 0 to the end of the prefix. It is end-exclusive, so the
                // prdNm appended next stays regular weight.
                builder.setSpan(boldStyleSpan, 0, builder.length, SPAN_INCLUSIVE_EXCLUSIVE)
            }
            builder.append(prdNm)
            return SpannedString(builder)
        }

        fun create(orderData: OrderData, onEvent: (ItemAction) -> Unit): OrderMain {
            // The flag counts only when an add item exists. A selected flag with no item neither
            // adds a price nor marks the row as selected.
            val orderAddItemSelected: Boolean = orderData.orderAddItemSelected && orderData.orderInfo.orderAddItem != null
            val parsePrice: () -> Long = {
                parsePrice(orderData, orderAddItemSelected)
            }
            val priceText = makePriceText(parsePrice, orderData.orderInfo.priceUnit)
            val (prefix, prdNm) = getProductName(orderData)
            val productName = makeProductName(prefix, prdNm)
            // stockNo comes from the order JSON and is 0 when order is null or the key is absent.
            // optionName is orderInfo.prdNm only when it differs from the displayed name, as
            // happens when the group title replaced it. Otherwise it is null. The add title joins
            // title and addText, with a missing part treated as empty.
            return OrderMain(
                stockNo = orderData.orderInfo.order?.optLong("stockNo") ?: 0L,
                productImageUrl = orderData.orderInfo.img,
                useRemoveButton = orderData.orderInfo.useRemoveButton,
                deliveryLogoImageUrl = orderData.orderInfo.deliveryLogo,
                productName = productName,
                optionName = orderData.orderInfo.prdNm.takeIf { !prdNm.contentEquals(it) },
                deliveryText = orderData.deliveryText,
                orderAddItemSelected = orderAddItemSelected,
                orderAddIconImageUrl = orderData.orderInfo.orderAddItem?.iconUrl ?: "",
                orderAddTitleText = orderData.orderInfo.orderAddItem?.title.orEmpty() + orderData.orderInfo.orderAddItem?.addText.orEmpty(),
                memberShipLogoUrl = orderData.orderInfo.memberShipLogo,
                subText = orderData.orderInfo.subText,
                quantity = orderData.quantity,
                priceText = priceText,
                requirementsText = parseJoinedRequirements(orderData),
                inputOptionTextHint = orderData.orderInfo.inputOptions?.placeholder.orEmpty(),
                userInputOptionText = parseJoinedUserInputOptions(orderData),
                onEvent = onEvent,
            )
        }
    }
}
