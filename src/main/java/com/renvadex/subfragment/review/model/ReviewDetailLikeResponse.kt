/*
 * Holds a reply that Gson parses using the keys in each @SerializedName. Every property is a
 * nullable var that defaults to null, so an absent key stays null.
 */
package com.renvadex.subfragment.review.model

import com.google.gson.annotations.SerializedName

data class ReviewDetailLikeResponse(
    @SerializedName("result")
    var result: String? = null,

    @SerializedName("cancelYn")
    var cancelYn: String? = null,

    @SerializedName("cnt")
    var cnt: Long? = null,

    @SerializedName("contMapNo")
    var contMapNo: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("contentsMappingNo")
    var contentsMappingNo: String? = null,

    @SerializedName("likeCount")
    var likeCount: Long? = null,

    @SerializedName("cancel")
    var cancel: Boolean? = null
)
