/*
 * Binds the JSON render data of one product onto a mart product grid cell, one public method per
 * field. Many public names only forward to another bind method, so either name gives the same
 * result. Each method reads its own keys from the same renderData and writes only the views it
 * owns. The exception is bindVideoView, which shares prdImg with bindProductImage: it forces the
 * image visible and then lets player events hide or show it. Clicks on the cell and on the ad
 * badge are routed to the private handlers at the end.
 */
package com.renvadex.cell.each

import android.graphics.Color
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.CellPuiProductGridMartBasicBinding
import com.renvadex.databinding.MaxDiscountBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.DisplayUtil
import com.renvadex.util.optNonEmptyString
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.standard.BenefitsView
import org.json.JSONObject

object ProductCellBinder {
    @JvmStatic
    fun bindImage(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        bindProductImage(cc, renderData)
    }

    @JvmStatic
    fun bindProductImage(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        // Forced visible because bindVideoView may hide prdImg while a video plays, and cells are
        // rebound with new data.
        cc.prdImg.visibility = View.VISIBLE
        cc.prdImg.bindProduct(
            renderData.optString("imageUrl"),
            renderData.optBoolean("isRestrictedRated"),
            renderData.optBoolean("isSoldOut")
        )

        // Always passes false, so no ad overlay is drawn on this cell's image.
        cc.prdImg.bindAdOverlay(false)
    }

    @JvmStatic
    fun bindProductName(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        bindProductTitle(cc, renderData)
    }

