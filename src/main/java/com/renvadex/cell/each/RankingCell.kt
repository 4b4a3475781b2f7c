/*
 * Shows a ranking box cell. The cell reads the first element of "list", and its "items" array
 * holds pages, each a JSONArray of products, of which at most four are shown per page. The pages
 * appear in a ViewPager with a row of page dots. createListCell only inflates the layout;
 * updateListCell binds the data, restores the page saved under "selectedPos" in the cell tag's
 * data, and attaches tracking for that page. When there is more than one page, it loops the pager
 * and installs RankingPageChangeListener, which writes the selected page back into that same tag
 * data, updates the dots and sends a page-view log. RankingPagerAdapter inflates one page per
 * position, and bindRankingPage and bindRankingItem fill that page's product cards.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductListRankingBoxPageBinding
import com.renvadex.databinding.ProductCardBinding4
import com.renvadex.databinding.PuiProductListRankingBoxBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.optNonEmptyString
import com.renvadex.util.setMargins4
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject

/**
 * CellPuiProductListRankingBox - 랭킹 상품을 페이지당 4개씩 보여주는 박스형 셀
 */
abstract class RankingCell {
    companion object {
        private const val LOG_TAG = "CellPuiProductListRankingBox"

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
            // The data and listener arguments are not used here; all content is bound later by
            // updateListCell on the returned root.
            val binding = PuiProductListRankingBoxBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            // Binds to an existing view, so the view must be a root created by createListCell.
            val binding = PuiProductListRankingBoxBinding.bind(view)

            try {
                PuiUtil.bindLayoutMargins(context, view, data)

                // Any missing level (no "list", no first element, no "items") yields null and
                // hides the cell below.
                val slides = data.optJSONArray("list")?.optJSONObject(0)?.optJSONArray("items")

                // Returns before touching the pager or the tag, so a previously saved
                // "selectedPos" is kept for a later bind.
                if (slides == null || slides.length() == 0) {
                    view.visibility = View.GONE
                    return
                }

                view.visibility = View.VISIBLE

                // A fresh list on every bind; createPageDots fills it and the page listener keeps
                // the same instance, so both act on the same ImageViews.
                val dots = ArrayList<ImageView>()
                val adapter = RankingPagerAdapter(slides, context)

                // getInt throws when PL1 or PL2 is missing or not numeric; the catch at the end
                // logs it and the rest of the binding is skipped.
                val pl1 = data.getInt("PL1")
                val pl2 = data.getInt("PL2")
                // The cast throws if the tag is not a CellTag, which is handled by the same catch.
                val cellTag = view.tag as CellTag

                binding.viewPager.apply {
                    // Only boxes with several pages loop and report page changes; a single page
                    // uses the plain adapter and gets no listener.
                    if (slides.length() > 1) {
                        val wrappingAdapter = LoopPagerAdapter(adapter).apply {
                            setLoopEnabled(true)
                        }
                        this.adapter = wrappingAdapter

                        setOnPageChangeListener(
                            RankingPageChangeListener(
                                adapter,
                                binding,
                                dots,
                                cellTag,
                                slides,
                                pl1,
                                pl2
                            )
                        )
                    } else {
                        this.adapter = adapter
                    }
                }

                // 현재 아이템 위치 복원
                val viewItem = cellTag.data.optInt("selectedPos")
                // optInt gives 0 when nothing was saved, so a first bind opens on the first page.
                binding.viewPager.currentItem = viewItem

                // page dots 생성
                createPageDots(binding, adapter.count, dots)
                // Dots are counted from the inner adapter, i.e. the real page count, not from the
                // looping wrapper.
                updatePageDots(binding, viewItem, adapter.count, dots)

                // 현재 페이지 트래킹
                val items = slides.optJSONArray(viewItem)

                if (items != null) {
                    // subItems is handed to setSubItems empty and is filled by the loop below.
                    val subItems = java.util.ArrayList<TrackingData.Snapshot>()
                    val firstItem = items.optJSONObject(0)
                    val trackerBuilder = TrackingData.TrackerBuilder.create(
                            firstItem,
                            firstItem.optJSONObject("logData")
                        )
                        .setSortOrder(pl2)
                        .setModuleIndex(1)
                        .setSubItems(subItems)

                    trackerBuilder.attachTo(view)

                    // Module indices here count within the page: the first item is 1, and item i
                    // is i + 1.
                    for (i in 1 until items.length()) {
                        val item = items.optJSONObject(i)
                        subItems.add(
                            TrackingData.TrackerBuilder.create(
                                    item,
                                    item.optJSONObject("logData")
                                )
                                .setSortOrder(pl2)
                                .setModuleIndex(i + 1)
                                .snapshot()
                        )
                    }
                }

            } catch (e: Exception) {
                AppLog.logger.e(e)
            }
        }

