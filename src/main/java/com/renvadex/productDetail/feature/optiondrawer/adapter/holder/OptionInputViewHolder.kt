/*
 * Binds one text-input option row and reports its value to the adapter through onAddEditText,
 * using the holder's adapter position. bind first reports the state's stored text. It then shows
 * or hides the title and field depending on whether the name is empty, swaps in a fresh
 * TextWatcher and sets the text. Each change reports the new text with the same optItemNo and
 * optClfCd, and shows the clear button only while the text is non-empty. Clearing goes through the
 * watcher too, so an empty string is reported.
 */
package com.renvadex.productDetail.feature.optiondrawer.adapter.holder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.HolderOptionInputBinding
import com.renvadex.productDetail.core.domain.model.UserInputOption as OrderOptionItem
import com.renvadex.productDetail.feature.optiondrawer.state.input.OptionInputState
import com.renvadex.util.setOnClickWithDebounce

class OptionInputViewHolder(
    private val binding: HolderOptionInputBinding,
    private val onAddEditText: (Int, OrderOptionItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Kept so the next bind can detach it. Without this, a recycled holder would keep watchers
     * that write the old option's ids.
     */
    private var textWatcher: TextWatcher? = null

    fun bind(optionInputUiState: OptionInputState) {
        val userInputOption =
            OrderOptionItem(
                optionInputUiState.inputText,
                optionInputUiState.optItemNo,
                optionInputUiState.optClfCd,
            )
        // Records the stored text even if the user never types.
        onAddEditText(bindingAdapterPosition, userInputOption)

        if (optionInputUiState.name.isNotEmpty()) {
            binding.titleText.text = optionInputUiState.name
            binding.titleText.visibility = View.VISIBLE
            binding.editText.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.GONE
            binding.editText.visibility = View.GONE
        }

        binding.editText.apply {
            // The previous bind's watcher is removed, so only this option's ids are written.
            removeTextChangedListener(textWatcher)
            textWatcher =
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
                        binding.initButton.visibility =
                            if (!s.isNullOrEmpty()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        // The position is read when the text changes, not when bind ran, so it
                        // follows the row if it has moved.
                        onAddEditText(
                            bindingAdapterPosition,
                            OrderOptionItem(
                                s.toString(),
                                optionInputUiState.optItemNo,
                                optionInputUiState.optClfCd,
                            ),
                        )
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }
            addTextChangedListener(textWatcher)

            // The watcher is already attached here, so this call runs onTextChanged. For example,
            // an inputText of "abc" shows the clear button and reports "abc" again, while an empty
            // one hides the button.
            setText(optionInputUiState.inputText)
            hint = optionInputUiState.placeHolder
        }

        binding.initButton.setOnClickWithDebounce {
            // Routed through the watcher, which hides the button and reports an empty string.
            binding.editText.setText("")
        }
    }
}
