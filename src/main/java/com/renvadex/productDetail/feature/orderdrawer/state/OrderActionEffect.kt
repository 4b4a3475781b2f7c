/*
 * Defines the one-shot effects the order drawer sends to its screen, as a sealed interface that
 * extends UiEffectBase. Cases cover alerts, progress, scrolling, browser or URL loading, cart
 * result sheets, navigation to option screens and quantity updates. Cases that carry a callback,
 * such as TryLogin, IsLogin and ShowAlert's positiveAction, let the consumer report a result back
 * to the sender.
 */
package com.renvadex.productDetail.feature.orderdrawer.state

import com.renvadex.productDetail.core.domain.model.AddToCartResult
import com.renvadex.productDetail.core.domain.model.Cart
import com.renvadex.productDetail.core.domain.model.CartRecommendation
import com.renvadex.productDetail.core.domain.model.OptionListEntry
import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry
import com.renvadex.productDetail.core.domain.model.OrderInfo
import com.renvadex.productDetail.core.ui.uieffect.UiEffectBase

/**
 * Sealed, so a `when` expression over these effects needs no else branch and must list every case.
 */
sealed interface OrderActionEffect: UiEffectBase {

    // 상품 상세
    data class ScrollTo(val position: Int): OrderActionEffect

    /**
     * Button texts and positiveAction are all optional; there is no callback field for the
     * negative button.
     */
    data class ShowAlert(
        val message: String,
        val positiveText: String? = null,
        val negativeText: String? = null,
        val positiveAction: (() -> Unit)? = null
    ): OrderActionEffect

    data class ShowProgressBar(val isLoading: Boolean): OrderActionEffect

    data class PopupBrowser(
        val actionJson: String,
        val parameters: String?,
        val isGiftMode: Boolean,
        val isGroupDetail: Boolean
    ): OrderActionEffect

    data class LoadUrl(val url: String): OrderActionEffect

    /**
     * Same shape as IsLogin; the two are told apart only by which case the handler matches.
     */
    data class TryLogin(val onResult: (Boolean) -> Unit): OrderActionEffect

    // 장바구니 요청 결과
    data class ShowCartResultBottomSheet(
        val result: AddToCartResult.Success,
        val cartRecommendation: CartRecommendation?
    ) : OrderActionEffect

    // 장바구니 조회후 장바구니가 웹뷰로 열어야 하는 경우
    data class ShowWebViewBottomSheet(
        val cart: Cart
    ) : OrderActionEffect

    data class NavigateOptionList(
        val optionListEntry: OptionListEntry,
        val isGroupProduct: Boolean
    ) : OrderActionEffect

    data class NavigateOptionSelection(
        val optionSelectionEntry: OptionSelectionEntry
    ) : OrderActionEffect

    data class NavigateAddonOption(
        val orderInfo: OrderInfo
    ) : OrderActionEffect

    data class NavigateInputOption(
        val orderInfo: OrderInfo
    ): OrderActionEffect

    data class IsLogin(val onResult: (Boolean) -> Unit): OrderActionEffect

    /**
     * Position and quantity are plain Ints with no range check here.
     */
    data class SetQuantity(
        val position: Int,
        val quantity: Int
    ) : OrderActionEffect
}
