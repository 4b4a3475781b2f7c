/*
 * Renders a list cell that pages through up to five time-limited deals, each shown as a product
 * card whose state comes from its begin and end times, with a thumbnail strip for jumping between
 * cards. The list calls createListCell to inflate the row and updateListCell to bind JSON into it.
 * updateListCell builds a looping pager adapter whose constructor turns each entry into a
 * DealItem, and bindView then fills each card according to that item's State. Cards on sale or
 * sold out run a rolling countdown. Cards on sale, before sale or sold out hand their next time
 * boundary to a shared Timer, which reloads the page when this cell's row is at the top. The
 * companion fields are shared by every instance of this cell, so the last bound position and the
 * latest scheduled boundary are the ones in effect.
 */
package com.renvadex.cell.each

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.CellPuiProductCardTimeDealScrollBoxBinding
import com.renvadex.databinding.CellPuiProductCardTimeDealScrollBoxItemBinding
import com.renvadex.fragment.CellListFragment
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.tracker.ClickLogData
import com.renvadex.tracker.ImpressionLog
import com.renvadex.tracker.LogSender
import com.renvadex.util.dpToPixel
import com.renvadex.util.optNonEmptyString
import com.renvadex.view.pager.LoopPagerAdapter
import com.renvadex.view.TextStyleSpan
import com.renvadex.view.pager.ThumbnailIndicator
import com.renvadex.view.countdown.RollTextView
import com.renvadex.view.countdown.strategy.RollStrategy
import com.renvadex.view.standard.BenefitsView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject
import skt.tmall.mobile.manager.NavigationManager
import com.renvadex.util.Logger

abstract class CellPuiProductCardTimeDealScrollBox {

