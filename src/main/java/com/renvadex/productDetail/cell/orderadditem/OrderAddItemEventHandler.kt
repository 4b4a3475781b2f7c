/*
 * Routes add-item cell events to analytics logging, session state and UI effects. Each call first
 * reads the selected product from the repository. Every event logs a tracking record. A checkbox
 * click also flips the session store's selection flag and sends a selection-changed effect, and a
 * price-info click opens the item's link.
 */
package com.renvadex.productDetail.cell.orderadditem

import com.renvadex.productDetail.ProductDetailUiEffect
import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.store.ProductDetailStore
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink

internal class OrderAddItemEventHandler(
    private val productDetailRepository: ProductStateRepository,
    private val sessionStore: ProductDetailStore,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger
) {
    suspend fun handle(event: OrderAddItemEvent) {
        // Every event, Exposed included, is silently dropped when no product is selected or the
        // product has no app detail.
        val selected = productDetailRepository.getSelected() ?: return
        val appDetail = selected.appDetail ?: return

        when (event) {
            OrderAddItemEvent.Exposed -> {
                logger.logImpression(OrderAddItemLogMapper.impression())
            }

            OrderAddItemEvent.CheckboxClicked -> {
                // A checkbox click does nothing, not even logging, when the product offers no
                // add-item.
                appDetail.orderInfo?.orderAddItem ?: return
                val isSelected = sessionStore.get().orderAddItemSelected
                // The log records the state after the toggle: if isSelected was false, the click
                // is logged as checked.
                logger.log20(OrderAddItemLogMapper.click(isChecked = !isSelected))
                sessionStore.setListener { it.copy(orderAddItemSelected = !isSelected) }
                sendEffect.send(ProductDetailUiEffect.OrderAddItemSelectionChanged)
            }

            OrderAddItemEvent.PriceInfoClicked -> {
                logger.log20(OrderAddItemLogMapper.infoClick())
                // The info click is logged even when no link exists; only the link effect is
                // skipped.
                val link = appDetail.orderInfo?.orderAddItem?.link ?: return
                sendEffect.send(UiEffect.OpenLink(link))
            }
        }
    }
}
