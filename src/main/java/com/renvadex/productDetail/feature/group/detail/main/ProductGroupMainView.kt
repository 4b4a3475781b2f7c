/*
 * Inflates the product group's main layout and fills each section view from one
 * ProductGroupUiState in bindState. The like/share and options sections are bound separately
 * through bindSummary, bindOptions and updateLiked. The analytics logger is handed only to the
 * sections that take it. The option selection's click callback is replaced so that a tap opens the
 * option list in a drawer bottom sheet owned by the given fragment.
 */
package com.renvadex.productDetail.feature.group.detail.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import com.renvadex.databinding.ProductGroupMainBinding
import com.renvadex.productDetail.core.analytics.AnalyticsLogger
import com.renvadex.productDetail.core.domain.model.OptionListEntry
import com.renvadex.productDetail.core.ui.drawer.DrawerBottomSheet
import com.renvadex.productDetail.core.ui.drawer.DrawerEffect
import com.renvadex.productDetail.core.ui.drawer.DrawerMode
import com.renvadex.productDetail.feature.group.detail.main.uistate.LikeShareUiState
import com.renvadex.productDetail.feature.group.detail.main.uistate.OptionsUiState

class ProductGroupMainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
     */
    internal val binding = ProductGroupMainBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Sections are bound top to bottom. Only the coupon, option selection, card benefit and
     * recommend views receive the logger via bindWithLogger.
     */
    fun bindState(fragment: Fragment, uiState: ProductGroupUiState, logger: AnalyticsLogger) {
        binding.headerView.bind(uiState.header)
        binding.titleView.bind(uiState.title)
        binding.priceView.bind(uiState.price)
        binding.reviewView.bind(uiState.review)
        binding.couponView.bindWithLogger(uiState.coupon, logger)
        // copy keeps the rest of the option selection state and swaps only onClickOptionList. The
        // String the callback receives becomes movePageAfterDismiss for the drawer.
        binding.optionSelectionView.bindWithLogger(uiState.optionSelection.copy(
            onClickOptionList = { showOptionList(fragment, it) }
        ), logger)
        binding.deliveryView.bind(uiState.delivery)
        // Each divider follows the visibility of the section below it
        binding.benefitDivider.isGone = !uiState.benefit.isVisible
        binding.benefitView.bind(uiState.benefit)
        binding.cardBenefitDivider.isGone = !uiState.cardBenefit.isVisible
        binding.cardBenefitView.bindWithLogger(uiState.cardBenefit, logger)
        binding.pointBenefitDivider.isGone = !uiState.pointBenefit.isVisible
        binding.pointBenefitView.bind(uiState.pointBenefit)
        binding.sellerDivider.isGone = !uiState.seller.isVisible
        binding.sellerView.bind(uiState.seller)
        binding.noticeDivider.isGone = !uiState.notice.isVisible
        binding.noticeView.bind(uiState.notice)
        binding.recommendDivider.isGone = !uiState.recommend.isVisible
        binding.recommendView.bindWithLogger(uiState.recommend, logger)
        binding.detailDivider.isGone = !uiState.detail.isVisible
        binding.detailView.bind(uiState.detail)
    }

    /**
     * Changes only the like state, without rebinding the rest of the summary.
     */
    fun updateLiked(liked: Boolean) {
        binding.likeShareView.setLiked(liked)
    }

    fun bindSummary(uiState: LikeShareUiState) = binding.likeShareView.bind(uiState)
    fun bindOptions(uiState: OptionsUiState) = binding.optionsView.bind(uiState)

    /**
     * Wraps an OptionListEntry with showDescription false and isIgnoreOptionClick true into a
     * NavigateOptionList drawer effect.
     */
    private fun showOptionList(fragment: Fragment, movePageAfterDismiss: String) {
        val effect = DrawerEffect.NavigateOptionList(
            OptionListEntry(
                movePageAfterDismiss = movePageAfterDismiss,
                showDescription = false,
                isIgnoreOptionClick = true,
            ),
            true,
            false,
            false,
        )
        // Shown through the fragment's childFragmentManager, so the sheet belongs to that fragment
        // rather than the activity. It is added with no tag.
        DrawerBottomSheet
            .newInstance(effect, DrawerMode(false, false, true))
            .show(fragment.childFragmentManager, null)
    }
}
