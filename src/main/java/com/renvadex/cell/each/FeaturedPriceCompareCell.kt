/*
 * Renders one featured price-comparison cell as a horizontally paged carousel of product cards,
 * with a row of dot indicators and click tracking. The public companion entry points hand off to a
 * single shared helper, which inflates the cell and later binds a cell model's "items" array into
 * a ViewPager2 through an adapter whose view holders fill each product card from its JSON. When a
 * cell is updated, the helper sizes the dots to the item count. It then fixes the pager's height
 * to the tallest measured card, caching that height in the cell model. Finally it swaps in a
 * page-change callback that moves the highlighted dot and logs the newly shown item. Every step
 * catches its own exceptions and logs them, so a malformed field only leaves that part of the card
 * unset.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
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
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductcardPricecompareFeaturedBinding
import com.renvadex.databinding.PricecompareFeaturedItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own. Callers reach the cell only through the static companion functions,
 * and the adapter and helper are private to this class.
 */
abstract class FeaturedPriceCompareCell {
    companion object {
        /**
         * One helper instance serves every cell, so it must stay stateless. All per-cell state
         * lives in the cell model JSON and the views.
         */
        private val helper = FeaturedCellHelper()

        /**
         * Only inflates the layout. Nothing is bound until updateListCell runs on the returned
         * view.
         */
        @JvmStatic
        fun createListCell(
            context: Context,
            cellModel: JSONObject,
            cellClickListener: CellCreator.CellClickListener?,
        ): View = helper.createListCell(context, cellModel, cellClickListener)

        /**
         * Expects a view created by createListCell, because the helper binds it with the matching
         * layout binding.
         */
        @JvmStatic
        fun updateListCell(
            context: Context,
            cellModel: JSONObject,
            cell: View,
            idx: Int,
        ) = helper.updateListCell(context, cellModel, cell, idx)
    }

