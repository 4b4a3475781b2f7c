/*
 * Holds one product record that Gson parses, binding each property to the JSON key named in its
 * @SerializedName. Every property is nullable, so a missing key leaves null instead of failing the
 * parse.
 */
package com.renvadex.subfragment.review.model

import com.google.gson.annotations.SerializedName

/**
 * The star score and total count are typed String, so callers must convert them before doing
 * arithmetic. Only pdpUrl has a default.
 */
data class Product(
    @SerializedName("contentsMappingNo")   val contentsMappingNo:  String?,
    @SerializedName("productNo")           val productNo:          String?,
    @SerializedName("sellerNo")            val sellerNo:           String?,
    @SerializedName("productName")         val productName:        String?,
    @SerializedName("productNameEnglish")  val productNameEnglish: String?,
    @SerializedName("productType")         val productType:        String?,
    @SerializedName("imageSize80Url")      val imageSize80Url:     String?,
    @SerializedName("selStatCd")           val selStatCd:          String?,
    @SerializedName("evaluateStarScore")   val evaluateStarScore:  String?,
    @SerializedName("totalCount")          val totalCount:         String?,
    @SerializedName("minorPurchasable")    val minorPurchasable:   Boolean?,
    @SerializedName("pdpUrl")              val pdpUrl:             String? = null
)