    @JvmStatic
    fun bindProductTitle(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        cc.title.text = "" + renderData.optString("prdNm")

        // A width of 0 or 1 means the view has not been measured yet, so wrapping now would break
        // lines at the wrong width.
        if(cc.title.width>1)
            DisplayUtil.wrapTextLines(cc.title, cc.title.width)

        // Re-wrap once the view has a measured width
        if (!cc.title.isLaidOut || cc.title.isLayoutRequested) {
            cc.title.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    cc.title.setText("" + renderData.optString("prdNm"))
                    DisplayUtil.wrapTextLines(cc.title, cc.title.width)
                }
            })
        } else {
            cc.title.setText("" + renderData.optString("prdNm"))
            DisplayUtil.wrapTextLines(cc.title, cc.title.width)
        }
    }

    @JvmStatic
    fun bindUnitPrice(
        b: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        bindPricePerUnit(b, renderData)
    }

    @JvmStatic
    fun bindPricePerUnit(
        b: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        // Example: a value of "" or "   " hides the view, while "100g당 500원" shows it with that
        // text.
        val pricePerUnit = renderData.optString("pricePerUnit") ?: ""
        b.pricePerUnit.visibility = if(pricePerUnit.isNotBlank()) View.VISIBLE else View.GONE
        b.pricePerUnit.text = "" + pricePerUnit
    }

    @JvmStatic
    fun bindDiscountPrice(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        bindDiscountText(cc, renderData)
    }

    @JvmStatic
    fun bindDiscountText(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        val rate = renderData.optString("discountRate")
        val finalPrice = renderData.optString("finalDscPrice")
        // The fallback is used only when the key is absent. An explicit empty unitTxt is passed
        // through as empty.
        val unit = renderData.optString("unitTxt", "원")
        val priceText = renderData.optString("optPrcText")
        cc.price.text = CellUtil.getSimplePriceSpannable(rate, finalPrice, unit, priceText)
    }

    @JvmStatic
    fun bindMaxDiscount(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        bindMaxDiscountPrice(cc, renderData)
    }

    @JvmStatic
    fun bindMaxDiscountPrice(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        val b: MaxDiscountBinding = cc.maxDiscountLayout
        // A missing maxDiscount object reaches CellUtil.bindPriceLayout as null.
        CellUtil.bindPriceLayout(b, renderData.optJSONObject("maxDiscount"))
    }

    @JvmStatic
    fun bindExtraInfo(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        bindExtraText(cc, renderData)
    }

    @JvmStatic
    fun bindExtraText(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        val extraInfo = renderData.optJSONArray("extraInfo")
        // When the array is absent, the view's visibility and text are left as they were from any
        // earlier bind. Only an empty array hides it.
        if (extraInfo != null) {
            if (extraInfo.length() > 0) {
                cc.extraInfo.visibility = View.VISIBLE
                // Only the first entry is shown, and any later entries are ignored.
                cc.extraInfo.text = extraInfo.optJSONObject(0)?.optString("text") ?: ""
                cc.extraInfo.setTextColor(
                    Color.parseColor(extraInfo.optJSONObject(0)?.optNonEmptyString("color") ?: "#FF7700")
                )
            } else {
                cc.extraInfo.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    fun bindRowClick(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        bindSoldOutClick(cc, renderData)
    }

    @JvmStatic
    fun bindSoldOutClick(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        val isSoldOut = renderData.optBoolean("isSoldOut")

        // isSoldOut is captured at bind time, so a rebind is needed for a change in stock to
        // affect clicks.
        cc.root.setOnClickListener { v ->
            onProductClick(isSoldOut, cc, renderData, v)
        }
    }

    @JvmStatic
    fun bindNothing(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
    }

    @JvmStatic
    fun bindEmptyInfo(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        bindNothing(cc, renderData)
    }

    @JvmStatic
    fun bindDelivery(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        bindDeliveryInfo(cc, renderData)
    }

    @JvmStatic
    fun bindDeliveryInfo(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        val bv = cc.viewBenefits as BenefitsView

        // Rows come from the deliveryInfos array, and 1 is passed as the second argument to
        // renderDeliveryRows.
        bv.renderDeliveryRows(renderData.optJSONArray("deliveryInfos"), 1)

        // Visibility follows what was actually rendered. Zero child views hide the benefits view
        // even when deliveryInfos was present.
        bv.visibility = if(bv.childCount==0) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun bindBadgeImage(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        bindBadgeImageUrl(cc, renderData)
    }

    @JvmStatic
    fun bindBadgeImageUrl(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        val badgeUrl = renderData.optString("badgeImageUrl")
        // optString returns "" for a missing key, so a missing URL and an empty one both hide the
        // badge.
        if (badgeUrl.isEmpty()) {
            cc.badgeImage.visibility = View.GONE
        } else {
            cc.badgeImage.setImageUrl(badgeUrl)
            cc.badgeImage.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    fun bindAdBadge(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        bindAdBadgeVisibility(cc, renderData)
    }

    @JvmStatic
    fun bindAdBadgeVisibility(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        val adInfo = renderData.optJSONObject("adInfo")
        // The badge shows only when adInfo exists and useBadge is true. A missing useBadge counts
        // as false.
        if (adInfo != null && adInfo.optBoolean("useBadge")) {
            cc.adInfo.visibility = View.VISIBLE
            cc.adInfo.setOnClickListener { v -> onBadgeClick(adInfo, v) }
        } else {
            cc.adInfo.visibility = View.GONE
        }
    }

    @JvmStatic
    fun bindReview(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        bindReviewRating(cc, renderData)
    }

    @JvmStatic
    fun bindReviewRating(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject
    ) {
        val review = renderData.optJSONObject("review")
        if (review != null) {
            val point = review.optNonEmptyString("point")
            val count = review.optNonEmptyString("count")
            cc.ratingView.updateReviewData(point, count)
            // The spoken description reads "out of 5 points, N points". Example: point "4.5"
            // yields "평점 5점 중에 4.5점", and a null point leaves the number empty.
            AccessibilityUtil.setDescriptionParts(
                cc.ratingView,
                "평점 5점 중에 " + (point ?: "") + "점"
            )
        } else {
            // Called with no arguments when there is no review object at all.
            cc.ratingView.updateReviewData()
        }
    }

    @JvmStatic
    fun bindVideo(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject,
        cellView: View
    ) {
        bindVideoView(cc, renderData, cellView)
    }

    @JvmStatic
    fun bindVideoView(
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject,
        cellView: View
    ) {
        // Resets to image-only first, so a recycled cell whose new data has no movie, or where
        // autoplay is off, shows just the image.
        cc.videoViewProduct.visibility = View.GONE
        cc.prdImg.visibility = View.VISIBLE

        if (VideoDisplayUtil.getInstance().hasMovie(renderData)
            && Intro.isVideoAutoPlayEnabled()) {
            cc.videoViewProduct.visibility = View.VISIBLE
            cc.videoViewProduct.setClipToOutline(true)
            VideoDisplayUtil.getInstance().bindVideo(
                cc.root.context,
                cellView,
                renderData,
                false,
                null,
                false,
                false,
                cc.videoViewProduct
            )
            val v = cc.videoViewProduct.videoComponent
            if (v != null) {
                // The listener is added to whatever player the video component exposes after
                // bindVideo. The image is hidden only while playback is running.
                v.player2.addListener(object : Player.Listener {
                    override fun onIsPlayingChanged(b: Boolean) {
                        // Only react while this component is still attached to the view
                        if (cc.videoViewProduct.videoComponent?.hashCode()
                                .toString() == v.hashCode().toString()
                        ) {
                            if (b) {
                                cc.prdImg.visibility = View.GONE
                            } else {
                                cc.prdImg.visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        // On a playback error the image is restored so the cell does not stay
                        // blank.
                        cc.prdImg.visibility = View.VISIBLE
                    }
                })
            }
        }
    }

    private fun onBadgeClick(adInfo: JSONObject, v: View?) {
        // Returns without doing anything when adInfo has neither layerTitle nor layerDesc. With
        // either key present, the missing one becomes "".
        if (!(adInfo.has("layerTitle") || adInfo.has("layerDesc"))) return

        CellPopupDialogAd(adInfo.optString("layerTitle"), adInfo.optString("layerDesc"))
    }

    private fun onProductClick(
        isSoldOut: Boolean,
        cc: CellPuiProductGridMartBasicBinding,
        renderData: JSONObject,
        v: View?
    ) {
        // A sold-out product ignores the click entirely, with no tracking and no navigation.
        // Otherwise, in order: the ad click tracking URLs are sent, the click is logged with the
        // render data, and linkUrl is opened.
        if (!isSoldOut) {
            AccessLogger.getInstance().sendTrackingUrls(
                cc.root.context,
                renderData.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl")
            )
            ClickTracker.trackClickWithData(cc.root, TrackingLog(renderData))
            HbComponentManager.getInstance().openUrl(renderData.optString("linkUrl"))
        }
    }
}
