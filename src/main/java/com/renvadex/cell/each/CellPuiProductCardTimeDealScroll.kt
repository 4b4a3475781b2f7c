/*
 * Renders a horizontally paged time-deal card cell and keeps it current. updateListCell parses up
 * to five JSON deal items, builds a TimeDealPagerAdapter and fills the indicator strip with each
 * deal's image and status text. The adapter classifies every item once, at construction, into a
 * DealItem whose State decides which views bindView shows, hides and fills. While a deal is on
 * sale, a RollTextView countdown rewrites itself each time its animation ends. When a countdown
 * runs out, or an ended page is bound, scheduleRefresh starts a single shared RefreshRunnable that
 * polls every minute and may refresh the hosting list fragment; the companion's static fields hold
 * that shared polling state.
 */
package com.renvadex.cell.each

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductCardTimedealScrollItemBinding
import com.renvadex.databinding.TimeDealScrollBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.setStrikeThroughText
import com.renvadex.util.startBlinkTextAnimation
import com.renvadex.view.countdown.RollTextView
import com.renvadex.view.pager.IndicatorPagerAdapter
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Being abstract and having no members of its own, this class only groups the nested deal types
 * and the static cell entry points in its companion.
 */
abstract class CellPuiProductCardTimeDealScroll {
    /**
     * Declaration order matters: onItemClick compares with State.SALE, so SOLD_OUT and SALE_END
     * pick linkUrl2 while BEFORE_SALE and SALE pick linkUrl1.
     */
    enum class State {
        BEFORE_SALE,
        SALE,
        SOLD_OUT,
        SALE_END,
    }

    /**
     * The status is fixed in init against the supplied currentTime and does not change as time
     * passes, so a deal crossing its begin or end time keeps its old state until a new adapter is
     * built.
     */
    class DealItem(val imageUrl: String, val beginDate: Date, val endDate: Date, val currentTime: Date, val soldOut: Boolean) {
        var status: State
        var statusText: String

        /**
         * Sold out wins over any time check, and both time comparisons are strict. For example,
         * with begin 10:00, end 12:00 and now 12:00, neither branch matches, so the deal is SALE.
         */
        init {
            if (this.soldOut) {
                this.status = State.SOLD_OUT
                this.statusText = "매진"
            } else if (this.beginDate > this.currentTime) {
                this.status = State.BEFORE_SALE
                // Shows the start day and hour, and is the label updateListCell puts under this
                // deal's indicator image.
                this.statusText = SimpleDateFormat("dd일 hh시").format(this.beginDate)
            } else if (this.endDate < this.currentTime) {
                this.status = State.SALE_END
                this.statusText = "판매종료"
            } else {
                this.status = State.SALE
                this.statusText = "판매중"
            }
        }
    }

    /**
     * Pages over the parsed deal JSON objects. deals holds one DealItem per object, built in the
     * constructor.
     */
    class TimeDealPagerAdapter(context: Context, list: List<JSONObject>)
        : IndicatorPagerAdapter(context, list, true) {

        /**
         * Parallel to the adapter's items: deals[i] is the classification of the i-th JSONObject,
         * which bindView and the indicator setup rely on.
         */
        val deals = ArrayList<DealItem>()

        init {
            // A single instant is shared by all items, so every deal in one adapter is classified
            // against the same moment.
            val now = Date()
            // Expects 14-digit timestamps laid out from year down to second.
            val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())

            // Entries that are not JSONObject are skipped. When every entry is a JSONObject, as
            // parseItems guarantees for its own output, deals stays index-aligned with the source
            // list.
            val dataList = items?.filterIsInstance<JSONObject>()
            if (dataList != null) {
                for (item in dataList) {
                    // A malformed date makes parse throw out of the constructor, and the exception
                    // is caught in updateListCell. A missing date key falls back to a fixed
                    // default timestamp.
                    deals.add(DealItem(
                        Objects.requireNonNull(item.optString("originalPrdImgUrl")),
                        Objects.requireNonNull(format.parse(item.optString("displayBeginDate", "19810325120000"))),
                        Objects.requireNonNull(format.parse(item.optString("displayEndDate", "19810325120000"))),
                        now,
                        item.optString("soldOutYn", "N") == "Y"
                    ))
                }
            }
        }

