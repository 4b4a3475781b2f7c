/*
 * Shows a used-product grade with its colour and a description. When the state has a link, a
 * debounced tap on the container opens that link in a help link popup through ClipboardUtils.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.databinding.ProductUsedGradeBinding
import com.renvadex.productDetail.feature.group.detail.main.uistate.ProductUsedGradeState
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.util.setOnClickWithDebounce

@StabilityInferred(parameters = 0)
class ProductUsedGradeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<ProductUsedGradeState>(context, attrs) {
    private val binding = ProductUsedGradeBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onBindUiState(uiState: ProductUsedGradeState) {
        with(binding) {
            gradeText.apply {
                // Both the text and the colour come straight from the state, with no fallback for
                // empty values.
                text = uiState.grade
                setTextColor(uiState.gradeColor)
            }
            descriptionText.text = uiState.description

            // An empty link skips the listener entirely, so no tap handling is set up in this
            // bind.
            uiState.link.takeIf { it.isNotEmpty() }?.let { url ->
                container.setOnClickWithDebounce {
                    onGradeClick(url, it)
                }
            }
        }
    }

    private fun onGradeClick(url: String, it: View) {
        // The url is opened in the help link popup, and the clicked view is not used.
        ClipboardUtils.HelpLinkPopup(url, null)
    }
}
