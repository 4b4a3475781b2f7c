/*
 * Turns title-section events into tracking logs and UI effects. On each call it reads the
 * appDetail of the currently selected product from the repository.
 */
package com.renvadex.productDetail.cell.title

import com.renvadex.productDetail.ProductDetailUiEffect
import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink

internal class TitleEventHandler(
    private val productDetailRepository: ProductStateRepository,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger
) {
    suspend fun handle(event: TitleEvent) {
        // If no product is selected or it has no appDetail, the event is dropped and nothing is
        // logged or sent.
        val appDetail = productDetailRepository.getSelected()?.appDetail ?: return

        when (event) {
            TitleEvent.Exposed -> {
                // The brand impression is logged only when a brand name exists and passes isValid.
                // The review impression is logged only when there is review count text.
                appDetail.brandTitle?.name
                    ?.takeIf { it.isValid() }
                    ?.let { logger.logImpression(TitleLogMapper.brandImpression(it.text)) }
                if (appDetail.getReviewCountText() != null) {
                    logger.logImpression(TitleLogMapper.reviewImpression())
                }
            }

            TitleEvent.BrandClicked -> {
                // The click log is sent even when the brand name is null. The link is opened
                // afterwards, and only when one is present.
                logger.log20(
                    TitleLogMapper.brandClick(
                        appDetail.brandTitle?.name?.text
                    )
                )
                appDetail.brandTitle?.link?.let { link ->
                    sendEffect.send(UiEffect.OpenLink(link))
                }
            }

            TitleEvent.ReviewRatingClicked -> {
                logger.log20(TitleLogMapper.reviewClick())
                // The scroll effect is sent after the click log every time.
                sendEffect.send(ProductDetailUiEffect.ScrollToReviewTab)
            }
        }
    }
}
