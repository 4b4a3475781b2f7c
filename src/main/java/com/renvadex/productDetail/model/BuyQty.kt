package com.renvadex.productDetail.model

import kotlinx.serialization.Serializable
import org.json.JSONObject

// 구매 수량 제어: 옵션 구매 단위, 최대/최소 구매 수량
@Serializable
data class BuyQty(
        val optCountUnit: Int,
        val selLimitQty: Int,
        val selMinLimitQty: Int
) {
    companion object {
        /**
         * A missing buyQty object or key reads as 0, as org.json's optInt gives.
         */
        fun parse(buyQty: JSONObject?): BuyQty = BuyQty(
                buyQty?.optInt("optCountUnit") ?: 0,
                buyQty?.optInt("selLimitQty") ?: 0,
                buyQty?.optInt("selMinLimitQty") ?: 0
        )
    }
}
