/*
 * A HorizontalScrollView that logs product impressions for the cells of its single child container
 * and passes scroll changes to one optional callback. trackVisibleImpressions walks the cells in
 * child order and stops at the first cell whose left edge lies past the screen width. It marks
 * each logged cell's product data with GAIMPRESSED = "Y", so later calls skip that cell.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import com.renvadex.global.util.ScreenInfo
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.ProductLog
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerManager
import com.renvadex.util.AppLog

class CustomHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    interface OnScrollChangedListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    private var scrollCallback: OnScrollChangedListener? = null

    fun trackVisibleImpressions() {
        try {
            // Expects the first child to be a ViewGroup; any other child, or none, throws into the
            // outer catch, so nothing is tracked.
            val container = getChildAt(0) as ViewGroup
            val count = container.childCount
            for (i in 0 until count) {
                val cell = container.getChildAt(i)

                val loc = IntArray(2)
                cell.getLocationInWindow(loc)
                // The break skips the remaining cells too. Cells scrolled out to the left have a
                // negative x and are still counted.
                if (loc[0] > ScreenInfo.getInstance().getScreenWidth()) break

                val logTag = ClickTracker.getLogTag(cell)
                val plt: ProductLog? =
                    ClickTracker.getProductLog(logTag, i, true, null, cell)

                if (plt != null) {
                    val impressed = plt.dataBody?.optString("GAIMPRESSED")
                    // The mark is written before logging, and the logging happens only when the
                    // mark was absent.
                    if ("Y" != impressed) {
                        try { plt.dataBody?.put("GAIMPRESSED", "Y") } catch (e: Exception) {
                            AppLog.logger.logExceptionQuietly(e)
                        }

                        val tm = TrackerManager.Companion
                        // Each newly marked cell is reported to both Tracker and AnalyticsTracker.
                        Tracker.logImpression(plt.product, tm.getInstance().getPageInfo(), null)
                        AnalyticsTracker.getInstance().addProductImpression(plt, logTag)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logExceptionQuietly(e)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollCallback?.onScrollChanged(l, t, oldl, oldt)
    }

    fun setOnScrollCallback(onScrollCallback: OnScrollChangedListener?) {
        scrollCallback = onScrollCallback
    }
}
