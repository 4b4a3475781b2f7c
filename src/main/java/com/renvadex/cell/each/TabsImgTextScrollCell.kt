/*
 * Builds a two-level tab cell: a horizontal RecyclerView of main tabs, and under it a TabLayout of
 * the sub tabs that belong to the main tab marked "isSelected". updateListCell binds both levels
 * from the "list" array, records the chosen positions under "1depth" and "2depth", and then
 * scrolls both strips to them. Tapping a tab at either level tracks the click and hands the item
 * to PuiUtil.loadAjaxBlockSimple with the gridOption from the CellTag on the cell root, so that
 * tag must be set before any tap.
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
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiTabsNewRoundBtnFillSticky1depthItemBinding
import com.renvadex.databinding.TabsRoundBtnFillStickyBinding
import com.renvadex.databinding.TabsRoundBtnStickyItemBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrParsedDefault
import com.google.android.material.tabs.TabLayout
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class TabsImgTextScrollCell
{
    companion object {
        /**
         * Reads "2depth" from the data, defaulting to 0, and moves the TabLayout's scroll position
         * there with the indicator updated.
         */
        private fun scrollToSubTab(binding : TabsRoundBtnFillStickyBinding, chartInfo : JSONObject) {
            val selectedSubIndex = chartInfo.optInt("2depth")
            binding.run {
                tabLayout.setScrollPosition(selectedSubIndex, 0f, true)
            }
        }
        /**
         * A new adapter is created on each bind, so the list always shows the array passed in. A
         * touch on index i looks up the same entry in tabList, and a null entry does nothing.
         */
        fun bindTabs(tabList : JSONArray, binding: TabsRoundBtnFillStickyBinding) {
            val topTabAdapter = TabAdapter(tabList)
            binding.hListView.adapter = topTabAdapter
            binding.hListView.setOnItemTouchListener { holder, itemIndex ->
                try
                {
                    val item = tabList.optJSONObject(itemIndex)
                    item?.let {
                        ClickTracker.trackClickWithLog(holder.itemView, TrackingLog(item))
                        val tag = binding.root.tag as CellCreator.CellTag
                        PuiUtil.loadAjaxBlockSimple(tag.gridOption, binding.root, item, false, true)
                    }
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }
            topTabAdapter.notifyDataSetChanged()
        }

        /**
         * The custom view gets its own click listener, so a tap runs onTabClick with this item and
         * the cell root. Its tvTitle is the view that TabSelectionListener restyles.
         */
        fun createTab(parent: TabLayout, item: JSONObject, root: View): TabLayout.Tab {
            val newTab = parent.newTab()
            val tabBinding = TabsRoundBtnStickyItemBinding.inflate(LayoutInflater.from(parent.context))
            tabBinding.tvTitle.text = item.optString("title1")
            tabBinding.root.setOnClickListener{ onTabClick(item, root, it) }
            newTab.customView = tabBinding.root
            return newTab
        }
        /**
         * Does the same tracking and block loading as a main tab touch, with the tapped sub tab
         * item as the request data.
         */
        private fun onTabClick(item: JSONObject, root: View, anchor: View) {
            ClickTracker.trackClickWithLog(anchor, TrackingLog(item))
            val tag = root.tag as CellCreator.CellTag
            PuiUtil.loadAjaxBlockSimple(tag.gridOption, root, item, false, true)
        }
        /**
         * Restyles a tab's custom view when the selection changes. The selected tab gets the
         * renvadex_red color resource, bold text and a visible indicator; an unselected tab gets
         * g02, normal weight and a hidden indicator. Tabs without a custom view are skipped.
         */
        class TabSelectionListener(private val context : Context) : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let { customView ->
                    with(TabsRoundBtnStickyItemBinding.bind(customView)) {
                        tvTitle.setTextColor(ContextCompat.getColor(this@TabSelectionListener.context, ColorResources.renvadex_red))
                        // Keeps the current font family and adds bold, whereas onTabUnselected
                        // passes null and so falls back to the default family.
                        tvTitle.setTypeface(tvTitle.typeface, Typeface.BOLD)
                        indicator.visibility = View.VISIBLE
                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let { customView ->
                    with(TabsRoundBtnStickyItemBinding.bind(customView)) {
                        tvTitle.setTextColor(ContextCompat.getColor(this@TabSelectionListener.context, ColorResources.g02))
                        tvTitle.setTypeface(null, Typeface.NORMAL)
                        indicator.visibility = View.GONE
                    }
                }
            }
        }
        /**
         * Finds the first main tab with "isSelected" true, records its index as "1depth" and shows
         * its "items" as sub tabs. If no tab is selected, or its items are missing or empty, the
         * sub tab strip and its bottom line are hidden. Both positions are written into chartInfo
         * itself, so they remain in the cell data after this call.
         */
        @Throws(JSONException::class)
        fun bindSubTabs(subTabList: JSONArray, chartInfo: JSONObject, binding: TabsRoundBtnFillStickyBinding) {
            // find selected main tab to get subtabs.
            var selectedSubTabList: JSONArray? = null
            for (i in 0 until subTabList.length()) {
                val info = subTabList.optJSONObject(i)
                if(info?.optBoolean("isSelected") == true) {
                    chartInfo.put("1depth", i)
                    selectedSubTabList = info.optJSONArray("items")
                    break
                }
            }
            val nonEmptySubTabList = selectedSubTabList?.let { if(it.length() > 0) it else null }
            if(nonEmptySubTabList == null) {
                binding.tabLayout.visibility = View.GONE
                binding.tabLayoutBottomLine.visibility = View.GONE
            } else {
                // All tabs are cleared before rebuilding, so a reused view never keeps the sub
                // tabs of an earlier bind.
                binding.tabLayout.removeAllTabs()
                for (i in 0 until nonEmptySubTabList.length()) {
                    val item = nonEmptySubTabList.optJSONObject(i)
                    item?.let {
                        binding.tabLayout.addTab(createTab(binding.tabLayout, it, binding.root))
                        if(it.optBoolean("isSelected", false)) {
                            chartInfo.put("2depth", i)
                        }
                    }
                }
                // 양 끝 마진 설정
                val edgeMargin = Mobile11stApplication.dp8
                // The TabLayout's first child is the strip that holds the tab views. Only its
                // first tab gets a dp8 left margin and only its last a dp8 right margin; with a
                // single tab, both margins land on the same view.
                val childView = binding.tabLayout.getChildAt(0)
                if(childView is ViewGroup) {
                    childView.getChildAt(0).let { tab ->
                        val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.leftMargin = edgeMargin
                    }
                    childView.getChildAt(childView.childCount -1).let { tab ->
                        val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.rightMargin = edgeMargin
                    }
                }
                binding.tabLayout.visibility = View.VISIBLE
                binding.tabLayoutBottomLine.visibility = View.VISIBLE
            }
            // Selecting the recorded sub tab also fires TabSelectionListener. When no sub tab was
            // marked selected, "2depth" keeps any earlier value or defaults to 0, and an index out
            // of range gives null and selects nothing.
            val tab = binding.tabLayout.getTabAt(chartInfo.optInt("2depth") )
            tab?.select()
        }

        @JvmStatic
        fun createListCell(context: Context, processedData: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = TabsRoundBtnFillStickyBinding.inflate(LayoutInflater.from(context))
            // The listener is added once at inflation rather than on each bind, so rebinding does
            // not stack listeners.
            binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, processedData: JSONObject, view: View, position: Int) {
            try
            {
                PuiUtil.bindLayoutMargins(context, view, processedData)
                val binding = TabsRoundBtnFillStickyBinding.bind(view)
                val tabList = processedData.optJSONArray("list")
                // A missing or empty list hides the whole cell. scrollToSelectedTab then reads
                // "1depth" and "2depth" from the CellTag's data on the view, not from
                // processedData.
                if (tabList != null && tabList.length() > 0) {
                    bindTabs(tabList, binding)
                    bindSubTabs(tabList, processedData, binding)
                    scrollToSelectedTab(view)
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.e("CellTabsImgTextScrollBrandSticky", e)
            }
        }

        @JvmStatic
        fun scrollToSelectedTab(view : View?) {
            view?.let {
                val styleData = (it.tag as CellCreator.CellTag).data
                val binding = TabsRoundBtnFillStickyBinding.bind(it)
                (binding.hListView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(styleData.optInt("1depth"), 0)
                if(binding.tabLayout.visibility == View.VISIBLE) {
                    binding.tabLayout.post {
                        scrollToSubTab(binding, styleData)
                    }
                }
            }
        }
    }


    // Backs the main tab list directly with the JSONArray. The item count and each bind read the
    // array live, so it must not change without a notify.
    class TabAdapter(val items : JSONArray) : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {
        class TabViewHolder(val binding : CellPuiTabsNewRoundBtnFillSticky1depthItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            val binding = CellPuiTabsNewRoundBtnFillSticky1depthItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TabViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            bindItem(holder, position)
        }
        fun bindItem(holder : TabViewHolder, position : Int) {
            try {
                val item = items.optJSONObject(position)
                item?.let {
                    holder.binding.tagText.text = item.optString("title1")
                    AccessibilityUtil.appendDescription(holder.binding.tagText, "버튼")
                    // A selected tab gets a new rounded background with an 18 dp radius, filled
                    // from "title1Color" through getColorOrParsedDefault with the given hex as the
                    // default. Other tabs use a fixed drawable resource. Both branches set the
                    // background, text color and weight, so a recycled holder does not keep its
                    // previous state.
                    if(item.optBoolean("isSelected")) {
                        val backgroundDrawable = GradientDrawable().apply {
                            cornerRadius = PuiUtil.dpToPx(18).toFloat()
                            setColor(item.getColorOrParsedDefault("title1Color", "#FF0038"))
                        }
                        holder.binding.tagText.background = backgroundDrawable
                        holder.binding.tagText.setTextColor(ContextCompat.getColor(holder.itemView.context, ColorResources.g14))
                        holder.binding.tagText.setTypeface(null, Typeface.BOLD)
                    } else {
                        holder.binding.tagText.setBackgroundResource(DrawableIds.bg_round_dddddd_ffffff_r18)
                        holder.binding.tagText.setTextColor(ContextCompat.getColor(holder.itemView.context, ColorResources.g03))
                        holder.binding.tagText.setTypeface(null, Typeface.NORMAL)
                    }
                }
            } catch (e : Exception) {
                AppLog.e(e)
            }
        }
    }

}
