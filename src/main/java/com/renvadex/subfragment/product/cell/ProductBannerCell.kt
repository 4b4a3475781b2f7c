/*
 * Builds and binds a footer promotion banner cell from cell JSON. createView inflates the layout
 * once and attaches a click handler that reads the banner JSON from the image's tag. bindView is
 * what stores that JSON in the tag, so a click only works after a bind. bindView hides the group
 * when there is no image URL. Otherwise it sets the image and accessibility text and sends one
 * impression log per banner object, using a flag written into that same JSON. Every path catches
 * exceptions and logs them quietly.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.FooterBannerBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONObject

abstract class ProductBannerCell {
    companion object {
        @JvmStatic
        fun createView(context: Context, cellJson: JSONObject, extra: Any, listener: CellCreator.CellClickListener): View {
            val binding = FooterBannerBinding.inflate(LayoutInflater.from(context))
            // Until bindView has set the tag, the cast of a null tag throws and the catch below
            // absorbs it, so nothing is logged or opened.
            binding.img.setOnClickListener { clickedView ->
                try {
                    val footerBanner = clickedView.tag as JSONObject
                    ClickTracker.sendClickLog(clickedView, TrackingLog(footerBanner, "logData"))
                    HbComponentManager.getInstance().openUrl(footerBanner.optString("bannerLink"))
                } catch (e: Exception) {
                    AppLog.logExceptionQuietly(e)
                }
            }
            binding.img.setDefaultImageResId(DrawableIds.thum_default)
            return binding.root
        }

        /**
         * The event name is "impression.<area>.<label>" from logData, so area "footer" and label
         * "top" give "impression.footer.top". With no logData it returns before setting the flag,
         * so every later bind retries.
         */
        fun logImpression(view: View, footerBanner: JSONObject) {
            try {
                val logData = footerBanner.optJSONObject("logData") ?: return
                val log20TrackerLog = TrackingLog("impression." + logData.optString("area") + "." + logData.optString("label"), footerBanner)
                Log20Tracker.trackCellWithView(log20TrackerLog, view)
                // Marks the banner so the impression is only sent once
                footerBanner.put("KEY_ALREADY_IMPRESSION_LOG_SENT", true)
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        @JvmStatic
        fun bindView(context: Context, cellJson: JSONObject, extra: Any, view: View, width: Int, listener: CellCreator.CellClickListener) {
            try {
                val binding = FooterBannerBinding.bind(view)
                // Returning here leaves the banner group in whatever visibility the recycled view
                // last had.
                val footerBanner = cellJson.optJSONObject("footerBanner") ?: return
                val bannerImgUrl = footerBanner.optString("bannerImgUrl")
                // The group has to be set back to VISIBLE below because a recycled view may have
                // been hidden by an earlier bind.
                if (!StringUtil.isNotEmpty(bannerImgUrl)) {
                    binding.bannerGroup.visibility = View.GONE
                    return
                }
                binding.bannerGroup.visibility = View.VISIBLE
                // The click handler installed in createView reads this tag.
                binding.img.tag = footerBanner
                binding.img.setFlexibleHeightView(bannerImgUrl)
                // has() is true even for an empty value, which then gives an empty description
                // instead of the default string.
                if (footerBanner.has("dispObjNm")) {
                    AccessibilityUtil.setDescriptionParts(binding.img, footerBanner.optString("dispObjNm"))
                } else {
                    AccessibilityUtil.setDescriptionParts(binding.img, view.context.getString(StringResources2.accessibility_banner_promotion))
                }
                // The flag lives in the cell JSON itself, so rebinding the same object never logs
                // twice, but a fresh JSON object logs again.
                if (!footerBanner.optBoolean("KEY_ALREADY_IMPRESSION_LOG_SENT", false)) {
                    logImpression(binding.bannerGroup, footerBanner)
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }
    }
}
