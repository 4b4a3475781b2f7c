/*
 * Wraps an option list: binding hands the state's options, together with the logger inherited from
 * ProductView, to the optionList view's own bind.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.renvadex.databinding.ProductOptionBinding
import com.renvadex.productDetail.feature.group.detail.main.uistate.OptionUiState

class ProductOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<OptionUiState>(context, attrs) {

    private val binding = ProductOptionBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onBindUiState(uiState: OptionUiState) {
        binding.optionList.bind(uiState.options, logger)
    }
}
