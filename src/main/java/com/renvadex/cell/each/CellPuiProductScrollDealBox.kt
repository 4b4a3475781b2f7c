/*
 * Builds and binds a horizontally scrolling deal-card cell from a JSON object: the static
 * createListCell inflates the layout, and updateListCell fills it with a ViewPager2 of deal cards,
 * a coupon banner, a challenge nudge and a guide notice, collecting tracking snapshots as it goes.
 * Deal entries are filtered by status, and DealViewHolder binds each card through
 * ProductDealBoxBinder calls that fail independently of one another. Open and close times of day
 * schedule a delayed re-bind of the whole cell through CellRefresher. Weakly keyed companion maps
 * let that pending work be cancelled on detach and let boundaries passed while detached be caught
 * on the next bind. A separate shown-at map answers whether a view was shown within the last 30
 * seconds.
 */
package com.renvadex.cell.each

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.toColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PopupDialog
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CouponNoticeBinding
import com.renvadex.databinding.ProductScrollDealboxItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.WeakHashMap
import kotlin.math.max

/**
 * PUI 상품 스크롤 딜박스
 */
internal abstract class CellPuiProductScrollDealBox {

    /**
     * Deal states parsed from the "status" string of each deal; UNKNOWN marks entries that
     * filterDeals drops, so only the five named states ever reach a card.
     */
    enum class DealStatus {
        READY_TO_CHALLENGE,
        READY_TO_PURCHASE,
        ISSUED_COUPON,
        TEASER,
        TEASER_MYSTERY,
        UNKNOWN;

        companion object {
            /**
             * Exact, case-sensitive match; null-free because callers pass optString, which yields
             * an empty string for a missing key, and that maps to UNKNOWN.
             */
            fun from(status: String): DealStatus = when (status) {
                "readyToChallenge" -> READY_TO_CHALLENGE
                "readyToPurchase"  -> READY_TO_PURCHASE
                "teaser"           -> TEASER
                "teaserMystery"    -> TEASER_MYSTERY
                "issuedCoupon"     -> ISSUED_COUPON
                else               -> UNKNOWN
            }
        }
    }

