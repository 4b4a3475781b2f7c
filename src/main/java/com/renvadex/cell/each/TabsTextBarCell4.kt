/*
 * Turns a JSON "list" array into a row of selectable text tabs and keeps the tabs in step with
 * anchored scrolling elsewhere on the page. createListCell only inflates the host layout and
 * records each entry's "carrSn" into the companion-level tabTexts list. updateListCell later
 * inflates one tab view per entry, with the first tab selected. tabTexts is shared by every
 * instance of this cell and is replaced by whichever createListCell last saw a "list". On a tab
 * click, openTabLink uses that list to find the tab to highlight through selectTabByText before
 * the page scrolls to the anchored block.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.TextBarOutletCol5Binding
import com.renvadex.databinding.TextbarOutletBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.TabbedSubFragment
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.NumberFormatUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tabs text bar cell renderer. Renders a horizontally-scrolling row of tab labels
 * ([TextBarOutletCol5Binding]) and scrolls the selected tab toward the center. Each tab click handles
 * `replaceUrl` through [PuiUtil.bindAjaxBlock]; for `linkUrl2` it opens the target or scrolls to an
 * `#anchor=` block.
 */
abstract class TabsTextBarCell4 {
    class TabsTextBarCellHelper {
        fun createListCell(
            context: Context,
            jData: JSONObject,
            clickListener: CellCreator.CellClickListener?
        ): View {
            val inflater: LayoutInflater = LayoutInflater.from(context)
            val vb: TextBarOutletCol5Binding = TextBarOutletCol5Binding.inflate(inflater, null, false)
            try {
                val list: JSONArray? = jData.optJSONArray("list")
                if (list != null) {
                    val tabTitles: ArrayList<String> = ArrayList()
                    val cnt = list.length()
                    for (i in 0 until cnt) {
                        val jTab = list.optJSONObject(i)
                        // A non-object entry adds an empty string, so tabTexts indices stay
                        // aligned with "list" indices; for example, a three-entry list with a null
                        // middle gives ["a", "", "c"].
                        val txt = jTab?.optString("carrSn") ?: ""
                        tabTitles.add(txt)
                    }
                    // This overwrites shared state. When "list" is absent, tabTexts keeps the list
                    // saved by an earlier cell.
                    tabTexts = tabTitles
                }
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiTabsTextBarOutletCol5", e)
            }
            return vb.root
        }

        fun updateListCell(context: Context, jData: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, jData)

