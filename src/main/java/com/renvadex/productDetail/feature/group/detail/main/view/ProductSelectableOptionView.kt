/*
 * Binds one selectable option row: the image, name and sub text come from the state, a tap logs a
 * click and hands the option value to the state's onSelect callback, and each bind also tracks an
 * event. The logger comes from ProductView.bindWithLogger, which stores it before calling
 * onBindUiState, so both tracking paths are skipped when no logger was given.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.databinding.ProductSelectableOptionBinding
import com.renvadex.productDetail.core.analytics.AnalyticsHelper
import com.renvadex.productDetail.core.ui.util.ExtraParamMapper
import com.renvadex.productDetail.feature.group.detail.main.uistate.OptionSelectionState
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.runIf
import com.renvadex.util.setDebouncedClickListener

@StabilityInferred(parameters = 0)
class ProductSelectableOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<OptionSelectionState>(context, attrs) {

    val binding = ProductSelectableOptionBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onBindUiState(uiState: OptionSelectionState) {
        bindOptionImage(uiState)
        binding.content.optionName.text = uiState.name
        bindOptionText(uiState)

        // Set on every bind with the current uiState captured, so a tap acts on the state from the
        // latest bind.
        binding.root.setDebouncedClickListener {
            handleOptionClick(uiState, it)
        }

        // Built with true as its second argument, unlike the click event; a null trackingData
        // gives a null first argument.
        val trackingEvent = TrackingEvent(uiState.trackingData?.let { ExtraParamMapper.map(it) }, true)
        logger?.let { AnalyticsHelper.track(it, trackingEvent) }
    }

    private fun bindOptionImage(uiState: OptionSelectionState) {
        val imageUrl = uiState.imageUrl
        binding.content.optionImage.runIf(imageUrl.isNotEmpty()) { optionImage ->
            optionImage.setImageUrl(imageUrl)
        }
    }

    private fun bindOptionText(uiState: OptionSelectionState) {
        binding.content.optionSubText.runIf(!uiState.subText.isNullOrEmpty()) { optionSubText ->
            optionSubText.text = uiState.subText
        }
    }

    /**
     * The click is logged before onSelect runs.
     */
    private fun handleOptionClick(uiState: OptionSelectionState, view: View) {
        val trackingEvent = TrackingEvent(uiState.trackingData?.let { ExtraParamMapper.map(it) })
        logger?.logClick(view, trackingEvent)
        uiState.onSelect(uiState.optionValue)
    }
}
