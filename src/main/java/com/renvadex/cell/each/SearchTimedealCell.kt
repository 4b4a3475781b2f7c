/*
 * Builds and binds a search-result list cell that shows a deal title, a countdown to the deal's
 * end time, and a horizontally paged set of item cards with page dots. updateListCell binds an
 * existing cell view in a fixed order: tracking data first, then the title and timer through
 * bindCell, then the pager through bindCellPager. The countdown runs as a chain of one-second
 * postDelayed callbacks on the timer view. Each chain carries a seq string that is also stored in
 * that view's tag, and a tick whose seq no longer matches the tag stops, so after a rebind only
 * the newest chain keeps running. The cell's JSON is changed to hold TIMER_RUN, so binding the
 * same data again does not restart a running timer.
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
import com.renvadex.databinding.CellSearchTimedealBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.DiscountUtil
import com.renvadex.util.LikeManager
import com.renvadex.util.StringUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Static entry points that forward to one shared helper instance, which the helper's companion
 * also calls for every countdown tick.
 */
object SearchTimedealCell {
    private val helper = TimedealCellHelper()

    @JvmStatic
    @SuppressLint("InflateParams")
    fun createListCell(context: Context, cellSpecData: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
        return helper.createListCell(context, cellSpecData, cellClickListener)
    }

    @JvmStatic
    fun updateListCell(context: Context, cellSpecData: JSONObject, listCellRoot: View, displayPosition: Int) {
        return helper.updateListCell(context, cellSpecData, listCellRoot, displayPosition)
    }

    class TimedealCellHelper {
        // The page-change listener last added to each pager, so a rebind can remove it.
        private val pageChangeListeners = WeakHashMap<View, WeakReference<ViewPager.OnPageChangeListener>>()

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, cellSpecData: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            // The view is inflated without a parent and stays empty until updateListCell binds it.
            val binding = CellSearchTimedealBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        /**
         * Draws the remaining time once without animation and starts a new tick chain. It does
         * this only when the data has not yet started a chain, or when the timer view's tag
         * belongs to a different end time, as with a view bound earlier to another deal.
         */
        fun startCountdownTimer(context: Context, cellSpecData: JSONObject, binding: CellSearchTimedealBinding, displayEndDate: Date, currentDate: Date) {
            if ("Y" != cellSpecData.optString("TIMER_RUN") || (binding.timerContainer.root.tag as? String)?.startsWith("${displayEndDate.time}|") != true) {
                val d2s = displayEndDate.time - currentDate.time
                // Splits the remaining milliseconds into whole hours, leftover minutes and
                // leftover seconds. For 3,725,000 ms this gives hour 1, min 62 - 60 = 2 and second
                // 3725 - 120 - 3600 = 5, shown as digits 0 1, 0 2, 0 5.
                val hour = (d2s / (3600 * 1000)).toInt()
                val min = (d2s / (60 * 1000) - TimeUnit.HOURS.toMinutes(hour.toLong())).toInt()
                val second = (d2s / 1000 - TimeUnit.MINUTES.toSeconds(min.toLong()) - TimeUnit.HOURS.toSeconds(hour.toLong())).toInt()

                with(binding.timerContainer) {
                    timerCurrentHour0.text = (hour / 10).toString()
                    timerCurrentHour1.text = (hour % 10).toString()
                    timerCurrentMinute0.text = (min / 10).toString()
                    timerCurrentMinute1.text = (min % 10).toString()
                    timerCurrentSecond0.text = (second / 10).toString()
                    timerCurrentSecond1.text = (second % 10).toString()
                }

                // Clears the next-digit views, which updateCountdown later hands to the text
                // animation together with the current-digit views.
                with(binding.timerContainer) {
                    timerNextHour0.text = ""
                    timerNextHour1.text = ""
                    timerNextMinute0.text = ""
                    timerNextMinute1.text = ""
                    timerNextSecond0.text = ""
                    timerNextSecond1.text = ""
                }

                with(binding.timerContainer.root) {
                    // nanoTime makes the seq of each start differ, even for the same end time. Any
                    // tick still pending from an earlier start then fails the tag check in
                    // updateCountdown and ends its chain.
                    val seq = "${displayEndDate.time}|${System.nanoTime()}"
                    tag = seq
                    // The first tick receives seq, which is the same string as the tag set just
                    // above.
                    postDelayed({ runCountdown(seq, context, binding, displayEndDate) }, 1000)
                }

                // Marks the data as running. Together with the tag prefix check above, a later
                // bind of this same JSON to the same view leaves the running chain alone.
                cellSpecData.put("TIMER_RUN", "Y")
            }
        }

