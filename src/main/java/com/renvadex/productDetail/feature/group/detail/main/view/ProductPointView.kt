/*
 * Renders a collapsible points panel made of a header and a content container. The header holds a
 * thumbnail, a title and a subtitle. The container holds point items, their benefits, a save-limit
 * note and guidance texts. bindUiState sets the header, rebuilds the container through
 * renderContent and starts collapsed. A click on the header flips toggleIcon's selected state and
 * shows or hides the container to match. renderContent clears the container and calls the add*
 * helpers in a fixed order, each appending its views and its own spacer views. Item and benefit
 * rows navigate only when they carry a link.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible

import com.renvadex.DrawableIds
import com.renvadex.AppDrawables
import com.renvadex.databinding.BenefitItemBinding
import com.renvadex.databinding.BenefitSubItemBinding
import com.renvadex.databinding.GuidanceItemBinding
import com.renvadex.databinding.ProductPointViewBinding
import com.renvadex.databinding.SaveLimitBinding
import com.renvadex.productDetail.core.ui.util.navigate
import com.renvadex.productDetail.feature.group.detail.main.uistate.ProductPointUiState
import com.renvadex.util.setOnSingleClickListener

import unnamed.DisplayUtil

class ProductPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<ProductPointUiState>(context, attrs) {

    private val binding: ProductPointViewBinding =
        ProductPointViewBinding.inflate(LayoutInflater.from(context), this, true)

    // Base unit for all spacing below
    private val density = DisplayUtil.dpUnit(context)

    /**
     * Every bind resets to the collapsed state. The content is built while hidden, so expanding
     * only changes visibility and rebuilds nothing.
     */
    override fun bindUiState(uiState: ProductPointUiState) {
        binding.thumbnail.apply {
            // A blank imageUrl skips setImageUrl, which leaves the view to the ic_freepoint
            // default and error images set below.
            uiState.imageUrl.takeIf { it.isNotBlank() }?.let { setImageUrl(it) }
            setErrorImageResId(AppDrawables.ic_freepoint)
            setDefaultImageResId(AppDrawables.ic_freepoint)
        }
        binding.title.text = uiState.title
        binding.subtitle.text = uiState.subtitle
        binding.toggleIcon.isSelected = false
        binding.contentContainer.visibility = View.GONE
        renderContent(binding.contentContainer, uiState)

        binding.header.setOnSingleClickListener {
            binding.toggleIcon.isSelected = !binding.toggleIcon.isSelected
            binding.contentContainer.visibility =
                if (binding.toggleIcon.isSelected) View.VISIBLE else View.GONE
        }
    }

    private fun renderContent(container: LinearLayout, uiState: ProductPointUiState) {
        // Clearing first keeps repeated binds from stacking the old rows under the new ones.
        container.removeAllViews()
        val items = uiState.pointItems
        val guidanceTexts = uiState.guidanceTexts
        if (items.isNotEmpty()) {
            addItemViews(container, items)
        }
        if (uiState.saveLimitText.isNotEmpty()) {
            addSaveLimitText(container, uiState.saveLimitText)
        }
        // The divider appears only when both items and guidance are present. With density 3 it is
        // 3 px tall, with 48 px above it and 36 px below.
        if (items.isNotEmpty() && guidanceTexts.isNotEmpty()) {
            val divider = View(container.context)
            val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, density)
            lp.topMargin = density * 16
            lp.bottomMargin = density * 12
            divider.layoutParams = lp
            divider.setBackgroundResource(DrawableIds.g11)
            container.addView(divider)
        }
        // Called even when the list is empty, in which case it adds nothing.
        addGuidanceTexts(container, guidanceTexts)
    }

    private fun addGuidanceTexts(container: LinearLayout, guidanceItems: List<CharSequence>) {
        guidanceItems.forEachIndexed { index, text ->
            val b = GuidanceItemBinding.inflate(LayoutInflater.from(container.context))
            b.text.text = text
            container.addView(b.root)
            // Spacers go only between texts: three texts get two 6-unit spacers, and nothing
            // follows the last one.
            if (index < guidanceItems.lastIndex) {
                val spacing = View(container.context)
                spacing.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, density * 6)
                container.addView(spacing)
            }
        }
    }

    private fun addItemViews(container: LinearLayout, items: List<ProductPointUiState.PointItem>) {
        val spacing = density * 16
        items.forEachIndexed { index, item ->
            if (index > 0) {
                val spacerView = View(container.context)
                spacerView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spacing)
                container.addView(spacerView)
            }
            val b = BenefitItemBinding.inflate(LayoutInflater.from(container.context))
            // A null or empty image URL hides the icon, but setImageUrl is still called with that
            // value.
            b.icon.isVisible = !item.imageUrl.isNullOrEmpty()
            b.icon.setImageUrl(item.imageUrl)
            b.title.text = item.title
            // The title divider is shown only for items that have a link.
            b.divider.isVisible = item.link != null
            b.description.text = item.description
            // The whole row takes clicks, but openItemLink does nothing when link is null.
            b.root.setOnSingleClickListener { openItemLink(item) }
            container.addView(b.root)
            // Benefits are appended right after their item, so an item's sub-rows sit between it
            // and the next item's spacer.
            addBenefitViews(container, item.benefits)
        }
    }

    private fun addSaveLimitText(container: LinearLayout, saveLimitText: CharSequence) {
        // This 16-unit spacer always precedes the save-limit text, even when no items were added
        // above it.
        val spacing = density * 16
        val spacer = View(container.context)
        spacer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spacing)
        container.addView(spacer)
        val b = SaveLimitBinding.inflate(LayoutInflater.from(container.context))
        b.text.text = saveLimitText
        container.addView(b.root)
    }

    private fun addBenefitViews(container: LinearLayout, items: List<ProductPointUiState.BenefitItem>) {
        val itemSpacing = density * 4
        val groupSpacing = density * 8
        // Benefits with an empty title are dropped before spacing is worked out, so they leave no
        // gap. One 8-unit spacer separates the item from its first benefit, and 4-unit spacers go
        // between benefits. For example, three valid benefits give 8 + 4 + 4 units.
        val validItems = items.filter { it.title.isNotEmpty() }
        if (validItems.isNotEmpty()) {
            val spacer = View(container.context)
            spacer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, groupSpacing)
            container.addView(spacer)
        }
        validItems.forEachIndexed { index, item ->
            if (index > 0) {
                val spacerView = View(container.context)
                spacerView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSpacing)
                container.addView(spacerView)
            }
            val b = BenefitSubItemBinding.inflate(LayoutInflater.from(container.context))
            b.title.text = item.title
            b.arrow.isVisible = item.link != null
            b.description.text = item.description
            b.root.setOnSingleClickListener { openBenefitLink(item) }
            container.addView(b.root)
        }
    }

    /**
     * Both link handlers do nothing for a null link.
     */
    private fun openItemLink(item: ProductPointUiState.PointItem) {
        item.link?.let { link ->
            link.navigate()
        }
    }

    private fun openBenefitLink(item: ProductPointUiState.BenefitItem) {
        item.link?.let { link ->
            link.navigate()
        }
    }

    companion object
}
