/*
 * Renders a scrollable text tab strip from a JSON list and routes each tab tap to a block reload,
 * an in-page anchor scroll or a URL. createListCell inflates the layout once and installs a
 * listener that bolds the selected tab and shows its indicator. updateListCell rebuilds all tabs
 * on each bind, records anchor-to-tab indexes in a shared map, adds edge margins and selects the
 * flagged tab. selectTabByAnchor later reads that map to select a tab from outside the cell.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.ColorResources
import com.renvadex.ViewIds
import com.renvadex.databinding.TabsTextScrollItemBinding
import com.renvadex.databinding.TextTabsScrollBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.JvmStatic
import org.json.JSONObject

abstract class TabCell {
    companion object {
        /**
         * Shared by every tab cell and never cleared; a key written by a later bind replaces the
         * earlier index.
         */
        private val anchorTabIndexes = mutableMapOf<String, Int>()

        @JvmStatic
        fun selectTabByAnchor(pageId: String, anchor: String, rootView: View) {
            if (pageId.isEmpty()) {
                return
            }
            if (anchor.isEmpty()) {
                return
            }

            val key = "${pageId}_${anchor}"
            anchorTabIndexes[key]?.let { tabIndex ->
                val tabLayout = rootView.findViewById<TabLayout>(ViewIds.tabLayout)
                if (tabLayout != null) {
                    tabLayout.getTabAt(tabIndex)?.select()
                }
            }
        }

        /**
         *
         * 색상에 따른 상태값 선언
         * 탭 선택시 : selected == true & titleColor (기본 #FF0038)
         * 탭 선택(X) : selected == false & iconColor
         */
        private fun createTab(target: TabLayout, tabInfo: JSONObject, iconColor: Int, idx: Int, cnt: Int): TabLayout.Tab {
            val tab = target.newTab()
            val itemBinding = TabsTextScrollItemBinding.inflate(LayoutInflater.from(target.context))
            tab.customView = itemBinding.root

            // titleColor must be a string Color.parseColor accepts; the default applies only when
            // the key is absent.
            val tabSelectedColor = Color.parseColor(tabInfo.optString("titleColor", "#FF0038"))
            itemBinding.tvTitle.text = tabInfo.optString("title")
            // The badge appears only when isNew is exactly Y; a missing key counts as N.
            itemBinding.ivBadge.visibility = if ("Y" == tabInfo.optString("isNew", "N")) View.VISIBLE else View.GONE
            itemBinding.root.setOnClickListener {
                trackTabClick(tabInfo, it)
            }
            val textColorList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)),
                intArrayOf(tabSelectedColor, iconColor)
            )
            itemBinding.tvTitle.setTextColor(textColorList)
            return tab
        }

        fun trackTabClick(tab: JSONObject, view: View) {
            handleTabLink(view, tab)
            ClickTracker.track(view, TrackingLog(tab))
        }

        private fun handleTabLink(view: View, tab: JSONObject) {
            // replaceUrl takes precedence over linkUrl. The block is reloaded through the view's
            // CellTag, which the tag must be, passing that cell's PL2 value.
            if (tab.has("replaceUrl")) {
                val t = view.tag as CellCreator.CellTag
                PuiUtil.loadAjaxBlockWithLimit(t.gridOption, view, tab, false, true, t.data.optInt("PL2"))
                return
            }
            val linkUrl = tab.optString("linkUrl")
            if (linkUrl.length > 0) {
                // Anchor links scroll only when the current fragment is a MainNativeFragment, e.g.
                // #anchor=best scrolls to best, passing the tab view's height. Any other non-empty
                // link is opened as a URL, and an empty one does nothing.
                if (linkUrl.startsWith("#anchor=")) {
                    val anchor = linkUrl.replace("#anchor=", "")
                    val currentFragment = Intro.instance.currentFragment
                    if (currentFragment is MainNativeFragment) {
                        currentFragment.scrollToAnchor(anchor, view.height)
                    }
                } else {
                    HbComponentManager.getInstance().openUrl(linkUrl)
                }
            }
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, cellData: JSONObject, clickObservableListener: CellCreator.CellClickListener): View {
            val binding = TextTabsScrollBinding.inflate(LayoutInflater.from(context))

            // Registered once per inflated view; updateListCell only replaces the tabs, so this
            // listener keeps styling every later set of tabs.
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.let {
                        val tabBinding = TabsTextScrollItemBinding.bind(it)
                        tabBinding.tvTitle.setTypeface(tabBinding.tvTitle.getTypeface(), Typeface.BOLD)
                        tabBinding.indicator.visibility = View.VISIBLE
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.let {
                        val tabBinding = TabsTextScrollItemBinding.bind(it)
                        // A null typeface with NORMAL resets the title to the default face instead
                        // of keeping the bold one.
                        tabBinding.tvTitle.setTypeface(null, Typeface.NORMAL)
                        tabBinding.indicator.visibility = View.GONE
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, position: Int) {
            var selectTabIndex = 0
            val binding = TextTabsScrollBinding.bind(cellView)
            binding.underLine.visibility = if("Y" == cellData.optString("lastUnderLine", "N")) View.VISIBLE else View.GONE

            // Clear the old tabs so that a rebind does not append to the previous set.
            binding.tabLayout.removeAllTabs()

            val defaultTabColor = ContextCompat.getColor(cellView.context, ColorResources.g02)
            val edgeMargin = PuiUtil.dpToPx(8)


            cellData.optJSONArray("list")?.let { tabList ->
                for (i in 0 until tabList.length()) {
                    val tabInfo = tabList.optJSONObject(i)
                    tabInfo?.let {
                        // Anchor -> Tab Position 저장
                        val anchorSnList = it.optJSONArray("anchorSnList")
                        if (anchorSnList != null) {
                            for (j in 0 until anchorSnList.length()) {
                                val s = anchorSnList.optString(j)
                                anchorTabIndexes[s] = i
                            }
                        }

                        binding.tabLayout.addTab(createTab(binding.tabLayout, it, defaultTabColor, i, tabList.length()))
                        // If several tabs are flagged isSelected, the last one wins; with none
                        // flagged, index 0 is selected.
                        if (it.optBoolean("isSelected", false)) {
                            selectTabIndex = i
                        }
                    }
                }
            }

            (binding.tabLayout.getChildAt(0) as? ViewGroup)?.apply {
                // The first child of the TabLayout holds the tab views, and only the outermost two
                // get the 8 dp edge margin. With a single tab, the when matches index 0 first, so
                // that tab gets only the left margin.
                val leftRight = childCount

                (0 until leftRight).map { getChildAt(it) }.forEachIndexed { idx, child ->
                    val layoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
                    when (idx) {
                        0 -> layoutParams.leftMargin = edgeMargin
                        leftRight - 1 -> layoutParams.rightMargin = edgeMargin
                    }
                    child.layoutParams = layoutParams
                }
            }
            binding.tabLayout.requestLayout()
            binding.tabLayout.getTabAt(selectTabIndex)?.select()
        }
    }
}