        /**
         * Rebuilds the page indicator from scratch on each call, with one ImageView per page and
         * the on image at position. For position 2 of 4 the dots read off, off, on, off. With zero
         * or one page the container is left empty and hidden.
         */
        fun drawDots(position: Int, itemCount: Int, cellRoot: View, context: Context) {
            try {
                val dotContainer = cellRoot.findViewById<LinearLayout>(ViewIds.dotContainer)
                dotContainer.removeAllViews()

                if (itemCount <= 1) {
                    DisplayUtil.hideView(dotContainer)
                    return
                } else {
                    DisplayUtil.showView(dotContainer)
                }

                for (pageNum in 0 until itemCount) {
                    val dotView = ImageView(context)
                    val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(Mobile11stApplication.dp5, 0, 0,0)
                    if (pageNum == position) {
                        dotView.setImageResource(DrawableIds.ic_page_f_on)
                    } else {
                        dotView.setImageResource(DrawableIds.ic_page_f_off)
                    }
                    dotContainer.addView(dotView, layoutParams)
                }
            } catch (e: Exception) {
                AppLog.errorQuietly(e)
            }
        }

        /**
         * Binds a view made by createListCell. Any exception, such as an end date that cannot be
         * parsed in bindCell, is logged and skips the binding steps after it.
         */
        fun updateListCell(context: Context, cellSpecData: JSONObject, listCellRoot: View, displayPosition: Int) {
            try {
                val binding = CellSearchTimedealBinding.bind(listCellRoot)

                TrackingData.create(cellSpecData, cellSpecData.optJSONObject("logData")).attachTo(binding.container)

                bindCell(context, cellSpecData, binding)

                // The root is passed so that drawDots and trackItemImpression can find the pager,
                // the dot container and the cell's CellTag from it.
                bindCellPager(context, cellSpecData, binding.root, displayPosition)

            } catch (e: Exception) {
                AppLog.error("CellSearchTimedealV2", e)
            }
        }

        fun bindCell(
            context: Context,
            cellSpecData: JSONObject,
            binding: CellSearchTimedealBinding
        ) {
            binding.title.text = cellSpecData.optString("timedealTitle")
            val displayEndDateStr = cellSpecData.optString("displayEndDate")

            if (StringUtil.isNotEmpty(displayEndDateStr)) {
                // The end date must be 14 digits running from year to second, read in the default
                // locale and time zone. An unparseable string throws here and is caught in
                // updateListCell.
                val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                val displayEndDate = dateFormat.parse(displayEndDateStr)
                val currentDate = Date()

                // Compares instants, so an end time equal to or before now takes the ended branch.
                if (currentDate < displayEndDate) { // 판매 중
                    DisplayUtil.showView(binding.timerContainer.root)
                    DisplayUtil.hideView(binding.endOfSale)
                    startCountdownTimer(context, cellSpecData, binding, displayEndDate, currentDate)
                } else { // 판매 종료
                    DisplayUtil.hideView(binding.timerContainer.root)
                    DisplayUtil.showView(binding.endOfSale)
                }
                // The time row is shown in both branches; only a missing date hides it.
                DisplayUtil.showView(binding.timeLayout)

            } else { // 날짜 정보가 없는 경우
                DisplayUtil.hideView(binding.timeLayout)
            }
        }

        fun bindCellPager(context: Context, cellSpecData: JSONObject, listCellRoot: View, displayPosition: Int) {
            try {
                val items = cellSpecData.optJSONArray("items") ?: JSONArray()
                val itemCount = items.length()

                val viewPager = listCellRoot.findViewById<ViewPager>(ViewIds.viewPager)
                // A new adapter is set on every bind, so the pages of a reused view are rebuilt
                // from this data's items.
                val adapter = TimedealPagerAdapter(context, items)
                viewPager.adapter = adapter
                viewPager.clipToPadding = true

                // Removes the listener left by an earlier bind of this pager. Otherwise that
                // listener would keep drawing dots with its own item count and logging impressions
                // for the other data's items.
                pageChangeListeners[viewPager]?.get()?.let { viewPager.removeOnPageChangeListener(it) }
                val pageChangeListener = TimedealPageChangeListener(itemCount, listCellRoot, context, items, displayPosition)
                viewPager.addOnPageChangeListener(pageChangeListener)
                // The map holds both the pager key and the listener weakly, while the pager's own
                // listener list keeps the listener alive as long as it is attached.
                pageChangeListeners[viewPager] = WeakReference(pageChangeListener)

                // Each bind starts the dots and the impression at page 0.
                drawDots(0 ,itemCount, listCellRoot, context)

                trackItemImpression(items, 0, listCellRoot, displayPosition)
            } catch (e: Exception) {
                AppLog.errorQuietly(e)
            }
        }