        /**
         * Holds everything the page handler needs: the real page adapter for the modulo, the
         * shared dots, and the tag, slides and PL values for tracking.
         */
        private class RankingPageChangeListener(
            private val adapter: PagerAdapter,
            private val binding: PuiProductListRankingBoxBinding,
            private val dots: ArrayList<ImageView>,
            private val cellTag: CellTag,
            private val slides: JSONArray,
            private val pl1: Int,
            private val pl2: Int
        ) : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                try {
                    // Maps a looping position back to a real page, e.g. with 3 pages, position 7
                    // gives 7 % 3 = 1.
                    val viewItem = position % adapter.count    //로핑이 되므로 카운트

                    updatePageDots(binding, viewItem, adapter.count, dots)

                    val tagData = cellTag.data
                    // Saving the page in the tag data lets the next updateListCell call reopen
                    // this page.
                    tagData.put("selectedPos", viewItem)

                    val items = slides.optJSONArray(viewItem)

                    if (items != null) {
                        // trackingPage
                        sendRankingTracking(cellTag, items, viewItem, pl1, pl2)
                    }
                } catch (e: Exception) {
                    AppLog.logger.e(LOG_TAG, e)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }

        private class RankingPagerAdapter(
            private val rankingPages: JSONArray,
            private val context: Context
        ) : PagerAdapter() {
            /**
             * Fixed when the adapter is built; a later change to rankingPages does not change the
             * page count.
             */
            private val count: Int = rankingPages.length()

            override fun getCount(): Int {
                return count
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // instantiateItem returns the page root itself as the key object, so identity
                // comparison is enough.
                return view === obj
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                try {
                    (container as ViewPager).removeView(obj as View)
                } catch (e: Exception) {
                    AppLog.logger.e(LOG_TAG, e)
                }
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Inflated without a parent and added to the container only after its items are
                // bound; errors are logged and the root is returned in both cases.
                val binding = CellPuiProductListRankingBoxPageBinding.inflate(LayoutInflater.from(context));
                try {
                    val items = rankingPages.optJSONArray(position)

                    // bind items
                    bindRankingPage(items, binding)

                    container.addView(binding.root)
                } catch (e: Exception) {
                    AppLog.logger.e(LOG_TAG, e)
                }

                return binding.root
            }
        }

        /**
         * Only a non-blank linkUrl opens the app link and sends a click log; with a blank one, a
         * tap does nothing.
         */
        private fun handleCellClick(data: JSONObject, view: View) {
            val linkUrl = data.optString("linkUrl")
            if (linkUrl.isNotBlank()) {
                HbComponentManager.getInstance().openAppLink(linkUrl)
                ClickTracker.sendClickLog(view, TrackingLog(data))
            }
        }

