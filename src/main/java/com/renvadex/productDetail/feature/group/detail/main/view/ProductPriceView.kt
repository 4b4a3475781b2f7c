/*
 * Renders the price and option section, switching between an error message and the full content.
 * bindUiState picks the mode from hasError. In content mode, bindContent runs bindFields,
 * applyVisibility, bindCouponButton and bindOptionLabels in that order, and each sets its own
 * group of views from the OptionsUiState. applyVisibility chooses one of three layouts: a skeleton
 * placeholder, an expandable option list, or neither. A click on flexContainer either toggles the
 * list or calls the state's onClick. Help dialogs for the info icon and the detail button are
 * built fresh on each click.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.renvadex.AnimationRes
import com.renvadex.databinding.ProductPriceViewBinding
import com.renvadex.productDetail.feature.group.detail.main.uistate.OptionsUiState
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.subfragment.product.HelpDialog
import com.renvadex.util.setOnSingleClickListener
import com.renvadex.util.showIf

class ProductPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<OptionsUiState>(context, attrs) {

    private val binding: ProductPriceViewBinding =
        ProductPriceViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bindUiState(uiState: OptionsUiState) {
        // The error path returns early, so no content view is rebound and each keeps what the last
        // content bind left.
        if (uiState.hasError) {
            showMessage(uiState)
            return
        }
        bindContent(uiState)
    }

    private fun showMessage(uiState: OptionsUiState) {
        // Both paths set errorView and errorText opposite ways, so exactly one of them is visible
        // after any bind.
        binding.errorView.visibility = View.GONE
        binding.errorText.apply {
            visibility = View.VISIBLE
            text = uiState.errorMessage
            setTextColor(uiState.errorColor)
        }
    }

    private fun bindContent(uiState: OptionsUiState) {
        binding.errorView.visibility = View.VISIBLE
        binding.errorText.visibility = View.GONE
        bindFields(uiState)
        applyVisibility(uiState)
        bindCouponButton(uiState)
        bindOptionLabels(uiState)
    }

    private fun bindFields(uiState: OptionsUiState) {
        // Subtitle, title, discount rate and discount are all suppressed when isHidden is set,
        // while strokePriceText follows isStrokeVisible alone.
        binding.subtitleText.showIf(uiState.subtitle.isNotEmpty() && !uiState.isHidden) { it.text = uiState.subtitle }
        binding.titleText.showIf(uiState.title.isNotEmpty() && !uiState.isHidden) { it.text = uiState.title }
        // discountRateText shows originalPrice only when subtitle is also non-empty.
        // strikePriceText shows the same originalPrice but is gated on strokePrice instead.
        binding.discountRateText.showIf(uiState.subtitle.isNotEmpty() && uiState.originalPrice.isNotEmpty() && !uiState.isHidden) { it.text = uiState.originalPrice }
        binding.strokePriceText.showIf(uiState.isStrokeVisible) { it.text = uiState.strokePrice }
        binding.strikePriceText.showIf(uiState.strokePrice.isNotEmpty() && uiState.originalPrice.isNotEmpty()) { it.text = uiState.originalPrice }
        binding.subLabelText.showIf(uiState.subLabel.isNotEmpty()) { it.text = uiState.subLabel }
        binding.discountText.showIf(uiState.discount.isNotEmpty() && !uiState.isHidden) { it.text = uiState.discount }
        binding.noteText.showIf(uiState.note.isNotEmpty()) { it.text = uiState.note }
        // The icon is gated on the dialog message only, so an empty title still gets an icon. Each
        // click builds a new HelpDialog that dismisses itself in the callback passed to
        // setHelpContent.
        binding.infoIcon.showIf(uiState.infoDialog.message.isNotEmpty()) { view ->
            view.setOnSingleClickListener {
                val dialog = HelpDialog(context)
                dialog.setHelpContent(uiState.infoDialog.title, uiState.infoDialog.message) { dialog.dismiss() }
                dialog.show()
            }
        }
    }

    private fun applyVisibility(uiState: OptionsUiState) {
        // A skeleton state wins the layout even when isExpandable is also true, and then only
        // skeletonTop, flexContainer and skeletonEnd stay visible.
        if (uiState.isExpandable || uiState.isSkeleton) {
            if (uiState.isSkeleton) {
                binding.skeletonTop.visibility = View.VISIBLE
                binding.optionToggleIcon.visibility = View.GONE
                binding.flexContainer.visibility = View.VISIBLE
                binding.skeletonMiddle.visibility = View.GONE
                binding.priceText.visibility = View.GONE
                binding.skeletonEnd.visibility = View.VISIBLE
                binding.skeletonBottom.visibility = View.GONE
                binding.optionContainer.visibility = View.GONE
            } else {
                // Every view is first made visible, and the showIf calls below then narrow the set
                // by which strings are non-empty. price, altText and badge all share priceColor.
                binding.skeletonTop.visibility = View.GONE
                binding.optionToggleIcon.visibility = View.VISIBLE
                binding.flexContainer.visibility = View.VISIBLE
                binding.skeletonMiddle.visibility = View.VISIBLE
                binding.priceText.visibility = View.VISIBLE
                binding.skeletonEnd.visibility = View.VISIBLE
                binding.skeletonBottom.visibility = View.VISIBLE
                binding.optionContainer.visibility = View.VISIBLE
                binding.priceText.showIf(uiState.price.isNotEmpty()) { it.text = uiState.price; it.setTextColor(uiState.priceColor) }
                binding.skeletonMiddle.showIf(uiState.altText.isNotEmpty()) { it.text = uiState.altText; it.setTextColor(uiState.priceColor) }
                binding.skeletonBottom.showIf(uiState.badge.isNotEmpty()) { it.text = uiState.badge; it.setTextColor(uiState.priceColor) }
                binding.skeletonEnd.showIf(uiState.suffix.isNotEmpty()) { it.text = uiState.suffix }
                binding.optionContainer.showIf(uiState.optionText.isNotEmpty()) { binding.optionTextView.text = uiState.optionText }
                // The list is filled here but its visibility is left alone. Only the flexContainer
                // click below shows or hides it in this layout.
                binding.optionList.bindData(uiState.optionsJson) { }
            }
        } else {
            binding.flexContainer.visibility = View.GONE
            binding.optionList.visibility = View.GONE
            binding.optionContainer.visibility = View.GONE
        }
        // The skeleton animation is loaded on every bind, whatever isImageVisible says. Visibility
        // alone decides whether it is seen.
        binding.loadingImage.visibility = if (uiState.isImageVisible) View.VISIBLE else View.GONE
        Glide.with(binding.loadingImage.context)
            .load(AnimationRes.skeleton_200_32)
            .into(binding.loadingImage)
        binding.flexContainer.setOnSingleClickListener {
            // isExpandable is checked first, so a state that is both expandable and skeleton
            // toggles the list instead of calling onClick. The toggle flips optionList between
            // VISIBLE and GONE and marks the icon selected only when the list ends up visible.
            if (uiState.isExpandable) {
                binding.optionList.visibility =
                    if (binding.optionList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                binding.optionToggleIcon.isSelected = binding.optionList.visibility == View.VISIBLE
            } else if (uiState.isSkeleton) {
                uiState.onClick()
            }
        }
    }

    private fun bindOptionLabels(uiState: OptionsUiState) {
        // A missing detail, missing items or an empty list returns before any label view is
        // touched.
        val detail = uiState.priceDetail ?: return
        val items = detail.items ?: return
        if (items.isEmpty()) return
        // Only the first two entries are read, and any further entries are ignored.
        val firstLabel = items.getOrNull(0) ?: ""
        val secondLabel = items.getOrNull(1) ?: ""

        binding.firstLabelText.showIf(firstLabel.isNotEmpty()) { it.text = firstLabel }
        // With kind "triangle", a blank second label shows the plain triangle and a non-blank one
        // shows the labelled triangle. For example, items ["A"] gives firstLabelText "A" with
        // triangleIcon visible, while triangleLabelIcon and secondLabelText stay hidden.
        val showTriangle = detail.kind == "triangle"
        binding.triangleIcon.visibility =
            if (showTriangle && secondLabel.isBlank()) View.VISIBLE else View.GONE
        binding.triangleLabelIcon.visibility =
            if (showTriangle && secondLabel.isNotBlank()) View.VISIBLE else View.GONE
        binding.secondLabelText.showIf(secondLabel.isNotEmpty()) { it.text = secondLabel }
        val hasMessage = !detail.message.isNullOrEmpty()
        val hasFirstLabel = firstLabel.isNotBlank()
        // The button needs both a non-blank first label and a non-empty message. The listener is
        // attached either way and falls back to an empty message.
        binding.detailButton.visibility =
            if (hasFirstLabel && hasMessage) View.VISIBLE else View.GONE
        binding.detailButton.setOnSingleClickListener {
            val dialog = HelpDialog(binding.detailButton.context)
            dialog.setHelpContent(detail.title, detail.message ?: "") { dialog.dismiss() }
            dialog.show()
        }
    }

    private fun bindCouponButton(uiState: OptionsUiState) {
        // The button appears only when there is a value to copy, and it is labelled with linkLabel
        // rather than that value. Its click hands copyValue and the button's context to
        // helpLinkPopup.
        binding.copyButton.showIf(uiState.copyValue.isNotEmpty()) { view ->
            view.text = uiState.linkLabel
            // The click is set on the button only
            view.setOnSingleClickListener {
                ClipboardUtils.helpLinkPopup.show(view.context, uiState.copyValue)
            }
        }
    }
}
