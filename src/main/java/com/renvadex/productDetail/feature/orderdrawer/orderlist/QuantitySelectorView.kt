/*
 * A quantity stepper with minus and plus buttons and an editable field. It never changes the count
 * itself. It reports button taps and confirmed typed values through callbacks. The host must call
 * setup with the accepted value, which is then shown and stored as the value the back key
 * restores.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.renvadex.databinding.QuantitySelectorBinding
import com.renvadex.util.hideKeyboard
import com.renvadex.util.setOnClickWithDebounce

@SuppressLint("ClickableViewAccessibility")
class QuantitySelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val binding = QuantitySelectorBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Last value passed to setup. It stays 1 until setup is first called.
     */
    private var quantity: Int = 1
    var minusClick: (() -> Unit)? = null
    var plusClick: (() -> Unit)? = null
    var inputDone: ((Int) -> Unit)? = null

    init {
        binding.minusImageView.setOnClickWithDebounce { notifyMinusClick() }
        binding.plusImageView.setOnClickWithDebounce { notifyPlusClick() }
        // Only the Done action is handled here. Returning false for other actions leaves them to
        // the default handling.
        binding.quantityEditText.setOnEditorActionListener { v, actionId, _ -> onEditorAction(v, actionId) }
        binding.quantityEditText.onBackKeyClickListener = { resetInput(it) }
    }

    private fun onEditorAction(v: TextView, actionId: Int): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                v.clearFocus()
                v.hideKeyboard()
                // An empty field is reported as 0
                val input = v.text.toString().ifEmpty { "0" }.toInt()
                inputDone?.invoke(input)
            }

            else -> return false
        }
        // Returning true marks the Done action as consumed.
        return true
    }

    // Back key drops the unconfirmed input and restores the current quantity
    private fun resetInput(it: EditText) {
        it.clearFocus()
        it.setText(quantity.toString())
    }

    private fun notifyMinusClick() {
        minusClick?.invoke()
    }

    private fun notifyPlusClick() {
        plusClick?.invoke()
    }

    /**
     * This is the only place quantity changes, so typed input is not kept until the host confirms
     * it here.
     */
    fun setup(quantity: Int) {
        this.quantity = quantity
        binding.quantityEditText.setText(quantity.toString())
    }
}
