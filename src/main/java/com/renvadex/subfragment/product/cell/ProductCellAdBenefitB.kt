/*
 * Builds and binds a product-list cell with an optional ad strip and two optional line banners,
 * each driven by its own child object of the cell's JSON. createView inflates the layout, tags the
 * root with a CellCreator.CellTag and binds all three sections once from data. bindView only
 * updates the tag's position and logs an ad impression. The click handlers read what the bind
 * methods stored in each view's tag: the ad object for the ad strip and the link string for a
 * banner.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.Logger
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class ProductCellAdBenefitB {
    companion object {
        @JvmStatic
        fun createView(
            context: Context,
            data: JSONObject,
            groupData: Any,
            cellClickListener: CellCreator.CellClickListener
        ): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_ad_benefit_b, null)
            // groupData must be a JSONObject or this cast throws; bindView later casts view.tag
            // back to CellTag, so this tag has to stay on the root.
            view.tag = CellCreator.CellTag(view, groupData as JSONObject, 0, 0, 0, 0, 0)
            bindAdLayout(context, view, data.optJSONObject("adLineBanner"))
            // Both banner slots share one bind method and differ only in JSON key, container id
            // and image id, so a missing lineBanner80 hides only the second slot.
            bindLineBanner(context, view, data.optJSONObject("lineBanner"), ViewIds.line_bnr_layout, ViewIds.img)
            bindLineBanner(context, view, data.optJSONObject("lineBanner80"), ViewIds.line_bnr_layout_80, ViewIds.img_80)
            return view
        }

        @JvmStatic
        fun bindView(
            context: Context,
            data: JSONObject,
            groupData: Any,
            view: View,
            position: Int,
            cellClickListener: CellCreator.CellClickListener
        ) {
            val tag = view.tag as CellCreator.CellTag
            tag.position = position
            // Content is bound in createView; this step refreshes the tag's position and logs the
            // ad impression whenever adLineBanner is present.
            data.optJSONObject("adLineBanner")?.let { ImpressionLogger.logImpression(context, it) }
        }

        /**
         * Handles ad strip taps by reading the JSONObject that bindAdLayout put in the tag and
         * opening its landingUrl. A tag of another type skips the open but the view is still
         * tracked, and any exception is logged, not thrown.
         */
        private fun onAdLinkClick(v: View) {
            try {
                ClickTracker.trackView(v)
                (v.tag as? JSONObject)?.let {
                    HbComponentManager.getInstance().openUrl(it.optString("landingUrl"))
                }
            } catch (e: Exception) {
                Logger.logException("ProductCellAdBenefitB", e)
            }
        }

        /**
         * Handles banner taps with the URL that bindLineBanner stored in the tag. An empty URL
         * does nothing, and a missing or non-String tag fails the cast and ends in the logged
         * catch.
         */
        private fun onLineBannerClick(v: View) {
            try {
                val url = v.tag as String
                if (url.isNotEmpty()) {
                    ClickTracker.trackClick(
                        v,
                        TrackingLog("click.linebanner.banner", Log20BodyField.CONTENT_TYPE, "BANNER", Log20BodyField.LINK_URL, url)
                    )
                    HbComponentManager.getInstance().openUrl(url)
                }
            } catch (e: Exception) {
                Logger.logException("ProductCellAdBenefitB", e)
            }
        }

        /**
         * When jsonObject is present, shows the ad group and binds its text, a fixed action label
         * and the click handler; otherwise it hides the whole group. The object is kept in the tag
         * for onAdLinkClick.
         */
        fun bindAdLayout(context: Context, view: View, jsonObject: JSONObject?) {
            if (jsonObject != null) {
                view.findViewById<View>(ViewIds.ad_layout_group).visibility = View.VISIBLE
                val adLayout = view.findViewById<View>(ViewIds.ad_layout)
                val text = adLayout.findViewById<TextView>(ViewIds.text)
                text.text = ""
                adLayout.findViewById<TextView>(ViewIds.more_text).text = "혜택받기"
                adLayout.tag = jsonObject
                text.text = jsonObject.optString("text")
                adLayout.setOnClickListener(::onAdLinkClick)
            } else {
                view.findViewById<View>(ViewIds.ad_layout_group).visibility = View.GONE
            }
        }

        /**
         * Binds one line-banner slot. The click handler and a generic accessibility label are set
         * first, whether or not the banner shows. The slot shows only when both bannerLink and
         * bannerImgUrl are non-empty; for example, a banner with a link but no image URL is hidden
         * and logs no impression.
         */
        fun bindLineBanner(context: Context, view: View, banner: JSONObject?, viewId: Int, imageViewId: Int) {
            try {
                val linebnrLayout = view.findViewById<View>(viewId)
                linebnrLayout.setOnClickListener(::onLineBannerClick)
                linebnrLayout.contentDescription = context.resources.getString(StringResources2.accessibility_banner)
                if (banner != null) {
                    val url = banner.optString("bannerLink")
                    val bannerImgUrl = banner.optString("bannerImgUrl")
                    if (url.isNotEmpty() && bannerImgUrl.isNotEmpty()) {
                        linebnrLayout.visibility = View.VISIBLE
                        // The impression is logged as soon as the slot is shown and before the
                        // image is bound, so it is still logged if the inner block fails.
                        Log20Tracker.trackCellSimple(TrackingLog("impression.linebanner.banner", Log20BodyField.CONTENT_TYPE, "BANNER", Log20BodyField.LINK_URL, url))
                        try {
                            // The URL is stored first so the click handler has it even if a later
                            // step in this block throws.
                            linebnrLayout.tag = url
                            val imageView = linebnrLayout.findViewById<GlideImageView>(imageViewId)
                            imageView.setDefaultImageResId(DrawableIds.thum_default)
                            imageView.setImageUrl(bannerImgUrl)
                            val bgColor = banner.optString("bgColor")
                            if (bgColor.isNotEmpty()) {
                                // Color.parseColor throws IllegalArgumentException on a format it
                                // does not know. The inner catch logs it and skips the
                                // accessibility step below, but the slot stays visible.
                                linebnrLayout.setBackgroundColor(Color.parseColor(bgColor))
                            }
                            // With dispObjNm, the description is that name plus a fixed suffix;
                            // otherwise it is a generic promotion string. Either one replaces the
                            // label set earlier.
                            if (banner.has("dispObjNm") == true) {
                                AccessibilityUtil.setDescriptionParts(linebnrLayout, banner.optString("dispObjNm"), "버튼")
                            } else {
                                AccessibilityUtil.setDescriptionParts(linebnrLayout, context.resources.getString(StringResources2.accessibility_banner_promotion))
                            }
                        } catch (e: Exception) {
                            Logger.logException("ProductCellAdBenefitB", e)
                        }
                    } else {
                        linebnrLayout.visibility = View.GONE
                    }
                } else {
                    linebnrLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                Logger.logException("ProductCellAdBenefitB", e)
            }
        }

    }
}
