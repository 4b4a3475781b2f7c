/*
 * Carries one snapshot of analytics context as a mutable, serializable set of nullable strings
 * plus a few numeric fields. reset(fromContent) is the central step: it nulls nearly every value
 * and then stores the origin content. Both setFromContent and copy go through reset, so assigning
 * an origin wipes whatever was filled in before it. copy builds a fresh instance through reset and
 * then transfers a subset of the fields. Instances sort by lastUseTime, newest first, and are
 * equal only to themselves.
 */
package com.renvadex.tracker

import com.renvadex.util.AppLog
import java.io.Serializable

class GALastStamp : Serializable, Comparable<GALastStamp> {
    var log20ActionAreaAndLabel: String? = null
    var log20ContentNo: String? = null
    var log20ContentType: String? = null
    private var log20ContentName: String? = null
    private var log20ContentAreaName: String? = null
    private var log20ParentNo: String? = null
    private var log20ParentType: String? = null
    private var log20ParentName: String? = null
    var seg: String? = null
    private var disp_spce_no: String? = null
    /**
     * setDispSpceId writes this field and dispSpceId together, but reset nulls only this one.
     */
    private var disp_spce_id: String? = null
    private var ad_yn: String? = null
    private var ad_typ_gubn: String? = null
    private var ad_area_gubn: String? = null
    private var trc_no: String? = null
    private var ad_rank: String? = null
    var fromCell: String? = null
    var keyword: String? = null
    var reKeyword: String? = null
    var brand: String? = null
    var partner: String? = null
    var attribute: String? = null
    var minCost: String? = null
    var maxCost: String? = null
    var inResultKeyword: String? = null
    var searchDetailCheck: String? = null
    var addInfo1: String? = null
    var addInfo2: String? = null
    var addInfo3: String? = null
    var vialUrl: String? = null
    var abTest: String? = null
    var abTest2: String? = null
    var abTest3: String? = null
    var abTest4: String? = null
    var abTest5: String? = null
    var contentKey: String? = null
    var justBeforeKeyword: String? = null
    var shockingDeal: String? = null
    var nowDelivery: String? = null
    var productType: String? = null
    var retail: String? = null
    var smartOption: String? = null
    var subIndex: String? = null
    private var position_l1: String? = null
    private var position_l2: String? = null
    private var position_l3: String? = null
    /**
     * This is the sort key for compareTo. Neither reset nor copy touches it, so a copy starts at 0
     * and a reset stamp keeps its old time.
     */
    var lastUseTime: Long = 0
    /**
     * getDispSpceId reads this field, and reset leaves it alone, so after a reset it still returns
     * the earlier value while disp_spce_id is null.
     */
    private var dispSpceId: String? = null
    private var last_product_price: String? = null
    var sameProduct: String? = null
    var sortCd: String? = null
    var categoryNo: String? = null
    /**
     * The constructor leaves this at 0 but reset sets it to -1, so a never-reset stamp reads 0 and
     * a reset one reads -1 until it is assigned.
     */
    var position = 0
    /**
     * Only reset writes this field, which is why setFromContent also wipes the rest of the stamp.
     */
    private var fromContent: String? = null
    var sellerNo: String? = null
    var adExtraInfo: String? = null
    var appAreaExtra1: String? = null
    var appAreaExtra2: String? = null
    var appAreaExtra3: String? = null
    var appAreaExtra4: String? = null
    var appAreaExtra5: String? = null
    var appAreaExtra6: String? = null
    var appAreaExtra7: String? = null
    var appAreaInfo1: String? = null
    var appAreaInfo2: String? = null
    var appAreaExtra8: String? = null
    var appAreaInfo3: String? = null
    var appAreaInfo4: String? = null
    var appAreaInfo5: String? = null
    var appAreaInfo6: String? = null
    var appAreaInfo7: String? = null
    var appAreaInfo8: String? = null
    var displayOrderExtra1: String? = null
    var displayOrderExtra2: String? = null
    var displayOrderExtra3: String? = null
    var displayOrderExtra4: String? = null
    var couponExtraInfo: String? = null
    var searchExtraInfo: String? = null
    var search_call_id: String? = null
    var search_result_cnt: String? = null
    var search_view_type: String? = null
    var search_ad_show: String? = null
    var search_custom_yn: String? = null
    var search_custom_key: String? = null
    var search_no_result_yn: String? = null
    var search_prd_type: String? = null
    var category1: String? = null
    var category2: String? = null
    var category3: String? = null
    var category4: String? = null
    var appArea: String? = null
    private var coupon_Type1: String? = null
    private var coupon_Type2: String? = null
    private var coupon_No: String? = null
    private var coupon_Nos: String? = null
    /**
     * Because the setter is private, only reset and copy inside the class change this value, and
     * the same holds for search_except_keyword.
     */
    var search_imp_filter: String? = null
        private set
    var search_reviewer_rank: String? = null
    var search_review_type: String? = null
    var search_main_tab: String? = null
    var search_expert_type: String? = null
    var search_except_keyword: String? = null
        private set
    private var utm_Source: String? = null
    private var utm_Medium: String? = null
    private var utm_Term: String? = null
    private var utm_Campaign: String? = null
    private var rakeTrTypeCd: String? = null
    /**
     * This starts at -1 and, like rakeTrTypeCd, is not cleared by reset, but copy carries both
     * across.
     */
    var rakePosition = -1
    private var display_Order: String? = null