    /**
     * Re-binds an already created cell in place, using the CellCreator.CellTag stored on its view;
     * shared by the card buttons and the open/close timer.
     */
    class CellRefresher(
        private val context: Context,
        val view: View
    ) {
        fun refreshCell() {
            try {
                // A view without a CellTag throws ClassCastException here, which the catch below
                // only logs, so the refresh is silently skipped.
                val cellTag = view.tag as CellCreator.CellTag
                PuiUtil.bindAjaxBlockWithFlags(context, cellTag.gridOption, view, cellTag.data, false, true)
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }

    /**
     * Holds all binding logic; a single instance lives in the companion and backs the static entry
     * points.
     */
    private class DealBoxHelper {

        /**
         * Adapter over the already filtered deals; every holder gets the same outer cell view and
         * refresher so card actions can reach the whole cell.
         */
        class DealBoxAdapter(
            private val deals: List<JSONObject>,
            private val cellContext: Context,
            private val cellView: View,
            private val clickHandler: CellRefresher,
            private val cellWidth: Int
        ) : RecyclerView.Adapter<DealViewHolder>() {

            override fun getItemCount(): Int = deals.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealViewHolder {
                val inflater = LayoutInflater.from(cellContext)
                val binding = ProductScrollDealboxItemBinding.inflate(inflater, parent, false)

                // The card wrapper is given the computed card width before the holder exists, so
                // every page shares one width regardless of how wide the pager page is.
                val layoutParams = binding.dealCardShadowWrapper.layoutParams
                layoutParams.width = cellWidth

                return DealViewHolder(binding, cellView, clickHandler)
            }

            override fun onBindViewHolder(holder: DealViewHolder, position: Int) {
                // Out-of-range positions leave the holder unbound instead of throwing.
                val dealData = deals.getOrNull(position) ?: return

                // 페이지 변환에서 사용할 위치를 저장합니다.
                holder.itemView.setTag(ViewIds.cellTagIndex, position)
                // The tag set just above is what applyCarouselTransform reads to know which deal a
                // page holds.
                holder.bindDeal(dealData, cellContext)
            }
        }

        class DealViewHolder(
            private val binding: ProductScrollDealboxItemBinding,
            private val cardView: View,
            private val cellClickHandler: CellRefresher
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Binds one card; the deal JSON is changed in place, so the PL1/PL2 values written
             * here stay in the object held by the adapter list.
             */
            fun bindDeal(dealData: JSONObject, context: Context) {
                val dealStatus = DealStatus.from(dealData.optString("status"))

                // 활성 상태 항목에 "PL1 값"을 삽입
                if (dealStatus == DealStatus.READY_TO_CHALLENGE
                    || dealStatus == DealStatus.READY_TO_PURCHASE
                    || dealStatus == DealStatus.ISSUED_COUPON) {

                    // The outer cell's tag carries the root data; when it is absent or has no PL1,
                    // only PL2 is written.
                    val cellTag = cardView.tag as? CellCreator.CellTag
                    val rootData = cellTag?.data
                    if (rootData?.has("PL1")==true) {
                        dealData.put("PL1", rootData.opt("PL1"))
                    }
                    dealData.put("PL2",1)
                }

                // Turned off so the card shadow and pages translated by the page transformer are
                // not clipped by the item root.
                binding.rootLayout.clipChildren = false
                binding.rootLayout.clipToPadding = false

                // 카드 컨테이너 배경, 그림자 설정
                val cardContainer = binding.dealCardContainer

                // Elevation is zeroed and the outline is rounded by getSpacingPx (4dp), so
                // clipToOutline trims the card background to those corners.
                cardContainer.background = AppCompatResources.getDrawable(context, DrawableIds.bg_dealbox_card)
                cardContainer.elevation = 0f
                cardContainer.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, getSpacingPx())
                    }
                }
                cardContainer.clipToOutline = true

                // 상태별 UI 업데이트
                runCatching { ProductDealBoxBinder.bindRankBadge(binding, dealData) }
                // Each binder runs in its own runCatching, so a bad field in one section leaves
                // the remaining sections bound.
                runCatching { ProductDealBoxBinder.bindStatusVisibility(binding, dealData, dealStatus) }
                runCatching { ProductDealBoxBinder.bindTimer(binding, dealData) }
                runCatching { ProductDealBoxBinder.bindPromotionFlags(binding, dealData) }

                // INVISIBLE rather than GONE keeps the row's space, so cards with and without a
                // timer keep the same height; it runs after the timer and flag binders because it
                // reads their visibility.
                if (binding.timerView.isGone && binding.promotionFlags.isGone) {
                    binding.timerPromotion.visibility = View.INVISIBLE
                }

                runCatching { ProductDealBoxBinder.bindProductName(binding, dealData, dealStatus) }
                runCatching { ProductDealBoxBinder.bindDiscountPrice(binding, dealData, dealStatus) }
                runCatching { ProductDealBoxBinder.bindTeaserText(binding, dealData, dealStatus) }
                runCatching { ProductDealBoxBinder.bindActionButton(binding, dealData, cardView, dealStatus, context, cellClickHandler) }
                runCatching { ProductDealBoxBinder.bindTooltip(binding, dealData, dealStatus) }
            }
        }

        /**
         * Skips non-object entries and deals whose status maps to UNKNOWN; a missing "dealList"
         * yields an empty list, which hides the pager.
         */
        private fun filterDeals(data: JSONObject): List<JSONObject> {
            val dealJsonArray = data.optJSONArray("dealList") ?: org.json.JSONArray()
            return (0 until dealJsonArray.length()).mapNotNull { dealJsonArray.optJSONObject(it) }
                .filter { DealStatus.from(it.optString("status")) != DealStatus.UNKNOWN }
        }

