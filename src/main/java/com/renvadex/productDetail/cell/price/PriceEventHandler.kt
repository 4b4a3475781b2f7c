/*
 * Turns price-cell UI events into tracking logs, UI effects and session-state updates. Each call
 * to handle reads the selected product data once, then picks a branch by event type: log records
 * come from PriceLogMapper and go to TrackingLogger, and links or the coupon popup go out through
 * the UiEffectSink. Session changes are passed to ProductDetailStore.setListener as state-to-state
 * functions rather than written directly. The store's priceMaxDiscountExpandedInfoKey holds the
 * apiUrl of the max-discount info that is open, and the toggle branch both reads and writes it.
 */
package com.renvadex.productDetail.cell.price

import com.renvadex.productDetail.ProductDetailLoadingState
import com.renvadex.productDetail.ProductDetailUiEffect
import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.model.LoadState
import com.renvadex.productDetail.core.domain.model.ProductDetailSessionState
import com.renvadex.productDetail.core.domain.repository.ProductCacheRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.store.ProductDetailStore
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink
import com.renvadex.tracker.Log20BodyField

/**
 * The collaborators are held for the handler's lifetime and are shared across calls, and no
 * mutable state of its own is kept here.
 */
class PriceEventHandler(
    private val productDetailRepository: ProductStateRepository,
    private val maxDiscountPriceRepository: ProductCacheRepository,
    private val sessionStore: ProductDetailStore,
    private val screenStateHolder: ProductDetailLoadingState,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger,

    ) {

    /**
     * 맥스할인 펼침 토글 효과. 펼칠 때만 infoKey 를 저장하고, 접을 때는 null 로 비운다.
     */
    private fun applyMaxDiscountExpansion(
        expanded: Boolean,
        infoKey: String?,
    ): (ProductDetailSessionState) -> ProductDetailSessionState = { state ->
        state.copy(
            priceMaxDiscountExpandedInfoKey = if (expanded) infoKey else null,
        )
    }

    /**
     * 쿠폰 안내 팝업이 노출되었음을 표시.
     */
    private fun markCouponFloatingShown(): (ProductDetailSessionState) -> ProductDetailSessionState = { state ->
        state.copy(couponFloatingShown = true)
    }

    /**
     * Runs one event to completion, and the branches never fall through into each other.
     */
    suspend fun handle(event: PriceEvent) {
        // Read once, up front. When it is null, every branch that needs product data does nothing,
        // but the fixed click logs at the price-info and refresh branches are still sent.
        val data = productDetailRepository.getSelected()
        when (event) {
            is PriceEvent.Exposed -> {
                // Only the Loaded and Timeout states produce a log, and every other max-discount
                // state is skipped silently.
                when (event.maxDiscount) {
                    is MaxDiscountUi.Loaded -> logger.logImpression(
                        PriceLogMapper.maxDiscountImpression(event.maxDiscountExpanded)
                    )

                    MaxDiscountUi.Timeout -> logger.logImpression(
                        PriceLogMapper.maxDiscountRefreshImpression()
                    )

                    else -> Unit
                }

                // The price-info impression is logged only when the guide link's url is non-blank.
                data?.appDetail?.price?.salePriceGuideLink
                    ?.takeIf { it.url.isNotBlank() }
                    ?.let { PriceLogMapper.priceInfoImpression() }
                    ?.let { logger.logImpression(it) }


                // The coupon impression needs a non-blank download URL and also logData, because
                // couponImpression returns null without it.
                data?.appDetail?.price?.couponButton
                    ?.takeIf { it.cupnDownloadUrl.isNotBlank() }
                    ?.let { PriceLogMapper.couponImpression(it) }
                    ?.let { logger.logImpression(it) }

            }

            // The click log depends only on the button being present, while the popup also needs a
            // non-blank download URL, so a blank URL still gets a click log.
            PriceEvent.CouponClicked -> {
                data?.appDetail?.price?.couponButton
                    ?.let { PriceLogMapper.couponClick(it) }
                    ?.let { logger.log20(it) }
                data?.appDetail?.price?.couponButton
                    ?.cupnDownloadUrl
                    ?.takeIf { it.isNotBlank() }
                    ?.let { sendEffect.send(ProductDetailUiEffect.OpenCouponPopup(it)) }
            }

            is PriceEvent.LowestPriceInfoClicked -> {
                data?.appDetail?.price?.lowestPriceInfo?.link?.let {
                    sendEffect.send(UiEffect.OpenLink(it))
                }
            }

            PriceEvent.PriceInfoClicked -> {
                logger.log20(PriceLogMapper.priceInfoClick())
                data?.appDetail?.price?.salePriceGuideLink
                    ?.let { UiEffect.OpenLink(it) }
                    ?.let { sendEffect.send(it) }
            }

            // The click is logged first, then the current info is stored in the cache repository,
            // and only after that is the loading-state refresh count incremented.
            PriceEvent.MaxDiscountRefreshClicked -> {
                logger.log20(PriceLogMapper.maxDiscountRefreshClick())
                data?.appDetail?.maxDiscountPriceInfo?.let { maxDiscountPriceRepository.store(it) }
                screenStateHolder.incrementRefreshCount()
            }

            PriceEvent.MaxDiscountExpansionToggled -> {
                // This return leaves handle entirely, so no click log is sent when there is no
                // info.
                val info = data?.appDetail?.maxDiscountPriceInfo ?: return
                val infoKey = info.apiUrl
                // Toggling flips relative to this info's apiUrl. For example, with a stored key of
                // null and apiUrl "a", newExpanded is true. With a stored "a" it is false and the
                // key is cleared. A key belonging to a different info also counts as collapsed.
                val newExpanded = sessionStore.get().priceMaxDiscountExpandedInfoKey != infoKey
                logger.log20(PriceLogMapper.maxDiscountClick(newExpanded))
                // 펼칠 때 최대할인 하위 아이템 노출 로그를 항목별로 1회만 남긴다.
                if (newExpanded) {
                    (maxDiscountPriceRepository.load(info) as? LoadState.Loaded)?.data?.let { d ->
                        PriceLogMapper.maxDiscountItemImpressions(d).forEach { rec ->
                            logger.logTrackerOnce(rec, "${rec.eventName}-${rec.getStringValue(Log20BodyField.BTN_NAME)}")
                        }
                    }
                }
                // Applied after logging, and it uses the newExpanded value computed from the state
                // read above.
                sessionStore.setListener(applyMaxDiscountExpansion(newExpanded, infoKey))
            }

            PriceEvent.CouponFloatingShown -> sessionStore.setListener(markCouponFloatingShown())
        }
    }
}
