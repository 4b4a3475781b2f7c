/*
 * Renders a horizontally paged "deal box" card from a JSON payload. createListCell inflates the
 * container and updateListCell fills it. updateListCell stamps each item with list and position
 * values, picks one of four pager adapters and a pager height from the "type" field, applies
 * optional title colors, and wires the page indicator and exposure logging. Each adapter inflates
 * its own item layout and binds one JSON item per page, and three of them share buildPriceText and
 * the screen-size values computed once in the companion. Exceptions during binding are logged, not
 * rethrown, so a view may be left partly bound.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.isDigitsOnly
import com.renvadex.ColorResources
import com.renvadex.DimenResources
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductcardNewDealBoxBinding
import com.renvadex.databinding.DealBoxItemTodayBinding
import com.renvadex.databinding.ProductCardNewDealBoxItemBinding
import com.renvadex.databinding.ProductCardNewDealBoxItemBinding2
import com.renvadex.databinding.ShootingDealBoxBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.getColorOrNull
import com.renvadex.util.optNonEmptyString
import com.renvadex.util.setLayoutHeight
import com.renvadex.util.setMarginLayout
import com.renvadex.view.BadgeSpan
import com.renvadex.view.pager.IndicatorPagerAdapter
import com.renvadex.view.standard.optionsView.OptionsBinder
import org.json.JSONArray
import org.json.JSONObject

/////////////////////////////////////////////////////////////////////////////
// New Deal Box Product Card
/////////////////////////////////////////////////////////////////////////////

internal abstract class NewDealBoxCell {

    companion object {
        private const val TAG = "ProductCard_NewDealBox"

        /**
         * These companion values are computed once, when the class is first used, from the
         * application's resources; later changes in screen size or orientation are not picked up.
         */
        private val displayMetrics = Intro.instance.resources.displayMetrics
        /**
         * Width is converted with the horizontal dpi, and the division is in floating point
         * because xdpi is a Float. For example, 1080 px at 420 xdpi gives about 411, which is not
         * small; 720 px at 360 xdpi gives exactly 320, which counts as small.
         */
        private val isSmallScreen = displayMetrics.widthPixels * 160 / displayMetrics.xdpi <= 320
        /**
         * Text area width for item titles and delivery rows: the screen width minus 160 dp on
         * small screens or 202 dp otherwise. For example, a 411 dp wide screen leaves 209 dp.
         */
        val contentWidth = ScreenInfo.shared().widthPx - if (isSmallScreen) PuiUtil.dpToPx(160) else PuiUtil.dpToPx(202)
        /**
         * Square edge for product images, chosen per bind by isSmallScreen: 82 dp on small
         * screens, 124 dp otherwise.
         */
        private val smallSize = PuiUtil.dpToPx(82)
        private val largeSize = PuiUtil.dpToPx(124)

        /**
         * Builds one styled price line in a fixed order: discount badge plus a space, then final
         * price, then unit text, then option text. Each part is added only when its input is
         * non-empty. For example ("30", "12,900", "won", null) gives "30% " at 16sp in a red badge
         * span, "12,900" at 16sp bold, then "won" at 12sp.
         */
        fun buildPriceText(discountRate: String?, finalDscPrice: String?, unitText: String?, optPrcText: String?): CharSequence {
            try {
                var str: CharSequence = ""
                // Null, empty, "0" and "0%" all suppress the discount badge. Any other value,
                // including "00", produces one.
                if (discountRate.isNullOrEmpty() || discountRate == "0" || discountRate == "0%") {
                    str = ""
                } else {
                    var rateText: CharSequence? = ""
                    // A pure number gets a percent sign and 16sp: "30" becomes "30%". Text such as
                    // "SALE" is kept as is and drawn at 12sp.
                    if (discountRate.isDigitsOnly()) {
                        rateText = discountRate + "%"
                    } else {
                        rateText = discountRate
                    }
                    val badgeText = SpannableString(rateText)
                    badgeText.setSpan(
                        AbsoluteSizeSpan(if (discountRate.isDigitsOnly()) 16 else 12, true),
                        0, badgeText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    badgeText.setSpan(
                        BadgeSpan(Color.parseColor("#ff0038"), 0, 0, 0, 0, false),
                        0, badgeText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The trailing space separates the badge from the price. Unit and option text
                    // below are joined with no separator.
                    str = TextUtils.concat(str, badgeText, " ")
                }
                if (!finalDscPrice.isNullOrEmpty()) {
                    var priceText: CharSequence? = finalDscPrice
                    priceText = SpannableString(priceText)
                    priceText.setSpan(
                        AbsoluteSizeSpan(16, true),
                        0, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    priceText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    priceText.setSpan(
                        BadgeSpan(Color.parseColor("#111111"), 0, 0, 0, 0, false),
                        0, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    str = TextUtils.concat(str, priceText)
                }
                if (!unitText.isNullOrEmpty()) {
                    var priceText: CharSequence? = unitText
                    priceText = SpannableString(priceText)
                    priceText.setSpan(
                        AbsoluteSizeSpan(12, true),
                        0, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Unit and option text share the same 12sp size and dark color span. They
                    // differ from the price span only in the fifth BadgeSpan argument.
                    priceText.setSpan(
                        BadgeSpan(Color.parseColor("#111111"), 0, 0, 0, 1, false),
                        0, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    str = TextUtils.concat(str, priceText)
                }
                if (!optPrcText.isNullOrEmpty()) {
                    var priceText: CharSequence? = optPrcText
                    priceText = SpannableString(priceText)
                    priceText.setSpan(
                        AbsoluteSizeSpan(12, true),
                        0, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    priceText.setSpan(
                        BadgeSpan(Color.parseColor("#111111"), 0, 0, 0, 1, false),
                        0, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    str = TextUtils.concat(str, priceText)
                }
                return str
            } catch (e: Exception) {
                AppLog.e(TAG, e)
                // Any exception while styling, for example from a span constructor, yields an
                // empty price line instead of failing the bind.
                return ""
            }
        }

        /**
         * Only inflates the container; json and listener are not read. updateListCell later binds
         * the same CellPuiProductcardNewDealBoxBinding to this root, so both methods must keep
         * using that binding class.
         */
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = CellPuiProductcardNewDealBoxBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        /**
         * Collects the object entries of items and writes tracking fields into them. The
         * JSONObjects themselves are modified, not copies, so the caller's array sees PL2 and PL3
         * too. A null array gives an empty list.
         */
        fun buildItemList(items: JSONArray?, listNo: Int): List<JSONObject> {
            val itemList = mutableListOf<JSONObject>()
            items?.let {
                for (i in 0 until it.length()) {
                    it.optJSONObject(i)?.let { item ->

                        // set PL2/PL3
                        item.put("PL2", listNo)
                        // PL3 is the 1-based array index, counted before skipping non-object
                        // entries. For [obj, "x", obj] the two items get PL3 1 and 3.
                        item.put("PL3", i + 1)
                        itemList.add(item)
                    }
                }
            }
            // toList returns a read-only snapshot, so the adapter's list is unaffected by later
            // changes to itemList.
            return itemList.toList()
        }

        /**
         * Binds the card for one list position. The steps run in this order: margins, title text,
         * a type-specific adapter and pager height, JSON color overrides, indicator and exposure
         * tracking, then pager margins from the final visibilities. The later steps depend on the
         * earlier ones, so the order should be kept.
         */
        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, root: View, position: Int) {
            try {
                // margins
                PuiUtil.bindLayoutMargins(context, root, json)

                // contents
                val binding = CellPuiProductcardNewDealBoxBinding.bind(root)
                // The trimmed title drives the todayfind visibility check, so a whitespace-only
                // title counts as empty there.
                val title = json.optString("title").trim()
                val type = json.optString("type")

                binding.description.text = title
                DisplayUtil.wrapText(binding.description)

                // Type selects adapter, pager height and auto scroll: todayfind uses
                // ReviewDealAdapter at 167 dp; shootingDelivery uses OptionsDealAdapter at 258 dp
                // with auto scroll off; OM uses BasicDealAdapter at 212 dp; mdPick uses
                // SwatchDealAdapter at 212 dp. Any other type also uses SwatchDealAdapter, at 240
                // dp, with a different gradient and text color.
                when(type) {
                    "todayfind" -> {
                        // Only todayfind hides the title when it is blank; every other type shows
                        // the title view even when its text is empty.
                        if (title.isNotEmpty()) {
                            // title Exposure
                            binding.description.visibility = VISIBLE
                            binding.description.background = ContextCompat.getDrawable(context, DrawableIds.bg_gradient_ff6b44_ff204c)
                            binding.description.setTextColor(ContextCompat.getColor(context, ColorResources.g14))
                        } else {
                            // title Hidden
                            binding.description.visibility = GONE
                        }
                        // adapter
                        binding.pager.adapter = ReviewDealAdapter(context, buildItemList(json.optJSONArray("items"), json.optInt("PL2")))
                        binding.pager.setLayoutHeight(PuiUtil.dpToPx(167))
                        binding.pager.updateAutoScroll(true)
                    }
                    "shootingDelivery" -> {
                        // title Exposure
                        binding.description.visibility = VISIBLE
                        binding.description.background = ContextCompat.getDrawable(context, DrawableIds.bg_gradient_ff6b44_ff204c)
                        binding.description.setTextColor(ContextCompat.getColor(context, ColorResources.g14))
                        // adapter
                        binding.pager.adapter = OptionsDealAdapter(context, buildItemList(json.optJSONArray("items"), json.optInt("PL2")))
                        binding.pager.setLayoutHeight(PuiUtil.dpToPx(258))
                        // shootingDelivery is the only type that turns auto scroll off; all the
                        // other branches pass true.
                        binding.pager.updateAutoScroll(false)
                    }
                    "OM" -> {
                        // title Exposure
                        binding.description.visibility = VISIBLE
                        binding.description.background = ContextCompat.getDrawable(context, DrawableIds.bg_gradient_ff6b44_ff204c)
                        binding.description.setTextColor(ContextCompat.getColor(context, ColorResources.g14))
                        // adapter
                        binding.pager.adapter = BasicDealAdapter(context, buildItemList(json.optJSONArray("items"), json.optInt("PL2")))
                        binding.pager.setLayoutHeight(PuiUtil.dpToPx(212))
                        binding.pager.updateAutoScroll(true)
                    }
                    "mdPick" -> {
                        // title Exposure
                        binding.description.visibility = VISIBLE
                        binding.description.background = ContextCompat.getDrawable(context, DrawableIds.bg_gradient_ff6b44_ff204c)
                        binding.description.setTextColor(ContextCompat.getColor(context, ColorResources.g14))
                        // adapter
                        binding.pager.adapter = SwatchDealAdapter(context, buildItemList(json.optJSONArray("items"), json.optInt("PL2")))
                        binding.pager.setLayoutHeight(PuiUtil.dpToPx(212))
                        binding.pager.updateAutoScroll(true)
                    }
                    else -> {
                        // title Exposure
                        binding.description.visibility = VISIBLE
                        // Default branch: unlisted type strings, including an empty "type", get
                        // this lighter gradient and the g02 text color instead of g14.
                        binding.description.background = ContextCompat.getDrawable(context, DrawableIds.bg_gradient_84d7e2_a6e7ce_a5e6cc)
                        binding.description.setTextColor(ContextCompat.getColor(context, ColorResources.g02))
                        // adapter
                        binding.pager.adapter = SwatchDealAdapter(context, buildItemList(json.optJSONArray("items"), json.optInt("PL2")))
                        binding.pager.setLayoutHeight(PuiUtil.dpToPx(240))
                        binding.pager.updateAutoScroll(true)
                    }
                }

                // title Colors
                json.getColorOrNull("titleColor")?.let {
                    // Runs after the type branch, so a valid titleColor in the JSON replaces the
                    // type's default text color.
                    binding.description.setTextColor(it)
                }

                // title background startColor/endColor
                json.getColorOrNull("bgStartColor")?.let { startColor ->
                    json.getColorOrNull("bgEndColor")?.let { endColor ->
                        if (startColor != endColor) {
                            // Two different colors give a left-to-right gradient; two equal colors
                            // fall through to a solid fill. A bgEndColor without a bgStartColor is
                            // ignored, and the type's default background stays.
                            val gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
                            binding.description.background = gradient
                        } else {
                            binding.description.setBackgroundColor(startColor)
                        }
                    } ?: let {
                        // Start color alone: the title gets a solid background of that color.
                        binding.description.setBackgroundColor(startColor)
                    }
                }

                // adapter events
                binding.indicator.setCount(
                    (binding.pager.adapter as IndicatorPagerAdapter).itemSize(), type != "todayfind")
                // Every branch installs an IndicatorPagerAdapter subclass, which the casts here
                // rely on. The indicator count's second argument is false only for todayfind. On
                // each page selection the indicator moves and that page's item is logged as an
                // exposure. Page 0 is logged once separately, right at bind time. Both paths need
                // root.tag to be a CellCreator.CellTag, and entries that are not JSONObjects are
                // skipped.
                binding.pager.onPageSelected = { prevPos ->
                    val adapter = binding.pager.adapter as IndicatorPagerAdapter
                    // indicator
                    binding.indicator.position = prevPos
                    // Tracking Exposures(EL)
                    (adapter.getItemAt(prevPos) as? JSONObject)?.let { item ->
                        ClickTracker.logExposure(root.tag as CellCreator.CellTag, prevPos,
                            TrackingData.fromJson(item, item.optJSONObject("logData")).newSnapshot()
                        )
                    }
                }

                // Tracking Exposures(EL)
                ((binding.pager.adapter as IndicatorPagerAdapter).getItemAt(0) as? JSONObject)?.let { item ->
                    ClickTracker.logExposure(root.tag as CellCreator.CellTag, 0,
                        TrackingData.fromJson(item, item.optJSONObject("logData")).newSnapshot()
                    )
                }

                // layoutParams
                val titleHeight = PuiUtil.dpToPx(if (binding.description.visibility == VISIBLE) 56 else 0)
                // These heights are read after visibility has been set above. A visible title
                // reserves 56 dp; a visible indicator reserves 36 dp, otherwise 12 dp.
                val indicatorHeight = PuiUtil.dpToPx(if (binding.indicator.visibility == VISIBLE) 36 else 12)

                // The pager sits between title and indicator through its top and bottom margins.
                // For example, a hidden title with a visible indicator gives margins of 0 dp on
                // top and 36 dp at the bottom.
                binding.pager.setMarginLayout(0, titleHeight, 0, indicatorHeight)
            } catch (e: Exception) {
                // A failure anywhere above stops the remaining steps, so the adapter, colors or
                // margins may be left unset for this position.
                AppLog.e(TAG, e)
            }
        }
    }

    /***********************************************************************************************
     * BasicDealAdapter
     **********************************************************************************************/////////////////////////////////////////////////////////////////////////////

    private class BasicDealAdapter(context: Context, list: List<JSONObject>): IndicatorPagerAdapter(context, list, true) {

        /**
         * Inflates the item layout without attaching it; the pager adds the view itself.
         */
        override fun createItemView(type: Int, parent: ViewGroup?, itemIndex: Int): View {
            val binding = ProductCardNewDealBoxItemBinding2.inflate(LayoutInflater.from(context), parent, false)
            return binding.root
        }

        /**
         * Binds one item page: image, promotions, title, monthly info, price, review, delivery
         * rows, benefit rows and click handling, in that order. A null view or a missing item
         * returns without doing anything.
         */
        override fun bindView(view: View?, itemIndex: Int, type: Int) {
            val cell = view ?: return
            (getItemAt(itemIndex) as JSONObject?)?.let {
                val binding = ProductCardNewDealBoxItemBinding2.bind(cell)

                // basic
                try {
                    // image
                    binding.productImage.bindProduct(it.optString("imageUrl"),
                        isRestrictedRated = it.optBoolean("isRestrictedRated"),
                        isSoldOut = it.optBoolean("isSoldOut"))
                    binding.productImage.bindAdOverlay()
                    // The image is forced square at smallSize or largeSize, whatever the layout
                    // file declares.
                    binding.productImage.layoutParams.width = (if (isSmallScreen) NewDealBoxCell.smallSize else NewDealBoxCell.largeSize)
                    binding.productImage.layoutParams.height = (if (isSmallScreen) NewDealBoxCell.smallSize else NewDealBoxCell.largeSize)

                    // promotions--> marketingBadges
                    binding.promotions.let { promotionView ->
                        promotionView.removeAllViews()

                        // The container is emptied first, so that rebinding a reused view does not
                        // stack old badges. The timer, when present, is added before the promotion
                        // flag tags.
                        it.optJSONObject("timer")?.let {
                            promotionView.addTimerWithIcon(it, DimenResources.timer_icon_size, 2.0f)
                        }

                        if (it.has("promotionFlags")) {
                            CellUtil.renderTagsSimple(promotionView, it.optJSONArray("promotionFlags"), false)
                        }

                        // The badge row is shown only if the timer or the flags actually added
                        // children; an empty promotionFlags array still hides it.
                        promotionView.visibility = (if (promotionView.childCount > 0) VISIBLE else GONE)
                    }

                    // prdNm/productName
                    binding.title.text = it.optString("prdNm")
                    // The title wraps against contentWidth, the companion's screen-derived width,
                    // not the view's measured width.
                    DisplayUtil.wrapTextLines(binding.title, contentWidth)

                    // monthlyInfo
                    PuiUtil.bindMonthlyInfo(cell, it.optJSONObject("lowestPriceInfo"))

                    // price
                    binding.price.text = buildPriceText(it.optString("discountRate"),
                        it.optString("finalDscPrice"),
                        it.optString("unitText"),
                        it.optString("optPrcText"))

                    // review
                    binding.reviews.setReview(it.optJSONObject("review"))

                    // delivery
                    binding.deliveryInfo.bindDeliveryInfos(
                        it.optJSONArray("deliveryInfos"),
                        1, contentWidth)

                    // benefit
                    binding.benefits.let { delivery ->
                        val benefit = it.optJSONObject("benefit")
                        // The "app" array inside "benefit" is passed to renderDeliveryRows, which
                        // receives null when either the benefit or the app array is missing.
                        benefit?.optJSONArray("app").let { infos ->
                            delivery.renderDeliveryRows(infos, 1, contentWidth, true)
                        }
                    }

                    // link/track
                    binding.root.setOnClickListener { _ ->
                        HbComponentManager.getInstance().openUrl(it.optString("linkUrl"))
                        // The listener is replaced on every bind, so it captures the item now at
                        // this position. The click opens linkUrl and then logs the click against
                        // this cell.
                        ClickTracker.logClick(cell, TrackingLog(it))
                    }
                } catch (e: Exception) {
                    // Errors from any binder are logged; steps after the failing one are skipped
                    // for this page.
                    AppLog.e(TAG, e)
                }
            }
        }
    }

    /***********************************************************************************************
     * ReviewDealAdapter
     **********************************************************************************************/////////////////////////////////////////////////////////////////////////////

    private class ReviewDealAdapter(context: Context, list: List<JSONObject>): IndicatorPagerAdapter(context, list, true) {

        /**
         * Uses a layout of its own: only this adapter does not go through buildPriceText, and it
         * binds price parts into separate views.
         */
        override fun createItemView(type: Int, parent: ViewGroup?, itemIndex: Int): View {
            val binding = DealBoxItemTodayBinding.inflate(LayoutInflater.from(context), parent, false)
            return binding.root
        }

        /**
         * Binds one todayfind page: image, title, max discount, crossed-out original price,
         * discount rate, final price with unit and option text, review, delivery fee and click
         * handling.
         */
        override fun bindView(view: View?, itemIndex: Int, type: Int) {
            val cell = view ?: return
            (getItemAt(itemIndex) as JSONObject?)?.let {
                val binding = DealBoxItemTodayBinding.bind(cell)

                // basic
                try {
                    // image
                    binding.productImage.bindProduct(it.optString("imageUrl"),
                                                        isRestrictedRated = it.optBoolean("isRestrictedRated"),
                                                        isSoldOut = it.optBoolean("isSoldOut"))

                    // prdNm/productName
                    binding.title.text = it.optString("prdNm")
                    DisplayUtil.wrapTextLines(binding.title, contentWidth)

                    // maxDiscount
                    val maxDiscount = it.optJSONObject("maxDiscount")
                    binding.maxDiscountText.let { discountText ->
                        if (maxDiscount == null) {
                            // With no maxDiscount object the label is hidden. Otherwise it shows
                            // the object's text, in its color when that parses.
                            discountText.visibility = GONE
                        } else {
                            // visibility
                            discountText.visibility = VISIBLE
                            discountText.text = maxDiscount.optString("text")
                            // The inner try keeps a bad color string, such as an empty one, from
                            // aborting the rest of the bind. The label then keeps whatever text
                            // color it already had.
                            try {
                                discountText.setTextColor(Color.parseColor(maxDiscount.optString("color")))
                            } catch (e: Exception) {
                                AppLog.e(TAG, e)
                            }
                        }
                    }

                    // sellPrice/originalPrice
                    binding.sellPrice.let { originPrice ->
                        it.optString("sellPrice").let { price ->
                            when {
                                // An empty or "0" sellPrice hides the original-price view.
                                price.isEmpty() || price == "0" -> {
                                    originPrice.visibility = GONE
                                }
                                else -> {
                                    originPrice.visibility = VISIBLE
                                    originPrice.text = price + it.optString("unitText")
                                    // The unit text is appended directly: "15,000" with "won"
                                    // gives "15,000won", drawn with a strikethrough added to the
                                    // existing paint flags.
                                    originPrice.paintFlags = originPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                }
                            }
                        }
                    }

                    // discountRate
                    binding.discountRate.text = it.optString("discountRate").let { discountRate ->
                        if (discountRate.toIntOrNull() != null) {
                            // toIntOrNull accepts a leading sign, so "30" becomes "30%" and "-5"
                            // becomes "-5%". Non-numeric text and the empty string are shown as
                            // they are.
                            discountRate + "%"
                        } else {
                            discountRate
                        }
                    }

                    // final price/unit/option
                    binding.price.text = it.optString("finalDscPrice")
                    // isNull is checked first because org.json's optString returns the text "null"
                    // for an explicit JSON null.
                    val option = if (it.isNull("optPrcText")) "" else it.optString("optPrcText")
                    // Unit and option text are joined with no separator, for example "won" and
                    // "/1ea" give "won/1ea".
                    binding.unitText.text = it.optString("unitText") + "${option}"

                    // review
                    it.optJSONObject("review")?.let { review ->
                        with(review.optString("point").trim()) {
                            // Both the trimmed point and the trimmed count must be non-empty for
                            // the review row to show.
                            val point = this@with
                            val reviewCount = review.optString("count").trim()
                            when {
                                point.isNotEmpty() && reviewCount.isNotEmpty() -> {
                                    binding.reviewGroup.visibility = VISIBLE
                                    binding.reviewPoint.text = point
                                    // The count is wrapped in parentheses: "128" is shown as
                                    // "(128)".
                                    binding.reviewCount.text = String.format("($reviewCount)")
                                }
                                else -> {
                                    binding.reviewGroup.visibility = GONE
                                }
                            }
                        }
                    } ?: let {
                        // With no review object at all, the review group is hidden, as it is for
                        // an incomplete one.
                        binding.reviewGroup.visibility = GONE
                    }

                    // delivery Fee
                    val deliveryCharge = it.optString("deliveryCharge").trim()
                    binding.deliveryGroup.let { deliveryGroup ->
                        if (deliveryCharge.isEmpty()) {
                            deliveryGroup.visibility = GONE
                        } else {
                            deliveryGroup.visibility = VISIBLE
                            binding.deliveryText.text = deliveryCharge
                        }
                    }

                    // link/track
                    binding.root.setOnClickListener { _ ->
                        HbComponentManager.getInstance().openUrl(it.optString("linkUrl"))
                        // The click opens this item's linkUrl and logs the click with a
                        // TrackingLog built from the item.
                        ClickTracker.logClick(cell, TrackingLog(it))
                    }
                } catch (e: Exception) {
                    AppLog.e(TAG, e)
                }
            }
        }
    }

    /***********************************************************************************************
     * OptionsDealAdapter
     **********************************************************************************************/////////////////////////////////////////////////////////////////////////////

    private class OptionsDealAdapter(context: Context, list: List<JSONObject>): IndicatorPagerAdapter(context, list, true) {

        /**
         * Inflates the shootingDelivery page layout, which holds the option views.
         */
        override fun createItemView(type: Int, parent: ViewGroup?, itemIndex: Int): View {
            val binding = ShootingDealBoxBinding.inflate(LayoutInflater.from(context), parent, false)
            return binding.root
        }

        /**
         * Binds one shootingDelivery page like BasicDealAdapter, but without a timer or benefit
         * rows. It adds the max discount and option binding and passes 2 instead of 1 to
         * bindDeliveryInfos.
         */
        override fun bindView(view: View?, itemIndex: Int, type: Int) {
            val cell = view ?: return
            (getItemAt(itemIndex) as JSONObject?)?.let {
                val binding = ShootingDealBoxBinding.bind(cell)

                // basic
                try {
                    // image
                    binding.productImage.bindProduct(it.optString("imageUrl"),
                        isRestrictedRated = it.optBoolean("isRestrictedRated"),
                        isSoldOut = it.optBoolean("isSoldOut"))
                    binding.productImage.bindAdOverlay()
                    // The image is made square with the same screen-based size as in the other
                    // adapters.
                    binding.productImage.layoutParams.width = (if (isSmallScreen) NewDealBoxCell.smallSize else NewDealBoxCell.largeSize)
                    binding.productImage.layoutParams.height = (if (isSmallScreen) NewDealBoxCell.smallSize else NewDealBoxCell.largeSize)

                    // promotions--> marketingBadges
                    binding.promotions.let { promotionView ->
                        promotionView.removeAllViews()

                        // Only promotion flags are rendered here. The container is cleared first
                        // so badges from an earlier item on a reused view do not remain.
                        if (it.has("promotionFlags")) {
                            CellUtil.renderTagsSimple(promotionView, it.optJSONArray("promotionFlags"), false)
                        }

                        promotionView.visibility = (if (promotionView.childCount > 0) VISIBLE else GONE)
                    }

                    // prdNm/productName
                    binding.title.text = it.optString("prdNm")
                    DisplayUtil.wrapTextLines(binding.title, contentWidth)

                    // price
                    binding.price.text = buildPriceText(it.optString("discountRate"),
                        it.optString("finalDscPrice"),
                        it.optString("unitText"),
                        it.optString("optPrcText"))

                    // maxDiscount
                    it.optJSONObject("maxDiscount").let {
                        // maxDiscount may be null here; the null is passed through to
                        // bindMaxDiscount as is.
                        CellUtil.bindMaxDiscount(context, binding.maxDiscountLayout, it)
                    }

                    // review
                    binding.reviews.setReview(it.optJSONObject("review"))

                    // delivery
                    binding.deliveryInfo.bindDeliveryInfos(
                        it.optJSONArray("deliveryInfos"),
                        2, contentWidth)

                    // viewOption
                    binding.viewOptions.let { viewOptions->
                        OptionsBinder.bindOptions(viewOptions, it)
                    }

                    // link/track
                    binding.root.setOnClickListener { _ ->
                        HbComponentManager.getInstance().openUrl(it.optString("linkUrl"))
                        // The click opens this item's linkUrl and logs it with a TrackingLog built
                        // from the item.
                        ClickTracker.logClick(cell, TrackingLog(it))
                    }
                } catch (e: Exception) {
                    AppLog.e(TAG, e)
                }
            }
        }
    }

    /***********************************************************************************************
     * SwatchDealAdapter
     **********************************************************************************************/
    private class SwatchDealAdapter(context: Context, list: List<JSONObject>): IndicatorPagerAdapter(context, list, true) {

        /**
         * Inflates the swatch page layout used for mdPick and for any unlisted type.
         */
        override fun createItemView(type: Int, parent: ViewGroup?, itemIndex: Int): View {
            val binding = ProductCardNewDealBoxItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return binding.root
        }

        /**
         * Binds one swatch page: image, swatch images, origin info, timer and promotions, title,
         * review, monthly info, price, delivery and benefit rows, and click handling.
         */
        override fun bindView(view: View?, itemIndex: Int, type: Int) {
            val cell = view ?: return
            (getItemAt(itemIndex) as JSONObject?)?.let {
                val binding = ProductCardNewDealBoxItemBinding.bind(cell)

                // basic
                try {
                    // image
                    binding.productImage.bindProduct(it.optString("imageUrl"),
                        isRestrictedRated = it.optBoolean("isRestrictedRated"),
                        isSoldOut = it.optBoolean("isSoldOut"))
                    binding.productImage.bindAdOverlay()
                    // The image is made square: 82 dp on small screens, 124 dp otherwise.
                    binding.productImage.layoutParams.width = (if (isSmallScreen) NewDealBoxCell.smallSize else NewDealBoxCell.largeSize)
                    binding.productImage.layoutParams.height = (if (isSmallScreen) NewDealBoxCell.smallSize else NewDealBoxCell.largeSize)
                    // swatch
                    it.optJSONObject("swatch")?.let { swatch ->
                        binding.swatch.maxImageCount = if (isSmallScreen) 2 else 3
                        // Up to 2 swatch images on small screens and 3 otherwise. The label comes
                        // from the swatch's non-empty "text" value.
                        binding.swatch.updateOptions(swatch.optNonEmptyString("text"),
                            try {
                                // Builds the image URL array from the entries of "images". A
                                // missing array gives null, and an exception while reading also
                                // gives null, so the label can still be shown.
                                swatch.optJSONArray("images")?.let {
                                    if ("imageUrl".isEmpty()) {
                                        Array(it.length()) { idx -> it.optString(idx) }
                                    } else {
                                        Array(it.length()) { idx -> it.optJSONObject(idx).optString("imageUrl") }
                                    }
                                }
                            } catch (e: Exception) {
                                null
                            }
                        )
                    } ?: run {
                        // With no swatch object, updateOptions is called without arguments for
                        // this item.
                        binding.swatch.updateOptions()
                    }
                    // originInfo
                    val image = it.optJSONObject("logo")
                    val country = it.optJSONObject("country")
                    // The no-argument call is used only when both logo and country are absent. If
                    // either one is present, the other is passed as null.
                    if (image == null && country == null) {
                        binding.shipping.setOriginInfo()
                    } else {
                        // The country text is combined with its color through
                        // SpannableTextManager.formatText; a missing text or color reaches it as
                        // null.
                        binding.shipping.setOriginInfo(image?.optNonEmptyString("imageUrl"),
                            SpannableTextManager.formatText(country?.optNonEmptyString("text"), country?.optNonEmptyString("color")))
                    }
                    // promotions--> marketingBadges
                    binding.promotions.let { promotionView ->
                        promotionView.removeAllViews()

                        it.optJSONObject("timer")?.let {
                            // This adapter uses addTimer, while BasicDealAdapter uses
                            // addTimerWithIcon with an icon size.
                            promotionView.addTimer(it)
                        }

                        if (it.has("promotionFlags")) {
                            CellUtil.renderTagsSimple(promotionView, it.optJSONArray("promotionFlags"), false)
                        }

                        // The badge row is shown only when the timer or the flags added at least
                        // one child.
                        promotionView.visibility = (if (promotionView.childCount > 0) VISIBLE else GONE)
                    }

                    // prdNm/productName
                    binding.title.text = it.optString("prdNm")
                    DisplayUtil.wrapTextLines(binding.title, contentWidth)

                    // review
                    binding.reviews.setReview(it.optJSONObject("review"))

                    // monthlyInfo
                    PuiUtil.bindMonthlyInfo(cell, it.optJSONObject("lowestPriceInfo"))

                    // price
                    binding.price.text = buildPriceText(it.optString("discountRate"),
                        it.optString("finalDscPrice"),
                        it.optString("unitText"),
                        it.optString("optPrcText"))

                    // delivery
                    binding.deliveryInfo.bindDeliveryInfos(
                        it.optJSONArray("deliveryInfos"),
                        1, contentWidth)

                    // benefit
                    binding.benefits.let { delivery ->
                        val benefit = it.optJSONObject("benefit")
                        benefit?.optJSONArray("app").let { infos ->
                            delivery.renderDeliveryRows(infos, 1, contentWidth, true)
                        }
                    }

                    // link/track
                    binding.root.setOnClickListener { _ ->
                        HbComponentManager.getInstance().openUrl(it.optString("linkUrl"))
                        // The listener is set again on every bind, so a reused view always opens
                        // the current item's linkUrl and logs it.
                        ClickTracker.logClick(cell, TrackingLog(it))
                    }
                } catch (e: Exception) {
                    // Errors are logged per page; the other pages still bind.
                    AppLog.e(TAG, e)
                }
            }
        }
    }

}
