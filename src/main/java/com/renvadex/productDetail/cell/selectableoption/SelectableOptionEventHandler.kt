/*
 * Handles cell events against the currently selected product detail. Both events first read that
 * detail from the repository and return silently when it or its appDetail is null. Exposed sends
 * an impression log through logTracker. Clicked sends a click log through log20, may upsert
 * orderInfo through the cart use case, and then emits an effect that opens the option drawer.
 */
package com.renvadex.productDetail.cell.selectableoption

import com.renvadex.productDetail.ProductDetailUiEffect
import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.usecase.CartUpdateUseCase
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink

/**
 * UI 이벤트 처리.
 *
 * - [SelectableOptionEvent.Exposed] → IMPRESSION 로그 (SelectableOptionLogMapper.impression)
 * - [SelectableOptionEvent.Clicked] → 클릭 로그 + OpenSelectableOptionDrawer effect 발행
 */
class SelectableOptionEventHandler(
    private val productDetailRepository: ProductStateRepository,
    private val addOrderUseCase: CartUpdateUseCase,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger
) {
    suspend fun handle(event: SelectableOptionEvent) {
        // When nothing is selected, both events end here and no log is sent.
        val currentDetail = productDetailRepository.getSelected() ?: return
        val appDetail = currentDetail.appDetail ?: return
        when (event) {
            SelectableOptionEvent.Exposed -> {
                val log = appDetail.optionInfo?.selectableOption
                    ?.let { SelectableOptionLogMapper.impression(it) }
                // The mapper returns null when logData is absent, and then no impression is
                // logged.
                if (log != null) logger.logTracker(log)
            }
            SelectableOptionEvent.Clicked -> {
                val option = appDetail.optionInfo?.selectableOption
                if (option != null) {
                    val log = SelectableOptionLogMapper.click(option)
                    if (log != null) logger.log20(log)
                }

                // A missing or empty apiUrl stops the click here, after the click log has already
                // been sent, so there is no cart update and no drawer effect.
                val url = appDetail.optionInfo?.selectableOption?.apiUrl
                    ?.takeIf { it.isNotEmpty() } ?: return

                // A non-null groupInfo also means orderInfo is non-null, which the upsert below
                // depends on.
                val hasGroupInfo = appDetail.orderInfo?.groupInfo != null
                // Only an explicit true counts; a null optionInfo is treated as false.
                val isOptionGroupProduct = appDetail.optionInfo?.hasSelectedDisabledItem() == true

                // 그룹 정보가 있고 비활성 옵션이 아니면 주문 정보를 먼저 반영
                if ( hasGroupInfo && !isOptionGroupProduct ) {
                    // Example: with groupInfo present and hasSelectedDisabledItem false, the order
                    // is upserted. With hasSelectedDisabledItem true, the upsert is skipped but
                    // the drawer still opens.
                    appDetail.orderInfo.let { addOrderUseCase.upsertItem(it) }
                }
                // The effect is sent only after any upsert call has returned, and it carries both
                // flags exactly as computed above.
                sendEffect(
                    ProductDetailUiEffect.OpenSelectableOptionDrawer(
                        apiUrl = url,
                        hasGroupInfo = hasGroupInfo,
                        isOptionGroupProduct = isOptionGroupProduct
                    )
                )
            }
        }
    }

}
