/*
 * Builds TrackingLog records for the price cell. Some wrap server logData through wrapLogData and
 * return null or skip items when that data is absent. Others use fixed event names marked with
 * setSendImpression, and two of them add an on/off CHECK_VALUE. PriceEventHandler picks which
 * record to send and to which logger method.
 */
package com.renvadex.productDetail.cell.price

import com.renvadex.productDetail.core.domain.model.Discount
import com.renvadex.productDetail.core.domain.model.ProductData
import com.renvadex.productDetail.core.domain.model.CouponButton
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.productDetail.utils.setSendImpression
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog

/**
 * 가격 셀 로그 매퍼.
 */
object PriceLogMapper {

    /**
     * 쿠폰 버튼 클릭 레코드.
     */
    fun couponClick(couponButton: CouponButton): TrackingLog? =
        couponButton.logData?.wrapLogData()?.let { TrackingLog(it) }

    /**
     * Same as couponClick except that the second TrackingLog argument is true, which
     * maxDiscountItemImpressions also passes.
     */
    fun couponImpression(couponButton: CouponButton): TrackingLog? =
        couponButton.logData?.wrapLogData()?.let { TrackingLog(it, true) }

    /**
     * 최대할인 영역 펼침/접힘 클릭.
     * @param expanded true: 사용자가 새로 펼침 / false: 사용자가 접음
     */
    fun maxDiscountClick(expanded: Boolean): TrackingLog {
        // The same event name is used for both directions, and only CHECK_VALUE tells them apart.
        val log = TrackingLog("click.atf_benefit.max_discount")
        log.setSendImpression()
        // Gives "on" when expanded is true and "off" otherwise.
        log.putStringField(Log20BodyField.CHECK_VALUE, "on".takeIf { expanded } ?: "off")
        return log
    }

    /** 최대할인 영역 노출 */
    fun maxDiscountImpression(expanded: Boolean): TrackingLog {
        val log = TrackingLog("impression.atf_benefit.max_discount")
        log.setSendImpression()
        log.putStringField(Log20BodyField.CHECK_VALUE, "on".takeIf { expanded } ?: "off")
        return log
    }

    /**
     * 최대할인 항목 목록들을 합쳐, 가격이 유효하고 logData 가 있는 항목마다 impression 로그를 만든다.
     */
    fun maxDiscountItemImpressions(maxDiscount: ProductData): List<TrackingLog> {
        // The lists are concatenated in a fixed order: base, multiple-product, additional, extra.
        // A null list adds nothing.
        val merged = buildList<Discount> {
            listOf(
                maxDiscount.baseDiscounts,
                maxDiscount.multipleProductDiscounts,
                maxDiscount.additionalDiscounts,
                maxDiscount.extraDiscounts,
            ).forEach { addAll(it ?: emptyList()) }
        }
        // For example, two valid base items with logData, a null multiple list and one valid
        // additional item without logData yield two records.
        return merged
            .filter { it.isPriceValid() }
            .mapNotNull { d -> d.logData?.wrapLogData() }
            .map { TrackingLog(it, true) }
    }

    /** 최대할인가 새로고침 클릭 */
    fun maxDiscountRefreshClick(): TrackingLog {
        val log = TrackingLog("click.atf_benefit.max_discount_refresh")
        log.setSendImpression()
        return log
    }

    /** 최대할인가 새로고침 imp (타임아웃) */
    fun maxDiscountRefreshImpression(): TrackingLog {
        val log = TrackingLog("impression.atf_benefit.max_discount_refresh")
        log.setSendImpression()
        return log
    }

    /** 가격정보 클릭 */
    fun priceInfoClick(): TrackingLog {
        val log = TrackingLog("click.atf.price_info")
        log.setSendImpression()
        return log
    }

    /** 가격정보 imp */
    fun priceInfoImpression(): TrackingLog {
        val log = TrackingLog("impression.atf.price_info")
        log.setSendImpression()
        return log
    }


}