    fun getDispSpceId(): String? {
        return dispSpceId
    }

    // Sets disp_spce_id and dispSpceId, the field getDispSpceId() reads.
    fun setDispSpceId(dispSpceId: String?) {
        disp_spce_id = dispSpceId
        this.dispSpceId = dispSpceId
    }

    // Clears the tracking values and starts over for the given content.
    fun reset(fromContent: String?) {
        // Four fields survive a reset: lastUseTime, rakePosition, rakeTrTypeCd and dispSpceId.
        fromCell = null
        keyword = null
        reKeyword = null
        sortCd = null
        categoryNo = null
        sameProduct = null
        brand = null
        partner = null
        attribute = null
        maxCost = null
        minCost = null
        inResultKeyword = null
        searchDetailCheck = null
        addInfo1 = null
        addInfo2 = null
        addInfo3 = null
        category1 = null
        category2 = null
        category3 = null
        category4 = null
        vialUrl = null
        abTest = null
        abTest2 = null
        abTest3 = null
        abTest4 = null
        abTest5 = null
        // Reset uses -1 here, not the constructor's 0.
        position = -1
        sellerNo = null
        justBeforeKeyword = null
        shockingDeal = null
        nowDelivery = null
        productType = null
        retail = null
        smartOption = null
        subIndex = null
        contentKey = null
        seg = null
        position_l1 = null
        position_l2 = null
        position_l3 = null
        log20ActionAreaAndLabel = null
        log20ContentNo = null
        log20ContentType = null
        log20ContentName = null
        log20ContentAreaName = null
        log20ParentNo = null
        log20ParentType = null
        log20ParentName = null
        disp_spce_no = null
        disp_spce_id = null
        ad_yn = null
        ad_typ_gubn = null
        ad_area_gubn = null
        trc_no = null
        ad_rank = null
        adExtraInfo = null
        search_call_id = null
        search_result_cnt = null
        search_view_type = null
        search_ad_show = null
        search_custom_yn = null
        search_custom_key = null
        search_no_result_yn = null
        search_prd_type = null
        last_product_price = null
        appArea = null
        appAreaExtra1 = null
        appAreaExtra2 = null
        appAreaExtra3 = null
        appAreaExtra4 = null
        appAreaExtra5 = null
        appAreaExtra6 = null
        appAreaExtra7 = null
        appAreaInfo1 = null
        appAreaInfo2 = null
        appAreaExtra8 = null
        appAreaInfo3 = null
        appAreaInfo4 = null
        appAreaInfo5 = null
        appAreaInfo6 = null
        appAreaInfo7 = null
        appAreaInfo8 = null
        display_Order = null
        displayOrderExtra1 = null
        displayOrderExtra2 = null
        displayOrderExtra3 = null
        displayOrderExtra4 = null
        coupon_Type1 = null
        coupon_Type2 = null
        coupon_No = null
        coupon_Nos = null
        couponExtraInfo = null
        search_imp_filter = null
        search_reviewer_rank = null
        search_review_type = null
        search_main_tab = null
        search_expert_type = null
        search_except_keyword = null
        searchExtraInfo = null
        utm_Source = null
        utm_Medium = null
        utm_Term = null
        utm_Campaign = null
        this.fromContent = fromContent
    }

    fun getFromContent(): String? {
        return fromContent
    }

