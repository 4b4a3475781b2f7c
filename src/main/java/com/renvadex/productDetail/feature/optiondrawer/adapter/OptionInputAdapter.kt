/*
 * Shows option input rows in a RecyclerView and gathers what the user types into a map keyed by
 * adapter position. Each holder gets a callback that writes into userInputs. A row reports its
 * stored text when it is bound, then reports each edit, so the map holds the latest entry per
 * position.
 */
package com.renvadex.productDetail.feature.optiondrawer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.renvadex.databinding.HolderOptionInputBinding
import com.renvadex.productDetail.core.domain.model.UserInputOption as OrderOptionItem
import com.renvadex.productDetail.feature.optiondrawer.adapter.holder.OptionInputViewHolder
import com.renvadex.productDetail.feature.optiondrawer.state.input.OptionInputState

class OptionInputAdapter :
    ListAdapter<OptionInputState, OptionInputViewHolder>(ItemDiffCallback()) {
    /**
     * Keyed by adapter position rather than by option. Entries are overwritten but nothing here
     * removes them.
     */
    private val userInputs = mutableMapOf<Int, OrderOptionItem>()

    /**
     * Hands out the same map object, so callers see later edits.
     */
    fun getUserInputMap(): Map<Int, OrderOptionItem> = userInputs

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OptionInputViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return OptionInputViewHolder(
            binding = HolderOptionInputBinding.inflate(inflater, parent, false),
            onAddEditText = { position, optionItem ->
                userInputs[position] = optionItem
            },
        )
    }

    override fun onBindViewHolder(
        holder: OptionInputViewHolder,
        position: Int,
    ) {
        holder.bind(currentList[position])
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<OptionInputState>() {
        /**
         * Relies on OptionInputState's equals, so a change in any field it compares makes DiffUtil
         * rebind the row.
         */
        override fun areContentsTheSame(
            oldItem: OptionInputState,
            newItem: OptionInputState,
        ): Boolean = oldItem == newItem

        /**
         * Identity is the name alone: two entries with the same name count as the same row for
         * DiffUtil.
         */
        override fun areItemsTheSame(
            oldItem: OptionInputState,
            newItem: OptionInputState,
        ): Boolean = oldItem.name == newItem.name
    }
}
