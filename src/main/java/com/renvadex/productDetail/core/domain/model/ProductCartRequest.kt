package com.renvadex.productDetail.core.domain.model

import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.core.data.factory.CartParametersFactory
import org.json.JSONObject

/**
 * One cart request: its items (each a map of order keys such as stockNo and prdNo), add-on
 * products and store/delivery flags. orderJson, when set, is sent as is.
 */
data class ProductCartRequest(
    val items: List<Item>,
    val addProducts: List<Item> = emptyList(),
    val isBcktPath: Boolean = true,
    val marketType: MarketType,
    val strNo: String? = null,
    val strDlvClfCd: String? = null,
    val prdVisitDlvYn: String? = null,
    val freePackageType: String? = null
) {
    var orderJson: JSONObject? = null

    fun getJson(): JSONObject = orderJson ?: CartParametersFactory().toJson(this)

    data class Item(
        val options: Map<String, Any>,
        val quantity: Int = 1,
        val price: String? = null,
        val inputOptions: List<UserInputOption> = emptyList()
    )
}
