/*
 * A horizontal scroller whose row views are paired in order with JSON arrays of item data, used to
 * build impression tracking snapshots for items on screen. Callers clear it with resetRows, add
 * one array per row, then call bind with the cell data and holder. The first layout after bind
 * writes initial item snapshots into the caller's list. logImpressions later builds a merged
 * snapshot from the cell's logData, collects visible items into its sub-item list and sends it
 * through ClickTracker.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.global.util.ScreenInfo
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingData.Snapshot
import com.renvadex.util.AppLog
import kotlin.jvm.JvmOverloads
import org.json.JSONArray
import org.json.JSONObject

class MultipleRowHorizontalScrollView : FixedHorizontalScrollView {
    /**
     * Entries are matched to LinearLayout rows by position. The row index advances only past
     * non-null entries, so after a null entry every later row reads that same null and is skipped.
     */
    val rowItems = mutableListOf<JSONArray?>()
    private var cellData: JSONObject? = null
    private var cellHolder: CellTag? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    interface OnScrollCallback {
    }

    fun setOnScrollCallback(onScrollCallback: OnScrollCallback?) {}
    override fun logImpressions() {
        try {
            // Nothing is tracked unless bind has run since the last resetRows.
            if (cellData != null && cellHolder != null) {
                val cellData = cellData
                val logDataList: MutableList<Snapshot?> = ArrayList()
                // The empty list is handed to setSubItems first and filled by collectImpressions
                // afterwards; the merged snapshot goes to ClickTracker with position 0.
                val mergeLogData = TrackingData.fromJson(cellData, cellData?.optJSONObject("logData")).setSubItems(
                    logDataList
                ).newSnapshot()
                collectImpressions(logDataList, false)
                ClickTracker.track(
                    cellHolder,
                    0,
                    mergeLogData
                )
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    fun addRowItems(scrollViewData: JSONArray?) {
        rowItems.add(scrollViewData)
    }

    /**
     * The container passed in is emptied along with the row data, and the bound cell is cleared.
     */
    fun resetRows(container: LinearLayout) {
        container.removeAllViews()
        rowItems.clear()
        cellData = null
        cellHolder = null
    }

    fun bind(
        cellHolder: CellTag,
        container: JSONObject,
        logDataList: MutableList<Snapshot?>
    ) {
        cellData = container
        this.cellHolder = cellHolder
        // The listener removes itself on its first call, so each bind triggers exactly one initial
        // collection.
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                collectImpressions(logDataList, true)
            }
        })
    }

    // collects impression logs of the row items that are visible in the window
    private fun collectImpressions(mergeLogDataList: MutableList<Snapshot?>, isInit: Boolean) {
        // The view's first child is cast to ViewGroup, and its LinearLayout children are treated
        // as rows.
        val container = getChildAt(0) as ViewGroup
        var index = 0
        var i = 0
        val length = container.childCount
        while (i < length) {
            val v = container.getChildAt(i)
            // Children that are not LinearLayouts are passed over without using up a rowItems
            // entry.
            if (v is LinearLayout) {
                val rowData = rowItems.getOrNull(index)
                if (rowData != null) {
                    index++
                    val itemContainer = v
                    var j = 0
                    val iLength = itemContainer.childCount
                    while (j < iLength) {
                        val itemView = itemContainer.getChildAt(j)
                        val itemViewLocationInWindow = intArrayOf(0, 0)
                        itemView.getLocationInWindow(itemViewLocationInWindow)
                        val x = itemViewLocationInWindow[0]
                        val screenWidth = ScreenInfo.getInstance().widthPx
                        // Items are checked from left to right. The first item whose left edge
                        // lies past the screen width ends the row, so any items after it go
                        // unchecked.
                        if (x > screenWidth) break
                        //filter out zero visible pixel view
                        if (x + itemView.getMeasuredWidth() < 0) {
                            j++
                            continue
                        }
                        // Data index j follows view index j, and j advances whether or not the
                        // item is logged.
                        val itemData = rowData.optJSONObject(j)
                        j++
                        if (itemData != null && "Y" != itemData.optString("GAIMPRESSED")) {
                            //merge logData
                            val logData = itemData.optJSONObject("logData")
                            val pageInfo = logData?.optJSONObject("dataBody")
                            // This is null when logData or dataBody is missing, and putting null
                            // removes any existing PL2. A missing position_l2 inside dataBody
                            // yields 0.
                            val position_l2 = pageInfo?.optInt("position_l2")
                            itemData.put("PL2", position_l2)
                            // The layout-triggered pass records snapshot(), while logImpressions
                            // records newSnapshot().
                            if (isInit) {
                                mergeLogDataList.add(
                                    TrackingData.fromJson(itemData, itemData.optJSONObject("logData")).snapshot()
                                )
                            } else {
                                mergeLogDataList.add(
                                    TrackingData.fromJson(itemData, itemData.optJSONObject("logData")).newSnapshot()
                                )
                            }
                        }
                    }
                }
            }
            i++
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }
}