    /**
     * Binds each position of the items array to one product card page. It reads the array live, so
     * getItemCount follows its current length.
     */
    private class FeaturedPagerAdapter(
        private val context: Context,
        private val items: JSONArray,
    ) : RecyclerView.Adapter<FeaturedPagerAdapter.FeaturedItemViewHolder>() {

        class FeaturedItemViewHolder(
            val binding: PricecompareFeaturedItemBinding,
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Every field is set or hidden on each call, so a recycled holder does not keep values
             * from a previous item, except where a failing colour parse skips the setter.
             */
            fun bind(item: JSONObject) {
                try {
                    // 타이틀 (아이콘 + 텍스트)
                    val titleObj = item.optJSONObject("title")
                    if (titleObj != null) {
                        try {
                            // If the layout background is not a GradientDrawable, the cast yields
                            // null and the colour step is skipped without error.
                            val bg = binding.titleLayout.background as? GradientDrawable
                            // A missing bgColor falls back to the default. An unparsable value
                            // throws, and the error is logged while the rest of the title still
                            // binds.
                            bg?.setColor(Color.parseColor(titleObj.optString("bgColor", "#FFF7F9")))
                        } catch (e: Exception) {
                            AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
                        }
                        // Shown before the highlight check. The else branch below hides it again
                        // when there are no highlight texts.
                        binding.titleLayout.visibility = View.VISIBLE
                        // 아이콘 (imageUrl 수신 시에만 표시)
                        val iconUrl = titleObj.optString("imageUrl")
                        if (iconUrl.isNotEmpty()) {
                            binding.titleIcon.visibility = View.VISIBLE
                            binding.titleIcon.setImageUrl(iconUrl)
                        } else {
                            binding.titleIcon.visibility = View.GONE
                        }
                        // highlightTexts 파싱 → SpannableString 색상 적용
                        val highlights = titleObj.optJSONArray("highlightTexts")
                        if (highlights != null && highlights.length() > 0) {
                            try {
                                // The first pass builds the full string so that spans can be laid
                                // over it. Non-object entries contribute an empty string, which
                                // keeps both passes' offsets aligned.
                                val sb = StringBuilder()
                                for (i in 0 until highlights.length()) {
                                    sb.append(highlights.optJSONObject(i)?.optString("text") ?: "")
                                }
                                val spannable = SpannableString(sb.toString())
                                // Offset walks the concatenated text. For example, entries "Best"
                                // and " deal" give spans 0–4 and 4–9.
                                var offset = 0
                                for (i in 0 until highlights.length()) {
                                    // Skipping here does not advance the offset, which matches the
                                    // empty string the first pass appended for this entry.
                                    val hObj = highlights.optJSONObject(i) ?: continue
                                    val text = hObj.optString("text")
                                    val end = offset + text.length
                                    try {
                                        // Each segment gets its own colour, with "#111111" as the
                                        // default. A bad colour only loses that segment's colour,
                                        // not its bold span.
                                        val color = Color.parseColor(hObj.optString("color", "#111111"))
                                        spannable.setSpan(ForegroundColorSpan(color), offset, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    } catch (e: Exception) {
                                        AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
                                    }
                                    if (hObj.optBoolean("isBold", false)) {
                                        spannable.setSpan(StyleSpan(Typeface.BOLD), offset, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    }
                                    offset = end
                                }
                                // Assigned only after all spans succeed. An exception in this
                                // block leaves the previous title text in place.
                                binding.title.text = spannable
                            } catch (e: Exception) {
                                AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
                            }
                        } else {
                            // highlightTexts 미수신 시 타이틀 영역 숨김
                            binding.title.text = ""
                            // With no highlight texts, the whole title row is hidden, even if an
                            // icon URL or background colour was sent.
                            binding.titleLayout.visibility = View.GONE
                        }
                    } else {
                        // title 오브젝트 자체 미수신 시 타이틀 영역 숨김
                        binding.title.text = ""
                        binding.titleLayout.visibility = View.GONE
                    }

                    // 최대할인가 (데이터 수신 시에만 표시)
                    val maxDiscountObj = item.optJSONObject("maxDiscount")

                    // 상품 이미지
                    binding.productImage.bindProduct(
                        imageUrl = item.optString("imageUrl"),
                        isRestrictedRated = item.optBoolean("isRestrictedRated", false),
                        isSoldOut = item.optBoolean("isSoldOut", false),
                    )

                    // 배지 영역 — timer 우선, 없으면 promotionFlags 첫 항목
                    binding.promotions.removeAllViews()
                    // A timer takes priority, and promotion flags are ignored whenever a timer
                    // object is present.
                    val timerObj = item.optJSONObject("timer")
                    if (timerObj != null) {
                        binding.promotions.addTimer(timerObj, true)
                    } else {
                        try {
                            if (item.has("promotionFlags")) {
                                // At most one flag is rendered, namely the first entry if it is an
                                // object. Additional flags are dropped.
                                val promotionFlags = org.json.JSONArray()
                                val flagsArr = item.optJSONArray("promotionFlags")
                                flagsArr?.optJSONObject(0)?.let { promotionFlags.put(it) }
                                CellUtil.renderTagsSimple(binding.promotions, promotionFlags, false)
                            }
                        } catch (e: Exception) {
                            AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
                        }
                    }
                    // Visibility follows what was actually added. If the flags array is empty or
                    // its first entry is not an object, the badge row is hidden.
                    binding.promotions.visibility = if (binding.promotions.childCount > 0) View.VISIBLE else View.GONE

                    // 상품명 (아이템 폭 기준 줄바꿈)
                    binding.prdNm.text = item.optString("prdNm")
                    // The wrap width is screen width minus 183dp. For example, 1080px at density 3
                    // gives 1080 − 549 = 531px.
                    DisplayUtil.wrapTextLines(binding.prdNm, helper.getItemWidth())

                    // 최대할인가 텍스트 (maxDiscountObj가 있을 때만 표시)
                    if (maxDiscountObj != null) {
                        binding.maxDiscountText.visibility = View.VISIBLE
                        binding.maxDiscountText.text = maxDiscountObj.optString("text")
                        try {
                            // A missing or invalid colour makes parseColor throw. The text is
                            // still shown, but keeps whatever colour the view already had.
                            binding.maxDiscountText.setTextColor(Color.parseColor(maxDiscountObj.optString("color")))
                        } catch (e: Exception) {
                            AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
                        }
                    } else {
                        binding.maxDiscountText.visibility = View.GONE
                    }

                    // 판매가 (unitText 포함, 취소선) — 값이 없거나 "0"이면 숨김
                    val sellPrice = item.optString("sellPrice")
                    // Hidden both when the field is absent (empty string) and when it is the
                    // literal "0".
                    if (sellPrice.isNotEmpty() && sellPrice != "0") {
                        binding.sellPrice.visibility = View.VISIBLE
                        binding.sellPrice.text = sellPrice + item.optString("unitText")
                        // The strike-through flag is ORed in and never cleared, which holds
                        // because this view only ever shows the struck-through original price.
                        binding.sellPrice.paintFlags = binding.sellPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        binding.sellPrice.visibility = View.GONE
                    }

                    // 할인율 (숫자면 % 기호 붙이기)
                    val discountRateText = item.optString("discountRate").let { raw ->
                        if (raw.toIntOrNull() != null) "$raw%" else raw
                    }
                    // Integer strings get a percent sign, so "15" becomes "15%". Non-numeric
                    // values such as "12.5" or a label are shown unchanged.
                    binding.discountRate.text = discountRateText

                    // 최종가
                    binding.price.text = item.optString("finalDscPrice")

                    // 단위 텍스트 + 옵션가
                    val optPrcText = if (!item.isNull("optPrcText")) item.optString("optPrcText") else ""
                    // The isNull check keeps a JSON null optPrcText from reaching the text. A
                    // missing key already yields an empty string.
                    binding.unitText.text = item.optString("unitText") + optPrcText

                    // 리뷰 그룹 (point, count 모두 있을 때만 노출)
                    val reviewObj = item.optJSONObject("review")
                    if (reviewObj != null) {
                        val reviewPoint = reviewObj.optString("point").trim()
                        val reviewCount = reviewObj.optString("count").trim()
                        // Both values must be non-blank after trimming. A point without a count,
                        // or a count without a point, hides the whole review group.
                        if (reviewPoint.isNotEmpty() && reviewCount.isNotEmpty()) {
                            binding.reviewGroup.visibility = View.VISIBLE
                            binding.reviewPoint.text = reviewPoint
                            // The count is wrapped in parentheses, so "128" shows as "(128)".
                            binding.reviewCount.text = "($reviewCount)"
                        } else {
                            binding.reviewGroup.visibility = View.GONE
                        }
                    } else {
                        binding.reviewGroup.visibility = View.GONE
                    }

                    // 배송비 (빈값이면 GONE)
                    val deliveryCharge = item.optString("deliveryCharge").trim()
                    // A blank charge, including whitespace only, hides the delivery row.
                    if (deliveryCharge.isEmpty()) {
                        binding.deliveryGroup.visibility = View.GONE
                    } else {
                        binding.deliveryGroup.visibility = View.VISIBLE
                        binding.deliveryText.text = deliveryCharge
                    }

                    // 아이템 클릭 (트래킹 + linkUrl 이동)
                    binding.root.setOnClickListener {
                        // The listener captures this item, and bind replaces it on every rebind,
                        // so a click always uses the item currently bound.
                        trackAndOpenLink(item, binding.root)
                    }
                } catch (e: Exception) {
                    AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
                }
            }

            companion object {
                // ClickTracker + HbComponentManager.openUrl — 폴백 없이 linkUrl 직접 호출
                private fun trackAndOpenLink(item: JSONObject, clickBaseView: View) {
                    try {
                        // Attaches the tracking log to the clicked view before opening the link.
                        // An exception in either step is logged and ends the handler.
                        ClickTracker.attachLog(clickBaseView, TrackingLog(item))
                        HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
                    } catch (e: Exception) {
                        AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedItemViewHolder {
            // Inflated with attachToRoot false, so the pager adds the view itself.
            val binding = PricecompareFeaturedItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return FeaturedItemViewHolder(binding)
        }

        override fun getItemCount(): Int = items.length()

        /**
         * Any exception from bind, including one on a non-object entry, is caught here so one bad
         * item does not break the pager.
         */
        override fun onBindViewHolder(holder: FeaturedItemViewHolder, position: Int) {
            try {
                holder.bind(items.optJSONObject(position))
            } catch (e: Exception) {
                AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
            }
        }
    }

    // ──────────────────────────────────────────────────────────
    //  cell_pui_productcard_pricecompare_featured
    // ──────────────────────────────────────────────────────────
    private class FeaturedCellHelper {

        // 아이템 폭: 화면 폭 - 183dp
        fun getItemWidth() =
            ScreenInfo.shared().widthPx - PuiUtil.dpToPx(183)

        // 리스트 셀 생성
        fun createListCell(
            context: Context,
            cellModel: JSONObject,
            cellClickListener: CellCreator.CellClickListener?,
        ): View = CellPuiProductcardPricecompareFeaturedBinding
            .inflate(LayoutInflater.from(context))
            .root

        // 리스트 셀 업데이트
        fun updateListCell(
            context: Context,
            cellModel: JSONObject,
            cell: View,
            idx: Int,
        ) {
            // Fixed order: margins and tracking, then binding, indicators, adapter, height,
            // callback, and finally logging the first item.
            try {
                PuiUtil.bindLayoutMargins(context, cell, cellModel)
                // Attaches cell-level tracking built from the model and its logData, with an empty
                // sub-item list.
                TrackingData.factory.build(
                    cellModel,
                    cellModel.optJSONObject("logData")
                ).setSubItems(ArrayList<Any>()).attachTo(cell)

                // Binds to the already inflated cell, so `cell` must come from the featured
                // layout.
                val binding = CellPuiProductcardPricecompareFeaturedBinding.bind(cell)

                // A missing items array becomes empty: dots hide, the pager shows nothing, and no
                // height is applied.
                val items = cellModel.optJSONArray("items") ?: JSONArray()

                // 페이지 인디케이터 구성 (1개 이하면 숨김)
                if (items.length() <= 1) {
                    // A single item needs no paging hint, so the dots are hidden for zero or one
                    // item.
                    binding.dotContainer.visibility = View.GONE
                } else {
                    binding.dotContainer.visibility = View.VISIBLE
                    buildIndicators(context, binding.dotContainer, items.length())
                }

                // ViewPager2 어댑터 설정
                val adapter = FeaturedPagerAdapter(context, items)
                // A new adapter is created on each update, which resets the pager to the new item
                // list.
                binding.itemContainer.adapter = adapter

                // itemContainer 높이: 전 아이템 measure 최대 높이를 JSON에 캐싱 후 고정
                cacheItemHeight(context, binding.itemContainer, items, cellModel)

                // 페이지 전환 콜백 등록 (이전 콜백은 태그로 찾아 해지)
                (binding.itemContainer.tag as? ViewPager2.OnPageChangeCallback)
                    ?.let { binding.itemContainer.unregisterOnPageChangeCallback(it) }
                // The previous callback, stored in the pager's tag, is unregistered first.
                // Otherwise a rebound cell would keep running old callbacks that hold stale models
                // and items.
                val callback = createPageCallback(binding, context, cell, cellModel, items)
                binding.itemContainer.tag = callback
                binding.itemContainer.registerOnPageChangeCallback(callback)

                // 첫 아이템 트래킹
                trackItemClick(cell, cellModel, items, 0)
            } catch (e: Exception) {
                AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
            }
        }

        // ViewPager2 페이지 전환 콜백 — 인디케이터 선택 + 트래킹
        private fun createPageCallback(
            binding: CellPuiProductcardPricecompareFeaturedBinding,
            context: Context,
            cell: View,
            cellModel: JSONObject,
            items: JSONArray,
        ) = object : ViewPager2.OnPageChangeCallback() {
            // Keeps the dots and tracking in step with swipes. Both use the pager position as an
            // index into the same items array.
            override fun onPageSelected(position: Int) {
                try {
                    selectIndicator(binding.dotContainer, position)
                    trackItemClick(cell, cellModel, items, position)
                } catch (e: Exception) {
                    AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
                }
            }
        }

        // 전 아이템 measure 최대 높이 캐싱
        // JSONObject에 "cachedItemHeight" 키로 저장 — adapter 재생성 시에도 유지
        private fun cacheItemHeight(
            context: Context,
            itemContainer: ViewPager2,
            items: JSONArray,
            cellModel: JSONObject,
        ) {
            try {
                // With no items, the pager keeps its current height.
                if (items.length() == 0) return
                // A stored value skips measuring entirely, so later updates with the same model
                // object reuse the height. A value of 0 counts as "not cached".
                var maxHeight = cellModel.optInt("cachedItemHeight", 0)
                if (maxHeight == 0) {
                    // A single detached card is reused for every item, and only the views that
                    // change height are toggled.
                    val measureBinding = PricecompareFeaturedItemBinding.inflate(LayoutInflater.from(context))
                    // itemContainer 실폭 기준, 0이면 화면 폭
                    val containerWidth = itemContainer.width.takeIf { it > 0 } ?: context.resources.displayMetrics.widthPixels
                    // The card is measured at the pager's width, or at the screen width before the
                    // pager has been laid out, with unlimited height.
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.EXACTLY)
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    for (i in 0 until items.length()) {
                        val item = items.optJSONObject(i) ?: continue
                        // measure에 영향을 주는 항목만 반영
                        measureBinding.titleLayout.visibility = View.GONE
                        measureBinding.prdNm.text = item.optString("prdNm")
                        DisplayUtil.wrapTextLines(measureBinding.prdNm, getItemWidth())
                        val hasPromotions = (item.optJSONObject("timer") != null)
                                || ((item.optJSONArray("promotionFlags")?.length() ?: 0) > 0)
                        measureBinding.promotions.visibility = if (hasPromotions) View.VISIBLE else View.GONE
                        // Mirrors the visibility rules used in bind so that measured heights match
                        // the bound cards.
                        measureBinding.maxDiscountText.visibility =
                            if (item.optJSONObject("maxDiscount")?.optString("text").orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
                        measureBinding.sellPrice.visibility =
                            if (item.optString("sellPrice").let { it.isNotEmpty() && it != "0" }) View.VISIBLE else View.GONE
                        measureBinding.discountRate.visibility =
                            if (item.optString("discountRate").isNotEmpty()) View.VISIBLE else View.GONE
                        val reviewObj = item.optJSONObject("review")
                        val showReview = reviewObj != null
                                && reviewObj.optString("point").trim().isNotEmpty()
                                && reviewObj.optString("count").trim().isNotEmpty()
                        measureBinding.reviewGroup.visibility = if (showReview) View.VISIBLE else View.GONE
                        measureBinding.deliveryGroup.visibility =
                            if (item.optString("deliveryCharge").trim().isNotEmpty()) View.VISIBLE else View.GONE
                        // title의 highlightTexts 수신 시에만 타이틀 행 높이 36dp 추가
                        measureBinding.root.measure(widthSpec, heightSpec)
                        // At density 3, the 36dp title allowance is 108px, so a card measuring
                        // 400px with highlight texts counts as 508px.
                        val engagementExtra = if (item.optJSONObject("title")?.optJSONArray("highlightTexts")?.length()
                                ?.let { it > 0 } == true) PuiUtil.dpToPx(36) else 0
                        // Keeps the largest card, so every page fits without the pager resizing as
                        // the user swipes.
                        maxHeight = maxOf(maxHeight, measureBinding.root.measuredHeight + engagementExtra)
                    }
                    // Written back into the cell model, which is what lets the next update skip
                    // measurement.
                    cellModel.put("cachedItemHeight", maxHeight)
                }
                // If every measurement came out as 0, nothing is applied and the next update will
                // measure again.
                if (maxHeight > 0) {
                    val lp = itemContainer.layoutParams
                    lp.height = maxHeight
                    itemContainer.layoutParams = lp
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
            }
        }

        // 선택된 아이템 로그 전송 (셀 태그가 CellTag일 때만)
        private fun trackItemClick(cell: View, cellModel: JSONObject, items: JSONArray, position: Int) {
            try {
                // A position outside the array, or a non-object entry, logs nothing.
                val item = items.optJSONObject(position) ?: return
                (cell.tag as? CellCreator.CellTag)?.let {
                    // Logging needs the cell's CellTag, so nothing is logged if the cell's tag
                    // holds anything else.
                    ClickTracker.logClick(
                        it, position,
                        TrackingData.factory.build(item, item.optJSONObject("logData")).newSnapshot()
                    )
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
            }
        }

        // ──────────────────────────────────────────────────────────
        //  인디케이터 원형 생성 & 동적 구성
        //  선택 위치: selected(alpha=1.0) / 비선택: unselected(alpha=77/255=0.302)
        //  크기: 6dp / 간격: 3dp (좌우 마진)
        // ──────────────────────────────────────────────────────────
        private fun buildIndicators(context: Context, dotContainer: LinearLayout, count: Int) {
            try {
                // Cleared first so that repeated updates do not stack extra dots.
                dotContainer.removeAllViews()
                dotContainer.gravity = Gravity.CENTER
                val sizePx = PuiUtil.dpToPx(6)
                val marginPx = PuiUtil.dpToPx(3) // 좌우 각각 3dp
                val dotColor = ContextCompat.getColor(context, ColorResources.g01)
                val alphaSelected = 1.0f
                // An unselected dot is about 30% opaque (77/255 ≈ 0.302).
                val alphaUnselected = 77f / 255f // alpha 77/255

                for (i in 0 until count) {
                    val dot = View(context).apply {
                        layoutParams = LinearLayout.LayoutParams(sizePx, sizePx).also {
                            it.setMargins(marginPx, 0, marginPx, 0)
                        }
                        background = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(dotColor)
                        }
                        // The first dot starts selected, which matches the adapter starting at
                        // page 0 and the first-item log in updateListCell.
                        alpha = if (i == 0) alphaSelected else alphaUnselected
                    }
                    dotContainer.addView(dot)
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiProductCardPriceCompareFeatured", e)
            }
        }

        // 현재 인덱스 dot 강조, 나머지 unselected alpha 적용
        private fun selectIndicator(dotContainer: LinearLayout, selected: Int) {
            val alphaSelected = 1.0f
            val alphaUnselected = 77f / 255f
            for (i in 0 until dotContainer.childCount) {
                // A position beyond the dot count leaves every dot unselected.
                dotContainer.getChildAt(i).alpha = if (i == selected) alphaSelected else alphaUnselected
            }
        }
    }
}
