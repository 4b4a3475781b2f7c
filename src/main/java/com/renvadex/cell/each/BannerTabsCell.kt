/*
 * Renders a cell with a horizontal strip of tabs over a looping ViewPager, where each page shows a
 * banner, an optional header and up to two product tiles. updateListCell sets it up: it wraps a
 * TabPagerAdapter in a LoopPagerAdapter, builds one tab view per entry of the "list" array, and
 * stores the pager in the container's tag so tab clicks can reach it. The adapter, the page
 * listener and selectTab read their data from the CellTag in cellView.tag, not from the cellData
 * argument. Clicking a tab moves the pager, and selecting a page highlights its tab, writes
 * selectedYN back into the list and scrolls the strip.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiExhibitionBannerTabsOutletBinding
import com.renvadex.databinding.ExhibitionBannerTabsItem
import com.renvadex.databinding.ExhibitionBannerTabsOutletScrollBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject

/**
 * [PuiOutlet] - [ExhibitionBannerTabs]
 */
abstract class BannerTabsCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, listener: CellCreator.CellClickListener): View {
            // Only inflates the layout; cellData and listener are not used here, and all content
            // is bound later by updateListCell.
            val binding = CellPuiExhibitionBannerTabsOutletBinding.inflate(LayoutInflater.from(context), null, false)

