/*
 * Renders a horizontally paged strip of coupon cards from a JSON cell item, with its own
 * page-offset animation, per-coupon status styling and impression tracking. createListCell only
 * inflates the layout, and updateListCell fills it in: it builds a fresh ViewPager2 whose
 * CouponAdapter binds each coupon through CouponViewHolder. It then picks an overlap or a linear
 * page transformer based on screen width and coupon count, and wires CouponPageChangeCallback to
 * report each selected page. The adapter's holders tag each page with its index, and
 * transformOverlapPage reads that tag, so binding must set it before pages are transformed.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PopupDialog
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CouponMartScrollBinding
import com.renvadex.databinding.CouponMartScrollItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject

abstract class CouponMartScrollCell {
    companion object {
        private val logTag = "CellPuiCouponMartScroll"
        val tag get() = logTag

        /**
         * Page transformer for the overlapping layout; position is the page's offset in pages from
         * the current one (0 = centered, negative = to the left). initLeftPage is shared across
         * every call for this pager and is only rewritten when the first or last page passes
         * through, so the mode it selects depends on the order in which pages are transformed.
         */
        private fun transformOverlapPage(pageCount: Int, initLeftPage: Ref.BooleanRef?, peakingWidth: Int, leftSpacing: Int, middleSpacing: Int, page: View, position: Float) {
            try {
                // Distance from a full page step: 1 at position 0, 0 at position ±1, e.g. position
                // 0.25 gives 0.75.
                val fadeValue = abs(1 - abs(position))
                // Index stored by CouponViewHolder.bind; a page that was never bound has no tag
                // and leaves the mode unchanged.
                val itemIndex = page.getTag(ViewIds.cellTagIndex)

                // With pageCount 3, the first page sets the flag once its position is below -1
                // (for example -1.5), and the last page sets it while its position is below 1 (for
                // example 0.5).
                if (itemIndex == 0) {
                    initLeftPage!!.element = position < -1 * (pageCount - 2)
                } else if (itemIndex == pageCount - 1) {
                    initLeftPage!!.element = position < 1
                }

                var xPosition = 0f
                if (initLeftPage!!.element) {
                    // Whole-number positions (pages at rest) use middleSpacing; the branches below
                    // blend between the left and middle offsets for fractional positions.
                    if (position == position.toInt().toFloat()) {
                        xPosition = -peakingWidth * position + middleSpacing
                    } else if (position > 0 && position < 1) {
                        val left = -(peakingWidth - leftSpacing) * position + (leftSpacing) * fadeValue
                        val right = -(peakingWidth - middleSpacing) * position + (middleSpacing) * fadeValue
                        xPosition = (left * position + right * fadeValue)
                    } else if (position > -1 && position < 0) {
                        val left = -peakingWidth * position + leftSpacing
                        val right = -(-peakingWidth * position + middleSpacing)
                        xPosition = (left * fadeValue + right * position)
                    } else if (position < -1) {
                        val fadeLeft = -peakingWidth * position
                        // Fractional part of the position, e.g. -1.3 gives 0.3, used to weigh the
                        // middle offset against the left offset.
                        val fadeRight = abs(position - position.toInt())
                        val overlapFade = abs(1 - fadeRight)

                        xPosition = ((fadeLeft + middleSpacing) * fadeRight + (fadeLeft + leftSpacing) * overlapFade)
                    } else {
                        val fadeLeft = -peakingWidth * position
                        val fadeRight = abs(position - position.toInt())
                        val overlapFade = 1 - abs(fadeRight)

                        xPosition = (overlapFade * (fadeLeft + middleSpacing) + ((fadeLeft + leftSpacing) * fadeRight))
                    }
                } else {
                    // Default mode: with peakingWidth 150 and leftSpacing 18, position 0.5 gives
                    // -(132*0.5) + 0.5*18 = -57, and position 2 gives -300 + 18 = -282.
                    if (position == 0f) {
                        xPosition = leftSpacing.toFloat()
                    } else if (0f <= position && position <= 1f) {
                        xPosition = -((peakingWidth - leftSpacing) * position) + (fadeValue * leftSpacing)
                    } else {
                        xPosition = -peakingWidth * position + leftSpacing
                    }
                }


                page.setTranslationX(xPosition)

            } catch (e: Exception) {
                AppLog.logException(logTag, e)
            }
        }
        /**
         * Plain shift: each page moves left by peakingWidth per page of offset plus a fixed
         * leftSpacing, e.g. position 1 with peakingWidth 150 and leftSpacing 18 gives -132.
         */
        private fun transformLinearPage(peakingWidth: Int, leftSpacing: Int, page: View, position: Float) {
            val xPosition = position * -peakingWidth + leftSpacing
            page.setTranslationX(xPosition)

        }

        @JvmStatic
        fun createListCell(context: Context, item: JSONObject, listener: CellCreator.CellClickListener?): View {
            return CouponMartScrollBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject?, view: View, position: Int) {
            try {
                // Skips rebinding when the view already shows this item, as recorded by
                // tagCellLayout at the end.
                if (CellUtil.isCellLayoutDuplicated(view, item)) return
                item?: return

                // Guarantees a logData object so the tracking data built next always has one to
                // read.
                if(!item.has("logData")){
                    item.put("logData", JSONObject())
                }
                PuiUtil.bindLayoutMargins(context, view, item)

                // Passed to the cell's tracking data before the first coupon's snapshot is
                // appended to it further down.
                val subItems = mutableListOf<TrackingData.Snapshot>()
                TrackingData.fromJson(item, item.optJSONObject("logData")).setSubItems(subItems).attachTo(view)

                val binding = CouponMartScrollBinding.bind(view)

                // Coupons come only from the first element of "list"; a missing list or entry
                // falls back to an empty array.
                val items = item.optJSONArray("list")?.optJSONObject(0)?.optJSONArray("coupons")?: JSONArray()
                val noteInfo = item.optJSONArray("list")?.optJSONObject(0)?.optJSONObject("noteInfo")

                val itemCount = items.length()
                if (items.length() > 0) {
                    // A new pager is created on every non-duplicate bind; without clipping,
                    // neighbouring pages stay visible outside its bounds.
                    val pager =  ViewPager2(context).apply {
                        clipChildren = false
                        clipToPadding = false
                    }
                    // Configure the adapter
                    pager.adapter = CouponAdapter(items, context, item) {
                        applyReplaceUrl(pager, item, context, view)
                    }

                    // Peaking width & between page space, in px
                    val screenWidth = ScreenInfo.shared().widthPx
                    val pageWidth = PuiUtil.dpToPx(330)
                    val peakingWidth = screenWidth - pageWidth
                    val betweenPageSpace = PuiUtil.dpToPx(6)
                    val pagerPadding = PuiUtil.dpToPx(16)

                    // Offset of the pages that rest beside the current one in overlap mode:
                    // peakingWidth minus 16dp of padding. With peakingWidth 150 and padding 48 px,
                    // a resting page at position 1 lands at -150 + 102 = -48.
                    val middlePage = peakingWidth - pagerPadding

                    // Overlap mode needs at least two coupons, a screen wide enough for padding,
                    // one page and a gap, and a screen no wider than all pages laid side by side;
                    // otherwise pages shift linearly.
                    if (itemCount >= 2 && screenWidth >= pagerPadding + pageWidth + betweenPageSpace && screenWidth <= pageWidth * (itemCount)) {
                        // One flag per pager, captured by the transformer lambda so that it
                        // persists between transform calls.
                        val initLeftPage = Ref.BooleanRef()
                        pager.setPageTransformer { page: View, position: Float ->
                            transformOverlapPage(itemCount, initLeftPage, peakingWidth, betweenPageSpace, middlePage, page, position)
                        }
                    } else {
                        pager.setPageTransformer { page, position ->
                            transformLinearPage(peakingWidth, betweenPageSpace, page, position)
                        }
                    }
                    // Keeps up to three pages on each side laid out, so the transformer positions
                    // the peeking pages too.
                    pager.offscreenPageLimit = 3

                    // Drops the pager from any previous bind before adding the new one.
                    binding.pagerContainer.removeAllViews()
                    binding.pagerContainer.addView(pager)

                    pager.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    pager.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    pager.visibility = View.VISIBLE

                    // Only the first coupon's snapshot is recorded here; later coupons are
                    // reported as they are selected.
                    if(items.optJSONObject(0) != null)
                        subItems.add(TrackingData.fromJson(items.optJSONObject(0), items.optJSONObject(0).optJSONObject("logData")).snapshot())

                    pager.registerOnPageChangeCallback(CouponPageChangeCallback(items, view))

                    var noticeCTA = binding.notice
                    // The notice button shows only when noteInfo exists; clicking it logs the
                    // click and then opens a popup built from noteInfo.
                    if (noteInfo == null) {
                        noticeCTA.visibility = View.GONE
                    } else {
                        noticeCTA.setOnClickListener{
                            ClickTracker.trackClick(binding.notice, TrackingLog(noteInfo))
                            PopupDialog.fromCoupons(noteInfo)?.show()
                        }
                        noticeCTA.visibility = View.VISIBLE
                    }
                } else {
                    // With no coupons the pager is removed, and the notice view keeps whatever
                    // visibility it had before.
                    binding.pagerContainer.removeAllViews()
                }

                CellUtil.tagCellLayout(view, item)
            } catch (e: Exception) {
                AppLog.logException(logTag, e)
            }
        }

        /**
         * Copies replaceUrl from the first "list" entry onto the cell item, storing an empty
         * string when it is absent. It reloads the block only if the URL is non-empty. Errors,
         * including a view tag that is not a CellTag, are swallowed by runCatching.
         */
        private fun applyReplaceUrl(
            pager: ViewPager2,
            item: JSONObject,
            context: Context,
            view: View
        ) {
            runCatching {
                val replaceUrl =
                    (item.optJSONArray("list")?.optJSONObject(0)?.optString("replaceUrl") ?: "")
                        .also {
                            item.put("replaceUrl", it)
                        }
                if (StringUtil.isNotEmpty(replaceUrl)) {
                    PuiUtil.bindAjaxBlock(context, (view.tag as CellCreator.CellTag).gridOption, view, item, false)
                }
            }
        }


        /**
         * Adapter over the raw coupons array; every position is bound with the same holder type.
         */
        class CouponAdapter(
            var items: JSONArray,
            private val context: Context,
            item: JSONObject,
            private val onReplaceCallback: () -> Unit
        ) : RecyclerView.Adapter<CouponBaseViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponBaseViewHolder {
                val binding =
                    CouponMartScrollItemBinding.inflate(LayoutInflater.from(context), parent, false)
                return CouponViewHolder(binding, onReplaceCallback)
            }

            override fun getItemCount(): Int = items.length()

            override fun onBindViewHolder(holder: CouponBaseViewHolder, position: Int) {
                bindItem(holder, position)
            }

            fun bindItem(holder: CouponBaseViewHolder, position: Int) {
                // optJSONObject yields null for a non-object entry, and bind handles that case.
                holder.bind(items.optJSONObject(position), position)
            }
        }

        class CouponViewHolder(
            private val binding: CouponMartScrollItemBinding,
            private val callback: () -> Unit
        ) : CouponBaseViewHolder(binding.root) {

            /**
             * Index tag is set before the null check, so even an empty page takes part in
             * transformOverlapPage's first- and last-page detection.
             */
            override fun bind(item: JSONObject?, position: Int) {
                binding.root.setTag(ViewIds.cellTagIndex, position)

                // A null coupon ends the bind here, leaving the holder's previous text and styling
                // in place.
                CouponDownloadHelper.bindDownloadClick(binding, item ?: return, callback)
                
                binding.logo.setImageUrl(item?.optString("imageUrl"))
                binding.name.text = item?.optString("text")
                binding.discount.text = item?.optString("discountValue")
                
                val originSubText = item?.optString("subText").orEmpty()
                // Reset on every bind because holders are recycled and the "used" branch switches
                // this text to grey.
                binding.subText.setTextColor(Color.parseColor("#FFFFFF"))
                // Each status sets the circles, border, background and download button, and yields
                // the sub-text. Only "available" shows the download button and keeps a blank
                // sub-text blank; the other statuses fall back to a built-in two-line label.
                // Unknown statuses get the grey style.
                val subText = when (item?.optString("status")) {
                    "expired" -> {
                        binding.topCircle.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_circle_cccccc_fill_white, null)
                        binding.bottomCircle.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_circle_cccccc_fill_white, null)
                        binding.border.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_rect_stroke_cccccc_radius_10, null)
                        binding.download.visibility = View.GONE
                        binding.bg.background = ColorDrawable(Color.parseColor("#CCCCCC"))
                        originSubText.ifBlank { "발급\n마감" }
                    }
                    "available" -> {
                        binding.topCircle.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_circle_ff5a2e_fill_white, null)
                        binding.bottomCircle.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_circle_ff5a2e_fill_white, null)
                        binding.border.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_rect_stroke_ff5a2e_radius_10, null)
                        binding.bg.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.intro_bg_gradient, null)
                        binding.download.visibility = View.VISIBLE
                        originSubText
                    }
                    "auto" -> {
                        binding.topCircle.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_circle_ff5a2e_fill_white, null)
                        binding.bottomCircle.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_circle_ff5a2e_fill_white, null)
                        binding.border.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_rect_stroke_ff5a2e_radius_10, null)
                        binding.bg.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.intro_bg_gradient, null)
                        binding.download.visibility = View.GONE
                        originSubText.ifBlank { "적용\n완료" }
                    }
                    "used" -> {
                        binding.topCircle.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_circle_cccccc_fill_white, null)
                        binding.bottomCircle.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_circle_cccccc_fill_white, null)
                        binding.border.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_rect_stroke_cccccc_radius_10, null)
                        binding.download.visibility = View.GONE
                        binding.bg.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_rect_stroke_cccccc_fill_f4f4f4, null)
                        binding.subText.setTextColor(Color.parseColor("#CCCCCC"))
                        originSubText.ifBlank { "사용\n완료" }
                    }
                    "downloaded" -> {
                        binding.topCircle.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_circle_cccccc_fill_white, null)
                        binding.bottomCircle.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_circle_cccccc_fill_white, null)
                        binding.border.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_rect_stroke_cccccc_radius_10, null)
                        binding.download.visibility = View.GONE
                        binding.bg.background = ColorDrawable(Color.parseColor("#CCCCCC"))
                        originSubText.ifBlank { "받기\n완료" }
                    }
                    else -> {
                        binding.topCircle.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_circle_cccccc_fill_white, null)
                        binding.bottomCircle.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_circle_cccccc_fill_white, null)
                        binding.border.background = ResourcesCompat.getDrawable(binding.root.resources, DrawableIds.bg_rect_stroke_cccccc_radius_10, null)
                        binding.download.visibility = View.GONE
                        binding.bg.background = ColorDrawable(Color.parseColor("#CCCCCC"))
                        originSubText.ifBlank { "업데이트\n필요" }
                    }
                }

                // A blank result hides the sub-text view rather than showing empty space.
                if (subText.isBlank()) {
                    binding.subText.visibility = View.GONE
                } else {
                    binding.subText.visibility = View.VISIBLE
                    binding.subText.text = subText
                }

                // The divider appears only when both the sub-text and the download button are
                // shown, which happens only for "available" with a non-blank sub-text.
                binding.downloadDivider.visibility = if (binding.subText.visibility == View.VISIBLE && binding.download.visibility == View.VISIBLE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        /**
         * Reports a tracking event each time a page is selected, using the cell view's tag.
         */
        private class CouponPageChangeCallback(private val items: JSONArray, private val view: View) : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Pages whose entry is not a JSON object are not reported.
                val item: JSONObject = items.optJSONObject(position)?: return
                try{
                    val subItems = mutableListOf<TrackingData.Snapshot>()
                    val clickInfo = TrackingData
                        .fromJson(item, item.optJSONObject("logData"))
                        .setSubItems(subItems)
                        .setSortOrder(position + 1)
                        .newSnapshot()
                    // Fails with a logged exception when the view's tag is not a CellTag.
                    ClickTracker.trackPageSelected(view.tag as CellCreator.CellTag, position, clickInfo)
                }catch (e: Exception){
                    AppLog.logException(logTag, e)
                }
            }
        }
    }

    /**
     * Common holder type for the adapter; bind receives a possibly null coupon and its page index.
     */
    abstract class CouponBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: JSONObject?, position: Int)
    }
}
