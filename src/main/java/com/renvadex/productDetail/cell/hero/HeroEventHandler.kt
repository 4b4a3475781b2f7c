/*
 * Routes hero-area events for the selected product into tracking logs, UI effects and updates of
 * the session state held by sessionStore. handle reads the selected product's AppDetail once and
 * passes it to a private handler for each event. State changes go through sessionStore.setListener
 * as pure transforms from the companion object, while reads use sessionStore.get(). Like toggling
 * is serialized by a mutex, and the share logic picks between two share UIs.
 */
package com.renvadex.productDetail.cell.hero

import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.common.auth.AuthSession
import com.renvadex.productDetail.core.domain.model.AppDetail
import com.renvadex.productDetail.core.domain.model.HighlightText2
import com.renvadex.productDetail.core.domain.model.ProductDetailSessionState
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.store.ProductDetailStore
import com.renvadex.productDetail.core.ui.like.ToggleLikeCoordinator
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.productDetail.ProductDetailUiEffect
import com.renvadex.subfragment.product.util.LikeHelper
import kotlinx.coroutines.sync.Mutex

class HeroEventHandler(
    private val productDetailRepository: ProductStateRepository,
    private val sessionStore: ProductDetailStore,
    private val authManager: AuthSession,
    private val toggleLikeCoordinator: ToggleLikeCoordinator,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger,
) {
    // Guards against overlapping like toggles from repeated taps.
    private val likeMutex = Mutex()

    suspend fun handle(event: HeroEvent) {
        // Without a selected product, every event is dropped silently, including page and
        // video-state updates.
        val appDetail = productDetailRepository.selected?.appDetail ?: return
        when (event) {
            HeroEvent.Exposed -> handleExposed(appDetail)
            is HeroEvent.ImageClicked -> handleImageClicked(event)
            is HeroEvent.ViewerPageSelected -> saveHeroPage(event.pageIndex)
            is HeroEvent.PagerPageSelected -> handlePagerPageSelected(appDetail, event.pageIndex)
            is HeroEvent.VideoPlaybackBlocked ->
                sessionStore.setListener { state ->
                    withVideoPlaybackBlocked(event, state)
                }
            is HeroEvent.MessageExposed -> {
                // A missing overlay, an out-of-range position or a block that isn't a
                // HighlightText2 each end this branch without logging.
                val textBlocks = appDetail.imageOverlayMessages?.textBlocks ?: return
                val message = (textBlocks.getOrNull(event.position) as? HighlightText2)?.text ?: return
                val logData = HeroLogMapper.messageImpression(message) ?: return
                logger.log20(logData)
            }
            HeroEvent.LikeClicked -> handleLike(appDetail)
            HeroEvent.LikeAnimationFinished ->
                sessionStore.setListener { state ->
                    resetLikeState(appDetail, state)
                }
            HeroEvent.ShareClicked -> handleShare(appDetail)
        }
    }

    private fun handleExposed(appDetail: AppDetail) {
        logger.logTracker(HeroLogMapper.mediaImpression())
        logger.logTracker(HeroLogMapper.likeImpression())
        logger.logTracker(HeroLogMapper.shareImpression(appDetail.isGsReferrer))
    }

    private suspend fun handleImageClicked(event: HeroEvent.ImageClicked) {
        logger.log20(HeroLogMapper.imageClick())
        // The click is logged before this check, so a tap with a bad index is still tracked. With
        // 4 viewer images, indices 0 to 3 open the viewer and 4 returns.
        if (event.pageIndex < 0 || event.pageIndex >= event.viewerImages.size) return
        sendEffect.send(ProductDetailUiEffect.ShowImageViewer(event.viewerImages, event.pageIndex))
    }

    private suspend fun handleLike(appDetail: AppDetail) {
        // The click log uses the like state shown before the toggle. It is written on every tap,
        // even one that the lock below then drops.
        val liked = currentLiked(appDetail)
        if (liked != null) {
            HeroLogMapper.likeClick(
                liked = liked,
                logData = appDetail.logData,
            )?.let(logger::log20)
        }

        // tryLock does not wait: a tap that arrives while a toggle is still running is discarded
        // rather than queued, so it can't immediately undo the running toggle.
        if (!likeMutex.tryLock()) {
            return
        }

        try {
            // Only Success produces extra logs. The Braze log gets the new liked value from the
            // result, and the recopick log is sent only when the item became liked.
            when (val result = toggleLikeCoordinator.toggle()) {
                is ToggleLikeCoordinator.ToggleResult.Success -> {
                    appDetail.like?.brazeLog?.let { brazeLog ->
                        logger.logBraze(brazeLog, result.like.isLiked)
                    }
                    if (result.like.isLiked) {
                        ProductUtils.sendRecopickLog(appDetail.recopickLogUrl ?: "", "like")
                    }
                }
                ToggleLikeCoordinator.ToggleResult.Busy -> Unit
                is ToggleLikeCoordinator.ToggleResult.RequireLogin ->
                    sendEffect.send(UiEffect.ShowLoginRequiredDialog(result.message))
                is ToggleLikeCoordinator.ToggleResult.ShowMessage ->
                    sendEffect.send(UiEffect.ShowDialog(result.message))
                is ToggleLikeCoordinator.ToggleResult.Failure ->
                    sendEffect.send(UiEffect.ShowDialog(result.message))
            }
        } finally {
            // Unlocking in finally keeps the lock from staying held if toggle or send throws,
            // which would make every later tap fail tryLock.
            likeMutex.unlock()
        }
    }

    private suspend fun handleShare(appDetail: AppDetail) {
        logger.log20(
            HeroLogMapper.shareClick(
                hasShareReferrerCode = appDetail.isGsReferrer,
                logData = appDetail.logData,
            )
        )

        appDetail.share?.brazeLog?.let { brazeLog ->
            logger.logBraze(brazeLog)
        }

        // The share logs above are sent first, so a product without a share link is still tracked
        // but opens no share UI.
        val shareText = appDetail.shareLink ?: ""
        if (shareText.isEmpty()) {
            return
        }

        // This runs only for a non-empty aggregate URL, and its return value is not used here.
        appDetail.moneyBack?.shareAggregateApiUrl
            ?.takeIf { it.isNotEmpty() }
            ?.let(LikeHelper::fetchLikeCount)

        val infoArea = appDetail.moneyBack?.infoArea
        // The info bottom sheet needs an infoArea and goes to referrer products or logged-out
        // users. A logged-in user on a non-referrer product gets the plain chooser.
        if (infoArea != null && (appDetail.isGsReferrer || !authManager.isLoggedIn())) {
            sendEffect.send(ProductDetailUiEffect.ShowShareInfoBottomSheet(shareText, infoArea))
        } else {
            sendEffect.send(ProductDetailUiEffect.OpenShareChooser(shareText))
        }
    }

    private fun currentLiked(appDetail: AppDetail): Boolean? {
        val like = appDetail.like ?: return null
        // A session override wins only if it belongs to this product. For example, an override for
        // another product with liked true leaves like.isLiked (say false) as the result. With no
        // like data the result is null and no click log is written.
        val override = sessionStore.get().likeOverride
        val logLiked = if (override != null) {
            if (override.productNo == appDetail.prdNo) override.liked else like.isLiked
        } else {
            like.isLiked
        }
        return logLiked
    }

    private fun handlePagerPageSelected(
        appDetail: AppDetail,
        pageIndex: Int,
    ) {
        // This is read before saveHeroPage so the comparison sees the old index.
        val previousPageIndex = sessionStore.get().heroMediaPageIndex
        saveHeroPage(pageIndex)

        val didMoveToAnotherPage = previousPageIndex != pageIndex
        // Example: 3 images and a movie URL put the video at index 3. Moving from 2 to 3 clears
        // the playback block, while selecting 3 again when already on 3 does not.
        if (didMoveToAnotherPage && isHeroVideoPage(appDetail, pageIndex)) {
            sessionStore.setListener(::clearVideoPlaybackBlocked)
        }
    }

    // The video page, when present, comes right after the images.
    private fun isHeroVideoPage(appDetail: AppDetail, pageIndex: Int): Boolean {
        val imageCount = appDetail.images.orEmpty().size
        val movieUrl = appDetail.movie?.movieUrl
        return !movieUrl.isNullOrEmpty() && pageIndex == imageCount
    }

    private fun saveHeroPage(pageIndex: Int) {
        // Negative indices are ignored and leave the stored page unchanged.
        if (pageIndex >= 0) {
            sessionStore.setListener { state ->
                withHeroPageIndex(pageIndex, state)
            }
        }
    }

    /**
     * These state-to-state functions are handed to sessionStore.setListener, and each changes at
     * most one field via copy.
     */
    companion object {
        fun resetLikeState(
            appDetail: AppDetail,
            state: ProductDetailSessionState,
        ): ProductDetailSessionState {
            // Unless the like override's product number matches this product, the state comes back
            // unchanged, so an animation finishing on one product leaves another product's pending
            // flag alone.
            if (state.likeOverride?.productNo != appDetail.prdNo) {
                return state
            }

            return state.copy(likeAnimationPending = false)
        }

        fun withVideoPlaybackBlocked(
            event: HeroEvent.VideoPlaybackBlocked,
            state: ProductDetailSessionState,
        ): ProductDetailSessionState {
            return state.copy(heroVideoPlaybackBlocked = event.blocked)
        }

        fun clearVideoPlaybackBlocked(
            state: ProductDetailSessionState,
        ): ProductDetailSessionState {
            return state.copy(heroVideoPlaybackBlocked = false)
        }

        fun withHeroPageIndex(
            pageIndex: Int,
            state: ProductDetailSessionState,
        ): ProductDetailSessionState {
            return state.copy(heroMediaPageIndex = pageIndex)
        }
    }
}
