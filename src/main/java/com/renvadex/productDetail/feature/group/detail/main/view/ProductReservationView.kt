/*
 * Shows reservation info for a product: the plan selection value and the stock schedule value are
 * read from the state's data, and each is written to its own text view through showIf. The plan
 * selection value gates both texts, so it is read once and shared.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.databinding.ProductReservationBinding
import com.renvadex.productDetail.feature.group.detail.main.uistate.ProductReservationState
import com.renvadex.util.showIf

@StabilityInferred(parameters = 0)
class ProductReservationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<ProductReservationState>(context, attrs) {

    private val binding = ProductReservationBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onBindUiState(uiState: ProductReservationState) {
        // Read once here and passed to both binders, so the stock schedule check sees the same
        // value as the plan selection text.
        val planSelectionText = uiState.data.optString("planSelDy")
        bindPlanSelectionText(planSelectionText)
        bindStockScheduleText(uiState, planSelectionText)
    }

    private fun bindPlanSelectionText(planSelectionText: String?) {
        binding.planSelectionText.showIf(!planSelectionText.isNullOrEmpty()) { textView ->
            textView.text = planSelectionText
        }
    }

    // The stock schedule is only shown together with the plan selection date
    private fun bindStockScheduleText(uiState: ProductReservationState, planSelectionText: String?) {
        val stockSchedule = uiState.data.optString("wrhsPlnDy")
        // Both values must be non-empty; for example, an empty planSelDy with a non-empty
        // wrhsPlnDy gives false, so the suffixed schedule text is not set.
        binding.stockScheduleText.showIf(
            !planSelectionText.isNullOrEmpty() && !stockSchedule.isNullOrEmpty()
        ) { textView ->
            textView.text = "$stockSchedule 입고예정"
        }
    }
}
