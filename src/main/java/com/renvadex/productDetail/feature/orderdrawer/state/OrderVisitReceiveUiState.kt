/*
 * Builds the visit-pickup section of the order drawer from product detail data, or returns null
 * when that section should not appear. The arrival text and the extra shipping cost text become
 * AnnotatedStrings through CountdownTextUtil, each with its own style string.
 */
package com.renvadex.productDetail.feature.orderdrawer.state

import androidx.compose.ui.text.AnnotatedString
import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

data class OrderVisitReceiveUiState(
    val deliveryMethodLabel: String,
    val visitReceiveLabel: String,
    val isVisitReceiveSelected: Boolean,
    val arrivalInfoText: AnnotatedString?,
    val dlvText: String?,
    val extraShippingCostText: AnnotatedString?,
    val visitReceiveContent: String,
    val hasLink: Boolean,
    val onEvent: (OrderDrawerAction) -> Unit
) {
    companion object {
        fun create(
            appDetailData: AppDetailData,
            isChecked: Boolean?,
            onEvent: (OrderDrawerAction) -> Unit
        ): OrderVisitReceiveUiState? {
            // 방문수령 정보가 없으면 표시 안함
            val delivery = appDetailData.appDetail.delivery ?: return null
            val visitInfo = delivery.visitDeliveryInfo ?: return null

            // The section is also hidden when visitPickUp is already set or the delivery method is
            // not quick-deliverable.
            if (visitInfo.visitPickUp || !delivery.deliveryMethodType.isQuickDeliverable()) return null

            // 배송방법에 따른 상세 정보
            val arrivalInfoText = if (delivery.deliveryMethodType.requiresCourier()) {
                // Arrival text exists only for methods that need a courier; a missing deliveryText
                // gives null.
                delivery.deliveryInfo?.deliveryText?.let {
                    CountdownTextUtil.buildAnnotatedString(it, "#666666")
                }
            } else null

            // A null isChecked counts as not selected, and hasLink records only whether a link is
            // present.
            return OrderVisitReceiveUiState(
                deliveryMethodLabel = delivery.deliveryMethodType.label,
                visitReceiveLabel = visitInfo.title,
                isVisitReceiveSelected = isChecked == true,
                arrivalInfoText = arrivalInfoText,
                dlvText = delivery.dlvText,
                extraShippingCostText = delivery.deliveryInfo?.extraCostText?.let {
                    CountdownTextUtil.buildAnnotatedString(it, "#949494")
                },
                visitReceiveContent = visitInfo.content,
                hasLink = visitInfo.link != null,
                onEvent = onEvent
            )
        }
    }
}
