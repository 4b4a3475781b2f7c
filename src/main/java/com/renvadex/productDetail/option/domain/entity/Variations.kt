/*
 * Kotlinx-serializable model of a product's option variations: option groups with their items, a
 * price block, a max-discount request made of a URL and a JSON body, order info, images and
 * disabled-state text. Every property has a default, so fields missing from the input decode to
 * empty or preset values. Price builds its display strings on each read rather than storing them,
 * and Item joins two of its fields into one flag string.
 */
package com.renvadex.productDetail.option.domain.entity

import com.renvadex.productDetail.model.OrderInfo
import java.util.IllegalFormatException
import kotlinx.serialization.Serializable
import com.renvadex.util.Logger as ErrorLogger
import org.json.JSONObject
import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer as JSONObjectSerializer

@Serializable data class Variations(
    val optionInfo: OptionInfo = OptionInfo(),
    val price: Price = Price(),
    val maxDiscountPriceInfo: MaxDiscountPriceInfo = MaxDiscountPriceInfo(),
    val orderInfo: OrderInfo = OrderInfo.parse(JSONObject()),
    val descriptionUrl: String = "",
    val images: List<String> = emptyList(),
    val focusedImageIndex: Int = 0,
    val disabledText: String = "",
    val disabledTextColor: String = "",
    val optDrawerYn: String = "Y",
    val disabledFlag: String = "N"
) {
    companion object {
        /**
         * Log tag for price formatting errors; simpleName is nullable, so the tag may be null.
         */
        private val TAG = Variations::class.simpleName
    }

    @Serializable data class Price(
        val discountRate: String = "",
        val finalDscPrc: Long = 0,
        val optPrcText: String = "",
        val unitTxt: String = ""
    ) {
        /**
         * Recomputed on every read from finalDscPrc, for example 1234567 gives "1,234,567" when
         * the default locale groups digits with commas.
         */
        val priceWithComma: String
            get() = convertPriceToStringWithComma()

        val discountRateWithPercent: String
            get() = convertDiscountRateWithPercent()

        // Formats the price with thousands separators; empty when the price is 0
        private fun convertPriceToStringWithComma(): String {
            var price = ""
            try {
                if (finalDscPrc != 0L) {
                    price = String.format("%,d", finalDscPrc)
                }
            } catch (e: IllegalFormatException) {
                ErrorLogger.logError(TAG, e)
            }
            return price
        }

        private fun convertDiscountRateWithPercent(): String {
            // The rate is used exactly as given, so "15" becomes "15%" and an empty rate stays
            // empty.
            return if (discountRate.isNotEmpty()) "$discountRate%" else ""
        }
    }

    @Serializable data class MaxDiscountPriceInfo(
        val apiUrl: String = "",
        @Serializable(with = JSONObjectSerializer::class) val requestBody: JSONObject = JSONObject()
    )

    @Serializable data class OptionInfo(
        val options: List<Option> = emptyList(),
        val selectableOption: SelectableOption = SelectableOption()
    ) {
        @Serializable data class Option(
            val expanded: String = "",
            val list: List<Item> = emptyList(),
            val title: String = "",
            val type: String = "",
            val imageUrl: String = "",
            val optionListApiUrl: String = ""
        ) {
            @Serializable data class Item(
                val prdNo: Long = -1,
                val title: String = "",
                val img: String = "",
                val selected: String = "",
                val disabled: String = "",
                val text: String = "",
                val textColor: String = "",
                val link: String = "",
                @Serializable(with = JSONObjectSerializer::class) val logData: JSONObject = JSONObject()
            ) {
                /**
                 * Joins selected and disabled in that order, so "Y" and "N" give "YN", and two
                 * empty fields give an empty string.
                 */
                fun getFlag(): String = judgeFlag

                private val judgeFlag: String
                    get() = "$selected$disabled"
            }
        }

        @Serializable data class SelectableOption(
            val apiUrl: String = "",
            val imageUrl: String = "",
            val noticeText: String = "",
            val title: String = ""
        )
    }
}
