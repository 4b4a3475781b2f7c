/*
 * Holds one review's detail as parsed from JSON by Gson, with each property bound to the JSON key
 * named in its SerializedName annotation rather than to its Kotlin name. Nested objects and lists
 * keep their own model types, while text, identifiers and API paths stay raw strings. A key absent
 * from the JSON leaves the property's default: null for most, 0 for likeCount and 0.0 for score.
 */
package com.renvadex.subfragment.review.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is in the primary constructor, so equals, hashCode and copy cover them all.
 * Properties declared var, such as like and likeCount, can be changed after parsing, and each
 * change alters this object's equality and hash.
 */
data class ReviewDetailResponse(
    @SerializedName("product")
    var product: Product? = null,

    @SerializedName("member")
    var member: Member? = null,

    @SerializedName("meta")
    var meta: Meta? = null,

    @SerializedName("images")
    var images: List<Image>? = null,

    @SerializedName("shareUrl")
    val shareUrl: String? = null,

    @SerializedName("productNo")
    val productNo: String? = null,

    @SerializedName("contentsMappingNo")
    val contentsMappingNo: String? = null,

    @SerializedName("reviewContNo")
    val reviewContNo: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("like")
    var like: Boolean? = null,

    @SerializedName("reviewType")
    val reviewType: String? = null,

    @SerializedName("mediaReviewType")
    val mediaReviewType: String? = null,

    @SerializedName("detailContents")
    val detailContents: String? = null,

    @SerializedName("originalDetailContents")
    val originalDetailContents: String? = null,

    @SerializedName("selectedOption")
    val selectedOption: String? = null,

    @SerializedName("evaluationScore")
    val evaluationScore: Int? = null,

    @SerializedName("likeCount")
    var likeCount: Long = 0,

    @SerializedName("createDate")
    val createDate: String? = null,

    @SerializedName("likeStr")
    val likeStr: String? = null,

    @SerializedName("disLikeStr")
    val disLikeStr: String? = null,

    @SerializedName("kkukUrl")
    val kkukUrl: String? = null,

    @SerializedName("prevApi")
    val prevApi: String? = null,

    @SerializedName("nextApi")
    val nextApi: String? = null,

    @SerializedName("reviewerName")
    var reviewerName: String? = null,

    @SerializedName("reviewDate")
    var reviewDate: String? = null,

    @SerializedName("text")
    var text: String? = null,

    @SerializedName("videoLinks")
    var videoLinks: List<String>? = null,

    @SerializedName("imageLinks")
    var imageLinks: List<String>? = null,

    @SerializedName("score")
    var score: Double = 0.0
)