    fun setFromContent(fromContent: String?) {
        // This is not a plain setter, because every value reset clears is discarded, so anything
        // set before this call is lost.
        reset(fromContent)
    }

    fun setAdAreaGubn(adAreaGubn: String?) {
        this.ad_area_gubn = adAreaGubn
    }

    fun setAdRank(adRank: String?) {
        this.ad_rank = adRank
    }

    fun setAdTypGubn(adTypGubn: String?) {
        this.ad_typ_gubn = adTypGubn
    }

    fun setAdYn(adYn: String?) {
        ad_yn = adYn
    }

    fun setCouponNo(couponNo: String?) {
        this.coupon_No = couponNo
    }

    fun setCouponNos(couponNos: String?) {
        this.coupon_Nos = couponNos
    }

    fun setCouponType1(couponType1: String?) {
        this.coupon_Type1 = couponType1
    }

    fun setCouponType2(couponType2: String?) {
        this.coupon_Type2 = couponType2
    }

    fun setDispSpceNo(dispSpceNo: String?) {
        this.disp_spce_no = dispSpceNo
    }

    fun setLastProductPrice(lastProductPrice: String?) {
        this.last_product_price = lastProductPrice
    }

    fun setLog20ContentAreaName(log20ContentAreaName: String?) {
        this.log20ContentAreaName = log20ContentAreaName
    }

    fun setLog20ContentName(log20ContentName: String?) {
        this.log20ContentName = log20ContentName
    }

    fun setLog20ParentName(log20ParentName: String?) {
        this.log20ParentName = log20ParentName
    }

    fun setLog20ParentNo(log20ParentNo: String?) {
        this.log20ParentNo = log20ParentNo
    }

    fun setLog20ParentType(log20ParentType: String?) {
        this.log20ParentType = log20ParentType
    }

    fun setPositionL1(positionL1: String?) {
        this.position_l1 = positionL1
    }

    fun setPositionL2(positionL2: String?) {
        this.position_l2 = positionL2
    }

    fun setPositionL3(positionL3: String?) {
        this.position_l3 = positionL3
    }

    fun setTrcNo(trcNo: String?) {
        this.trc_no = trcNo
    }

    fun setUtmCampaign(utmCampaign: String?) {
        this.utm_Campaign = utmCampaign
    }

    fun setUtmMedium(utmMedium: String?) {
        this.utm_Medium = utmMedium
    }

    fun setUtmSource(utmSource: String?) {
        this.utm_Source = utmSource
    }

    fun setUtmTerm(utmTerm: String?) {
        this.utm_Term = utmTerm
    }

    // Most recently used stamps sort first.
    override operator fun compareTo(other: GALastStamp): Int {
        // Comparing other against this reverses the natural order: with this at 200 and other at
        // 100, 100.compareTo(200) is -1, so the 200 stamp sorts ahead.
        return other.lastUseTime.compareTo(this.lastUseTime)
    }

