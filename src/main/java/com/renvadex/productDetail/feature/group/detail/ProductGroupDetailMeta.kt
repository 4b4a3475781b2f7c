/*
 * Holds product group detail data: Q&A and review counts as strings, optional app detail JSON,
 * three web page URLs and the market type.
 */
package com.renvadex.productDetail.feature.group.detail

import com.renvadex.productDetail.MarketType
import org.json.JSONObject

data class ProductGroupDetailMeta(
    val qnaCount: String,
    val reviewCount: String,
    val appDetailJson: JSONObject?,
    val descriptionUrl: String,
    val qnaUrl: String,
    val sellerInfoUrl: String,
    val marketType: MarketType,
)
