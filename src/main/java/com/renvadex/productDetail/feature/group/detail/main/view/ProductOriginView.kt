/*
 * Displays the origin line for a product from OriginUiState.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.renvadex.databinding.ProductOriginBinding
import com.renvadex.productDetail.feature.group.detail.main.uistate.OriginUiState
import com.renvadex.util.showIf

class ProductOriginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<OriginUiState>(context, attrs) {

    private val binding = ProductOriginBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onBindUiState(uiState: OriginUiState) {
        // Only a non-empty originText makes this condition true, and the lambda writes that text
        // into the view.
        binding.originText.showIf(uiState.originText.isNotEmpty()) {
            it.text = uiState.originText
        }
    }

}