        /**
         * Concatenates the non-blank "text" parts of each entry, spanning each part with its own
         * color and bold style; a null or empty array returns an empty string.
         */
        fun buildSpannedText(array: org.json.JSONArray?): CharSequence {
            if (array == null || array.length() == 0) return ""

            val spannableBuilder = SpannableStringBuilder()
            for (idx in 0 until array.length()) {
                val jsonObject = array.optJSONObject(idx) ?: continue
                val textString = jsonObject.optString("text")
                if (textString.isNullOrBlank()) continue

                // Spans cover only the part just appended, from its start to the builder's current
                // end, so styles never leak onto earlier or later parts.
                val startIndex = spannableBuilder.length
                spannableBuilder.append(textString)

                val textColorString = jsonObject.optString("color")
                // Only values starting with "#" are tried; a string that still fails to parse is
                // swallowed by runCatching and the part keeps the default color.
                if (textColorString.isNotBlank() && textColorString.startsWith("#")) {
                    runCatching {
                        val foregroundColor = ForegroundColorSpan(Color.parseColor(textColorString))
                        spannableBuilder.setSpan(foregroundColor, startIndex, spannableBuilder.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }

                if (jsonObject.optBoolean("isBold")) {
                    val boldStyle = StyleSpan(Typeface.BOLD)
                    spannableBuilder.setSpan(boldStyle, startIndex, spannableBuilder.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return spannableBuilder
        }

        /**
         * Inflates without a parent; data and listener play no part in creation, and all content
         * is applied later by updateListCell.
         */
        fun createListCell(
            context: Context,
            data: JSONObject?,
            listener: CellCreator.CellClickListener?
        ): View {
            val inflater = LayoutInflater.from(context)
            return inflater.inflate(LayoutIds.cell_pui_product_scroll_dealbox, null, false)
        }

        fun updateListCell(
            context: Context,
            data: JSONObject?,
            view: View,
            position: Int
        ) {
            // A null payload leaves the view exactly as it was last bound.
            if (data == null) return

            try {
                PuiUtil.bindLayoutMargins(context, view, data)

                // An empty logData object is created so the tracking factory below always receives
                // one.
                if (!data.has("logData")) {
                    data.put("logData", JSONObject())
                }

                val binding = CouponNoticeBinding.bind(view)
                // The notice size range is reset to a fixed 13dp before bindGuide may set an
                // auto-size range again, so a recycled view does not keep the previous state.
                binding.notice.resetSizeRange()
                binding.notice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)

                val deals = filterDeals(data)
                val couponNudge = data.optJSONObject("couponNudgeBox")
                val trackingList = ArrayList<TrackingData.Snapshot>()

                // The tracking list is attached first and then filled by the bind steps below, in
                // the order they run: deals, coupon banner, guide.
                TrackingData.factory.create(data, data.optJSONObject("logData"))
                    .setSubItems(trackingList)
                    .attachTo(view)

                val refresher = CellRefresher(context, view)
                // Sections are bound in a fixed order: bindGuide reads the coupon and challenge
                // visibility set before it to pick its top margin.
                runCatching { bindPageCarousel(context, data, view, binding, deals, trackingList, refresher) }.onFailure { AppLog.logMessage("ProductScroll_DealBox", it.message) }
                runCatching { bindCouponBlock(binding, couponNudge, context, trackingList) }.onFailure { AppLog.logMessage("ProductScroll_DealBox", it.message) }
                runCatching { bindChallengeNudge(binding, data) }.onFailure { AppLog.logMessage("ProductScroll_DealBox", it.message) }
                runCatching { bindGuide(binding, data, trackingList) }.onFailure { AppLog.logMessage("ProductScroll_DealBox", it.message) }

                val openTime = data.optString("openTime")
                val closeTime = data.optString("closeTime")
                
                // Runs on every bind, so a new schedule always replaces the one left by the
                // previous bind of this view.
                scheduleRemoval(refresher, openTime, closeTime)

                tagAreaIndexes(trackingList)

            } catch (e: Exception) {
                AppLog.logError("ProductScroll_DealBox", e)
            }
        }

        /**
         * Rebuilds each snapshot, numbering entries that share an area: areas [a, b, a, blank] get
         * sort orders 1, 1, 2 and none, in list order.
         */
        private fun tagAreaIndexes(trackingList: MutableList<TrackingData.Snapshot>) {
            val areaCounter = LinkedHashMap<String, Int>()

            for (i in trackingList.indices) {
                val tracking = trackingList[i]
                val logData = tracking.log?.logObject
                val area = logData?.optString("area")
                // The factory receives a wrapper holding only the log object, so the rebuilt
                // snapshot carries nothing else from the original item.
                val source = JSONObject().put("logData", logData)

                if (area.isNullOrBlank()) {
                    trackingList[i] = TrackingData.factory.create(source, logData).snapshot()
                } else {
                    val count = (areaCounter[area] ?: 0) + 1
                    areaCounter[area] = count
                    trackingList[i] = TrackingData.factory.create(source, logData).setSortOrder(count).snapshot()
                }
            }
        }

        /**
         * Posts a cell refresh for the nearer of openTime and closeTime, or refreshes right away
         * when one of them passed while the view was detached.
         */
        private fun scheduleRemoval(refresher: CellRefresher, openTime: String?, closeTime: String?) {
            try {
                val view = refresher.view
                
                // Any task scheduled by an earlier bind is cancelled first, so at most one refresh
                // per view is pending.
                cancelPending(view)
                val now = System.currentTimeMillis()

                // Detach time recorded by the listener below; removing it makes the catch-up check
                // apply to only one re-bind.
                val snapshot = scheduledUntil.remove(view)
                
                val openMs = computeDelayMillis(openTime, now)
                val closeMs = computeDelayMillis(closeTime, now)

                if (snapshot != null) {
                    val aheadOpen = isInTimeWindow(openTime, snapshot, now)
                    val aheadClose = isInTimeWindow(closeTime, snapshot, now)
                    // A boundary that fell between detach and now means the displayed state is
                    // stale, so a refresh is posted to run after the current bind finishes.
                    if (aheadOpen || aheadClose) {
                        view.post {
                            postIfAttached(view, refresher)
                        }
                        return
                    }
                }

                val delays = listOfNotNull(openMs, closeMs)
                // With both times blank, malformed or already past, nothing is scheduled.
                if (delays.isEmpty()) return

                // Only the earlier boundary is scheduled; the refresh it triggers calls
                // updateListCell again, which schedules the later one.
                val delayMs = delays.min()
                val task = Runnable { runIfAttached(view, refresher) }
                val detach = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}

                    // 화면에서 분리된 시각을 기록하고 예약된 작업을 취소합니다.
                    override fun onViewDetachedFromWindow(v: View) {
                        // The detach time is kept so the next bind can tell whether an open or
                        // close time went by while the cell was off screen.
                        scheduledUntil[v] = System.currentTimeMillis()
                        cancelPending(v)
                    }
                }
                // Stored before posting so cancelPending and runIfAttached can find both the
                // runnable and the listener for this view.
                pendingTasks[view] = PendingTask(task, detach)
                view.addOnAttachStateChangeListener(detach)
                view.postDelayed(task, delayMs)
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * Reads "HH:mm:ss" as that time of today and checks it lies within start..end inclusive;
         * blank, wrong-shaped or non-numeric input gives false.
         */
        private fun isInTimeWindow(timeStr: String?, start: Long, end: Long): Boolean {
            if (timeStr.isNullOrBlank()) return false
            val parts = timeStr.split(":")
            if (parts.size != 3) return false
            
            return try {
                val cal = Calendar.getInstance()
                cal.set(Calendar.HOUR_OF_DAY, parts[0].toInt())
                cal.set(Calendar.MINUTE, parts[1].toInt())
                cal.set(Calendar.SECOND, parts[2].toInt())
                cal.set(Calendar.MILLISECOND, 0)
                val targetTime = cal.timeInMillis
                
                targetTime in start..end
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Returns milliseconds from nowMs until today's "HH:mm:ss" plus 3 seconds; at 10:00:00 an
         * input of "10:05:00" gives 303000. Times already past today give null, with no roll-over
         * to tomorrow.
         */
        private fun computeDelayMillis(timeStr: String?, nowMs: Long): Long? {
            if (timeStr.isNullOrBlank()) return null
            val parts = timeStr.split(":")
            if (parts.size != 3) return null
            return try {
                val cal = Calendar.getInstance()
                cal.set(Calendar.HOUR_OF_DAY, parts[0].toInt())
                cal.set(Calendar.MINUTE, parts[1].toInt())
                cal.set(Calendar.SECOND, parts[2].toInt())
                cal.set(Calendar.MILLISECOND, 0)
                // The 3-second margin makes the refresh land after the boundary rather than
                // exactly on it.
                cal.add(Calendar.SECOND, 3)
                val delay = cal.timeInMillis - nowMs
                if (delay > 0) delay else null
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Clears this view's pending entry and listener before refreshing, since the task has
         * fired and there is nothing left to cancel.
         */
        private fun runIfAttached(view: View, refresher: CellRefresher) {
            try {
                pendingTasks.remove(view)?.let { view.removeOnAttachStateChangeListener(it.detachListener) }
                // A view that is not on screen is not refreshed; it will be refreshed by its next
                // bind.
                if (view.isAttachedToWindow) refresher.refreshCell()
            } catch (e: Exception) {
                AppLog.logError("ProductScroll_DealBox", e)
            }
        }

        /**
         * Used for the catch-up refresh, which has no pending entry to clear.
         */
        private fun postIfAttached(view: View, refresher: CellRefresher) {
            try {
                if (view.isAttachedToWindow) {
                    refresher.refreshCell()
                }
            } catch (e: Exception) {
                AppLog.logError("ProductScroll_DealBox", e)
            }
        }

        /**
         * Removes both the queued runnable and the detach listener; with nothing pending it does
         * nothing.
         */
        private fun cancelPending(view: View) {
            runCatching {
                pendingTasks.remove(view)?.let {
                    view.removeCallbacks(it.removal)
                    view.removeOnAttachStateChangeListener(it.detachListener)
                }
            }
        }

        /**
         * Sizes the cards, resets and fills the pager, picks a page transformer, and adds one
         * tracking snapshot per deal that has logData; no deals hides the pager.
         */
        private fun bindPageCarousel(context: Context, data: JSONObject, view: View, binding: CouponNoticeBinding, deals: List<JSONObject>, trackingList: MutableList<TrackingData.Snapshot>, refresher: CellRefresher) {
            if (deals.isNotEmpty()) {
                val dealCount = deals.size
                val blockPx = Rect()
                // The block style drawable's padding is the shadow inset; widths and paddings are
                // corrected by it so the visible card, not its shadow, lines up.
                AppCompatResources.getDrawable(context, DrawableIds.block_style)?.getPadding(blockPx)
                
                val screenWidth = ScreenInfo.shared().widthPx
                // With zero inset on a 360px-wide screen where 1dp is 1px: card 240, spacing 8,
                // available 352, gap 104, left padding 8, right padding 16.
                val cardWidth = PuiUtil.dpToPx(240) + blockPx.left + blockPx.right
                val itemSpacing = PuiUtil.dpToPx(8) - blockPx.left - blockPx.right
                val startOffset = PuiUtil.dpToPx(8)
                val availableWidth = screenWidth - startOffset
                val gapSpace = availableWidth - cardWidth - itemSpacing
                val paddingLeft = PuiUtil.dpToPx(16) - startOffset - blockPx.left
                val paddingRight = PuiUtil.dpToPx(16) - blockPx.right
                
                val params = binding.dealViewPager.layoutParams as? android.widget.LinearLayout.LayoutParams
                // The negative bottom margin lets the bottom shadow inset overlap the content
                // below.
                params?.bottomMargin = -blockPx.bottom

                // Clearing the adapter, returning to page 0 and emptying the recycled pool of
                // ViewPager2's inner RecyclerView stops holders inflated with an older card width
                // from being reused.
                binding.dealViewPager.adapter = null
                binding.dealViewPager.setCurrentItem(0, false)
                val recyclerView = binding.dealViewPager.getChildAt(0) as? RecyclerView
                recyclerView?.recycledViewPool?.clear()
                val pagerAdapter = DealBoxAdapter(deals, context, view, refresher, cardWidth)
                binding.dealViewPager.adapter = pagerAdapter
                // A high offscreen limit keeps neighbouring cards laid out, so translated cards
                // that show beside the current page are present.
                binding.dealViewPager.offscreenPageLimit = 5
                binding.dealViewPager.isVisible = true
                binding.dealViewPager.clipToPadding = false
                binding.dealViewPager.clipChildren = false
                (binding.dealViewPager.getChildAt(0) as? RecyclerView)?.let {
                    it.clipToPadding = false
                    it.clipChildren = false
                }

                // Scrolling only pays when the cards cannot fit side by side: in the example, two
                // cards need 488px against 352 - 8 - 16 = 328, so the carousel transform is used.
                val shouldScroll = dealCount >= 2 && (cardWidth * dealCount + itemSpacing * (dealCount - 1) > availableWidth - paddingLeft - paddingRight)
                
                if (shouldScroll) {
                    binding.dealViewPager.setPageTransformer { page, position ->
                        applyCarouselTransform(dealCount, cardWidth, itemSpacing, availableWidth, paddingRight, paddingLeft, gapSpace, page, position)
                    }
                } else {
                    binding.dealViewPager.setPageTransformer { page, position ->
                        applyPageOffset(gapSpace, paddingLeft, page, position)
                    }
                }
                
                // Deal snapshots are added after the pager is set up and before the coupon and
                // guide snapshots, which fixes their order in the list.
                deals.forEach { deal ->
                    deal.optJSONObject("logData")?.let { logData ->
                        trackingList.add(TrackingData.factory.create(deal, logData).snapshot())
                    }
                }
            } else {
                binding.dealViewPager.isGone = true
            }
        }

        /**
         * index - position equals the current scroll offset for every page, so all pages share one
         * base translation; the gapSpace term then spreads them apart by page distance.
         */
        private fun applyCarouselTransform(dealCount: Int, cardWidth: Int, itemSpacing: Int, availableWidth: Int, paddingRight: Int, paddingLeft: Int, gapSpace: Int, page: View, position: Float) {
            try {
                // Pages not yet bound carry no index tag and are left untouched.
                val index = page.getTag(ViewIds.cellTagIndex) as? Int ?: return
                if (index >= dealCount) return

                // 카드를 오른쪽 끝 기준으로 배치하되 왼쪽 여백보다 앞으로 가지 않도록 제한합니다.
                val endPosition = dealCount - 1
                val targetPosition = index.toFloat() - position
                
                val result = availableWidth - paddingRight
                // In the example at offset 0: 336 - (1 × 248 + 240) = -152, clamped to the left
                // padding 8; at the last page, offset 1: 336 - 240 = 96, so the last card's right
                // edge meets 336.
                val baseTranslation = result - ((endPosition - targetPosition) * (itemSpacing + cardWidth) + cardWidth)
                page.translationX = max(paddingLeft.toFloat(), baseTranslation) - gapSpace * position
            } catch (e: Exception) {
                AppLog.logError("ProductScroll_DealBox", e)
            }
        }

        /**
         * Used when all cards fit: each page is shifted by the left padding and pulled toward the
         * current page by gapSpace per page of distance.
         */
        private fun applyPageOffset(gapSpace: Int, paddingLeft: Int, page: View, position: Float) {
            page.translationX = paddingLeft + gapSpace * -position
        }

        /**
         * Hides the coupon banner when the object is absent; otherwise fills badge, text, link
         * button and click action, and adds its snapshot when logData exists.
         */
        private fun bindCouponBlock(binding: CouponNoticeBinding, couponNudge: JSONObject?, context: Context, trackingList: MutableList<TrackingData.Snapshot>) {
            if (couponNudge == null) {
                binding.couponNudgeLayout.isGone = true
                return
            }
            val text = buildSpannedText(couponNudge.optJSONArray("text"))
            binding.couponNudgeLayout.isVisible = true

            couponNudge.optJSONObject("logData")?.let {
                trackingList.add(TrackingData.factory.create(couponNudge, it).snapshot())
            }

            val couponText = couponNudge.optString("coupon")
            if (couponText.isNotBlank()) {
                binding.couponBadgeText.text = couponText
                binding.couponProductImageFrame.isVisible = true
            } else {
                binding.couponProductImageFrame.isGone = true
            }

            binding.couponProductName.text = text
            binding.couponProductName.isVisible = true

            val linkData = couponNudge.optJSONObject("link")
            val linkUrl = linkData?.optString("url").orEmpty()
            val productListUrl = couponNudge.optString("couponProductListUrl")
            val spannedText = buildSpannedText(linkData?.optJSONArray("text"))
            // Only the first link text part's color is reused, for the whole button text and the
            // chevron tint; a value that fails to parse is ignored by runCatching.
            val parsedFirstColorHex = linkData?.optJSONArray("text")?.optJSONObject(0)?.optString("color")?.takeIf { it.startsWith("#") }
            binding.couponButtonText.text = spannedText
            binding.couponButtonLayout.isVisible = true

            if (parsedFirstColorHex != null) {
                runCatching {
                    val parsedLinkColor = parsedFirstColorHex.toColorInt()
                    binding.couponButtonText.setTextColor(parsedLinkColor)
                    ImageViewCompat.setImageTintList(binding.couponLinkChevron, ColorStateList.valueOf(parsedLinkColor))
                }
            }

            binding.couponNudgeLayout.setOnClickListener {
                onBannerClick(couponNudge, linkUrl, productListUrl, context, it)
            }
        }

        /**
         * Blank or missing text hides the nudge; otherwise the background becomes a border drawn
         * as a gradient layer with a solid fill inset by 1dp on top.
         */
        private fun bindChallengeNudge(binding: CouponNoticeBinding, data: JSONObject) {
            val text = buildSpannedText(data.optJSONArray("challengeNudgeText"))
            if (text.isNotBlank()) {
                binding.challengeNudgeText.text = text
                val strokeWidth = PuiUtil.dpToPx(1)
                val radiusVal = PuiUtil.dpToPx(4).toFloat()
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf("#33FF5A2E".toColorInt(), "#33FF0038".toColorInt(), "#33FF00EF".toColorInt())
                ).apply {
                    cornerRadius = radiusVal
                }
                val fillDrawable = GradientDrawable().apply {
                    setColor("#FFF2F5".toColorInt())
                    cornerRadius = radiusVal
                }
                binding.challengeNudgeText.background = LayerDrawable(arrayOf(gradientDrawable, fillDrawable)).apply {
                    // Layer 1 is the fill, so the 1dp inset on every side leaves the gradient
                    // visible only as the outline.
                    setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth)
                }
                binding.challengeNudgeText.isVisible = true
            } else {
                binding.challengeNudgeText.isGone = true
            }
        }

        /**
         * Shows the guide notice when guideInfo has non-blank text; tapping it opens the popup
         * built from guideInfo.
         */
        private fun bindGuide(binding: CouponNoticeBinding, data: JSONObject, trackingList: MutableList<TrackingData.Snapshot>) {
            val guideInfo = data.optJSONObject("guideInfo")
            if (guideInfo == null) {
                binding.noticeLayout.isGone = true
            } else {
                val guideText = guideInfo.optString("text")
                if (guideText?.isNotBlank() == true) {
                    binding.noticeLayout.isVisible = true
                    binding.noticeLayout.layoutParams?.let { p ->
                        if (p is android.widget.LinearLayout.LayoutParams) {
                            // The notice gets 16dp of top space only when neither the coupon
                            // banner nor the challenge nudge is showing.
                            p.topMargin = when {
                                !binding.couponNudgeLayout.isGone -> 0
                                !binding.challengeNudgeText.isGone -> 0
                                else -> PuiUtil.dpToPx(16)
                            }
                        }
                    }

                    binding.notice.setAutoSizeRange(10f, 13f)
                    binding.notice.text = guideText
                    guideInfo.optJSONObject("logData")?.let {
                        trackingList.add(TrackingData.factory.create(guideInfo, it).snapshot())
                    }

                    binding.noticeLayout.setOnClickListener {
                        showDealDialog(guideInfo, binding, it)
                    }
                } else {
                    binding.noticeLayout.isGone = true
                }
            }
        }

        /**
         * Sends the click log only when logData exists, then opens url when it is non-blank,
         * otherwise falls back to the list URL through openUrl.
         */
        private fun onBannerClick(data: JSONObject, url: String?, listUrl: String?, context: Context, view: View) {
            data.optJSONObject("logData")?.let {
                ClickTracker.sendClickLog(view, TrackingLog(data))
            }
            
            if (!url.isNullOrBlank()) {
                HbComponentManager.getInstance().openUrl(url)
            } else if (!listUrl.isNullOrBlank()) {
                openUrl(context, listUrl)
            }
        }

        /**
         * Requests the URL and opens the response body as JSON, URL-encoded as UTF-8, in the popup
         * browser app link; a failed request or a body that is not JSON opens nothing.
         */
        fun openUrl(context: Context, url: String) {
            val callback = object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        HbComponentManager.getInstance().openAppLink("app://popupBrowser/open/" + URLEncoder.encode(JSONObject(response.body().orEmpty()).toString(), "utf-8"))
                    } catch (e: Exception) {
                    }
                }
                override fun onFailure(call: Call<String>, t: Throwable) {}
            }
            ApiCalls.requestWithCallback(url, 1, true, callback)
        }

        /**
         * Nothing happens when PopupDialog.fromPopup returns null. With logData, the same log
         * object is sent with check value "on" at show and changed to "off" on dismiss.
         */
        private fun showDealDialog(guide: JSONObject, binding: CouponNoticeBinding, view: View) {
            PopupDialog.fromPopup(guide)?.let { dialog ->
                val logData = guide.optJSONObject("logData")
                if (logData != null) {
                    val tracking = TrackingLog(guide)
                    tracking.putStringField(Log20BodyField.CHECK_VALUE, "on")
                    ClickTracker.sendClickLog(binding.notice, tracking)

                    dialog.setOnDismissListener {
                        tracking.putStringField(Log20BodyField.CHECK_VALUE, "off")
                        ClickTracker.sendClickLog(binding.notice, tracking)
                    }
                }
                dialog.show()
            }
        }
    }

    /**
     * Keeps the runnable for removeCallbacks together with the listener for removal, so both can
     * be undone as a pair.
     */
    private class PendingTask(
        val removal: Runnable,
        val detachListener: View.OnAttachStateChangeListener
    )

    companion object {

        private val helper = DealBoxHelper()
        /**
         * Computed once when the companion initializes, then reused as the card corner radius.
         */
        private val spacing = PuiUtil.dpToPx(4).toFloat()

        /**
         * Keyed weakly by view, so entries for collected views drop out without explicit cleanup;
         * the maps are shared by every cell of this type.
         */
        private val pendingTasks = WeakHashMap<View, PendingTask>()
        private val scheduledUntil = WeakHashMap<View, Long>()
        private val shownAt = WeakHashMap<View, Long>()

        @JvmStatic
        fun createListCell(
            context: Context,
            data: JSONObject?,
            listener: CellCreator.CellClickListener?
        ): View {
            return helper.createListCell(context, data, listener)
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject?,
            view: View,
            position: Int
        ) {
            helper.updateListCell(context, data, view, position)
        }

        /**
         * Stamps the current time; isRecentlyShown measures from the latest stamp.
         */
        fun markShown(view: View) {
            shownAt[view] = System.currentTimeMillis()
        }

        fun clearShown(view: View) {
            shownAt.remove(view)
        }

        // 30초 이내에 노출된 뷰인지 확인하고 오래된 기록은 정리합니다.
        fun isRecentlyShown(view: View): Boolean {
            // Stale entries of 30 seconds or more are purged only once the map holds two or more
            // views; a single entry is checked by the code below instead.
            if (shownAt.size >= 2) {
                val now = System.currentTimeMillis()
                shownAt.entries.removeAll { now - it.value >= 30000L }
            }
            val shownTime = shownAt[view]
            if (shownTime != null) {
                // For example, a view marked 29999ms ago still counts as shown; at 30000ms its
                // entry is removed and false is returned.
                if (System.currentTimeMillis() - shownTime < 30000L) {
                    return true
                }
                shownAt.remove(view)
            }
            return false
        }

        fun getSpacingPx(): Float = spacing

        /**
         * Static access to the same span building used for coupon, link and nudge texts.
         */
        fun buildSpannedText(array: org.json.JSONArray?): CharSequence = helper.buildSpannedText(array)

        fun openUrl(context: Context, url: String) = helper.openUrl(context, url)
    }
}
