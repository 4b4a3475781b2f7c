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
