/*
 * Displays option list rows. Each ListItemViewHolder is built with the TrackerAdapter passed to
 * the constructor. Rows are matched across list updates by the text of their title and rebound
 * when the states are not equal.
 */
package com.renvadex.productDetail.feature.optiondrawer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.renvadex.databinding.HolderOptionListBinding
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.feature.optiondrawer.adapter.holder.ListItemViewHolder
import com.renvadex.productDetail.feature.optiondrawer.state.list.OptionListState

class ListItemAdapter(private val analytics: TrackerAdapter)
    : ListAdapter<OptionListState, ListItemViewHolder>(ListItemDiffCallback()) {
    class ListItemDiffCallback: DiffUtil.ItemCallback<OptionListState>() {
        override fun areItemsTheSame(oldItem: OptionListState, newItem: OptionListState): Boolean {
            // Comparing toString() results means titles that render to the same text count as the
            // same row, even if the title objects differ.
            return oldItem.title.toString() == newItem.title.toString()
        }

        override fun areContentsTheSame(oldItem: OptionListState, newItem: OptionListState): Boolean {
            // Uses equals, so any changed field in the state makes the row rebind.
            return oldItem == newItem
        }
    }

    private fun bindItem(holder: ListItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        // The adapter makes no tracking calls itself; it only passes the same analytics instance
        // to every holder.
        return ListItemViewHolder(HolderOptionListBinding.inflate(LayoutInflater.from(parent.context), parent, false), analytics)
    }

    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
