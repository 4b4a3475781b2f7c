/*
 * Records impressions for the JSON items shown in a RecyclerView cell. bindImpressionTracking is
 * the entry point. It makes sure the parent item has logData and prepares a list of sub-item
 * snapshots. It then measures the visible range right away if the recycler is laid out, or waits
 * for the first layout change, and adds the visible items to that list. It also installs a scroll
 * listener. When scrolling settles, that listener hands the visible range to logImpressions, which
 * sends one tracking call through ClickTracker. getVisibleRange maps adapter positions to item
 * indices using rowCount.
 */
package com.renvadex.cell

import android.content.Context
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.accesslog.AccessLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import kotlin.math.min
import org.json.JSONObject

abstract class CellImpressionTracker {

    companion object ImpressionHelper {

        /**
         * Collects the items in the inclusive index range whose GAIMPRESSED is not "Y" and traces
         * each one's adInfo. It then sends one tracking call: the first collected item is the
         * primary snapshot and the others are its sub-items. Out-of-range indices are skipped by
         * getOrNull, so an empty list or a range like 0..-1 does nothing.
         */
        fun logImpressions(
            startIndex: Int,
            endIndex: Int,
            itemArray: List<JSONObject>,
            view: View
        ) {
            val temp = mutableListOf<JSONObject>()

            for (idx in startIndex..endIndex) {
                val item = itemArray.getOrNull(idx) ?: continue
                if ("Y" != item.optString("GAIMPRESSED")) {
                    temp.add(item)

                    item.optJSONObject("adInfo")?.let { adInfo ->
                        AccessLogger.getInstance()
                            .traceImpression(
                                view.context,
                                adInfo
                            )
                    }
                }
            }

            // Nothing is sent when every item in range was already marked, or when the view's tag
            // is not a CellCreator.CellTag.
            if (temp.isNotEmpty()) {
                (view.tag as? CellCreator.CellTag)?.let { cellTag ->
                    val first = temp.first()
                    // If the snapshot for one remaining item fails, the failure is logged and only
                    // that item is dropped, so the others still go out as sub-items.
                    val rest = temp.drop(1).mapNotNull { data ->
                        runCatching {
                            TrackingData.TrackerBuilder.of(data, data.optJSONObject("logData"))
                                .newSnapshot()
                        }.onFailure { t ->
                            AppLog.logger.logThrowableQuietly(t)
                        }.getOrNull()
                    }.toMutableList()

                    // If the primary snapshot fails, no tracking call is made at all, even when
                    // the sub-item snapshots succeeded.
                    runCatching {
                        TrackingData.TrackerBuilder.of(first, first.optJSONObject("logData"))
                            .setSubItems(rest)
                            .newSnapshot()
                    }.onFailure { t ->
                        AppLog.logger.logThrowableQuietly(t)
                    }.getOrNull()?.let { primary ->
                        ClickTracker.track(cellTag, 0, primary)
                    }
                }
            }
        }

        /**
         * Clears every scroll listener on recycler before adding its own, so listeners from an
         * earlier binding of a reused view, or from any other code, are removed.
         */
        fun bindImpressionTracking(
            context: Context,
            view: View,
            recycler: RecyclerView,
            item: JSONObject,
            itemArray: List<JSONObject>,
            numberPositions: Boolean = false,
            trackers: MutableList<TrackingData.Snapshot>? = null,
            rowCount: Int = 1
        ) {
            // A rowCount of 0 or below is treated as 1.
            val lineCount = if (rowCount > 1) rowCount else 1

            // Ensures logData exists, so the builders below and in trackItemRange receive a JSON
            // object for the parent.
            if (!item.has("logData")) {
                item.put("logData", JSONObject())
            }

            // With no trackers list passed in, a new list is handed to setSubItems on a builder
            // attached to view. trackItemRange later appends to this same list object.
            val subItems: MutableList<TrackingData.Snapshot> = trackers ?: run {
                ArrayList<TrackingData.Snapshot>().also { temp ->
                    TrackingData.TrackerBuilder.of(item, item.optJSONObject("logData"))
                        .setSubItems(temp)
                        .attachTo(view)
                }
            }

            // Runs before the empty check, so stale scroll listeners are removed even when there
            // is nothing to track.
            recycler.clearOnScrollListeners()

            // With no items, no initial pass is made and no scroll listener is installed.
            if (itemArray.isEmpty()) return

            // The initial pass runs only when the parent item is not marked GAIMPRESSED "Y". The
            // scroll listener below is installed either way.
            if ("Y" != item.optString("GAIMPRESSED")) {
                // Visible positions are only reliable after a completed layout. Otherwise the
                // measurement waits for the next layout change.
                if (recycler.isLaidOut && !recycler.isLayoutRequested) {
                    (recycler.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                        if (numberPositions) {
                            // Gives every child the parent's PL2 and its 1-based position as PL3.
                            // Example: three children under PL2 5 get (5,1), (5,2), (5,3). These
                            // values are written into the shared item objects that logImpressions
                            // later reads.
                            val pl2 = item.optInt("PL2")
                            itemArray.forEachIndexed { index, data ->
                                data.put("PL2", pl2)
                                data.put("PL3", index + 1)
                            }
                        }

                        val (firstIndex, lastIndex) = getVisibleRange(lineCount, itemArray, layoutManager)
                        trackVisibleRange(itemArray, subItems, context, firstIndex, lastIndex)
                    }
                } else {
                    // One-shot listener: it removes itself on the first call, so the initial range
                    // is tracked once rather than on every relayout.
                    recycler.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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

                            (recycler.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                                if (numberPositions) {
                                    val pl2 = item.optInt("PL2")
                                    itemArray.forEachIndexed { index, data ->
                                        data.put("PL2", pl2)
                                        data.put("PL3", index + 1)
                                    }
                                }

                                val (firstIndex, lastIndex) = getVisibleRange(lineCount, itemArray, layoutManager)
                                trackVisibleRange(itemArray, subItems, context, firstIndex, lastIndex)
                            }
                        }
                    })
                }
            }

            // Later scrolls report through logImpressions, which filters by each child's
            // GAIMPRESSED rather than the parent's.
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Each listener has its own main-thread handler, so
                // removeCallbacksAndMessages(null) cancels only this listener's pending report.
                private val handler = Handler(context.mainLooper)

                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(rv, newState)

                    // Reports 300 ms after scrolling stops. Any new drag or fling clears the
                    // pending report first, so only a settled position is logged.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        handler.postDelayed(
                            { trackVisibleOnScroll(rv, itemArray, view, lineCount) },
                            300
                        )
                    } else {
                        handler.removeCallbacksAndMessages(null)
                    }
                }

                private fun trackVisibleOnScroll(
                    rv: RecyclerView,
                    itemArray: List<JSONObject>,
                    view: View,
                    lineCount: Int
                ) {
                    (rv.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                        val (firstIndex, lastIndex) = getVisibleRange(lineCount, itemArray, layoutManager)
                        // This path sends directly through ClickTracker instead of appending to
                        // subItems.
                        ImpressionHelper.logImpressions(firstIndex, lastIndex, itemArray, view)
                    }
                }
            })
        }

        private fun trackVisibleRange(
            itemArray: List<JSONObject>,
            subItems: MutableList<TrackingData.Snapshot>,
            context: Context,
            firstIndex: Int,
            lastIndex: Int
        ) {
            trackItemRange(itemArray, subItems, context, firstIndex, lastIndex)
        }

        /**
         * Treats each adapter position as one line holding lineCount items. Example: lineCount 2,
         * visible positions 1..3, 7 items gives firstIndex 2 and lastIndex min(8, 7) - 1 = 6. When
         * no position is visible (-1), both indices are negative, and the loops that use them skip
         * every index.
         */
        private fun getVisibleRange(
            lineCount: Int,
            itemArray: List<JSONObject>,
            layoutManager: LinearLayoutManager
        ): Pair<Int, Int> {
            val firstIndex = layoutManager.findFirstVisibleItemPosition() * lineCount
            val lastIndex = min(
                (layoutManager.findLastVisibleItemPosition() + 1) * lineCount,
                itemArray.size
            ) - 1
            return firstIndex to lastIndex
        }

        /**
         * Unlike logImpressions, this neither checks GAIMPRESSED nor calls ClickTracker. It
         * appends a snapshot for each in-range item to subItems and traces any adInfo. Earlier
         * entries are kept, so each call adds more.
         */
        private fun trackItemRange(
            itemArray: List<JSONObject>,
            subItems: MutableList<TrackingData.Snapshot>,
            context: Context,
            firstIndex: Int,
            lastIndex: Int
        ) {
            for (index in firstIndex..lastIndex) {
                val data = itemArray.getOrNull(index) ?: continue
                val snapshot = TrackingData.TrackerBuilder.of(data, data.optJSONObject("logData"))
                    .snapshot()
                subItems.add(snapshot)
                data.optJSONObject("adInfo")?.let { adInfo ->
                    AccessLogger.getInstance()
                        .traceImpression(context, adInfo)
                }
            }
        }
    }
}
