/*
 * Builds and binds a full-width image banner carousel cell from a JSON object whose "list" array
 * holds one banner per page. createListCell only inflates the layout. updateListCell sizes the
 * container, then picks a plain ViewPager or an auto-sliding pager, and installs a page callback
 * that keeps the dot indicator and page impressions in step with the visible page.
 * BillboardPagerAdapter creates one image view per list entry and sends taps to onBannerClick,
 * which logs the click and opens linkUrl1. Both pager paths call updateDots, which reads the same
 * table of twenty dot view ids.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import com.renvadex.view.pager.AutoSlideViewPager
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject

abstract class BillboardBigCell {
    
    companion object {
        /**
         * Dot indicator views in page order; updateDots shows at most these twenty, so pages past
         * the twentieth get no dot.
         */
        private val dotIds = intArrayOf(
            ViewIds.dot01, ViewIds.dot02, ViewIds.dot03,
            ViewIds.dot04, ViewIds.dot05, ViewIds.dot06,
            ViewIds.dot07, ViewIds.dot08, ViewIds.dot09,
            ViewIds.dot10, ViewIds.dot11, ViewIds.dot12,
            ViewIds.dot13, ViewIds.dot14, ViewIds.dot15,
            ViewIds.dot16, ViewIds.dot17, ViewIds.dot18,
            ViewIds.dot19, ViewIds.dot20
        )

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, l: CellCreator.CellClickListener?): View {
            // Inflated without a parent, and the data and listener are not read here; sizing,
            // pager setup and dots all happen later in updateListCell.
            return LayoutInflater.from(context).inflate(
                LayoutIds.cell_pui_billboard_big, null, false)
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            cell: View,
            position: Int
        ) {
            try {
                PuiUtil.bindLayoutMargins(context, cell, data)

                // The height keeps an 800:720 ratio to the screen width; for example, a 1080 px
                // wide screen gives 1080 * 800 / 720 = 1200 px.
                val bannerHeight = ScreenInfo.shared().widthPx * 800 / 720

                val list: JSONArray? = data.optJSONArray("list")
                
                // A missing or empty list leaves the cell as it was last bound: no pager, dots or
                // impression are set.
                if (list != null && list.length() > 0) {

                    // Both branches use this one adapter; the auto-slide branch wraps it in
                    // LoopPagerAdapter.
                    val billboardPagerAdapter = BillboardPagerAdapter(context, list, bannerHeight)

                    val container: LinearLayout = cell.findViewById(ViewIds.autoslide_container)

                    if (list.length() == 1 || Mobile11stApplication.touchExplorationEnabled) {
                        // 항목이 하나이거나 터치 탐색 모드이면 자동 슬라이드 없는 ViewPager 사용

                        val pager =
                            ViewPager(context).apply {
                                adapter = billboardPagerAdapter
                            }

                        container.apply {
                            layoutParams.height = bannerHeight
                            // Clearing the container first drops any pager added by an earlier
                            // bind of this reused cell, so only one pager is attached.
                            removeAllViews()
                            addView(pager)
                        }
                        // In this branch a page change only moves the dots; BillboardPageListener
                        // sends no impression.
                        pager.addOnPageChangeListener(
                            BillboardPageListener(
                                cell,
                                list
                            )
                        )
                    } else {

                        val pager = LoopPagerAdapter(billboardPagerAdapter).let { loopPagerAdapter ->
                            AutoSlideViewPager(context).apply {
                                setScrollTime(4000)
                                adapter = loopPagerAdapter
                            }
                        }

                        container.apply {
                            layoutParams.height = bannerHeight
                            removeAllViews()
                            addView(pager)
                        }

                        // The callback's second argument is forced non-null with !! before it
                        // reaches trackBillboardPage.
                        pager.setOnPageChangeCb { position, j ->
                            trackBillboardPage(cell, list, position, j!!)
                        }
                    }

                    // Each successful bind starts with the first dot lit and an impression for
                    // page 0, whichever pager was chosen.
                    updateDots(cell, 0, list.length())
                    // The cell's tag must be a CellCreator.CellTag; any other tag throws here, and
                    // the catch below logs it.
                    ClickTracker.sendPageImpression(cell.tag as CellCreator.CellTag, 0)
                }
            } catch (e: Exception) {
                // Any failure while binding is logged and swallowed, which can leave the cell
                // partly bound.
                AppLog.e("CellPuiBillboardBig", e)
            }
        }

        private fun trackBillboardPage(cell: View, list: JSONArray, position: Int, drawer: Boolean) {
            try {
                // Positions are reduced modulo the item count so they map onto list indexes; with
                // 3 items, position 7 lights dot 7 % 3 = 1 and sends an impression for index 1.
                updateDots(cell, position % list.length(), list.length())
                ClickTracker.sendPageImpression(cell.tag as CellCreator.CellTag, position % list.length())
            } catch (e: Exception) {
                AppLog.e("CellPuiBillboardBig", e)
            }
        }

        /**
         * Page listener for the non-sliding pager; its positions are already list indexes, so
         * onPageSelected passes them to updateDots unchanged.
         */
        class BillboardPageListener(
            private val cell: View,
            private val list: JSONArray
        ) : ViewPager.OnPageChangeListener {
            
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // nop
            }

            override fun onPageSelected(position: Int) {
                updateDots(cell, position, list.length())
            }

            override fun onPageScrollStateChanged(state: Int) {
                // nop
            }
        }

        /**
         * Supplies one page per list entry, with each image's height fixed to bannerHeight.
         */
        class BillboardPagerAdapter(
            private val context: Context,
            private val list: JSONArray,
            private val bannerHeight: Int
        ) : PagerAdapter() {
            
            override fun getCount(): Int {
                return list.length()
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // Each page is keyed by its own root view, which instantiateItem returns and
                // destroyItem removes.
                return view === `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Inflated with a null parent; the view is added to the container only when the
                // entry is a JSON object, but it is returned in every case.
                val view = LayoutInflater.from(context).inflate(
                    LayoutIds.cell_pui_billboard_big_item, null
                )

                try {
                    val data = list.optJSONObject(position)

                    if (data != null) {
                        view.findViewById<GlideImageView>(ViewIds.img1).apply {
                            // optString gives an empty string when imageUrl1 is missing; the
                            // default drawable is set on the next line.
                            setImageUrl(data.optString("imageUrl1"))
                            setDefaultImageResId(DrawableIds.thum_default)
                            layoutParams.height = bannerHeight
                        }

                        // The accessibility label is the entry's title1 followed by "버튼"; a
                        // missing title leaves just "버튼".
                        view.contentDescription = data.optString("title1") + "버튼"
                        view.setOnClickListener {
                            onBannerClick(data, it)
                        }
                        container.addView(view)
                    }
                } catch (e: Exception) {
                    AppLog.e("CellPuiBillboardBig", e)
                }
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                try {
                    container.removeView(`object` as View?)
                } catch (e: Exception) {
                    AppLog.e("CellPuiBillboardBig", e)
                }
            }

            private companion object {
                /**
                 * Sends the click first, then opens linkUrl1 only when it is non-empty; a failure
                 * while opening is logged.
                 */
                fun onBannerClick(data: JSONObject, it: View?) {
                    ClickTracker.sendClick(it)
                    try {
                        val linkUrl = data.optString("linkUrl1", "")
                        if ("" != linkUrl) {
                            HbComponentManager.getInstance().openUrl(linkUrl)
                        }
                    } catch (e: Exception) {
                        AppLog.e("CellPuiBillboardBig", e)
                    }
                }
            }
        }

        // 페이지가 둘 이상일 때만 현재 위치 점 표시
        fun updateDots(root: View, position: Int, count: Int) {
            // Walks all twenty ids, so dots left from an earlier bind with more pages are hidden
            // again.
            for (i in dotIds.indices) {
                // With zero or one page every dot is hidden; for count 3 and position 1, dot 1 is
                // on, dots 0 and 2 are off, and dots 3 to 19 are gone.
                if (i < count && count > 1) {
                    if (position == i) {
                        root.findViewById<ImageView>(dotIds[i]).setImageResource(DrawableIds.ic_page_on)
                    } else {
                        root.findViewById<ImageView>(dotIds[i]).setImageResource(DrawableIds.ic_page_off)
                    }
                    root.findViewById<View>(dotIds[i]).visibility = View.VISIBLE
                } else {
                    root.findViewById<View>(dotIds[i]).visibility = View.GONE
                }
            }
        }
    }
}
