/*
 * Deserializes a response whose groupProductDetail field stays a raw org.json JSONObject, read by
 * JsonObjectSerializer and exposed as appDetailData.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class ProductGroupDetailResponse(
    @SerialName("groupProductDetail")
    @Serializable(with = JsonObjectSerializer::class) val appDetailData: JSONObject
)
