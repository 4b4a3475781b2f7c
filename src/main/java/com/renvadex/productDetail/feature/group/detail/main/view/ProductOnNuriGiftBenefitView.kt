/*
 * Shows a gift-benefit row whose title comes from the state and whose arrow appears only when a
 * link exists. Each bind reports an event through the optional logger. A tap logs a click before
 * navigating to the link.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.renvadex.databinding.ProductOnNuriGiftBenefitBinding
import com.renvadex.productDetail.core.analytics.logEvent
import com.renvadex.productDetail.core.ui.util.ExtraParamMapper
import com.renvadex.productDetail.core.ui.util.navigate
import com.renvadex.productDetail.feature.group.detail.main.uistate.OnNuriGiftBenefitUiState
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.setOnSingleClickListener

class ProductOnNuriGiftBenefitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<OnNuriGiftBenefitUiState>(context, attrs) {

    private val binding = ProductOnNuriGiftBenefitBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onBindUiState(uiState: OnNuriGiftBenefitUiState) {
        binding.titleText.text = uiState.title
        binding.linkArrow.visibility = uiState.link?.let { View.VISIBLE } ?: View.GONE

        binding.root.setOnSingleClickListener {
            // The tracking payload is ExtraParamMapper's mapping of infoObject, or null when
            // infoObject is absent.
            logger?.logClick(it, TrackingEvent(uiState.infoObject?.let { ExtraParamMapper.map(it)}))
            uiState.link?.let {
                it.navigate()
            }
        }

        // Runs on every bind, with the same payload as the click plus a second argument of true.
        logger?.let {
            it.logEvent(
                trackingEvent = TrackingEvent(uiState.infoObject?.let { ExtraParamMapper.map(it)}, true)
            )
        }
    }
}
