/*
 * Mutable data holder for one coupon's texts, timers and link.
 */
package com.renvadex.subfragment.live11.models

/**
 * Only sendImpression has a default, false; every other property must be supplied.
 */
data class CouponModel(
        var attr: Attr?,
        var cupnDscText: String?,
        var cupnNo: Long,
        var cupnText: String?,
        var downloadUrl: String?,
        var eventType: String?,
        var remainSeconds: Long,
        var appTimerSeconds: Long,
        var appTimerText: String?,
        var remainText: String?,
        var visible: Boolean?,
        var sendImpression : Boolean = false
)