        /**
         * Pages can be rebound with a different deal, so each State branch sets the visibility of
         * every view it depends on. Any exception is logged and leaves the page partly bound.
         */
        override fun bindView(view: View?, position: Int, pageType: Int) {
            try {
                // view!! throws when view is null, and the catch below logs it.
                val yb = ProductCardTimedealScrollItemBinding.bind(view!!)
                val item: JSONObject? = getItemAt(position) as JSONObject?
                if (item == null) {
                    // No item at this position leaves the page as it was.
                    return
                }
                // deals is built from the same data list in the same order, so indexes line up
                // with getItemAt(position).
                val d = deals[position]

                yb.title.text = item.optString("title1")

                val image = yb.image
                image.setScaleType(ImageView.ScaleType.FIT_CENTER)
                image.bindData(item.optString("imageUrl1"), item)

                CellUtil.renderTags(yb.promotionFlag, item.optJSONArray("promotionFlags"), item.optJSONObject("verticalLogo"))

                yb.label.text = item.optString("displayBeginDateHeaderText")

                var touchExplorationEnabled = false
                // Branches on the status frozen at construction, not on the current time.
                when (d.status) {
                    State.BEFORE_SALE -> {
                        // This one formatted text feeds both the beginDate view and the blue
                        // "OPEN" line below.
                        val beginDateText = SimpleDateFormat("MM/dd a hh시", Locale.getDefault()).format(d.beginDate)
                        yb.labelRemainTime.text = "판매예정"
                        yb.countdown.visibility = View.GONE
                        yb.countdown.stopAnimation()
                        yb.beginDate.visibility = View.VISIBLE
                        yb.beginDate.text = beginDateText
                        yb.emergencyIcon.visibility = View.GONE
                        yb.nameOfPrice.visibility = View.GONE
                        yb.price.visibility = View.GONE
                        yb.priceUnitText.visibility = View.GONE
                        yb.preDiscountPrice.visibility = View.GONE
                        yb.preDiscountPriceUnitText.visibility = View.GONE

                        yb.info.visibility = View.VISIBLE
                        yb.info.text = "할인율과 가격은 타임딜 오픈시 공개됩니다."
                        // Before the sale starts, no benefit or delivery rows are shown, so rows
                        // left from an earlier binding are cleared.
                        yb.benefitContainer.removeAllViews()
                        yb.deliveryContainer.removeAllViews()
                        // Gravity is set to left here and to right in every other branch, so each
                        // branch must set it explicitly on a reused page.
                        yb.delivery03.apply {
                            gravity = Gravity.LEFT
                            visibility = View.VISIBLE
                            text = SpannableTextManager.applyStyles("$beginDateText OPEN", "#0b83e6")
                        }
                    }

                    State.SALE -> {
                        yb.beginDate.visibility = View.GONE

                        val emergencyIcon = yb.emergencyIcon
                        val mktIconImgUrl = item.optString("mktIconImgUrl")
                        if (mktIconImgUrl.isNotEmpty()) {
                            emergencyIcon.visibility = View.VISIBLE
                            emergencyIcon.setImageUrl(mktIconImgUrl)
                        } else {
                            emergencyIcon.visibility = View.GONE
                        }

                        // When touch exploration is on, the ticking countdown is hidden and
                        // stopped, and the "remaining time" label below is blanked.
                        touchExplorationEnabled = Mobile11stApplication.touchExplorationEnabled

                        val countdown: RollTextView = yb.countdown
                        if (touchExplorationEnabled) {
                            countdown.visibility = View.GONE
                            countdown.stopAnimation()
                        } else {
                            countdown.visibility = View.VISIBLE
                            // The first text comes from formatCountdown. After that,
                            // CountdownAnimatorListener rewrites it each time an animation ends.
                            countdown.setAnimationDuration(500)
                            countdown.text = formatCountdown(d.endDate.time)
                            countdown.setAnimatorListener(CountdownAnimatorListener(countdown, this, d, position))
                        }
                        yb.labelRemainTime.text = if (Mobile11stApplication.touchExplorationEnabled) "" else "남은시간"

                        val sellPrice = item.optString("sellPrice")
                        val finalDscPrice = item.optString("finalDscPrice")
                        val unitTxt = item.optString("unitTxt")
                        val discountRate = item.optString("discountRate")
                        yb.nameOfPrice.run {
                            // optString returns an empty string rather than null for a missing
                            // key, so an absent rate hides this view.
                            visibility = if (discountRate.isNullOrEmpty()) View.GONE else View.VISIBLE
                            // A bare number gets a percent sign, so "30" becomes "30%". Text such
                            // as "30%" or a word is shown unchanged.
                            text = if (Regex("\\d+").matches(discountRate)) "$discountRate%" else discountRate
                        }
                        yb.price.run {
                            visibility = View.VISIBLE
                            text = finalDscPrice
                        }
                        yb.priceUnitText.run {
                            visibility = View.VISIBLE
                            text = TextUtils.concat(unitTxt, item.optString("optPrcText"))
                        }
                        // The struck-through original price appears only when one is given and it
                        // differs textually from the final price. Because the comparison is on
                        // strings, "10,000" and "10000" count as different.
                        if (sellPrice.isNotEmpty() && sellPrice != finalDscPrice) {
                            yb.preDiscountPrice.visibility = View.VISIBLE
                            yb.preDiscountPriceUnitText.visibility = View.VISIBLE
                            yb.preDiscountPrice.setStrikeThroughText(sellPrice)
                            yb.preDiscountPriceUnitText.text = unitTxt
                        } else {
                            yb.preDiscountPrice.visibility = View.GONE
                            yb.preDiscountPriceUnitText.visibility = View.GONE
                        }
                        yb.info.visibility = View.GONE

                        // The benefit layout gets the screen width minus 32dp.
                        val widthInPx = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(32)
                        PuiUtil.bindBenefitLayout(
                            context,
                            yb.benefitContainer,
                            item.optJSONObject("benefitStandard"),
                            -1,
                            true,
                            widthInPx
                        )
                        yb.deliveryContainer.renderDeliveryRows(item.optJSONArray("deliveryInfos"))
                        val delivery03: TextView = yb.delivery03

                        // Blank or unparseable quantities become 0 through parseIntSafe. With
                        // limitQty 100 and selQty 85, remainQty is 15, which is above 10, so a
                        // blue "15개 남음" shows. With selQty 95, remainQty is 5, so the text blinks
                        // between the count and a red "nearly sold out". With both quantities
                        // missing, 0 is not above 0, so the blinking branch shows "0".
                        val maxQty = parseIntSafe(item.optString("limitQty"))
                        val selQty = parseIntSafe(item.optString("selQty"))
                        val remainQty = maxQty - selQty
                        delivery03.gravity = Gravity.RIGHT
                        delivery03.visibility = View.VISIBLE
                        // More sold than the limit hides the line altogether.
                        if (remainQty < 0) {
                            delivery03.visibility = View.GONE
                        } else if (remainQty > maxQty * 0.1) {
                            val remainQtyTxt = CellCreator.addThousandsSeparators(remainQty.toString()) ?: ""
                            delivery03.text = TextUtils.concat(SpannableTextManager.applyStyles(remainQtyTxt, "#0b83e6"), "개 남음")
                        } else {
                            val remainQtyTxt = CellCreator.addThousandsSeparators(remainQty.toString()) ?: ""
                            val remainText = TextUtils.concat(SpannableTextManager.applyStyles(remainQtyTxt, "#0b83e6"), "개 남음")
                            val redText = SpannableTextManager.applyStyles("매진임박", "#FF0038")
                            delivery03.startBlinkTextAnimation(arrayOf<CharSequence>(remainText, redText))
                        }
                    }

                    // A sold-out deal hides all prices but still shows benefits and delivery rows,
                    // with a red sold-out mark at the right.
                    State.SOLD_OUT -> {
                        yb.labelRemainTime.text = "매진"
                        yb.countdown.visibility = View.GONE
                        yb.countdown.stopAnimation()
                        yb.beginDate.visibility = View.GONE
                        yb.emergencyIcon.visibility = View.GONE
                        yb.nameOfPrice.visibility = View.GONE
                        yb.price.visibility = View.GONE
                        yb.priceUnitText.visibility = View.GONE
                        yb.preDiscountPrice.visibility = View.GONE
                        yb.preDiscountPriceUnitText.visibility = View.GONE

                        yb.info.visibility = View.VISIBLE
                        yb.info.text = "한정수량이 매진 되었습니다."

                        val widthInPx = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(32)
                        PuiUtil.bindBenefitLayout(
                            context,
                            yb.benefitContainer,
                            item.optJSONObject("benefitStandard"),
                            -1,
                            true,
                            widthInPx
                        )

                        yb.deliveryContainer.renderDeliveryRows(item.optJSONArray("deliveryInfos"))

                        val delivery03: TextView = yb.delivery03
                        delivery03.gravity = Gravity.RIGHT
                        delivery03.visibility = View.VISIBLE
                        delivery03.text = SpannableTextManager.applyStyles("매진", "#FF0038")
                    }

                    // An ended deal shows a zeroed clock in beginDate and the same red sold-out
                    // mark as SOLD_OUT.
                    State.SALE_END -> {
                        yb.labelRemainTime.text = "판매종료"
                        yb.countdown.visibility = View.GONE
                        yb.countdown.stopAnimation()
                        yb.beginDate.visibility = View.VISIBLE
                        yb.beginDate.text = "00:00:00"
                        yb.emergencyIcon.visibility = View.GONE
                        yb.nameOfPrice.visibility = View.GONE
                        yb.price.visibility = View.GONE
                        yb.priceUnitText.visibility = View.GONE
                        yb.preDiscountPrice.visibility = View.GONE
                        yb.preDiscountPriceUnitText.visibility = View.GONE

                        yb.info.visibility = View.VISIBLE
                        yb.info.text = "판매 시간이 종료되었습니다."

                        val widthInPx = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(32)
                        PuiUtil.bindBenefitLayout(
                            context,
                            yb.benefitContainer,
                            item.optJSONObject("benefitStandard"),
                            -1,
                            true,
                            widthInPx
                        )

                        yb.deliveryContainer.renderDeliveryRows(item.optJSONArray("deliveryInfos"))

                        val delivery03 = yb.delivery03
                        delivery03.gravity = Gravity.RIGHT
                        delivery03.visibility = View.VISIBLE
                        delivery03.text = SpannableTextManager.applyStyles("매진", "#FF0038")

                        // Polling is keyed to the next page's item. If that lookup yields null,
                        // the runnable logs, clears itself and stops on its first run.
                        scheduleRefresh(getItemAt(position + 1) as JSONObject?)
                    }
                }

                // The listener captures this binding's position, DealItem and JSON, so a click
                // uses the state frozen at construction.
                yb.root.setOnClickListener{ v -> onItemClick(position, this, d, item, v) }

                // Runs after the when, so the description is built from whatever text the branch
                // left in delivery03.
                applyButtonDescription(yb.delivery03)
            } catch (e: Exception) {
                AppLog.logger.exception(e)
            }

        }

