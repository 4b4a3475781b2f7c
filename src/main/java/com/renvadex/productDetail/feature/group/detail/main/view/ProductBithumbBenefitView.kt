/*
 * Fills a benefit row from BithumbBenefitUiState: image, title, optional description and an arrow
 * shown when a link exists. Each bind logs an impression and each click logs a click before
 * opening the link. Both events go through the logger inherited from ProductView, and nothing is
 * logged while that logger is null.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import com.renvadex.AppDrawables
import com.renvadex.databinding.ProductBithumbBenefitBinding
import com.renvadex.productDetail.core.analytics.logImpression
import com.renvadex.productDetail.core.ui.util.openLink
import com.renvadex.productDetail.core.ui.util.toLogData
import com.renvadex.productDetail.feature.group.detail.main.uistate.BithumbBenefitUiState
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.onSingleClick

class ProductBithumbBenefitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<BithumbBenefitUiState>(context, attrs) {

    internal val binding = ProductBithumbBenefitBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bindUiState(uiState: BithumbBenefitUiState) {
        // A blank imageUrl skips loading, and the two resource ids below supply the fallback
        // drawable.
        uiState.imageUrl
            .takeIf { it.isNotBlank() }
            ?.let(binding.benefitImage::setImageUrl)
        binding.benefitImage.setErrorImageResId(AppDrawables.ic_bitcoin)
        binding.benefitImage.setDefaultImageResId(AppDrawables.ic_bitcoin)

        binding.titleText.text = uiState.title

        // Only an empty description hides the text. A whitespace-only description such as " "
        // stays visible.
        binding.descriptionText.isGone = uiState.description.isEmpty()
        binding.descriptionText.text = uiState.description

        binding.arrowIcon.isGone = uiState.link == null
        binding.root.onSingleClick { onBenefitClick(uiState, it) }

        // logData is converted only when present, otherwise the event carries null. The impression
        // is logged on every bindUiState call, so rebinding the same state logs it again.
        val event = TrackingEvent(uiState.logData?.let { toLogData(it) }, true)
        logger?.run {
            logImpression(this, event)
        }
    }

    /**
     * The click event is logged with the clicked view before openLink runs. A null link still logs
     * the click but opens nothing.
     */
    private fun onBenefitClick(uiState: BithumbBenefitUiState, clickedView: View) {
        val event = TrackingEvent(uiState.logData?.let { toLogData(it) })
        logger?.run {
            logClick(clickedView, event)
        }
        uiState.link?.run { openLink(this) }
    }
}
