/*
 * Shows a row of review condition items, each an inflated guide item with a check image, title and
 * subtitle whose selected state follows the item's checked flag, with thin dividers between
 * neighbours. The first non-empty setItems call inflates the views and keeps their bindings. Later
 * calls only rebind those bindings by position, and an empty list hides the whole row.
 */
package com.renvadex.review.ui.product.epg

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.renvadex.photoreviewlibrary.ColorIds
import com.renvadex.photoreviewlibrary.databinding.EpgGuideItemBinding
import com.renvadex.review.extention.getViewDensity
import com.renvadex.review.vo.ReviewConditionItem

class EpgReviewWriteGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * These sizes are in pixels, scaled from 1, 30 and 12 by getViewDensity(). With a factor of 2,
     * a divider is 2 by 60 with 24 on each side.
     */
    private val dividerWidth = (1 * getViewDensity()).toInt()
    private val dividerHeight = (30 * getViewDensity()).toInt()
    private val dividerMargin = (12 * getViewDensity()).toInt()

    private val bindings = mutableListOf<EpgGuideItemBinding>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    private fun addDivider() {
        View(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(dividerWidth, dividerHeight).apply {
                leftMargin = dividerMargin
                rightMargin = dividerMargin
            }
            setBackgroundResource(ColorIds.g12)
            addView(this)
        }
    }

    private fun bindItem(binding: EpgGuideItemBinding, item: ReviewConditionItem) {
        binding.checkImageView.isSelected = item.isChecked
        binding.titleTextView.text = item.label
        binding.titleTextView.isSelected = item.isChecked
        binding.subtitleTextView.isSelected = item.isChecked
        binding.subtitleTextView.text = item.value
    }

    private fun addItemViews(items: List<ReviewConditionItem>) {
        items.forEachIndexed { index, item ->
            val inflater = LayoutInflater.from(context)
            val binding = EpgGuideItemBinding.inflate(inflater, this, true)
            bindings.add(binding)
            bindItem(binding, item)
            // A divider follows every item but the last, so three items give two dividers.
            if (items.size > 1 && index < items.lastIndex) {
                addDivider()
            }
        }
    }

    internal fun setItems(items: List<ReviewConditionItem>) {
        if (items.isEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE

            // Views are built only once. Because bindings is non-empty after that, every later
            // list goes through updateItems.
            if (bindings.isEmpty()) {
                addItemViews(items)
            } else {
                updateItems(items)
            }
        }
    }

    private fun updateItems(items: List<ReviewConditionItem>) {
        // Items are rebound by index. Items beyond the bindings already inflated are skipped, and
        // bindings with no matching item keep what they showed before.
        items.forEachIndexed { index, item ->
            bindings.getOrNull(index)?.let { binding ->
                bindItem(binding, item)
            }
        }
    }
}
