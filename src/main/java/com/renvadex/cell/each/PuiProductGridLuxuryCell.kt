/*
 * Builds and binds a product grid cell with image, rank, badge, color swatches, price, like
 * button, promotion tags, title, brand with official seller label, rating and grade tags.
 * createListCell inflates the layout once and sets a click handler that reads the product from a
 * CellTag on the clicked view. updateListCell rebinds every part on each call and sizes the image
 * and text areas from the screen width. Most field rendering is delegated to PuiLuxuryUtil, and
 * any exception is logged and ends binding at the step that failed.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiLuxuryUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.CellPuiProductGridLuxuryBasicBinding
import com.renvadex.global.util.CookieReader
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.optNonEmptyString
import com.renvadex.util.setLayoutWidth
import org.json.JSONObject

abstract class PuiProductGridLuxuryCell {

    companion object {
        private fun onProductClick(view: View) {
            // The hard cast throws if the view carries no CellTag, so the tag has to be set before
            // the cell can be tapped.
            val data: JSONObject = (view.getTag() as CellCreator.CellTag).data
            ClickTracker.trackClick(view, TrackingLog(data))
            HbComponentManager.getInstance().openAppLink(data.optString("linkUrl"))
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = CellPuiProductGridLuxuryBasicBinding.inflate(LayoutInflater.from(context))
            binding.run {
                // Grade tags are limited to one line once, at creation, rather than on every bind.
                gradeContainer.setMaxLines(1)
                root.setOnClickListener(::onProductClick)
                return root
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, itemView: View, position: Int) {
            try {
                val binding = CellPuiProductGridLuxuryBasicBinding.bind(itemView)

                binding.run {
                    PuiUtil.bindLayoutMargins(context, itemView, data)
                    TrackingData.create(data, data.optJSONObject("logData")).attachTo(itemView)

                    // Four columns in this mode, two otherwise
                    val itemWidth = (ScreenInfo.shared().widthPx - (if (Mobile11stApplication.debugEnabled) PuiUtil.dpToPx(9) else Mobile11stApplication.dp3)) / (if (Mobile11stApplication.debugEnabled) 4 else 2)
                    // The image takes the full column width computed above, and the text width
                    // below is derived from it, so both change together; integer division drops
                    // any leftover pixels.
                    viewProductImage.setLayoutWidth(itemWidth)

                    viewProductImage.bindProduct(
                            data.optString("imageUrl"), data.optBoolean("isRestrictedRated"),
                            false, isCenterCrop = true, isFadeIn = false)

                    val luxury = PuiLuxuryUtil
                    luxury.bindRank(data.optJSONObject("rankInfo"), rankCard, rankText, context)
                    luxury.bindBadge(data, badgeImage, badgeText)

                    // Swatches are bound for unrestricted products, or for restricted ones when
                    // the cookie read here equals Y; otherwise the swatch card is hidden.
                    val isTmall = CookieReader.readCookie(UrlRouter.getHost2(), "TMALL_STATIC") == "Y"
                    if (!data.optBoolean("isRestrictedRated") || isTmall) {
                        val options = data.optJSONObject("swatch")
                        // text becomes null when it is absent or empty, and the image list stays
                        // null when swatch or its images array is missing.
                        val productImageUrls = options?.optNonEmptyString("text")
                        var productImageUrlList: Array<String>? = null

                        if (options != null) {
                            val productImageListJSONObject = options.optJSONArray("images")
                            if (productImageListJSONObject != null) {
                                try {
                                    productImageUrlList = if ("imageUrl".isEmpty()) {
                                        Array(productImageListJSONObject.length()) { i -> productImageListJSONObject.optString(i) }
                                    } else {
                                        // Each images element is read as an object's imageUrl. A
                                        // non-object element leaves optJSONObject with nothing to
                                        // call on, the empty catch swallows the error, and
                                        // productImageUrlList stays null.
                                        Array(productImageListJSONObject.length()) { i -> productImageListJSONObject.optJSONObject(i).optString("imageUrl") }
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }

                        viewSwatch.updateOptions(productImageUrls, productImageUrlList)
                        // The card is shown only if viewSwatch is still visible after
                        // updateOptions has run.
                        swatchCard.visibility = if (viewSwatch.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                    } else {
                        swatchCard.visibility = View.GONE
                    }

                    // Text areas are dp32 narrower than the column, and this one width is reused
                    // for the price row, the promotion tags and the title.
                    val textWidth = itemWidth - Mobile11stApplication.dp32
                    viewPrice.root.setLayoutWidth(textWidth)
                    luxury.bindPriceInfo(data, viewPrice.textMaxDiscount, viewPrice.textPercent, viewPrice.textPrice, viewPrice.textPriceUnit, viewPrice.deliveryCharge)

                    luxury.bindLikeButton(likeView, data.optJSONObject("like"))

                    viewPromotions.run {
                        // The container is cleared first because it is reused across binds;
                        // without this, tags from earlier items would pile up.
                        removeAllViews()

                        // When present, the timer tag is added before the promotion flags, so it
                        // always comes first in the row.
                        data.optJSONObject("timer")?.let { timer -> addTimerTag(timer, null, DrawableIds.img_timer, PuiUtil.dpToPx(5), 1) }
                        CellUtil.renderTags(this, data.optJSONArray("promotionFlags"), null, false, textWidth)

                        // An item with neither a timer nor any rendered flag hides the whole
                        // promotion row.
                        visibility = if (childCount == 0) View.GONE else View.VISIBLE
                    }

                    textTitle.run {
                        text = data.optString("prdNm")
                        DisplayUtil.applyTextWidth(this, textWidth)
                    }

                    luxury.bindEngName(textBrand, data.optJSONObject("brand"))

                    textBrand.run {
                        // The official seller label appears only when bindEngName left the brand
                        // visible and officialSeller is present; a blank label falls back to a
                        // fixed default text.
                        if (visibility == View.VISIBLE) {
                            data.optJSONObject("officialSeller")?.let { obj ->
                                obj.optString("label").also { label ->
                                    officialSellerLabelText.text = label.takeIf { label.isNotBlank() } ?: "공식"
                                }
                                officialSellerLabel.visibility = View.VISIBLE
                            } ?: run { officialSellerLabel.visibility = View.GONE }
                        } else {
                            officialSellerLabel.visibility = View.GONE
                        }
                    }

                    // Without a review object, updateReviewData is called with no arguments and
                    // the rating's accessibility description is left unchanged.
                    data.optJSONObject("review")?.let { obj ->
                        val point = obj.optNonEmptyString("point")
                        viewRating.updateReviewData(point, obj.optNonEmptyString("count"), obj.optBoolean("isAmazon", false))
                        AccessibilityUtil.setDescriptionParts(viewRating, "${"평점 5점 중에 ${point}점"}")
                    } ?: run { viewRating.updateReviewData() }

                    luxury.bindTags(gradeContainer, data.optJSONArray("grades"))
                }
            } catch (e: Exception) {
                // A failure stops binding at that step, so the later parts of the cell keep
                // whatever an earlier bind gave them.
                AppLog.e("CellPuiProductGridLuxuryBasic", e)
            }
        }
    }
}