    companion object {
        /**
         * List position of the most recently bound cell of this type; RefreshTask compares it with
         * the list's first visible position. A second cell of this type on the same page
         * overwrites it.
         */
        private var selectedIndex = 0
        /**
         * Latest boundary already handed to refreshTimer; it is never cleared, so only a later
         * boundary can cause a new schedule.
         */
        private var nextDealDate: Date? = null

        /**
         * Card sizes are computed once, when the companion is first used, and are shared by the
         * pager and every card. For example, with a 1080 px screen and 96 px for the 32 dp margin,
         * cardWidth is (1080 - 96) / 2 = 492.
         */
        private var cardHeight = PuiUtil.dpToPx(261)
        private var cardWidth = (ScreenInfo.shared().getScreenWidth() - PuiUtil.dpToPx(32)) / 2

        /**
         * One Timer thread runs every RefreshTask; tasks scheduled earlier stay pending when a
         * later one is added.
         */
        private val refreshTimer = Timer()

        // Schedules a list refresh at the latest deal boundary seen so far
        private fun scheduleUpdate(date: Date) {
            // Example: a 10:00 boundary is scheduled, a later 09:00 boundary is ignored, and a
            // later 11:00 boundary adds a second task. The 10:00 task still fires.
            if(nextDealDate == null || nextDealDate!!.before(date)) {
                nextDealDate = date

                // java.util.Timer runs a task whose date has already passed at once.
                refreshTimer.schedule(RefreshTask(), nextDealDate!!)
            }
        }

        /**
         * Runs on the Timer's own thread, not on the UI thread.
         */
        private class RefreshTask: TimerTask() {
            override fun run() {
                try {
                    var fragment = Intro.instance.getCurrentFragment()
                    // Reloads only while the top visible row of the list is the position last
                    // bound by updateListCell; otherwise the boundary passes without a refresh.
                    if(fragment is CellListFragment && fragment.getListView().firstVisiblePosition == selectedIndex) {
                        var categoryTabInfo = fragment.getPageInfo().url
                        fragment.reload(categoryTabInfo, 1)
                    }
                    // This task is cancelled after its run, whether or not a reload
                    // happened.
                    cancel()
                }catch(e: java.lang.Exception) {
                    Logger.error("ProductCard_TimeDeal_Scroll_Box", e)
                }
            }
        }

        /**
         * Labels the indicator thumbnails for screen readers. It does nothing when accessibility
         * is off, so it is cheap to call on every page change.
         */
        private fun updateContentDescriptions(b: CellPuiProductCardTimeDealScrollBoxBinding, index: Int) {
            if(!Mobile11stApplication.isAccessibilityEnabled) {
                return
            }
            val count = b.indicator.itemCount
            for (j in 0 until count) {
                val thumb = b.indicator.getThumbView(j)
                // Only the selected thumb gets the current-item text; the others get a 1-based
                // number. With index 2 of four thumbs, thumbs 0, 1 and 3 are numbered 1, 2 and 4.
                thumb.setContentDescription(if(index == j) "현재 보고 있는 상품 선택 버튼" else "${j+1}번째 쇼킹딜 상품 선택 버튼")
            }
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            // Inflates with no parent and keeps no binding; updateListCell binds the returned root
            // again each time data arrives.
            val binding = CellPuiProductCardTimeDealScrollBoxBinding.inflate(LayoutInflater.from(context))
            val convertView = binding.root

            return convertView
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {
            try {
                val b = CellPuiProductCardTimeDealScrollBoxBinding.bind(convertView)
                PuiUtil.bindLayoutMargins(context, convertView, opt)
                // Stored before anything else so that a RefreshTask firing later compares against
                // this row.
                selectedIndex = position

                // Only the first five array slots are kept, so the pager, the thumbnail loop below
                // and adapter.items all see the same list.
                val items = TimeDealPagerAdapter.parseItems(opt.optJSONArray("list"))
                val adapter = TimeDealPagerAdapter(context, items, b.indicator)

                with (b.cardPager) {
                    // The pager is as tall as a card: the fixed card height plus the square image,
                    // whose side is cardWidth (see bindView).
                    layoutParams.height = cardHeight + cardWidth
                    // Sends an impression for each page shown. The log position is 1-based (index
                    // + 1), while sendImpression receives the 0-based index.
                    setOnPageSelected { index ->
                        val dat = adapter.getItem(index) as JSONObject?
                        if (dat != null) {
                            val doc = ImpressionLog.create(dat, dat.optJSONObject("logData")).setPosition(index + 1).build()
                            // Expects the row's tag to hold the CellCreator.CellHolder set when
                            // the cell was created.
                            val log = b.root.tag as CellCreator.CellHolder
                            LogSender.sendImpression(log, index, doc)
                        }
                    }
                    setAdapter(adapter)
                }

                b.indicator.setNormalTextColor(-16748155)
                b.indicator.setSelectedTextColor(-15658735)
                b.indicator.setEdgeDrawableRes(R.drawable.block_style_x4_on)
                // Thumbnail labels come from each DealItem's stateText, so each thumb shows that
                // item's status (sale, before sale, sold out or ended) as computed when the
                // adapter was built.
                for (j in 0 until adapter.getRealCount()) {
                    val item = adapter.items[j]
                    b.indicator.setThumbnail(j, item.thumbnail, item.stateText)
                }
                // Tapping a thumbnail logs a click with the item at that index and moves the
                // accessibility labels to the newly selected thumb.
                b.indicator.setupWithPager(b.cardPager) {
                    LogSender.sendClick(convertView, ClickLogData(adapter.getItem(it) as JSONObject?, "*next_deal", -1, it, false))
                    updateContentDescriptions(b, it)
                }

                // The pager starts on item 0, so the labels are first set for that index.
                updateContentDescriptions(b, 0)
            } catch (e: Exception) {
                Logger.error("ProductCard_TimeDeal_Scroll_Box", e)
            }
        }
    }

    /**
     * Set once per DealItem at construction; bindView branches on it, and only SALE items navigate
     * when clicked.
     */
    enum class State {
        BEFORE_SALE,
        SALE,
        SOLD_OUT,
        SALE_END
    }

    /**
     * `current` is passed in so that every item of one adapter is judged against the same instant.
     */
    class DealItem(val thumbnail: String, val title: String, private val displayBeginDateText: String, val displayBeginDate: Date,
                             val displayEndDate: Date, private val current: Date, val isSoldOut: Boolean) {
        var state:State
            private set

        /**
         * Starts with the same text as the SOLD_OUT branch, and keeps it if the checks below
         * throw.
         */
        var stateText = "매진"
            private set

        init {
            state = State.BEFORE_SALE

            try {
                // Checks run in this order, so the sold-out flag only matters inside the sale
                // window. An item that is sold out and past its end date gets SALE_END. A begin or
                // end date equal to `current` counts as inside the window.
                if(displayBeginDate.compareTo(current) > 0) {
                    state = State.BEFORE_SALE
                    stateText = displayBeginDateText
                } else if(displayEndDate.compareTo(current) < 0) {
                    state = State.SALE_END
                    stateText = "판매종료"
                } else if(isSoldOut) {
                    state = State.SOLD_OUT
                    stateText = "매진"
                } else {
                    state = State.SALE
                    stateText = "판매중"
                }
            }catch(e: java.lang.Exception) {
                Logger.error("ProductCard_TimeDeal_Scroll_Box", e)
            }
        }
    }

    /**
     * Wraps the parsed JSON list in a LoopPagerAdapter and builds a parallel DealItem list.
     * bindView reads both lists by the same position, so they must stay the same length and order.
     */
    class TimeDealPagerAdapter(context: Context, data: MutableList<*>, val thumbnailIndicator: ThumbnailIndicator):
        LoopPagerAdapter(context, data, true) {

        var items = ArrayList<DealItem>()
            private set

        init {
            // One timestamp for all items, taken when the adapter is built; states do not change
            // until a new adapter replaces this one.
            val current = Date()
            // Both timer dates must be 14-digit local timestamps in this pattern. A missing key
            // gives an empty string, which parse rejects.
            val format: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            val list = getData()
            if (list != null) {
                for (item in list as List<JSONObject>) {
                    val timer = item.optJSONObject("timer") ?: JSONObject()
                    // An unparsable date falls back to the moment of parsing instead of failing
                    // the whole list.
                    val beginDate = try {
                        format.parse(timer.optString("beginDate"))
                    } catch (e: Exception) {
                        Date()
                    }
                    val endDate = try {
                        format.parse(timer.optString("endDate"))
                    } catch (e: Exception) {
                        Date()
                    }
                    // The thumbnail uses originalPrdImgUrl, while the card image in bindView uses
                    // imageUrl.
                    items.add(DealItem(item.optString("originalPrdImgUrl"), timer.optString("text"),
                        timer.optString("beginDateText"), beginDate, endDate, current,
                        item.optBoolean("isSoldOut", false)))
                }
            }
        }

        /**
         * Fills a recycled card view. Every optional part is set both to shown and to hidden, and
         * the countdown listeners are cleared, so nothing from the previous item leaks into this
         * one.
         */
        override fun bindView(convertView: View, position: Int, viewType: Int) {
            try {
                val b = CellPuiProductCardTimeDealScrollBoxItemBinding.bind(convertView)
                val item = getItem(position) as JSONObject
                // Indexed by the same position as getItem; this relies on the constructor having
                // added one DealItem per data entry.
                val dealItem = items[position]

                b.cardLayout.layoutParams.height = cardHeight + cardWidth

                b.productName.text = item.optString("prdNm")

                b.advertiseStatement.text = item.optString("advertiseStatement")

                // Called with no arguments first to reset the rating; it is filled in again only
                // when a review object is present.
                b.ratingView.setRating()
                val review = item.optJSONObject("review")
                review?.let {
                    var score = it.optNonEmptyString("point")
                    var reviewCount = it.optNonEmptyString("count")
                    val isAmazon = it.optBoolean("isAmazon", false);
                    b.ratingView.setRating(score, reviewCount, isAmazon)
                }

                with(b.productImage) {
                    // The image is square: its height equals the card width.
                    layoutParams.height = cardWidth
                    loadImage(item.optString("imageUrl"), false, dealItem.isSoldOut)
                    setDecorations()
                }

                // The emblem is shown only when a non-empty URL is present; the state branches
                // below may hide it again.
                val emblemImageUrl = item.optNonEmptyString("emblemImageUrl")
                if(emblemImageUrl != null) {
                    with(b.emblem) {
                        visibility = View.VISIBLE
                        setImageUrl(emblemImageUrl!!)
                    }
                } else {
                    with(b.emblem) {
                        visibility = View.GONE
                    }
                }

                val logo = item.optJSONObject("logo")
                val country = item.optJSONObject("country")
                b.logoView.setLogo(logo?.optNonEmptyString("imageUrl"), PuiUtil.buildColoredText(country?.optNonEmptyString("text"), country?.optNonEmptyString("color")))

                val tagViewGroup = b.tagGroup
                with (tagViewGroup) {
                    // Tags are cleared before rendering, and the group is hidden when nothing was
                    // added.
                    removeAllViews()
                    if(item.has("promotionFlags")) {
                        CellUtil.renderTagsSimple(tagViewGroup, item.optJSONArray("promotionFlags"), false)
                    }
                    visibility = if(childCount > 0) View.VISIBLE else View.GONE
                }

                // Each view gets a new RollStrategy on every bind.
                b.timerHours.setCharStrategy(RollStrategy(0.2))
                b.timerMinutes.setCharStrategy(RollStrategy(0.2))
                b.timerSeconds.setCharStrategy(RollStrategy(0.2))
                // Removes any countdown listener left by the item this view showed before. Without
                // it, an old listener would keep writing another deal's time into these views.
                b.timerSeconds.clearAnimatorListeners()

                when(dealItem.state) {
                    State.SALE -> {
                        b.dealTitle.text = dealItem.title

                        b.priceText.setText(buildPriceText(
                            item.optNonEmptyString("discountRate"),
                            item.optNonEmptyString("finalDscPrice"),
                            item.optNonEmptyString("sellPrice"),
                            item.optNonEmptyString("unitText"),
                            b.priceText.context))
                        b.priceText.gravity = Gravity.TOP

                        bindBenefits(b.benefitView, item)
                        b.timerGroup.visibility = View.VISIBLE

                        b.timerSeconds.clearAnimatorListeners()
                        // Shows the remaining time before the first roll; the listener then
                        // recomputes it each time a seconds animation ends.
                        setCountdownText(dealItem.displayEndDate.time, b.timerHours, b.timerMinutes, b.timerSeconds)

                        b.timerSeconds.addAnimatorListener(object: AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                setCountdownText(dealItem.displayEndDate.time, b.timerHours, b.timerMinutes, b.timerSeconds)
                                // Fires once the end time is reached. The card is switched to the
                                // ended look in place, and the indicator thumbnail is relabelled,
                                // without waiting for the scheduled list reload.
                                if(dealItem.displayEndDate.time - Date().time < 1) {
                                    b.timerSeconds.clearAnimatorListeners()

                                    try {
                                        b.timerGroup.visibility = View.GONE
                                        b.dealTitle.setText(TextUtils.concat(dealItem.title, " 판매종료"));
                                        b.emblem.visibility = View.GONE
                                        b.priceText.text = "판매시간이 종료되었습니다."
                                        thumbnailIndicator.setThumbnail(position, dealItem.thumbnail, "판매종료")
                                    }catch(ex: Exception) {
                                        Logger.error("ProductCard_TimeDeal_Scroll_Box", ex)
                                    }
                                }
                            }
                        })
                        // Asks for a list reload at the end of the sale so that the state is
                        // recomputed.
                        scheduleUpdate(dealItem.displayEndDate)
                    }

                    State.BEFORE_SALE -> {
                        // No price is shown before the sale opens; the card shows only the opening
                        // time, once in the title and once as benefit text.
                        b.priceText.setText("할인율과 가격은 타임딜 오픈시 공개됩니다.")
                        b.priceText.gravity = Gravity.CENTER_VERTICAL

                        // The title uses a 24-hour pattern, while the benefit line below uses a
                        // 12-hour pattern with an AM/PM marker.
                        b.dealTitle.setText(TextUtils.concat(dealItem.title, " ",
                            SimpleDateFormat("M월 d일 H시", Locale.getDefault()).format(dealItem.displayBeginDate), " 판매예정"))
                        b.timerGroup.visibility = View.GONE
                        b.emblem.visibility = View.GONE
                        bindBenefitText(b.benefitView,
                            TextUtils.concat(SimpleDateFormat("MM/dd a h시", Locale.getDefault()).format(dealItem.displayBeginDate), " OPEN"))

                        // The reload is timed for the opening, when the item should move to SALE.
                        scheduleUpdate(dealItem.displayBeginDate)
                    }

                    // The countdown still runs to the end of the sale, but unlike SALE it does not
                    // switch the card's look when the time is up.
                    State.SOLD_OUT-> {
                        b.timerGroup.visibility = View.VISIBLE
                        b.dealTitle.setText(dealItem.title)
                        b.emblem.visibility = View.GONE

                        b.timerSeconds.clearAnimatorListeners()
                        setCountdownText(dealItem.displayEndDate.time, b.timerHours, b.timerMinutes, b.timerSeconds)
                        b.timerSeconds.addAnimatorListener(object: AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                setCountdownText(dealItem.displayEndDate.time, b.timerHours, b.timerMinutes, b.timerSeconds)
                                if(dealItem.displayEndDate.time - Date().time < 1) {
                                    b.timerSeconds.clearAnimatorListeners()
                                }
                            }
                        })

                        b.priceText.setText("한정수량이 매진 되었습니다.")
                        b.priceText.gravity = Gravity.CENTER_VERTICAL
                        bindBenefits(b.benefitView, item)

                        scheduleUpdate(dealItem.displayEndDate)
                    }

                    // Terminal state: no countdown and no scheduled reload.
                    State.SALE_END -> {
                        b.timerGroup.visibility = View.GONE
                        b.dealTitle.setText(TextUtils.concat(dealItem.title, " 판매종료"))
                        b.emblem.visibility = View.GONE
                        b.priceText.setText("판매시간이 종료되었습니다.")
                        b.priceText.gravity = Gravity.CENTER_VERTICAL
                        bindBenefits(b.benefitView, item)
                    }

                }

