package com.renvadex.productDetail.feature.optiondrawer.adapter.holder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.OptionInputBinding
import com.renvadex.productDetail.core.domain.model.UserInputOption as OrderOptionItem
import com.renvadex.productDetail.feature.optiondrawer.state.input.OptionInputUiState
import com.renvadex.util.onThrottledClick

class OptionInputViewHolder(
    private val binding: OptionInputBinding,
    private val onAddEditText: (Int, OrderOptionItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(optionInputUiState: OptionInputUiState) {
        val userInputOption =
            OrderOptionItem(
                optionInputUiState.text,
                optionInputUiState.optionName,
                optionInputUiState.optionId,
            )
        // Records the state's text straight away, so the adapter map has an entry for this
        // position even if the user never types.
        onAddEditText(bindingAdapterPosition, userInputOption)

        // An empty title hides both the label and the field, so that row takes no input.
        if (optionInputUiState.title.isNotEmpty()) {
            binding.titleTextView.text = optionInputUiState.title
            binding.titleTextView.visibility = View.VISIBLE
            binding.editText.visibility = View.VISIBLE
        } else {
            binding.titleTextView.visibility = View.GONE
            binding.editText.visibility = View.GONE
        }

        binding.editText.apply {
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        binding.editInitButton.visibility =
                            if (!s.isNullOrEmpty()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        // Every change overwrites this position's entry with the full current
                        // text. Name and id always come from the bound state.
                        onAddEditText(
                            bindingAdapterPosition,
                            OrderOptionItem(
                                s.toString(),
                                optionInputUiState.optionName,
                                optionInputUiState.optionId,
                            ),
                        )
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                },
            )

            // Runs after the watcher is added, so onTextChanged fires and the map and clear button
            // follow the state's text.
            setText(optionInputUiState.text)
            hint = optionInputUiState.hint
        }

        binding.editInitButton.onThrottledClick {
            // Clearing goes through the watcher, which stores an empty string for this position
            // and hides this button.
            binding.editText.setText("")
        }
    }
}
