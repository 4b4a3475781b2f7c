/*
 * Lists the one-off UI effects of the product detail screen, with each variant carrying just the
 * data its handler needs, such as URLs, share links or a selected image index.
 */
package com.renvadex.productDetail

import com.renvadex.productDetail.core.domain.model.AddToCartResult
import com.renvadex.productDetail.core.domain.model.MoneyBack
import com.renvadex.productDetail.core.domain.model.StoreBundleDiscount
import com.renvadex.productDetail.core.ui.uieffect.UiEffectBase
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetArgs

sealed interface ProductDetailUiEffect : UiEffectBase {
    data class OpenSelectableOptionDrawer(
        val apiUrl: String,
        val hasGroupInfo: Boolean,
        val isOptionGroupProduct: Boolean,
    ) : ProductDetailUiEffect

    data class OpenShareChooser(val shareLink: String) : ProductDetailUiEffect

    data class OpenCouponPopup(val url: String) : ProductDetailUiEffect

    data class ShowImageViewer(
        val images: List<Any>,
        val selectedIndex: Int,
    ) : ProductDetailUiEffect

    data class SelectOption(val link: String) : ProductDetailUiEffect

    data class ShowWebViewBottomSheet(val args: WebViewBottomSheetArgs) : ProductDetailUiEffect

    /**
     * Only a successful cart result can be carried here.
     */
    data class ShowCartResultBottomSheet(val result: AddToCartResult.Success) : ProductDetailUiEffect

    /**
     * Variants with no data are data objects, so each has one shared instance and prints its name.
     */
    data object OrderAddItemSelectionChanged : ProductDetailUiEffect

    data class UpdateStoreBundleDiscount(val storeBundleDiscount: StoreBundleDiscount) : ProductDetailUiEffect

    /**
     * Pairs the share link with a money back info area so both are shown together.
     */
    data class ShowShareInfoBottomSheet(
        val shareLink: String,
        val infoArea: MoneyBack.InfoArea,
    ) : ProductDetailUiEffect

    data class ShowDealEndPopup(val message: String) : ProductDetailUiEffect

    data object ScrollToReviewTab : ProductDetailUiEffect
}
