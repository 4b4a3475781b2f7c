/*
 * Renders a mixed list of add-on group headers and product body rows. A row's view type is the
 * ordinal of its state's addOnViewType. onCreateViewHolder turns that ordinal back into an
 * OptionAddOnType, inflates that type's layout and gets the matching holder from the factory.
 * Binding then hands the row's state to that holder.
 */
package com.renvadex.productDetail.feature.optiondrawer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.renvadex.productDetail.feature.optiondrawer.adapter.holder.OptionAddOnViewHolder
import com.renvadex.productDetail.feature.optiondrawer.adapter.holder.type.OptionAddOnType
import com.renvadex.productDetail.feature.optiondrawer.state.addon.OptionAddOnState
import com.renvadex.productDetail.feature.optiondrawer.state.addon.OptionAddOnState.BodyState
import com.renvadex.productDetail.feature.optiondrawer.state.addon.OptionAddOnState.HeaderState

class OptionAddOnAdapter : ListAdapter<OptionAddOnState, OptionAddOnViewHolder>(OptionAddOnDiffCallback()) {
    class OptionAddOnDiffCallback : DiffUtil.ItemCallback<OptionAddOnState>() {
        override fun areItemsTheSame(oldItem: OptionAddOnState, newItem: OptionAddOnState): Boolean {
            // Headers match by addProductGroupNo and bodies by productNo. A header and a body
            // never match, even with equal numbers, so a row that changes kind is handled as a
            // removal plus an insertion.
            return if (oldItem is HeaderState && newItem is HeaderState) {
                return oldItem.addProductGroupNo == newItem.addProductGroupNo
            } else if (oldItem is BodyState && newItem is BodyState) {
                return oldItem.productNo == newItem.productNo
            } else {
                false
            }
        }

        /**
         * Same items with unequal states are rebound, for example a header whose isExpand flipped.
         */
        override fun areContentsTheSame(oldItem: OptionAddOnState, newItem: OptionAddOnState): Boolean {
            return oldItem == newItem
        }
    }

    private fun bindItem(holder: OptionAddOnViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * The ordinal serves as the view type so onCreateViewHolder can index values() with it. For
     * example, a state whose type is the enum's first constant yields 0 and gets that constant's
     * layout.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).addOnViewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionAddOnViewHolder {
        // viewType only comes from getItemViewType, so it is always a valid index into values().
        val addOnViewType = OptionAddOnType.values()[viewType]
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed
        // only so the layout params resolve.
        val view = LayoutInflater.from(parent.context)
            .inflate(addOnViewType.layoutResourceId, parent, false)
        return OptionAddOnViewHolder.create(addOnViewType, view)
    }

    override fun onBindViewHolder(holder: OptionAddOnViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
