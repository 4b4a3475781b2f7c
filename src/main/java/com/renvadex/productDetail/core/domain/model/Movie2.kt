/*
 * Describes a playable movie where only movieUrl is required and every other property defaults to
 * null.
 */
package com.renvadex.productDetail.core.domain.model

data class Movie2(
    val movieUrl: String,
    val movieNo: Long? = null,
    val movieExtYn: String? = null,
    val movieRunningTime: Int? = null,
    val videoAutoPlay: String? = null,
    val moviePlayCnt: Int? = null,
    val posterUrl: String? = null
) {
    /**
     * Labels the output Movie instead of the generated Movie2, still listing all seven properties
     * in declaration order.
     */
    override fun toString(): String =
        "Movie(movieUrl=$movieUrl, movieNo=$movieNo, movieExtYn=$movieExtYn, movieRunningTime=$movieRunningTime, " +
            "videoAutoPlay=$videoAutoPlay, moviePlayCnt=$moviePlayCnt, posterUrl=$posterUrl)"
}
