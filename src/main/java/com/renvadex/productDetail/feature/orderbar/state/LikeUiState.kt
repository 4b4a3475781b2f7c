/*
 * Maps AppDetailData into the like button's display state and its click tracking event. The
 * companion factory reads the product's option status for the liked flag and its code for the
 * count. It also prebuilds the event the click will log. Instances made through the constructor
 * defaults instead carry a bare event without those fields.
 */
package com.renvadex.productDetail.feature.orderbar.state

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.tracker.TrackerEvent

data class LikeUiState(
    val visible: Boolean = true,
    val liked: Boolean = false,
    val count: String = "",
    val onEvent: (OrderUiEvent) -> Unit = {},
    val log20: TrackerEvent = TrackerEvent("click.draw.like")
) {
    companion object {
        fun create(
            appDetailData: AppDetailData,
            onEvent: (OrderUiEvent) -> Unit
        ): LikeUiState {
            val productOption = appDetailData.product().productOption()
            // Liked only when the status is exactly "Y"; a missing product option counts as not
            // liked.
            val isLiked = productOption?.status() == "Y"
            // Records the state the click moves to: a liked item logs "off", otherwise "on".
            val toggle = if (isLiked) "off" else "on"

            val clickDrawLikeEvent = TrackerEvent("click.draw.like").apply {
                putString(33, toggle)
                putJson(123, appDetailData.product().json().optJSONObject("prd_type_vars"))
            }

            return LikeUiState(
                visible = appDetailData.product().isVisible(),
                liked = isLiked,
                count = appDetailData.product().productOption()?.code() ?: "0",
                onEvent = onEvent,
                log20 = clickDrawLikeEvent
            )
        }
    }
}
