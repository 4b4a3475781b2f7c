/*
 * Binds one luxury product card in a grid. The card shows an image, rank, badge, swatches, price,
 * like button, promotion tags, name, brand with an official-seller label, review rating and grade
 * tags. createListCell inflates the binding and routes clicks to onItemClick. updateListCell
 * refills every part from the cell JSON on each reuse: it derives an image width from the screen
 * width and a narrower text width from that. Most drawing is handed to PuiLuxuryUtil, and
 * onItemClick reads the item back from the view's CellCreator.CellTag to send ad tracking and open
 * the product link.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiLuxuryUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductGridLuxuryBasicBinding
import com.renvadex.global.util.CookieReader
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.getColorOrNull
import com.renvadex.util.optNonEmptyString
import com.renvadex.util.setLayoutWidth
import org.json.JSONObject

abstract class ProductGridLuxuryCell {
    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binder = CellPuiProductGridLuxuryBasicBinding.inflate(LayoutInflater.from(context))
            // Set once at creation, not on each bind, so every product this view shows keeps the
            // grade row to one line.
            binder.gradeContainer.setMaxLines(1) // 1줄로 세팅

            // The listener keeps the context captured at creation, not the one passed to later
            // updates.
            binder.root.setOnClickListener { onItemClick(context, it) }
            return binder.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                // Binds the existing reused view, so each part below must overwrite state left by
                // the previous product.
                val layout = CellPuiProductGridLuxuryBasicBinding.bind(view)

                PuiUtil.bindLayoutMargins(context, view, json)

                // 로그
                TrackingData.ofJson(json, json.optJSONObject("logData")).attachTo(view)

                // 화면 너비에서 여백을 빼고 열 수로 나눈 이미지 너비
                val imageWidth: Int = (ScreenInfo.shared().widthPx -
                        (if (Mobile11stApplication.debugEnabled) PuiUtil.dpToPx(9) else Mobile11stApplication.gridMarginWidth)) /
                        (if (Mobile11stApplication.debugEnabled) 4 else 2)
                // --------------------------------
                // bgColor
                // --------------------------------
                json.getColorOrNull("bgColor")?.let {
                    layout.productLayout.setBackgroundColor(it)
                } ?: run {
                    // Falls back to white whenever getColorOrNull yields null, so a reused view
                    // does not keep the previous product's background.
                    layout.productLayout.setBackgroundColor(Color.WHITE)
                }
                // --------------------------------
                // viewProductImage
                // --------------------------------
                val viewProductImage = layout.viewProductImage
                // imageWidth is the screen width minus a margin, divided by a column count with
                // integer division. With debugEnabled it uses 9dp and 4 columns; otherwise it uses
                // gridMarginWidth and 2 columns. Example: 1080px wide with gridMarginWidth 40
                // gives (1080 − 40) / 2 = 520px.
                viewProductImage.setLayoutWidth(imageWidth)
                // Only imageUrl and isRestrictedRated come from the data; every other argument is
                // fixed.
                viewProductImage.bindProduct(
                        json.optString("imageUrl"),
                        json.optBoolean("isRestrictedRated"),
                        false,
                        0.0,
                        0,
                        false,
                        true,
                        false
                )

                val luxuryUtil = PuiLuxuryUtil
                // --------------------------------
                // 순위 (Rank)
                // --------------------------------
                luxuryUtil.bindRank(json.optJSONObject("rankInfo"), layout.rankCard, layout.rankText, context)

                // --------------------------------
                // 뱃지 (Basic)
                // --------------------------------
                luxuryUtil.bindBadge(json, layout.badgeImage, layout.badgeText)
                // --------------------------------
                // 스와치 (Basic)
                // --------------------------------
                var isMember = CookieReader.readCookie(UrlRouter.getHost2(), "TMALL_STATIC").equals("Y")
                var isRestricted = json.optBoolean("isRestrictedRated")

                // Swatches show for unrestricted products, and for restricted ones only when the
                // TMALL_STATIC cookie for UrlRouter.getHost2() equals "Y".
                if (!isRestricted || isMember) {
                    val userViewSwatch = layout.viewSwatch
                    val userViewSwatchOptionData = json.optJSONObject("swatch")
                    // images 배열의 각 imageUrl, 실패 시 null
                    val swatchImages = userViewSwatchOptionData?.optJSONArray("images")?.let { images ->
                        try {
                            // An element that is not an object makes optJSONObject return null and
                            // the call throw, which turns the whole result into null instead of a
                            // partial array.
                            Array(images.length()) { index -> images.optJSONObject(index).optString("imageUrl") }
                        } catch (e: Exception) {
                            null
                        }
                    }
                    userViewSwatch.updateOptions(
                            userViewSwatchOptionData?.optNonEmptyString("text"),
                            swatchImages
                    )
                    // The card follows the visibility that updateOptions left on viewSwatch, so a
                    // swatch view that hid itself also hides its card.
                    layout.swatchCard.visibility = if (layout.viewSwatch.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                } else {
                    // A restricted product seen by a non-member hides the card without calling
                    // updateOptions.
                    layout.swatchCard.visibility = View.GONE
                }

                // Text blocks are narrower than the image by Mobile11stApplication.dp32. Example:
                // a 520px image with dp32 at 96px leaves 424px.
                val priceViewWidth = imageWidth - Mobile11stApplication.dp32
                // --------------------------------
                // viewPrice (Basic)
                // --------------------------------
                layout.viewPrice.root.setLayoutWidth(priceViewWidth)
                luxuryUtil.bindPriceInfo(
                        json,
                        layout.viewPrice.textMaxDiscount,
                        layout.viewPrice.textPercent,
                        layout.viewPrice.textPrice,
                        layout.viewPrice.textPriceUnit,
                        layout.viewPrice.deliveryCharge
                )
                // --------------------------------
                // 좋아요
                // --------------------------------
                luxuryUtil.bindLikeButton(layout.likeView, json.optJSONObject("like"))

                // --------------------------------
                // 타임딜 및 있음 tag 를 보여준다.
                // --------------------------------
                val promotionsView = layout.viewPromotions
                // Cleared first because the view is reused and the calls below append tags instead
                // of replacing them.
                promotionsView.removeAllViews()
                json.optJSONObject("timer")?.let { timerJson -> promotionsView.addTimerTag(timerJson, null, DrawableIds.img_timer, PuiUtil.dpToPx(5), 1) }
                CellUtil.renderTags(promotionsView,
                        json.optJSONArray("promotionFlags"), null,
                        false, priceViewWidth)
                // Hidden when neither the timer nor any promotion flag added a child.
                promotionsView.visibility = if (promotionsView.childCount == 0) View.GONE else View.VISIBLE

                // --------------------------------
                // 상품명
                // --------------------------------
                val textTitleView = layout.textTitle
                textTitleView.text = json.optString("prdNm")
                // Wrapped to the text width, not the image width, so the name lines up with the
                // price block.
                DisplayUtil.wrapTextLines(textTitleView, priceViewWidth)

                // --------------------------------
                // 브랜드
                // --------------------------------
                val brandTextView = layout.textBrand
                luxuryUtil.bindEngName(brandTextView, json.optJSONObject("brand"))

                // bindEngName decides whether the brand line is visible. The official-seller label
                // shows only when the brand is visible and an officialSeller object exists.
                if (brandTextView.visibility == View.VISIBLE) {
                    val officialSeller = json.optJSONObject("officialSeller")
                    if (officialSeller != null) {
                        // A blank or missing label falls back to the text "공식".
                        layout.officialSellerLabelText.text = officialSeller.optString("label")
                                .takeIf { it.isNotBlank() } ?: run { "공식" }
                        layout.officialSellerLabel.visibility = View.VISIBLE
                    } else {
                        layout.officialSellerLabel.visibility = View.GONE
                    }
                } else {
                    layout.officialSellerLabel.visibility = View.GONE
                }

                // --------------------------------
                // 리뷰 (리뷰평점 + 리뷰수)
                // --------------------------------
                val reviewJson = json.optJSONObject("review")
                if (reviewJson != null) {
                    val point = reviewJson.optNonEmptyString("point")
                    layout.viewRating.updateReviewData(
                            point,
                            reviewJson.optNonEmptyString("count"),
                            reviewJson.optBoolean("isAmazon", false))
                    // Builds a spoken rating of point out of 5; for example, point "4.8" gives "평점
                    // 5점 중에 4.8점".
                    AccessibilityUtil.setDescriptionParts(layout.viewRating, "${"평점"} ${"5"}${"점"} ${"중에"} ${point}${"점"}")
                } else {
                    layout.viewRating.updateReviewData()
                }

                // --------------------------------
                // 대표등급이미지
                // --------------------------------
                val gradeContainer = layout.gradeContainer
                luxuryUtil.bindTags(gradeContainer, json.optJSONArray("grades"))
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductGridLuxuryBasic", e)
            }
        }

        /**
         * Uses whatever CellTag data the view holds at click time. The ad click URLs come from
         * adInfo.adClickTrcUrl and are null when either key is missing. They are sent first, then
         * the click is tracked, then linkUrl is opened.
         */
        private fun onItemClick(context: Context, v: View) {
            val tag = v.tag as CellCreator.CellTag
            val item = tag.data
            val adInfo = item.optJSONObject("adInfo")
            val urls = adInfo?.optJSONArray("adClickTrcUrl")
            AccessLogger.getInstance().sendTrackingUrls(context, urls)

            ClickTracker.track(v, TrackingLog(item))
            HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"))
        }
    }
}
