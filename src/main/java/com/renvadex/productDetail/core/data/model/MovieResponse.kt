/*
 * Deserializes a movie payload with kotlinx.serialization and maps it to Movie2, yielding null
 * when no movie URL exists.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.Movie2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MovieResponse(
    val movieUrl: String?,
    val movieNo: Long? = null,
    @SerialName("movie_ext_yn")
    val movieExtYn: String? = null,
    val movieRunningTime: Int? = null,
    val videoAutoPlay: String? = null,
    val moviePlayCnt: Int? = null,
    val posterUrl: String? = null
) {
    companion object

    /**
     * A null or empty movieUrl returns null; otherwise every field passes through unchanged.
     */
    fun toDomain(): Movie2? =
        (movieUrl ?: "").takeIf { it.isNotEmpty() }?.let {
            Movie2(it, movieNo, movieExtYn, movieRunningTime, videoAutoPlay, moviePlayCnt, posterUrl)
        }
}
