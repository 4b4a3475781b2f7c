package com.renvadex.tracker

import android.view.View
import com.renvadex.cell.CellCreator
import java.util.WeakHashMap

/** Click logs of cell views and the once-per-item impressions of rolling banners. */
object TrackingUtil {
    private val impressed = WeakHashMap<Any, MutableSet<Int>>()

    @JvmStatic fun sendTracking(view: View?, log: TrackingLog?) = ClickTracker.sendClickLog(view, log)
    @JvmStatic fun sendLinkTracking(view: View?) = ClickTracker.sendClickLog(view)

    /** Sends the impression of the cell's item at index the first time it shows for this cell's data. */
    @JvmStatic fun impressTrackingOnce(tag: CellCreator.CellTag, index: Int) {
        if (!impressed.getOrPut(tag.data) { HashSet() }.add(index)) return
        val item = tag.data.optJSONArray("items")?.optJSONObject(index) ?: return
        Log20Tracker.sendImpressionLog(TrackingLog(item, tag.position, index, true))
    }
}
