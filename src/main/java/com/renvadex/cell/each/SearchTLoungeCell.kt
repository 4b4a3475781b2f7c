/*
 * Renders a search cell made of a row of tabs, a paged list of products for the selected tab,
 * page-indicator dots and an optional "more" link, all driven by one JSONObject. updateListCell
 * binds the cell. buildTabs and setupTabPager redraw the cell from the "selectedTab" and
 * "tabItems" fields. Tab clicks, page swipes and network responses all write back into that same
 * JSONObject before redrawing, so the JSON is the shared state that survives view recycling. Tabs
 * with no cached "items" are loaded from their "dataUrl" through TabItemsCallback. Page changes
 * update the dots, store "selectedItem" and send a product impression unless the impression data
 * is already flagged.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.databinding.CellSearchTLoungeTabItemBinding
import com.renvadex.databinding.CellSearchTLoungeV2Binding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackerManager
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.WeakHashMap

abstract class SearchTLoungeCell {

    companion object {

        // The page-change listener last added to each pager, so a rebind can remove it.
        private val pageChangeListeners = WeakHashMap<View, WeakReference<ViewPager.OnPageChangeListener>>()

        /**
         * There are ten dot views, so at most ten pages get an indicator, and
         * TabPagerAdapter.getCount caps the page count at ten to match.
         */
        private val DOT_IDS = intArrayOf(
            ViewIds.dot01, ViewIds.dot02, ViewIds.dot03,
            ViewIds.dot04, ViewIds.dot05, ViewIds.dot06, ViewIds.dot07,
            ViewIds.dot08, ViewIds.dot09, ViewIds.dot10
        )

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
            // Only inflates the layout; data and listener are not read here, so every visible
            // field is filled in later by updateListCell.
            val binding = CellSearchTLoungeV2Binding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, convertView: View, position: Int) {
            try {
                // Any error during binding is caught and logged at the end, which can leave the
                // cell partly bound instead of crashing the list.
                val binding = CellSearchTLoungeV2Binding.bind(convertView)

                // 제목
                binding.title1.text = data.optString("title")
                // 부제목
                binding.subtitle1.text = data.optString("subTitle")

                val containerPaddingPx = Mobile11stApplication.dp32
                // Rewraps the title lines to the screen width minus a fixed horizontal padding of
                // dp32 pixels.
                DisplayUtil.wrapTextLines(binding.title1, ScreenInfo.shared().widthPx - containerPaddingPx)

                // 탭 버튼 생성
                buildTabs(context, data, binding)

                // ViewPager 설정
                val selectedTab = data.optInt("selectedTab")
                val selectedItem = data.optInt("selectedItem")
                // Tabs are built before the pager, and both read the stored selectedTab and
                // selectedItem, so a recycled view reopens the last tab and page.
                setupTabPager(context, data, selectedTab, selectedItem, binding)

                // more 버튼
                val moreData = data.optJSONObject("more")
                if (moreData != null) {
                    binding.moreLayout.visibility = View.VISIBLE
                    CellBinder.bindHighlightTitleStatic(binding.moreText, moreData)
                    binding.moreLayout.setOnClickListener { v: View -> onMoreClick(v) }
                    // The whole cell JSON is stored as the tag because onMoreClick reads both the
                    // "more" object and its tracking data from it.
                    binding.moreLayout.tag = data
                } else {
                    binding.moreLayout.visibility = View.GONE
                }

            } catch (e: Exception) {
                AppLog.logError("CellSearchTLoungeV2", e)
            }
        }

        private fun buildTabs(
            context: Context, data: JSONObject,
            binding: CellSearchTLoungeV2Binding
        ) {
            val tabContainer = binding.tabContainer
            val tabWrap = binding.scrollContainer
            // Old tab views are removed first, since this runs again on every rebind and every tab
            // change.
            tabWrap.removeAllViews()

            val tabItems = data.optJSONArray("tabItems")
            // With one tab or none, the tab row is hidden, but the pager can still show that
            // single tab's items.
            if (tabItems != null && tabItems.length() > 1) {
                tabContainer.visibility = View.VISIBLE
                val len = tabItems.length()
                for (i in 0 until len) {
                    val tabData = tabItems.optJSONObject(i)
                    val tabView = CellSearchTLoungeTabItemBinding.inflate(LayoutInflater.from(context))
                    val btnTitle = tabView.title1
                    btnTitle.text = tabData.optString("title")
                    val divider = tabView.divider

                    // The highlighted tab comes from selectedTab in the JSON, not from the clicked
                    // view, so callers must store the new tab there before calling this.
                    if (data.optInt("selectedTab") == i) { // 현재 사용자가 선택한 탭일때
                        divider.visibility = View.VISIBLE
                        btnTitle.typeface = Typeface.DEFAULT_BOLD
                        // Measuring with unspecified sizes (0, 0) gives the bold title's natural
                        // width, which the divider then copies so the underline spans exactly the
                        // text.
                        btnTitle.measure(0, 0)
                        val params = divider.layoutParams
                        params.width = btnTitle.measuredWidth
                        divider.layoutParams = params
                        btnTitle.isSelected = true
                    } else { // 현재 미선택한 탭일때
                        divider.visibility = View.GONE
                        btnTitle.typeface = Typeface.DEFAULT
                        btnTitle.isSelected = false
                    }
                    // onTabClick reads this tag back and uses tag.position as the clicked tab
                    // index and tag.data as the cell JSON.
                    tabView.root.tag = CellTag(Objects.requireNonNull(binding.root),
                        data, i, 0, 0, 0, 0)
                    tabView.root.setOnClickListener { v: View -> onTabClick(data, context, binding, v) }
                    tabWrap.addView(tabView.root)
                }
            } else {
                tabContainer.visibility = View.GONE
            }
        }

        private fun setupTabPager( context: Context,
            data: JSONObject, tabPosition: Int, selectedItem: Int,
            binding: CellSearchTLoungeV2Binding
        ) {
            val tabItems = data.optJSONArray("tabItems")
            val tab = tabItems?.optJSONObject(tabPosition)
            val items = tab?.optJSONArray("items")

            // When the tab has no items, the pager, dots and page listener are left as they were.
            if (items != null && items.length() > 0) {
                val adapter = TabPagerAdapter(context, items)
                // The adapter has already trimmed count by dropping a trailing "more" entry and
                // capping it at ten, and both the dots and the listener use this trimmed value.
                val count = adapter.count

                val viewPager = binding.itemViewPager
                viewPager.adapter = adapter
                viewPager.clipToPadding = false
                // The pager outlives rebinds, so the listener from the previous bind is removed
                // before the new one is added; otherwise listeners holding a stale tab position
                // would keep firing. The map holds both the pager and the listener weakly, so it
                // keeps neither alive.
                pageChangeListeners[viewPager]?.get()?.let { viewPager.removeOnPageChangeListener(it) }
                val pageChangeListener = TabPageChangeListener(data, binding, count, tabPosition)
                viewPager.addOnPageChangeListener(pageChangeListener)
                pageChangeListeners[viewPager] = WeakReference(pageChangeListener)
                viewPager.currentItem = selectedItem
                viewPager.requestLayout()

                // dot 설정
                updateDots(binding.root, selectedItem, count)

                // 상품 imp 보고
                val tag = binding.root.tag as CellTag
                trackImpression(tabPosition, selectedItem, tag)
            }
        }

        /**
         * This listener is tied to one tab, because tabPosition and count are fixed when it is
         * created; that is why setupTabPager replaces it on every tab change.
         */
        private class TabPageChangeListener(
            private val data: JSONObject,
            private val binding: CellSearchTLoungeV2Binding,
            private val count: Int,
            private val tabPosition: Int) :
            ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {
                try {
                    // Writing the page back into the cell JSON lets a later updateListCell reopen
                    // the same page.
                    data.put("selectedItem", position)
                    updateDots(binding.root, position, count)

                    // 상품 imp 보고
                    trackImpression(tabPosition, position, binding.root.tag as CellTag)
                } catch (e: Exception) {
                    AppLog.logError("CellSearchTLoungeV2", e)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        }

        /**
         * For example, count 3 and position 1 show dot01 to dot03 with only dot02 selected, and
         * hide dot04 to dot10. Any dot view missing from the layout is skipped.
         */
        fun updateDots(root: View, position: Int, count: Int) {
            if (count <= 1) {
                root.findViewById<View>(ViewIds.dot_layout).visibility = View.GONE
                return
            }
            root.findViewById<View>(ViewIds.dot_layout).visibility = View.VISIBLE
            val dotIds = DOT_IDS
            var i = 0
            val len = dotIds.size
            while (i < len) {
                val dot = root.findViewById<View>(dotIds[i])
                if (dot != null) {
                    if (i < count) {
                        dot.isSelected = position == i
                        dot.visibility = View.VISIBLE
                    } else {
                        dot.visibility = View.GONE
                    }
                }
                ++i
            }
        }

        private fun onMoreClick(v: View) {
            try {
                val tag = v.tag
                val data =
                    if (tag is JSONObject) tag else null
                if (data != null) {
                    // Tracking data from the "more" object's "logData" is attached to the view
                    // before any navigation happens.
                    ClickTracker.setTrackingData(v, TrackingLog(data.optJSONObject("more"), "logData"))
                    val moreData = data.optJSONObject("more")
                    val linkUrl = moreData?.optString("linkUrl") ?: ""

                    // A missing or blank linkUrl still records tracking but opens nothing.
                    if (!linkUrl.isBlank()) {
                        HbComponentManager.getInstance().openAppLink(linkUrl)
                    }
                }
            } catch (e: Exception) {
                AppLog.logError("CellSearchTLoungeV2", e)
            }
        }

        private fun onTabClick(data: JSONObject, context: Context, binding: CellSearchTLoungeV2Binding, v: View) {
            val tag = v.tag as CellTag
            val tabPosition = tag.position
            // Here minHeight holds the clicked tab index, which trackTabClick with click type 0
            // reads to pick the tab object.
            tag.minHeight = tabPosition

            trackTabClick(v, tag, 0)
            try {
                val tabItems = data.optJSONArray("tabItems")
                val tab = tabItems?.optJSONObject(tabPosition)
                val items = tab?.optJSONArray("items")

                // api 요청 없이 데이터 있는 경우 ( ViewPager 로만 설정 )
                if (items != null) {
                    data.put("selectedTab", tabPosition)
                    buildTabs(context, data, binding)
                    setupTabPager(context, data, tabPosition, 0, binding)
                } else {
                    // api 호출 필요한 경우
                    val dataUrl = tab?.optString("dataUrl")
                    if (StringUtil.isNotEmpty(dataUrl)) {
                        // selectedTab is not changed on this path, so the previous tab stays
                        // highlighted until the response arrives.
                        loadTabItems(context, binding, data, tabPosition, dataUrl)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        fun loadTabItems(context: Context, binding: CellSearchTLoungeV2Binding, data: JSONObject, tabPosition: Int, url: String?) {
            try {
                if (!url.isNullOrEmpty()) {
                    ApiCalls.requestDataGet(url, -1, true, TabItemsCallback(data, tabPosition, context, binding))
                }
            } catch (e: Exception) {
                AppLog.logError("CellSearchTLoungeV2", e)
            }
        }

        /**
         * Keeps the cell JSON and binding from the click so the response can update them; position
         * is the index of the tab being loaded.
         */
        internal class TabItemsCallback(
            private val data: JSONObject,
            private val position: Int,
            private val context: Context,
            private val binding: CellSearchTLoungeV2Binding
        ) : Callback<String> {

            override fun onFailure(call: Call<String>, t: Throwable) {
                // On failure the cell is left unchanged and only an alert is shown on
                // Intro.instance.
                AlertHelper(Intro.instance, "일시적 오류로 정보를 불러오지 못하였습니다.").show(Intro.instance)
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    // A null body leaves items null. With org.json, putting null removes the
                    // "items" key, so the tab stays without items and setupTabPager leaves the
                    // pager alone.
                    val json = response.body()?.let { JSONObject(it) }
                    val items = json?.optJSONArray("items")

                    // 배열 항목을 해당 탭에 items 갱신
                    val tabItems = data.optJSONArray("tabItems")
                    if (tabItems != null && tabItems.length() > 0) {
                        for (i in 0 until tabItems.length()) {
                            val tab = tabItems.optJSONObject(i)
                            if (i == position) {
                                tab.put("items", items)
                            }
                        }
                    }
                    data.put("tabItems", tabItems)
                    // selectedTab is updated only at this point, so the tab row and pager are
                    // redrawn for the loaded tab, starting at its first page.
                    data.put("selectedTab", position)

                    buildTabs(context, data, binding)
                    setupTabPager(context, data, position, 0, binding)

                } catch (e: Exception) {
                    AppLog.logError("CellSearchTLoungeV2", e)
                }
            }
        }

        /**
         * clickType 0 tracks the tab object at index tag.minHeight. clickType 1 tracks the item at
         * tag.maxHeight inside that tab and stamps a one-based "PL2" on it; for example, maxHeight
         * 2 gives PL2 3. Any other type, or a missing target, clears the view's tracking data.
         */
        fun trackTabClick(view: View, tag: CellTag, clickType: Int) {
            try {
                var targetData: JSONObject? = null
                var isClick = false
                when (clickType) {
                    0 -> {
                        val tabItems = tag.data.optJSONArray("tabItems")
                        targetData = tabItems?.optJSONObject(tag.minHeight)
                    }
                    1 -> {
                        val tabItems = tag.data.optJSONArray("tabItems")
                        val tab = tabItems?.optJSONObject(tag.minHeight)
                        val items = tab?.optJSONArray("items")
                        targetData = items?.optJSONObject(tag.maxHeight)
                        isClick = true
                    }
                }
                if (targetData != null) {
                    if (isClick) {
                        targetData.put("PL2", tag.maxHeight + 1)
                    }
                    ClickTracker.setTrackingData(view, TrackingLog(targetData))
                } else {
                    ClickTracker.clearTrackingData(view)
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        private fun trackImpression(tabPosition: Int, position: Int, tag: CellTag) {
            try {
                // Before the impression is built, the tag's minHeight is reset to 0 and its
                // maxHeight is set to the tab index; the page position is passed to
                // createImpressionData separately.
                tag.minHeight = 0
                tag.maxHeight = tabPosition

                val productImpressionItemData = ClickTracker.createImpressionData(tag, position)
                if (productImpressionItemData != null) {
                    // A dataBody already marked "Y" sends nothing, so a later call that yields the
                    // same dataBody does not report that impression again.
                    if ("Y" != productImpressionItemData.dataBody?.optString("GAIMPRESSED")) {
                        try {
                            // The flag is set before sending; if setting it fails, the error is
                            // logged and the impression is still sent.
                            productImpressionItemData.dataBody?.put("GAIMPRESSED", "Y")
                        } catch (e: Exception) {
                            AppLog.logException(e)
                        }
                        TrackerManager.getInstance().sendProductImpression(
                            productImpressionItemData.product,
                            AnalyticsTracker.getCurrentScreen(), null
                        )
                        AnalyticsTracker.getInstance()
                            .addProductImpression(productImpressionItemData, tag)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }

    /**
     * Builds one product cell per page from the tab's items array. The array must be non-empty,
     * because getCount reads its last element.
     */
    class TabPagerAdapter(
        private val context: Context,
        private val tabItems: JSONArray) : PagerAdapter() {
        /**
         * For example, 12 items ending with a "type":"more" entry give 11, which the cap reduces
         * to 10; 3 plain items give 3.
         */
        override fun getCount(): Int {
            var length = tabItems.length()
            val lastItem = tabItems.optJSONObject(length - 1)
            val type = lastItem.optString("type")
            if ("more" == type) {
                length--
            }
            // 최대 10개
            if (length > 10) length = 10
            return length
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Each page is a new view created and bound through SearchPhoneProductCell. The view
         * itself is returned as the page key, which isViewFromObject compares by identity. If
         * binding throws, the view is returned without being added to the container.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val cellHelper = SearchPhoneProductCell
            val data = tabItems.optJSONObject(position)
            val view = cellHelper.createListCell(context, data, null)
            try {
                val data2 = tabItems.optJSONObject(position)
                cellHelper.updateListCell(context, data2, view, position)
                container.addView(view)
            } catch (e: Exception) {
                AppLog.logError("CellSearchTLoungeV2", e)
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            try {
                // Removes the view that instantiateItem returned for this page.
                container.removeView(`object` as View)
            } catch (e: Exception) {
                AppLog.logError("CellSearchTLoungeV2", e)
            }
        }
    }
}