        /**
         * Adds one 8dp dot with 3dp side margins per page, all starting off. The dots list is not
         * cleared here, which is why updateListCell passes a new one on each bind. With one page
         * or none, the container is hidden and no dots are added.
         */
        fun createPageDots(
            binding: PuiProductListRankingBoxBinding,
            totalCount: Int,
            dots: ArrayList<ImageView>
        ) {
            binding.dotContainer.removeAllViews()

            if (totalCount <= 1) {
                binding.dotContainer.visibility = View.GONE
                return
            }

            binding.dotContainer.visibility = View.VISIBLE
            for (i in 0 until totalCount) {
                val dot = ImageView(binding.root.context)
                dot.layoutParams = LinearLayout.LayoutParams(Mobile11stApplication.dp8, Mobile11stApplication.dp8)
                dot.setMargins4(Mobile11stApplication.dp3, 0, Mobile11stApplication.dp3, 0)

                dot.setImageResource(DrawableIds.page_off)
                dots.add(dot)

                binding.dotContainer.addView(dot)
            }
        }

        // 현재 페이지에 해당하는 도트를 활성화하고 나머지는 비활성화
        private fun updatePageDots(
            binding: PuiProductListRankingBoxBinding,
            currentPos: Int,
            totalCount: Int,
            dots: ArrayList<ImageView>
        ) {
            if (totalCount <= 1) {
                binding.dotContainer.visibility = View.GONE
                return
            }

            binding.dotContainer.visibility = View.VISIBLE

            // Turns on only the dot at currentPos. The i < totalCount check skips any dots beyond
            // the page count.
            for (i in 0 until dots.size) {
                val dot = dots[i]
                if (i < totalCount) {
                    if (currentPos == i) {
                        dot.setImageResource(DrawableIds.page_on)
                    } else {
                        dot.setImageResource(DrawableIds.page_off)
                    }
                }
            }
        }


        /**
         * Always walks four slots, and each divider follows the visibility of the card with the
         * same index. For example, with 2 items, cards 1–2 and dividers 1–2 are shown, while cards
         * 3–4 and divider 3 are hidden. Items after the fourth are not shown.
         */
        fun bindRankingPage(items: JSONArray, binding: CellPuiProductListRankingBoxPageBinding) {
            val itemBinding = listOf(binding.item1, binding.item2, binding.item3, binding.item4)
            val dividerBinding = listOf(binding.divide1, binding.divide2, binding.divide3)

            // bind items and fit dividers
            for (i in 0 until 4) {
                val visibility = if (i < items.length()) {
                    bindRankingItem(items.optJSONObject(i), itemBinding[i])
                    View.VISIBLE
                } else {
                    View.GONE
                }

                itemBinding[i].root.visibility = visibility

                if (i < dividerBinding.size) {
                    dividerBinding[i].visibility = visibility
                }
            }
        }