        /**
         * Runs one tick and stops at once when a non-null seq differs from the timer root's tag; a
         * null seq skips that check. Once the end time has passed, it clears the tag, swaps the
         * timer for the ended label and posts nothing more. Otherwise it animates every digit and
         * posts the next tick one second later with the same seq.
         */
        fun updateCountdown(seq: String?, context: Context, binding: CellSearchTimedealBinding, displayEndDate: Date) {
            try {
                // A null or non-String tag makes this cast throw. The catch logs it and no next
                // tick is posted, which ends the chain.
                val currentSeq = binding.timerContainer.root.tag as String

                if (seq != null) {
                    if (currentSeq != seq) {
                        return
                    }
                }

                with(binding.timerContainer) {
                    val currentDate = Date()
                    val d2s = displayEndDate.time - currentDate.time

                    if (d2s <= 0) {
                        root.tag = null
                        DisplayUtil.hideView(root)
                        DisplayUtil.showView(binding.endOfSale)
                        return
                    }
                    // Keeps the tag equal to this chain's seq, so the next tick passes the check
                    // unless a newer start has replaced it.
                    root.tag = seq

                    // Uses the same hour, minute and second split as startCountdownTimer,
                    // recomputed from the clock on every tick.
                    val hour = (d2s / (3600 * 1000)).toInt()
                    val min = (d2s / (60 * 1000) - TimeUnit.HOURS.toMinutes(hour.toLong())).toInt()
                    val second = (d2s / 1000 - TimeUnit.MINUTES.toSeconds(min.toLong()) - TimeUnit.HOURS.toSeconds(hour.toLong())).toInt()

                    // Each digit passes its current and next TextViews and the new digit text to
                    // ProductDealTimeCell.animateTextChange.
                    ProductDealTimeCell.animateTextChange(context, timerCurrentHour0, timerNextHour0, (hour / 10).toString(), 850)
                    ProductDealTimeCell.animateTextChange(context, timerCurrentHour1, timerNextHour1, (hour % 10).toString(), 750)
                    ProductDealTimeCell.animateTextChange(context, timerCurrentMinute0, timerNextMinute0, (min / 10).toString(), 600)
                    ProductDealTimeCell.animateTextChange(context, timerCurrentMinute1, timerNextMinute1, (min % 10).toString(), 500)
                    ProductDealTimeCell.animateTextChange(context, timerCurrentSecond0, timerNextSecond0, (second / 10).toString(), 350)
                    ProductDealTimeCell.animateTextChange(context, timerCurrentSecond1, timerNextSecond1, (second % 10).toString(), 250)

                    root.postDelayed({ runCountdown(seq, context, binding, displayEndDate) }, 1000)
                }
            } catch (e: Exception) {
                AppLog.error("CellSearchTimedealV2", e)
            }
        }

        /**
         * Logs an impression for the item on the given page with a 1-based sort order, so page 0
         * logs order 1. The cell root's tag must be a CellCreator.CellTag and an item must exist
         * at position. If not, the call throws and is logged quietly, so an empty items array
         * sends no impression.
         */
        fun trackItemImpression(items: JSONArray, position: Int, listCellRoot: View, displayPosition: Int) {
            try {
                val currentItem = items.optJSONObject(position)
                val logData = TrackingData.create(currentItem, currentItem.optJSONObject("logData")).setSortOrder(position + 1).setSubItems(ArrayList<Any>()).newSnapshot()
                ClickTracker.sendImpressionLog(listCellRoot.tag as CellCreator.CellTag, displayPosition, logData)
            } catch (e: Exception) {
                AppLog.errorQuietly(e)
            }
        }

