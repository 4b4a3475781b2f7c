/*
 * Shows a list cell with a title strip, a horizontally paged row of product cards below it, and a
 * page indicator. updateListCell reads the cell JSON and picks one of three pager adapters by its
 * "type". It tags each item with PL2 and PL3 position values, styles the title, and logs an
 * impression for the first page and for each page selected later. Each adapter's bindView fills
 * one reused card view from an item JSONObject, using image sizes, a card width and price text
 * that the companion object builds. createListCell only inflates the layout, so updateListCell
 * must then run on that view before it shows anything.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.isDigitsOnly

import com.renvadex.R
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellHolder
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductCardNewDealBoxBinding
import com.renvadex.databinding.CellPuiProductCardNewDealBoxItemBinding
import com.renvadex.databinding.CellPuiProductCardNewDealBoxOmItemBinding
import com.renvadex.databinding.CellPuiProductCardNewDealBoxShootingItemBinding
import com.renvadex.global.util.AppGlobals
import com.renvadex.intro.Intro
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Tracker3
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.ViewUtil
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.getColorOrNull
import com.renvadex.util.optNonEmptyString
import com.renvadex.util.setLayoutHeight
import com.renvadex.util.setMargins
import com.renvadex.view.pager.IndicatorPagerAdapter
import com.renvadex.view.TextColorSpan
import com.renvadex.view.standard.optionsView.OptionsBinder

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger

/*
 * 타이틀 아래에 상품 카드를 좌우로 넘겨 보여주는 딜 박스 셀
 */

internal abstract class CellPuiProductCardNewDealBox {

    /**
     * Full card variant, used for "mdPick" and for any unknown type. Besides the common fields it
     * shows swatches, origin, a timer tag, monthly info and app benefits.
     */
    class DealPickAdapter(context: Context, data: List<JSONObject>) : IndicatorPagerAdapter(context, data, true) {

        /**
         * The view is inflated against the container so it gets layout params, but it is not
         * attached (false); adding it is left to the caller.
         */
        override fun createItemView(type: Int, container: ViewGroup?, index: Int): View {
            val binding = CellPuiProductCardNewDealBoxItemBinding.inflate(LayoutInflater.from(context), container, false)
            return binding.root
        }

