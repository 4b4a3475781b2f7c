/*
 * Builds and fills a basic product-card list cell from a product JSON object. createListCell
 * inflates the layout and wires its click handlers once. updateListCell binds the JSON onto an
 * existing cell view, and bindCellContent chooses between a consultation layout and the full
 * price, tag, review and delivery layout. The click handlers do not receive the JSON; they read it
 * from the CellCreator.CellTag on the root view's tag, so that tag must be set before any click
 * arrives. The delivery text can alternate through two listener classes that start each other's
 * animations in an endless loop.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.renvadex.ColorResources
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellPuiProductcardBasicBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.TagViewGroup
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Pattern

abstract class ProductCardCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            // The view is inflated with no parent, so the caller supplies the layout params when
            // it adds the returned root.
            val binding = CellPuiProductcardBasicBinding.inflate(LayoutInflater.from(context))
            binding.btnAd.setOnClickListener { v ->
                showAdPopup(binding, v)
            }
            binding.btnQuestionHelp.setOnClickListener { v ->
                onSpecialPriceClick(binding, v)
            }
            // One listener is shared by the card layout and the video image, so a tap on either
            // takes the same click path.
            val rootClick = View.OnClickListener { v ->
                onCellClick(binding, context, v)
            }
            binding.layout.setOnClickListener(rootClick)
            binding.movieImg.setOnClickListener(rootClick)
            val cv = binding.root
            return cv
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cellView: View, productPos: Int) {
            val binding = CellPuiProductcardBasicBinding.bind(cellView)
            // The whole bind runs in one try: an exception at any step is logged and every later
            // step is skipped, so the view keeps whatever that later step set on an earlier bind.
            try {
                // Runs before TrackingData is built from the same logData, so any movie_object it
                // adds to an existing dataBody is already present.
                reportMoviePopupLog(data)
                TrackingData.factory.create(
                    data,
                    data.optJSONObject("logData")
                ).attachTo(binding.layout)
                PuiUtil.bindProductImage(context, binding.root, data)
                PuiUtil.bindTitle(binding.root, data)
                binding.prdImg.setSoldoutTextSize(32f)
                val layoutParam = binding.prdLayout.layoutParams
                // Image area height is half the screen width, for example 1080 px wide gives
                // 180/360 of 1080 = 540 px.
                layoutParam.height =
                    (ScreenInfo.shared().widthPx * 180f / 360f).toInt()
                PuiUtil.bindCommonOnly(context, binding.root, data)
                // The ad button needs both adYn exactly "Y" and an adInfo object, the same two
                // conditions that showAdPopup checks again on click.
                val adYn = "Y" == data.optString("adYn")
                binding.btnAd.setVisibility((if (adYn && data.optJSONObject("adInfo") != null) View.VISIBLE else View.GONE))
                val maxWidth: Int =
                    ScreenInfo.shared().widthPx - PuiUtil.dpToPx(32)
                DisplayUtil.wrapTextLines(binding.title, maxWidth)
                // The comparison is case sensitive here, so only an uppercase "Y" hides the
                // discount layout.
                val soldOutYn = "Y" == data.optString("soldOutYn")
                binding.layoutDiscount.root.setVisibility(if (soldOutYn) View.GONE else View.VISIBLE)
                if (!soldOutYn) {
                    val specialPriceText = data.optString("specialPriceText")
                    val specialPriceLayerText = data.optString("specialPriceLayerText")
                    // The help button appears only when both the label and the layer text are
                    // non-empty, because onSpecialPriceClick needs the layer text.
                    if (specialPriceText.length > 0 && specialPriceLayerText.length > 0) {
                        binding.questionHelp.text = specialPriceText
                        binding.btnQuestionHelp.setVisibility(View.VISIBLE)
                    } else {
                        binding.btnQuestionHelp.setVisibility(View.GONE)
                    }
                    PuiUtil.bindMonthlyInfo(
                        binding.root,
                        data.optJSONObject("lowestPriceInfo")
                    )
                } else {
                    binding.btnQuestionHelp.setVisibility(View.GONE)
                }
                bindCellContent(context, binding, data)
                val iv = binding.markEmergenSupply
                // Restores full opacity in case the reused view was left partly transparent.
                if (iv.alpha != 1.0f) {
                    iv.alpha = 1.0f
                }
                // An empty or missing icon URL hides the mark, and the old image is not replaced.
                val imgUrl = data.optString("mktIconImgUrl", "")
                val hasImgUrl = imgUrl.length > 0
                if (hasImgUrl) {
                    imgUrl.let {
                        iv.setImageUrl(DataManager.getInstance().convertImageUrl(it))
                    }
                }
                binding.markEmergenSupply.setVisibility(if (hasImgUrl) View.VISIBLE else View.GONE)
                // Video binding is called here for every card; bindCellContent may also call it
                // for cards without a review.
                VideoDisplayUtil.getInstance()
                    .bindVideo(context, cellView, data, false, true)
                AccessibilityUtil.describeViews(cellView,
                    intArrayOf(ViewIds.sel_text, ViewIds.text), "버튼")
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiProductCard_Basic", e)
            }
        }

        /**
         * Reads adYn and adInfo again from the tag data rather than from the visibility of the
         * button; the cast to CellCreator.CellTag sits outside the try.
         */
        private fun showAdPopup(binding: CellPuiProductcardBasicBinding, v: View) {
            val cellTag = binding.root.tag as CellCreator.CellTag
            val data = cellTag.data
            val adInfo = data.optJSONObject("adInfo")

            val adYn = "Y" == data.optString("adYn")
            if (adInfo != null && adYn) {
                try {
                    val dialogAd: CellPopupDialogAd =
                        CellPopupDialogAd(
                            adInfo.optString("adTitle"),
                            adInfo.optString("adText")
                        )
                } catch (e: Exception) {
                    AppLog.logger.logException(e)
                }
            }
        }

        /**
         * Click tracking and ad-click logging happen on every tap, including taps on sold-out
         * items; only the navigation at the end depends on stock.
         */
        private fun onCellClick(
            binding: CellPuiProductcardBasicBinding,
            context: Context,
            v: View
        ) {
            try {
                val cellTag = binding.root.tag as CellCreator.CellTag
                val data = cellTag.data

                ClickTracker.trackClick(v, TrackingLog(data))
                val accessLogger: AccessLogger = AccessLogger()
                accessLogger.trackAdClicks(context, data)
                // The analytics test event is sent only when logData.area is exactly
                // "hit_product".
                if (data != null) {
                    val logObj = data.optJSONObject("logData")
                    if (logObj != null) {
                        val area = logObj.optString("area")
                        if (area != null && "hit_product" == area) {
                            AnalyticsTracker.sendClick("hit_product_click_logtest", "")
                        }
                    }
                    // Unlike updateListCell, this test ignores case, so "y" also stops navigation.
                    val soldOutYn = "Y".equals(data.optString("soldOutYn"), ignoreCase = true)
                    if (!soldOutYn) {
                        Intro.instance.clearPendingTabDelayed()
                        var linkUrl = data.optString("linkUrl1")
                        val moviePopupInfo = data.optJSONObject("moviePopupInfo")
                        // The autoplay flag is added only when moviePopupInfo has at least one key
                        // and the item has no shortcut block.
                        if (moviePopupInfo != null && moviePopupInfo.length() > 0 && !data.has("shortcut")) {
                            var marker = "?"
                            if (linkUrl.indexOf("?") > 0) {
                                marker = "&"
                            }
                            linkUrl += marker + "videoAutoPlay=Y"
                        }
                        HbComponentManager.getInstance()
                            .openAppLink(linkUrl)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }

        /**
         * Sends a shortcut tap through the card layout's own click listener, so it follows the
         * same tracking and navigation path as onCellClick; the view argument is not used.
         */
        private fun triggerPrimaryClick(
            binding: CellPuiProductcardBasicBinding,
            v: View?
        ) {
            binding.layout.performClick()
        }

        /**
         * Acts only when specialPriceLayerText is non-empty, the same text whose presence makes
         * updateListCell show this button.
         */
        private fun onSpecialPriceClick(
            binding: CellPuiProductcardBasicBinding,
            v: View?
        ) {
            val cellTag = binding.root.tag as CellCreator.CellTag
            val data = cellTag.data
            val specialPriceLayerText: String =
                data.optString("specialPriceLayerText")
            if (specialPriceLayerText.length > 0) {
                val dialogAd: CellPopupDialogAd =
                    CellPopupDialogAd(specialPriceLayerText)
            }
        }

        /**
         * True when any one source is present: a shortcut object, a delivery array with at least
         * one entry, a watcher object, or either string holding a non-whitespace character.
         */
        fun hasAnyExtraInfo(
            shortcutInfo: JSONObject?, deliveryInfos: JSONArray?,
            watcherInfo: JSONObject?, remained1: String, remained2: String
        ): Boolean {
            // The elvis operator binds tighter than the comparison, so a null array counts as
            // length 0 and fails the test.
            return shortcutInfo != null ||
                    (deliveryInfos?.length()?:0 > 0) ||
                    watcherInfo != null || !remained1.isBlank() || !remained2.isBlank()
        }

        /**
         * Every view's visibility is reset first from the consultation flag and then refined per
         * field, so a reused cell carries nothing over from its previous product.
         */
        private fun bindCellContent(
            context: Context,
            binding: CellPuiProductcardBasicBinding,
            data: JSONObject
        ) {
            try {
                val expansInfo = data.optJSONObject("expansInfo")
                // expansInfo.type picks the mode: "counsel" swaps prices for two text lines,
                // "phone" adds a phone price line, and any other value or no object gives the
                // normal card.
                val hasCounsel =
                    expansInfo != null && "counsel" == expansInfo.optString("type")
                val hasPhone = expansInfo != null && "phone" == expansInfo.optString("type")
                binding.freeCounselingRequestTxt.visibility =
                    if (hasCounsel) View.VISIBLE else View.GONE
                binding.counselWithoutPaymentTxt.visibility =
                    if (hasCounsel) View.VISIBLE else View.GONE
                binding.priceLayout.visibility = if (hasCounsel) View.GONE else View.VISIBLE
                binding.benefitContainer.visibility = if (hasCounsel) View.GONE else View.VISIBLE
                binding.relatesContainer.visibility = if (hasCounsel) View.GONE else View.VISIBLE
                binding.relatesArea.visibility = if (hasCounsel) View.GONE else View.VISIBLE
                binding.selText.visibility = if (hasCounsel) View.GONE else View.VISIBLE
                binding.deliveryInfosContainer.visibility = if (hasCounsel) View.GONE else View.VISIBLE
                binding.soldOutText.visibility = if (hasCounsel) View.GONE else View.VISIBLE
                // The phone line needs phone mode and no consultation mode; both flags read the
                // same type string, so they are never true together.
                binding.textPhone.visibility =
                    if ((hasPhone && !hasCounsel)) View.VISIBLE else View.GONE
                binding.tagViewGroup.visibility = if (hasCounsel) View.GONE else View.VISIBLE
                binding.advertiseStatement.visibility = if (hasCounsel) View.GONE else View.VISIBLE
                binding.viewRating.visibility = if (hasCounsel) View.GONE else View.VISIBLE
                binding.shortcutView.visibility = if (hasCounsel) View.GONE else View.VISIBLE

                // Stops any text-swap loop left on this view by animateRemainText and clears its
                // text before the branches below decide what selText shows.
                binding.selText.animation = null
                binding.selText.clearAnimation()
                binding.selText.text = ""

                // Consultation mode fills the two text lines with colours that fall back to the
                // defaults given here, hides the review views and returns, skipping price, tag and
                // delivery binding.
                if (hasCounsel) {
                    expansInfo?.let {
                        val plainText = it.optString("infoText1")
                        val colorText = it.optString("infoColor1", "#0b83e6")
                        binding.freeCounselingRequestTxt.text = plainText
                        binding.freeCounselingRequestTxt.setTextColor(
                            PuiUtil.parseColorOr(
                                colorText,
                                "#0b83e6"
                            )
                        )

                        val plainText2 = it.optString("infoText2")
                        val colorText2 = it.optString("infoColor2", EACH_NONG_JOH_COLOR)
                        binding.counselWithoutPaymentTxt.text = plainText2
                        binding.counselWithoutPaymentTxt.setTextColor(
                            PuiUtil.parseColorOr(
                                colorText2,
                                EACH_NONG_JOH_COLOR
                            )
                        )

                        // The second line's layout is shown only when infoText2 is non-empty.
                        binding.counselAndDeliveryInfoLayout.visibility = if (it.optString("infoText2").length > 0) View.VISIBLE else View.GONE
                    }
                    binding.reviewArea.visibility = View.GONE
                    binding.reviewEventSeparator.visibility = View.GONE
                    binding.reviewEventImage.visibility = View.GONE
                    binding.reviewEventText.visibility = View.GONE
                    return
                } else {
                    PuiUtil.bindPrice(binding.root, data)
                    val maxDiscountJson = data.optJSONObject("maxDiscount")
                    bindMaxDiscount(binding, maxDiscountJson)

                    // Same width as the title: screen width less 32 dp.
                    val width: Int = ScreenInfo.shared()!!.widthPx - PuiUtil.dpToPx(32)
                    PuiUtil.bindBenefitLayout(
                        context, binding.benefitContainer,
                        data.optJSONObject("benefitStandard"), -1, false,
                        width
                    )
                    // Picks one of the two relates layouts; relatesArea then copies the visibility
                    // that this call leaves on relatesContainer.
                    PuiUtil.bindCouponLayout(
                        context, binding.relatesContainer, data,
                        LayoutIds.cell_pui_productcard_relates_one,
                        LayoutIds.cell_pui_productcard_relates_double
                    )
                    //relates_container와 함께 사용함
                    binding.relatesArea.visibility =
                        if ((binding.relatesContainer.visibility == View.VISIBLE)) View.VISIBLE else View.GONE
                    if (hasPhone) {
                        binding.textPhone.text = expansInfo?.optString("prcText")
                        val color = expansInfo?.optString("prcColor", "")
                        // The colour is applied only for "#" with 6 or 8 hex digits, for example
                        // "#0b83e6"; an empty or malformed value keeps the current text colour.
                        if (HEX_COLOR_PATTERN.matcher(color).matches()) {
                            binding.textPhone.setTextColor(Color.parseColor(color))
                        }
                    }

                    // Tags are cleared and rebuilt on each bind: first the logo and country tag,
                    // then an optional timer, then the promotion flags.
                    val tagView: TagViewGroup? =
                        binding.tagViewGroup
                    tagView!!.removeAllViews()
                    val logo = data.optJSONObject("logo")
                    val country = data.optJSONObject("country")
                    tagView.addImageTag(
                        logo?.optString("imageUrl", ""), SpannableTextManager.formatText(
                            country?.optString("text", ""), country?.optString("color", "")
                        )
                    )
                    val timer: JSONObject? = data.optJSONObject("timer")
                    if (timer != null) {
                        tagView.addTimer(timer)
                    }
                    CellUtil.renderTags(
                        tagView,
                        data.optJSONArray("promotionFlags"),  // 프로모션 플래그
                        data.optJSONObject("verticalLogo"),
                        false
                    )

                    // An empty statement hides the view; otherwise the text is wrapped to the same
                    // width as the title.
                    val advertiseStatement = data.optString("advertiseStatement", "")
                    if (advertiseStatement.isEmpty()) {
                        binding.advertiseStatement.visibility = View.GONE
                    } else {
                        binding.advertiseStatement.visibility = View.VISIBLE
                        binding.advertiseStatement.text = advertiseStatement
                        val advWidth: Int = ScreenInfo.shared()!!.widthPx - PuiUtil.dpToPx(32)
                        DisplayUtil.wrapTextLines(binding.advertiseStatement, advWidth)
                    }
                    // A missing isReviewEvent key reads as false.
                    val isReviewEvent: Boolean = data.optBoolean("isReviewEvent")
                    val review = data.optJSONObject("review")
                    // With a review, the rating area is shown and the separator appears only for a
                    // review event; without one, the area stays visible only for a review event.
                    if (review != null) {
                        val point =
                            review.optString("point")
                        val count =
                            review.optString("count")
                        val isAmazon =
                            review.optBoolean("isAmazon", false)
                        binding.reviewArea.visibility = View.VISIBLE
                        binding.viewRating.updateReview(point, count, isAmazon)
                        binding.viewRating.visibility = View.VISIBLE
                        binding.reviewEventSeparator.visibility =
                            (if (isReviewEvent) View.VISIBLE else View.GONE)
                    } else {
                        binding.reviewArea.visibility = if (isReviewEvent) View.VISIBLE else View.GONE
                        binding.viewRating.visibility = View.GONE
                        // This video bind happens only in the no-review branch and only when touch
                        // exploration is off.
                        if (!Mobile11stApplication.touchExplorationEnabled) {
                            VideoDisplayUtil.getInstance()
                                .bindVideo(context, binding.root, data, false, true)
                        }
                        binding.reviewEventSeparator.visibility = View.GONE
                    }
                    binding.reviewEventImage.visibility = if (isReviewEvent) View.VISIBLE else View.GONE
                    binding.reviewEventText.visibility = if (isReviewEvent) View.VISIBLE else View.GONE

                    // Inside apply, this is the shortcut object, which may be null; the null check
                    // below picks between the shortcut, the delivery rows and neither.
                    data.optJSONObject("shortcut").apply {
                        val deliveryInfos = data.optJSONArray("deliveryInfos")
                        val watcherInfo = data.optJSONObject("watcher")
                        val expectedDeliveryText = data.optString("remainText")
                        val arrivedGuaranteeMessageText = data.optString("remainText1")
                        val deliverReadyFlag = data.optString("remainAniFlag", "N")
                        val selQty = data.optString("selQty")

                        // selQty is passed as the second string, so a sales-quantity text alone is
                        // enough to show the bottom area.
                        val deliverInfoExists =
                            hasAnyExtraInfo(
                                this, deliveryInfos,
                                watcherInfo, expectedDeliveryText, selQty
                            )

                        // A first pass on the bottom area; the shortcut branch sets it visible
                        // again.
                        binding.bottomArea.visibility = if (deliverInfoExists) View.VISIBLE else View.GONE
                        // The shortcut wins over delivery rows: when it exists, the delivery
                        // layout is hidden even if deliveryInfos has entries.
                        if (this != null) {
                            binding.shortcutView.visibility = View.VISIBLE
                            binding.counselAndDeliveryInfoLayout.visibility = View.GONE

                            binding.bottomArea.visibility = View.VISIBLE
                            TrackingData.factory.create(
                                data,
                                data.optJSONObject("logData")
                            ).attachTo(
                                binding.shortcutView
                            )

                            // Both text parts default to grey "#666666", and the click listener
                            // passes taps to the card's main click.
                            binding.shortcutView.setItemInfo(
                                this.optString("imageUrl"),
                                SpannableTextManager.concatTexts(
                                    this.optString("text1"), this.optString("color1", "#666666"),
                                    this.optString("text2"), this.optString("color2", "#666666")
                                ),
                                android.view.View.OnClickListener { v ->

                                    triggerPrimaryClick(binding, v)
                                }, false, this.optString("imageUrl2")
                            )
                            binding.shortcutView.setSelectBoxLayout(null)
                        } else if (deliveryInfos != null && deliveryInfos.length() > 0) {
                            binding.shortcutView.visibility = View.GONE
                            binding.counselAndDeliveryInfoLayout.visibility = View.VISIBLE

                            binding.deliveryInfosContainer.renderDeliveryRows(deliveryInfos)
                        } else {
                            binding.shortcutView.visibility = View.GONE
                            binding.counselAndDeliveryInfoLayout.visibility = View.GONE
                            binding.deliveryInfosContainer.removeAllViews()
                        }

                        // A separate try, so a failure here is logged without undoing the views
                        // bound above.
                        try {
                            // Order of choice: watcher view first; then the alternating delivery
                            // text when remainAniFlag is "Y" in any case and both remain texts are
                            // non-empty; then nothing when both remainText and selQty are blank;
                            // otherwise the plain select text.
                            if (watcherInfo != null) {
                                binding.watcherView.visibility = View.VISIBLE
                                binding.selText.visibility = View.GONE
                                binding.watcherView.setContent(
                                    watcherInfo.optString("imageUrl1"),
                                    watcherInfo.optString("imageUrl2"),
                                    watcherInfo.optString("imageUrl3"),
                                    watcherInfo.optString("text1"),
                                    watcherInfo.getColorOrDefault(
                                        "text1Color",  // 없을경우 11번가 블루
                                        ContextCompat.getColor(context, ColorResources.renvadex_blue)
                                    ),
                                    watcherInfo.optString("text2"),
                                    watcherInfo.getColorOrDefault(
                                        "text2Color",  // 없을 경우 g04
                                        ContextCompat.getColor(context, ColorResources.g04)
                                    )
                                )
                            } else if ("Y".equals(deliverReadyFlag, ignoreCase = true) && expectedDeliveryText.length > 0 && arrivedGuaranteeMessageText.length > 0) {
                                binding.watcherView.visibility = View.GONE
                                binding.selText.visibility = View.VISIBLE

                                // The width is fixed to the wider of the two strings as measured
                                // with this view's paint, so the view does not resize as the texts
                                // alternate.
                                with(binding.selText) {
                                    val minWidth =
                                        paint.measureText(expectedDeliveryText).coerceAtLeast(
                                            binding.selText.paint.measureText(
                                                arrivedGuaranteeMessageText
                                            )
                                        ).toInt()
                                    setWidth(minWidth)
                                }

                                animateRemainText(
                                    binding.selText, expectedDeliveryText, arrivedGuaranteeMessageText,
                                    data.optString("remainTextColor"), data.optString("remainText1Color")
                                )
                            } else if (expectedDeliveryText.isBlank() && selQty.isBlank()) {
                                // Both views are hidden; an animated remainText alone, without the
                                // flag, falls into this branch when selQty is blank.
                                binding.watcherView.visibility = View.GONE
                                binding.selText.visibility = View.GONE
                            } else {
                                binding.watcherView.visibility = View.GONE
                                binding.selText.visibility = View.VISIBLE

                                // bindSelectText fills selText, and the width is then set to the
                                // measured text.
                                PuiUtil.bindSelectText(binding.root, data)
                                with(binding.selText) {
                                    setWidth(paint.measureText(text as String).toInt())
                                }
                            }
                        } catch (e: Exception) {
                            AppLog.logger.logException(e)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }

        /**
         * Accepts '#' followed by exactly 6 or 8 hex digits, either case, with nothing around
         * it.
         */
        private val HEX_COLOR_PATTERN: Pattern =
            Pattern.compile("^#([A-Fa-f\\d]{6}|[A-Fa-f\\d]{8})$")

        /**
         * Changes logData in place and only when moviePopupInfo has a productMovie key and logData
         * has a dataBody key.
         */
        private fun reportMoviePopupLog(data: JSONObject) {
            try {
                // run makes this the moviePopupInfo object, so the return below leaves the
                // function when productMovie is missing.
                data.optJSONObject("moviePopupInfo")?.run {
                    if (!this.has("productMovie")) return
                    val productMovie: JSONObject? = this.optJSONObject("productMovie")
                    val movie = productMovie?.optJSONObject("movie")
                    val movieNo = movie?.optString("movieNo")
                    val prdNo = data.optString("prdNo")
                    val logObject = data.optJSONObject("logData")
                    if (logObject != null && logObject.has("dataBody")) {
                        var dataBody = logObject.optJSONObject("dataBody")
                        if (dataBody == null) {
                            dataBody = JSONObject()
                        }
                        // In an existing dataBody, an empty movie_object is added when absent and
                        // then filled with product_no and movie_no.
                        if (!dataBody.has("movie_object")) {
                            dataBody.put("movie_object", JSONObject())
                        }
                        var movieObject = dataBody.optJSONObject("movie_object")
                        if (movieObject == null) {
                            movieObject = JSONObject()
                        }
                        // Existing values are never overwritten; only absent keys are filled from
                        // prdNo and the movie's movieNo.
                        if (!movieObject.has("product_no")) {
                            movieObject.put("product_no", prdNo)
                        }
                        if (!movieObject.has("movie_no")) {
                            movieObject.put("movie_no", movieNo)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }

        /**
         * Fade-out listener: when a fade-out ends it swaps the text and starts the fade-in, so
         * each swap happens while the view is invisible.
         */
        private class RemainTextToggleListener(
            private val plainText: String,
            private val view: TextView,
            private val htmlText: String,
            private val htmlColor: Int,
            private val plainColor: Int,
            private val restartAnimation: AlphaAnimation
        ) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // The current text is compared with the plain string: a match switches to the HTML
                // string in its colour, anything else switches to the plain string in its colour.
                if (plainText == view.text.toString()) {
                    view.text = HtmlCompat.fromHtml(
                        htmlText,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    view.setTextColor(htmlColor)
                } else {
                    view.text = plainText
                    view.setTextColor(plainColor)
                }
                view.startAnimation(restartAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        /**
         * Fade-in listener: when the fade-in ends it starts the fade-out again, closing the loop
         * with RemainTextToggleListener.
         */
        private class AnimationRestartListener(
            private val view: TextView,
            private val restartAnimation: AlphaAnimation
        ) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.startAnimation(restartAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }
        /**
         * Alternates remainText, rendered as HTML, and remainText1, plain, on one TextView until
         * its animation is cleared, as bindCellContent does at the start of each bind.
         */
        private fun animateRemainText(
            view: TextView, remainText: String, remainText1: String,
            colorText: String, colorText1: String
        ) {
            // A colour that fails the hex pattern falls back to "#666666" for remainText and
            // "#FF0038" for remainText1.
            val color = if (HEX_COLOR_PATTERN.matcher(colorText).matches()) {
                colorText
            } else {
                "#666666"
            }
            val color2 = if (HEX_COLOR_PATTERN.matcher(colorText1).matches()) {
                colorText1
            } else {
                "#FF0038"
            }
            val firstColor = Color.parseColor(color)
            val secondColor = Color.parseColor(color2)
            try {
                // One cycle is 800 ms visible, a 500 ms fade-out, a swap and a 500 ms fade-in, so
                // the text changes every 1800 ms.
                val fadeOut = AlphaAnimation(1f, 0f)
                val fadeIn = AlphaAnimation(0f, 1f)
                with(fadeOut) {
                    duration = 500L
                    startOffset = 800L
                    // The plain text here is remainText1, so the first colour goes with the HTML
                    // remainText and the second with remainText1.
                    setAnimationListener(
                        RemainTextToggleListener(
                            remainText1, view, remainText,
                            firstColor, secondColor, fadeIn
                        )
                    )
                }
                with(fadeIn) {
                    duration = 500L
                    setAnimationListener(AnimationRestartListener(view, fadeOut))
                }
                // The view starts with the empty text set in bindCellContent, so the first
                // fade-out ends on the plain branch and shows remainText1 in the second colour.
                view.startAnimation(fadeOut)
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiProductCard_Basic", e)
                // If setting up the animation fails, remainText1 is shown as static text.
                view.text = remainText1
            }
        }

        private const val EACH_NONG_JOH_COLOR = "#666666"

        /**
         * Hidden when the object or its maxDiscountPrice is missing or blank; otherwise three text
         * views get one shared colour.
         */
        private fun bindMaxDiscount(binding: CellPuiProductcardBasicBinding, maxDiscount: JSONObject?) {
            val maxDiscountPrice = maxDiscount?.optString("maxDiscountPrice")

            if (maxDiscount == null || maxDiscountPrice.isNullOrBlank()) {
                binding.maxDiscountLayout.visibility = View.GONE
                return
            }

            binding.maxDiscountLayout.visibility = View.VISIBLE

            // A colour resource is read as a string and used as the fallback when the "color" key
            // gives no usable colour.
            val red = binding.root.resources.getString(ColorResources.renvadex_red)
            val textColor = maxDiscount.getColorOrParsedDefault("color", red)

            binding.maxDiscountText.text = maxDiscount.optString("text")
            binding.maxDiscountPrice.text = maxDiscountPrice
            // The unit falls back to "원" when unitText is missing or blank and is joined with
            // optPrcText through the two_words_concatenation format string.
            binding.maxDiscountUnitOpt.text = String.format(
                binding.root.resources.getString(StringResources2.two_words_concatenation),
                maxDiscount.optString("unitText", "원").takeIf {
                    it.isNotBlank()
                } ?: "원",
                maxDiscount.optString("optPrcText")
            )

            binding.maxDiscountText.setTextColor(textColor)
            binding.maxDiscountPrice.setTextColor(textColor)
            binding.maxDiscountUnitOpt.setTextColor(textColor)
        }

    }
}
