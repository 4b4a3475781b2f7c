package com.renvadex.productDetail.cell.benefit

/**
 * Semantic events from the benefit cell UI.
 */
sealed interface BenefitEvent {
    data object Exposed : BenefitEvent
    /** index is the item's position in BenefitUiState.items. */
    data class ItemClicked(val index: Int) : BenefitEvent
    data object ExpansionToggled : BenefitEvent
}
