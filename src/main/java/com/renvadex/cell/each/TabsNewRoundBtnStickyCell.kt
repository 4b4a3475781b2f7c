/*
 * Renders a sticky row of rounded tab buttons from a JSON "list" in a horizontal RecyclerView and
 * records which anchor serial numbers belong to which tab. updateListCell attaches tracking,
 * rebuilds the anchor list via buildAnchors, installs a fresh TabsAdapter, binds scroll logging
 * and scrolls to the selected tab. Each tab tap goes through OnTabClickListener to handleTabClick.
 * When the tab has a replaceUrl, handleTabClick logs the click and reloads a block through PuiUtil
 * using the cell tag's grid option. The anchor list lives in the companion object, so every
 * instance shares it, and each bind with a non-empty list replaces it.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.view.HorizontalRecyclerView
import org.json.JSONArray
import org.json.JSONObject

abstract class TabsNewRoundBtnStickyCell {

    class TabsCellHelper {

        /**
         * Maps one anchor serial number to the index of the tab in "list" that owns it. A tab with
         * several serial numbers yields several entries.
         */
        class AnchorEntry(var anchorSn: String, var index: Int)

        fun interface OnTabClickListener {
            fun onTabClick(data: JSONObject)
        }

        private fun handleTabClick(v: View, clickData: JSONObject) {
            try {
                val viewReplaceUrl = clickData.optString("replaceUrl")
                // Tabs without a replaceUrl do nothing, not even a click log.
                if (viewReplaceUrl.isNotBlank()) {
                    // The tapped tab's tracking is attached to v, the cell root, right before
                    // trackClick, so the logged click carries that tab's logData. v.tag must be a
                    // CellTag, or the cast throws and is logged.
                    TrackingData.factory
                        .fromJson(clickData, clickData.optJSONObject("logData"))
                        .attachTo(v)

                    ClickTracker.trackClick(v)

                    val tag = v.tag as CellCreator.CellTag
                    PuiUtil.loadAjaxBlockSimple(tag.gridOption, v, clickData, false, true)
                }
            } catch (e: Exception) {
                AppLog.logger.error(e)
            }
        }

        // Builds anchor entry list, returns the selected tab index
        fun buildAnchors(list: JSONArray): Int {
            // Entries from the previous bind are discarded before the new list is scanned.
            TabsNewRoundBtnStickyCell.getAnchorEntries().clear()
            var selectedIndex = 0
            val listSize = list.length()

            for (index in 0 until listSize) {
                // Non-object entries are skipped, but the loop index still advances, so entries
                // keep their positions in the list.
                val data = list.optJSONObject(index) ?: continue

                val isSelected = data.optBoolean("isSelected")
                // If several tabs are marked selected, the last one wins; if none is, tab 0 is
                // used. Example: flags on indices 1 and 3 return 3.
                if (isSelected) {
                    selectedIndex = index
                }

                // The selection check runs before this line, so a tab without anchorSnList can
                // still be the selected one; it just adds no entries.
                val snList = data.optJSONArray("anchorSnList") ?: continue
                val snListSize = snList.length()
                for (snIndex in 0 until snListSize) {
                    TabsNewRoundBtnStickyCell.getAnchorEntries().add(AnchorEntry(snList.optString(snIndex), index))
                }
            }

            return selectedIndex
        }

        fun createTabClickListener(v: View): OnTabClickListener {
            return OnTabClickListener { clickData -> handleTabClick(v, clickData) }
        }

        fun scrollToTab(hListView: RecyclerView, tabIndex: Int) {
            val layoutManager: RecyclerView.LayoutManager? = hListView.layoutManager
            if (layoutManager != null) {
                val linearLayoutManager = layoutManager as LinearLayoutManager
                // The offset is measured from the list's start edge. With a 1000px-wide list, the
                // tab's start edge lands at 500px. Before layout, the width is 0, so the tab
                // scrolls to the start. A non-linear layout manager makes the cast throw, which
                // the caller logs.
                val offset = hListView.width / 2
                linearLayoutManager.scrollToPositionWithOffset(tabIndex, offset)
            }
        }

        fun updateListCell(context: Context, data: JSONObject, v: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, v, data)

                val list = data.optJSONArray("list")
                // A missing or empty list returns early and leaves the previous adapter and anchor
                // entries in place.
                if (list == null || list.length() <= 0) {
                    return
                }

                // Creates an empty logData in the caller's JSON, so tracking always has an object
                // to read.
                if (!data.has("logData")) {
                    data.put("logData", JSONObject())
                }
                TrackingData.factory.fromJson(data, data.optJSONObject("logData")).attachTo(v)

                val selectedIndex = buildAnchors(list)

                val hListView = v.findViewById<HorizontalRecyclerView>(ViewIds.hListView)
                if (hListView != null) {
                    val adapter = TabsAdapter(list, createTabClickListener(v))
                    // Only the first decoration is kept. Later adapters' decorations are never
                    // added, which works because the decoration holds no state.
                    if (hListView.getItemDecorationCount() == 0) {
                        hListView.addItemDecoration(adapter.spacingDecoration)
                    }
                    hListView.setAdapter(adapter)
                    // Old scroll listeners are removed before scroll logging is bound, so a
                    // rebound view does not stack listeners.
                    hListView.clearOnScrollListeners()
                    CellBinder.helpers.bindScrollLogging(v, hListView, data, list)
                    scrollToTab(hListView, selectedIndex)
                    val currentAdapter = hListView.getAdapter()
                    if (currentAdapter != null) {
                        currentAdapter.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logError("CellTabsNewRoundBtnSticky", e)
            }
        }

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            // The layout is inflated without a parent, which is why the lint warning is
            // suppressed.
            val inflate = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_tabs_newroundbtn_sticky, null as ViewGroup?, false)
            return inflate
        }
    }

    class TabsAdapter(
        private val items: JSONArray,
        private val listener: TabsCellHelper.OnTabClickListener
    ) : RecyclerView.Adapter<TabsAdapter.TabViewHolder>() {

        val spacingDecoration: RecyclerView.ItemDecoration = TabSpacingDecoration()

        class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(ViewIds.tagTitle)
        }

        private class TabSpacingDecoration : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every tab except the first gets a dp6 left gap. Detached views report
                // NO_POSITION (-1) and get no offset.
                if (parent.getChildAdapterPosition(view) >= 1) {
                    outRect.left = Mobile11stApplication.dp6
                }
            }
        }

        private fun createTabBackground(fillColor: Int, strokeColor: Int): GradientDrawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // Gives each tab a 16dp corner radius and a 1dp stroke in the given colour.
                cornerRadius = PuiUtil.dpToPx(16).toFloat()
                setColor(fillColor)
                setStroke(Mobile11stApplication.dp1, strokeColor)
            }
        }

        private fun bindTab(holder: TabViewHolder, position: Int) {
            try {
                val tabData: JSONObject = items.optJSONObject(position) ?: return
                val isSelected = tabData.optBoolean("isSelected", false)

                val resolvedTextColor: String
                val resolvedBgColor: String
                val resolvedStrokeColor: String
                val typeface: Int

                // Selected tabs are bold with a fixed red text colour. Their fill and stroke are
                // derived from that red through prefixColorCode with "02" and "20". Unselected
                // tabs use dark grey text on white, with a stroke derived from the text colour.
                if (isSelected) {
                    val selectedColor = "#FF0038"
                    resolvedTextColor = selectedColor
                    resolvedBgColor = PuiUtil.prefixColorCode("02", selectedColor)
                    resolvedStrokeColor = PuiUtil.prefixColorCode("20", selectedColor)
                    typeface = Typeface.BOLD
                } else {
                    resolvedTextColor = "#333333"
                    resolvedBgColor = "#ffffff"
                    resolvedStrokeColor = PuiUtil.prefixColorCode("20", resolvedTextColor)
                    typeface = Typeface.NORMAL
                }

                holder.title.apply {
                    text = tabData.optString("title1")
                    setTypeface(null, typeface)
                    setTextColor(Color.parseColor(resolvedTextColor))
                    background = createTabBackground(
                        Color.parseColor(resolvedBgColor),
                        Color.parseColor(resolvedStrokeColor)
                    )
                    val padding = Mobile11stApplication.dp12
                    setPadding(padding, 0, padding, 0)
                }

                // The listener captures this position's JSON object, so a tap passes that tab's
                // data to handleTabClick.
                holder.itemView.setOnClickListener {
                    listener.onTabClick(tabData)
                }

                // Each tab item view carries its own tracking data from its logData.
                TrackingData.factory
                    .fromJson(tabData, tabData.optJSONObject("logData"))
                    .attachTo(holder.itemView)
            } catch (e: Exception) {
                AppLog.logger.error(e)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            val inflate = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.cell_pui_tabs_newroundbtn_sticky_item, parent, false)
            return TabViewHolder(inflate)
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            bindTab(holder, position)
        }
    }

    companion object {
        private val helper: TabsCellHelper = TabsCellHelper()
        /**
         * Shared by every instance of this cell. buildAnchors clears and refills it, and
         * getAnchorEntries exposes the same mutable list to callers.
         */
        private val anchorEntries: ArrayList<TabsCellHelper.AnchorEntry> = ArrayList()

        fun getAnchorEntries(): ArrayList<TabsCellHelper.AnchorEntry> = anchorEntries

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, data, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, v: View, position: Int) {
            helper.updateListCell(context, data, v, position)
        }
    }
}