                b.root.setOnClickListener {
                    try {
                        LogSender.sendItemClick(it, position, ClickLogData(getItem(position) as JSONObject?))

                        // Only items on sale navigate to their link; in every other state null is
                        // passed. The state is the one computed when the adapter was built.
                        NavigationManager.getInstance().loadUrl(if(dealItem.state == State.SALE) {item.optString("linkUrl")} else null)
                    }catch(e: java.lang.Exception) {
                        Logger.error("ProductCard_TimeDeal_Scroll_Box", e)
                    }
                }
            }catch(e: java.lang.Exception) {
                Logger.error("ProductCard_TimeDeal_Scroll_Box", e)
            }
        }

        override fun createView(position: Int, container: ViewGroup, viewType: Int): View {
            val view = CellPuiProductCardTimeDealScrollBoxItemBinding.inflate(LayoutInflater.from(getContext()), container, false).root

            return view
        }

        companion object {
            /**
             * Splits the remaining milliseconds into whole hours, then the leftover minutes and
             * seconds. Example: 3,725,000 ms gives 1 h, 62 - 60 = 2 min and 3725 - 3600 - 120 = 5
             * s, shown as 01, 02 and 05.
             */
            private fun setCountdownText(endDateLong: Long, tvHour: RollTextView, tvMinute: RollTextView, tvSecond: RollTextView) {
                val diff = endDateLong - Date().time
                val unit = TimeUnit.MILLISECONDS

                // Hours are not wrapped at 24, so 30 hours left is shown as 30, and three or more
                // digits are printed as they are.
                val diffHours = unit.toHours(diff)
                val diffMinutes = unit.toMinutes(diff) - TimeUnit.HOURS.toMinutes(diffHours)
                val diffSeconds = unit.toSeconds(diff) -
                        TimeUnit.HOURS.toSeconds(diffHours) -
                        TimeUnit.MINUTES.toSeconds(diffMinutes)

                tvHour.text = String.format("%02d", diffHours)
                tvMinute.text = String.format("%02d", diffMinutes)
                tvSecond.text = String.format("%02d", diffSeconds)
            }

            // Keeps at most the first five entries of the list
            fun parseItems(items: JSONArray?): ArrayList<JSONObject> {
                val result = ArrayList<JSONObject>()

                if (items != null) {
                    val length = items.length()
                    for (k in 0 until length) {
                        val item = items.optJSONObject(k)
                        // Null slots are skipped but still count toward the five, so a null among
                        // the first five entries leaves fewer items rather than pulling in later
                        // ones.
                        if(item != null && k < 5)
                            result.add(item)
                    }
                }

                return result
            }

            /**
             * Joins up to five styled parts in a fixed order: discount rate, final price, unit,
             * original price, and the unit again. Absent parts are skipped. For example, rate 30,
             * final F, unit U and sell S give "30%FUSU".
             */
            private fun buildPriceText(
                discountRate: String?,
                finalDscPrice: String?,
                sellPrice: String?,
                unitText: String?,
                context: Context
            ): CharSequence {
                val sb = SpannableStringBuilder()

                // A purely numeric rate gets a percent sign and the larger 20 dp size. Any other
                // non-empty rate text is shown as it is at 16 dp.
                if (discountRate != null && TextUtils.isDigitsOnly(discountRate)) {
                    val output = SpannableString("$discountRate%")

                    // The true flag makes the size dip-based rather than pixel-based.
                    output.setSpan(AbsoluteSizeSpan(20, true), 0, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    output.setSpan(
                        TextStyleSpan(
                            -773822, 0, 0,
                            context.dpToPixel(4f).toInt(), 0
                        ), 0, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb.append(output)
                } else if (!TextUtils.isEmpty(discountRate)) {
                    val output = SpannableString("" + discountRate)
                    output.setSpan(AbsoluteSizeSpan(16, true), 0, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    output.setSpan(
                        TextStyleSpan(
                            -773822, 0, 0,
                            context.dpToPixel(4f).toInt(), 0
                        ), 0, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb.append(output)
                }

                if (!TextUtils.isEmpty(finalDscPrice)) {
                    val output = SpannableString(finalDscPrice)
                    output.setSpan(AbsoluteSizeSpan(20, true), 0, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    output.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    output.setSpan(
                        TextStyleSpan(
                            -15658735, 0, 0, 0,
                            3
                        ), 0,
                        output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb.append(output)
                }
                if (!TextUtils.isEmpty(unitText)) {
                    val output = SpannableString(unitText)
                    output.setSpan(AbsoluteSizeSpan(13, true), 0, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    output.setSpan(
                        TextStyleSpan(
                            -15658735, 0, 0,
                            context.dpToPixel(5f).roundToInt(), 0
                        ), 0,
                        output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb.append(output)
                }
                if (!TextUtils.isEmpty(sellPrice)) {
                    val output = SpannableString(sellPrice)
                    output.setSpan(AbsoluteSizeSpan(13, true), 0, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    output.setSpan(
                        TextStyleSpan(
                            -4473925, 0, 0,
                            0, 0, true
                        ), 0,
                        output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb.append(output)
                }
                // The unit is repeated after the original price only when both are present; it is
                // styled in the same grey as that price.
                if (!TextUtils.isEmpty(sellPrice) && !TextUtils.isEmpty(unitText)) {
                    val output = SpannableString(unitText)
                    output.setSpan(AbsoluteSizeSpan(13, true), 0, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    output.setSpan(
                        TextStyleSpan(
                            -4473925, 0, 0,
                            context.dpToPixel(5f).roundToInt(), 0
                        ), 0,
                        output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb.append(output)
                }
                return sb
            }

            /**
             * Benefits for a card come only from the item's deliveryInfos array.
             */
            private fun bindBenefits(benefitsView: BenefitsView, item: JSONObject?) {
                benefitsView.setDeliveryInfos(item?.optJSONArray("deliveryInfos"))
            }

            /**
             * Replaces the benefit view's content with a single row holding the given text in a
             * fixed colour; BEFORE_SALE uses it for the opening time.
             */
            private fun bindBenefitText(benefitsView: BenefitsView, text: CharSequence) {
                benefitsView.removeAllViews()
                benefitsView.beginRow()
                benefitsView.addText(PuiUtil.buildColoredText(text.toString(), "#0b83e6"))
                benefitsView.endRow()
            }
        }
    }
}
