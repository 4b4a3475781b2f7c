/*
 * Describes one add-to-cart request: the products, optional add-on products, the market type and
 * optional store and delivery codes.
 */
package com.renvadex.productDetail.core.domain.model

import com.renvadex.productDetail.MarketType
import org.json.JSONObject

data class AddToCartCommand(
    val products: List<*>,
    val isCart: Boolean = true,
    val addOnProducts: List<*> = emptyList<Any>(),
    val marketType: MarketType,
    val strNo: String? = null,
    val strDlvClfCd: String? = null,
    val prdVisitDlvYn: String? = null,
    val freePackageType: String? = null
) {
    /**
     * Declared in the class body, so equals, hashCode, toString and copy ignore it, and a copy
     * starts with null here.
     */
    var extraJson: JSONObject? = null

    abstract class CouponInfo

    abstract class OrderAddItem

    data class Product(
        val order: Map<*, *>,
        val quantity: Int = 1,
        val couponInfo: CouponInfo? = null,
        val orderAddItem: OrderAddItem? = null,
        val price: String? = null,
        val userInputOptions: List<*> = emptyList<Any>(),
    )
}
