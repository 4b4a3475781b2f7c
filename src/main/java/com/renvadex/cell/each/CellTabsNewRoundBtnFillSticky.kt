/*
 * Builds and refreshes a sticky two-level tab cell from JSON: a horizontal RecyclerView of rounded
 * pill buttons for the first level, taken from "list", and a TabLayout for the second level, taken
 * from the selected first-level item's "items". createListCell inflates the view once, and
 * updateListCell rebinds it for each data object, writing the chosen indexes back into opt as
 * "1depth" and "2depth". restoreSelection then scrolls both rows to the indexes held in the
 * CellTag data on the view's tag. A click on either level sends a click log and passes the clicked
 * item to PuiUtil.loadAjaxBlockSimple.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellTabsBinding
import com.renvadex.databinding.TabCellBinding
import com.renvadex.databinding.TabItemBinding
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.TextStyler
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.getColorOrParsedDefault
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject
import com.renvadex.util.Logger

/**
 * Holds no state of its own; all behaviour is in the companion's static functions and the private
 * adapter.
 */
abstract class CellTabsNewRoundBtnFillSticky {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellClickListener): View {
            val binding = CellTabsBinding.inflate(LayoutInflater.from(context))

            binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(context))

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, i: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, convertView, opt)
                val binding = CellTabsBinding.bind(convertView)

                opt.optJSONArray("list")?.takeIf { it.length() > 0 }?.let { array ->
                    update1DepthView(array, binding)
                    bind1DepthTabs(array, opt, binding)
                    restoreSelection(convertView)
                    convertView.visibility = View.VISIBLE
                } ?: run {
                    convertView.visibility = View.GONE
                }

            } catch (e: Exception) {
                Logger.error("CellTabsImgTextScrollBrandSticky", e)
            }
        }

        /**
         * A missing "2depth" reads as 0, so the strip scrolls to the first tab; passing true also
         * moves the indicator.
         */
        private fun scrollTo2Depth(binding: CellTabsBinding, opt: JSONObject) {
            binding.tabLayout.setScrollPosition(opt.optInt("2depth"), 0f, true)
        }

        /**
         * The click listener sits on the inflated custom view, so a tap goes to onTabClick with
         * this tab's own JSON item and the cell root.
         */
        private fun createTab(layout: TabLayout, item: JSONObject, view: View): TabLayout.Tab {
            val tab = layout.newTab()
            val tabBinding = TabItemBinding.inflate(LayoutInflater.from(layout.context))
            tabBinding.root.setOnClickListener { onTabClick(item, view, it) }
            tabBinding.title.text = item.optString("title1")
            tab.customView = tabBinding.root
            return tab
        }

        private fun onTabClick(opt: JSONObject, convertView: View, view: View) {
            Tracker.sendClickLog(view, TrackerEvent(opt))
            // convertView.tag must be a CellTag. Otherwise the cast throws inside the click
            // handler, where nothing catches it.
            val holder = convertView.tag as CellTag
            PuiUtil.loadAjaxBlockSimple(holder.gridOption, convertView, opt, false, true)
        }

        /**
         * A new adapter is created on every update, so the pills always reflect the current array
         * rather than a recycled one.
         */
        private fun update1DepthView(array: JSONArray, binding: CellTabsBinding) {
            val adapter = TabAdapter(array)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.setOnItemTouchListener { viewHolder: RecyclerView.ViewHolder, i: Int ->
                try {
                    array.optJSONObject(i)?.let { item ->
                        Tracker.sendClickLog(viewHolder.itemView, TrackerEvent(item))
                        // This is the same CellTag cast as in onTabClick, but here a failed cast
                        // is caught and logged by the surrounding try.
                        val holder = binding.root.tag as CellTag
                        PuiUtil.loadAjaxBlockSimple(holder.gridOption, binding.root, item, false, true)
                    }
                } catch (e: Exception) {
                    Logger.log(e)
                }
            }
            adapter.notifyDataSetChanged()
        }

        /**
         * Example: with list [{isSelected:false}, {isSelected:true, items:[…]}], "1depth" becomes
         * 1 and the second item's "items" drive the tabs. If no item is selected, "1depth" keeps
         * its previous value and the TabLayout is hidden.
         */
        private fun bind1DepthTabs(array: JSONArray, opt: JSONObject, binding: CellTabsBinding) {
            // The first selected 1-depth item decides the 2-depth tabs
            var tabs: JSONArray? = null
            for (i in 0..<array.length()) {
                val item = array.optJSONObject(i) ?: continue
                if (item.optBoolean("isSelected")) {
                    opt.put("1depth", i)
                    tabs = item.optJSONArray("items")
                    break
                }
            }

            tabs?.takeIf { it.length() > 0 }?.let { arr ->
                binding.tabLayout.removeAllTabs()

                for (i in 0..<arr.length()) {
                    val item = arr.optJSONObject(i) ?: continue
                    binding.tabLayout.addTab(createTab(binding.tabLayout, item, binding.root))
                    // The loop does not break, so when several items are flagged the last one
                    // wins. For flags [true, false, true], "2depth" ends as 2.
                    if (item.optBoolean("isSelected", false)) opt.put("2depth", i)
                }

                val margin = Mobile11stApplication.sideMargin

                // Pads the first and last tab with the side margin
                (binding.tabLayout.getChildAt(0) as? ViewGroup)?.let { tabStrip ->
                    (tabStrip.getChildAt(0).layoutParams as ViewGroup.MarginLayoutParams).leftMargin = margin
                    (tabStrip.getChildAt(tabStrip.childCount - 1).layoutParams as ViewGroup.MarginLayoutParams).rightMargin = margin
                }

                binding.tabLayout.visibility = View.VISIBLE
                binding.tabLayoutBottomLine.visibility = View.VISIBLE
            } ?: run {
                binding.tabLayout.visibility = View.GONE
                binding.tabLayoutBottomLine.visibility = View.GONE
            }

            // Selecting a tab fires TabSelectedListener, which styles it. A missing "2depth"
            // selects tab 0, and an out-of-range index makes getTabAt return null, so nothing is
            // selected.
            binding.tabLayout.getTabAt(opt.optInt("2depth"))?.select()
        }

        @JvmStatic
        fun restoreSelection(view: View?) {
            view?.let {
                val holder = it.tag as CellTag
                val data = holder.data
                val binding = CellTabsBinding.bind(it)
                (binding.recyclerView.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(data.optInt("1depth"), 0)

                if (binding.tabLayout.visibility == View.VISIBLE) {
                    // Posting waits until the tabs have been laid out, so the scroll position can
                    // be computed; it is skipped when the second level is hidden.
                    binding.tabLayout.post { scrollTo2Depth(binding, data) }
                }
            }
        }

        /**
         * A selected tab gets red bold text and a visible indicator, and an unselected one gets
         * g02 normal text with the indicator removed. Reselecting a tab changes nothing.
         */
        private class TabSelectedListener(private val context: Context) :
            TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    val tabBinding = TabItemBinding.bind(it)
                    tabBinding.title.setTextColor(ContextCompat.getColor(context, ColorResources.renvadex_red))
                    // Passing the current typeface keeps its family while adding bold, whereas
                    // onTabUnselected passes null and so resets to the default family.
                    tabBinding.title.setTypeface(tabBinding.title.typeface, Typeface.BOLD)
                    tabBinding.indicator.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    val tabBinding = TabItemBinding.bind(it)
                    tabBinding.title.setTextColor(ContextCompat.getColor(context, ColorResources.g02))
                    tabBinding.title.setTypeface(null, Typeface.NORMAL)
                    tabBinding.indicator.visibility = View.GONE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
    }

    /**
     * Reads straight from the JSONArray it was given. Only "title1", "isSelected" and
     * "title1Color" affect how a pill looks.
     */
    private class TabAdapter(private val items: JSONArray) : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {

        override fun getItemCount(): Int = items.length()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            return TabViewHolder(
                TabCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: TabViewHolder, i: Int) {
            try {
                items.optJSONObject(i)?.let { item ->
                    holder.binding.tagText.text = item.optString("title1")
                    // Sets the accessibility role text announced for each pill.
                    TextStyler.setAccessibilityRole(holder.binding.tagText, "\ubc84\ud2bc")

                    // A selected pill gets a fresh drawable with 18dp corners filled with
                    // "title1Color", falling back to the given hex when the key is absent.
                    // Unselected pills share a static rounded background resource.
                    if (item.optBoolean("isSelected")) {
                        val drawable = GradientDrawable().apply {
                            cornerRadius = PuiUtil.dpToPx(18).toFloat()
                            setColor(item.getColorOrParsedDefault("title1Color", "#FF0038"))
                        }
                        holder.binding.tagText.background = drawable
                        holder.binding.tagText.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, ColorResources.g14)
                        )
                        holder.binding.tagText.setTypeface(null, Typeface.BOLD)
                    } else {
                        holder.binding.tagText.setBackgroundResource(DrawableIds.bg_round_dddddd_ffffff_r18)
                        holder.binding.tagText.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, ColorResources.g03)
                        )
                        holder.binding.tagText.setTypeface(null, Typeface.NORMAL)
                    }
                }
            } catch (e: Exception) {
                Logger.log(e)
            }
        }

        /**
         * Keeps the binding so onBindViewHolder can reach tagText without looking views up again.
         */
        class TabViewHolder(val binding: TabCellBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