            return binding.root
        }

        /**
         * The selectedIndex given here is kept by the adapter and used only as the first position
         * field of item click logs.
         */
        fun createPagerAdapter(context: Context, cellView: View, selectedIndex: Int): PagerAdapter {
            return TabPagerAdapter(context, cellView, selectedIndex)
        }

        private fun bindHeader(binding: ExhibitionBannerTabsItem, cellData: JSONObject, cellTag: CellCreator.CellTag) {
            val bannerTitle    = cellData.optString("title1")
            // The visible label comes from "moreText", while "moreLink" holds the target that is
            // opened on click.
            val moreLink       = cellData.optString("moreText")
            val moreLinkTarget = cellData.optString("moreLink")

            // The whole title row is hidden only when both the title and the more-link label are
            // empty; otherwise the title is set even if it is empty.
            if (StringUtil.isNotEmpty(bannerTitle) || StringUtil.isNotEmpty(moreLink)) {
                binding.bannerTitleLayout.visibility = View.VISIBLE
            } else {
                binding.bannerTitleLayout.visibility = View.GONE
                return
            }

            binding.bannerTitle1.text = bannerTitle

            if (StringUtil.isNotEmpty(moreLink)) {
                binding.moreLinkTextLayout.visibility = View.VISIBLE
                binding.moreLinkText.text = moreLink

                binding.moreLinkTextLayout.setOnClickListener { view: View ->
                    onMoreLinkClicked(cellTag, moreLinkTarget, view)
                }
            } else {
                binding.moreLinkTextLayout.visibility = View.GONE
            }
        }

        private fun bindBanner(
            binding: ExhibitionBannerTabsItem,
            cellData: JSONObject,
            cellTag: CellCreator.CellTag,
            tabPosition: Int,
            selectedIndex: Int
        ) {
            val imageLayoutParam = binding.bannerImage.layoutParams
            // Banner height keeps a 158:360 ratio to the screen width, so a 1080 px wide screen
            // gives 474 px.
            imageLayoutParam.height = (ScreenInfo.shared().widthPx * 158f / 360f).toInt()
            val bannerLinkUrl = cellData.optString("imageUrl1")
            binding.bannerImage.setImageUrl(bannerLinkUrl)

            bindHeader(binding, cellData, cellTag)

            // The header and product tiles are bound after the banner image; tabPosition is the
            // page index and selectedIndex is the adapter's construction value, and both are
            // passed on only for click logging.
            bindItems(binding, cellData, tabPosition, selectedIndex)
        }

        private fun bindItems(
            binding: ExhibitionBannerTabsItem,
            cellData: JSONObject,
            position: Int,
            selectedIndex: Int
        ) {
            // getJSONArray throws if "items" is missing; the exception reaches the catch in
            // instantiateItem, and the page is then not added to the container.
            val productsArray = cellData.getJSONArray("items")

            if (productsArray != null) {
                val layouts = arrayOf(binding.layout1, binding.layout2)
                val images  = arrayOf(binding.image1,  binding.image2 )
                val titles1 = arrayOf(binding.title11, binding.title12)
                val titles2 = arrayOf(binding.title21, binding.title22)

                // The two tiles share the screen width minus the dp32 and dp10 gaps, and each
                // image keeps an 81:159 ratio; for example, if 954 px remain, each tile is 477 px
                // wide and 243 px tall.
                val width = (ScreenInfo.shared().widthPx - Mobile11stApplication.dp32 - Mobile11stApplication.dp10) / 2
                val height = (width * 81f / 159f).toInt()

                // Only the first two products are shown; when the array has fewer, the missing
                // slots are skipped and keep the state the inflated layout gives them.
                for (idx in 0 until 2) {
                    if (productsArray.length() <= idx) continue

                    val layout = layouts[idx]
                    val image  = images[idx]

                    val imageLayoutParam = image.layoutParams
                    imageLayoutParam.width  = width
                    imageLayoutParam.height = height

                    val product = productsArray.getJSONObject(idx)

                    image.visibility = View.VISIBLE
                    image.setImageUrl(product.optString("imageUrl1"))

                    // The listener captures this product and its slot index, so the log gets
                    // 1-based positions and the product's linkUrl1 is opened.
                    layout.setOnClickListener{ view: View ->
                        logItemClick(product, selectedIndex, position, idx, view)
                    }

                    layout.tag = product

                    val layoutPrdName1 = titles1[idx]
                    layoutPrdName1.text = product.optString("title1")
                    val layoutPrdName2 = titles2[idx]
                    layoutPrdName2.text = product.optString("title2")
                }
            }
        }

        /**
         * Builds one page per entry of the "list" array in cellView's CellTag; updateListCell uses
         * it wrapped in a LoopPagerAdapter.
         */
        class TabPagerAdapter(
            private val context: Context,
            private val cellView: View,
            private val selectedIndex: Int
        ): PagerAdapter() {

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                try {
                    // Pages are the inflated root views themselves, so the object handed back here
                    // is the view to remove.
                    container.removeView((obj as View))
                } catch (e : Exception) {
                    AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
                }
            }

            override fun getCount(): Int {
                // The pager has zero pages when the cell view has no CellTag or the data has no
                // "list" array.
                val cellTag = cellView.tag as? CellCreator.CellTag ?: return 0
                val cellData = cellTag.data
                val list = cellData.optJSONArray("list")

                return list?.length() ?: 0
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val layoutInflater = LayoutInflater.from(context)
                // Each call inflates a fresh page; no views are recycled.
                val binding = ExhibitionBannerTabsItem.inflate(layoutInflater, null, false)
                val rootView = binding.root

                try {
                    val cellTag = cellView.tag as? CellCreator.CellTag

                    if (cellTag != null) {
                        val cellData = cellTag.data
                        val list = cellData.optJSONArray("list")

                        if (list != null) {
                            val tabJSONObject = list.optJSONObject(position)
                            if (null != tabJSONObject) {
                                // The page is added to the container only when its tab data exists
                                // and binding succeeds; otherwise the unattached root is still
                                // returned, and isViewFromObject matches it by identity.
                                bindBanner(binding, tabJSONObject, cellTag, position, selectedIndex)

                                container.addView(rootView)
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
                }

                return rootView
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view === obj
            }
        }

        /**
         * Keeps the tab strip in step with the pager: each page selection logs the tab and then
         * runs selectTab.
         */
        class TabPageChangeListener(private val cellView: View) : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(rawPosition: Int) {
                try {
                    val cellTag = cellView.tag as? CellCreator.CellTag

                    if (cellTag != null) {
                        val cellData = cellTag.data
                        val list = cellData.optJSONArray("list")

                        if (list != null) {
                            // For example, raw position 7 with 3 tabs maps to tab 1.
                            val position = rawPosition % list.length() // 페이저 위치를 목록 인덱스로 변환

                            ClickTracker.trackTabSelected(cellTag, position)

                            selectTab(position, cellView)
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, position: Int) {
            try {
                // Margins come from cellData, but the pages and tabs below read their data through
                // the CellTag on cellView.
                PuiUtil.bindLayoutMargins(context, cellView, cellData)

                val viewBinding = CellPuiExhibitionBannerTabsOutletBinding.bind(cellView)
                try {
                    // Every update creates a new adapter, wrapped for looping, and replaces the
                    // previous one; position is passed as the adapter's log index.
                    val pagerAdapter = createPagerAdapter(context, cellView, position)
                    val loopAdapter = LoopPagerAdapter(pagerAdapter)
                    viewBinding.pager.adapter = loopAdapter
                    viewBinding.pager.clipToPadding = false

                    // The container is cleared and only the pager is added back, so repeated
                    // updates do not stack children.
                    viewBinding.cellContainer.removeAllViews()
                    viewBinding.cellContainer.addView(viewBinding.pager)
                    viewBinding.pager.setOnPageChangeListener(TabPageChangeListener(cellView))
                } catch (e: Exception) {
                    AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
                }

                val datas = cellData.optJSONArray("list")

                if (datas != null && datas.length() > 0) {
                    // The tab to open is the first one with selectedYN "Y"; selectTab writes these
                    // flags, so a rebind returns to the last selected tab.
                    val selectedIndex = findSelectedIndex(datas)
                    buildTabs(context, cellView, datas)

                    // 크기 정보
                    val layoutParam = viewBinding.cellContainer.layoutParams
                    // Container height keeps a 335:360 ratio to the screen width, so a 1080 px
                    // wide screen gives 1005 px.
                    layoutParam.height = (ScreenInfo.shared().widthPx * 335f / 360f).toInt()

                    val previousAdapter = viewBinding.pager.adapter

                    if (previousAdapter != null) {
                        previousAdapter.notifyDataSetChanged()
                    }

                    viewBinding.pager.clipToPadding = false

                    // onTabClicked reads a ViewPager from the tag of the cell_container view, so
                    // this tag must hold the pager.
                    viewBinding.cellContainer.tag = viewBinding.pager

                    viewBinding.pager.setCurrentItem(selectedIndex)

                    // selectTab is also called directly, so the highlight and scroll do not depend
                    // on the page listener firing.
                    selectTab(selectedIndex, cellView)
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
            }
        }

        /**
         * Returns the index of the first entry whose selectedYN is "Y", or 0 when there is none;
         * for example, flags N, Y, Y give 1. Entries that are not objects are skipped.
         */
        fun findSelectedIndex(datas: JSONArray): Int {
            var selectedIndex = 0

            for (idx in 0 until datas.length()) {
                val data = datas.optJSONObject(idx)

                if ("Y" == data?.optString("selectedYN")) {
                    selectedIndex = idx
                    break
                }
            }

            return selectedIndex
        }

        fun buildTabs(context: Context, cellView: View, datas: JSONArray) {
            try {
                val viewBinding = CellPuiExhibitionBannerTabsOutletBinding.bind(cellView)

                val iconsContainer = viewBinding.iconContainer
                // Old tabs are removed first so that repeated updates do not append duplicates.
                iconsContainer.removeAllViews()

                for (idx in 0 until datas.length()) {
                    try {
                        val data = datas.optJSONObject(idx)
                        if (null == data) continue

                        val view = createTabView(context, data)
                        val tabBinding = ExhibitionBannerTabsOutletScrollBinding.bind(view)

                        // Only the first tab gets an 8 dp left margin.
                        if (0 == idx) {
                            val tabItemLayoutParam = tabBinding.itemLayout.layoutParams as LinearLayout.LayoutParams
                            tabItemLayoutParam.leftMargin = PuiUtil.dpToPx(8)
                            tabBinding.itemLayout.layoutParams = tabItemLayoutParam
                        }

                        tabBinding.prdName.text = data.optString("title1", "")
                        tabBinding.prdName.contentDescription = data.optString("title1", "")

                        // idx is the index in datas, and onTabClicked uses it directly as the
                        // pager item.
                        view.setOnClickListener { clickedView ->
                            onTabClicked(cellView, data, idx, clickedView)
                        }

                        view.tag = data
                        iconsContainer.addView(view)
                    } catch (e: Exception) {
                        AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
            }
        }

        /**
         * Inflates one tab and tags it with a CellTag built from the tab data, with its numeric
         * fields set to zero.
         */
        fun createTabView(context: Context, data: JSONObject): View {
            val binding = ExhibitionBannerTabsOutletScrollBinding.inflate(LayoutInflater.from(context), null, false)
            val view = binding.root

            try {
                val cellTag = CellCreator.CellTag(
                    view,
                    data,
                    0,
                    0,
                    0,
                    0,
                    0
                )

                cellTag.sectionName = "#ffffff"
                cellTag.minHeight = 8

                view.tag = cellTag
            } catch (e: Exception) {
                AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
            }

            return view
        }

        /**
         * Highlights the tab at selectedIndex, clears the others, and stores the choice in the
         * list as selectedYN Y or N so that findSelectedIndex can restore it.
         */
        private fun selectTab(selectedIndex: Int, cellView: View) {
            try {
                val cellBinding = CellPuiExhibitionBannerTabsOutletBinding.bind(cellView)
                val iconsContainer = cellBinding.iconContainer
                val cellTag = cellView.tag as? CellCreator.CellTag ?: return
                val cellData = cellTag.data
                val list = cellData.optJSONArray("list")

                // An index equal to childCount still passes this check; no tab then matches, so
                // every tab is cleared and its flag becomes N.
                if (selectedIndex <= iconsContainer.childCount) {
                    for (idx in 0 until iconsContainer.childCount) {
                        try {
                            val view = iconsContainer.getChildAt(idx)
                            val viewBinding = ExhibitionBannerTabsOutletScrollBinding.bind(view)

                            if (selectedIndex == idx) {
                                viewBinding.itemLayout.isSelected = true
                                viewBinding.prdName.isSelected = true
                                list?.optJSONObject(idx)?.put("selectedYN", "Y")
                            } else {
                                viewBinding.itemLayout.isSelected = false
                                viewBinding.prdName.isSelected = false
                                list?.optJSONObject(idx)?.put("selectedYN", "N")
                            }
                        } catch (e: Exception) {
                            AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
                        }
                    }

                    // The scroll waits 100 ms so that newly added tabs can be laid out before
                    // scrollTabIntoView reads their widths.
                    iconsContainer.postDelayed({
                        scrollTabIntoView(iconsContainer, selectedIndex, cellBinding)
                    }, 100)
                }

                cellTag.data = cellData
            } catch (e: Exception) {
                AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
            }
        }

        private fun scrollTabIntoView(iconsContainer: LinearLayout, selectedIndex: Int, cellBinding: CellPuiExhibitionBannerTabsOutletBinding) {
            try {
                val screenWidth = ScreenInfo.shared().widthPx
                var scrollTo = 0
                val childCount = iconsContainer.childCount

                // scrollTo first sums the widths of the tabs before the selected one. It then
                // becomes the offset that centres the selected tab, or 0 if that tab's centre lies
                // in the first half of the screen. For example, with 200 px tabs on a 1080 px
                // screen, tab 4 has its centre at 900 and gives 360, while tab 1 has its centre at
                // 300 and gives 0.
                for (idx in 0 until childCount) {
                    val tabView = iconsContainer.getChildAt(idx)

                    if (selectedIndex == idx) {
                        val centerX = scrollTo + (tabView.width / 2)

                        scrollTo = if (centerX > screenWidth / 2) {
                            val halfScreen = screenWidth / 2
                            centerX - halfScreen
                        } else 0

                        break
                    }

                    scrollTo += tabView.width
                }

                cellBinding.hScrollView.smoothScrollTo(scrollTo, 0)
            } catch (e: Exception) {
                AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
            }
        }

        private fun onTabClicked(cellView: View, data: JSONObject, idx: Int, view: View) {
            try {
                var cellTag: CellCreator.CellTag? = null

                if (cellView.tag is CellCreator.CellTag) {
                    cellTag = cellView.tag as CellCreator.CellTag?
                    cellTag!!.minHeight = -1
                }

                // The click is logged with the tab data and the "logData2" key.
                ClickTracker.trackClick(view, TrackingLog(data, "logData2"))

                val tag = cellView.findViewById<LinearLayout>(ViewIds.cell_container).tag

                // Changing the pager item triggers TabPageChangeListener, which highlights the tab
                // and scrolls the strip; nothing happens if the tag is not a ViewPager.
                if (tag is ViewPager) {
                    tag.currentItem = idx
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
            }
        }

        private fun onMoreLinkClicked(cellTag: CellCreator.CellTag, moreLinkTarget: String, view: View) {
            // Logging runs outside the try, so only failures of openAppLink are caught here.
            ClickTracker.trackClick(view, TrackingLog(cellTag.data))
            try {
                HbComponentManager.getInstance().openAppLink(moreLinkTarget)
            } catch (e : Exception) {
                AppLog.logException("CellPuiExhibitionBannerTabsOutlet", e)
            }
        }

        private fun logItemClick(productData: JSONObject, selectedIndex: Int, position: Int, idx: Int, view: View) {
            try {
                val trackingData = TrackingLog(productData)
                // Positions are 1-based: the adapter's index, then the page index, then the tile
                // slot; for example, 0, 2 and 1 are logged as 1, 3 and 2.
                trackingData.putIntField(Log20BodyField.POSITION_L1, selectedIndex + 1)
                trackingData.putIntField(Log20BodyField.POSITION_L2, position + 1)
                trackingData.putIntField(Log20BodyField.POSITION_L3, idx + 1)

                ClickTracker.trackClick(view, trackingData)

                var linkUrl = productData.optString("linkUrl1")
                HbComponentManager.getInstance().openUrl(linkUrl)
            } catch(ex: Exception) {
                AppLog.logException("CellPuiExhibitionBannerTabsOutlet", ex)
            }
        }
    }
}
