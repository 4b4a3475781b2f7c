/*
 * Fills a benefit row from BenefitUiState. It loads the image when a URL is given, falls back to a
 * bundled drawable, sets the title, shows an arrow when the link has a URL, and opens the link on
 * click.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import com.renvadex.AppDrawables
import com.renvadex.databinding.ProductBenefitBinding
import com.renvadex.productDetail.core.ui.util.openLink
import com.renvadex.productDetail.feature.group.detail.main.uistate.BenefitUiState
import com.renvadex.util.onSingleClick

class ProductBenefitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<BenefitUiState>(context, attrs) {

    internal val binding = ProductBenefitBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bindUiState(uiState: BenefitUiState) {
        // A blank imageUrl skips setImageUrl, so no load is attempted for an empty or whitespace
        // address.
        uiState.imageUrl
            .takeIf { it.isNotBlank() }
            ?.let(binding.benefitImage::setImageUrl)
        binding.benefitImage.setErrorImageResId(AppDrawables.ic_benefit)
        binding.benefitImage.setDefaultImageResId(AppDrawables.ic_benefit)

        binding.benefitText.text = uiState.title
        val linkUrl = uiState.link?.url
        // The arrow shows only for a non-null, non-empty url. The click handler checks only that
        // link itself is non-null.
        binding.arrowIcon.isGone = linkUrl.isNullOrEmpty()

        // Registered on every bind, capturing this uiState, so a click acts on the state passed to
        // that bind.
        binding.root.onSingleClick { onBenefitClick(uiState, it) }
    }

    private fun onBenefitClick(uiState: BenefitUiState, view: View) {
        uiState.link?.let { openLink(it) }
    }
}
