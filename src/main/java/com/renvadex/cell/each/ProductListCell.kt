/*
 * Builds and binds a single product row: createListCell inflates the row layout and attaches a
 * click handler, and updateListCell later fills that view from a product JSONObject. Binding reads
 * the title, price, discount, unit and image fields and sets the accessibility text. It also
 * reports ad impressions and shows or hides the ad badge, discount label and rating by data and
 * screen width. A click reads the JSONObject held in the clicked view's CellTag, so what gets
 * logged and opened follows that tag's data at click time, not the object passed to
 * createListCell.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.LineBannerProductBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.getColorOrDefault
import com.renvadex.view.standard.ProductImageView
import com.renvadex.view.standard.RatingView
import org.json.JSONObject

abstract class ProductListCell {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, obj: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = LineBannerProductBinding.inflate(LayoutInflater.from(context))
            binding.root.setOnClickListener { v -> onItemClick(binding, context, v) }
            return binding.root
        }

        private fun onItemClick(binding: LineBannerProductBinding, context: Context, v: View) {
            // A click on a view whose tag is not a CellTag is ignored. Otherwise three calls run
            // in order: the click log, the ad click tracking URLs under adInfo.adClickTrcUrl, and
            // the linkUrl app link. A missing adInfo passes null to sendTrackingUrls.
            val tag = v.tag as? CellCreator.CellTag ?: return
            ClickTracker.sendClickLog(binding.root, TrackingLog(tag.data))
            AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl"))
            HbComponentManager.getInstance().openAppLink(tag.data.optString("linkUrl"))
        }

        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, pos: Int) {
            val binding = LineBannerProductBinding.bind(view)
            TrackingData.factory.create(obj, obj.optJSONObject("logData")).bindTo(view)

            PuiUtil.bindLayoutMargins(context, binding.root, obj)

            val review = obj.optJSONObject("review")
            val adInfo = obj.optJSONObject("adInfo")

            val title = obj.optString("title")
            val finalDiscountPrice = obj.optString("finalDscPrice")
            val discountRate = obj.optString("discountRate")
            val unitText = obj.optString("unitText")
            val optPrcText = obj.optString("optPrcText")
            // When imageUrlAlt is empty or whitespace, the title is used as the image description.
            val imageDescription = obj.optString("imageUrlAlt").ifBlank { title }

            // Example: alt "Socks", price "9,900", unitText "won" and optPrcText "~" give the
            // spoken text "Socks 9,900won~", since the price parts are joined with no spaces.
            val desc = "$imageDescription $finalDiscountPrice$unitText$optPrcText"
            binding.root.contentDescription = desc

            // 배경색 설정
            binding.constraintLayout.setBackgroundColor(obj.getColorOrDefault("bgColor", Color.WHITE))

            // 타이틀 텍스트 설정
            binding.titleText.text = title
            binding.titleText.setTextColor(obj.getColorOrDefault("titleColor", Color.BLACK))
            // Title lines are wrapped to the screen width less 154dp; if dpToPx(154) gives 462 on
            // a 1080px screen, the limit is 618px.
            DisplayUtil.wrapTextLines(binding.titleText,
                ScreenInfo.shared().widthPx - PuiUtil.dpToPx(154))

            // 이미지뷰 바인딩
            binding.imageView.bindProduct(
                obj.optString("imageUrl"),
                obj.optBoolean("isRestrictedRated"),
                imageWidth = binding.imageView.layoutParams.width,
                applyWidth = true
            )

            // 광고 아이콘 설정
            val icon = binding.adIcon
            // The impression is reported on every bind that has adInfo, even when useBadge is
            // false and the badge stays hidden.
            if (adInfo == null) {
                icon.visibility = View.GONE
            } else {
                icon.visibility = if (adInfo.optBoolean("useBadge")) View.VISIBLE else View.GONE
                AccessLogger.getInstance().trackImpression(context, adInfo)
            }

            binding.priceText.text = finalDiscountPrice
            binding.unitText.text = "$unitText$optPrcText"
            // The percent sign is always appended, so an empty discountRate would read "%"; the
            // next line hides the label in that case.
            binding.discountText.text = "$discountRate%"
            binding.discountText.visibility = if (discountRate.isNullOrBlank()) View.GONE else View.VISIBLE

            // The rating appears only when review data exists and the screen is wider than 320dp
            // in pixels. Otherwise it is set to GONE, so a reused row does not keep the previous
            // product's rating.
            if (review != null && ScreenInfo.shared().widthPx > PuiUtil.dpToPx(320)) {
                binding.ratingView.visibility = View.VISIBLE
                val rate = review.optString("point")
                val rateCnt = review.optString("count")
                binding.ratingView.updateReview(rate, rateCnt, false)
            } else {
                binding.ratingView.visibility = View.GONE
            }
        }
    }
}