        /**
         * Rebinds a view that may be reused, so every field is set again here. A null view returns
         * early. Everything below runs inside one try, so an exception midway is only logged, and
         * the remaining fields keep whatever the reused view held.
         */
        override fun bindView(view: View?, index: Int, type: Int) {
            val convertView = view ?: return
            // The cast uses as, not as?, so a null item returns early but an item of another type
            // throws ClassCastException outside the try.
            val item = getItemAt(index) as JSONObject? ?: return
            val binding = CellPuiProductCardNewDealBoxItemBinding.bind(convertView)
            try {
                binding.productImage.setImage(
                    item.optString("imageUrl"),
                    item.optBoolean("isRestrictedRated"),
                    item.optBoolean("isSoldOut")
                )
                binding.productImage.setOverlay()
                // The image is square: 82 dp a side on small screens and 124 dp otherwise, taken
                // from the companion values.
                binding.productImage.layoutParams.height = if (isSmallScreen) smallImageSize else largeImageSize
                binding.productImage.layoutParams.width = if (isSmallScreen) smallImageSize else largeImageSize

                if (item.optJSONObject("swatch") != null) {
                    val swatch = item.optJSONObject("swatch")
                    // Small screens show at most 2 swatch images, others 3.
                    binding.swatch.setMaxImageCount(if (isSmallScreen) 2 else 3)
                    val swatchText = swatch.optNonEmptyString("text")
                    val images = swatch.optJSONArray("images")
                    // 이미지 목록을 읽지 못하면 이미지 없이 표시
                    val swatchImages: Array<String>? = if (images == null) {
                        null
                    } else {
                        // An entry that is not an object makes optJSONObject return null, and the
                        // optString call then throws. So [{...}, "x"] yields null for the whole
                        // array, not a one-image array.
                        try {
                            Array(images.length()) { i -> images.optJSONObject(i).optString("imageUrl") }
                        } catch (e: Exception) {
                            null
                        }
                    }
                    binding.swatch.setSwatch(swatchText, swatchImages)
                } else {
                    binding.swatch.setSwatch()
                }

                // The no-argument bindOrigin is used only when both logo and country are absent.
                // If just one of them is present, setOrigin gets null for the other part.
                if (item.optJSONObject("logo") == null && item.optJSONObject("country") == null) {
                    binding.shipping.bindOrigin()
                } else {
                    val logo = item.optJSONObject("logo")
                    val country = item.optJSONObject("country")
                    binding.shipping.setOrigin(
                        logo?.optNonEmptyString("imageUrl"),
                        PuiUtil.buildColoredText(country?.optNonEmptyString("text"), country?.optNonEmptyString("color"))
                    )
                }

                // The tags are cleared first because the view may be reused. The timer is added
                // before the promotion flags, so it comes first among the tags.
                binding.tags.removeAllViews()
                item.optJSONObject("timer")?.let {
                    binding.tags.addTimer(it)
                }
                if (item.has("promotionFlags")) {
                    CellUtil.renderTagsSimple(binding.tags, item.optJSONArray("promotionFlags"), false)
                }
                // Hidden when neither a timer nor any flag produced a child view.
                binding.tags.visibility = if (binding.tags.childCount > 0) View.VISIBLE else View.GONE

                binding.productName.text = item.optString("prdNm")
                // The width bound is the shared cardWidth, the same value passed to the delivery
                // and benefit rows below.
                ViewUtil.adjustTextWidth(binding.productName, getCardWidth())

                // Without a review object the no-argument setRating is called instead, so the
                // rating view is still bound for every item.
                if (item.optJSONObject("review") != null) {
                    val review = item.optJSONObject("review")
                    binding.reviews.setRating(
                        review.optNonEmptyString("point"),
                        review.optNonEmptyString("count"),
                        review.optBoolean("isAmazon")
                    )
                } else {
                    binding.reviews.setRating()
                }

                PuiUtil.bindMonthlyInfo(convertView, item.optJSONObject("lowestPriceInfo"))

                binding.price.text = buildPriceText(
                    discountRate = item.optString("discountRate"),
                    finalDscPrice = item.optString("finalDscPrice"),
                    unitText = item.optString("unitText"),
                    optPrcText = item.optString("optPrcText"))

                binding.delivery.setDeliveryInfos(
                    item.optJSONArray("deliveryInfos"),
                    1,
                    getCardWidth())

                binding.benefits.setBenefits(
                    item.optJSONObject("benefit")?.optJSONArray("app"),
                    1,
                    getCardWidth(),
                    true)
                // Set on every bind so the captured item matches the current index. Without this,
                // a reused view would open the previous item's linkUrl and log the previous item's
                // click.
                binding.root.setOnClickListener {
                    HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
                    Tracker.logClick(convertView, TrackerEvent(item))
                }
            } catch (e: Exception) {
                Logger.e("ProductCard_NewDealBox", e)
            }
        }

    }

    /**
     * Compact card for type "OM". It has the same image, tags, name, monthly info, price, review,
     * delivery and benefit rows as DealPickAdapter, but no swatch, origin or timer.
     */
    class DealOmAdapter(context: Context, data: List<JSONObject>) : IndicatorPagerAdapter(context, data, true) {

        override fun createItemView(type: Int, container: ViewGroup?, index: Int): View {
            val binding = CellPuiProductCardNewDealBoxOmItemBinding.inflate(LayoutInflater.from(context), container, false)
            return binding.root
        }

