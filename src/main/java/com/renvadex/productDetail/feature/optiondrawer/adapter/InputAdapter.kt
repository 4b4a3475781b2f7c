/*
 * Shows option input fields in a RecyclerView and collects what the user types. Each holder gets a
 * callback that records its position and UserInputOption in the public inputStates map, which
 * callers can read. Rows are matched across updates by name.
 */
package com.renvadex.productDetail.feature.optiondrawer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.renvadex.databinding.HolderOptionInputBinding
import com.renvadex.productDetail.core.domain.model.UserInputOption
import com.renvadex.productDetail.feature.optiondrawer.adapter.holder.InputViewHolder
import com.renvadex.productDetail.feature.optiondrawer.state.input.OptionInputState

class InputAdapter : ListAdapter<OptionInputState, InputViewHolder>(InputDiffCallback()) {

    /**
     * Maps an adapter position to the latest input reported from that position. A later report for
     * the same position overwrites the earlier one, and this class never removes entries.
     */
    val inputStates: MutableMap<Int, UserInputOption> = mutableMapOf()

    // UserInput 데이터 보관
    private fun storeInput(position: Int, userInput: UserInputOption) {
        inputStates[position] = userInput
    }

    private fun bindItem(holder: InputViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InputViewHolder {
        // The lambda is given to every new holder, so all holders write into the same shared map.
        return InputViewHolder(
            HolderOptionInputBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) { position: Int, userInput: UserInputOption -> storeInput(position, userInput) }
    }

    override fun onBindViewHolder(holder: InputViewHolder, position: Int) {
        bindItem(holder, position)
    }

    class InputDiffCallback : DiffUtil.ItemCallback<OptionInputState>() {
        override fun areItemsTheSame(oldItem: OptionInputState, newItem: OptionInputState): Boolean {
            // Two states with the same name count as the same row. A renamed option is therefore
            // removed and reinserted rather than updated in place.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: OptionInputState, newItem: OptionInputState): Boolean {
            return oldItem == newItem
        }
    }


}