        /**
         * Inflates without attaching to the parent. Content is filled later by bindView.
         */
        override fun createItemView(type: Int, parent: ViewGroup?, position: Int): View {
            val v: View = ProductCardTimedealScrollItemBinding
                .inflate(LayoutInflater.from(context), parent, false)
                .root
            return v
        }

        // 버튼 설명 적용
        private fun applyButtonDescription(textView: TextView) {
            // Only under touch exploration; the current text gets a "button" suffix.
            if (Mobile11stApplication.touchExplorationEnabled && textView.text != null) {
                textView.contentDescription = "${textView.text} 버튼"
            }
        }

        /**
         * Drives the countdown tick: each animation end re-renders the remaining time from the
         * captured DealItem.
         */
        private class CountdownAnimatorListener(private val view: RollTextView,
                                                private val adapter: TimeDealPagerAdapter,
                                                private val item: DealItem,
                                                private val position: Int) : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.text = adapter.formatCountdown(item.endDate.time)

                val remainingTime = item.endDate.time - Date().time
                // Once the end time is reached, stopping the animation ends further callbacks, and
                // a refresh poll starts for the next page's item.
                if (remainingTime < 1) {
                    view.stopAnimation()

                    scheduleRefresh(adapter.getItemAt(position + 1) as JSONObject?)
                }
            }
        }

        /**
         * Splits the remaining milliseconds into hours, minutes and seconds, with hours not
         * wrapped at 24. For example, 3,723,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3723 -
         * 3600 - 120 = 3 seconds, so "01:02:03".
         */
        fun formatCountdown(endTime: Long): String {
            val remainingTime = endTime - Date().time

            val hours = remainingTime / (60 * 60 * 1000)
            val minutes = remainingTime / (60 * 1000) - TimeUnit.HOURS.toMinutes(hours)
            val seconds = remainingTime / 1000 - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)

            return String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }

        /**
         * Parses with the default locale, so grouping separators are accepted, for example "1,200"
         * gives 1200 where the comma groups digits. Parsing stops at the first character it cannot
         * read, so "12abc" gives 12, and a fraction is truncated by toInt. Blank input or any
         * failure gives 0.
         */
        fun parseIntSafe(value: String?): Int {
            return try {
                if (value.isNullOrBlank()) return 0
                val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
                val number = numberFormat.parse(value)
                number?.toInt() ?: 0
            } catch (e: Exception) {
                0
            }
        }

        companion object {
            /**
             * Upper bound on array indexes read by parseItems.
             */
            private const val maxItems = 5

            /**
             * Keeps JSONObject entries among the first maxItems indexes only. For example, seven
             * entries with a string at index 2 give four items, from indexes 0, 1, 3 and 4; later
             * entries never fill the gap. A missing "list" array makes this call throw, which
             * updateListCell catches.
             */
            fun parseItems(array: JSONArray): ArrayList<JSONObject> {
                val list = ArrayList<JSONObject>()
                val itemCount = array.length()
                for (index in 0 until itemCount) {
                    val item = array.optJSONObject(index)
                    if (item != null && index < maxItems) {
                        list.add(item)
                    }
                }
                return list
            }

            /**
             * Sends click tracking for the page, then opens linkUrl2 for sold-out or ended deals
             * and linkUrl1 otherwise. Failures are logged.
             */
            fun onItemClick(position: Int, b: TimeDealPagerAdapter, d: DealItem, item: JSONObject, v: View) {
                try {
                    ClickTracker.sendItemClick(v, position, TrackingLog(b.getItemAt(position) as JSONObject?))
                    HbComponentManager.getInstance().openAppLink(
                        if (d.status > State.SALE) {
                            item.optString("linkUrl2")
                        } else {
                            item.optString("linkUrl1")
                        }
                    )
                } catch (e: Exception) {
                    AppLog.logger.error("CellPuiProductDealTimeScroll", e)
                }
            }
        }
    }

    companion object {
        /**
         * The one pending poll shared by every cell. Null means a new one may be created.
         */
        private var refreshRunnable: Runnable? = null
        /**
         * The list position of the cell most recently passed to updateListCell. The poll refreshes
         * only while this row is the first visible one.
         */
        private var position: Int = 0
        /**
         * Time of the last poll that parsed a start date. Null is treated as 60000 ms elapsed, so
         * the first poll may refresh at once.
         */
        private var lastUpdate: Date? = null
        /**
         * Created without a Looper argument, so it is bound to the Looper of the thread that first
         * touches this companion.
         */
        private var handler: Handler = Handler()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, item: JSONObject, listener: CellCreator.CellClickListener?): View {
            // Inflated without a parent. updateListCell binds and fills it later.
            val b = TimeDealScrollBinding.inflate(LayoutInflater.from(context)).root
            return b
        }

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            try {
                val b = TimeDealScrollBinding.bind(view)
                this@Companion.position = position

                val list = TimeDealPagerAdapter.parseItems(item.optJSONArray("list"))
                val adapter = TimeDealPagerAdapter(context, list)
                // Each page selection sends a page impression for the cell's tag.
                b.cardPager.onPageSelected = {
                    position -> trackPageSelected(b, position)
                }
                b.cardPager.setAdapter(adapter)

                b.indicator.run {
                    // adapter.deals is indexed by listSize(), which relies on both coming from
                    // the same parsed list.
                    for (i in 0..<adapter.listSize()) {
                        val deal = adapter.deals[i]

                        // Each indicator frame shows the deal's image and its status text, which
                        // is the start day and hour for upcoming deals.
                        setItem(
                            i,
                            deal.imageUrl,
                            deal.statusText
                        )
                    }

                    // Tapping an indicator frame sends click tracking and moves the accessibility
                    // "current" description to that index.
                    setupPager(b.cardPager) { position ->
                        trackItemClick(view, adapter, b, position)
                    }
                }

                // Descriptions start with the first page marked as current.
                updateContentDescriptions(b, 0)
            } catch (e: Exception) {
                AppLog.logger.exception(e)
            }
        }

        private fun trackPageSelected(b: TimeDealScrollBinding, position: Int) {
            ClickTracker.sendPageImpression(b.root.tag as CellCreator.CellTag, position)
        }

        private fun trackItemClick(view: View, adapter: TimeDealPagerAdapter, b: TimeDealScrollBinding, position: Int) {
            ClickTracker.sendClick(view, TrackingLog(adapter.getItemAt(position) as JSONObject?, "*btn", -1, position, false))

            // 선택된 상품 기준으로 접근성 설명 갱신
            updateContentDescriptions(b, position)
        }

        /**
         * Only one runnable exists at a time. If one is already pending, it keeps polling with
         * the item it was created with, and the new item is ignored.
         */
        private fun scheduleRefresh(item: JSONObject?) {
            try {
                if (refreshRunnable == null) {
                    refreshRunnable = RefreshRunnable(item)
                    // Posted without delay, so the first check runs on the handler's next pass.
                    handler.post(refreshRunnable!!)
                }
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiProductDealTimeScroll", e)
            }
        }

        /**
         * Each run parses the item's start time, from displayBeginDate or else startTime, and adds
         * one minute. The fragment is refreshed only when all of these hold: that moment has
         * passed, more than 50 s have gone by since the previous poll, the current fragment is the
         * "deal" MainNativeFragment, and its first visible row is the stored position. Otherwise
         * the run reposts itself for 60 s later.
         */
        private class RefreshRunnable(private val item: JSONObject?) : Runnable {
            override fun run() {
                try {
                    val now = Date()
                    // diff is taken before lastUpdate is overwritten below, so it measures the gap
                    // to the previous poll.
                    val diff = if (lastUpdate != null) now.getTime() - lastUpdate!!.getTime() else 60000L
                    if (item != null) {
                        val dateText = item.optString("displayBeginDate", item.optString("startTime"))
                        if (dateText != null) {

                            // An empty or "0" date skips the time check but keeps polling, without
                            // updating lastUpdate.
                            if (!(dateText.length == 0 || dateText == "0")) {
                                val startTime = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                                    .parse(dateText)

                                startTime.setTime(startTime.getTime() + 60000)
                                lastUpdate = Date()

                                // The 50000 ms floor keeps two polls close together from both
                                // refreshing. Normal one-minute reposts pass it.
                                if (lastUpdate!! >= startTime && diff > 50000) {
                                    val fragment = Intro.instance.getCurrentFragment()
                                    if (fragment is MainNativeFragment) {
                                        if ("deal".equals(fragment.identifier, ignoreCase = true)) {
                                            if (fragment.getListView().firstVisiblePosition == position) {
                                                fragment.onRefresh()
                                                // Clearing the slot after refreshing lets a later
                                                // scheduleRefresh start a new poll.
                                                handler.removeCallbacks(this)
                                                refreshRunnable = null
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                            // 1분마다 체크
                            handler.postDelayed(this, 60000)
                            return
                        }
                    }
                    // A null item ends here and falls into the catch, so polling stops.
                    throw NullPointerException("not found displayBeginDate")
                }
                catch (e: java.lang.Exception) {
                    AppLog.logger.error("CellPuiProductDealTimeScroll", e)
                }
                // Reached only after an exception. It stops polling and frees the slot.
                handler.removeCallbacks(this)
                refreshRunnable = null
            }
        }

        /**
         * 터치 상호작용이 활성화된 상태에서 콘텐츠 설명을 업데이트합니다.
         * 각 아이템의 위치에 따라 적절한 웹 접근성 설명을 설정합니다.
         */
        private fun updateContentDescriptions(binding: TimeDealScrollBinding, selectedIndex: Int) {
            if (Mobile11stApplication.touchExplorationEnabled) {
                val itemCount = binding.indicator.itemCount
                for (index in 0..<itemCount) {
                    val indicatorView = binding.indicator.frameAt(index)
                    // The selected frame is called the current one; the others are numbered
                    // one-based, so index 2 reads as the third product.
                    indicatorView.contentDescription = if (selectedIndex == index) {
                        "현재 보고 있는 상품 선택 버튼"
                    } else {
                        "${index + 1}번째 쇼킹딜 상품 선택 버튼"
                    }
                }
            }
        }
    }
}
