/*
 * Row model for an add-on product in the order drawer. create turns OrderAddOnData into pre-styled
 * label and price texts once, so binding only assigns ready CharSequences. Data-class equality
 * over these fields drives the adapter's diff.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist.model

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.renvadex.cell.CellCreator
import com.renvadex.productDetail.core.domain.model.OrderAddOnData
import com.renvadex.productDetail.feature.orderdrawer.state.ItemAction

data class OrderAddOn(
    val stockNo: Long,
    val productName: CharSequence,
    val quantity: Int,
    val priceText: CharSequence,
    val onEvent: (ItemAction) -> Unit
) {
    companion object {
        /**
         * Parsed once, when the companion object is initialized, and shared by every label.
         */
        private val HIGHLIGHT_COLOR: Int = Color.parseColor("#6D96C0")

        fun create(
            product: OrderAddOnData,
            onEvent: (ItemAction) -> Unit
        ): OrderAddOn {
            // Arguments follow constructor order: the styled name goes to productName, and the
            // bold total goes to priceText.
            return OrderAddOn(
                product.addOn.stockNo,
                createTextWithHighLightColorSpan(product),
                product.quantity,
                createTextWithBoldSpan(product),
                onEvent
            )
        }

        // Highlighted add-on label followed by the product name
        private fun createTextWithHighLightColorSpan(product: OrderAddOnData): CharSequence {
            val builder = SpannableStringBuilder()
            // The builder is empty, so start is 0. With SPAN_INCLUSIVE_EXCLUSIVE, text appended at
            // the end falls outside the span, so the product name is not colored.
            val start = builder.length
            builder.append("[추가상품] ")
            builder.setSpan(
                ForegroundColorSpan(HIGHLIGHT_COLOR),
                start,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.append(product.addOn.name)
            // The result is copied into an immutable SpannedString so the stored text cannot be
            // changed later.
            return SpannedString(builder)
        }

        // Bold total price followed by the price unit at 12dp
        private fun createTextWithBoldSpan(product: OrderAddOnData): CharSequence {
            val builder = SpannableStringBuilder()
            val priceStart = builder.length
            // The displayed price is the line total. For example, a unit price of 3000 with
            // quantity 2 is formatted from 6000.
            builder.append(CellCreator.formatNumber(product.addOn.price * product.quantity))
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                priceStart,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val unitStart = builder.length
            builder.append(product.addOn.priceUnit)
            // The true flag means the size is read in dip, not in pixels.
            builder.setSpan(
                AbsoluteSizeSpan(12, true),
                unitStart,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return SpannedString(builder)
        }
    }
}
