package com.renvadex.productDetail.cell.price

/**
 * 가격 카드 이벤트.
 */
sealed interface PriceEvent {
    /** 가격 정보 영역 클릭. */
    data object PriceInfoClicked : PriceEvent

    /** 최저가 라벨 클릭. */
    data object LowestPriceInfoClicked : PriceEvent

    /** 최대혜택가 expand/collapse 토글. */
    data object MaxDiscountExpansionToggled : PriceEvent

    /** 최대혜택가 새로고침 탭. */
    data object MaxDiscountRefreshClicked : PriceEvent

    /**
     * 노출 보고.
     */
    data class Exposed(
        val maxDiscount: MaxDiscountUi,
        val maxDiscountExpanded: Boolean,
    ) : PriceEvent

    /** 쿠폰 아이콘/타이틀 클릭. */
    data object CouponClicked : PriceEvent

    /** 쿠폰 floating chip 노출. */
    data object CouponFloatingShown : PriceEvent
}
