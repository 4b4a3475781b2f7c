/*
 * Maps delivery method names to display labels and sorts them into two overlapping groups; names
 * that match no constant resolve to EMPTY.
 */
package com.renvadex.productDetail.core.domain.model

enum class DeliveryMethodType(val label: String) {
    EMPTY(""),
    COURIER("택배"),
    POST("우편(소포/등기)"),
    DIRECT_DELIVERY("직접전달"),
    QUICK_DELIVERY("퀵서비스"),
    NOT_REQUIRED("배송필요없음"),
    APPOINT_COURIER("지정택배"),
    RESERVATIONS("상담예약");

    fun requiresCourier() = this == COURIER || this == POST || this == APPOINT_COURIER

    /**
     * COURIER is in both groups, while POST and APPOINT_COURIER are only in the courier group.
     */
    fun isQuickDeliverable() = this == COURIER || this == DIRECT_DELIVERY || this == QUICK_DELIVERY

    companion object {
        /**
         * Matches the constant name exactly, so null or "courier" yields EMPTY.
         */
        fun findByName(name: String?) = entries.find { it.name == name }?: EMPTY
    }
}
