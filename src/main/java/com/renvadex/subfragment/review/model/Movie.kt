/*
 * Holds one review video's details as parsed by Gson, with every property nullable so that a
 * missing key leaves null instead of failing; iMovies nests an IMovie object.
 */
package com.renvadex.subfragment.review.model

import com.google.gson.annotations.SerializedName

/**
 * The play count and running time arrive as strings, so callers must parse moviePlayCnt and
 * movieRunningTime themselves; audioYn also stays a raw string rather than a Boolean.
 */
data class Movie(
    @SerializedName("movieUrlForMp4")
    val movieUrlForMp4: String?,

    @SerializedName("movieRunningTime")
    val movieRunningTime: String?,

    @SerializedName("movieUrl")
    val movieUrl: String?,

    @SerializedName("moviePlayCnt")
    val moviePlayCnt: String?,

    @SerializedName("movieImgUrl")
    val movieImgUrl: String?,

    @SerializedName("transcodingInfo")
    val transcodingInfo: String?,

    @SerializedName("movieObjectNo")
    val movieObjectNo: String?,

    @SerializedName("movieNo")
    val movieNo: String?,

    @SerializedName("audioYn")
    val audioYn: String?,

    @SerializedName("movieDomain")
    val movieDomain: String?,

    @SerializedName("iMovies")
    val iMovies: IMovie?
)
