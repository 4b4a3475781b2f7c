/*
 * Models each hero pager slide as an image or a video that carries its movie, thumbnail and
 * product number.
 */
package com.renvadex.productDetail.cell.hero

import androidx.compose.runtime.Immutable
import com.renvadex.productDetail.core.domain.model.Movie2

/** Hero 미디어 페이저의 item — 이미지 또는 영상. */
@Immutable
sealed interface HeroMediaPage {

    @Immutable
    data class Image(
        val model: Any,
    ) : HeroMediaPage

    /** 영상 슬라이드. */
    @Immutable
    data class Video(
        val movie: Movie2,
        val thumbnailModel: Any,
        val productNo: String,
    ) : HeroMediaPage {
        /**
         * Derived from movie on each read, never stored separately.
         */
        val videoUrl: String get() = movie.movieUrl
    }
}
