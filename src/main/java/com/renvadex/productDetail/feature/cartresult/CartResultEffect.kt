package com.renvadex.productDetail.feature.cartresult

import com.renvadex.productDetail.core.ui.uieffect.UiEffectBase

/**
 * One-off effects of the cart result sheet: open the cart, or open an item's link.
 */
sealed interface CartResultEffect : UiEffectBase {
    data object GoToCart : CartResultEffect

    data class OpenLink(val url: String) : CartResultEffect
}
