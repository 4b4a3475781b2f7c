/*
 * Binds the three kinds of review filter rows and turns taps on them into ReviewFilterViewModel
 * calls that rebuild or reload the list. The view model may be null, in which case taps are
 * ignored.
 */
package com.renvadex.productDetail.review.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.FilterItemSelectableBinding
import com.renvadex.databinding.ReviewFilterAddableDividerBinding
import com.renvadex.databinding.ReviewFilterTitleBinding
import com.renvadex.productDetail.review.data.ReviewItem.AddableDivider
import com.renvadex.productDetail.review.data.ReviewItem.SelectItem
import com.renvadex.productDetail.review.data.ReviewItem.Title
import com.renvadex.util.setOnClickWithDebounce

sealed class ReviewFilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class TitleViewHolder(
        private val binding: ReviewFilterTitleBinding, private val viewModel: ReviewFilterViewModel?
    ) : ReviewFilterViewHolder(binding.root) {

        fun bind(item: Title) {
            binding.titleText.text = item.name
            // The icon's selected state shows whether the group is expanded. Every bind hides the
            // divider, and only setDividerVisible shows it again.
            binding.icon.isSelected = item.isExpanded
            binding.divider.visibility = View.GONE

            binding.root.setOnClickWithDebounce { viewModel?.toggleItem(item) }
        }

        fun setDividerVisible(visible: Boolean) {
            binding.divider.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    class ChipViewHolder(
        private val binding: FilterItemSelectableBinding,
        private val viewModel: ReviewFilterViewModel?,
    ) : ReviewFilterViewHolder(binding.root) {

        fun bind(item: SelectItem) {
            binding.icon.setImageResource(item.imageResourceId)
            binding.icon.isSelected = item.isChecked
            binding.icon.isEnabled = item.isEnabled

            binding.count.text = item.name
            binding.label.text = item.count

            // Disabled items get their listener cleared, so a recycled holder cannot keep the
            // click of the item it showed before.
            if (item.isEnabled) {
                binding.root.setOnClickWithDebounce { viewModel?.selectItem(item) }
            } else {
                binding.root.setOnClickListener(null)
            }
        }
    }

    class SubItemViewHolder(
        private val binding: ReviewFilterAddableDividerBinding,
        private val viewModel: ReviewFilterViewModel?,
    ) : ReviewFilterViewHolder(binding.root) {

        fun bind(item: AddableDivider) {
            binding.root.visibility = if (item.isShowAdd) View.VISIBLE else View.GONE

            binding.root.apply {
                // Only the top padding changes: dp12 when the parent group is expanded, 0
                // otherwise. The other sides keep their current values.
                setPadding(
                    paddingLeft,
                    if (item.isParentExpanded) Mobile11stApplication.dp12 else 0,
                    paddingRight,
                    paddingBottom
                )
            }

            // A tap flips isShowAdd on the group named by parentName, and the view model then
            // rebuilds the list.
            binding.root.setOnClickWithDebounce { viewModel?.toggleOption(item) }
        }
    }
}
