package com.renvadex.productDetail.cell.reward

/**
 * Object events carry no payload, and click events carry only Int positions, so the receiver must
 * map them back to items.
 */
sealed interface RewardEvent {
    /** 적립/추가혜택 카드 노출. */
    data object Exposed : RewardEvent

    /** 카드 펼침 CTA 토글. */
    data object SummaryExpansionToggled : RewardEvent

    /** PointItem CTA 클릭. */
    data class PointItemClicked(val index: Int) : RewardEvent

    /** PointSubItem CTA 클릭. */
    data class PointSubItemClicked(val itemIndex: Int, val subIndex: Int) : RewardEvent

    /** ExtraTextRow 클릭. */
    data class ExtraTextRowClicked(val index: Int) : RewardEvent

    /** BUTTON 타입 CTA 클릭. */
    data object ButtonClicked : RewardEvent

    /** PLUS 멤버십 혜택 클릭. */
    data object PlusBenefitClicked : RewardEvent
}
