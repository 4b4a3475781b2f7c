/*
 * Builds the order drawer's action-bar state from AppDetailData and the gift-mode flag. The
 * factory's create derives button visibility, prompt texts and the group flag, and passes the log
 * and event callbacks through unchanged. A null orderInfo yields empty texts and a false group
 * flag.
 */
package com.renvadex.productDetail.feature.orderdrawer.state

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.tracker.TrackingLog

data class OrderActionUiState(
    val isGiftMode: Boolean,
    val visibleCartButton: Boolean,
    val optionSelectionText: String,
    val addonOptionText: String,
    val isGroupProduct: Boolean,
    val getLog20: (String, Boolean) -> TrackingLog,
    val onEvent: (OrderDrawerAction) -> Unit
) {
    /**
     * onLog is stored under the name getLog20.
     */
    companion object OrderActionUiStateFactory {
        fun create(
            appDetailData: AppDetailData,
            isGiftMode: Boolean,
            onLog: (String, Boolean) -> TrackingLog,
            onEvent: (OrderDrawerAction) -> Unit,
        ): OrderActionUiState{

            val orderInfo = appDetailData.appDetail.orderInfo

            // The cart button shows only outside gift mode and only when isUnavailable is false.
            val visibleCartButton = !isGiftMode && !appDetailData.isUnavailable()

            // A null orderInfo or a null prompt gives "".
            val optionSelectionText = orderInfo?.selectionPrompt ?: ""

            // The fixed notice appears only when addProductGroups has at least one entry. A null
            // list, an empty list or a null orderInfo gives "".
            val addonOptionText = orderInfo?.takeIf {
                !it.addProductGroups.isNullOrEmpty()
            }?.let {
                "추가로 구매할 수 있는 상품입니다."
            } ?: ""

            // Group status depends only on whether groupInfo is non-null.
            val isGroupProduct = orderInfo?.groupInfo != null

            return OrderActionUiState(
                isGiftMode = isGiftMode,
                visibleCartButton = visibleCartButton,
                optionSelectionText = optionSelectionText,
                addonOptionText = addonOptionText,
                isGroupProduct = isGroupProduct,
                getLog20 = onLog,
                onEvent = onEvent,
            )
        }
    }
}
