/*
 * Binds a list of ad product JSON objects into item rows showing an image, title, price row and
 * review. onBindViewHolder sends each row through bindAll, where every step has its own try block
 * and its own reset, so one bad field clears only its own views. The price row is planned from
 * text widths measured at bind time, then checked again in a posted callback after layout. A tag
 * on the price view ties that callback to the bind that posted it. Clicks return the item from the
 * current list at the holder's live position, and sold-out rows get no listener.
 */
package com.renvadex.search.view.personalizedad

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PersonalizedAdItemBinding
import com.renvadex.global.util.CookieReader
import com.renvadex.preferences.UrlRouter
import com.renvadex.util.AppLog
import java.text.DecimalFormat
import org.json.JSONObject

/**
 * 개인화 광고 상품을 표시하는 Adapter
 */
class PersonalizedAdAdapter(
    private val onItemClick: (JSONObject, Int) -> Unit
) : RecyclerView.Adapter<PersonalizedAdAdapter.PersonalizedAdViewHolder>() {

    companion object {
        private const val TAG = "PersonalizedAdProductView"
    }

    /**
     * Holds the list passed to setItems without copying it, so currentItems hands back the same
     * JSONObject instances.
     */
    private var items: List<JSONObject> = emptyList()
    /**
     * The pattern keeps at most one fraction digit and drops a trailing ".0".
     */
    private val ratingFormat = DecimalFormat("#.#")

    /**
     * 상품 데이터 설정
     * 기존 목록을 교체하고 전체 갱신 알림
     */
    fun setItems(list: List<JSONObject>) {
        // The whole list is replaced and every row rebound, so there is no diff or item animation.
        items = list
        notifyDataSetChanged()
    }

    /** 현재 상품 목록 */
    fun currentItems(): List<JSONObject> = items

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PersonalizedAdViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PersonalizedAdItemBinding.inflate(
            inflater, parent, false
        )
        // 기본 이미지 설정 (placeholder)
        binding.prdImg.setDefaultImageResId(
            DrawableIds.thum_default
        )
        return PersonalizedAdViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: PersonalizedAdViewHolder,
        position: Int
    ) {
        val b = holder.binding
        try {
            // A position past the end of the list resets the recycled row, so no data from an
            // earlier bind stays visible.
            val item = items.getOrNull(position)
            if (item == null) {
                resetAll(b)
                return
            }
            bindAll(b, item, holder)
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /** item 단위 bind 오케스트레이션. 스텝별 예외 격리(한 bind 실패가 다른 bind를 막지 않음). */
    private fun bindAll(
        b: PersonalizedAdItemBinding,
        item: JSONObject,
        holder: PersonalizedAdViewHolder
    ) {
        // If a step fails, its reset puts that section back to blank instead of leaving values
        // from an earlier bind.
        try { bindImage(b, item) }
        catch (e: Exception) { AppLog.logException(TAG, e); resetImage(b) }
        try { bindInfoText(b, item) }
        catch (e: Exception) { AppLog.logException(TAG, e); clearInfoText(b) }
        // bindPrice must run here, because bindDiscountRate sets the rate label's visibility and
        // text, and bindPriceRow reads both when it measures the row.
        try { bindPrice(b, item) }
        catch (e: Exception) { AppLog.logException(TAG, e); resetPriceRow(b) }
        try { bindReview(b, item) }
        catch (e: Exception) { AppLog.logException(TAG, e); resetReview(b) }
        try { bindClickListener(b, item, holder) }
        catch (e: Exception) { AppLog.logException(TAG, e); disableClick(b) }
    }

    /** soldout 시 클릭 리스너 해제 + 비클릭 상태, 아니면 클릭 리스너 등록 */
    private fun bindClickListener(
        b: PersonalizedAdItemBinding,
        item: JSONObject,
        holder: PersonalizedAdViewHolder
    ) {
        // A sold-out row is disabled and has its listener removed; this undoes a listener set when
        // the recycled view last held another item.
        if (PersonalizedAdParser.isSoldOut(item)) {
            b.root.isClickable = false
            b.root.isEnabled = false
            b.root.setOnClickListener(null)
        } else {
            b.root.isClickable = true
            b.root.isEnabled = true
            b.root.setOnClickListener {
                try {
                    // The position is read when the click happens, not when the row is bound, so a
                    // row that moved still reports its current index; NO_POSITION means the holder
                    // is being removed or rebound.
                    val pos = holder.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        val clickedItem = items.getOrNull(pos)
                        if (clickedItem != null) {
                            onItemClick(clickedItem, pos)
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logException(TAG, e)
                }
            }
        }
    }

    /** 상품 이미지 바인딩 (성인/품절 여부 + 접근성 contentDescription). */
    private fun bindImage(b: PersonalizedAdItemBinding, item: JSONObject) {
        val imageUrl = item.optString("imageUrl")
        // An item counts as restricted only when it carries isRestrictedRated and the named cookie
        // on the host from UrlRouter.getHost2() is not "Y".
        val isRestricted = item.optBoolean("isRestrictedRated", false)
            && CookieReader.readCookie(UrlRouter.getHost2(), "TMALL_STATIC") != "Y"
        val isSoldOut = PersonalizedAdParser.isSoldOut(item)
        // These two flags go to the image view together with the URL, and the same values drive
        // the accessibility text below.
        val extraHashMap = JSONObject().apply {
            put("isRestrictedRated", isRestricted)
            put("isSoldOut", isSoldOut)
        }
        b.prdImg.bindData(imageUrl, extraHashMap)
        b.prdImg.contentDescription = buildContentDescription(
            b.root.context, isRestricted, isSoldOut
        )
    }

    /**
     * TalkBack용 접근성 설명 구성
     */
    private fun buildContentDescription(
        context: Context,
        isRestricted: Boolean,
        isSoldOut: Boolean
    ): String? {
        val parts = mutableListOf<String>()
        if (isRestricted) {
            parts.add(context.getString(
                StringResources2.accessibility_product_19
            ))
        }
        if (isSoldOut) {
            parts.add(context.getString(
                StringResources2.accessibility_product_soldout
            ))
        }
        // Returning null clears the description of a recycled view; with both flags set, the two
        // strings are joined, for example "A, B".
        return if (parts.isEmpty()) null else parts.joinToString(", ")
    }

    /**
     * 상품명 바인딩
     */
    private fun bindInfoText(
        b: PersonalizedAdItemBinding,
        item: JSONObject
    ) {
        b.title.text = PersonalizedAdParser.getTitle(item)
    }

    /**
     * 가격 + 최대할인 라벨 + 옵션가격 바인딩
     * [maxDiscount] 존재 시 maxDiscount 데이터 우선, 없으면 기본 가격 사용
     */
    private fun bindPrice(
        b: PersonalizedAdItemBinding,
        item: JSONObject
    ) {
        // Any maxDiscount object switches the whole price row to that source, even one with only
        // some fields filled; empty fields then fall back to the item.
        val maxDiscount = item.optJSONObject("maxDiscount")
        if (maxDiscount != null) {
            bindMaxDiscount(b, item, maxDiscount)
        } else {
            bindRegularPrice(b, item)
        }
    }

    /** 일반 가격 바인딩 */
    private fun bindRegularPrice(
        b: PersonalizedAdItemBinding,
        item: JSONObject
    ) {
        // The label's visibility and color are reset here because a recycled row may still carry a
        // max-discount label and a custom colorText.
        b.maxDiscountLabel.visibility = View.GONE
        b.maxDiscountLabel.setTextColor(getRedColor(b.root.context))
        val discountRate = item.optString("discountRate")
        bindDiscountRate(b, discountRate)
        val price = item.optString("finalDscPrice")
        // The regular path reads "unitTxt", while the max-discount path reads "unitText"; "원" is
        // used when the key is absent.
        val unit = item.optString("unitTxt", "원")
        val opt = item.optString("optPrcText")
        bindPriceRow(b, price, discountRate, unit, opt)
    }

    /**
     * 최대할인 가격 바인딩
     */
    private fun bindMaxDiscount(
        b: PersonalizedAdItemBinding,
        item: JSONObject,
        maxDiscount: JSONObject
    ) {
        val label = maxDiscount.optString("text")
        b.maxDiscountLabel.visibility = if (label.isNotBlank()) View.VISIBLE else View.GONE
        if (label.isNotBlank()) b.maxDiscountLabel.text = label
        bindPriceColor(b, maxDiscount)
        // Each value falls back on its own, so a maxDiscount with no discountRate still shows the
        // item's own rate next to the maxDiscountPrice.
        val discountRate = maxDiscount.optString("discountRate")
            .ifBlank { item.optString("discountRate") }
        bindDiscountRate(b, discountRate)
        val price = maxDiscount.optString("maxDiscountPrice")
            .ifBlank { item.optString("finalDscPrice") }
        val unit = maxDiscount.optString("unitText", "원")
        val opt = maxDiscount.optString("optPrcText")
        bindPriceRow(b, price, discountRate, unit, opt)
    }

    /**
     * maxDiscount.colorText 동적 라벨 색상 바인딩
     * colorText가 빈 값이거나 파싱에 실패하면 기본 빨강으로 렌더링
     */
    private fun bindPriceColor(b: PersonalizedAdItemBinding, maxDiscount: JSONObject) {
        val color = parseColor(maxDiscount.optString("colorText"), getRedColor(b.root.context))
        b.maxDiscountLabel.setTextColor(color)
    }

    /**
     * 할인율 표시
     * "%" 기호 제거 후 빈 값이나 "0"이면 숨김
     */
    private fun bindDiscountRate(b: PersonalizedAdItemBinding, discountRate: String) {
        // For example, "15%" or " 15 " shows "15%", while "", "%" or "0" hides the label; "0.0" is
        // not treated as zero and shows as "0.0%".
        val stripped = discountRate.replace("%", "").trim()
        if (stripped.isNotBlank() && stripped != "0") {
            b.discountRate.visibility = View.VISIBLE
            b.discountRate.text = "$stripped%"
        } else {
            b.discountRate.visibility = View.GONE
        }
    }

    /**
     * 가격행 바인딩 및 폭 계산
     * 레이아웃 후 가격이 잘리는지 post로 다시 확인
     */
    private fun bindPriceRow(
        b: PersonalizedAdItemBinding,
        price: String,
        discountRate: String,
        unit: String,
        optPrice: String
    ) {
        // A null from the separator helper becomes an empty price, so the measured width is 0 and
        // the text is blank.
        val formattedPrice = CellCreator.addThousandsSeparators(price) ?: ""
        val opt = concatPriceText(unit, optPrice)
        // Uses the raw rate string, while the width below uses the label as displayed, which is
        // blank when bindDiscountRate hid it.
        val largeDiscount = PriceRowCalculator.isLargeDiscount(discountRate, price)
        val rate = if (b.discountRate.visibility == View.VISIBLE) {
            b.discountRate.text?.toString().orEmpty()
        } else {
            ""
        }
        val rateWidth = if (rate.isNotEmpty()) {
            b.discountRate.paint.measureText(rate).toInt()
        } else {
            0
        }
        val leftMarginPx = (b.price.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        val priceWidth = b.price.paint.measureText(formattedPrice).toInt()
        val optWidth = if (opt.isNotBlank()) b.priceUnit.paint.measureText(opt).toInt() else 0
        // Passing true for largeDiscount forces the unit off, both for large discounts and when
        // there is no unit text to show.
        val keepUnit = largeDiscount || opt.isBlank()
        // Example: with a 312 px row, a 60 px rate and a 6 px margin, 246 px remain; a 180 px
        // price plus a 50 px unit fits, so the unit shows and the price is capped at 196 px; a 200
        // px price would not fit, so the unit hides and the cap becomes 246 px.
        val plan = PriceRowCalculator.planPriceRow(
            rowWidthPx = PuiUtil.dpToPx(104),
            discountUnitWidthPx = rateWidth,
            leftMarginPx = leftMarginPx,
            priceWidthPx = priceWidth,
            unitWidthPx = optWidth,
            largeDiscount = keepUnit
        )
        // post 시점에 같은 바인딩인지 확인하기 위한 상태 키
        val priceState =
            "$formattedPrice|$opt|${plan.showUnit}"
        // The view's own tag stores the key, so a later bind or resetPriceRow overwrites it and
        // the pending check for the old data stops.
        b.price.tag = priceState
        b.price.text = formattedPrice
        b.price.maxWidth = plan.priceMaxWidthPx
        b.priceUnit.text = opt
        b.priceUnit.visibility = if (!plan.showUnit || opt.isBlank()) View.GONE else View.VISIBLE
        // Text widths measured before layout may not match the real widths, so the check runs
        // again after the row has been laid out.
        b.priceRow.post {
            fitPriceLabel(b, priceState, formattedPrice, leftMarginPx)
        }
    }

    /**
     * 레이아웃 후 가격 텍스트가 잘리면 단위를 숨기고
     * 할인율 라벨/left margin을 뺀 폭으로 가격 최대폭을 다시 계산
     */
    private fun fitPriceLabel(
        b: PersonalizedAdItemBinding,
        state: String,
        formattedPrice: String,
        leftMarginPx: Int
    ) {
        // A mismatch means this view was rebound or reset after the callback was posted, so the
        // stale check does nothing.
        if (b.price.tag != state) return
        if (b.priceUnit.visibility != View.VISIBLE) return
        // A width of 0 means the row has not been laid out or is GONE, so no correction is
        // attempted.
        if (b.priceRow.width <= 0) return
        // The price counts as clipped when its first line is ellipsized or its text measures wider
        // than the laid-out view.
        val layoutChanged = b.price.layout?.let { layout ->
            layout.lineCount > 0 && layout.getEllipsisCount(0) > 0
        } ?: false
        val textExceeded = b.price.width > 0 && b.price.paint.measureText(formattedPrice) > b.price.width
        if (!layoutChanged && !textExceeded) return
        // 우선 가격 단위 표시 생략 + 가격 텍스트 좁히기
        b.priceUnit.visibility = View.GONE
        val labelWidth = if (b.discountRate.visibility == View.VISIBLE) {
            b.discountRate.width
        } else 0
        // Uses the real widths after layout; for example, a 312 px row minus a 60 px rate label
        // and a 6 px margin leaves 246 px; the floor of 1 keeps the value above 0.
        b.price.maxWidth = (b.priceRow.width - labelWidth - leftMarginPx).coerceAtLeast(1)
    }

    /** 가격 + 옵션 가격 텍스트 합성 */
    private fun concatPriceText(unit: String, opt: String): String = unit + opt

    /** 상품 리뷰 정보 (별점 + 리뷰수) 바인딩 */
    private fun bindReview(
        b: PersonalizedAdItemBinding,
        item: JSONObject
    ) {
        val review = item.optJSONObject("review")
        val rating = review?.optString("point") ?: ""
        val reviewCount = review?.optString("count") ?: ""

        // The review row shows only when both the score and the count have a non-zero value; a
        // missing "review" object yields empty strings and hides it.
        if (isEmptyValue(rating) || isEmptyValue(reviewCount)) {
            resetReview(b)
            return
        }
        b.reviewRow.visibility = View.VISIBLE
        b.reviewScore.visibility = View.VISIBLE
        b.reviewScore.text = formatRating(rating)
        b.reviewCount.visibility = View.VISIBLE
        val formattedCount = CellCreator.addThousandsSeparators(reviewCount)
        b.reviewCount.text = "($formattedCount)"
    }

    /** "0" 또는 빈 문자열 판별 */
    private fun isEmptyValue(value: String): Boolean {
        return try {
            // "0", "0.0" and "00" all count as empty, while a non-numeric value such as "abc" does
            // not and is shown as it is.
            value.isBlank() ||
                value.trim() == "0" ||
                value.trim() == "0.0" ||
                (value.trim().toDoubleOrNull() == 0.0)
        } catch (_: Exception) {
            true
        }
    }

    /**
     * 평점 포맷 (DecimalFormat 사용)
     * "4.7" → "4.7", "5.0" → "5"
     */
    private fun formatRating(rating: String): String {
        // A rating that does not parse, such as "N/A", is shown unchanged; "4.0" becomes "4".
        val value = rating.toFloatOrNull() ?: return rating
        return ratingFormat.format(value) ?: rating
    }

    // ──────────────────────────────────────
    // 공통 헬퍼
    // ──────────────────────────────────────

    /** 문자열 색상을 parse하거나 빈값/파싱 실패면 기본 색상 반환 */
    private fun parseColor(hexColor: String, fallback: Int): Int {
        return try {
            if (hexColor.isNotBlank()) {
                // parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws on other input, and that
                // exception becomes the fallback.
                Color.parseColor(hexColor)
            } else {
                fallback
            }
        } catch (_: Exception) {
            fallback
        }
    }

    /** 리소스에서 빨강 가격 색상 가져오기 */
    private fun getRedColor(context: Context): Int {
        return ContextCompat.getColor(
            context,
            ColorResources.renvadex_red
        )
    }

    /** 모든 필드 초기화 (null 아이템 안전 처리) */
    private fun resetAll(b: PersonalizedAdItemBinding) {
        // Each reset catches its own exception, so a failure in one still lets the later ones run.
        resetImage(b)
        clearInfoText(b)
        resetPriceRow(b)
        resetReview(b)
        disableClick(b)
    }

    private fun resetImage(b: PersonalizedAdItemBinding) {
        try {
            b.prdImg.bindData(null, JSONObject())
            b.prdImg.contentDescription = null
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    private fun clearInfoText(b: PersonalizedAdItemBinding) {
        try {
            b.title.text = ""
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    private fun resetPriceRow(b: PersonalizedAdItemBinding) {
        try {
            b.maxDiscountLabel.visibility = View.GONE
            b.maxDiscountLabel.text = ""
            b.maxDiscountLabel.setTextColor(getRedColor(b.root.context))
            b.discountRate.visibility = View.GONE
            b.discountRate.text = ""
            // Clearing the tag makes a pending fitPriceLabel callback stop, since its state key is
            // never null.
            b.price.tag = null
            // Removes any width cap from an earlier bind, so a later price is not clipped to an
            // old row plan.
            b.price.maxWidth = Int.MAX_VALUE
            b.price.text = ""
            b.priceUnit.text = ""
            b.priceUnit.visibility = View.GONE
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    private fun resetReview(b: PersonalizedAdItemBinding) {
        try {
            b.reviewRow.visibility = View.GONE
            b.reviewScore.visibility = View.GONE
            b.reviewCount.visibility = View.GONE
            b.reviewScore.text = ""
            b.reviewCount.text = ""
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    private fun disableClick(b: PersonalizedAdItemBinding) {
        try {
            b.root.isClickable = false
            b.root.isEnabled = false
            b.root.setOnClickListener(null)
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    // ──────────────────────────────────────
    // ViewHolder
    // ──────────────────────────────────────

    class PersonalizedAdViewHolder(
        val binding: PersonalizedAdItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
