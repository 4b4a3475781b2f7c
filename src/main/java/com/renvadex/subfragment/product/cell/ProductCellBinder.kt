/*
 * Builds and binds the product-detail header cell from JSON. createProductCell inflates the layout
 * once, attaches a shared CellTag and the click handlers, and adds promotion flags.
 * bindProductCell then fills the title, brand, price, rating, coupon, max-discount and
 * lowest-price views from cellConfig on every bind. The binding order matters because later steps
 * read visibilities that earlier steps set. Max-discount data either comes from cellConfig or is
 * fetched through ProductRequests, whose callbacks rebind the max-discount block, the coupon
 * buttons and the floating coupon tooltip. Some state is kept by writing back into the same JSON
 * objects, such as isExpand and isShown, and into view tags.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductDetailCellBinding
import com.renvadex.databinding.PromotionFlagBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.view.ProductCouponTooltipView
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.WebViewDialog
import com.renvadex.subfragment.product.util.ProductRequests
import com.renvadex.subfragment.product.util.ProductUtil
import com.renvadex.toucheffect.TouchEffectTextView
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.NumberFormatUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.view.FlowLayout
import org.json.JSONObject
import unnamed.closestView

object ProductCellBinder {

    /**
     * The five star view ids inside the satisfaction row, passed to DisplayUtil.updateStarRating
     * together with the on, off and half drawables chosen in bindSatisfyRating.
     */
    private val STAR_ICONS = intArrayOf(
        ViewIds.star1,
        ViewIds.star2,
        ViewIds.star3,
        ViewIds.star4,
        ViewIds.star5
    )

    /**
     * Handles taps on the satisfaction row. It logs the click, then forwards the CellTag that
     * createProductCell stored on the row, with the PRD_SATISFY ordinal and 1, to the listener.
     * The tag is the same object bindProductCell updates, so the listener sees the current
     * position and data.
     */
    private fun onReviewClick(listener: CellCreator.CellClickListener, view: View) {
        ClickTracker.trackClick(view, TrackingLog("click.atf.review"))
        listener.onCellClick(
            view.tag as CellCreator.CellTag,
            PCellType.PRD_SATISFY.ordinal,
            1
        )
    }

    /**
     * Handles taps on either coupon button. The button's tag is the couponButton JSON that
     * bindCouponButton set. A null or non-JSON tag makes it return without logging. Any exception,
     * including one from the login path, is caught and only logged.
     */
    private fun onCouponButtonClick(binding: ProductDetailCellBinding, v: View) {
        try {
            val couponButtonJson = v.tag as? JSONObject ?: return
            ClickTracker.trackClick(v, TrackingLog(couponButtonJson, "logData"))
            // When ensureLoaded returns true, the coupon download opens directly. Otherwise it
            // opens from the requireLogin callback.
            if (LockScreenInstance.getInstance().ensureLoaded()) {
                ProductUtil.openCouponDownload(binding.root.context, couponButtonJson)
            } else {
                Intro.instance.requireLogin {
                    openBenefitPage(binding, couponButtonJson, it)
                }
            }
        } catch (e: Exception) {
            AppLog.e("ProductCellDetailE", e)
        }
    }

    /**
     * Callback target for requireLogin. It opens the coupon download with the same button JSON
     * whatever login flag it receives.
     */
    private fun openBenefitPage(
        binding: ProductDetailCellBinding,
        btnInfo: JSONObject,
        isLogin: Boolean
    ) {
        ProductUtil.openCouponDownload(binding.root.context, btnInfo)
    }


    /**
     * Creates the cell view once per holder. Per-item content is filled later by bindProductCell,
     * which expects the CellTag set here to be on the returned root.
     */
    @JvmStatic
    fun createProductCell(
        context: Context?,
        cellConfig: JSONObject,
        cellData: Any?,
        cellClickListener: CellCreator.CellClickListener
    ): View {
        // Inflates with the Intro.instance context, not the context argument, and with no parent.
        val binding = ProductDetailCellBinding.inflate(
            LayoutInflater.from(Intro.instance)
        )
        // Starts with zeroed indices and the item data, or an empty object when cellData is null.
        // bindProductCell later overwrites position and data on this same instance.
        val cellTag = CellCreator.CellTag(
            binding.root,
            cellData as JSONObject? ?: JSONObject(),
            0,
            0,
            0,
            0,
            0
        )
        binding.root.tag = cellTag
        // The satisfaction row shares the root's tag, so onReviewClick can cast view.tag to
        // CellTag.
        binding.satisfyLayout.satisfyLayout.tag = cellTag
        binding.satisfyLayout.satisfyLayout.setOnClickListener {
            onReviewClick(cellClickListener, it)
        }
        // Promotion flags are added only here, so they reflect the cellConfig given at creation
        // and are not rebuilt on later binds.
        addPromotionFlags(binding.root, cellConfig)

        // The layout's tag is the maxDiscountPriceInfo object carrying a maxDiscountPriceInfoData
        // entry, set by bindProductCell or the load callbacks. Without that entry the tap does
        // nothing.
        binding.maxDiscountPriceLayout.setOnClickWithDebounce { v ->
            val prdJSONData = v.tag as? JSONObject ?: return@setOnClickWithDebounce
            val maxDiscountJsonObj = prdJSONData.optJSONObject("maxDiscountPriceInfoData") ?: return@setOnClickWithDebounce
            val statusCode = maxDiscountJsonObj.optJSONObject("status")?.optInt("code")

            // Status 200 toggles the expanded discount view. Status 504 triggers a reload. Any
            // other code, or a missing status, ignores the tap.
            if (statusCode == 200) {
                // isExpand is written back into the data object, so the next tap flips from the
                // stored state. For example, false shows productDiscountView, selects the toggle
                // and stores true.
                val isExpand = maxDiscountJsonObj.optBoolean("isExpand")
                val toggle = isExpand.not()

                binding.productDiscountView.visibility = if (isExpand
                        .not()
                ) View.VISIBLE else View.GONE
                binding.discountToggleImageView.isSelected = toggle
                maxDiscountJsonObj.put("isExpand", toggle)

                val tracker = TrackingLog(
                    "click.atf_benefit.max_discount",
                    Log20BodyField.SEND_IMPRESSION,
                    "Y",
                    Log20BodyField.CHECK_VALUE,
                    if (toggle) "on" else "off"
                )

                tracker.sourceId = "/prd_detail"
                ClickTracker.trackClick(v, tracker)
            } else if (statusCode == 504) {
                ClickTracker.trackClick(
                    v,
                    TrackingLog(
                        "click.atf_benefit.max_discount_refresh",
                        Log20BodyField.SEND_IMPRESSION,
                        "Y"
                    )
                )
                // Re-runs the request with the tagged object, so cellConfig is the one captured
                // when the cell was created.
                loadMaxDiscount(cellConfig, prdJSONData, binding)
            }
        }

        // The tag is the brandTitle JSON set by bindBrand. Its storeName is logged and its linkUrl
        // is opened as an app link.
        binding.brandTitleLayout.setOnClickWithDebounce { v ->
            val brand = v.tag as? JSONObject ?: return@setOnClickWithDebounce

            val tracker = TrackingLog("click.atf.search_brand")
            tracker.putStringField(Log20BodyField.BTN_NAME, brand.optString("storeName"))
            tracker.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            ClickTracker.trackClick(v, tracker)
            HbComponentManager.getInstance().openAppLink(brand.optString("linkUrl"))
        }
        return binding.root
    }


    /**
     * Inserts one flag view per promotionFlag item into the top FlowLayout.
     */
    private fun addPromotionFlags(
        view: View,
        cellConfig: JSONObject
    ) {
        try {
            if (cellConfig.has("promotionFlag")) {
                val promotionFlagItems = cellConfig.optJSONObject("promotionFlag")
                    ?.optJSONArray("items")
                if (promotionFlagItems != null && promotionFlagItems.length() > 0) {
                    val parentLayout = view.findViewById<FlowLayout>(ViewIds.prd_detail_top_layout)
                    // Walks the items backwards and inserts each at index 0. With items [A, B], B
                    // is inserted first and then A goes in front of it, so the flags keep the
                    // array order ahead of the existing children.
                    for (i in promotionFlagItems.length() - 1 downTo 0) {
                        val promotionFlagItem = promotionFlagItems.optJSONObject(i)
                        val promotionFlagBinding = PromotionFlagBinding.inflate(
                            LayoutInflater.from(Intro.instance),
                            parentLayout,
                            false
                        )
                        // Color.parseColor throws on a missing or malformed color. The outer catch
                        // then stops the loop, and flags already inserted stay.
                        val textColor = Color.parseColor(promotionFlagItem.optString("textColor"))
                        val bgColor = Color.parseColor(promotionFlagItem.optString("bgColor"))
                        val borderColor =
                            Color.parseColor(promotionFlagItem.optString("borderColor"))

                        promotionFlagBinding.nameTextView.text =
                            promotionFlagItem.optString("name")
                        promotionFlagBinding.nameTextView.setTextColor(textColor)

                        val backgroundDrawable = GradientDrawable()
                        // Each flag gets a 1dp border in borderColor around a bgColor fill.
                        backgroundDrawable.setStroke(
                            PuiUtil.dpToPx(1),
                            borderColor
                        )
                        backgroundDrawable.setColor(bgColor)
                        promotionFlagBinding.root.background = backgroundDrawable

                        parentLayout.addView(promotionFlagBinding.root, 0)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * Fills a view made by createProductCell for one item. The cast of cellView.tag runs outside
     * the try, so a view without a CellTag throws. Everything after it is wrapped, and an
     * exception stops the remaining steps.
     */
    @JvmStatic
    fun bindProductCell(
        context: Context,
        cellConfig: JSONObject,
        cellData: Any?,
        cellView: View,
        position: Int,
        cellClickListener: CellCreator.CellClickListener?
    ) {
        val binding = ProductDetailCellBinding.bind(cellView)
        (cellView.tag as CellCreator.CellTag).apply {
            this.position = position
            data = cellData as JSONObject? ?: JSONObject()
        }

        try {
            val isLiteVersion = "Y" == cellConfig.optString("isLiteVersion")

            bindBestText(binding, cellConfig)
            bindProductName(binding, cellConfig)

            // The lite version shows only the best tag, the name, the subtitle and the brand, and
            // skips all price-related binding.
            if (isLiteVersion) return

            val prdPriceJson = cellConfig.optJSONObject("prdPrice")
            // The price suffix is unitTxt, defaulting to the currency string, followed by
            // optPrcText. For example, "원" plus "~" gives "원~". With no prdPrice the suffix is
            // empty.
            val prefixText = prdPriceJson
                ?.optString("unitTxt", context.getString(StringResources2.currency))
                .orEmpty()
            val optPriceText = prdPriceJson?.optString("optPrcText").orEmpty()
            val addPrefix = prefixText + optPriceText

            binding.originTextView.apply {
                // The origin line shows as "title:message" only when both parts are non-empty.
                // Otherwise it is hidden.
                val (title, msg) = cellConfig.optJSONObject("originInfo")
                    ?.let { it.optString("title") to it.optString("message") } ?: (null to null)

                if (title.isNullOrEmpty().not() && msg.isNullOrEmpty().not()) {
                    visibility = View.VISIBLE
                    text = "${title}:$msg"
                } else visibility = View.GONE
            }

            if (prdPriceJson != null) bindPrice(binding, cellConfig, prdPriceJson, addPrefix)
            bindSatisfyRating(binding, cellConfig)

            // This reads the visibility that bindSatisfyRating just set, so it must run after that
            // call.
            binding.reviewEventBulletImageView.visibility = if (binding.satisfyLayout.root.visibility == View.VISIBLE) {
                View.VISIBLE
            } else View.GONE

            binding.reviewEventLayout.visibility = if (cellConfig.has("sellerReviewEvent")) {
                View.VISIBLE
            } else View.GONE

            val prefixPriceText = prdPriceJson?.optString("prefixPriceText").orEmpty()
            if (prefixPriceText.isNotEmpty()) {
                binding.prefixPriceText.visibility = View.VISIBLE
                binding.prefixPriceText.text = prefixPriceText
            } else {
                binding.prefixPriceText.visibility = View.GONE
            }

            // Runs after bindPrice because the reservation binding overrides the original-price
            // row and the text sizes that bindPrice set. The sale price guide then reads the final
            // visibility of those rows.
            if (prdPriceJson != null) {
                bindReservationPrice(binding, cellConfig, prdPriceJson, addPrefix)
                bindSalePriceGuide(binding, prdPriceJson)
            }

            // Three outcomes. Data already present in cellConfig is bound directly. Otherwise a
            // non-blank apiUrl starts a fetch. Failing both, the max-discount layout is hidden.
            run maxDiscount@{
                val maxDiscountPriceInfo =
                    cellConfig.optJSONObject("maxDiscountPriceInfo")
                val apiUrl = maxDiscountPriceInfo?.optString("apiUrl")

                cellConfig.optJSONObject("maxDiscountPriceInfoData")?.also { maxDiscountData ->
                    binding.maxDiscountSkeletonImageView.visibility = View.GONE
                    binding.discountRefreshImageView.visibility = View.GONE
                    binding.maxDiscountDescriptionTextView.visibility = View.VISIBLE
                    binding.discountToggleImageView.visibility = View.VISIBLE
                    bindMaxDiscount(cellConfig, maxDiscountData, binding)
                    // Stores the info object, or a new one when there is no info, with the data
                    // attached, as the tag read by the max-discount click handler.
                    binding.maxDiscountPriceLayout.tag = (maxDiscountPriceInfo ?: JSONObject()).put(
                        "maxDiscountPriceInfoData",
                        maxDiscountData
                    )

                    return@maxDiscount
                } ?: maxDiscountPriceInfo?.takeUnless {
                    apiUrl.isNullOrBlank()
                }?.also {
                    // The fetched result is stored on this maxDiscountPriceInfo object by the
                    // callbacks, not under cellConfig's top-level maxDiscountPriceInfoData key
                    // checked above.
                    loadMaxDiscount(cellConfig, it, binding)

                    return@maxDiscount
                }

                binding.maxDiscountLayout.visibility = View.GONE
            }

            // Runs even when prdPriceJson is null, in which case the lowest-price views are
            // hidden.
            bindLowestPrice(prdPriceJson, binding)
        } catch (e: Exception) {
            AppLog.e("ProductCellDetailE", e)
        }

        Mobile11stApplication.logger.e("Product detail constructed")
    }

    /**
     * Shows a skeleton image, then issues the request with three callbacks: loaded, refreshed and
     * fallback. Which callback runs is decided inside ProductRequests. Each callback ends by
     * rebinding the coupons and the floating coupon.
     */
    private fun loadMaxDiscount(
        cellConfig: JSONObject,
        maxDiscountPriceInfo: JSONObject,
        binding: ProductDetailCellBinding
    ) {
        Glide.with(binding.root.context)
            .load(StringResources.skeleton_200_32)
            .into(binding.maxDiscountSkeletonImageView)

        binding.maxDiscountSkeletonImageView.visibility = View.VISIBLE

        ProductRequests.request(
            maxDiscountPriceInfo,
            { onMaxDiscountLoaded(binding, cellConfig, maxDiscountPriceInfo, it!!) },
            { onMaxDiscountRefreshed(binding, maxDiscountPriceInfo, cellConfig, it) },
            { showMaxDiscountFallback(binding, cellConfig, it) },
        )
    }

    /**
     * Hides the whole max-discount block and its skeleton, then shows the download-style coupon
     * button, because isExpand false makes couponDownload the visible one.
     */
    private fun showMaxDiscountFallback(
        binding: ProductDetailCellBinding,
        cellConfig: JSONObject,
        json: JSONObject?,
    ) {
        binding.maxDiscountLayout.visibility = View.GONE
        binding.maxDiscountSkeletonImageView.visibility = View.GONE

        bindCoupons(cellConfig, binding, isExpand = false)

        floatingCouponOf(cellConfig, binding)
    }

    /**
     * Shows the refresh icon in place of the toggle and hides the price parts, leaving only the
     * description. The stored data is what the click handler inspects for a 504 status before
     * reloading.
     */
    private fun onMaxDiscountRefreshed(
        binding: ProductDetailCellBinding,
        maxDiscountPriceInfo: JSONObject,
        cellConfig: JSONObject,
        json: JSONObject?
    ) {
        binding.apply {

            discountRefreshImageView.visibility = View.VISIBLE
            discountToggleImageView.visibility = View.GONE

            maxDiscountSkeletonImageView.visibility = View.GONE

            maxDiscountPercentTextView.visibility = View.GONE
            maxDiscountTextView.visibility = View.GONE

            maxDiscountDescriptionTextView.visibility = View.VISIBLE

            maxDiscountPriceUnitTextView.visibility = View.GONE

            extraDiscountLayout.visibility = View.GONE

            // JSONObject.put with a null value removes the key, so a null payload leaves the click
            // handler without data, and it returns early.
            maxDiscountPriceLayout.tag = maxDiscountPriceInfo.put(
                "maxDiscountPriceInfoData",
                json
            )
        }

        val tracker = TrackingLog(
            "impression.atf_benefit.max_discount_refresh",
            Log20BodyField.SEND_IMPRESSION,
            "Y"
        )
        ImpressionLogger.logImpressionSafely(binding.root.context, maxDiscountPriceInfo, tracker)

        // isExpand true shows discountCouponTextView and hides couponDownload.
        bindCoupons(cellConfig, binding, isExpand = true)

        floatingCouponOf(cellConfig, binding)
    }

    /**
     * Swaps the skeleton for the bound max-discount block and stores the data in the tag so later
     * taps can toggle it.
     */
    private fun onMaxDiscountLoaded(
        binding: ProductDetailCellBinding,
        cellConfig: JSONObject,
        maxDiscountPriceInfo: JSONObject,
        maxDiscountPriceInfoData: JSONObject
    ) {
        binding.apply {
            discountRefreshImageView.visibility = View.GONE
            maxDiscountDescriptionTextView.visibility = View.VISIBLE
            discountToggleImageView.visibility = View.VISIBLE
            maxDiscountSkeletonImageView.visibility = View.GONE

            bindMaxDiscount(cellConfig, maxDiscountPriceInfoData, binding)

            maxDiscountPriceLayout.tag = maxDiscountPriceInfo.put(
                "maxDiscountPriceInfoData",
                maxDiscountPriceInfoData
            )
        }

        bindCoupons(cellConfig, binding, isExpand = true)

        floatingCouponOf(cellConfig, binding)
    }

    /**
     * Anchors the tooltip to whichever coupon button is visible, preferring couponDownload, or
     * hides it if neither is. isShown is set either way, so floatingCouponOf will not show it
     * again for this cellConfig.
     */
    private fun ProductCouponTooltipView.showCouponTooltip(
        binding: ProductDetailCellBinding,
        childView: ProductCouponTooltipView,
        couponInfo: JSONObject,
    ) {
        val couponView = when {
            binding.couponDownload.isVisible -> binding.couponDownload
            binding.discountCouponTextView.isVisible -> binding.discountCouponTextView
            else -> null
        }

        if (couponView != null) {
            childView.positionTooltip(binding, couponInfo, couponView)
        } else {
            childView.visibility = View.GONE
        }
        couponInfo.put("isShown", true)
    }

    /**
     * Places the tooltip so its bottom sits one dp above the top of the coupon view.
     */
    private fun ProductCouponTooltipView.positionTooltip(
        binding: ProductDetailCellBinding,
        couponInfo: JSONObject,
        couponView: View
    ) {
        // sums the top offsets of the views from the coupon view up to the root
        var topOffset = 0
        couponView.closestView(binding.root) { topOffset += it.top }

        // measure(0, 0) uses unspecified specs, so measuredHeight is the tooltip's natural height.
        measure(0, 0)
        val margin = Mobile11stApplication.dp1

        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Example: topOffset 400, measuredHeight 60 and dp1 3 give a top margin of 337. The
            // params are reassigned so the new margin is applied.
            topMargin = topOffset - measuredHeight - margin
            layoutParams = this
        }

        visibility = View.VISIBLE
        // displayTime from couponInfo, or 5000 when absent, is passed to scheduleFadeOut.
        scheduleFadeOut(couponInfo.optLong("displayTime", 5000L))
    }

    /**
     * Shows the floating coupon tooltip once per couponFloatingInfo object. The isShown flag
     * stored on that JSON prevents repeats on later binds.
     */
    private fun floatingCouponOf(
        cellConfig: JSONObject,
        binding: ProductDetailCellBinding
    ) {
        val couponInfo = cellConfig.optJSONObject("couponFloatingInfo")

        if (couponInfo != null) {
            if (couponInfo.optBoolean("isShown").not()) {
                val childView = binding.couponTooltipView
                // If bindCouponInfo throws, the tooltip is hidden. On success, positioning is
                // posted so it runs after layout, when the views' top values are set.
                runCatching {
                    childView.bindCouponInfo(couponInfo)
                }.onFailure {
                    childView.visibility = View.GONE
                }.onSuccess {
                    childView.post {
                        childView.showCouponTooltip(binding, childView, couponInfo)
                    }
                }
            }
        }
    }

    private inline fun TouchEffectTextView.setCouponClickListener(
        binding: ProductDetailCellBinding
    ) {
        setOnClickListener { onCouponButtonClick(binding, it) }
    }

    /**
     * Binds both coupon buttons from prdPrice.couponButton. isExpand picks which one may show:
     * false allows couponDownload and true allows discountCouponTextView. The other is hidden.
     */
    private fun bindCoupons(
        cellConfig: JSONObject,
        binding: ProductDetailCellBinding,
        isExpand: Boolean
    ) {
        val prdPriceJSONObject: JSONObject? = cellConfig.optJSONObject("prdPrice")
        val couponButtonJSONObject: JSONObject? = prdPriceJSONObject?.optJSONObject("couponButton")
        binding.couponDownload.let {
            bindCouponButton(it, couponButtonJSONObject, binding, !isExpand)
        }
        binding.discountCouponTextView.let {
            bindCouponButton(it, couponButtonJSONObject, binding, isExpand)
        }
    }

    private fun bindCouponButton(
        target: TouchEffectTextView,
        couponButtonJSONObject: JSONObject?,
        binding: ProductDetailCellBinding,
        isExpand: Boolean
    ) {
        // Visible only with button data and the flag set. Text, tag and impression logging still
        // run for the hidden button.
        target.visibility = if (couponButtonJSONObject != null && isExpand) {
            View.VISIBLE
        } else {
            View.GONE
        }

        target.text = couponButtonJSONObject?.optString("cupnText")
        // The tag is what onCouponButtonClick reads, and a null tag makes the click do nothing.
        target.tag = couponButtonJSONObject

        if (couponButtonJSONObject != null) {
            // Called for each of the two buttons, so one bindCoupons call with button data logs
            // twice.
            ImpressionLogger.logImpression(target.context, couponButtonJSONObject)
        }

        target.setCouponClickListener(binding)
    }


    /**
     * Shows the reservation-price row when reservationPrdInfo has rsvPrdYn or groupBuyingYn equal
     * to "Y". Otherwise it hides that row and the price notice and returns.
     */
    private fun bindReservationPrice(
        binding: ProductDetailCellBinding,
        cellConfig: JSONObject,
        prdPriceJson: JSONObject,
        addPrefix: String
    ) {

        try {
            val rsvPriceInfo = cellConfig.optJSONObject("reservationPrdInfo")
            if (rsvPriceInfo == null || (("Y" != rsvPriceInfo.optString("rsvPrdYn") && "Y" != rsvPriceInfo.optString(
                    "groupBuyingYn"
                )))
            ) {
                binding.rsvPriceLayout.visibility = View.GONE
                binding.priceNotice.visibility = View.GONE
                return
            }

            binding.rsvPriceLayout.visibility = View.VISIBLE

            val noticeText = rsvPriceInfo.optString("rsvPriceNotice")
            if (noticeText.isNotEmpty()) {
                binding.priceNotice.visibility = View.VISIBLE
                binding.priceNotice.text = noticeText
            } else {
                binding.priceNotice.visibility = View.GONE
            }

            binding.opriceLayout.visibility = View.GONE
            // The sale price is shown only when selPrc exists and differs from finalDscPrc. The
            // "~" is stripped from the suffix, so "원~" becomes "원".
            if (prdPriceJson.has("selPrc") && prdPriceJson.optString("selPrc") != prdPriceJson.optString(
                    "finalDscPrc"
                )
            ) {
                binding.rsvPrice.visibility = View.VISIBLE
                binding.rsvPriceWon.visibility = View.VISIBLE

                binding.rsvPrice.text =
                    CellCreator.addThousandsSeparators(prdPriceJson.optString("selPrc"))
                binding.rsvPriceWon.text = addPrefix.replace("~", "")
            } else {
                binding.rsvPrice.visibility = View.GONE
                binding.rsvPriceWon.visibility = View.GONE
            }
            // These enlarged sizes are set only on the reservation path.
            binding.labelSellCaptionP1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
            binding.labelSellCaptionP12.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
            binding.labelSellCaptionP2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
            binding.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
            binding.priceWon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            binding.priceWon.setTypeface(Typeface.DEFAULT_BOLD)

            // A sale-status statement hides the notice again, matching bindPrice's handling of
            // that state.
            val selStatStmt = cellConfig.optString("selStatStmt")
            if (selStatStmt.isNotEmpty()) {
                binding.priceNotice.visibility = View.GONE
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * A non-empty selStatStmt replaces the price rows with the status text and returns before any
     * coupon is bound. Otherwise it shows either the special text or the discount and price rows,
     * then the original price and the coupon buttons.
     */
    private fun bindPrice(
        binding: ProductDetailCellBinding,
        cellConfig: JSONObject,
        prdPriceJson: JSONObject,
        addPrefix: String
    ) {
        val selStatStmt = cellConfig.optString("selStatStmt")
        if (selStatStmt.isNotEmpty()) {
            binding.sellState.visibility = View.VISIBLE
            binding.sellState.text = cellConfig.optString("selStatStmt")

            binding.price_layout.visibility = View.GONE
            binding.priceDescriptionBottom.visibility = View.GONE
            binding.priceNotice.visibility = View.GONE
            binding.opriceLayout.visibility = View.GONE

            return
        }

        binding.sellState.visibility = View.GONE
        binding.price_layout.visibility = View.VISIBLE
        try {
            run specialBlock@{
                // A specialTextItem with non-empty text replaces the price and prefix areas with
                // the highlighted text, and skips the discount labels and final price.
                prdPriceJson.optJSONObject("specialTextItem")?.also { specialTextJson ->
                    val specialText = specialTextJson.optString("text")
                    if (specialText.isNotEmpty()) {
                        binding.price_layout.visibility = View.VISIBLE
                        binding.priceArea.visibility = View.GONE
                        binding.prefixLabelArea.visibility = View.GONE
                        binding.specialTextArea.visibility = View.VISIBLE

                        binding.special_text.text =
                            HighlightTextFormatter.buildSpannable(specialTextJson, "#111111")
                        return@specialBlock
                    }
                }

                binding.priceArea.visibility = View.VISIBLE
                binding.prefixLabelArea.visibility = View.VISIBLE
                binding.specialTextArea.visibility = View.GONE

                bindCatalogText(binding, cellConfig)
                binding.priceWon.text = addPrefix

                // Despite the variable name, this holds discountRate. It can be one of the literal
                // labels compared below or a numeric percentage.
                val finalDscPrc = prdPriceJson.optString("discountRate")
                // The literal 판매가 hides all four label views, and 특별가 shows only
                // labelSellCaptionT.
                if ("판매가" == finalDscPrc) {
                    binding.labelSellCaptionP1.visibility = View.GONE
                    binding.labelSellCaptionP12.visibility = View.GONE
                    binding.labelSellCaptionP2.visibility = View.GONE
                    binding.labelSellCaptionT.visibility = View.GONE
                } else if ("특별가" == finalDscPrc) {
                    binding.labelSellCaptionP1.visibility = View.GONE
                    binding.labelSellCaptionP12.visibility = View.GONE
                    binding.labelSellCaptionP2.visibility = View.GONE
                    binding.labelSellCaptionT.visibility = View.VISIBLE
                } else if ("Y" == cellConfig.optString("rentalPrdYn")) {
                    binding.labelSellCaptionP1.visibility = View.GONE
                    binding.labelSellCaptionP12.visibility = View.GONE
                    binding.labelSellCaptionP2.visibility = View.GONE
                    binding.labelSellCaptionT.visibility = View.GONE


                } else {
                    // A non-numeric rate leaves priceValue at 0.
                    var priceValue = 0
                    if (NumberFormatUtil.isNumeric(finalDscPrc)) {
                        priceValue = finalDscPrc.toInt()
                    }
                    binding.labelSellCaptionP1.visibility = View.VISIBLE
                    binding.labelSellCaptionP12.visibility = View.VISIBLE
                    binding.labelSellCaptionP2.visibility = View.VISIBLE
                    binding.labelSellCaptionT.visibility = View.GONE

                    // Rates of 10 or more are split: "35" gives "3" and "5", and "150" gives "15"
                    // and "0". A single digit such as "7" goes whole into P1 with P12 hidden. An
                    // empty rate also hides P2.
                    if (priceValue >= 10) {
                        binding.labelSellCaptionP1.text = (priceValue / 10).toString()
                        binding.labelSellCaptionP12.text = (priceValue % 10).toString()
                    } else {
                        binding.labelSellCaptionP12.visibility = View.GONE
                        binding.labelSellCaptionP1.text = finalDscPrc
                        if (finalDscPrc.isEmpty() && priceValue == 0) {
                            binding.labelSellCaptionP2.visibility = View.GONE
                        }
                    }
                }
                binding.price.text =
                    CellCreator.addThousandsSeparators(prdPriceJson.optString("finalDscPrc"))
            }
            // The original price is struck alongside only when selPrc and finalDscPrc differ as
            // strings.
            val prcTagEnabled = prdPriceJson.optString("selPrc") == prdPriceJson.optString("finalDscPrc")
            try {
                if (prcTagEnabled.not()) {
                    binding.opriceLayout.visibility = View.VISIBLE

                    binding.oprice.text =
                        CellCreator.addThousandsSeparators(prdPriceJson.optString("selPrc"))
                    binding.opriceWon.text = addPrefix
                } else {
                    binding.opriceLayout.visibility = View.GONE
                }

                // isExpand false shows the couponDownload button. The max-discount callbacks may
                // later switch to the other button.
                bindCoupons(cellConfig, binding, isExpand = false)

            } catch (e: Exception) {
                AppLog.e(e)
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * Chooses where the price-guide button goes: next to the original price if that row is
     * visible, else in the price area. It shows the button only when the link has a URL.
     */
    private fun bindSalePriceGuide(
        binding: ProductDetailCellBinding,
        prdPriceJson: JSONObject
    ) {
        prdPriceJson.optJSONObject("salePriceGuideLink")?.also { salePriceGuideLink ->
            val url = salePriceGuideLink.optString("url")
            val prcLabel = when {
                binding.opriceLayout.isVisible -> binding.salePriceGuideButton
                binding.priceArea.isVisible -> binding.priceSalePriceGuideButton
                else -> null
            }

            binding.salePriceGuideButton.visibility =
                if (prcLabel == binding.salePriceGuideButton && url.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.priceSalePriceGuideButton.visibility =
                if (prcLabel == binding.priceSalePriceGuideButton && url.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // The impression is logged whenever a position is chosen, even if the URL is empty and
            // the button stays hidden.
            prcLabel?.also {
                val tracker = TrackingLog("impression.atf.price_info")
                tracker.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                ImpressionLogger.logImpressionSafely(
                    binding.root.context,
                    salePriceGuideLink,
                    tracker
                )
            }
            prcLabel?.setOnClickWithDebounce {
                showPriceInfoDialog(prcLabel, salePriceGuideLink, url, it)
            }
        }
    }

    /**
     * Logs the click and opens the guide URL in a WebViewDialog titled by the link's title. The
     * dialog's close callback dismisses it.
     */
    private fun showPriceInfoDialog(
        prcLabel: ImageView,
        salePriceGuideLink: JSONObject,
        url: String,
        v: View
    ) {
        try {
            val tracker = TrackingLog("click.atf.price_info")
            tracker.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            ClickTracker.trackClick(prcLabel, tracker)

            val webViewDialog = WebViewDialog(prcLabel.context)
            webViewDialog.showContent(
                salePriceGuideLink.optString("title"),
                url
            ) {
                webViewDialog.dismiss()
            }
            webViewDialog.show()
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * Binds the max-discount summary from maxDiscountPrice, the extra-discount text, and the
     * expandable discount detail. With no maxDiscountPrice the layout is hidden, but the
     * extra-discount text and the detail view are still set up.
     */
    private fun bindMaxDiscount(
        cellConfig: JSONObject,
        maxDiscountJson: JSONObject,
        binding: ProductDetailCellBinding
    ) {
        val maxDiscountPriceJson: JSONObject? = maxDiscountJson.optJSONObject("maxDiscountPrice")
        if (maxDiscountPriceJson == null) {
            binding.maxDiscountLayout.visibility = View.GONE
        } else {
            binding.maxDiscountLayout.visibility = View.VISIBLE

            // hideFinalDscPrc hides the price layout that bindPrice showed, so this must run after
            // bindPrice.
            if (maxDiscountPriceJson.optBoolean("hideFinalDscPrc")) {
                binding.price_layout.visibility = View.GONE
            }

            // One color, read through getColorOrParsedDefault with "#FF0038" as the default
            // argument, is applied to the percent, the price and the unit text.
            val priceColorInt =
                maxDiscountPriceJson.getColorOrParsedDefault("priceColor", "#FF0038")

            binding.maxDiscountPercentTextView.let {
                val discountPercent = maxDiscountPriceJson.optString("discountPercent")
                it.visibility = if (discountPercent.isNotEmpty()) View.VISIBLE else View.GONE
                it.text = discountPercent
                it.setTextColor(priceColorInt)
            }

            binding.maxDiscountTextView.let {
                val price = maxDiscountPriceJson.optString("price")
                it.visibility = if (price.isNotEmpty()) View.VISIBLE else View.GONE
                it.text = price
                it.setTextColor(priceColorInt)
            }

            binding.maxDiscountPriceUnitTextView.let {
                val priceUnitText = maxDiscountPriceJson.optString("priceUnit")
                it.visibility = if (priceUnitText.isNotEmpty()) View.VISIBLE else View.GONE
                // The unit text is priceUnit followed by optPrice, but its visibility depends only
                // on priceUnit.
                it.text = "$priceUnitText${maxDiscountPriceJson.optString("optPrice")}"
                it.setTextColor(priceColorInt)
            }

            // The literal "최대할인가" is used when buttonText is empty.
            binding.maxDiscountDescriptionTextView.let { maxDiscountDescriptionTextView ->
                maxDiscountDescriptionTextView.text =
                    maxDiscountPriceJson.optString("buttonText")
                        .ifEmpty {
                            "최대할인가"
                        }
            }

            val tracker = TrackingLog("impression.atf_benefit.max_discount")
            tracker.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            tracker.putStringField(
                Log20BodyField.CHECK_VALUE,
                if (maxDiscountPriceJson.optBoolean("isExpand")) "on" else "off"
            )
            tracker.sourceId = "/prd_detail"
            ImpressionLogger.logImpressionSafely(binding.root.context, maxDiscountPriceJson, tracker)
        }

        // Null when maxDiscountPrice is missing, which hides the extra-discount row.
        val extraDiscountTextJson = maxDiscountPriceJson?.optJSONObject("extraDiscountText")
        binding.extraDiscountLayout.visibility =
            if (extraDiscountTextJson == null || extraDiscountTextJson.optString("text")
                    .isNullOrEmpty()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.extraDiscountTextView.text =
            HighlightTextFormatter.buildSpannable(extraDiscountTextJson, "#333333")

        // The detail view gets the full data JSON. Each item it reports is logged as a section
        // impression keyed by "area-btnName".
        binding.productDiscountView.setupFromJson(maxDiscountJson) {
            val tracker = TrackingLog(it as JSONObject, true)
            ImpressionLogger.logImpressionSection(
                binding.root.context,
                cellConfig,
                tracker,
                it.optString("area") + "-" + tracker.getStringValue(Log20BodyField.BTN_NAME)
            )
        }
    }

    /**
     * Picks the line under the price in priority order: catalogPerPrc, then periodTxt, then
     * saleCaption. It hides the line when all are empty and leaves it untouched when prdPrice is
     * missing.
     */
    private fun bindCatalogText(
        binding: ProductDetailCellBinding,
        cellConfig: JSONObject
    ) {
        try {
            cellConfig.optJSONObject("prdPrice")?.also { json ->
                val catalogPerPrc: String = json.optString("catalogPerPrc")
                val catalogPeriod: String = json.optString("periodTxt")
                val prdCaption: String = cellConfig.optString("saleCaption")
                if (catalogPerPrc.isNotEmpty()) {
                    binding.priceDescriptionBottom.text = catalogPerPrc
                    binding.priceDescriptionBottom.visibility = View.VISIBLE
                } else if (catalogPeriod.isNotEmpty()) {
                    binding.priceDescriptionBottom.text = catalogPeriod
                    binding.priceDescriptionBottom.visibility = View.VISIBLE
                } else if (prdCaption.isNotEmpty()) {
                    binding.priceDescriptionBottom.text = prdCaption
                    binding.priceDescriptionBottom.visibility = View.VISIBLE
                } else {
                    binding.priceDescriptionBottom.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * Shows ctgrBestTxt as a tag with its touch effect turned off, or hides the tag when the text
     * is empty.
     */
    private fun bindBestText(
        binding: ProductDetailCellBinding,
        cellConfig: JSONObject
    ) {
        val bestText = cellConfig.optString("ctgrBestTxt")
        if (bestText.isNotEmpty()) {
            binding.best_tag_layer.visibility = View.VISIBLE
            binding.best_tag.text = bestText
            binding.best_tag_layer.touchEffect.effectOn = false
        } else {
            binding.best_tag_layer.visibility = View.GONE
        }
    }

    /**
     * Opens the lowest-price info URL in a WebViewDialog with the given title. Any failure is
     * logged.
     */
    private fun showTextDialog(
        binding: ProductDetailCellBinding,
        title: String,
        url: String,
        v: View
    ) {
        try {
            val webViewDialog = WebViewDialog(binding.imgLowestPriceMoreInfo.context)
            webViewDialog.showContent(title, url) {
                webViewDialog.dismiss()
            }
            webViewDialog.show()
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * Shows up to two lines from lowestPriceInfo.textArray. Index 0 is the main text and index 1
     * the discount text. When prdPriceJson or lowestPriceInfo is absent, all these views are
     * hidden.
     */
    private fun bindLowestPrice(prdPriceJson: JSONObject?, binding: ProductDetailCellBinding) {
        prdPriceJson?.optJSONObject("lowestPriceInfo")?.also { lowestPriceInfo ->
            val textArray = lowestPriceInfo.optJSONArray("textArray")
            val firstText = textArray?.optString(0).orEmpty()
            val secondText = textArray?.optString(1).orEmpty()
            val attributes = lowestPriceInfo.optString("attributes")
            val infoTitle = lowestPriceInfo.optString("infoTitle")
            val infoUrl = lowestPriceInfo.optString("infoUrl")

            if (firstText.isNotEmpty()) {
                binding.textLowestPriceInfo.visibility = View.VISIBLE
                binding.textLowestPriceInfo.text = firstText
            } else {
                binding.textLowestPriceInfo.visibility = View.GONE
            }

            // With attributes "triangle", the icon sits at the start when only the first text
            // exists and in the middle when a second text exists.
            binding.firstAttributeImageView.visibility =
                if (attributes == "triangle" && secondText.isEmpty()) View.VISIBLE else View.GONE
            binding.middleAttributeImageView.visibility =
                if (attributes == "triangle" && secondText.isNotEmpty()) View.VISIBLE else View.GONE

            if (secondText.isNotEmpty()) {
                binding.textLowestPriceDiscountInfo.visibility = View.VISIBLE
                binding.textLowestPriceDiscountInfo.text = secondText
            } else {
                binding.textLowestPriceDiscountInfo.visibility = View.GONE
            }

            // The info button needs both the main text and a URL. Its listener opens the dialog
            // with infoTitle.
            if (firstText.isNotEmpty() && infoUrl.isNotEmpty()) {
                binding.imgLowestPriceMoreInfo.visibility = View.VISIBLE
                binding.imgLowestPriceMoreInfo.setOnClickListener {
                    showTextDialog(binding, infoTitle, infoUrl, it)
                }
            } else {
                binding.imgLowestPriceMoreInfo.visibility = View.GONE
            }
        } ?: hideOptionalViews(binding)
    }

    private fun hideOptionalViews(binding: ProductDetailCellBinding) {
        binding.run {
            firstAttributeImageView.visibility = View.GONE
            textLowestPriceInfo.visibility = View.GONE
            middleAttributeImageView.visibility = View.GONE
            textLowestPriceDiscountInfo.visibility = View.GONE
            imgLowestPriceMoreInfo.visibility = View.GONE
        }
    }

    /**
     * Shows the star rating and review count only for a prdSatisfy of 2.8 or more. A missing value
     * reads as NaN, which fails the comparison and hides the row.
     */
    private fun bindSatisfyRating(
        binding: ProductDetailCellBinding,
        cellConfig: JSONObject
    ) {

        try {
            val rating = cellConfig.optDouble("prdSatisfy")
            if (rating >= 2.8) {
                //2.8 미만 일 경우 표시하지 않음.
                binding.satisfyLayout.root.visibility = View.VISIBLE

                val starIconDrawables = intArrayOf(
                    DrawableIds.star_brand_on,
                    DrawableIds.star_brand_off,
                    DrawableIds.star_brand_half
                )

                DisplayUtil.updateStarRating(
                    binding.satisfyLayout.root,
                    (rating * 20).toInt(),
                    STAR_ICONS,
                    starIconDrawables
                )

                var reviewCnt = 0
                val prdReviewPost = cellConfig.optJSONObject("prdReviewPost")
                if (prdReviewPost != null) {
                    try {
                        // Commas are removed before parsing, so "1,234" becomes 1234 and is shown
                        // again as separated digits. A parse failure leaves the count at 0.
                        val totalCount = prdReviewPost.optString("totalCount", "0")
                        reviewCnt = totalCount.replace(",", "").toInt()
                    } catch (e: Exception) {
                        AppLog.e("ProductCellDetailE", e)
                    }
                }
                binding.satisfyLayout.count.text =
                    CellCreator.addThousandsSeparators(reviewCnt.toString())
                try {
                    val row1AccessibilityFormat =
                        binding.root.context.resources.getString(StringResources2.accessibility_pdp_satisfy_score)
                    // The accessibility text is formatted with the raw rating and the count
                    // string.
                    binding.satisfyLayout.satisfyLayout.contentDescription = String.format(
                        row1AccessibilityFormat,
                        rating,
                        reviewCnt.toString()
                    )
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            } else {
                binding.satisfyLayout.root.visibility = View.GONE
            }

        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * Shows the brand row when brandTitle.name.text is non-empty. It stores brandTitle as the tag
     * the brand click handler reads, loads the icon through BrandIconTarget, and logs an
     * impression.
     */
    private fun bindBrand(
        cellConfig: JSONObject,
        binding: ProductDetailCellBinding
    ) {
        val brandTitleJson: JSONObject? = cellConfig.optJSONObject("brandTitle")
        val brandNameJson: JSONObject? = brandTitleJson?.optJSONObject("name")
        val brandName: String? = brandNameJson?.optString("text")
        val brandLinkUrl: String? = brandTitleJson?.optString("linkUrl")
        if (brandTitleJson == null || brandNameJson == null || brandName == null || brandName.isEmpty()) {
            binding.brandTitleLayout.visibility = View.GONE
        } else {
            binding.brandTitleLayout.visibility = View.VISIBLE
            binding.brandTitleLayout.tag = brandTitleJson

            Glide.with(binding.root.context)
                .load(brandTitleJson.optString("iconUrl"))
                .into(BrandIconTarget(binding))

            binding.brandNameTextView.text =
                HighlightTextFormatter.buildSpannable(brandNameJson, "#111111")

            // The more arrow appears only when a linkUrl is present.
            binding.brandMoreImageView.visibility =
                if (brandLinkUrl != null && brandLinkUrl.isNotEmpty()) View.VISIBLE else View.GONE

            val tracker = TrackingLog("impression.atf.search_brand")
            tracker.putStringField(Log20BodyField.BTN_NAME, brandTitleJson.optString("storeName"))
            tracker.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            ImpressionLogger.logImpressionSafely(binding.root.context, brandTitleJson, tracker)
        }
    }

    /**
     * Sets the title, the subtitle and then the brand. It runs before the lite-version return, so
     * these are bound in both modes.
     */
    private fun bindProductName(
        binding: ProductDetailCellBinding,
        cellConfig: JSONObject
    ) {

        // With a non-empty headPrdNm.text, the title is that text, a space and the trimmed prdNm.
        // For example, "[Sale]" and " Shoes " give "[Sale] Shoes". The head part is colored with
        // its color, default "#0b83e6".
        cellConfig.optJSONObject("headPrdNm")?.takeIf {
            it.optString("text", "").isNotEmpty()
        }?.also { headPrdNm ->
            val plainText = headPrdNm.optString("text", "")
            val hexColor = headPrdNm.optString("color", "#0b83e6")

            // The trim removes every character at or below a space, including control characters.
            val prdNmDesc = "$plainText ${cellConfig.optString("prdNm").trim { it <= ' ' }}"
            binding.title.text = prdNmDesc

            // Wrapping runs first against the screen width minus dp32, and the color span is
            // applied to the wrapped text read back from the view, so the wrapping is kept.
            DisplayUtil.wrapTextLines(
                binding.title,
                ScreenInfo.shared().widthPx - Mobile11stApplication.dp32
            )
            binding.title.text =
                SpannableTextManager.applyColorSpanByHex(
                    binding.title.text.toString(),
                    plainText,
                    hexColor
                )
        } ?: cellConfig.optString("prdNm").trim { it <= ' ' }.also {
            binding.title.text = it
            DisplayUtil.wrapTextLines(
                binding.title,
                ScreenInfo.shared().widthPx - Mobile11stApplication.dp32
            )
        }

        val prdOptDesc = cellConfig.optString("prdOptDescription")
        if (prdOptDesc.isNotEmpty()) {
            binding.subTitle.visibility = View.VISIBLE
            binding.subTitle.text = cellConfig.optString("prdOptDescription", "")
        } else {
            binding.subTitle.visibility = View.GONE
        }

        bindBrand(cellConfig, binding)
    }

    /**
     * Glide target for the brand icon that shows the view only once an image arrives and hides it
     * when loading fails.
     */
    private class BrandIconTarget(
        private val binding: ProductDetailCellBinding
    ) : com.bumptech.glide.request.target.CustomTarget<Drawable>() {

        override fun onResourceReady(
            resource: Drawable,
            transition: com.bumptech.glide.request.transition.Transition<in Drawable>?,
        ) {
            runCatching {
                // A BitmapDrawable is redrawn from a mutable copy of its bitmap. If copying fails,
                // or the resource is another drawable type, the original drawable is used.
                if (resource is BitmapDrawable) {
                    val copiedBitmap =
                        resource.bitmap.copy(
                            resource.bitmap.config,
                            true
                        ).run {
                            BitmapDrawable(
                                binding.root.context.resources,
                                this
                            )
                        }

                    copiedBitmap
                } else {
                    resource
                }
            }.getOrElse {
                resource
            }.also {
                binding.brandIconImageView.visibility = View.VISIBLE
                binding.brandIconImageView.setImageDrawable(it)
            }
        }

        /**
         * Only logs. The drawable already set stays on the view.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            AppLog.d("ProductCellDetailE", "onLoadCleared")
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            binding.brandIconImageView.visibility = View.GONE
        }
    }
}
