/*
 * Shows a horizontal strip of image-and-text tabs. Tapping a tab either scrolls the page to an
 * anchor block or opens a URL, and selectTab lets a caller select the tab that owns an anchor. A
 * process-wide cache keyed by carrSn maps anchor ids to tab indexes. It is filled only on the
 * first updateListCell for a carrSn that has no entry yet, so selectTab and findAnchorIndex find
 * nothing before that bind. Selection is kept in the JSON itself: each tab's isSelected flag, plus
 * selectedIndex on the CellTag data. TabsAdapter reads those flags to style each tab.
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

import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ItemDataBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.HorizontalRecyclerView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds

import java.util.Objects

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class ImgTextScrollBrandTabsCell {
    companion object {
        private val helper by lazy { ImgTextTabsHelper() }

        /**
         * Returns the shared mutable map itself, so callers can read or clear the anchor entries.
         */
        fun getCache() = ImgTextTabsHelper.cache

        @JvmStatic
        fun selectTab(carrSn: String, anchorSn: String, view: View) =
            helper.selectTab(carrSn, anchorSn, view)

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, obj: JSONObject, cellClickListener: CellClickListener) =
            helper.createListCell(context, obj, cellClickListener)

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) =
            helper.updateListCell(context, obj, view, position)
    }

    class ImgTextTabsHelper {
        companion object {
            // carrSn 별 앵커 캐시
            val cache = mutableMapOf<String, MutableList<AnchorEntry>>()
        }

        /**
         * Pairs one anchor id with the tab index that owns it; several entries may point to the
         * same tab.
         */
        class AnchorEntry(val anchorSn: String, val tabIndex: Int)

        fun selectTab(carrSn: String, anchorSn: String, view: View) {
            try {
                // Cached anchor ids are compared in the combined form; for example, carrSn "12"
                // and anchorSn "7" look up "12_7".
                val fullBlockUid = "${carrSn}_$anchorSn"
                val index = findAnchorIndex(carrSn, fullBlockUid)
                // -1 means no matching entry, so an unknown anchor leaves the selection unchanged.
                if (index >= 0) {
                    selectTabIndex(index, view)
                }
            } catch (e: Exception) {
                AppLog.e("CellTabsImgTextScrollBrandSticky", e)
            }
        }

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, obj: JSONObject, listener: CellClickListener): View {
            val view = LayoutInflater.from(context)
                .inflate(LayoutIds.cell_pui_tabs_imgtext_scroll_brand, null, false)
            return view
        }

        fun updateListCell(context: Context, obj: JSONObject, root: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, root, obj)

                // Without a list, only the margins are bound and the previous adapter stays.
                val list = obj.optJSONArray("list") ?: return
                val carrSn = obj.optString("carrSn")

                // 캐시 관리용
                var selectedIndex = 0
                // selectedIndex is set only inside this branch. When the cache already holds this
                // carrSn, the loop is skipped and scrollToTab below receives 0.
                if (!cache.containsKey(carrSn)) {
                    // 최초 로드 시에만 앵커 캐시 생성
                    val cacheList = mutableListOf<AnchorEntry>()
                    for (j in 0 until list.length()) {
                        val tabObj = list.optJSONObject(j) ?: continue
                        // If several tabs are flagged, the last one wins.
                        if (tabObj.optBoolean("isSelected")) {
                            selectedIndex = j
                        }
                        val anchorArray = tabObj.optJSONArray("anchorSnList") ?: continue
                        for (k in 0 until anchorArray.length()) {
                            // optString returns an empty string for a missing element instead of
                            // null; findAnchorIndex skips empty ids.
                            cacheList.add(AnchorEntry(anchorSn = Objects.requireNonNull(anchorArray.optString(k)), tabIndex = j))
                        }
                    }
                    // The entry is stored even when empty, so a carrSn with no anchors is not
                    // rebuilt on later binds.
                    cache[carrSn] = cacheList
                }

                val rv = root.findViewById<HorizontalRecyclerView>(ViewIds.hListView) ?: return
                // A new adapter is created on each bind, and it wraps the same JSONArray that the
                // touch handler below edits. Flag changes made on a touch therefore show up on the
                // next notify.
                rv.adapter = TabsAdapter(list)
                rv.setOnItemTouchListener { holder, position2 ->
                    onTabTouch(list, rv, root, holder, position2)
                }

                // The offset is half the RecyclerView's width, so before layout (width 0) the tab
                // lands at the start.
                scrollToTab(rv, selectedIndex)
                rv.adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                AppLog.e("CellTabsImgTextScrollBrandSticky", e)
            }
        }

        @Throws(JSONException::class)
        fun selectTabIndex(index: Int, root: View) {
            val rv = root.findViewById<HorizontalRecyclerView>(ViewIds.hListView) ?: return
            // The module JSON comes from the CellTag on root, not from the list given to
            // updateListCell; without a tag the call changes nothing.
            val holder = root.tag as? CellTag?
            val moduleJson = holder?.data ?: return

            // Re-selecting the current index or passing a negative index does nothing. A missing
            // selectedIndex counts as -1, so the first valid call always applies.
            if (index != moduleJson.optInt("selectedIndex", -1) && index >= 0) {
                val tabsArray = moduleJson.optJSONArray("list")
                if (tabsArray != null) {
                    for (i in 0 until tabsArray.length()) {
                        val obj = tabsArray.optJSONObject(i)
                        // Rewrites every tab's flag so only the chosen index is selected; an index
                        // past the end clears all flags.
                        obj?.put("isSelected", i == index)
                    }
                    // 선택 탭으로 스크롤 후 어댑터 교체
                    scrollToTab(rv, index)
                    rv.adapter = TabsAdapter(tabsArray) // 어댑터 스왑
                }
                rv.adapter?.notifyDataSetChanged() // 즉시 반영
                // Recorded last, so a repeated call with the same index is skipped by the check
                // above.
                moduleJson.put("selectedIndex", index)
            }
        }

        /**
         * A linear scan returns the first tab whose anchor id equals fullBlockUid. It returns -1
         * for an unknown carrSn, an empty entry list, no match, or any exception.
         */
        fun findAnchorIndex(carrSn: String, fullBlockUid: String): Int {
            try {
                if (!cache.containsKey(carrSn)) return -1
                val anchorEntries = cache[carrSn]
                if (anchorEntries.isNullOrEmpty()) return -1
                for (anchorEntry in anchorEntries) {
                    if (StringUtil.isNotEmpty(anchorEntry.anchorSn) && anchorEntry.anchorSn == fullBlockUid) {
                        return anchorEntry.tabIndex
                    }
                }
                return -1
            } catch (e: Exception) {
                AppLog.e("CellTabsImgTextScrollBrandSticky", e)
                return -1
            }
        }

        private fun onTabTouch(list: JSONArray, rv: HorizontalRecyclerView, root: View, holder: RecyclerView.ViewHolder, position: Int) {
            try {
                // NO_POSITION is skipped, so neither the link nor the selection is touched.
                if (position == RecyclerView.NO_POSITION) return
                list.optJSONObject(position)?.also { tab ->
                    val targetUrl = tab.optString("linkUrl")
                    if (StringUtil.isNotEmpty(targetUrl)) {
                        // For example, "#anchor=12_7" yields the anchor id "12_7"; replace removes
                        // every occurrence of the marker, not just the prefix.
                        if (targetUrl.startsWith("#anchor=")) {
                            // 앵커 블록 위치로 스크롤
                            val anchorSn = targetUrl.replace("#anchor=", "")
                            val fragment = Intro.instance.currentFragment
                            if (fragment is MainNativeFragment) {
                                // The cell's own height is passed along with the anchor id.
                                fragment.scrollToAnchor(anchorSn, root.height)
                            }
                        } else {
                            HbComponentManager.getInstance().openUrl(targetUrl)
                        }
                    }
                    // 탭 클릭 로깅
                    ClickTracker.sendClickLog(rv, TrackingLog(tab))
                }
                // 선택 상태 변경
                val count = rv.adapter?.itemCount ?: 0
                // The loop is bounded by the adapter's count, which matches the list length while
                // the adapter wraps this list. Selection changes even when the tab had no link.
                for (i in 0 until count) {
                    list.optJSONObject(i)?.put("isSelected", i == position)
                }
                (root.tag as? CellTag)?.data?.put("selectedIndex", position)
                rv.adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        fun scrollToTab(rv: RecyclerView, position: Int) {
            (rv.layoutManager as LinearLayoutManager?)?.apply {
                    // The tab's start is offset by half the width; for example, in a 1080 px view
                    // it is placed at 540 px. A null layout manager skips the scroll, while a
                    // non-linear one makes the cast throw.
                    scrollToPositionWithOffset(position, rv.width / 2)
            }
        }
    }

    class TabsAdapter(private val items: JSONArray) : RecyclerView.Adapter<TabsAdapter.TabViewHolder>() {
        /**
         * Holds only the most recently created binding; each holder keeps its own binding, which
         * onBindViewHolder uses.
         */
        private lateinit var cellPuiTabsImgtextScrollBrandItemBinding: ItemDataBinding
        class TabViewHolder(private val binding: ItemDataBinding) :
                RecyclerView.ViewHolder(binding.root) {
            fun bind(item: JSONObject) {
                binding.setData(item.optString("imageUrl"))
                binding.executePendingBindings()
            }
            fun getBinding(): ItemDataBinding {
                return binding
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            cellPuiTabsImgtextScrollBrandItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                LayoutIds.cell_pui_tabs_imgtext_scroll_brand_item,
                parent,
                false
            )
            return TabViewHolder(cellPuiTabsImgtextScrollBrandItemBinding)
        }

        override fun getItemCount(): Int = items.length()

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            try {
                items.optJSONObject(position)?.let {
                    holder.bind(it)
                    // Reset on every bind because holders are reused between selected and
                    // unselected tabs.
                    holder.getBinding().icon.setCirclePlaceHolder(true)

                    holder.getBinding().label.text = it.optString("title1")
                    AccessibilityUtil.appendDescription(holder.getBinding().label, "버튼")
                    if(it.optBoolean("isSelected")) {
                        val background = GradientDrawable().apply {
                            cornerRadius = PuiUtil.dpToPx(18).toFloat()

                            // The fallback applies only when the key is missing, and the next line
                            // also replaces a blank value. An unparseable colour makes parseColor
                            // throw, and the catch logs it, leaving the holder partly styled.
                            val title1Color = it.optString("title1Color", "#e35050")
                            val color = if (title1Color.isNotBlank()) title1Color else "#e35050"
                            setColor(Color.parseColor(color))
                        }
                        holder.getBinding().container.background = background
                        holder.getBinding().label.setTextColor(Color.parseColor("#ffffff"))
                        holder.getBinding().label.setTypeface(null, Typeface.BOLD)
                    } else {
                        // Both branches set the background, text colour and weight, so a reused
                        // holder does not keep the styling from its previous tab.
                        holder.getBinding().container.setBackgroundResource(DrawableIds.bg_round_dddddd_ffffff_r18)
                        holder.getBinding().label.setTextColor(Color.parseColor("#333333"))
                        holder.getBinding().label.setTypeface(null, Typeface.NORMAL)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }
}
