/*
 * Shows a swipeable box of product pages, each page a grid of up to four products, with page dots,
 * click links and impression logging. updateListCell reads the item's "items" array, where each
 * entry is one page's array of products, and builds ProductGridImagePagerAdapter over it. When
 * there is more than one page, it wraps that adapter in a looping LoopPagerAdapter and installs
 * ProductGridImagePageListener. The listener stores the chosen page in the CellTag data as
 * "selectedPos", which the next bind restores; it also updates the dots and posts delayed
 * impressions for that page's products. The adapter builds each page by calling bindItems.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductGridImageBoxBinding
import com.renvadex.databinding.ProductGridImageBoxPageBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
internal abstract class ProductGridImageCell {
    private class ProductGridImageCellFactory {
        fun createListCell(context: Context, item: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = CellPuiProductGridImageBoxBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            val binding = CellPuiProductGridImageBoxBinding.bind(view)
            try {
                // 뷰의 Layout마진설정
                PuiUtil.bindLayoutMargins(context, view, item)

                // Attaches tracking data for the whole box to the view. The cast on the next line
                // requires the view's tag to already hold a CellTag; otherwise it throws, and the
                // quiet catch leaves the cell unbound.
                TrackingData.factory.create(item, item.optJSONObject("logData")).attachTo(view)
                val cellTag = view.tag as CellCreator.CellTag

                val items = item.getJSONArray("items") ?: run {
                    view.visibility = View.GONE
                    return  // invisible cell
                }

                // An empty page list hides the whole cell; the VISIBLE set below undoes this when
                // a reused view later gets data.
                if (items.length() == 0) {
                    view.visibility = View.GONE
                    return  // invisible cell
                }
                view.visibility = View.VISIBLE
                binding.viewPager.visibility = View.VISIBLE
                val adapter = ProductGridImagePagerAdapter(items, context)
                val pl1 = item.getInt("PL1")
                val viewPager = view.findViewById<ViewPager>(ViewIds.viewPager)
                // With one page, no loop adapter and no page listener are installed, so the dots
                // stay hidden and this class posts no impressions for that page.
                if (adapter.count > 1) {
                    val loopPagerAdapter = LoopPagerAdapter(adapter)
                    loopPagerAdapter.setLoopEnabled(true)
                    viewPager.adapter = loopPagerAdapter
                    viewPager.setOnPageChangeListener(ProductGridImagePageListener(adapter, view, cellTag, items, viewPager, pl1, position))
                } else {
                    viewPager.adapter = adapter
                }

                setPagerHeight(viewPager)

                // Restores the page last chosen for this data, defaulting to 0, so a view rebound
                // after scrolling shows the same page and dots. The listener has already reduced
                // the stored value to a real page index.
                var selectedPos = 0
                val data = cellTag.data
                if (data != null) {
                    selectedPos = data.optInt("selectedPos")
                }
                viewPager.currentItem = selectedPos
                updateDots(view, selectedPos, adapter.count)
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        private fun setPagerHeight(viewPager: ViewPager) {
            val screenInfo = ScreenInfo.shared()
            // The pager height is the screen width minus 16dp on each side: for a 1080px screen
            // and a dp16 of 48px, the pager is 984px tall. The params are changed in place, and
            // requestLayout applies them.
            val pagerHeight = screenInfo.widthPx - Mobile11stApplication.dp16 * 2
            val lp = viewPager.layoutParams
            lp.height = pagerHeight
            viewPager.requestLayout()
        }

        /**
         * Fills one page's four fixed product slots. Slots past the product count are hidden
         * first, then each product gets its click link, rank badge, rating and image.
         */
        private fun bindItems(items: JSONArray, binding: ProductGridImageBoxPageBinding) {
            val itemCnt = 4
            val listCtrl = listOf(binding.item1, binding.item2, binding.item3, binding.item4)
            for (i in 0 until itemCnt) {
                if (i < items.length()) {
                    listCtrl[i].root.visibility = View.VISIBLE
                } else {
                    listCtrl[i].root.visibility = View.GONE
                }
            }

            for (i in 0 until items.length()) {
                try { // 아이템 하나 에러가 있다고 나머지 다나오지 않도록 처리
                    val item = items.optJSONObject(i)
                    val itemCtrl = listCtrl[i]

                    itemCtrl.root.setOnClickListener {
                        openLinkUrl(item, it)
                    }

                    // 등수

                    itemCtrl.rankLayout.visibility = View.GONE
                    // The rank badge is hidden first and shown only for a non-blank rank, so a
                    // reused slot does not keep an old rank.
                    val rankInfo = item.optJSONObject("rankInfo")
                    rankInfo?.let {
                        val rank = it.optString("rank")
                        if (!rank.isNullOrBlank()) {
                            itemCtrl.rank.text = rank
                            itemCtrl.rankLayout.visibility = View.VISIBLE
                        }
                    }

                    // 별점, 리뷰 개수
                    val review = item.optJSONObject("review")
                    review?.let {
                        val pointText = review.optString("point")
                        val point = if (pointText.isBlank() || pointText.toDouble() == 0.0) null else pointText
                        if (point == null) {
                            itemCtrl.rating.visibility = View.GONE
                        } else {
                            val isAmazon = review.optBoolean("isAmazon")
                            val count = review.optString("count")
                            itemCtrl.rating.updateReview(point, count, isAmazon)
                            itemCtrl.rating.visibility = View.VISIBLE
                        }
                    }
                    // A product without a review object also hides the rating, since the let block
                    // above runs only for a non-null review.
                    if (review == null) {
                        itemCtrl.rating.visibility = View.GONE
                    }

                    // 이미지
                    val imageUrl = item.optString("imageUrl")
                    if (!imageUrl.isNullOrBlank()) {
                        itemCtrl.image1.bindData(imageUrl, item)
                    }
                } catch(e: Exception) {
                    AppLog.logException("CellPuiProductGridImageBox", e)
                }
            }
        }

        /**
         * A blank link does nothing, not even click tracking. Otherwise the link is opened, and a
         * click log is built from the item, with logData.dataBody.info_object added as the
         * INFO_OBJECT field when present.
         */
        fun openLinkUrl(item: JSONObject, view: View) {
            val linkUrl = item.optString("linkUrl")
            if (linkUrl.isNotBlank()) {
                HbComponentManager.getInstance().openAppLink(linkUrl)
                val trackingLog = TrackingLog(item)
                val logData = item.optJSONObject("logData")
                logData?.let {
                    val dataBody = it.optJSONObject("dataBody")
                    if (dataBody != null) {
                        val infoObj = dataBody.optJSONObject("info_object")
                        if (infoObj != null) {
                            trackingLog.putJsonField(Log20BodyField.INFO_OBJECT, infoObj)
                        }
                    }
                }
                ClickTracker.track(view, trackingLog)
            }
        }

        /**
         * Shows one dot per page, up to the five dots in dotIds, and hides the container for zero
         * or one page. With 3 pages and selectedPos 1, dot02 is on, dot01 and dot03 are off, and
         * dot04 and dot05 are gone.
         */
        fun updateDots(view: View, selectedPos: Int, itemCnt: Int) {
            if (itemCnt <= 1) {
                view.findViewById<View>(ViewIds.dot_container).visibility = View.GONE
                return
            } else {
                view.findViewById<View>(ViewIds.dot_container).visibility = View.VISIBLE
            }

            val dotCnt = dotIds.size
            for (i in 0 until dotCnt) {
                if (i < itemCnt && itemCnt > 1) {
                    if (selectedPos == i) {
                        (view.findViewById<View>(dotIds[i]) as ImageView).setImageResource(DrawableIds.page_on)
                    } else {
                        (view.findViewById<View>(dotIds[i]) as ImageView).setImageResource(DrawableIds.page_off)
                    }
                    view.findViewById<View>(dotIds[i]).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(dotIds[i]).visibility = View.GONE
                }
            }
        }

        private fun postImpressions(view: View, items: JSONArray, selectedPos: Int, pl1: Int, position: Int) {
            // Posts to the view's message queue, so the check of the list's visible range runs
            // 300ms later instead of during the page change.
            view.postDelayed({
                sendImpressions(position, items, pl1, selectedPos)
            }, 300)
        }

        private fun sendImpressions(position: Int, items: JSONArray, pl1: Int, selectedPos: Int) {
            val currentFragment = Intro.instance.currentFragment
            // Impressions are sent only when the current fragment is a MainNativeFragment and this
            // cell's list position lies in its visible range.
            if (currentFragment is MainNativeFragment) {
                val listView = currentFragment.getListView()
                val firstVisiblePos = listView.firstVisiblePosition
                val lastVisiblePos = listView.lastVisiblePosition
                if (position in firstVisiblePos..lastVisiblePos) {
                    for (i in 0 until items.length()) {
                        val obj = items.optJSONObject(i)
                        val logData = obj.optJSONObject("logData") ?: continue
                        // The GAIMPRESSED flag is written into the product's own logData, so each
                        // product object is logged once however often its page is shown again. PL1
                        // comes from the cell, PL2 is the 1-based page and PL3 is the 1-based
                        // slot: page index 1 and slot 0 give PL2 2 and PL3 1.
                        if (!"Y".equals(logData.optString("GAIMPRESSED", "N"))) {
                            logData.put("GAIMPRESSED", "Y")
                            obj.put("PL1", pl1)
                            obj.put("PL2", selectedPos + 1)
                            obj.put("PL3", i + 1)
                            // The event name is "impression." plus the logData area and label, so
                            // area "grid" and label "item" give "impression.grid.item".
                            val trackingLog = TrackingLog("impression." + logData.optString("area") + "." + logData.optString("label"), obj)
                            val logData = obj.optJSONObject("logData")
                            logData?.let {
                                val dataBody = it.optJSONObject("dataBody")
                                if (dataBody != null) {
                                    val infoObj = dataBody.optJSONObject("info_object")
                                    if (infoObj != null) {
                                        trackingLog.putJsonField(Log20BodyField.INFO_OBJECT, infoObj)
                                    }
                                }
                            }
                            Log20Tracker.trackCellSimple(trackingLog)
                        }
                    }
                }
            }
        }

        /**
         * Serves one page per entry of items. pageCnt is fixed at construction, so later changes
         * to items do not change the count.
         */
        private class ProductGridImagePagerAdapter(private val items: JSONArray, private val context: Context) : PagerAdapter() {
            private val pageCnt = items.length()

            override fun getCount(): Int {
                return pageCnt
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }

            /**
             * Each page is freshly inflated and returned as its own key, which matches the
             * identity check in isViewFromObject. A binding failure is logged, and the page view
             * is still returned as the key.
             */
            override fun instantiateItem(parent: ViewGroup, position: Int): Any {
                val binding = ProductGridImageBoxPageBinding.inflate(LayoutInflater.from(context))
                try {
                    val pageItems = items.optJSONArray(position)
                    factory.bindItems(pageItems, binding)

                    parent.addView(binding.root)
                } catch (e: Exception) {
                    AppLog.logException("CellPuiProductGridImageBox", e)
                }
                return binding.root
            }

            /**
             * Removes the page view that instantiateItem returned; the parent must be the
             * ViewPager, since it is cast before removal.
             */
            override fun destroyItem(parent: ViewGroup, position: Int, `object`: Any) {
                try {
                    val pager = parent as ViewPager
                    pager.removeView(`object` as View)
                } catch (e: Exception) {
                    AppLog.logException("CellPuiProductGridImageBox", e)
                }
            }
        }

        /**
         * Constructed on each bind for multi-page boxes. Here position is the cell's list
         * position, used for the visibility check in sendImpressions, not a page index.
         */
        private class ProductGridImagePageListener(
            private val adapter: PagerAdapter,
            private val view: View,
            private val cellTag: CellCreator.CellTag,
            private val items: JSONArray,
            private val pager: ViewPager,
            private val pl1: Int,
            private val position: Int
        ) : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(selectedPos: Int) {
                try {
                    // Positions reported through the loop adapter are reduced modulo the real page
                    // count, so with 3 pages, position 7 maps to page 1.
                    val realSelectedPos = selectedPos % adapter.count

                    factory.updateDots(view, realSelectedPos, adapter.count)
                    val data = cellTag.data

                    // Saving the page into the cell data lets updateListCell restore it when the
                    // view is rebound.
                    data?.put("selectedPos", realSelectedPos)

                    var pageItems: JSONArray? = items.optJSONArray(realSelectedPos)
                    factory.postImpressions(pager, pageItems!!, realSelectedPos, pl1, position)
                } catch (e: Exception) {
                    AppLog.logException("CellPuiProductGridImageBox", e)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
    }
    companion object {
        private val factory = ProductGridImageCellFactory()
        /**
         * There are five dot views, so updateDots marks at most five pages.
         */
        private val dotIds = intArrayOf(ViewIds.dot01, ViewIds.dot02, ViewIds.dot03, ViewIds.dot04, ViewIds.dot05)

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, item: JSONObject, clickListener: CellCreator.CellClickListener?): View = factory.createListCell(context, item, clickListener)

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) = factory.updateListCell(context, item, view, position)
    }
}