        /**
         * Follows the same binding rules as DealPickAdapter.bindView: a null view returns early,
         * an item of another type throws before the try, and a failure inside the try is only
         * logged.
         */
        override fun bindView(view: View?, index: Int, type: Int) {
            val convertView = view ?: return
            val item = getItemAt(index) as JSONObject? ?: return
            val binding = CellPuiProductCardNewDealBoxOmItemBinding.bind(convertView)
            try {
                binding.productImage.setImage(
                    item.optString("imageUrl"),
                    item.optBoolean("isRestrictedRated"),
                    item.optBoolean("isSoldOut"))
                binding.productImage.setOverlay()
                binding.productImage.layoutParams.height = if (isSmallScreen) smallImageSize else largeImageSize
                binding.productImage.layoutParams.width = if (isSmallScreen) smallImageSize else largeImageSize

                binding.tags.removeAllViews()
                if (item.has("promotionFlags")) {
                    CellUtil.renderTagsSimple(binding.tags, item.optJSONArray("promotionFlags"), false)
                }
                binding.tags.visibility = if (binding.tags.childCount > 0) View.VISIBLE else View.GONE

                binding.productName.text = item.optString("prdNm")
                ViewUtil.adjustTextWidth(binding.productName, getCardWidth())

                PuiUtil.bindMonthlyInfo(convertView, item.optJSONObject("lowestPriceInfo"))

                binding.price.text = buildPriceText(
                    discountRate = item.optString("discountRate"),
                    finalDscPrice = item.optString("finalDscPrice"),
                    unitText = item.optString("unitText"),
                    optPrcText = item.optString("optPrcText"))

                if (item.optJSONObject("review") != null) {
                    val review = item.optJSONObject("review")
                    binding.reviews.setRating(
                        review.optNonEmptyString("point"),
                        review.optNonEmptyString("count"),
                        review.optBoolean("isAmazon")
                    )
                } else {
                    binding.reviews.setRating()
                }

                binding.delivery.setDeliveryInfos(
                    item.optJSONArray("deliveryInfos"),
                    1,
                    getCardWidth())

                binding.benefits.setBenefits(
                    item.optJSONObject("benefit")?.optJSONArray("app"),
                    1,
                    getCardWidth(),
                    true)
                binding.root.setOnClickListener {
                    HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
                    Tracker.logClick(convertView, TrackerEvent(item))
                }
            } catch (e: Exception) {
                Logger.e("ProductCard_NewDealBox", e)
            }
        }

    }

    /**
     * Card for type "shootingDelivery". It adds the max discount block and the option view, leaves
     * out monthly info and benefits, and passes 2 instead of 1 to setDeliveryInfos.
     */
    class DealShootingAdapter(context: Context, data: List<JSONObject>) : IndicatorPagerAdapter(context, data, true) {

        override fun createItemView(type: Int, container: ViewGroup?, index: Int): View {
            val binding = CellPuiProductCardNewDealBoxShootingItemBinding.inflate(LayoutInflater.from(context), container, false)
            return binding.root
        }

        override fun bindView(view: View?, index: Int, type: Int) {
            val convertView = view ?: return
            val item = getItemAt(index) as JSONObject? ?: return
            val binding = CellPuiProductCardNewDealBoxShootingItemBinding.bind(convertView)
            try {
                binding.productImage.setImage(
                    item.optString("imageUrl"),
                    item.optBoolean("isRestrictedRated"),
                    item.optBoolean("isSoldOut"))
                binding.productImage.setOverlay()
                binding.productImage.layoutParams.height = if (isSmallScreen) smallImageSize else largeImageSize
                binding.productImage.layoutParams.width = if (isSmallScreen) smallImageSize else largeImageSize

                binding.tags.removeAllViews()
                if (item.has("promotionFlags")) {
                    CellUtil.renderTagsSimple(binding.tags, item.optJSONArray("promotionFlags"), false)
                }
                binding.tags.visibility = if (binding.tags.childCount > 0) View.VISIBLE else View.GONE

                binding.productName.text = item.optString("prdNm")
                ViewUtil.adjustTextWidth(binding.productName, getCardWidth())

                binding.price.text = buildPriceText(
                    discountRate = item.optString("discountRate"),
                    finalDscPrice = item.optString("finalDscPrice"),
                    unitText = item.optString("unitText"),
                    optPrcText = item.optString("optPrcText"))

                CellUtil.bindMaxDiscount(context, binding.maxDiscountLayout, item.optJSONObject("maxDiscount"))

                if (item.optJSONObject("review") != null) {
                    val review = item.optJSONObject("review")
                    binding.reviews.setRating(
                        review.optNonEmptyString("point"),
                        review.optNonEmptyString("count"),
                        review.optBoolean("isAmazon")
                    )
                } else {
                    binding.reviews.setRating()
                }

                binding.delivery.setDeliveryInfos(
                    item.optJSONArray("deliveryInfos"),
                    2,
                    getCardWidth())

                OptionsBinder.bindOptions(binding.viewOptions, item)

                binding.root.setOnClickListener {
                    HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
                    Tracker.logClick(convertView, TrackerEvent(item))
                }
            } catch (e: Exception) {
                Logger.e("ProductCard_NewDealBox", e)
            }
        }

    }

