/*
 * Gates a purchase behind awaitQuaviFen with the Order action, using the config from the cached
 * app detail (null if absent). Only on success does it set purchase loading.
 */
package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.productDetail.core.common.quavifen.QuaviFenAction
import com.renvadex.productDetail.core.common.quavifen.awaitQuaviFen
import com.renvadex.productDetail.feature.orderdrawer.state.PurchaseAction

internal class PurchaseActionQuaviFen(
    private val model: OrderDrawerViewModel,
    private val purchaseAction: PurchaseAction,
) {
    suspend fun run() {
        // The order only goes on once the net funnel queue lets it through.
        val isAllowed = awaitQuaviFen(
            quaviFenManager = model.getQuaviFenManager(),
            quaviFenConfig = model.getProductRepository().getAppDetailData()?.appDetail?.quaviFen,
            action = QuaviFenAction.Order
        )
        if (isAllowed) {
            // purchaseAction must be PurchaseAction.Purchase, because any other subtype fails this
            // cast with ClassCastException. When the gate denies, nothing is changed.
            model.setPurchaseLoading((purchaseAction as PurchaseAction.Purchase).isGiftMode)
        }
    }
}