        /**
         * Each block sets visibility in both branches, so a card reused for another item shows
         * nothing left over from the previous one. Any exception is logged and stops binding the
         * rest of the card.
         */
        fun bindRankingItem(item: JSONObject, binding: ProductCardBinding4) {
            try {
                binding.root.setOnClickListener { view -> handleCellClick(item, view) }

                // 할인율
                val dcRate: String = item.optString("discountRate")
                if (dcRate.isEmpty()) {
                    binding.discountRate.visibility = View.GONE
                } else {
                    binding.discountRate.visibility = View.VISIBLE
                    // Adds a percent sign only when missing, e.g. "15" becomes "15%" and "15%"
                    // stays as it is.
                    binding.discountRate.text =
                        if (dcRate.last() == '%') dcRate else "$dcRate%"
                }

                // badges
                val rankInfo = item.optJSONObject("rankInfo")
                if (rankInfo != null) {
                    val rank = rankInfo.optString("rank")
                    // A rankInfo with a blank rank hides the badge just as a missing rankInfo
                    // does.
                    if (rank.isNotBlank()) {
                        binding.rank.text = rank
                        binding.rankLayout.visibility = View.VISIBLE
                    } else {
                        binding.rankLayout.visibility = View.GONE
                    }
                } else {
                    binding.rankLayout.visibility = View.GONE
                }

                // shipping widget
                val logo = item.optJSONObject("logo")
                val country = item.optJSONObject("country")
                if (logo != null || country != null) {
                    // Missing parts are passed as null; when both logo and country are absent, the
                    // no-argument form is used.
                    binding.shipping.setOriginInfo(
                        if (logo != null) logo.optNonEmptyString("imageUrl") else null,
                        SpannableTextManager.formatText(
                            if (country != null) country.optNonEmptyString("text") else null,
                            if (country != null) country.optNonEmptyString("color") else null
                        )
                    )
                } else {
                    binding.shipping.setOriginInfo()
                }

                // promotion tags (timer + tags)
                val timerTagGroup = binding.promotionFlag
                // Cleared first so the group holds only this item's timer and tags; it stays
                // visible only if at least one child was added.
                timerTagGroup.removeAllViews()

                val timer = item.optJSONObject("timer")
                if (timer != null) {
                    timerTagGroup.addTimer(timer)
                }
                val tags = item.optJSONArray("promotionFlags")
                if (tags != null) {
                    CellUtil.renderTagsSimple(timerTagGroup, tags, false)
                }
                timerTagGroup.visibility = if (timerTagGroup.childCount > 0) View.VISIBLE else View.GONE

                // review
                val reviewJo = item.optJSONObject("review")
                if (reviewJo != null) {
                    val isAmazon = reviewJo.optBoolean("isAmazon")
                    val point: String = reviewJo.optString("point")
                    val count: String = reviewJo.optString("count")
                    binding.rating.updateReview(
                        point,
                        count,
                        isAmazon
                    )
                    binding.rating.visibility = View.VISIBLE
                } else {
                    binding.rating.visibility = View.GONE
                }

                // title
                binding.title.text = item.optString("prdNm")

                // price
                binding.price.text = CellCreator.addThousandsSeparators(item.optString("finalDscPrice"))
                binding.priceUnit.text = item.optString("unitText")

                // image
                val imageUrl: String = item.optString("imageUrl")
                // With a blank URL the image view is not updated at all.
                if (imageUrl.isNotBlank()) {
                    binding.image.bindData(
                        imageUrl,
                        item
                    )
                }

                // 리뷰 평점 다시 반영
                if (reviewJo != null) {
                    // Binds the rating again after the image, this time with optNonEmptyString
                    // values and an explicit false default, or with no arguments when there is no
                    // review.
                    binding.rating.updateReview(
                        reviewJo.optNonEmptyString("point"),
                        reviewJo.optNonEmptyString("count"),
                        reviewJo.optBoolean("isAmazon", false)
                    )
                } else {
                    binding.rating.updateReview()
                }
            } catch (e: Exception) {
                AppLog.logger.e(LOG_TAG, e)
            }
        }

        /**
         * Unlike the first-bind tracking, module indices here run across pages: item i on page
         * viewItem gets viewItem*4 + i + 1. For example, the third item (i = 2) on page 1 gets 1*4
         * + 2 + 1 = 7. The first item's builder carries the others as snapshots and is sent with
         * pl1 as a page-view log.
         */
        private fun sendRankingTracking(cellTag: CellTag?, items: JSONArray, viewItem: Int, pl1: Int, pl2: Int) {
            try {
                val subItems = java.util.ArrayList<TrackingData.Snapshot>()
                val firstItem = items.optJSONObject(0)
                val firstLogData = firstItem.optJSONObject("logData")
                val trackerBuilder = TrackingData.TrackerBuilder.create(
                        firstItem,
                        firstLogData
                    )
                    .setSortOrder(pl2)
                    .setModuleIndex(viewItem*4+1)
                    .setSubItems(subItems)
                    .newSnapshot()

                for (i in 1 until items.length()) {
                    val trackingItem = items.optJSONObject(i)

                    subItems.add(
                        TrackingData.TrackerBuilder
                            .create(
                                trackingItem,
                                trackingItem.optJSONObject("logData")
                            )
                            .setSortOrder(pl2)
                            .setModuleIndex(viewItem*4+i+1)
                            .newSnapshot()
                    )
                }

                ClickTracker.sendPageViewLog(
                    cellTag,
                    pl1,
                    trackerBuilder
                )
            } catch (e: Exception) {
                AppLog.logger.e(LOG_TAG, e)
            }
        }
    }
}
