package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import org.json.JSONObject

/**
 * [상품 상세 데이터]
 *
 */

@Serializable
data class NetworkProductGroupDetail(
    @SerialName("groupProductDetail")
    @Serializable(with = JsonObjectSerializer::class)
    val appDetailData: JSONObject,
)
