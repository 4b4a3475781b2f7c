/*
 * Turns product detail data and per-session state into the hero area's UI state, or null when
 * there is no image to show. The map function gets its images from resolveImages, keeps the movie
 * only when it may be shown, and derives full-bleed or card mode from the origin-ratio flag. It
 * then builds the pages and clamps the starting page. Session state supplies the remembered page
 * index and the video-blocked flag, and it replaces the like flag only when its product number
 * matches this product.
 */
package com.renvadex.productDetail.cell.hero

import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.cell.hero.overlay.message.HeroMessageStateMapper
import com.renvadex.productDetail.core.domain.model.AppDetail
import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.Movie2
import com.renvadex.productDetail.core.domain.model.ProductDetailSessionState

/**
 * AppDetailData → HeroUiState 변환기.
 */
object HeroStateMapper {

    fun map(
        appDetailData: AppDetailData,
        session: ProductDetailSessionState = ProductDetailSessionState(),
    ): HeroUiState? {
        val appDetail = appDetailData.appDetail
        val images = resolveImages(appDetail, appDetailData.isGroupDetail)
        // With no images there is no hero at all, so callers never receive a state with an empty
        // pager.
        if (images.isEmpty()) return null

        // Group details and an empty movie URL both drop the movie, so no video page is added.
        val movie = appDetail.movie?.takeIf { !appDetailData.isGroupDetail && it.movieUrl.isNotEmpty() }
        val displayMode = resolveDisplayMode(appDetail.isImageOriginRatio)
        val pages = buildPages(
            images = images,
            movie = movie,
            productNo = appDetail.prdNo,
            isImageOriginRatio = displayMode == HeroMediaDisplayMode.FullBleed,
        )

        // An override recorded for a different product is ignored, so a like toggle from another
        // product does not carry over.
        val likeOverride = session.likeOverride?.takeIf { it.productNo == appDetail.prdNo }

        // Group details always start at page 0 because resolveImages gives them exactly one image.
        return HeroUiState(
            media = HeroMediaUiState(
                displayMode = displayMode,
                pages = pages,
                initialPageIndex = if (appDetailData.isGroupDetail) 0
                else resolveInitialPageIndex(
                    focusedIndex = appDetail.focusedImageIndex ?: 0,
                    lastPageIndex = pages.lastIndex,
                    sessionPageIndex = session.heroMediaPageIndex,
                ),
                emblemImageUrl = appDetail.emblemImage?.imageUrl,
                videoPlaybackBlocked = session.heroVideoPlaybackBlocked,
                cardStyle = resolveCardStyle(appDetailData.marketType, displayMode),
            ),
            messages = HeroMessageStateMapper.map(appDetail.imageOverlayMessages),
            liked = appDetail.like?.let { if (likeOverride != null) likeOverride.liked else it.isLiked },
            animateLikeToggle = likeOverride != null && session.likeAnimationPending,
        )
    }

    private fun buildPages(
        images: List<String>,
        movie: Movie2?,
        productNo: Long,
        isImageOriginRatio: Boolean,
    ): List<HeroMediaPage> {
        if (isImageOriginRatio) {
            // Full-bleed shows only the first image and no video: three images plus a movie still
            // give one page.
            return images.firstOrNull()?.let { listOf(HeroMediaPage.Image(it)) }.orEmpty()
        }
        val imagePages = images.map { HeroMediaPage.Image(it) }
        if (movie == null) return imagePages
        // A blank poster counts as missing; the fallback is the first image, or an empty string.
        val videoThumbnail = movie.posterUrl?.takeIf { it.isNotBlank() } ?: images.firstOrNull().orEmpty()
        // The video page always comes last: three images plus a movie give indexes 0–3, with the
        // video at 3.
        return imagePages + HeroMediaPage.Video(
            movie = movie,
            thumbnailModel = videoThumbnail,
            productNo = productNo.toString(),
        )
    }

    private fun resolveDisplayMode(isImageOriginRatio: Boolean): HeroMediaDisplayMode {
        return if (isImageOriginRatio) HeroMediaDisplayMode.FullBleed else HeroMediaDisplayMode.Card
    }

    private fun resolveCardStyle(
        marketType: MarketType,
        displayMode: HeroMediaDisplayMode,
    ): HeroCardStyle {
        // Full-bleed mode is always square, whatever the market type.
        if (displayMode != HeroMediaDisplayMode.Card) return HeroCardStyle.Square
        return when (marketType) {
            MarketType.OOTD -> HeroCardStyle.Portrait3x4
            else -> HeroCardStyle.Square
        }
    }

    private fun resolveInitialPageIndex(
        focusedIndex: Int,
        lastPageIndex: Int,
        sessionPageIndex: Int? = null,
    ): Int {
        val safeLast = lastPageIndex.coerceAtLeast(0)
        // The session index wins over the focused index. With 3 pages, focused 5 gives 2 and
        // session -1 gives 0. The safeLast value turns a lastIndex of -1 into 0, so the range
        // stays valid.
        return (sessionPageIndex ?: focusedIndex).coerceIn(0, safeLast)
    }

    /**
     * 표시할 이미지 목록을 결정한다.
     * 그룹 대표 상품이면 대표 이미지만 1장, 일반 상품이면 전체 이미지를 반환한다.
     */
    internal fun resolveImages(appDetail: AppDetail, isGroupDetail: Boolean): List<String> {
        // Entries that are not strings are dropped, and a null list becomes empty.
        val images = appDetail.images?.filterIsInstance<String>() ?: emptyList()
        if (images.isEmpty()) return emptyList()
        if (!isGroupDetail) return images

        // The focused index is clamped into bounds, so 7 with three images picks index 2.
        val focusedIdx = (appDetail.focusedImageIndex ?: 0).coerceIn(images.indices)
        return listOf(images[focusedIdx])
    }
}
