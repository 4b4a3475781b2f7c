package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.productDetail.core.analytics.AnalyticsLogger
import com.renvadex.productDetail.feature.group.detail.main.uistate.ProductUiState

@StabilityInferred(parameters = 0)
abstract class ProductView<T : ProductUiState>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var logger: AnalyticsLogger? = null

    abstract fun onBindUiState(uiState: T)

    /**
     * Binds the provided UI state to the view, optionally with a logger for analytics tracking.
     * @param uiState The UI state to bind. If it is not visible, hides the view.
     * @param logger Optional [AnalyticsLogger] instance for tracking user interactions.
     */
    fun bindWithLogger(uiState: T, logger: AnalyticsLogger? = null) {
        // Visibility is set before the early return, so a hidden state still collapses the view.
        visibility = if (uiState.isVisible) View.VISIBLE else View.GONE
        // A hidden state returns here, so the previous logger and the previous content stay in
        // place.
        if (!uiState.isVisible) return
        // The logger is stored before onBindUiState because subclasses read it while binding.
        this.logger = logger
        onBindUiState(uiState)
    }
}