    // region companion object
    companion object {

        /**
         * Pixel sizes of the square card image, read by all three adapters.
         */
        private val smallImageSize = PuiUtil.dpToPx(82)
        private val largeImageSize = PuiUtil.dpToPx(124)
        // 가격 정보 등 카드 내부 컨텐트의 정렬 기준이 되는 카드 전체 가로 값은 isSmallScreen 값으로 산출함.
        private val displayMetrics = Intro.instance.resources.displayMetrics
        /**
         * Divides the width in pixels times 160 by the horizontal physical dpi, and counts the
         * screen as small when the result is at most 320. For example, 1080 px at xdpi 420 gives
         * about 411, so large, while 720 px at xdpi 360 gives exactly 320, so small. widthPixels *
         * 160 is computed in Int before the Float division.
         */
        private val isSmallScreen = displayMetrics.widthPixels * 160 / displayMetrics.xdpi <= 320

        /**
         * Screen width minus 160 dp on small screens or 202 dp otherwise. It is a val computed
         * once, so a later change in screen width is not reflected.
         */
        private val cardWidth = AppGlobals.getInstance().getScreenWidth() - if (isSmallScreen) PuiUtil.dpToPx(36 + 124) else PuiUtil.dpToPx(46 + 156)

        /**
         * Changes the caller's JSONObjects by writing PL2 (the cell's own PL2) and PL3 (the
         * 1-based array index) into each. Entries that are not objects are skipped but still use
         * up an index, so [obj, "x", obj] gives PL3 values 1 and 3. A null array gives an empty
         * list.
         */
        @Throws(JSONException::class)
        private fun buildItemList(items: JSONArray?, itemPosition: Int): List<JSONObject> {
            val list = mutableListOf<JSONObject>()
            items?.let {
                for (i in 0 until items.length()) {
                    items.optJSONObject(i)?.also { item ->
                        item.put("PL2", itemPosition)
                        item.put("PL3", i + 1)
                        list.add(item)
                    }
                }
            }
            // toList returns a read-only copy of the list that was just built.
            return list.toList()
        }

        /**
         * Joins up to four styled parts in order: discount rate plus a space, final price, unit
         * text, then option price text. Null or empty parts are left out, so all-empty input
         * returns "".
         */
        fun buildPriceText(discountRate: String?, finalDscPrice: String?, unitText: String?, optPrcText: String?): CharSequence {
            var result: CharSequence = ""
            try {
                var text: CharSequence = ""
                // "0" and "0%" count as no discount and are dropped.
                if (!discountRate.isNullOrEmpty() && discountRate != "0" && discountRate != "0%") {
                    // The percent sign is added only to a rate made of digits alone, and only such
                    // a rate gets 16 sp. So "15" becomes "15%" at 16 sp, while "15%" is kept as is
                    // at 12 sp because of its % character.
                    val formattedDiscountRate =
                        if (discountRate.isDigitsOnly()) "$discountRate%" else discountRate
                    val discountRateText = SpannableString(formattedDiscountRate)
                    // 숫자로만 된 할인율은 큰 글씨, 그 외 문구는 작은 글씨로 표시
                    val discountRateSizeSpan =
                        AbsoluteSizeSpan(
                            if (discountRate.isDigitsOnly()) 16 else 12,
                            true
                        )
                    discountRateText.setSpan(
                        discountRateSizeSpan,
                        0,
                        discountRateText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val discountRateColorSpan =
                        TextColorSpan(Color.parseColor("#ff0038"), 0, 0, 0, 0, false)
                    discountRateText.setSpan(
                        discountRateColorSpan,
                        0,
                        discountRateText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    text = TextUtils.concat(text, discountRateText, " ")
                }
                // The final price is 16 sp and bold. The unit and option texts below are 12 sp,
                // and their color spans differ from the price's only in the fifth argument.
                if (!finalDscPrice.isNullOrEmpty()) {
                    val finalDscPriceText = SpannableString(finalDscPrice)
                    val finalDscPriceSizeSpan = AbsoluteSizeSpan(16, true)
                    finalDscPriceText.setSpan(
                        finalDscPriceSizeSpan,
                        0,
                        finalDscPriceText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val finalDscPriceStyleSpan = StyleSpan(Typeface.BOLD)
                    finalDscPriceText.setSpan(
                        finalDscPriceStyleSpan,
                        0,
                        finalDscPriceText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val finalDscPriceColorSpan =
                        TextColorSpan(Color.parseColor("#111111"), 0, 0, 0, 0, false)
                    finalDscPriceText.setSpan(
                        finalDscPriceColorSpan,
                        0,
                        finalDscPriceText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    text = TextUtils.concat(text, finalDscPriceText)
                }
                if (!unitText.isNullOrEmpty()) {
                    val unitTextText = SpannableString(unitText)
                    val unitTextSizeSpan = AbsoluteSizeSpan(12, true)
                    unitTextText.setSpan(
                        unitTextSizeSpan,
                        0,
                        unitTextText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val unitTextColorSpan =
                        TextColorSpan(Color.parseColor("#111111"), 0, 0, 0, 1, false)
                    unitTextText.setSpan(
                        unitTextColorSpan,
                        0,
                        unitTextText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    text = TextUtils.concat(text, unitTextText)
                }
                if (!optPrcText.isNullOrEmpty()) {
                    val optPrcTextText = SpannableString(optPrcText)
                    val optPrcTextSizeSpan = AbsoluteSizeSpan(12, true)
                    optPrcTextText.setSpan(
                        optPrcTextSizeSpan,
                        0,
                        optPrcTextText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val optPrcTextColorSpan =
                        TextColorSpan(Color.parseColor("#111111"), 0, 0, 0, 1, false)
                    optPrcTextText.setSpan(
                        optPrcTextColorSpan,
                        0,
                        optPrcTextText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    text = TextUtils.concat(text, optPrcTextText)
                }
                // result is assigned only after every part is built, so an exception in any part
                // returns "" rather than a partial text.
                result = text
            } catch (e: Exception) {
                Logger.e("ProductCard_NewDealBox", e)
            }
            return result
        }

        /**
         * Only inflates the root layout; opt and cellClickListener are not used here, and all
         * binding happens in updateListCell.
         */
        @JvmStatic fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellClickListener): View {
            val binding = CellPuiProductCardNewDealBoxBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        /**
         * Binds a view made by createListCell with the cell JSON. It casts convertView.tag to
         * CellHolder for impression logging, so the tag must hold one. Any exception, that cast
         * included, is logged and leaves the cell partly bound.
         */
        @JvmStatic fun updateListCell(context: Context, opt: JSONObject, convertView: View, cellPosition: Int) {
            try {
                val binding = CellPuiProductCardNewDealBoxBinding.bind(convertView)
                PuiUtil.bindLayoutMargins(context, convertView, opt)

                binding.title.text = opt.optString("title")
                ViewUtil.applyTextStyle(binding.title)

                // Each branch sets a title drawable, title color, adapter, pager height and
                // looping. A missing or unknown type falls to else, which uses DealPickAdapter
                // with a different gradient, color g02 and a 238 dp pager.
                when (opt.optString("type")) {
                    "OM" -> {
                        binding.title.background = ContextCompat.getDrawable(context, R.drawable.bg_gradient_ff6b44_ff204c)
                        binding.title.setTextColor(ContextCompat.getColor(context, R.color.g14))
                        binding.list.adapter = DealOmAdapter(context, buildItemList(opt.optJSONArray("items"), opt.optInt("PL2")))
                        binding.list.setLayoutHeight(PuiUtil.dpToPx(210))
                        binding.list.setLoopEnabled(true)
                    }

                    "mdPick" -> {
                        binding.title.background = ContextCompat.getDrawable(context, R.drawable.bg_gradient_ff6b44_ff204c)
                        binding.title.setTextColor(ContextCompat.getColor(context, R.color.g14))
                        binding.list.adapter = DealPickAdapter(context, buildItemList(opt.optJSONArray("items"), opt.optInt("PL2")))
                        binding.list.setLayoutHeight(PuiUtil.dpToPx(210))
                        binding.list.setLoopEnabled(true)
                    }

                    "shootingDelivery" -> {
                        // shootingDelivery is the only branch that turns looping off, and its
                        // pager is the tallest at 256 dp.
                        binding.title.background = ContextCompat.getDrawable(context, R.drawable.bg_gradient_ff6b44_ff204c)
                        binding.title.setTextColor(ContextCompat.getColor(context, R.color.g14))
                        binding.list.adapter = DealShootingAdapter(context, buildItemList(opt.optJSONArray("items"), opt.optInt("PL2")))
                        binding.list.setLayoutHeight(PuiUtil.dpToPx(256))
                        binding.list.setLoopEnabled(false)
                    }

                    else -> {
                        binding.title.background = ContextCompat.getDrawable(context, R.drawable.bg_gradient_84d7e2_a6e7ce_a5e6cc)
                        binding.title.setTextColor(ContextCompat.getColor(context, R.color.g02))
                        binding.list.adapter = DealPickAdapter(context, buildItemList(opt.optJSONArray("items"), opt.optInt("PL2")))
                        binding.list.setLayoutHeight(PuiUtil.dpToPx(238))
                        binding.list.setLoopEnabled(true)
                    }
                }

                // Applied after the when block, so a titleColor in the JSON overrides the per-type
                // default color.
                opt.getColorOrNull("titleColor")?.also { titleColor ->
                    binding.title.setTextColor(titleColor)
                }

                // A start color alone, or an end color equal to it, gives a solid fill, while two
                // different colors give a left-to-right gradient. Without bgStartColor nothing
                // changes, even if bgEndColor is set.
                val bgStartColor = opt.getColorOrNull("bgStartColor")
                if (bgStartColor != null) {
                    val bgEndColor = opt.getColorOrNull("bgEndColor")
                    if (bgEndColor == null || bgStartColor == bgEndColor) {
                        binding.title.setBackgroundColor(bgStartColor);
                    } else {
                        binding.title.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(bgStartColor, bgEndColor))
                    }
                }

                // The count comes from the adapter built above, so it matches the item list after
                // non-object entries were skipped.
                binding.indicator.setIndicatorCount((binding.list.adapter as IndicatorPagerAdapter).itemSize())
                // Each selected page logs an impression built from that item and its logData, with
                // the page position as index.
                binding.list.setOnPageSelected { position ->
                    binding.indicator.setPosition(position)
                    ((binding.list.adapter as IndicatorPagerAdapter).getItemAt(position) as? JSONObject)?.also { data ->
                        val trackerEvent = Tracker3.newBuilder(data, data.optJSONObject("logData")).build()
                        Tracker.logImpression(convertView.tag as CellHolder, position, trackerEvent)
                    }
                }

                ((binding.list.adapter as IndicatorPagerAdapter).getItemAt(0) as? JSONObject)?.also { data ->
                    val trackerEvent = Tracker3.newBuilder(data, data.optJSONObject("logData")).build()
                    // Page 0 is logged directly at bind time; the listener above logs pages as
                    // they are selected.
                    Tracker.logImpression(convertView.tag as CellHolder, 0, trackerEvent)
                }

                // The top margin is 56 dp, and the bottom margin is 36 dp when the indicator is
                // visible, else 16 dp. This runs after setIndicatorCount, so it reads the
                // indicator's visibility as that call left it.
                binding.list.setMargins(0, PuiUtil.dpToPx(56), 0, PuiUtil.dpToPx(if (binding.indicator.visibility == View.VISIBLE) 36 else 16))
            } catch (e: Exception) {
                Logger.e("ProductCard_NewDealBox", e)
            }
        }

        /**
         * Gives the adapters the shared card width they pass to the text-fitting, delivery and
         * benefit calls.
         */
        fun getCardWidth(): Int {
            return cardWidth
        }
    }
    // endregion
}
