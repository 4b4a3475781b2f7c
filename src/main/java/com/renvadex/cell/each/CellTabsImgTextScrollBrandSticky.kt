/*
 * Shows a horizontal strip of image-and-label tabs built from the cell's "list" JSON array, and
 * lets other code select a tab through an anchor key. updateListCell first records, per carrSn,
 * which tab index owns each entry of a tab's "anchorSnList" in the shared anchorCache. It then
 * installs a TabAdapter and a tap handler that opens the tab's link or scrolls to an in-page
 * anchor. selectAnchor reads that cache, so it finds nothing for a carrSn until updateListCell has
 * run for it. Selection is kept in each tab's "isSelected" flag plus a "selectedIndex" on the cell
 * holder's data, and the adapter draws from the flags alone.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ItemDataBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.TextStyler
import com.renvadex.view.HorizontalRecyclerView
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger
import com.renvadex.util.StringUtil
import org.json.JSONArray
import org.json.JSONObject

abstract class CellTabsImgTextScrollBrandSticky {

    /**
     * Reads the JSON objects afresh on every bind, so flipping their "isSelected" flags and
     * calling notifyDataSetChanged is enough to restyle the strip.
     */
    private class TabAdapter(private val items: JSONArray) : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {
        /**
         * Every onCreateViewHolder reassigns this field, so it only refers to the most recently
         * created binding; each holder keeps its own.
         */
        private lateinit var cellPuiTabsImgtextScrollBrandItemBinding: ItemDataBinding

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            cellPuiTabsImgtextScrollBrandItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.cell_pui_tabs_imgtext_scroll_brand_item,
                parent,
                false
            )
            return TabViewHolder(cellPuiTabsImgtextScrollBrandItemBinding)
        }

        override fun getItemCount(): Int = items.length()

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            bindTab(holder, position)
        }

        /**
         * Non-object entries return early and leave the recycled view as it was. Any exception,
         * such as Color.parseColor rejecting a malformed title1Color, is logged and stops styling
         * partway.
         */
        fun bindTab(holder: TabViewHolder, position: Int) {
            try {
                val obj = items.optJSONObject(position) ?: return
                holder.bind(obj)
                holder.binding.icon.setCirclePlaceHolder(true)
                holder.binding.label.text = obj.optString("title1")
                TextStyler.setAccessibilityRole(holder.binding.label, "버튼")
                if (obj.optBoolean("isSelected")) {
                    val drawable = GradientDrawable()
                    drawable.cornerRadius = PuiUtil.dpToPx(18).toFloat()
                    // A missing key gives the default, and a blank value is replaced on the next
                    // line, so both end as #e35050. For example, "#0055ff" fills the selected pill
                    // blue.
                    val title1Color = obj.optString("title1Color", "#e35050")
                    drawable.setColor(Color.parseColor(if (title1Color.isNotBlank()) title1Color else "#e35050"))
                    holder.binding.container.background = drawable
                    holder.binding.label.setTextColor(Color.parseColor("#ffffff"))
                    holder.binding.label.setTypeface(null, Typeface.BOLD)
                } else {
                    holder.binding.container.setBackgroundResource(R.drawable.bg_round_dddddd_ffffff_r18)
                    holder.binding.label.setTextColor(Color.parseColor("#333333"))
                    holder.binding.label.setTypeface(null, Typeface.NORMAL)
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        class TabViewHolder(val binding: ItemDataBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(itemObject: JSONObject) {
                // Passes imageUrl to the layout's data variable and runs the binding at once, so
                // the image is set before the holder is shown.
                binding.setData(itemObject.optString("imageUrl"))
                binding.executePendingBindings()
            }
        }
    }

    companion object {

        /**
         * Ties one anchor key to the index of the tab whose "anchorSnList" held it.
         */
        private class AnchorEntry(val key: String, val index: Int)

        // Anchor keys per carrSn, each pointing at the tab index that owns it
        private val anchorCache = mutableMapOf<String, ArrayList<AnchorEntry>>()

        /**
         * Builds the key as carrSn, an underscore, then blckSn; for example, "100" and "7" give
         * "100_7". An unknown key leaves the strip untouched.
         */
        @JvmStatic
        fun selectAnchor(selectCarrSn: String, selectBlckSn: String, convertView: View) {
            try {
                val reference = "${selectCarrSn}_${selectBlckSn}"
                val index = findTabIndex(selectCarrSn, reference)
                if (index >= 0) markSelectedTab(index, convertView)
            } catch (e: Exception) {
                Logger.logException("CellTabsImgTextScrollBrandSticky", e)
            }
        }

        /**
         * Uses the list in the cell holder's data. It returns early when the index equals the
         * stored "selectedIndex" (default -1), so repeated events for the same tab cause no scroll
         * or rebind. Otherwise it rewrites every flag, scrolls, attaches a fresh adapter and
         * stores the index.
         */
        private fun markSelectedTab(selectedIndex: Int, view: View) {
            view.findViewById<HorizontalRecyclerView?>(R.id.hListView)?.let { recyclerView ->
                (view.tag as? CellCreator.CellHolder)?.data?.let { cellData ->
                    if (selectedIndex == cellData.optInt("selectedIndex", -1) || selectedIndex < 0) return
                    cellData.optJSONArray("list")?.let { array ->
                        for (i in 0 until array.length()) {
                            array.optJSONObject(i)?.put("isSelected", i == selectedIndex)
                        }
                        recyclerView.scrollToTab(selectedIndex)
                        recyclerView.adapter = CellTabsImgTextScrollBrandSticky.TabAdapter(array)
                    }
                    recyclerView.adapter?.notifyDataSetChanged()
                    cellData.put("selectedIndex", selectedIndex)
                }
            }
        }

        /**
         * Returns -1 for an uncached carrSn or when nothing matches. Empty keys never match. If
         * keys repeat, the lowest tab index wins because entries were added in tab order.
         */
        private fun findTabIndex(carrSn: String, key: String): Int {
            return try {
                if (anchorCache.containsKey(carrSn)) {
                    anchorCache[carrSn]?.firstOrNull { StringUtil.isNotEmpty(it.key) && it.key == key }?.index ?: -1
                } else -1
            } catch (e: Exception) {
                Logger.logException("CellTabsImgTextScrollBrandSticky", e)
                -1
            }
        }

        /**
         * Puts the tab's start edge at the middle of the strip; for example, a width of 1080 px
         * gives an offset of 540 px. The cast throws for any other layout manager, and the
         * callers' try blocks log that.
         */
        private fun HorizontalRecyclerView.scrollToTab(position: Int) {
            layoutManager?.let { (it as LinearLayoutManager).scrollToPositionWithOffset(position, width / 2) }
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            return LayoutInflater.from(context).inflate(
                R.layout.cell_pui_tabs_imgtext_scroll_brand,
                null,
                false
            )
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, convertView, opt)
                val array = opt.optJSONArray("list") ?: return
                val carrSn = opt.optString("carrSn")
                // Only the cache-building loop below sets this, so for a carrSn that is already
                // cached it stays 0 and the strip scrolls to the first tab. If several tabs are
                // flagged, the last one wins.
                var selectedIndex = 0
                
                // Each carrSn is filled once, and nothing here removes entries, so later lists
                // with the same carrSn leave the cache unchanged.
                if (!anchorCache.containsKey(carrSn)) {
                    val anchorList = ArrayList<AnchorEntry>()
                    for (i in 0 until array.length()) {
                        val obj = array.optJSONObject(i) ?: continue
                        if (obj.optBoolean("isSelected")) selectedIndex = i
                        obj.optJSONArray("anchorSnList")?.let { snList ->
                            for (j in 0 until snList.length()) {
                                anchorList.add(AnchorEntry(snList.optString(j), i))
                            }
                        }
                    }
                    anchorCache[carrSn] = anchorList
                }

                convertView.findViewById<HorizontalRecyclerView?>(R.id.hListView)?.let { recyclerView ->
                    recyclerView.adapter = CellTabsImgTextScrollBrandSticky.TabAdapter(array)
                    // A position of -1 means the touch hit no tab. The click log is sent for any
                    // tab object, even one without a linkUrl.
                    recyclerView.setOnItemTouchListener { _, position ->
                        if (position == -1) return@setOnItemTouchListener
                        try {
                            val obj = array.optJSONObject(position)
                            if (obj != null) {
                                val linkUrl = obj.optString("linkUrl")
                                if (StringUtil.isNotEmpty(linkUrl)) {
                                    // "#anchor=" links scroll within the current page instead of opening a URL
                                    if (linkUrl.startsWith("#anchor=")) {
                                        // For example, "#anchor=brand" becomes "brand". Fragments
                                        // that are not MainNativeFragment ignore the tap.
                                        val anchor = linkUrl.replace("#anchor=", "")
                                        (Intro.instance.getCurrentFragment() as? MainNativeFragment)?.scrollToAnchor(anchor, convertView.height)
                                    } else {
                                        HbComponentManager.getInstance().openUrl(linkUrl)
                                    }
                                }
                                Tracker.sendClickLog(recyclerView, TrackerEvent(obj))
                            }
                            // Clears every other flag so that only the tapped tab draws as
                            // selected, and records the index so markSelectedTab sees it as
                            // current.
                            for (j in 0 until (recyclerView.adapter?.itemCount ?: 0)) {
                                array.optJSONObject(j)?.put("isSelected", j == position)
                            }
                            (convertView.tag as? CellCreator.CellHolder)?.data?.put("selectedIndex", position)
                            recyclerView.adapter?.notifyDataSetChanged()
                        } catch (e: Exception) {
                            Logger.e(e)
                        }
                    }
                    recyclerView.scrollToTab(selectedIndex)
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                Logger.logException("CellTabsImgTextScrollBrandSticky", e)
            }
        }
    }
}
