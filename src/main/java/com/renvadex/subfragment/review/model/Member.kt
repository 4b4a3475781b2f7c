/*
 * Gson binds nine same-named JSON keys onto nullable string properties; every value, memberNo and
 * reviewExp included, stays text, so any conversion is left to callers, and absent keys yield
 * null.
 */
package com.renvadex.subfragment.review.model

import com.google.gson.annotations.SerializedName

data class Member constructor (
    @SerializedName("memberNo") val memberNo: String?,
    @SerializedName("memberId") val memberId: String?,
    @SerializedName("nickName") val nickName: String?,
    @SerializedName("profileImageUrl") val profileImageUrl: String?,
    @SerializedName("useImage") val useImage: String?,
    @SerializedName("reviewExp") val reviewExp: String?,
    @SerializedName("profileRankTxt") val profileRankTxt: String?,
    @SerializedName("profileLinkUrl") val profileLinkUrl: String?,
    @SerializedName("newReviewerText") val newReviewerText: String?
)
