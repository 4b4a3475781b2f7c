package com.renvadex.productDetail.cell.delivery

import com.renvadex.productDetail.core.domain.model.MartDelivery.MartDeliveryItem
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.productDetail.utils.setSendImpression
import com.renvadex.tracker.TrackingLog

/**
 * 배송 셀 log mapper.
 *
 * - [click] / [impression]: 일반 배송 행 (atf_benefit.delivery_more)
 * - [pickupClick] / [pickupImpression]: 직접 가서 받기 (atf_benefit.pickup_more)
 * - [martMoreClick] / [martMoreImpression]: 마트 더보기 (atf_benefit.delivery_time)
 * - [martItemClick] / [martItemImpression]: 마트 아이템 카드 (아이템 logData 사용)
 */
object DeliveryLogMapper {

    /**
     * SpecifiedDateHelpClicked also sends this, so delivery_more clicks cover both rows.
     */
    fun click(): TrackingLog =
        TrackingLog("click.atf_benefit.delivery_more")

    fun impression(): TrackingLog =
        TrackingLog("impression.atf_benefit.delivery_more")

    fun pickupClick(): TrackingLog =
        TrackingLog("click.atf_benefit.pickup_more")

    fun pickupImpression(): TrackingLog =
        TrackingLog("impression.atf_benefit.pickup_more")

    /**
     * Only the two mart-more logs pass through setSendImpression; the others are built plain.
     */
    fun martMoreClick(): TrackingLog =
        TrackingLog("click.atf_benefit.delivery_time").also { setSendImpression(it) }

    fun martMoreImpression(): TrackingLog =
        TrackingLog("impression.atf_benefit.delivery_time").also { setSendImpression(it) }

    fun martItemClick(item: MartDeliveryItem): TrackingLog =
        TrackingLog(wrapLogData(item.logData))

    /**
     * Wraps the same item logData as martItemClick; the second argument, true, is the only
     * difference.
     */
    fun martItemImpression(item: MartDeliveryItem): TrackingLog =
        TrackingLog(wrapLogData(item.logData), true)
}
