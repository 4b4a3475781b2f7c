package com.renvadex.tracker

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.ecommerce.Product
import com.google.android.gms.analytics.ecommerce.ProductAction

/**
 * Holds the tracking state of the running screens: the GA stamp per page key and the current key,
 * the current page info, log data and analytics fields that the trackers read when they send.
 */
class TrackerManager {
    class PageInfo {
        var abTestKey: String? = null; var abTestLabel: String? = null; var categoryNo: String? = null
        var categoryType: String? = null; var pageId: String? = null; var pageUrl: String? = null
        var tabValue: String? = null; var stamp: GALastStamp? = null
    }
    class LogData {
        @JvmField var searchKeyword: String? = null
        var gaPrdSort: String? = null; var gaRetail: String? = null; var gaSD: String? = null; var gaSoption: String? = null
        var gaStock: String? = null; var imageUrl: String? = null; var largeCategory: String? = null; var middleCategory: String? = null
        var smallCategory: String? = null; var pageUrl: String? = null; var sellerNo: String? = null
    }
    class ScrollInfo {
        var fashionScrollTime = 0L; var homeScrollTime = 0L
    }
    class Analytics {
        @JvmField var loginId: String? = null; @JvmField var category: String? = null; @JvmField var dimension: String? = null
        @JvmField var lastAction: String? = null; @JvmField var pageName: String? = null; @JvmField var screenName: String? = null
    }

    private val stamps = HashMap<String, GALastStamp>()
    private var currentKey: String? = null
    private var previousKey: String? = null
    private var currentUrl: String? = null
    private val pageInfo = PageInfo()
    private val logData = LogData()
    private val scrollInfo = ScrollInfo()
    @JvmField val analytics = Analytics()
    var started = false
        private set

    fun start() { started = true }
    fun stop() { started = false }
    fun getPageInfo() = pageInfo
    fun getLogData() = logData
    fun getScrollInfo() = scrollInfo
    fun setCurrentUrl(url: String?) { currentUrl = url }
    fun getCurrentUrl() = currentUrl
    fun putStamp(key: String, stamp: GALastStamp) { stamps[key] = stamp }
    fun getStamp(key: String?): GALastStamp? = stamps[key ?: ""]
    fun getLastStamp(key: String?) = getStamp(key)
    fun putCurrentKey(key: String?) { if (key != currentKey) { previousKey = currentKey; currentKey = key } }
    /** The stamp of the current page key, made on first use. */
    fun getCurrentStamp(): GALastStamp = stamps.getOrPut(currentKey ?: "") { GALastStamp() }
    fun getPreviousStamp(): GALastStamp? = stamps[previousKey ?: ""]
    /** A page view of the given page id with the last action. */
    fun sendPage(pageId: String?, action: String?) = Log20Tracker.send(pageId, null, null, action)
    fun trackShare(productNo: String?) = AnalyticsTracker.sendEvent("social", "share", productNo)
    fun applyProductStamp(product: Product, stamp: GALastStamp, action: ProductAction?) {
        listOf(DIM_CELL_LINK to stamp.fromCell, DIM_EXPERIMENT to stamp.abTest, DIM_BRAND to stamp.brand,
            DIM_SELLER_NO to stamp.sellerNo, DIM_SHOCKING_DEAL to stamp.shockingDeal, DIM_NOW_DELIVERY to stamp.nowDelivery,
            DIM_PRODUCT_TYPE to stamp.productType, DIM_RETAIL to stamp.retail, DIM_SMART_OPTION to stamp.smartOption)
            .forEach { (dimension, value) -> if (value != null) product.setCustomDimension(dimension, value) }
    }
    /** A page log being built: its Log20 body fields, and the log made from them. */
    class PageLog {
        private val params = HashMap<Log20BodyField, Any?>()
        fun getParams(): Map<Log20BodyField, Any?> = params
        fun putParams(fields: Map<Log20BodyField, Any?>) = apply { params.putAll(fields) }
        fun setTrackingCode(code: String?) = apply { params[Log20BodyField.CHECK_VALUE] = code }
        fun build() = TrackingLog("page_view").also { log -> params.forEach { (k, v) -> if (v != null) log.bodyFields[k] = v } }
    }
    private var logBody = PageLog()
    /** The fields of the page now shown (its page, category and tab). */
    fun getCurrentLog() = PageLog().putParams(mapOf(Log20BodyField.PAGE_NAME to pageInfo.pageId,
        Log20BodyField.CATEGORY_NO to pageInfo.categoryNo, Log20BodyField.TAB_NAME to pageInfo.tabValue).filterValues { it != null })
    /** The next page log starts from these fields; a click then adds its own (a tracking code). */
    fun setBaseParams(params: Map<Log20BodyField, Any?>) { logBody = PageLog().putParams(params) }
    fun getLogBody() = logBody
    fun getLogBuilder() = logBody
    fun send(log: TrackingLog?) = Log20Tracker.send(log)
    fun sendProductImpression(product: Product?, screen: String?, list: String?) {
        val tracker = AnalyticsTracker.getInstance().tracker ?: return
        if (product == null) return
        tracker.send(HitBuilders.EventBuilder().set("ec", "impression").set("ea", screen).set("il", list ?: screen).addProduct(product).build())
    }

    // Custom dimension indices, numbered apart from the fixed ones (1-19, 78-80) that callers pass directly.
    companion object {
        const val PAGE_ID_DIMENSION = 40
        const val DIM_EXPERIMENT = 41
        const val DIM_CELL_LINK = 42
        const val DIM_OPTION_NAME_1 = 43
        const val DIM_OPTION_NAME_2 = 44
        const val DIM_OPTION_NAME_3 = 45
        const val DIM_OPTION1 = 46
        const val DIM_OPTION2 = 47
        const val DIM_OPTION3 = 48
        const val DIM_OPTION4 = 49
        const val DIM_ACTION_AREA = 50
        const val DIM_BRAND = 51
        const val DIM_DISPLAY_NAME = 52
        const val DIM_RANK = 53
        const val DIM_NOW_DELIVERY = 54
        const val DIM_PRODUCT_TYPE = 55
        const val DIM_RETAIL = 56
        const val DIM_SELLER_NO = 57
        const val DIM_SHOCKING_DEAL = 58
        const val DIM_SMART_OPTION = 59
        private val shared = TrackerManager()
        @JvmStatic fun getInstance() = shared
    }
}
