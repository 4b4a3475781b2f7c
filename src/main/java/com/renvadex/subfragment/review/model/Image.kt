/*
 * Gson fills this image entry, and every field, including the nested Movie, is nullable; only
 * increaseMovieCountUrl is a var, so it can be assigned after parsing.
 */
package com.renvadex.subfragment.review.model

import com.google.gson.annotations.SerializedName

data class Image constructor(
    @SerializedName("imgUrl") val imgUrl: String?,
    @SerializedName("movieUrl") val movieUrl: String?,
    @SerializedName("contImgNo") val contImgNo: String?,
    @SerializedName("viewType") val viewType: String?,
    @SerializedName("movie")  val movie: Movie?,
    // 증가 url 저장
    @SerializedName("increaseMovieCountUrl") var increaseMovieCountUrl : String? = null
)
