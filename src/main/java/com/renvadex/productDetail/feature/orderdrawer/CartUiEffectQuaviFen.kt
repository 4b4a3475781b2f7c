package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.productDetail.core.common.quavifen.QuaviFenAction
import com.renvadex.productDetail.core.common.quavifen.awaitQuaviFen

internal class CartUiEffectQuaviFen(
    private val model: OrderDrawerViewModel,
    private val visible: Boolean,
) {
    suspend fun run() {
        // The cart action only goes on once the net funnel queue lets it through.
        val isAllowed = awaitQuaviFen(
            quaviFenManager = model.getQuaviFenManager(),
            quaviFenConfig = model.getProductRepository().getAppDetailData()?.appDetail?.quaviFen,
            action = QuaviFenAction.Cart
        )
        // A refused queue leaves loading visibility untouched, so visible is applied only after
        // the Cart funnel admits the action.
        if (isAllowed) {
            model.setLoadingVisible(visible)
        }
    }
}
