/*
 * Wraps a quantity text field with minus and plus buttons, passing clicks and typed values to
 * caller-set callbacks without changing its own value. The caller pushes the shown value back in
 * through setup, and the back key restores that value.
 */
package com.renvadex.productDetail.order.orderlist

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import kotlin.jvm.JvmOverloads

import com.renvadex.databinding.QuantitySelectorBinding

import com.renvadex.util.hideKeyboard

@SuppressLint("ClickableViewAccessibility")
class QuantitySelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    private val binding: QuantitySelectorBinding = QuantitySelectorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Last value passed to setup, used by the back key to revert an unfinished edit.
     */
    private var quantity: Int = 1

    var minusClick: (() -> Unit)? = null
    var plusClick: (() -> Unit)? = null
    var inputDone: ((quantity: Int) -> Unit)? = null

    init {
        binding.minusImageView.setOnClickListener {
            minusClick?.invoke()
        }

        binding.plusImageView.setOnClickListener {
            plusClick?.invoke()
        }

        // Only the Done action is handled here; returning false leaves other actions to default
        // handling, while true marks Done as consumed.
        binding.quantityEditText.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return@setOnEditorActionListener false
            }

            textView.clearFocus()
            textView.hideKeyboard()

            // An empty input is reported as 0
            val text = textView.text.toString()
            val newQuantity = (if (text.isEmpty()) "0" else text).toInt()

            inputDone?.invoke(newQuantity)

            true
        }

        // Back key discards the edit and restores the current quantity
        binding.quantityEditText.onBackKeyClickListener = {
            it.clearFocus()
            it.setText(quantity.toString())
        }
    }

    /**
     * Sets both the field text and the stored value the back key falls back to.
     */
    fun setup(currentQuantity: Int) {
        quantity = currentQuantity
        binding.quantityEditText.setText(quantity.toString())
    }
}
