/*
 * Renders the flat list of review filter rows, picking one of three view holders from each item's
 * viewType and diffing each list the bottom sheet submits. The view model passed through
 * setViewModel is given to each holder when it is created, so row clicks can call back into it.
 */
package com.renvadex.productDetail.review.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.renvadex.databinding.ReviewFilterAddableDividerBinding
import com.renvadex.databinding.FilterItemSelectableBinding
import com.renvadex.databinding.ReviewFilterTitleBinding
import com.renvadex.productDetail.review.data.ReviewItem
import com.renvadex.productDetail.review.data.ReviewItem.AddableDivider
import com.renvadex.productDetail.review.data.ReviewItem.SelectItem
import com.renvadex.productDetail.review.data.ReviewItem.Title
import com.renvadex.productDetail.review.filter.ReviewFilterViewHolder.ChipViewHolder
import com.renvadex.productDetail.review.filter.ReviewFilterViewHolder.SubItemViewHolder
import com.renvadex.productDetail.review.filter.ReviewFilterViewHolder.TitleViewHolder

class ReviewFilterAdapter : ListAdapter<ReviewItem, ReviewFilterViewHolder>(object : DiffUtil.ItemCallback<ReviewItem>() {

    /**
     * Whether two rows are the same is decided by equals on the whole item, so it depends on how
     * ReviewItem defines equality.
     */
    override fun areItemsTheSame(oldItem: ReviewItem, newItem: ReviewItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Only two Title rows with the same name and expanded state report equal contents. Every other
     * pair returns false, so SelectItem and AddableDivider rows are rebound whenever they are
     * compared.
     */
    override fun areContentsTheSame(oldItem: ReviewItem, newItem: ReviewItem): Boolean {
        return oldItem.name == newItem.name &&
                (oldItem is Title && newItem is Title &&
                        oldItem.isExpanded == newItem.isExpanded)
    }

}) {

    // Null until setViewModel runs. Holders created before then keep a null view model, and their
    // taps do nothing.
    private var viewModel: ReviewFilterViewModel? = null

    // The holder was chosen from the same item's viewType, so each cast assumes that 0, 1 and 2
    // belong to Title, SelectItem and AddableDivider. A mismatch throws ClassCastException here.
    private fun bindItem(holder: ReviewFilterViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bind(getItem(position) as Title)
            is ChipViewHolder -> holder.bind(getItem(position) as SelectItem)
            is SubItemViewHolder -> holder.bind(getItem(position) as AddableDivider)
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ReviewFilterViewHolder {
        val inflater = LayoutInflater.from(group.context)
        return when (viewType) {
            0 -> TitleViewHolder(
                ReviewFilterTitleBinding.inflate(inflater, group, false), viewModel
            )

            1 -> ChipViewHolder(
                FilterItemSelectableBinding.inflate(inflater, group, false), viewModel
            )

            2 -> SubItemViewHolder(
                ReviewFilterAddableDividerBinding.inflate(
                    inflater, group, false
                ), viewModel
            )

            else -> throw Exception("Unsupported view type: $viewType")
        }
    }

    fun setViewModel(viewModel: ReviewFilterViewModel) {
        this.viewModel = viewModel
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: ReviewFilterViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
