/*
 * Builds and binds a list cell that shows a horizontally paged carousel of price-comparison
 * product cards from a JSON cell object. createListCell only inflates the layout, and
 * updateListCell then reads the "items" array and sets up title visibility, dot indicators, the
 * ViewPager2 adapter, a fixed pager height and a page-change callback. With two or more items the
 * adapter reports a thousandfold item count and the pager starts in the middle, so every position
 * is reduced modulo the item count to find the real item. Each page selection rebinds the header
 * title from the selected item, moves the highlighted dot and logs an impression. Tapping a card
 * logs a click and opens its linkUrl.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.ColorResources
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.PriceCompareScrollItemBinding
import com.renvadex.databinding.ProductCardPriceCompareScrollBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONArray
import org.json.JSONObject

// ── Cell 진입점 ──
abstract class PriceCompareScrollCell {
    /**
     * The static entry points forward to one shared Helper, and PriceCompareViewHolder also
     * reaches that same instance to get the product-name wrap width.
     */
    companion object {
        private val helper = Helper()

        /**
         * Only inflates the cell layout; nothing is bound until updateListCell runs on the
         * returned view.
         */
        @JvmStatic
        fun createListCell(context: Context, jo: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            return helper.createListCell(context, jo, cellClickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, jo: JSONObject, view: View, position: Int) {
            helper.updateListCell(context, jo, view, position)
        }
    }

    class Helper {

        /**
         * Logger tag for the helper methods; the adapter and holder log under the same string
         * written as a literal.
         */
        private val TAG = "CellPuiProductCardPriceCompareScroll"

        /** 상품명 줄바꿈 기준 폭 (화면 너비 - 202dp) */
        private fun cardWidth(): Int = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(202)

        // ──────────────────────────────────────
        // 내부 어댑터
        // ──────────────────────────────────────

        class PriceCompareAdapter(
            private val context: Context,
            var items: JSONArray,
            private val isInfinite: Boolean,
        ) : RecyclerView.Adapter<PriceCompareAdapter.PriceCompareViewHolder>() {

            // With isInfinite the adapter reports 1000 times the real count, so the pager can be
            // swiped a long way in both directions from its middle start; 3 items give 3000
            // positions. updateListCell passes true only when there are two or more items.
            override fun getItemCount(): Int = if (isInfinite) items.length() * 1000 else items.length()

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceCompareViewHolder {
                // attachToParent is false because RecyclerView adds the holder's root to the
                // parent itself.
                val binding = PriceCompareScrollItemBinding.inflate(LayoutInflater.from(context), parent, false)
                return PriceCompareViewHolder(binding)
            }

            override fun onBindViewHolder(holder: PriceCompareViewHolder, position: Int) {
                bindItem(holder, position)
            }

            private fun bindItem(holder: PriceCompareViewHolder, position: Int) {
                try {
                    // Folds an adapter position back onto the real item: with 3 items, position
                    // 1501 maps to 1501 % 3 = 2. The length check keeps an empty array from
                    // dividing by zero.
                    val index = if (items.length() > 0) position % items.length() else 0
                    val product = items.optJSONObject(index)
                    holder.bind(product)
                } catch (e: Exception) {
                    // A failing bind is logged and swallowed, so the exception never reaches
                    // RecyclerView.
                    AppLog.logger.error("CellPuiProductCardPriceCompareScroll", e)
                }
            }

            class PriceCompareViewHolder(val binding: PriceCompareScrollItemBinding) : RecyclerView.ViewHolder(binding.root) {

                /**
                 * Every optional field either makes its view visible with new content or hides it,
                 * which matters because holders are reused across products and would otherwise
                 * keep the previous product's values.
                 */
                fun bind(product: JSONObject) {
                    try {
                        val b = binding

                        // 이미지
                        b.productImage.bindProduct(
                            imageUrl = product.optString("imageUrl"),
                            isRestrictedRated = product.optBoolean("isRestrictedRated"),
                            isSoldOut = product.optBoolean("isSoldOut"),
                            fitImage = true,
                        )

                        // 프로모션 (timer 또는 promotionFlags 첫 항목)
                        b.promotions.removeAllViews()
                        // A timer takes precedence over promotion flags; at most one of the two
                        // kinds is rendered.
                        val timer = product.optJSONObject("timer")
                        if (timer != null) {
                            b.promotions.addTimer(timer, true)
                        } else if (product.has("promotionFlags")) {
                            try {
                                // Only the first flag is copied into a one-element array, so at
                                // most one promotion tag is shown; a missing array or a non-object
                                // first entry yields an empty array.
                                val promotionFlags = product.optJSONArray("promotionFlags")
                                val firstFlag = JSONArray()
                                promotionFlags?.optJSONObject(0)?.let { firstFlag.put(it) }
                                CellUtil.renderTagsSimple(b.promotions, firstFlag, false)
                            } catch (e: Exception) {
                                AppLog.logger.error("CellPuiProductCardPriceCompareScroll", e)
                            }
                        }
                        // Visibility follows what was actually added, so a timer or flag that
                        // produces no child view leaves the area hidden.
                        b.promotions.visibility = if (b.promotions.childCount > 0) View.VISIBLE else View.GONE

                        // 제품명
                        b.prdNm.text = product.optString("prdNm")
                        // Wraps the product name against cardWidth, the screen width minus 202dp.
                        DisplayUtil.wrapTextLines(b.prdNm, helper.cardWidth(), false, 1)

                        // 최대할인
                        val maxDiscount = product.optJSONObject("maxDiscount")
                        if (maxDiscount != null) {
                            b.maxDiscountText.visibility = View.VISIBLE
                            b.maxDiscountText.text = maxDiscount.optString("text")
                            try {
                                // Color.parseColor throws on an empty or malformed color string;
                                // then only the color is skipped, and the discount text stays
                                // visible with whatever color it already had.
                                b.maxDiscountText.setTextColor(Color.parseColor(maxDiscount.optString("color")))
                            } catch (e: Exception) {
                                AppLog.logger.error("CellPuiProductCardPriceCompareScroll", e)
                            }
                        } else {
                            b.maxDiscountText.visibility = View.GONE
                        }

                        // 원가
                        val sellPrice = product.optString("sellPrice")
                        // A price of "0" is treated like a missing price and hides the
                        // struck-through original price.
                        if (sellPrice.isNotEmpty() && sellPrice != "0") {
                            b.sellPrice.visibility = View.VISIBLE
                            b.sellPrice.text = sellPrice + product.optString("unitText")
                            // The strike-through flag is or-ed in, so the other paint flags are
                            // kept; the struck price also carries unitText as a suffix.
                            b.sellPrice.paintFlags = b.sellPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            b.sellPrice.visibility = View.GONE
                        }

                        // 할인율
                        val discountRate = product.optString("discountRate")
                        var formattedDiscountRate = discountRate
                        // Plain integers get a percent sign, so "15" becomes "15%", while "15%" or
                        // "1.5" fail toIntOrNull and are shown unchanged.
                        if (formattedDiscountRate.toIntOrNull() != null) {
                            formattedDiscountRate += "%"
                        }
                        if (formattedDiscountRate.isEmpty()) {
                            b.discountRate.visibility = View.GONE
                        } else {
                            b.discountRate.visibility = View.VISIBLE
                            b.discountRate.text = formattedDiscountRate
                        }

                        // 대표가
                        b.price.text = product.optString("finalDscPrice")

                        // 단위
                        val optPrcText = if (product.isNull("optPrcText")) "" else product.optString("optPrcText")
                        // optPrcText was read with an isNull check because org.json's optString
                        // turns an explicit JSON null into the text "null", which would otherwise
                        // be appended after unitText.
                        b.unitText.text = product.optString("unitText") + optPrcText

                        // 리뷰
                        val review = product.optJSONObject("review")
                        if (review != null) {
                            val reviewPoint = review.optString("point").trim()
                            val reviewCount = review.optString("count").trim()
                            // The review row needs both point and count to be non-blank after
                            // trimming; the count is wrapped in parentheses, so a count of 42
                            // shows as "(42)".
                            if (reviewPoint.isNotEmpty() && reviewCount.isNotEmpty()) {
                                b.reviewGroup.visibility = View.VISIBLE
                                b.reviewPoint.text = reviewPoint
                                b.reviewCount.text = String.format("($reviewCount)")
                            } else {
                                b.reviewGroup.visibility = View.GONE
                            }
                        } else {
                            b.reviewGroup.visibility = View.GONE
                        }

                        // 배송비
                        val deliveryCharge = product.optString("deliveryCharge").trim()
                        // A blank or whitespace-only delivery charge hides the whole delivery row.
                        if (deliveryCharge.isNotEmpty()) {
                            b.deliveryGroup.visibility = View.VISIBLE
                            b.deliveryText.text = deliveryCharge
                        } else {
                            b.deliveryGroup.visibility = View.GONE
                        }

                        // 개별 클릭
                        b.root.setOnClickListener { v -> onItemClick(product, v) }
                    } catch (e: Exception) {
                        AppLog.logger.error("CellPuiProductCardPriceCompareScroll", e)
                    }
                }

                companion object {
                    // Java 호환 static 메서드
                    @JvmStatic
                    fun onItemClick(item: JSONObject, view: View) {
                        // The click is logged from the whole item before linkUrl is opened through
                        // HbComponentManager; a failure in either step is logged and stops the
                        // rest.
                        try {
                            val logData = TrackingLog(item)
                            ClickTracker.trackClick(view, logData)
                            val linkUrl = item.optString("linkUrl")
                            HbComponentManager.getInstance().openUrl(linkUrl)
                        } catch (e: Exception) {
                            AppLog.logger.error("CellPuiProductCardPriceCompareScroll", e)
                        }
                    }
                }
            }
        }

        fun createListCell(context: Context, jo: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            return ProductCardPriceCompareScrollBinding.inflate(LayoutInflater.from(context)).root
        }

        /**
         * Called by updateListCell on each bind, so every bind gets a fresh callback that captures
         * that bind's items and cell JSON.
         */
        private fun createPageListener(
            vb: ProductCardPriceCompareScrollBinding, context: Context, view: View,
            jo: JSONObject, items: JSONArray, hasTitle: Boolean,
        ): ViewPager2.OnPageChangeCallback {
            return PageChangeListener(items, vb, context, view, jo)
        }

        /**
         * Declared inner so it can call the Helper's bindTitle, updateDots and trackItem.
         */
        private inner class PageChangeListener(
            private val items: JSONArray,
            private val vb: ProductCardPriceCompareScrollBinding,
            private val context: Context, private val view: View, private val jo: JSONObject,
        ) : ViewPager2.OnPageChangeCallback() {
            
            override fun onPageSelected(position: Int) {
                try {
                    // Uses the same modulo mapping as the adapter, so page 1500 with 3 items is
                    // real index 0, the same item the adapter shows on that page.
                    val realIndex = if (items.length() > 0) position % items.length() else 0
                    val item = items.optJSONObject(realIndex)

                    // The header title comes from the selected item rather than from the cell, so
                    // it changes per page; an item without "title" leaves the header as it was.
                    bindTitle(vb, context, item)
                    updateDots(vb.dotContainer, realIndex)
                    // 페이지 넘김으로 인한 트래킹
                    trackItem(view, jo, items, realIndex)
                } catch (e: Exception) {
                    AppLog.logger.error(TAG, e)
                }
            }
        }

        /** 캐시 높이 계산/적용 */
        private fun measureCachedHeight(context: Context, vp: ViewPager2, items: JSONArray, jo: JSONObject) {
            try {
                // An empty list leaves the pager height untouched.
                if (items.length() == 0) return

                // The height is stored on the cell JSON under cachedItemHeight, so later binds of
                // the same object, such as scrolling back to the cell, skip measuring.
                var cachedHeight = jo.optInt("cachedItemHeight", 0)

                if (cachedHeight == 0) {
                    // A throwaway item layout, never attached to a parent, used only for
                    // measuring.
                    val b = PriceCompareScrollItemBinding.inflate(LayoutInflater.from(context))
                    // Before its first layout the pager width is 0, so the display width is used
                    // instead.
                    val w = vp.width.takeIf { it > 0 } ?: context.resources.displayMetrics.widthPixels
                    val spec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                    // UNSPECIFIED lets each item take as much height as its content asks for.
                    val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                    for (i in 0 until items.length()) {
                        val item = items.optJSONObject(i) ?: continue
                        b.prdNm.text = item.optString("prdNm")
                        // These visibility rules mirror PriceCompareViewHolder.bind, so the
                        // measured height matches what is rendered; only the name text and view
                        // visibility are set, not images or tag contents.
                        val hasPmt = item.optJSONObject("timer") != null ||
                                (item.optJSONArray("promotionFlags")?.length() ?: 0) > 0
                        b.promotions.visibility = if (hasPmt) View.VISIBLE else View.GONE
                        val hasMaxD = item.optJSONObject("maxDiscount")?.optString("text")?.isNotEmpty() == true
                        b.maxDiscountText.visibility = if (hasMaxD) View.VISIBLE else View.GONE
                        val hasSp = item.optString("sellPrice").let { it.isNotEmpty() && it != "0" }
                        b.sellPrice.visibility = if (hasSp) View.VISIBLE else View.GONE
                        val hasDr = item.optString("discountRate").isNotEmpty()
                        b.discountRate.visibility = if (hasDr) View.VISIBLE else View.GONE
                        val review = item.optJSONObject("review")
                        val hasRv = review != null && review.optString("point").trim().isNotEmpty() &&
                                review.optString("count").trim().isNotEmpty()
                        b.reviewGroup.visibility = if (hasRv) View.VISIBLE else View.GONE
                        val hasDc = item.optString("deliveryCharge").trim().isNotEmpty()
                        b.deliveryGroup.visibility = if (hasDc) View.VISIBLE else View.GONE

                        b.root.measure(spec, h)
                        // The tallest item wins, so the pager keeps one height on every page;
                        // heights of 180, 210 and 195 px cache 210.
                        cachedHeight = maxOf(cachedHeight, b.root.measuredHeight)
                    }
                    // A zero result is stored too, but because zero also means "not cached", the
                    // next bind measures again.
                    jo.put("cachedItemHeight", cachedHeight)
                }

                if (cachedHeight > 0) {
                    // Reassigning the layout params makes the pager apply the new height on its
                    // next layout.
                    vp.layoutParams = vp.layoutParams.apply { height = cachedHeight }
                }
            } catch (e: Exception) {
                AppLog.logger.error(TAG, e)
            }
        }

        /** 트래킹 공통 (onPageSelected 및 initial 모두 사용) */
        private fun trackItem(view: View, jo: JSONObject, items: JSONArray, realIndex: Int) {
            try {
                // A non-object or out-of-range entry ends quietly without logging an impression.
                val item = items.optJSONObject(realIndex) ?: return
                val logData = TrackingData.factory.create(item, item.optJSONObject("logData"))
                val obj = logData.build()
                // Relies on view.tag being the CellTag that updateListCell set; any other tag
                // makes the cast throw, which is logged, and no impression is sent.
                ClickTracker.trackImpression(view.tag as CellCreator.CellTag, realIndex, obj)
            } catch (e: Exception) {
                AppLog.logger.error(TAG, e)
            }
        }

        /** 타이틀/서브타이틀 바인딩 */
        private fun bindTitle(vb: ProductCardPriceCompareScrollBinding, context: Context, item: JSONObject) {
            val title = item.optJSONObject("title") ?: return
            try {
                val arr = title.optJSONArray("highlightText")
                // A missing or empty highlightText array clears the title instead of leaving the
                // previous text.
                if (arr != null && arr.length() > 0) {
                    val fullText = StringBuilder()
                    // The first pass joins all segment texts, and the second pass styles each
                    // segment at a running offset: segments "Best " and "Price" give "Best Price"
                    // with spans 0–5 and 5–10.
                    for (i in 0 until arr.length()) {
                        fullText.append(arr.optJSONObject(i)?.optString("text") ?: "")
                    }
                    val ss = SpannableString(fullText.toString())
                    var idx = 0
                    for (i in 0 until arr.length()) {
                        val obj = arr.optJSONObject(i) ?: continue
                        val t = obj.optString("text")
                        val end = idx + t.length
                        // The color defaults to "#111111" only when the key is absent; a bad color
                        // drops just that segment's color span, while bold and the offset advance
                        // still apply.
                        try { ss.setSpan(ForegroundColorSpan(Color.parseColor(obj.optString("color", "#111111"))), idx, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) } catch (e: Exception) { AppLog.logger.error(TAG, e) }
                        if (obj.optBoolean("isBold", false)) ss.setSpan(StyleSpan(Typeface.BOLD), idx, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        idx = end
                    }
                    vb.title.text = ss
                    DisplayUtil.adjustTextLines(vb.title)
                } else {
                    vb.title.text = ""
                }
            } catch (e: Exception) {
                AppLog.logger.error(TAG, e)
            }

            try {
                val subtitleImage = title.optString("subTileImage")
                // The icon frame and the icon are shown only when an image URL is present.
                if (subtitleImage.isNotEmpty()) {
                    vb.iconFrame.visibility = View.VISIBLE
                    vb.subTitleIcon.visibility = View.VISIBLE
                    vb.subTitleIcon.setImageUrl(subtitleImage)
                } else {
                    vb.iconFrame.visibility = View.GONE
                    vb.subTitleIcon.visibility = View.GONE
                }

                val subTitle = title.optString("subTitle")
                val subTitleInfo = title.optString("subTitleInfo")
                // The default colors apply only when a key is absent; an empty or malformed color
                // string makes parseColor throw, and the view keeps its previous color.
                val subTitleColor = title.optString("subTitleColor", "#333333")
                val subTitleInfoColor = title.optString("subTitleInfoColor", "#949494")

                vb.subTitle.text = subTitle
                try { vb.subTitle.setTextColor(Color.parseColor(subTitleColor)) } catch (e: Exception) { AppLog.logger.error(TAG, e) }

                // The separator dot and the info text are shown or hidden together.
                if (subTitleInfo.isNotEmpty()) {
                    vb.subDot.visibility = View.VISIBLE
                    vb.subTitleInfo.visibility = View.VISIBLE
                    vb.subTitleInfo.text = subTitleInfo
                    try { vb.subTitleInfo.setTextColor(Color.parseColor(subTitleInfoColor)) } catch (e: Exception) { AppLog.logger.error(TAG, e) }
                } else {
                    vb.subDot.visibility = View.GONE
                    vb.subTitleInfo.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logger.error(TAG, e)
            }
        }

        /** 바인딩 (리스트 셀) */
        fun updateListCell(context: Context, jo: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, jo)

                // Cell-level tracking data is attached to the view with an empty item list;
                // per-item impressions are logged separately through trackItem.
                val logData = TrackingData.factory.create(jo, jo.optJSONObject("logData"))
                logData.withItems(ArrayList<Any>()).attachTo(view)

                val vb = ProductCardPriceCompareScrollBinding.bind(view)
                // trackItem later casts view.tag to this CellTag, so it must be set before the
                // first trackItem call and before any page callback fires.
                view.tag = CellCreator.CellTag(view, jo, position, -1, -1, -1, -1)

                val items = jo.optJSONArray("items") ?: JSONArray()
                val hasTitle = jo.optBoolean("visibleTitle", false)
                val hasSubTitle = jo.optBoolean("visibleSubTitle", false)

                // The subtitle area can show only when the title is visible; visibleSubTitle
                // without visibleTitle hides both.
                if (!hasTitle) {
                    vb.title.visibility = View.GONE
                    vb.subTitleArea.visibility = View.GONE
                } else {
                    vb.title.visibility = View.VISIBLE
                    vb.subTitleArea.visibility = if (hasSubTitle) View.VISIBLE else View.GONE
                }

                val itemCount = items.length()
                // Dots, infinite paging and the jump to the middle all depend on this one flag, so
                // a single item gets a plain one-page adapter with no dots.
                val hasDots = itemCount >= 2
                if (itemCount <= 1) {
                    vb.dotContainer.visibility = View.GONE
                } else {
                    vb.dotContainer.visibility = View.VISIBLE
                    createDots(context, vb.dotContainer, items.length())
                }

                // A new adapter is created on every bind rather than updating the items of an
                // existing one.
                vb.itemContainer.adapter = PriceCompareAdapter(context, items, hasDots)

                // Runs after the adapter is set and uses the pager's width if the pager has
                // already been laid out.
                measureCachedHeight(context, vb.itemContainer, items, jo)

                // The previous callback is kept in the pager's tag; unregistering it before
                // registering the new one stops a recycled cell from running an old callback that
                // would update the title and dots from stale items and log extra impressions.
                val oldListener = vb.itemContainer.tag
                if (oldListener is ViewPager2.OnPageChangeCallback) {
                    vb.itemContainer.unregisterOnPageChangeCallback(oldListener)
                }
                val newListener = createPageListener(vb, context, view, jo, items, hasTitle)
                vb.itemContainer.tag = newListener
                // bindTitle is reached only through onPageSelected, so the header title depends on
                // this callback firing for the selected page.
                vb.itemContainer.registerOnPageChangeCallback(newListener)

                // 2개 이상이면 중간으로 이동
                if (hasDots) {
                    // The midpoint is a multiple of the item count, so it maps to real index 0: 3
                    // items give 1500, and 1500 % 3 = 0, matching the dot that createDots
                    // highlights and the initial impression.
                    val midpoint = items.length() * 500
                    // false jumps straight to the midpoint without a smooth scroll.
                    vb.itemContainer.setCurrentItem(midpoint, false)
                }

                // The impression for the first item is logged directly, independent of the page
                // callback.
                trackItem(view, jo, items, 0)
            } catch (e: Exception) {
                AppLog.logger.error(TAG, e)
            }
        }

        // 원형 인디케이터
        private fun createDots(context: Context, container: LinearLayout, count: Int) {
            try {
                container.removeAllViews()
                container.gravity = Gravity.CENTER

                // Each dot is 6dp across with 3dp of margin on either side, so neighbouring dots
                // sit 6dp apart.
                val size = PuiUtil.dpToPx(6)
                val spacing = PuiUtil.dpToPx(3)

                for (i in 0 until count) {
                    val dot = View(context)
                    val params = LinearLayout.LayoutParams(size, size)
                    params.setMargins(spacing, 0, spacing, 0)
                    dot.layoutParams = params

                    val drawable = android.graphics.drawable.GradientDrawable()
                    drawable.shape = android.graphics.drawable.GradientDrawable.OVAL
                    drawable.setColor(ContextCompat.getColor(context, ColorResources.g01))
                    dot.setBackground(drawable)
                    // Only the first dot starts fully opaque, matching the page the pager opens
                    // on; the others get the same dimmed alpha that updateDots uses.
                    dot.setAlpha(if (i == 0) 1.0f else 0.3019608f)

                    container.addView(dot)
                }
            } catch (e: Exception) {
                AppLog.logger.error(TAG, e)
            }
        }

        private fun updateDots(container: LinearLayout, selectedPos: Int) {
            // selectedPos is the real index, already reduced modulo the item count, so it lines up
            // with dot children 0 to count−1.
            for (i in 0 until container.childCount) {
                val dot = container.getChildAt(i)
                val alpha = if (i == selectedPos) 1.0f else 0.3019608f
                dot.alpha = alpha
            }
        }
    }
}
