/*
 * Builds and refreshes a horizontally scrolling product-list cell from JSON: a header with a split
 * title, an animated blob background, an optional refresh button and a RecyclerView of product
 * cards. createListCell inflates the layout once and wires the refresh button, while
 * updateListCell binds a JSONObject to that view on every bind. updateListCell must run before the
 * button is clicked, because it stores the cell JSON in the button's tag, which handleCellClick
 * reads. The list height is measured offscreen by measureMaxHeight, which runs bindItemLayout over
 * every item, and the result is cached in cellData under "maxHeight". ProductScrollAdapter then
 * pins every card to that height and makes the same layout choices on real views, using posted
 * width checks to decide whether delivery and benefit text sit beside or below the price.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.ProductScrollTodayBinding
import com.renvadex.databinding.TodayItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.view.BlobGradientDrawable
import org.json.JSONArray
import org.json.JSONObject
import java.util.Objects

abstract class ProductScrollTodayCell {

    companion object {

        private const val TAG = "CellPuiProductScrollToday"
        /**
         * Computed once when the companion is initialised, from 144 dp. It is used as the exact
         * card width during measurement and as the threshold that moves delivery or benefit text
         * onto its own line.
         */
        val cellWidth = PuiUtil.dpToPx(144)

        /**
         * Inflates the cell without a parent view, so the container that later adds the root
         * supplies its layout params. cellData and listener are not read here. A refresh click
         * does nothing useful until updateListCell has put cellData into ivRefresh's tag.
         */
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, listener: CellClickListener): View {
            val lsInflater = LayoutInflater.from(context)
            val binding = ProductScrollTodayBinding.inflate(lsInflater)

            // 더보기 이벤트
            binding.ivRefresh.setOnClickListener {
                // The clicked view is passed along because its tag, not the binding, carries the
                // cell JSON that handleCellClick uses.
                handleCellClick(binding, it)
            }

            return binding.root
        }

        /**
         * Binds cellData onto a root created by createListCell; position is not read. Every step
         * sits inside one outer try, so an exception at any point is logged and the steps after it
         * (refresh button, product list) stay as the previous bind left them.
         */
        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, rootView: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context,rootView, cellData)

                // 트래킹
                TrackingData.create(cellData, cellData.optJSONObject("logData"))
                    .setSubItems(ArrayList<TrackingData.Snapshot>())
                    .attachTo(rootView)

                // bind only wraps the existing root's views; nothing is inflated on an update.
                val binding = ProductScrollTodayBinding.bind(rootView)


                // 배경
                try {
                    // A recycled root may still hold the drawable from an earlier bind. Stopping
                    // it and clearing its callback keeps that drawable from invalidating
                    // rootLayout after it has been replaced.
                    val oldDrawable = binding.rootLayout.background
                    (oldDrawable as? BlobGradientDrawable)?.let {
                        it.stopAnimation()
                        it.callback = null
                    }
                    // A missing "blob" object falls back to an empty JSONObject, so a
                    // BlobGradientDrawable is created on every bind.
                    val blobData = cellData.optJSONObject("blob") ?: JSONObject()
                    val drawable = BlobGradientDrawable(blobData)
                    // The callback must be set before the animation starts, so that the drawable's
                    // invalidations redraw rootLayout.
                    drawable.callback = binding.rootLayout

                    binding.rootLayout.background = drawable
                    drawable.startAnimation()
                } catch (e: Exception) {
                    AppLog.error(TAG, e)
                }


                // 제목1
                cellData.optJSONObject("title")?.let { title1 ->
                    val title = title1.optString("title1")

                    // After spaces are removed, the title must be digits, non-digits, digits,
                    // non-digits in that order. For example, "12 ab 34 cd" becomes "12ab34cd" and
                    // splits into "12", "ab", "34" and "cd", one part per TextView.
                    val regex = Regex("^(\\d+)(\\D+)(\\d+)(\\D+)$")
                    // Spaces are stripped only for matching, so none of the four matched parts
                    // contains a space.
                    val matchResult = regex.find(title.replace(" ", ""))

                    if (matchResult != null) {
                        val (title1_1, title1_2, title1_3, title1_4) = matchResult.destructured
                        binding.tvTitle1_1.text = title1_1
                        binding.tvTitle1_2.text = title1_2
                        binding.tvTitle1_3.text = title1_3
                        binding.tvTitle1_4.text = title1_4
                    } else {
                        // The first three views are cleared so that text from a previous bind does
                        // not stay next to the unsplit title.
                        binding.tvTitle1_1.text = ""
                        binding.tvTitle1_2.text = ""
                        binding.tvTitle1_3.text = ""
                        // The fallback shows the original title, spaces included, in the last view
                        // only.
                        binding.tvTitle1_4.text = title
                    }


                    //titleColor
                    var titleColor = title1.optString("titleColor")
                    // org.json's optString returns an empty string for a missing key, so both an
                    // absent and an empty titleColor get the default.
                    if (titleColor.isEmpty()) titleColor = "#111111"

                    //name, color
                    val name = title1.optString("name")

                    var nameColor = title1.optString("nameColor")
                    if (nameColor.isEmpty()) nameColor = "#0B83E6"

                    // If parseColor throws on a malformed color, the remaining setTextColor calls
                    // and the tvTitle2 text assignment in this block are skipped, and the error is
                    // only logged.
                    try {
                        binding.tvTitle1_1.setTextColor(Color.parseColor(titleColor))
                        binding.tvTitle1_2.setTextColor(Color.parseColor(titleColor))
                        binding.tvTitle1_3.setTextColor(Color.parseColor(titleColor))
                        binding.tvTitle1_4.setTextColor(Color.parseColor(titleColor))
                        binding.tvTitle2.setTextColor(Color.parseColor(titleColor))

                        binding.tvTitle2.text = SpannableTextManager.applyColorSpanByHex(
                            title1.optString("title2"),
                            name,
                            nameColor
                        )
                    } catch (e: Exception) {
                        AppLog.error(TAG, e)
                    }
                }

                // 더보기
                val refreshUrl = cellData.optString("refreshUrl")
                // updateListCell writes refreshUrl into cellData as "replaceUrl" and stores
                // cellData itself as the tag. handleCellClick later hands that same object on,
                // with replaceUrl included.
                binding.ivRefresh.apply {
                    if (refreshUrl.isNotEmpty()) {
                        cellData.put("replaceUrl", refreshUrl)
                        tag = cellData
                        visibility = View.VISIBLE
                    } else {
                        // With no refreshUrl the button is GONE, so it cannot be clicked.
                        visibility = View.GONE
                    }
                }


                // 상품목록 영역
                val items = cellData.optJSONArray("items") ?: return


                // 셀의 maxHeight 값을 캐시하여 측정 비용 감소
                var maxHeight = cellData.optInt("maxHeight")

                // 아이템 간격 처리
                if (binding.prodContainer.itemDecorationCount == 0) {
                    // The same RecyclerView is bound many times. Adding the decoration only while
                    // none is attached prevents the gaps between items from stacking up on each
                    // bind.
                    binding.prodContainer.addItemDecoration(SpacingItemDecoration())
                }

                // maxHeight 가 0 일 때만 측정
                if (maxHeight == 0) {
                    // 측정하여 최대 높이 계산
                    maxHeight = ProductScrollAdapter.measureMaxHeight(context, items)
                    // This writes into the cell JSON itself, so a later bind of the same object
                    // reads a non-zero value and skips measuring. A result of 0, for example when
                    // items is empty, is cached as 0 and is therefore measured again on every
                    // bind.
                    cellData.put("maxHeight", maxHeight)
                }

                // 목록 높이를 계산된 최대 높이로 적용
                binding.prodContainer.apply {
                    // Assigning layoutParams back, instead of only changing the height, makes the
                    // view request a new layout with the new height.
                    val params = layoutParams
                    params.height = maxHeight
                    layoutParams = params
                }

                // A new adapter is built on every bind. rootView is passed so the adapter can read
                // the cell's CellTag for impression tracking.
                binding.prodContainer.adapter =
                    ProductScrollAdapter(context, rootView, items, maxHeight)



            } catch (e: Exception) {
                AppLog.error(TAG, e)
            }
        }


        /**
         * 가로 스크롤 상품 목록 셀을 위한 어댑터
         *
         * @param context 부모뷰의 Context
         * @param cellView 셀 Root 뷰(트래킹 정보용)
         * @param items 상품 정보 목록(JSONArray)
         * @param maxHeight 모든 아이템의 최대 높이(픽셀)
         */
        class ProductScrollAdapter(
            private val context: Context,
            private val cellView: View,
            private val items: JSONArray,
            private val maxHeight: Int
        ) : RecyclerView.Adapter<ProductScrollAdapter.ProductViewHolder>() {

            /**
             * The holder keeps the generated binding, so bindItem reaches every child view
             * directly.
             */
            class ProductViewHolder(val binding: TodayItemBinding) : RecyclerView.ViewHolder(binding.root)

            /**
             * These helpers are shared by the adapter's bind path and by the static measuring
             * pass, which updateListCell calls before any adapter exists.
             */
            companion object {
                /** 아이템 클릭 핸들러 */
                private fun onItemClick(prod: JSONObject, view: View) {
                    // The click is tracked before linkUrl is opened. An exception from either call
                    // is logged rather than thrown.
                    try {
                        ClickTracker.trackClick(view, TrackingLog(prod))
                        HbComponentManager.getInstance().openAppLink(prod.optString("linkUrl"))
                    } catch (e: Exception) {
                        AppLog.error(TAG, e)
                    }
                }

                /**
                 * 할인율, 판매가, 기본단위, 배송정보등의 레이아웃 영역얻의
                 * 너비를 보광하여 배송정보를 우측에 노출할 것인지 하단에 노출할 것인지를 결정한다.
                 */
                private fun updateDeliveryLayout(binding: TodayItemBinding) {
                    // Reads laid-out widths, not measured ones, which is why bindItem calls this
                    // only through post, after layout. For example, with cellWidth 432 and dp6 18,
                    // visible widths 60+220+70+20+60 = 430 give 448, which is at least 432, so
                    // delivery information moves below the price.
                    var totalWidth = listOf(
                        binding.discountPercent,
                        binding.price,
                        binding.unitText,
                        binding.deliveryImageRight,
                        binding.deliveryTextRight
                    )
                        .filter { it.visibility != View.GONE }
                        .sumOf { it.width }

                    // dp6 is added as slack for the spacing between the inline pieces.
                    totalWidth += Mobile11stApplication.dp6

                    // The comparison uses >=, so a total exactly equal to the cell width also
                    // moves the delivery group down.
                    if (totalWidth >= cellWidth) {
                        // 오른쪽 그룹을 숨기고 아래쪽 그룹을 보이게
                        binding.deliveryGroupRight.visibility = View.GONE
                        binding.deliveryGroupBottom.visibility = View.VISIBLE
                    } else {
                        // 오른쪽 그룹을 보이고 아래쪽 그룹을 숨김
                        binding.deliveryGroupRight.visibility = View.VISIBLE
                        binding.deliveryGroupBottom.visibility = View.GONE
                    }
                }


                /**
                 * 혜택가 정보 영역의 너비를 보광하여 혜택가텍스트 유형별 레이아웃 적용.
                 */
                private fun updateApplyInfoLayout(binding: TodayItemBinding) {
                    // Same pattern as the delivery check. If text1, text2 and the divider plus dp8
                    // reach cellWidth, applyTitle2 and the divider are hidden and applyTitle3,
                    // which holds the same "text2" value, is shown on its own line.
                    var totalWidth = listOf(
                        binding.applyTitle1,
                        binding.applyTitle2,
                        binding.applyDivider
                    )
                        .filter { it.visibility != View.GONE }
                        .sumOf { it.width }

                    totalWidth += Mobile11stApplication.dp8

                    if (totalWidth >= cellWidth) {
                        // 오른쪽 그룹을 숨기고 아래쪽 그룹을 보이게
                        binding.applyTitle2.visibility = View.GONE
                        binding.applyTitle3.visibility = View.VISIBLE
                        binding.applyDivider.visibility = View.GONE
                    } else {
                        // 오른쪽 그룹을 보이고 아래쪽 그룹을 숨김
                        binding.applyTitle2.visibility = View.VISIBLE
                        binding.applyTitle3.visibility = View.GONE
                        binding.applyDivider.visibility = View.VISIBLE
                    }
                }


                /**
                 * 특정 아이템의 레이아웃을 내용에 따라 적합하게 조절한다.
                 *
                 * @param binding 레이아웃 재조정할 아이템 레이아웃
                 * @param prod 상품정보
                 */
                fun bindItemLayout(binding: TodayItemBinding, prod: JSONObject) {

                    // 태그 정보 노출[foot_cnt_div]
                    val timer = prod.optJSONObject("timer")
                    // measureMaxHeight reuses one binding for all items, so each branch here sets
                    // every visibility it depends on, rather than keeping state left by the
                    // previous item.
                    val hasTimer = timer != null
                    val hasPromotion = (prod.optJSONArray("promotionFlags")?.length() ?: 0) > 0

                    // Tags are not rendered in this measuring pass. The row's height is counted
                    // whenever a timer object exists or the promotionFlags array is non-empty, and
                    // a missing array counts as empty.
                    binding.tagViewGroup.visibility =
                        if (hasTimer || hasPromotion) View.VISIBLE else View.GONE

                    // 상품명[foot_cnt_thmb.prd_nm]
                    binding.prdNm.text = prod.optString("prdNm")

                    // finalDscPrice 있으면 price, discountRate, unitPrice 등을 표시하고,
                    // 아니면 혜택가 정보(applyInfo)를 표시한다.
                    var finalDscPrice = prod.optString("finalDscPrice")
                    // Mirrors bindItem's choice: a non-empty finalDscPrice shows the price row,
                    // otherwise the benefit text is shown.
                    if (finalDscPrice.isNotEmpty()) {
                        binding.priceLayout.visibility = View.VISIBLE
                        binding.applyLayout.visibility = View.GONE

                        // 최대 혜택가 텍스트
                        prod.optJSONObject("maxDiscount")?.let {
                            val text = it.optString("text")
                            binding.maxDiscountText.visibility =
                                if (text.isEmpty()) View.GONE else View.VISIBLE
                            binding.maxDiscountText.text = text
                        } ?: run {
                            // A missing maxDiscount object hides the text as well, so an earlier
                            // item measured with this binding does not add its height.
                            binding.maxDiscountText.visibility = View.GONE
                        }

                        // 할인율
                        var discountRate = prod.optString("discountRate")
                        // A plain integer gets a percent sign, so "15" becomes "15%". "15%" fails
                        // toIntOrNull and is kept as it is, and an empty value hides the view
                        // below.
                        if (discountRate.toIntOrNull() != null) discountRate = "$discountRate%"

                        if (discountRate.isEmpty()) {
                            binding.discountPercent.visibility = View.GONE
                        } else {
                            binding.discountPercent.visibility = View.VISIBLE
                            binding.discountPercent.text = discountRate
                        }

                        // 판매가격
                        binding.price.text = CellCreator.addThousandsSeparators(finalDscPrice)

                        // 기본 단위
                        binding.unitText.text = prod.optString("unitText")

                        // 배송비 정보
                        val deliveryCharge = prod.optString("deliveryCharge").trim()
                        // With no delivery charge, both the right and bottom delivery views are
                        // hidden, so neither adds width or height.
                        if (deliveryCharge.isEmpty()) {
                            binding.deliveryImageRight.visibility = View.GONE
                            binding.deliveryTextRight.visibility = View.GONE

                            binding.deliveryImageBottom.visibility = View.GONE
                            binding.deliveryTextBottom.visibility = View.GONE
                        } else {
                            binding.deliveryTextRight.text = deliveryCharge
                            binding.deliveryTextBottom.text = deliveryCharge

                            // Every item starts from the inline placement before measuring,
                            // whatever the previous item chose.
                            binding.deliveryImageRight.visibility = View.VISIBLE
                            binding.deliveryTextRight.visibility = View.VISIBLE

                            binding.deliveryImageBottom.visibility = View.GONE
                            binding.deliveryTextBottom.visibility = View.GONE

                            // 제약 없이(UNSPECIFIED) 측정
                            val unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                            // 가시성이 GONE이 아닌 뷰들만 측정
                            val views = listOf(
                                binding.discountPercent,
                                binding.price,
                                binding.unitText,
                                binding.deliveryImageRight,
                                binding.deliveryTextRight
                            ).filter { it.visibility != View.GONE }

                            // 각 뷰 측정
                            views.forEach { it.measure(unspecifiedSpec, unspecifiedSpec) }

                            // 측정된 너비의 합 + 여백
                            val fixedWidth = Mobile11stApplication.dp6
                            // Uses the same dp6 slack and >= cellWidth rule as
                            // updateDeliveryLayout, so the measured height accounts for the extra
                            // bottom line whenever bindItem would move the delivery text down.
                            val totalWidth = views.sumOf { it.measuredWidth } + fixedWidth

                            // 셀 너비 이상이면 배송비 정보를 하단에 배치
                            if (totalWidth >= cellWidth) {
                                binding.deliveryImageRight.visibility = View.GONE
                                binding.deliveryTextRight.visibility = View.GONE

                                binding.deliveryImageBottom.visibility = View.VISIBLE
                                binding.deliveryTextBottom.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // 판매가격 정보가 없다면 혜택가텍스트를 보여준다.

                        binding.priceLayout.visibility = View.GONE
                        binding.applyLayout.visibility = View.VISIBLE

                        // If applyInfo is missing, the apply layout is shown but its texts and
                        // visibilities are not updated for this item.
                        prod.optJSONObject("applyInfo")?.let {
                            binding.applyTitle1.text = it.optString("text1")
                            binding.applyTitle2.text = it.optString("text2")
                            binding.applyTitle3.text = it.optString("text2")

                            binding.applyTitle2.visibility = View.VISIBLE
                            binding.applyDivider.visibility = View.VISIBLE

                            binding.applyTitle3.visibility = View.GONE

                            // 제약 없이(UNSPECIFIED) 측정
                            val unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                            // 각 뷰 측정
                            val views = listOf(binding.applyTitle1, binding.applyTitle2,binding.applyDivider)
                            // These are the same three views, with the same dp8 slack, that
                            // updateApplyInfoLayout checks after layout.
                            views.forEach { it.measure(unspecifiedSpec, unspecifiedSpec) }

                            // 측정된 너비의 합 + 여백
                            val fixedWidth = Mobile11stApplication.dp8
                            val totalWidth = views.sumOf { it.measuredWidth } + fixedWidth

                            // 셀 너비 이상이면 두번째 혜택가 텍스트를 아래 줄에 배치
                            if (totalWidth >= cellWidth) {
                                binding.applyTitle2.visibility = View.GONE
                                binding.applyTitle3.visibility = View.VISIBLE

                                binding.applyDivider.visibility = View.GONE
                            }
                        }
                    }
                }

                /**
                 * 모든 상품 아이템의 내용을 평가하여 최적의 셀 높이를 반환함.
                 *
                 * @param context 부모뷰의 `Context`
                 * @param items 상품목록 정보
                 * @return 모든 상품 아이템의 최대 높이 값(픽셀)
                 */
                fun measureMaxHeight(context: Context, items: JSONArray): Int {
                    // Inflates a single TodayItemBinding and reuses it for every item. Width is
                    // fixed at cellWidth and height is unconstrained, so measuredHeight is each
                    // card's content height. For example, card heights of 300, 340 and 320 return
                    // 340.
                    val count = items.length()

                    // 아이템이 없으면 바로 반환
                    if (count == 0) return 0

                    // 측정된 최대 높이
                    var maxHeight = 0

                    // viewBinding을 재사용
                    val binding = TodayItemBinding.inflate(LayoutInflater.from(context))

                    // 고정 MeasureSpec 캐싱
                    val fixedWidthSpec =
                        View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY)
                    val unspecifiedHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                    for (i in 0 until count) {
                        // Entries that are not JSONObjects are skipped and do not affect the
                        // maximum.
                        val itemData = items.optJSONObject(i) ?: continue

                        // 상품정보에 따라 아이템 레이아웃 정렬하고 필요한 최대 높이를 산출한다.
                        bindItemLayout(binding, itemData)

                        // 측정
                        binding.root.measure(fixedWidthSpec, unspecifiedHeightSpec)
                        maxHeight = maxOf(maxHeight, binding.root.measuredHeight)
                    }

                    return maxHeight
                }
            }


            /**
             * Inflates with the parent so the item gets the RecyclerView's layout params, but does
             * not attach, because RecyclerView attaches the view itself.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
                // 아이템 레이아웃 inflate
                val inflater = LayoutInflater.from(parent.context)
                val binding = Objects.requireNonNull(
                    TodayItemBinding.inflate(inflater, parent, false)
                )

                return ProductViewHolder(binding)
            }


            override fun getItemCount(): Int {
                // Counts every entry in items; bindItem returns early for any entry that is not a
                // JSONObject.
                return items.length()
            }

            override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
                bindItem(holder, position)
            }


            /**
             * 특정 위치의 아이템 레이아웃을 내용에 따라 적합하게 조절한다.
             *
             * @param holder 상품정보를 사용자에게 노출하는 아이템 뷰홀더
             * @param relativePosition 전시 대상 데이터의 목록에서의 위치
             */
            private fun bindItem(holder: ProductViewHolder, relativePosition: Int) {
                try {
                    // 셀 높이는 최대값으로 설정
                    if (maxHeight > 0) {
                        // Every card is forced to the shared maxHeight so that all cards in the
                        // row line up. This is skipped when the measured height is 0.
                        holder.binding.root.apply {
                            val params = layoutParams
                            params.height = maxHeight
                            layoutParams = params
                        }
                    }

                    // The height is applied before this early return, so a non-object entry still
                    // gets the shared height.
                    val prod = items.optJSONObject(relativePosition) ?: return

                    // 트래킹정보 기록
                    val childTData = ArrayList<TrackingData>()
                    // The sort order is 1-based, so the item at position 0 is logged as 1.
                    val tData = TrackingData.create(prod, prod.optJSONObject("logData"))
                        .setSubItems(childTData)
                        .setSortOrder(relativePosition + 1)

                    val trackingLog = tData.newSnapshot()
                    // The cell root's tag is cast to CellTag; a null or other tag throws, and the
                    // outer catch logs it, leaving the rest of this card unbound.
                    ClickTracker.trackImpression(cellView.tag as CellTag, relativePosition, trackingLog)

                    val binding = holder.binding

                    // 이미지 영역[foot_cnt_thmb.img_info]
                    binding.productImage.bindProduct(
                        prod.optString("imageUrl"),
                        prod.optBoolean("isRestrictedRated"),
                        prod.optBoolean("isSoldOut")
                    )

                    // 순위 배지
                    binding.rankBadge.bind(prod.optJSONObject("rankInfo"), prod.optJSONObject("badge"))

                    // 태그 정보 노출[foot_cnt_div]
                    binding.tagViewGroup.apply {
                        // Holders are reused, so tags from a previous product are removed first. A
                        // timer tag takes precedence, and promotion flags are rendered only when
                        // there is no timer.
                        removeAllViews()

                        val timer = prod.optJSONObject("timer")
                        var hasTimer = false
                        if (timer != null){
                            hasTimer = true
                            addTimerTag(timer, null, DrawableIds.img_timer, PuiUtil.dpToPx(5), 1)
                        }


                        if (!hasTimer) CellUtil.renderTags(
                            this,
                            prod.optJSONArray("promotionFlags"),
                            null,
                            false
                        )

                        // The row is shown only if a timer was added or renderTags produced at
                        // least one child view.
                        visibility = if (hasTimer || childCount > 0) View.VISIBLE else View.GONE
                    }


                    // 상품명[foot_cnt_thmb.prd_nm]
                    binding.prdNm.text = prod.optString("prdNm")
                    DisplayUtil.wrapTextLines(binding.prdNm, cellWidth, true)

                    // 최대 혜택가 텍스트
                    prod.optJSONObject("maxDiscount")?.let {
                        val text = it.optString("text")

                        var color = it.optString("color")
                        // An empty or missing color falls back to the default; a malformed one
                        // throws at parseColor and is logged below while the text stays visible.
                        if (color.isEmpty()) color = "#ff0038"

                        binding.maxDiscountText.apply {

                            if (text.isEmpty())
                                visibility = View.GONE
                            else {
                                visibility = View.VISIBLE
                                this.text = text

                                try {
                                    setTextColor(Color.parseColor(color))
                                } catch (e: Exception) {
                                    AppLog.error(TAG, e)
                                }
                            }
                        }
                    } ?: run {
                        binding.maxDiscountText.visibility = View.GONE
                    }


                    // finalDscPrice 있으면 price, discountRate, unitPrice 등을 표시하고,
                    // 아니면 혜택가 정보(applyInfo)를 표시한다.
                    var finalDscPrice = prod.optString("finalDscPrice")
                    if (finalDscPrice.isNotEmpty()) {
                        binding.priceLayout.visibility = View.VISIBLE
                        binding.applyLayout.visibility = View.GONE

                        // 판매가격
                        binding.price.text = CellCreator.addThousandsSeparators(finalDscPrice)

                        // 할인율
                        var discountRate = prod.optString("discountRate")
                        if (discountRate.toIntOrNull() != null) discountRate = "$discountRate%"
                        if (discountRate.isEmpty()) {
                            binding.discountPercent.visibility = View.GONE
                        } else {
                            binding.discountPercent.visibility = View.VISIBLE
                            binding.discountPercent.text = discountRate
                        }

                        // 기본 단위
                        binding.unitText.text = prod.optString("unitText")

                        // 배송비 정보
                        val deliveryCharge = prod.optString("deliveryCharge").trim()
                        val isBlank = deliveryCharge.isEmpty()

                        // With an empty delivery charge, both groups are hidden, and no layout
                        // check is posted.
                        if (isBlank) {
                            binding.deliveryGroupRight.visibility = View.GONE
                            binding.deliveryGroupBottom.visibility = View.GONE

                        } else {
                            // Both groups start visible so the views have real widths after
                            // layout. The posted updateDeliveryLayout then hides one of the two
                            // groups.
                            binding.deliveryGroupRight.visibility = View.VISIBLE
                            binding.deliveryGroupBottom.visibility = View.VISIBLE

                            binding.deliveryTextRight.text = deliveryCharge
                            binding.deliveryTextBottom.text = deliveryCharge

                            // 콘텐츠에 따라 유동적 레이아웃 처리를 위해 포스트
                            holder.itemView.post {
                                // post runs after the current layout pass, which is why
                                // updateDeliveryLayout can compare the views' actual widths.
                                updateDeliveryLayout(binding)
                            }

                        }

                    } else {
                        // 판매가격 정보가 없다면 혜택가텍스트를 보여준다.

                        binding.priceLayout.visibility = View.GONE
                        binding.applyLayout.visibility = View.VISIBLE

                        prod.optJSONObject("applyInfo")?.let { applyInfo ->
                            binding.applyTitle1.text = applyInfo.optString("text1")
                            binding.applyTitle2.text = applyInfo.optString("text2")
                            binding.applyTitle3.text = applyInfo.optString("text2")

                            // The benefit text starts inline; the posted updateApplyInfoLayout may
                            // then move it to applyTitle3.
                            binding.applyTitle2.visibility = View.VISIBLE
                            binding.applyDivider.visibility = View.VISIBLE
                            binding.applyTitle3.visibility = View.GONE

                            // 콘텐츠에 따라 유동적 레이아웃 처리를 위해 포스트
                            holder.itemView.post {
                                updateApplyInfoLayout(binding)
                            }


                            // Each text gets its own default color. A malformed value throws at
                            // parseColor and skips the setTextColor calls after it.
                            try {
                                var color1 = applyInfo.optString("color1")
                                if (color1.isEmpty()) color1 = "#0B83E6"

                                binding.applyTitle1.setTextColor(Color.parseColor(color1))

                                var color2 = applyInfo.optString("color2")
                                if (color2.isEmpty()) color2 = "#666666"

                                binding.applyTitle2.setTextColor(Color.parseColor(color2))

                                // applyTitle3 reads the same "color2" value as applyTitle2, so the
                                // second text has the same color in either placement.
                                var color3 = applyInfo.optString("color2")
                                if (color3.isEmpty()) color3 = "#666666"

                                binding.applyTitle3.setTextColor(Color.parseColor(color3))

                            } catch (e: Exception) {
                                AppLog.error(TAG, e)
                            }
                        }
                    }


                    // 클릭 이벤트
                    holder.itemView.setOnClickListener {
                        // The listener is replaced on every bind, so it captures the product
                        // currently shown in this holder.
                        onItemClick(prod, it)
                    }


                } catch (e: Exception) {
                    // Any failure while binding is logged, and the card keeps whatever views were
                    // set before the exception.
                    AppLog.error(TAG, e)
                }
            }
        }


        // 아이템 간 간격 처리를 위한 ItemDecoration 클래스
        class SpacingItemDecoration : RecyclerView.ItemDecoration() {
            /**
             * Adds a right gap of dp8 after every item except the last. For example, with 3 items,
             * positions 0 and 1 get the gap and position 2 does not. NO_POSITION (-1) is also less
             * than itemCount - 1 and gets the gap.
             */
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // 현재 아이템 위치와 전체 아이템 개수 확인
                val position = parent.getChildAdapterPosition(view)
                val itemCount = state.itemCount

                // 마지막 아이템이 아닌 경우만 오른쪽 여백 추가
                if (position < itemCount - 1) {
                    outRect.right = Mobile11stApplication.dp8
                }
            }
        }





        /**
         * Runs when the refresh button is clicked. It needs the cellData tag written by
         * updateListCell and the root's CellTag, and passes the cell's gridOption, the root and
         * that cellData, which now includes replaceUrl, to PuiUtil.loadAjaxBlockWithLimit.
         */
        @JvmStatic
        fun handleCellClick(binding: ProductScrollTodayBinding, view: View?) {
            try {

                // Covers a null view and a button that has not been bound yet; in both cases there
                // is nothing to track or load.
                if (view?.tag == null) return

                // A tag of any other type throws here, and the catch below logs it.
                val cellData = view.tag as JSONObject

                // 트래킹. 더보기 버튼
                ClickTracker.trackClick(view, TrackingLog(cellData))

                // 셀 클릭 핸들러
                val cellTag = binding.root.tag as CellTag
                PuiUtil.loadAjaxBlockWithLimit(
                    cellTag.gridOption,
                    binding.root,
                    cellData,
                    false,
                    false,
                    0
                )
            } catch (e: Exception) {
                AppLog.error(TAG, e)
            }
        }
    }

}
