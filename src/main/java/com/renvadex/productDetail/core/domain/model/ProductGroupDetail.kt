/*
 * Bundles the parsed app detail data with an optional org.json JSONObject.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class ProductGroupDetail(
    val appDetailData: AppDetailData,
    val appDetailJson: JSONObject?,
)