                val items = jData.optJSONArray("list")
                // A missing or empty list leaves any tabs from an earlier bind in place.
                if (items != null && items.length() > 0) {
                    bindTabs(context, view, items)
                }
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiTabsTextBarOutletCol5", e)
            }
        }

        private fun bindTabs(context: Context, view: View, items: JSONArray) {
            val vb: TextBarOutletCol5Binding = TextBarOutletCol5Binding.bind(view)

            // The container is cleared first so that rebinding a recycled view does not add tabs
            // on top of the old ones.
            vb.iconContainer.removeAllViews()

            val cnt = items.length()
            for (i in 0 until cnt) {
                try {
                    // A skipped entry adds no child, so the list index i that the click handler
                    // captures can differ from the tab's child index in the container.
                    val jTab: JSONObject = items.optJSONObject(i) ?: continue
                    val inflater: LayoutInflater = LayoutInflater.from(context)
                    val tabVb: TextbarOutletBinding = TextbarOutletBinding.inflate(inflater, null, false)
                    val title = jTab.optString("title1")
                    tabVb.title1Text.text = title
                    tabVb.title1Text.contentDescription = title
                    // Only the first entry starts out selected; a click alone does not restyle the
                    // tabs, only selectTabByText does.
                    setTabState(tabVb.title1Text, tabVb.title1TextUnderLine, i == 0)
                    tabVb.root.tag = jTab
                    tabVb.root.setOnClickListener { v -> onTabClick(context, view, tabVb, jTab, i, v) }
                    vb.iconContainer.addView(tabVb.root)
                } catch (e: Exception) {
                    AppLog.logger.error("CellPuiTabsTextBarOutletCol5", e)
                }
            }
        }

        private fun onTabClick(
            context: Context,
            view: View,
            tabVb: TextbarOutletBinding,
            jTab: JSONObject,
            index: Int,
            v: View
        ) {
            // The click is routed through the companion's shared helper rather than this instance.
            helper.openTabLink(context, view, tabVb.root, jTab, index, v)
        }

        /**
         * An unselected tab's underline is INVISIBLE rather than GONE, so it still takes up space
         * and tab heights stay the same when the selection changes.
         */
        private fun setTabState(tv: TextView, divider: View, selected: Boolean) {
            if (selected) {
                tv.isSelected = true
                tv.setTypeface(null, Typeface.BOLD)
                divider.visibility = View.VISIBLE
            } else {
                tv.isSelected = false
                tv.setTypeface(Typeface.DEFAULT)
                divider.visibility = View.INVISIBLE
            }
        }

        private fun openTabLink(context: Context, view: View, tabRoot: View, jTab: JSONObject, index: Int, v: View) {
            try {
                // A host view without a CellTag makes the click do nothing, not even send the log.
                val cellTag = view.tag as? CellCreator.CellTag ?: return
                // The click log carries the cell's list position and the tab's list index.
                ClickTracker.sendClickLog(v, TrackingLog(jTab, cellTag.position, index))

                val replaceUrl = jTab.optString("replaceUrl")
                // replaceUrl takes precedence over linkUrl2 and reloads the block from this tab's
                // replaceUrl.
                if (replaceUrl.isNotEmpty()) {
                    PuiUtil.bindAjaxBlock(context, cellTag.gridOption, view, jTab, false)
                    return
                }
                val linkUrl2 = jTab.optString("linkUrl2")
                if (linkUrl2.isEmpty()) return
                // Any non-empty linkUrl2 that is not an anchor is opened as a URL.
                if (!linkUrl2.startsWith("#anchor=")) {
                    HbComponentManager.instance.openUrl(linkUrl2)
                    return
                }
                // #anchor= 링크는 해당 block 으로 이동
                val offset = tabRoot.height
                // For example, "#anchor=best" gives the block key "best".
                val blockKey = linkUrl2.replace("#anchor=", "")
                val currentHistoryItem = HbComponentManager.instance.currentHistoryItem
                val fragment = currentHistoryItem?.fragment
                // Inside a TabbedSubFragment, the tab row in the floating layout is synced to the
                // clicked tab before scrolling; an index outside tabTexts throws, and the catch
                // below logs it.
                if (fragment is TabbedSubFragment) {
                    val text = tabTexts?.get(index) ?: return
                    // The first child of topFloatingLayout is expected to be a view that
                    // TextBarOutletCol5Binding can bind.
                    val listView = fragment.topFloatingLayout.getChildAt(0)
                    selectTabByText(text, listView)
                    fragment.scrollToBlockKey(blockKey, offset)
                } else {
                    // Outside a TabbedSubFragment, the scroll happens only when the current main
                    // fragment is a MainNativeFragment; otherwise the anchor click has no effect.
                    val intro = Intro.instance
                    val fragmentMain = intro.currentFragment
                    if (fragmentMain is MainNativeFragment) {
                        fragmentMain.scrollToAnchor(blockKey, offset)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiTabsTextBarOutletCol5", e)
            }
        }

        fun selectTabByText(text: String?, view: View) {
            try {
                val tabTitles = tabTexts ?: return
                // Non-numeric text that is not among the saved titles leaves the tabs unchanged;
                // numeric text skips this membership check.
                if (!NumberFormatUtil.isNumeric(text) && !tabTitles.contains(text)) return
                // Numeric text picks the first tab whose number is at least the text; for example,
                // with titles ["10","20","30"], text "15" selects index 1. Text above every title
                // leaves index 0, and titles that fail to parse are logged and skipped.
                var targetIdx = 0
                if (NumberFormatUtil.isNumeric(text) && text != null) {
                    // text 이상인 첫 번째 탭을 선택
                    for (i in tabTitles.indices) {
                        try {
                            if (Integer.parseInt(text) <= Integer.parseInt(tabTitles[i])) {
                                targetIdx = i
                                break
                            }
                        } catch (e: Exception) {
                            AppLog.logger.error("CellPuiTabsTextBarOutletCol5", e)
                        }
                    }
                } else {
                    // Non-numeric text has already passed the contains check, so this is the index
                    // of its first occurrence.
                    targetIdx = tabTitles.indexOf(text)
                }

                val hostVb: TextBarOutletCol5Binding = TextBarOutletCol5Binding.bind(view)
                val container = hostVb.iconContainer
                // An index larger than the child count ends the call before any tab is restyled.
                if (targetIdx > container.childCount) return

                for (i in 0 until container.childCount) {
                    try {
                        val tabVb: TextbarOutletBinding = TextbarOutletBinding.bind(container.getChildAt(i))
                        setTabState(tabVb.title1Text, tabVb.title1TextUnderLine, targetIdx == i)
                    } catch (e: Exception) {
                        AppLog.logger.error("CellPuiTabsTextBarOutletCol5", e)
                    }
                }
                // Posting defers the scroll until pending layout is done, so the children's widths
                // are measured.
                container.post { scrollToTab(container, targetIdx, hostVb) }
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiTabsTextBarOutletCol5", e)
            }
        }

        private fun scrollToTab(container: LinearLayout, index: Int, hostVb: TextBarOutletCol5Binding) {
            // selected child 를 가운데 정렬되도록 hScrollView.smoothScrollTo 수행.
            try {
                // targetLeft adds up the widths of the tabs before the target; the scroll then
                // puts the target's center at half the screen width, not half the scroll view's
                // width. For example, with 100 px tabs, index 3 and a 400 px screen, the center is
                // 350 and the scroll is 150. A center left of the screen midpoint scrolls to 0.
                var targetLeft = 0
                for (i in 0 until container.childCount) {
                    val child = container.getChildAt(i)
                    if (index == i) {
                        val centerX = ScreenInfo.getInstance().widthPx / 2
                        val childCenter = targetLeft + (child.width / 2)
                        targetLeft =
                            if (childCenter > centerX) (childCenter - centerX)
                            else 0
                        break
                    }
                    targetLeft += child.width
                }
                hostVb.hScrollView.smoothScrollTo(targetLeft, 0)
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiTabsTextBarOutletCol5", e)
            }
        }

        /**
         * This returns the shared list itself, the one createListCell replaces.
         */
        fun fetchTabTexts(): ArrayList<String>? = tabTexts
    }

    companion object {
        // createListCell 에서 저장한 list 의 carrSn 값 목록
        private var tabTexts: ArrayList<String>? = null
        private val helper = TabsTextBarCellHelper()

        @JvmStatic
        fun selectTab(text: String?, view: View) {
            helper.selectTabByText(text, view)
        }

        @JvmStatic
        fun updateListCell(context: Context, jData: JSONObject, view: View, position: Int) {
            helper.updateListCell(context, jData, view, position)
        }

        @JvmStatic
        fun createListCell(context: Context, jData: JSONObject, listener: CellCreator.CellClickListener?): View {
            return helper.createListCell(context, jData, listener)
        }

        @JvmStatic
        fun fetchTabTexts(): ArrayList<String>? = helper.fetchTabTexts()
    }
}