    // lastUseTime and several per-event values are not carried over to the copy.
    fun copy(): GALastStamp {
        val d = GALastStamp()
        // On the fresh instance, reset is what stores fromContent. It also sets position to -1,
        // which the source's position then overwrites.
        d.reset(this.fromContent)
        d.fromCell = fromCell
        d.keyword = keyword
        d.reKeyword = reKeyword
        d.sortCd = sortCd
        d.categoryNo = categoryNo
        d.sameProduct = sameProduct
        d.brand = brand
        d.partner = partner
        d.attribute = attribute
        d.maxCost = maxCost
        d.minCost = minCost
        d.inResultKeyword = inResultKeyword
        d.searchDetailCheck = searchDetailCheck
        d.addInfo1 = addInfo1
        d.addInfo2 = addInfo2
        d.addInfo3 = addInfo3
        d.sellerNo = sellerNo
        d.category1 = category1
        d.category2 = category2
        d.category3 = category3
        d.category4 = category4
        // rakePosition, dispSpceId and rakeTrTypeCd are copied explicitly because reset skips
        // them.
        d.rakePosition = rakePosition
        d.dispSpceId = dispSpceId
        d.rakeTrTypeCd = rakeTrTypeCd
        d.abTest = abTest
        d.abTest2 = abTest2
        d.abTest3 = abTest3
        d.abTest4 = abTest4
        d.abTest5 = abTest5
        d.vialUrl = vialUrl
        d.position = position
        d.shockingDeal = shockingDeal
        d.nowDelivery = nowDelivery
        d.productType = productType
        d.retail = retail
        d.smartOption = smartOption
        d.justBeforeKeyword = justBeforeKeyword
        d.subIndex = subIndex
        d.contentKey = contentKey
        d.seg = seg
        d.position_l1 = position_l1
        d.position_l2 = position_l2
        d.position_l3 = position_l3
        d.log20ActionAreaAndLabel = log20ActionAreaAndLabel
        d.log20ContentNo = log20ContentNo
        d.log20ContentType = log20ContentType
        d.log20ContentName = log20ContentName
        d.log20ContentAreaName = log20ContentAreaName
        d.log20ParentNo = log20ParentNo
        d.log20ParentType = log20ParentType
        d.log20ParentName = log20ParentName
        d.disp_spce_no = disp_spce_no
        d.disp_spce_id = disp_spce_id
        d.ad_yn = ad_yn
        d.ad_typ_gubn = ad_typ_gubn
        d.ad_area_gubn = ad_area_gubn
        d.trc_no = trc_no
        d.ad_rank = ad_rank
        d.search_call_id = search_call_id
        d.search_result_cnt = search_result_cnt
        d.search_view_type = search_view_type
        d.search_ad_show = search_ad_show
        d.search_custom_yn = search_custom_yn
        d.search_custom_key = search_custom_key
        d.search_no_result_yn = search_no_result_yn
        d.search_prd_type = search_prd_type
        d.last_product_price = last_product_price
        // From the app-area group, only appArea and appAreaInfo1 to 8 are copied. appAreaExtra1 to
        // 8, displayOrderExtra1 to 4, adExtraInfo and the coupon type and number fields stay null
        // in the copy.
        d.appArea = appArea
        d.appAreaInfo1 = appAreaInfo1
        d.appAreaInfo2 = appAreaInfo2
        d.appAreaInfo3 = appAreaInfo3
        d.appAreaInfo4 = appAreaInfo4
        d.appAreaInfo5 = appAreaInfo5
        d.appAreaInfo6 = appAreaInfo6
        d.appAreaInfo7 = appAreaInfo7
        d.appAreaInfo8 = appAreaInfo8
        d.display_Order = display_Order
        d.couponExtraInfo = couponExtraInfo
        d.search_imp_filter = search_imp_filter
        d.search_reviewer_rank = search_reviewer_rank
        d.search_review_type = search_review_type
        d.search_main_tab = search_main_tab
        d.search_expert_type = search_expert_type
        d.search_except_keyword = search_except_keyword
        d.searchExtraInfo = searchExtraInfo
        d.utm_Source = utm_Source
        d.utm_Medium = utm_Medium
        d.utm_Term = utm_Term
        d.utm_Campaign = utm_Campaign
        return d
    }

    // Returns 0 when the value is missing or not a number.
    fun getMaxCostLong(): Long {
        return try {
            // The !! turns null into a NullPointerException, and toLong throws
            // NumberFormatException for text such as "1.5" or a value beyond Long range. Both land
            // in the catch, so "15000" gives 15000 and null gives 0 after logging.
            maxCost!!.toLong()
        } catch (e: Exception) {
            AppLog.logger.e(e)
            0
        }
    }

    // Returns 0 when the value is missing or not a number.
    fun getMinCostLong(): Long {
        return try {
            // This follows the same path as getMaxCostLong: "-300" parses to -300 because toLong
            // accepts a leading sign, and an empty string gives 0.
            minCost!!.toLong()
        } catch (e: Exception) {
            AppLog.logger.e(e)
            0
        }
    }

    // Returns 0 when the value is missing or not a number.
    fun getCategoryNoLong(): Long {
        return try {
            // A failure result of 0 cannot be told apart from a stored "0", but every failure is
            // also written to the log through AppLog.
            categoryNo!!.toLong()
        } catch (e: Exception) {
            AppLog.logger.e(e)
            0
        }
    }

    override fun equals(obj: Any?): Boolean {
        // Equality is by identity only, so a copy() holding the same values is not equal to its
        // source.
        return this === obj
    }

    override fun hashCode(): Int {
        // This matches the identity equals above, so hash-based collections keep each instance
        // separate even when the values match.
        return System.identityHashCode(this)
    }

    companion object {
        /**
         * This fixes the serialization stream version for this class at 1.
         */
        const val serialVersionUID = 1L
    }
}
