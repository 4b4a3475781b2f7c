/*
 * Shows the entries of cellData's "list" in a swipeable pager, four items per page in a two-row
 * grid. updateListCell builds a SwipePagerAdapter and wraps it in a LoopPagerAdapter that loops
 * only when there are more than four items. It then sizes the pager from a sample item, draws
 * indicator dots and sends an exposure log for page 0. SwipePageChangeListener maps each selected
 * position to a page index and repeats the dots and exposure log for that page. Each grid slot
 * stores its own JSONObject in its tag, which onItemClick reads to log the page and slot and open
 * linkUrl1.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsGridServiceSwipeBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import com.renvadex.view.pager.InfiniteViewPager
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject

abstract class ContentsGridServiceSwipeCell {
    /**
     * array is the item list and size its length, and pages are only built when the pager asks for
     * them.
     */
    class SwipePagerAdapter(val array: JSONArray, val size: Int) : PagerAdapter() {
        override fun getCount(): Int {
            // Pages are size / 4 rounded up, with at least one. For example, 3 items give 1
            // page, and 10 items give 3 pages, the last one holding indices 8 and 9.
            return if (size <= 4) 1 else (size + 3) / 4
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page view itself, so identity is the match.
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView: View = LayoutInflater.from(container.getContext()).inflate(LayoutIds.cell_pui_contents_grid_service_swipe_item, null)
            try {
                // pos is the first item index of the page; for example, page 2 covers items 8 to
                // 11.
                val pos: Int = position * 4

                // cellView 참조
                val item0: View? = itemView.findViewById<View?>(ViewIds.item_0)
                val item1 = itemView.findViewById<View>(ViewIds.item_1)
                val item2 = itemView.findViewById<View>(ViewIds.item_2)
                val item3 = itemView.findViewById<View>(ViewIds.item_3)

                // cellView tag(json) 할당
                bindGridItem(array.optJSONObject(pos + 0), position, 0, item0!!)
                bindGridItem(array.optJSONObject(pos + 1), position, 1, item1)
                bindGridItem(array.optJSONObject(pos + 2), position, 2, item2)
                bindGridItem(array.optJSONObject(pos + 3), position, 3, item3)
                // addView runs after all binding, so an exception above leaves the page returned
                // but not attached.
                container.addView(itemView)
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsGridServiceSwipe", e)
            }
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View?)
        }
    }

    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, cellData: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            val binding: CellPuiContentsGridServiceSwipeBinding = CellPuiContentsGridServiceSwipeBinding.inflate(LayoutInflater.from(context))
            // Nothing is bound here, because updateListCell sets up the pager each time the cell
            // is filled.
            return binding.getRoot()
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, position: Int) {
            val binding: CellPuiContentsGridServiceSwipeBinding = CellPuiContentsGridServiceSwipeBinding.bind(cellView)
            try {
                //common
                PuiUtil.bindLayoutMargins(context, cellView, cellData)
                val list: JSONArray? = cellData.optJSONArray("list")
                // Without a list, only the margins are applied and the pager is left as it was.
                if (list == null) return
                val size: Int = list.length()
                // With four or fewer items there is one page, with no indicator and no looping.
                val imagePaging: Boolean = size > 4
                binding.indicatorContainer.setVisibility(if (imagePaging) View.VISIBLE else View.GONE)
                // A fresh adapter pair is made on every bind, so a reused cell shows only the
                // current list.
                val adapter: SwipePagerAdapter = SwipePagerAdapter(list, size)
                val loopAdapter: LoopPagerAdapter = LoopPagerAdapter(adapter)
                loopAdapter.setLoopEnabled(imagePaging)
                val pager: InfiniteViewPager = binding.pager
                pager.setAdapter(loopAdapter)
                pager.setOnPageChangeListener(SwipePageChangeListener(adapter, cellView, cellData, list, size))
                measurePager(context, binding.pager)
                updateIndicatorDots(cellView, list, size, 0)
                trackGridItems(cellView, cellData, list, 0)
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsGridServiceSwipe", e)
            }
        }

        private fun trackGridItems(cellRoot: View, cellData: JSONObject, list: JSONArray, pageIndex: Int) {
            try {
                // An empty list sends no exposure; otherwise the page's first item is taken as
                // non-null below.
                if (list.length() < 1) return
                val itemPos: Int = pageIndex * 4
                var object0: JSONObject? = list.optJSONObject(itemPos)
                val subItems: MutableList<TrackingData.Snapshot?> = ArrayList<TrackingData.Snapshot?>()
                // The page's first item becomes the container with moduleIndex 1, and sortOrder is
                // the 1-based page; subItems is handed over empty and filled by the loop after.
                val containerSnapshot: TrackingData.Snapshot = TrackingData.factory
                    .create(object0, object0!!.optJSONObject("logData"))
                    .setSortOrder(pageIndex + 1)
                    .setModuleIndex(1)
                    .setSubItems(subItems)
                    .newSnapshot()
                // Slots 1 to 3 become sub-items with moduleIndex 2 to 4; for example, with 6 items
                // page 1 starts at index 4, so only item 5 is added and indices 6 and 7 are
                // skipped.
                for (i in 1..3) {
                    object0 = list.optJSONObject(itemPos + i)
                    if (object0 != null) {
                        val itemSnapshot: TrackingData.Snapshot = TrackingData.factory
                            .create(object0, object0.optJSONObject("logData"))
                            .setSortOrder(pageIndex + 1)
                            .setModuleIndex(i + 1)
                            .newSnapshot()
                        subItems.add(itemSnapshot)
                    }
                }
                val cellTag: CellCreator.CellTag = cellRoot.tag as CellCreator.CellTag
                ClickTracker.sendExposureLog(cellTag, 0, containerSnapshot)
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsGridServiceSwipe", e)
            }
        }

        /**
         * ImageView 크기 고정
         */
        private fun setImageHeight(prdImg: GlideImageView) {
            // Takes half the width left after two dp16 margins and one dp12 gap, then scales it by
            // 106/158; for example, width 1080 with dp16 = 48 and dp12 = 36 gives (1080-96-36)/2 =
            // 474, and 474*106/158 = 318.
            prdImg.layoutParams.height = ((ScreenInfo.shared().widthPx - Mobile11stApplication.dp16 * 2 - Mobile11stApplication.dp12) / 2) * 106 / 158
        }

        private fun updateIndicatorDots(cellView: View, list: JSONArray, size: Int, currentPage: Int) {
            try {
                val indicator = cellView.findViewById<LinearLayout>(ViewIds.indicator_container)
                // Old dots are cleared so each call redraws the full set for the current page.
                indicator.removeAllViews()
                if (size > 4) {
                    // The dot count uses the same formula as getCount; for example, 10 items give
                    // 3 dots.
                    for (i in 0..<(size + 3) / 4) {
                        val dot = LayoutInflater.from(indicator.getContext())
                            .inflate(LayoutIds.cell_pui_contents_item_dot, indicator, false)
                        // The current page's dot keeps the layout's default image, and every other
                        // dot is switched to page_off.
                        if (i != currentPage) {
                            (dot.findViewById<View?>(ViewIds.dot) as ImageView).setImageResource(DrawableIds.page_off)
                        }
                        indicator.addView(dot)
                    }
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsGridServiceSwipe", e)
            }
        }

        private fun bindGridItem(grid: JSONObject?, pageIndex: Int, cellPos: Int, cell: View) {
            try {
                if (grid != null) {
                    // Empty slots are set INVISIBLE rather than GONE so they keep their grid
                    // space.
                    cell.setVisibility(View.VISIBLE)

                    // 상품 이미지
                    val prdImg = cell.findViewById<GlideImageView>(ViewIds.prd_img)
                    prdImg.setDefaultImageResId(DrawableIds.thum_default)
                    // The height is fixed before the URL is set so the slot size does not depend
                    // on the loaded image.
                    setImageHeight(prdImg)
                    prdImg.setImageUrl(grid.optString("imageUrl1"))

                    // 제목
                    val title1 = cell.findViewById<TextView>(ViewIds.title1)
                    title1.setText(grid.optString("title1"))

                    val title2 = cell.findViewById<TextView>(ViewIds.title2)
                    title2.setText(grid.optString("title2"))

                    // 신상품 배지
                    val isNew = cell.findViewById<TextView>(ViewIds.badge_new)
                    isNew.setVisibility(if (("Y" == grid.optString("isNew"))) View.VISIBLE else View.GONE)

                    // 이벤트 리스너
                    cell.setOnClickListener { v ->
                        onItemClick(pageIndex, cellPos, v)
                    }
                    // The tag holds this item's JSON, which onItemClick reads back.
                    cell.setTag(grid)
                } else cell.setVisibility(View.INVISIBLE)
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsGridServiceSwipe", e)
            }
        }

        private fun measurePager(context: Context, pager: ViewPager) {
            // A sample two-column item is inflated only to measure the height of one row.
            val oneContents: View? = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_contents_grid_service_col2, null)
            if (oneContents != null) {
                val prdImage = oneContents.findViewById<GlideImageView>(ViewIds.prd_img)
                setImageHeight(prdImage)
                oneContents.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                // Two rows plus one dp12 gap; for example, a measured row of 400 with dp12 = 36
                // gives 836.
                val heightSize = oneContents.getMeasuredHeight() * 2 + Mobile11stApplication.dp12
                pager.getLayoutParams().height = heightSize
                pager.requestLayout()
            }
        }

        private fun onItemClick(pageIndex: Int, cellPos: Int, cellView: View) {
            try {
                // A view without a tag gives null, so the click is ignored.
                val cellData = cellView.tag as JSONObject?
                if (cellData != null) {
                    // 위치 마킹
                    val logData = TrackingLog(cellData, "logData")
                    // Both positions are 1-based; for example, page 0, slot 2 logs L2 = 1 and L3 =
                    // 3.
                    logData.putIntField(Log20BodyField.POSITION_L2, pageIndex + 1)
                    logData.putIntField(Log20BodyField.POSITION_L3, cellPos + 1)
                    ClickTracker.sendClickLogWithData(cellView, logData)
                    HbComponentManager.getInstance().openAppLink(cellData.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsGridServiceSwipe", e)
            }
        }

        private class SwipePageChangeListener(private val adapter: SwipePagerAdapter, private val cellView: View, private val cellData: JSONObject, private val list: JSONArray, private val size: Int) : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                try {
                    // The modulo maps a pager position onto a real 0-based page; for example, with
                    // 3 pages, position 7 gives page 1.
                    val pageIndex: Int = position % adapter.getCount()
                    trackGridItems(cellView, cellData, list, pageIndex)
                    updateIndicatorDots(cellView, list, size, pageIndex)
                } catch (e: Exception) {
                    AppLog.logError("CellPuiContentsGridServiceSwipe", e)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
    }
}
