/*
 * Builds and binds a list cell that shows an optional exhibition banner image above a product
 * card. createListCell inflates the layout once and wires the card click, and updateListCell
 * rebinds it for each row. Binding adds to the JSON's log data, attaches impression tracking,
 * binds the banner, image, title and price, and then hands off to bindProductInfo, which switches
 * the card between counsel, phone and ordinary product modes. Card clicks read the row's JSON back
 * from the cell view's CellCreator.CellTag at tap time, so that tag must be set before a tap
 * arrives. Banner clicks instead use the banner object captured when it was bound.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.data.DataManager
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.ObjectUtils
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.StringUtil
import com.renvadex.util.setMargins4
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.GlideImageView
import com.renvadex.view.GlideSoldOutAdultImageView
import com.renvadex.view.TagViewGroup
import com.renvadex.view.standard.BenefitsView
import com.renvadex.view.standard.OptionsView
import com.renvadex.view.standard.RatingView
import org.json.JSONObject

abstract class ProductCardBannerCell {

    companion object ProductCardBannerFactory {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            // Inflated without a parent, so the root gets its layout params from the list that
            // adds it; updateListCell fills in the content later.
            val v = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_exhibitionbanner_productcard, null, false)

            try {
                // The listener passes the inflated root along with the clicked view because the
                // row data is read from the root's tag at click time rather than captured here.
                v.findViewById<View>(ViewIds.layout).setOnClickListener { view ->
                    onProductCardClick(v, view)
                }
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiExhibitionBanner_ProductCard", e)
            }
            return v
        }

        /**
         * Rebinds the cell for one row; any exception is logged and leaves the cell only partly
         * bound.
         */
        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, convertView: View, position: Int) {
            try {
                // Runs first so that movie_object is already inside logData when TrackingData
                // reads logData below.
                addMovieLogData(data)
                PuiUtil.bindLayoutMargins(context, convertView, data)

                // impression tracking
                val list: MutableList<TrackingData?> = ArrayList()
                val factory = TrackingData.factory
                // Card tracking is attached to the cell view with this list as its sub-items; the
                // banner entry, when there is one, is added to the list afterwards.
                factory.fromJson(data, data.optJSONObject("logData")).setSubItems(list).attachTo(convertView)

                val banner = data.optJSONObject("banner")
                if (banner != null) {
                    // Copies the row's PL1 and PL2 into the banner JSON, which changes the row
                    // data, so the banner's tracking snapshot carries them; missing values become
                    // empty strings.
                    banner.put("PL1", data.optString("PL1"))
                    banner.put("PL2", data.optString("PL2"))
                    list.add(factory.fromJson(banner, banner.optJSONObject("logData")).snapshot())
                }

                bindBanner(context, convertView, data.optJSONObject("banner"))

                // 상품이미지
                PuiUtil.bindProductImage(context, convertView, data)
                val img = convertView.findViewById<GlideSoldOutAdultImageView>(ViewIds.prd_img)
                img.setSoldoutTextSize(32f)
                val p = ScreenInfo.shared()
                // The height scales with screen width at 164/360 of it; for a 1080 px wide screen
                // that is 164 × 1080 / 360 = 492 px.
                convertView.findViewById<View>(ViewIds.prd_layout).layoutParams.height = (164f * p.widthPx / 360).toInt()

                PuiUtil.bindTitle(convertView, data)

                // A sold-out row hides the discount layout and skips binding the monthly
                // lowest-price info.
                if ("Y" == data.optString("soldOutYn")) { // 판매종료
                    convertView.findViewById<ViewGroup>(ViewIds.layoutDiscount).visibility = View.GONE
                } else { // 금액 할인
                    PuiUtil.bindMonthlyInfo(convertView, data.optJSONObject("lowestPriceInfo"))       // 최저가 정보
                }

                convertView.findViewById<TextView>(ViewIds.title)?.also {
                    // Fits the title into the screen width minus the horizontal paddings around
                    // it.
                    DisplayUtil.fitText(it, ScreenInfo.shared().widthPx - (Mobile11stApplication.dp16 * 2 + Mobile11stApplication.dp10 * 2
                            + Mobile11stApplication.dp14))
                }
                bindProductInfo(context, convertView, data)
                val emergenSupplyImage = convertView.findViewById<GlideImageView>(ViewIds.mark_emergen_supply)
                // Alpha is reset to fully opaque on each bind; the mark is shown only when
                // mktIconImgUrl is non-empty, with the URL first passed through DataManager.
                emergenSupplyImage.alpha = 1f
                val mktIconImgUrl = data.optString("mktIconImgUrl")
                if (TextUtils.isEmpty(mktIconImgUrl)) {
                    emergenSupplyImage.visibility = View.GONE
                } else {
                    emergenSupplyImage.setImageUrl(DataManager.getInstance().convertImageUrl(mktIconImgUrl))
                    emergenSupplyImage.visibility = View.VISIBLE
                }

                VideoDisplayUtil.getInstance().bindVideo(context, convertView, data, false, true)
                AccessibilityUtil.describeViews(convertView, intArrayOf(ViewIds.sel_text, ViewIds.text), "버튼")
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiExhibitionBanner_ProductCard", e)
            }
        }

        /**
         * Shows or hides the banner area and moves the card to match. Without a banner the card
         * gets a 0 top margin; with one it gets a 130 dp top margin so that it starts below the
         * banner. v must be non-null, because !! throws otherwise and the caller's catch logs the
         * error.
         */
        private fun bindBanner(context: Context, v: View?, banner: JSONObject?) {
            if (banner == null) {
                val layout = v!!.findViewById<View>(ViewIds.banner_layout)
                layout?.visibility = View.GONE
                val pdt = v.findViewById<View>(ViewIds.layout)
                if (pdt != null) {
                    pdt.setMargins4(Mobile11stApplication.dp10, 0, Mobile11stApplication.dp10, Mobile11stApplication.dp4)
                }
            } else {
                val layout = v!!.findViewById<View>(ViewIds.banner_layout)
                if (layout != null) {
                    layout.visibility = View.VISIBLE
                    // bgColor falls back to white when absent; an empty or unparsable value makes
                    // parseColor throw, and the catch also maps that to white.
                    val bgColor = banner.optString("bgColor", "#ffffff")
                    try {
                        layout.setBackgroundColor(Color.parseColor(bgColor))
                    } catch (e: Exception) {
                        layout.setBackgroundColor(Color.parseColor("#ffffff"))
                    }
                    // The handler captures this banner object, so a tap opens the link bound at
                    // this point.
                    layout.setOnClickListener { view ->
                        openBannerLink(banner, view)
                    }
                    layout.contentDescription = banner.optString("imageUrlAlt")
                }
                val image = v.findViewById<GlideImageView>(ViewIds.banner_image)
                image.setImageUrl(banner.optString("imageUrl"))
                val pdt = v.findViewById<View>(ViewIds.layout)
                if (pdt != null) {
                    // 130 dp is converted to pixels by screen density, e.g. 390 px at a density of
                    // 3.
                    pdt.setMargins4(Mobile11stApplication.dp10, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130f, context.resources.displayMetrics).toInt(), Mobile11stApplication.dp10, Mobile11stApplication.dp4)
                }
            }
        }

        /**
         * 동영상 팝업 정보가 있으면 logData.dataBody.movie_object에 상품번호와 동영상번호를 넣는다
         * @param data
         */
        private fun addMovieLogData(data: JSONObject) {
            try {
                val moviePopupInfo = data.optJSONObject("moviePopupInfo")
                if (moviePopupInfo != null) {
                    val productMovie = moviePopupInfo.optJSONObject("productMovie")
                    val movie = productMovie?.optJSONObject("movie")
                    val movieNo = movie?.optString("movieNo")
                    val prdNo = data.optString("prdNo")
                    val logData = data.optJSONObject("logData")
                    if (logData != null) {
                        val dataBody = logData.optJSONObject("dataBody")
                        if (dataBody != null) {
                            // movie_object is created only when missing, and each key is filled
                            // only if absent, so existing values are kept when the same JSON is
                            // bound again. Nothing is added when logData or its dataBody is
                            // absent.
                            if (!dataBody.has("movie_object")) {
                                dataBody.put("movie_object", JSONObject())
                            }
                            val movieObject = dataBody.optJSONObject("movie_object")
                            if (movieObject != null) {
                                if (!movieObject.has("product_no")) movieObject.put("product_no", prdNo)
                                if (!movieObject.has("movie_no")) movieObject.put("movie_no", movieNo)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }

        /**
         * Chooses the card mode from expansInfo.type. "counsel" hides the price, benefit, relates,
         * sold-count, delivery, tag, rating, shortcut and review views and shows two info texts
         * instead. Any other type shows and binds the product views, and "phone" also shows
         * textPhone. A missing expansInfo counts as the ordinary mode.
         */
        private fun bindProductInfo(context: Context, base: View, data: JSONObject) {
            try {
                val expansInfo = data.optJSONObject("expansInfo")
                val isCounsel = "counsel" == expansInfo?.optString("type")
                val isPhone = "phone" == expansInfo?.optString("type")

                val freeCounselingRequestTxt = base.findViewById<TextView>(ViewIds.free_counseling_request_txt)
                val counselWithoutPaymentTxt = base.findViewById<TextView>(ViewIds.counsel_without_payment_txt)
                val priceLayout = base.findViewById<LinearLayout>(ViewIds.priceLayout)
                val benefitContainer = base.findViewById<LinearLayout>(ViewIds.benefitContainer)
                val relatesArea = base.findViewById<LinearLayout>(ViewIds.relatesArea)
                val relatesContainer = base.findViewById<LinearLayout>(ViewIds.relatesContainer)
                val selText = base.findViewById<TextView>(ViewIds.sel_text)
                val deliveryInfosContainer = base.findViewById<BenefitsView>(ViewIds.deliveryInfosContainer)
                val tagViewGroup = base.findViewById<TagViewGroup>(ViewIds.tagViewGroup)
                val reviewArea = base.findViewById<LinearLayout>(ViewIds.reviewArea)
                val viewRating = base.findViewById<RatingView>(ViewIds.view_rating)
                val reviewEventSeparator = base.findViewById<ImageView>(ViewIds.reviewEventSeparator)
                val reviewEventImage = base.findViewById<ImageView>(ViewIds.reviewEventImage)
                val reviewEventText = base.findViewById<ImageView>(ViewIds.reviewEventText)
                val deliveryInfoLayout = base.findViewById<View>(ViewIds.counselAndDeliveryInfoLayout)
                val shortcutView = base.findViewById<OptionsView>(ViewIds.shortcutView)
                val soldOutText: TextView = base.findViewById(ViewIds.sold_out_text)
                val textPhone = base.findViewById<TextView>(ViewIds.text_phone)

                @Suppress("USELESS_CAST")
                (textPhone as View).visibility = if (isPhone) View.VISIBLE else View.GONE

                if (isCounsel) {
                    (freeCounselingRequestTxt as View).visibility = View.VISIBLE
                    (counselWithoutPaymentTxt as View).visibility = View.VISIBLE
                    priceLayout.visibility = View.GONE
                    benefitContainer.visibility = View.GONE
                    relatesContainer.visibility = View.GONE
                    relatesArea.visibility = View.GONE
                    selText.visibility = View.GONE
                    deliveryInfosContainer.visibility = View.GONE
                    soldOutText.visibility = View.GONE
                    tagViewGroup.visibility = View.GONE
                    viewRating.visibility = View.GONE
                    shortcutView.visibility = View.GONE
                    reviewArea.visibility = View.GONE
                    reviewEventSeparator.visibility = View.GONE
                    reviewEventImage.visibility = View.GONE
                    reviewEventText.visibility = View.GONE
                } else {
                    // The shortcut, review area and review-event views are not set here; the
                    // ordinary branch below sets each of them.
                    freeCounselingRequestTxt.visibility = View.GONE
                    counselWithoutPaymentTxt.visibility = View.GONE
                    priceLayout.visibility = View.VISIBLE
                    benefitContainer.visibility = View.VISIBLE
                    relatesContainer.visibility = View.VISIBLE
                    relatesArea.visibility = View.VISIBLE
                    selText.visibility = View.VISIBLE
                    deliveryInfosContainer.visibility = View.VISIBLE
                    soldOutText.visibility = View.VISIBLE
                    tagViewGroup.visibility = View.VISIBLE
                    viewRating.visibility = View.VISIBLE
                }

                if (isCounsel) {
                    // expansInfo is non-null here because isCounsel is true only when expansInfo
                    // was present.
                    val infoText1 = expansInfo!!.optString("infoText1")
                    val infoColor1 = expansInfo.optString("infoColor1", "#0b83e6")
                    freeCounselingRequestTxt.text = infoText1
                    // infoColor1 defaults to #0b83e6 when absent and also uses it as the parse
                    // fallback; infoColor2 has no default and relies on the #666666 fallback.
                    freeCounselingRequestTxt.setTextColor(PuiUtil.parseColorOr(infoColor1, "#0b83e6"))

                    val infoText2 = expansInfo.optString("infoText2")
                    val infoColor2 = expansInfo.optString("infoColor2")
                    counselWithoutPaymentTxt.text = infoText2
                    counselWithoutPaymentTxt.setTextColor(PuiUtil.parseColorOr(infoColor2, "#666666"))

                    // The info row is shown only when infoText2 has text.
                    deliveryInfoLayout.visibility = if (StringUtil.isNotEmpty(expansInfo.optString("infoText2"))) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    PuiUtil.bindPrice(base, data)

                    PuiUtil.bindBenefitLayout(context, benefitContainer, data.optJSONObject("benefitStandard"), -1, false,
                            ScreenInfo.shared().widthPx - PuiUtil.dpToPx(64))

                    // 연관 영역
                    PuiUtil.bindCouponLayout(context, relatesContainer, data, LayoutIds.cell_pui_productcard_relates_one, LayoutIds.cell_pui_productcard_relates_double)
                    // bindCouponLayout decides the container's visibility, and the outer area
                    // copies it.
                    relatesArea.visibility = relatesContainer.visibility

                    deliveryInfosContainer.renderDeliveryItems(data.optJSONArray("deliveryInfos"))

                    val selQty = data.optString("selQty")
                    // The count is hidden when selQty is empty or exactly "0"; any other value is
                    // shown with thousands separators and a purchase-count suffix.
                    if (!StringUtil.isEmpty(selQty) && "0" != selQty) {
                        selText.text = CellCreator.addThousandsSeparators(selQty) + "개 구매"
                        selText.visibility = View.VISIBLE
                    } else {
                        selText.text = ""
                        selText.visibility = View.GONE
                    }

                    val showDeliveryInfoLayout: Boolean
                    // When the row has a shortcut key this evaluates to false and hides the
                    // delivery info layout; otherwise the layout shows if the sold-count text or
                    // the delivery infos are visible.
                    if (data.has("shortcut")) {
                        showDeliveryInfoLayout = !data.has("shortcut")
                    } else {
                        showDeliveryInfoLayout = ObjectUtils.anyVisible(selText, deliveryInfosContainer)
                    }
                    deliveryInfoLayout.visibility = if (showDeliveryInfoLayout) View.VISIBLE else View.GONE

                    if (isPhone) {
                        // expansInfo is non-null whenever isPhone is true; an unparsable prcColor
                        // falls back to #666666.
                        textPhone.text = expansInfo!!.optString("prcText")
                        try {
                            textPhone.setTextColor(Color.parseColor(expansInfo.optString("prcColor")))
                        } catch (e: Exception) {
                            textPhone.setTextColor(Color.parseColor("#666666"))
                        }
                    }
                    // The tag group is cleared first because it is refilled on every bind.
                    tagViewGroup.removeAllViews()

                    val logo = data.optJSONObject("logo")
                    val country = data.optJSONObject("country")
                    // The logo and country tag is added even when both objects are missing; their
                    // values then arrive as null.
                    tagViewGroup.addImageTag(logo?.optString("imageUrl", ""),
                            SpannableTextManager.colorText(country?.optString("text", ""), country?.optString("color", "")))

                    val timer = data.optJSONObject("timer")
                    if (timer != null) {
                        tagViewGroup.addTimer(timer)
                    }

                    CellUtil.renderTags(tagViewGroup, data.optJSONArray("promotionFlags"),
                            data.optJSONObject("verticalLogo"), false)

                    val isReviewEvent = data.optBoolean("isReviewEvent")
                    val review = data.optJSONObject("review")
                    // With a review, the rating is shown and the separator appears only for a
                    // review event. Without one, the review area stays visible only for a review
                    // event.
                    if (review != null) {
                        reviewArea.visibility = View.VISIBLE
                        viewRating.updateReview(review.optString("point", null),
                                review.optString("count", null),
                                review.optBoolean("isAmazon", false))
                        viewRating.visibility = View.VISIBLE
                        reviewEventSeparator.visibility = if (isReviewEvent) View.VISIBLE else View.GONE
                    } else {
                        reviewArea.visibility = if (isReviewEvent) View.VISIBLE else View.GONE
                        viewRating.visibility = View.GONE
                        // Without a review the video is bound again here, except when touch
                        // exploration is enabled.
                        if (!Mobile11stApplication.touchExplorationEnabled) {
                            VideoDisplayUtil.getInstance().bindVideo(context, base, data, false, true)
                        }
                        reviewEventSeparator.visibility = View.GONE
                    }
                    reviewEventImage.visibility = if (isReviewEvent) View.VISIBLE else View.GONE
                    reviewEventText.visibility = if (isReviewEvent) View.VISIBLE else View.GONE

                    // shortcut options
                    val shortcut = data.optJSONObject("shortcut")

                    // The shortcut is shown only when the object exists and has at least one key;
                    // an empty object hides it just as a missing one does.
                    if (shortcut != null && shortcut.length() != 0) {
                        // Row tracking is also attached to the shortcut view so that its clicks
                        // carry the row's log data.
                        TrackingData.factory.fromJson(data, data.optJSONObject("logData")).attachTo(base.findViewById(ViewIds.shortcut))
                        val contentLabel = SpannableTextManager.concatTexts(shortcut.optString("text1"),
                                shortcut.optString("color1", "#FF0038"), shortcut.optString("text2"),
                                shortcut.optString("color2", "#333333"))
                        // Tapping the shortcut goes through clickLayout, which triggers the card's
                        // own click, so both paths end in onProductCardClick.
                        shortcutView.setItemInfo(shortcut.optString("imageUrl"), contentLabel,
                                View.OnClickListener { view -> clickLayout(base, view) },
                                false, shortcut.optString("imageUrl2"))
                        shortcutView.setSelectBoxLayout(null)
                        shortcutView.visibility = View.VISIBLE
                    } else {
                        shortcutView.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }

        /**
         * Reads the row from the cell's CellCreator.CellTag; a missing or different tag throws and
         * is only logged. The click log is sent before the sold-out check, so sold-out cards are
         * logged but do not navigate.
         */
        private fun onProductCardClick(cellView: View, view: View?) {
            try {
                val tag = cellView.tag as CellCreator.CellTag
                val item = tag.data
                if (item != null) {
                    ClickTracker.sendClickLog(view, TrackingLog(item))
                    if ("Y".equals(item.optString("soldOutYn"), true)) return

                    Intro.instance.clearPendingTabDelayed()
                    var url = item.optString("linkUrl1")
                    val moviePopupInfo = item.optJSONObject("moviePopupInfo")
                    if (moviePopupInfo != null && moviePopupInfo.length() > 0) {
                        // Adds videoAutoPlay=Y when moviePopupInfo has any key: "a/b?x=1" becomes
                        // "a/b?x=1&videoAutoPlay=Y", and "a/b" becomes "a/b?videoAutoPlay=Y".
                        url += if (url.indexOf("?") > 0) "&" else "?"
                        url += "videoAutoPlay=Y"
                    }

                    HbComponentManager.getInstance().openAppLink(url)
                }
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }

        /**
         * Sends the banner's click log built from its logData, then opens its linkUrl; errors are
         * logged under the cell's tag.
         */
        private fun openBannerLink(data: JSONObject, view: View?) {
            try {
                ClickTracker.sendClickLog(view, TrackingLog(data, "logData"))

                HbComponentManager.getInstance().openAppLink(data.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiExhibitionBanner_ProductCard", e)
            }
        }

        /**
         * Forwards the shortcut tap to the card layout, so the click listener set in
         * createListCell runs.
         */
        private fun clickLayout(base: View, view: View) {
            base.findViewById<View>(ViewIds.layout).performClick()
        }
    }
}
