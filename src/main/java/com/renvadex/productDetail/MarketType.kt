/*
 * Parses a product's JSON into a market type, where the catalog-product flag overrides the market
 * name and four of the seven values count as supported.
 */
package com.renvadex.productDetail

import org.json.JSONObject

enum class MarketType {
    UNSUPPORTED,
    OM,
    RETAIL,
    WINNER,
    OOTD,
    INTEGRATION_OM,
    ACME
    ;

    fun isSupported(): Boolean = when (this) {
        RETAIL, WINNER, OOTD, INTEGRATION_OM -> true
        OM, UNSUPPORTED, ACME -> false
    }

    companion object {
        fun fromJson(json: JSONObject?): MarketType =
            if (json?.optBoolean("isCtlgPrd") == true) {
                WINNER
            }
            else {
                json?.optString("marketType")?.let {
                    // The name must match a constant exactly, so "retail" makes valueOf throw and
                    // gives UNSUPPORTED.
                    try {
                        MarketType.valueOf(it)
                    }
                    catch (e: Throwable) {
                        UNSUPPORTED
                    }
                } ?: UNSUPPORTED
            }
    }
}
