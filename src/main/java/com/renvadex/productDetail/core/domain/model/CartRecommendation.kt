/*
 * Plain data holders for a cart recommendation: header texts and an image, an optional toast JSON
 * string, and two optional item lists, one general and one for store bundles. Each item can check
 * its own completeness and maps a button code to a ButtonType.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class CartRecommendation(
    val productImageUrl: String,
    val titleText: String,
    val goCartText: String?,
    val toastJson: String?,
    val recommendation: Recommendation?,
    val storeBundleRecommendation: Recommendation?,
) {

    data class Recommendation(
        val titleText: String,
        val subtitleText: TextMessage?,
        val items: List<Item>,
    ) {

        data class Item(
            val stockNo: Long,
            val discountRate: Int?,
            val price: String,
            val imageUrl: String,
            val isLike: Boolean,
            val likeUrl: String,
            val linkUrl: String,
            val optionPriceSuffix: String,
            val productNo: Long,
            val reviewCount: String,
            val reviewRating: Double,
            val title: String,
            val priceUnit: String,
            val unlikeUrl: String,
            val buttonType: ButtonType,
            val logData: JSONObject?,
        ) {
            /**
             * Ids of 0 and above pass. The price check is a plain string comparison, so "0" fails
             * but "0.00" passes.
             */
            fun isValid(): Boolean {
                return stockNo > -1L && productNo > -1L && price != "0" && linkUrl.isNotEmpty() && title.isNotEmpty()
            }

            enum class ButtonType {
                LIKE,
                CART,
                NONE,
                ;

                companion object {
                    /**
                     * Only "01" and "02" map to a button; null and any other code give NONE.
                     */
                    fun fromCode(code: String?): ButtonType = when (code) {
                        "01" -> LIKE
                        "02" -> CART
                        else -> NONE
                    }
                }
            }
        }


    }
}