        /**
         * This is an inner class so it can call the enclosing helper's drawDots and
         * trackItemImpression. Its item count and items are fixed when it is created, which is why
         * bindCellPager replaces it on every bind.
         */
        inner class TimedealPageChangeListener(
            private val itemCount: Int,
            private val listCellRoot: View,
            private val context: Context,
            private val items: JSONArray,
            private val displayPosition: Int
        ) : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            /**
             * Every selection redraws the dots and logs an impression, so swiping back to an
             * earlier page logs that item again.
             */
            override fun onPageSelected(position: Int) {
                try {
                    drawDots(position, itemCount, listCellRoot, context)
                    trackItemImpression(items, position, listCellRoot, displayPosition)
                } catch (e: Exception) {
                    AppLog.error("CellSearchTimedealV2", e)
                }
            }

            override fun onPageScrollStateChanged(state: Int) { }
        }

        /**
         * Builds pages from items on demand. The page view itself is the key object returned by
         * instantiateItem, so isViewFromObject only compares the two.
         */
        class TimedealPagerAdapter(
            private val context: Context,
            private val items: JSONArray
        ) : PagerAdapter() {

            override fun getCount(): Int {
                return items.length()
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Inflated without attaching and added to the container below, because the adapter
                // itself must add the page to the pager.
                val viewPageItem = LayoutInflater.from(context).inflate(LayoutIds.cell_search_timedeal_v2_item, container, false)
                val item = items.optJSONObject(position)

                // When position has no item, an empty inflated page is still added, so the number
                // of pages matches getCount.
                item?.let { item ->
                    // 좋아요
                    LikeManager.bindLike(viewPageItem, item)

                    // 상품명
                    viewPageItem.findViewById<TextView>(ViewIds.title).text = item.optString("title")

                    // 할인
                    DiscountUtil.bindDiscount(viewPageItem, item)

                    // 가격
                    DiscountUtil.bindPrice(viewPageItem, item)

                    // 수량
                    val remainQtyLayout = viewPageItem.findViewById<LinearLayout>(ViewIds.remainQtyLayout)
                    val remainQtyStr = item.optString("remainQty")

                    // An empty or missing remainQty hides the quantity row instead of showing an
                    // empty value.
                    if (StringUtil.isNotEmpty(remainQtyStr)) {
                        DisplayUtil.showView(remainQtyLayout)
                        remainQtyLayout.findViewById<TextView>(ViewIds.remainQtyText).text =
                            CellCreator.addThousandsSeparators(remainQtyStr) + "개 "
                    } else {
                        DisplayUtil.hideView(remainQtyLayout)
                    }

                    // 태그
                    viewPageItem.tag = item

                    // onItemClick reads linkUrl back from the view's tag, so the tag must stay
                    // this item's JSON.
                    viewPageItem.setOnClickListener { view -> onItemClick(item, position, view) }
                }

                container.addView(viewPageItem)
                return viewPageItem

            }

            /**
             * Removes the page view that instantiateItem added for this position.
             */
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                val view = item as View
                container.removeView(view)
            }

            companion object {
                /**
                 * Acts only when the tagged item has a non-empty linkUrl. It sends the click log
                 * with the 1-based page position first and then opens the link. A tag that is not
                 * a JSONObject throws and is logged quietly.
                 */
                fun onItemClick(item: JSONObject, position: Int, view: View) {
                    try {
                        val linkUrl = (view.tag as JSONObject).optString("linkUrl")
                        if (StringUtil.isNotEmpty(linkUrl)) {
                            val log20Builder = TrackingLog(item, "logData")
                            log20Builder.putIntField(Log20BodyField.POSITION_L2, position + 1)
                            ClickTracker.sendClickLog(view, log20Builder)
                            HbComponentManager.getInstance().openAppLink(linkUrl)
                        }
                    } catch (e: Exception) {
                        AppLog.errorQuietly(e)
                    }
                }
            }
        }

        companion object {
            /**
             * Uses the date's toString as the seq, so the tick goes on only when the timer root's
             * tag holds that exact string; otherwise updateCountdown returns at its tag check.
             */
            fun runCountdownWithDate(currentDate: Date, context: Context, binding: CellSearchTimedealBinding, displayEndDate: Date) {
                helper.updateCountdown(currentDate.toString(), context, binding, displayEndDate)
            }

            /**
             * Entry point for each posted tick, run on the single helper held by
             * SearchTimedealCell rather than on the instance that posted it.
             */
            fun runCountdown(seq: String?, context: Context, binding: CellSearchTimedealBinding, displayEndDate: Date) {
                helper.updateCountdown(seq, context, binding, displayEndDate)
            }
        }
    }
}
