/*
 * Shows a horizontally scrolling list of products two to a column; every top cell shares one
 * height and every bottom cell another, so the rows line up. updateListCell splits the JSON list
 * by index parity and guesses each row's tallest item from fixed height estimates. It measures
 * that item off screen at 144dp wide and caches both heights in the data under maxHeight.
 * RowAdapter then hands items in pairs to PairViewHolder, which binds each one with
 * bindProductCell and forces the cached heights. bindProductCell serves both the measuring and the
 * display, so its edits to item JSON affect both.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellImpressionTracker
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiLuxuryUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductScrollLuxuryRow2ColBinding
import com.renvadex.databinding.LuxuryRow2ItemBinding
import com.renvadex.databinding.PuiProductScrollLuxuryRow2Binding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.measureTextWidthDp
import com.renvadex.util.setLayoutHeight
import kotlin.math.ceil
import org.json.JSONObject

abstract class LuxuryRow2ListCell {

    companion object {

        /**
         * A horizontal LinearLayoutManager makes each adapter position a column; the adapter is
         * set only once updateListCell knows the row heights.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = PuiProductScrollLuxuryRow2Binding.inflate(LayoutInflater.from(context))
            binding.list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            return binding.root
        }

        /**
         * Any exception is logged, and the view stays visible with whatever was bound so far.
         */
        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            val binding = PuiProductScrollLuxuryRow2Binding.bind(view)
            try {
                // Makes sure optJSONObject("logData") below returns an object; the key stays on
                // data for later binds.
                if (data.has("logData") == false) {
                    // 노출 로그 관련 키 미리 넣어 놓자.
                    data.put("logData", JSONObject())
                }
                TrackingData.create(data, data.optJSONObject("logData"))
                    .setShown(true).attachTo(view)

                PuiUtil.bindLayoutMargins(context, view, data)

                val list = data.optJSONArray("list")
                // copy list
                val copiedFromOriginalList = mutableListOf<JSONObject>()
                // The new list holds the same JSONObject instances as the array, so edits made
                // while binding, such as clearing maxDiscount text, persist in the original data.
                // Null entries are dropped, and a missing list gives 0 items.
                val listLength = list?.length() ?: 0
                for (i in 0 until listLength) {
                    list?.optJSONObject(i)?.let {
                        copiedFromOriginalList += it
                    }
                }

                // With no items the RecyclerView keeps its previous adapter and height, but
                // impression tracking below still runs.
                if (copiedFromOriginalList.isNotEmpty()) {
                    // 각 줄에 최대 높이 가진 요소의 높이로 맞추도록 하자.
                    var leftRowHeight: Int
                    var rightRowHeight: Int

                    val recyclerView = binding.list

                    // The cache lives on the data object, so rebinding the same JSON after
                    // scrolling reuses the numbers instead of inflating and measuring again.
                    val maxHeightCache = data.optJSONObject("maxHeight")
                    if (maxHeightCache != null) {
                        // maxHeight 기록 있으면 그대로 사용
                        leftRowHeight = maxHeightCache.optInt("first")
                        rightRowHeight = maxHeightCache.optInt("second")
                    } else {
                        // index + item 묶음
                        val indexedItems = copiedFromOriginalList.mapIndexed { index, item ->
                            index to item
                        }
                        // Even indices fill the top row and odd ones the bottom: for 5 items, 0, 2
                        // and 4 go on top and 1 and 3 below, matching how RowAdapter pairs start
                        // and start + 1.
                        val leftRowItems = indexedItems.filter { it.first % 2 == 0 }
                        val rightRowItems = indexedItems.filter { it.first % 2 != 0 }
                        leftRowHeight = measureCellHeight(pickTallestItem(leftRowItems.map { it.second }), context)
                        // A single item leaves the bottom row empty, so its height is 0; calling
                        // pickTallestItem on an empty list would throw.
                        rightRowHeight = if (rightRowItems.isEmpty()) 0 else measureCellHeight(pickTallestItem(rightRowItems.map { it.second }), context)
                        data.put("maxHeight", JSONObject().apply {
                            put("first", leftRowHeight)
                            put("second", rightRowHeight)
                        })
                    }

                    // For rows of 400 and 380 pixels the list gets 780 plus
                    // Mobile11stApplication.dp16.
                    val totalHeight = leftRowHeight + rightRowHeight + Mobile11stApplication.dp16
                    recyclerView.setLayoutHeight(totalHeight)

                    // The heights are passed once, so every column uses the same two heights
                    // whatever its own items are.
                    recyclerView.adapter = RowAdapter(copiedFromOriginalList, context, leftRowHeight, rightRowHeight)
                }

                CellImpressionTracker.bindImpressionTracking(context, view, binding.list, data, copiedFromOriginalList, false, rowCount = 2)
            } catch (e: Exception) {
                AppLog.e("CellPuiProductScrollLuxuryRow2", e)
            }
        }

        // 쌍을 이루는 아이템 기준으로 높이 맞추기 위해 임시로 화면 안올림
        fun measureCellHeight(product: JSONObject?, context: Context): Int {
            // Inflates a detached item, binds the real product into it and measures it, returning
            // its natural height in pixels without ever attaching the view.
            val binding = LuxuryRow2ItemBinding.inflate(LayoutInflater.from(context))
            bindProductCell(binding, product)

            // EXACTLY pins the width to 144dp so text wraps at a fixed width, while UNSPECIFIED
            // lets the height grow to whatever the content needs.
            val parentWidth = PuiUtil.dpToPx(144)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            binding.root.measure(widthSpec, heightSpec)

            return binding.root.measuredHeight
        }

        /**
         * Picks the item with the largest estimated height without inflating anything, so only one
         * item per row needs a real measure. Ties keep the earlier item, and if every estimate is
         * 0 the first item is returned. An empty list throws.
         */
        fun pickTallestItem(itemlist: List<JSONObject>): JSONObject {
            var maxHeight = 0
            var maxItemIndex = 0

            itemlist.forEachIndexed { index, jsonObject ->
                var estimatedHeight = 0

                // 브랜드명
                estimatedHeight = addBrandHeight(jsonObject, estimatedHeight)

                // 상품명
                val titleTextSize = 14
                val maxTextWidth = 128
                estimatedHeight = addTitleHeight(jsonObject, estimatedHeight, titleTextSize, maxTextWidth)
                // 최저가 문구
                estimatedHeight = addMonthlyPriceHeight(jsonObject, estimatedHeight)
                // 최대혜택가 문구
                estimatedHeight = addMaxDiscountHeight(jsonObject, estimatedHeight)

                // 리뷰 점수
                estimatedHeight = addReviewHeight(jsonObject, estimatedHeight)

                // 혜택 태그
                estimatedHeight = addGradesHeight(jsonObject, estimatedHeight)

                // 145 is the sum of every maximum, 23 + 42 + 17 + 16 + 21 + 26, so no later item
                // can beat it and the loop stops early.
                if (estimatedHeight > maxHeight) {
                    // 가능한 최대 높이(145)에 도달하면 바로 선택
                    if (estimatedHeight >= 145) {
                        return itemlist[index]
                    }
                    maxHeight = estimatedHeight
                    maxItemIndex = index
                }
            }
            return itemlist[maxItemIndex]
        }

        /**
         * When measureTextWidthDp returns below 2 the title counts as 21, otherwise as 42; a blank
         * prdNm adds nothing.
         */
        fun addTitleHeight(item: JSONObject, baseHeight: Int, textSizeDp: Int, maxWidthDp: Int): Int {
            var estimatedHeight = baseHeight
            // 상품명: 최대 2줄
            item.optString("prdNm").takeIf { it.isNotBlank() }?.let { title ->
                val width = measureTextWidthDp(title, textSizeDp, maxWidthDp)
                estimatedHeight += if (width < 2) 21 else 42
            }
            return estimatedHeight
        }

        /**
         * A non-blank engName or korName adds 23; a brand object with both names blank adds
         * nothing.
         */
        fun addBrandHeight(item: JSONObject, baseHeight: Int): Int {
            var estimatedHeight = baseHeight
            // 브랜드명 : 1줄 고정
            item.optJSONObject("brand")?.let { brandData ->
                val engName = brandData.optString("engName")
                val korName = brandData.optString("korName")
                if (!engName.isBlank() || !korName.isBlank()) estimatedHeight += 23
            }
            return estimatedHeight
        }

        /**
         * Only a non-blank monthlyText inside lowestPriceInfo adds 17.
         */
        fun addMonthlyPriceHeight(item: JSONObject, baseHeight: Int): Int {
            var estimatedHeight = baseHeight
            item.optJSONObject("lowestPriceInfo")?.let { data ->
                val text = data.optString("monthlyText")
                if (text.isNotBlank()) estimatedHeight += 17
            }
            return estimatedHeight
        }

        /**
         * Any maxDiscount object adds 16, even one whose text bindProductCell has cleared.
         */
        fun addMaxDiscountHeight(item: JSONObject, baseHeight: Int): Int {
            var estimatedHeight = baseHeight
            item.optJSONObject("maxDiscount")?.let { data ->
                estimatedHeight += 16
            }
            return estimatedHeight
        }

        /**
         * A review with a non-blank point or count adds 21.
         */
        fun addReviewHeight(item: JSONObject, baseHeight: Int): Int {
            var estimatedHeight = baseHeight
            item.optJSONObject("review")?.let { data ->
                val point = data.optString("point")
                val count = data.optString("count")
                if (point.isNotBlank() || count.isNotBlank()) estimatedHeight += 21
            }
            return estimatedHeight
        }

        /**
         * A non-empty grades array adds 26; PairViewHolder limits gradeContainer to one line.
         */
        fun addGradesHeight(item: JSONObject, baseHeight: Int): Int {
            var estimatedHeight = baseHeight
            item.optJSONArray("grades")?.let { grades ->
                if (grades.length() > 0) estimatedHeight += 26
            }
            return estimatedHeight
        }

        /**
         * Fills one product cell from JSON for both the off-screen measure and the visible rows;
         * any exception hides the cell.
         */
        fun bindProductCell(binding: LuxuryRow2ItemBinding, data: JSONObject?) {
            try {
                // A null item is the missing bottom product of a list with an odd count, so its
                // cell is hidden.
                if (data == null) {
                    binding.root.visibility = View.GONE
                    return
                }

                binding.root.visibility = View.VISIBLE

                binding.productImage.bindProduct(data.optString("imageUrl"),
                    data.optBoolean("isRestrictedRated"),
                    data.optBoolean("isSoldOut"))
                binding.productImage.contentDescription = data.optString("imageUrlAlt")

                // 프로모션 태그
                CellUtil.renderTagsSimple(binding.promotions, data.optJSONArray("promotionFlags"))

                // 광고 배지
                data.optJSONObject("adInfo")?.let { adInfo ->
                    binding.adBadge.visibility = if(adInfo.optBoolean("useBadge")) View.VISIBLE else View.GONE
                } ?: run {
                    binding.adBadge.visibility = View.GONE
                }

                // 좋아요 진행하려면 필요
                PuiLuxuryUtil.bindLikeButton(binding.likeView, data.optJSONObject("like"))
                PuiLuxuryUtil.bindEngName(binding.textBrand, data.optJSONObject("brand"))
                binding.textTitle.text = data.optString("prdNm")
                DisplayUtil.wrapTextLines(binding.textTitle, PuiUtil.dpToPx(128))

                PuiLuxuryUtil.bindMonthlyText(binding.textMonthly, data.optJSONObject("lowestPriceInfo"))
                
                // 상품가격
                val discountRate = data.optString("discountRate")
                val discountRateColor = data.optString("discountRateColor")
                val finalDscPrice = data.optString("finalDscPrice")
                val unitText = data.optString("unitText")
                val optPrcText = data.optString("optPrcText")
                binding.price.text = PuiLuxuryUtil.buildPriceText(discountRate, discountRateColor, finalDscPrice, unitText, optPrcText)

                // 최대 혜택가 태그
                // 1줄 라인값 넘기면 텍스트 없앰
                data.optJSONObject("maxDiscount")?.let {
                    val maxDiscountText = it.optString("text")
                    val maxPriceText = it.optString("maxDiscountPrice")
                    val unitText = it.optString("unitText")
                    if (maxDiscountText.isNotBlank()) {
                        // When this text measured at size 12 within 128 returns more than 1, the
                        // text is cleared in the item JSON itself. The cell then drops it, and
                        // later binds of the same item skip this check.
                        val fullText = "$maxDiscountText  $maxPriceText$unitText"
                        if(measureTextWidthDp(fullText, 12, 128) > 1) { it.put("text", "") }
                    }
                }
                CellUtil.bindPriceLayout(binding.maxDiscountLayout, data.optJSONObject("maxDiscount"))

                // 리뷰 점수
                binding.rating.setReview(data.optJSONObject("review"))

                // 상품 배지
                PuiLuxuryUtil.bindTags(binding.gradeContainer, data.optJSONArray("grades"))

                // The listener captures this item's JSON, so it is replaced on every bind.
                binding.root.setOnClickListener { v ->
                    handleCellClick(data, v)
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiProductScrollLuxuryRow2", e)
                binding.root.visibility = View.GONE
            }
        }

        // 셀 클릭 : 클릭로그, 광고 클릭추적로그 전송 후 링크 이동
        private fun handleCellClick(data: JSONObject, v: View) {
            // 클릭로그
            ClickTracker.logClick(v, TrackingLog(data))
            // 광고 클릭추적로그
            AccessLogger.getInstance().sendTrackingUrls(v.context,
                data.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl"))
            HbComponentManager.getInstance().openAppLink(data.optString("linkUrl"))
        }
    }

    /**
     * Common base that lets RowAdapter bind a top and a bottom item with their row heights.
     */
    abstract class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bindItems(left: JSONObject?, right: JSONObject?, leftCellHeight: Int, rightCellHeight: Int)
    }

    /**
     * Limits grades to one line and sets the max-discount texts to 12dp, the same 12 that
     * bindProductCell's width check uses, for both the top and the bottom cell.
     */
    class PairViewHolder(val binding: CellPuiProductScrollLuxuryRow2ColBinding) : RowViewHolder(binding.root) {
        init {
            // 최대 줄 수 제한
            binding.row1.gradeContainer.maxLines = 1
            binding.row1.maxDiscountLayout.maxDiscountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            binding.row1.maxDiscountLayout.maxDiscountPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            binding.row1.maxDiscountLayout.maxDiscountUnitOpt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

            binding.row2.gradeContainer.maxLines = 1
            binding.row2.maxDiscountLayout.maxDiscountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            binding.row2.maxDiscountLayout.maxDiscountPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            binding.row2.maxDiscountLayout.maxDiscountUnitOpt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        }
        /**
         * The fixed heights replace each cell's natural height, keeping every column aligned with
         * the cached row heights.
         */
        override fun bindItems(leftProduct: JSONObject?, rightProduct: JSONObject?, leftCellHeight: Int, rightCellHeight: Int) {
            bindProductCell(binding.row1, leftProduct)
            bindProductCell(binding.row2, rightProduct)

            binding.row1.root.setLayoutHeight(leftCellHeight)
            binding.row2.root.setLayoutHeight(rightCellHeight)
        }
    }

    /**
     * Turns the flat item list from updateListCell into columns of two.
     */
    class RowAdapter(
        private val itemList: MutableList<JSONObject>,
        private val context: Context,
        private val leftCellHeight: Int,
        private val rightCellHeight: Int) : RecyclerView.Adapter<RowViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
            // Inflation uses AppTheme wrapped around the stored context, not the parent's context.
            val themeContext = ContextThemeWrapper(context, R.style.AppTheme)
            val binding = CellPuiProductScrollLuxuryRow2ColBinding.inflate(LayoutInflater.from(themeContext), parent, false)
            return PairViewHolder(binding)
        }

        /**
         * Rounds up so an odd count still gets a last column: 5 items give ceil(2.5) = 3.
         */
        override fun getItemCount(): Int {
            // row 개수 계산
            return ceil(itemList.size / 2.0).toInt()
        }

        /**
         * Column 2 shows items 4 and 5; past the end getOrNull yields null, which bindProductCell
         * hides. Exceptions are logged and leave the holder as it was last bound.
         */
        override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
            try{
                // 아이템 2개 씩 쌍으로 뷰에 전달
                val start = position * 2
                // index 범위 초과면 null
                val leftProduct = itemList.getOrNull(start)
                val rightProduct = itemList.getOrNull(start + 1)

                holder.bindItems(leftProduct, rightProduct, leftCellHeight, rightCellHeight)
            }catch(e:Exception){
                AppLog.e("CellPuiProductScrollLuxuryRow2", e)
            }
        }
    }
}
